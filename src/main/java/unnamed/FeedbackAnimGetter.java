package unnamed;

import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.game.GameActivity;

public final class FeedbackAnimGetter extends g.d.b.j_2 implements g.d.a.a_2 {
    public final int kind;
    public final Object activity;

    public FeedbackAnimGetter(int i, Object obj) {
        super(0);
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the ok animation and kind 1 the wrong animation. Any other kind throws on
        // invoke.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return a.i.b.a_2.c((GameActivity) this.activity, R.drawable.wrong_anim);
        }
        return a.i.b.a_2.c((GameActivity) this.activity, R.drawable.ok_anim);
    }
}
