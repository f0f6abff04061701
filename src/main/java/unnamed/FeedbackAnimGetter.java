package unnamed;

import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.game.GameActivity;

public final class FeedbackAnimGetter extends kotlin.jvm.internal.Lambda<android.graphics.drawable.Drawable> implements kotlin.jvm.functions.Function0<android.graphics.drawable.Drawable> {
    public final int kind;
    public final Object activity;

    public FeedbackAnimGetter(int i, Object obj) {
        super(0);
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final android.graphics.drawable.Drawable invoke() {
        // Kind 0 gives the ok animation and kind 1 the wrong animation. Any other kind throws on
        // invoke.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return androidx.core.content.ContextCompat.getDrawable((GameActivity) this.activity, R.drawable.wrong_anim);
        }
        return androidx.core.content.ContextCompat.getDrawable((GameActivity) this.activity, R.drawable.ok_anim);
    }
}
