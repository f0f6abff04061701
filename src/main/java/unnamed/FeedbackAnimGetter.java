/*
 * Returns the game screen's answer-feedback drawable on demand: kind 0 loads the ok animation and
 * kind 1 the wrong animation, both through ContextCompat with the stored GameActivity.
 */
package unnamed;

import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.game.GameActivity;

public final class FeedbackAnimGetter extends kotlin.jvm.internal.Lambda<android.graphics.drawable.Drawable> implements kotlin.jvm.functions.Function0<android.graphics.drawable.Drawable> {
    public final int kind;
    public final Object activity;

    public FeedbackAnimGetter(int kind, Object activity) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final android.graphics.drawable.Drawable invoke() {
        // Any kind other than 0 or 1 throws a NullPointerException, and a failed resource lookup
        // follows ContextCompat's behaviour.
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            return androidx.core.content.ContextCompat.getDrawable((GameActivity) this.activity, R.drawable.wrong_anim);
        }
        return androidx.core.content.ContextCompat.getDrawable((GameActivity) this.activity, R.drawable.ok_anim);
    }
}
