package app.config

import app.base.ItemAction
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_config.GameConfigActivity

class ExplicitContentDialog(val activity: GameConfigActivity, val packCode: String, val options: ItemAction) : (k.a.a.c_2<*>) -> Unit {

    override fun invoke(builder: k.a.a.c_2<*>) {
        // The builder must be a k.a.a.a.a.c_2, or this cast throws.
        val builderImpl = builder as k.a.a.a.a.c_2
        builderImpl.a(activity.getString(R.string.explicit_content_warning))
        // Continue hands this dialog's activity, pack code and options to the unlock step.
        builderImpl.b(R.string.continue_action, ContinueClickHandler(this))
        builderImpl.a(android.R.string.no, CancelClickHandler)
    }

}
