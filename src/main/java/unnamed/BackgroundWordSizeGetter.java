package unnamed;

import android.content.Context;

import com.evriren.codehackers.R;

public final class BackgroundWordSizeGetter extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
    public final int kind;
    public final Object context;

    public BackgroundWordSizeGetter(int i, Object obj) {
        super(0);
        this.kind = i;
        this.context = obj;
    }

    @Override
    public final Integer invoke() {
        // Kind 0 gives the maximum background word size and kind 1 the minimum, both in whole
        // pixels. Any other kind throws.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return ((Context) this.context).getResources().getDimensionPixelSize(R.dimen.backgroundWordMinSize);
        }
        return ((Context) this.context).getResources().getDimensionPixelSize(R.dimen.backgroundWordMaxSize);
    }
}
