/*
 * One-argument function for error callbacks that takes a Throwable and returns null for any
 * non-null one, ignoring it; the two shared instances behave the same.
 */
package unnamed;

public final class ThrowableIgnoringAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ThrowableIgnoringAction errorHandler = new ThrowableIgnoringAction(0);
    public static final ThrowableIgnoringAction errorHandlerAlt = new ThrowableIgnoringAction(1);
    public final int kind;

    public ThrowableIgnoringAction(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast only checks the type, and a non-Throwable argument fails here with a
                // ClassCastException.
                if ((Throwable) obj != null) {
                    return null;
                }
                // For a null argument checkNotNullParameter throws a NullPointerException that
                // names the parameter "it".
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "it");
                throw null;
            case 1:
                if ((Throwable) obj != null) {
                    return null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "it");
                throw null;
            default:
                throw null;
        }
    }
}
