package unnamed;

import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.game.GameActivity;

public final class TimeChipColorGetter extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
    public final int kind;
    public final Object activity;

    public TimeChipColorGetter(int i, Object obj) {
        super(0);
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final Integer invoke() {
        // Kind 0 gives the red time-chip color and kind 1 the normal one. Any other kind throws on
        // invoke.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return androidx.core.content.ContextCompat.getColor((GameActivity) this.activity, R.color.colorTimeChip);
        }
        return androidx.core.content.ContextCompat.getColor((GameActivity) this.activity, R.color.colorTimeChipRed);
    }
}
