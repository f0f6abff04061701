/*
 * Supplies a background-word size in pixels as a no-argument function: kind 0 reads the
 * maximum-size dimension resource, kind 1 the minimum-size one, through the stored object cast to
 * a Context.
 */
package unnamed;

import android.content.Context;

import com.evriren.codehackers.R;

public final class BackgroundWordSizeGetter extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
    public final int kind;
    public final Object context;

    public BackgroundWordSizeGetter(int kind, Object context) {
        super(0);
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Integer invoke() {
        // Any kind other than 0 or 1 ends in a NullPointerException from the throw of null, so
        // only those two values are usable.
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            return ((Context) this.context).getResources().getDimensionPixelSize(R.dimen.backgroundWordMinSize);
        }
        return ((Context) this.context).getResources().getDimensionPixelSize(R.dimen.backgroundWordMaxSize);
    }
}
