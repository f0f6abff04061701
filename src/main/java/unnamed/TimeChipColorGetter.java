package unnamed;

import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.game.GameActivity;

public final class TimeChipColorGetter extends g.d.b.j_2 implements g.d.a.a_2 {
    public final int kind;
    public final Object activity;

    public TimeChipColorGetter(int i, Object obj) {
        super(0);
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the red time-chip color and kind 1 the normal one. Any other kind throws on
        // invoke.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return a.i.b.a_2.a((GameActivity) this.activity, R.color.colorTimeChip);
        }
        return a.i.b.a_2.a((GameActivity) this.activity, R.color.colorTimeChipRed);
    }
}
