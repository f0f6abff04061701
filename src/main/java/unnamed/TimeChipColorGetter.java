/*
 * Gives the game screen's time chip color as an int on demand, reading a color resource through
 * ContextCompat with the stored GameActivity.
 */
package unnamed;

import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.game.GameActivity;

public final class TimeChipColorGetter extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
    public final int kind;
    public final Object activity;

    public TimeChipColorGetter(int kind, Object activity) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Integer invoke() {
        // Kind 0 returns the red time chip color and kind 1 the normal one; any other kind throws
        // a NullPointerException.
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            return androidx.core.content.ContextCompat.getColor((GameActivity) this.activity, R.color.colorTimeChip);
        }
        return androidx.core.content.ContextCompat.getColor((GameActivity) this.activity, R.color.colorTimeChipRed);
    }
}
