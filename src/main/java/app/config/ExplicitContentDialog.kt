package app.config

import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_config.GameConfigActivity
import org.jetbrains.anko.AlertBuilder

class ExplicitContentDialog(val activity: GameConfigActivity, val packCode: String, val pack: GameConfigViewModel.ExpansionPack) : (AlertBuilder<*>) -> Unit {

    override fun invoke(builder: AlertBuilder<*>) {
        builder.message = activity.getString(R.string.explicit_content_warning)
        // Continue hands this dialog's activity, pack code and pack to the unlock step.
        builder.positiveButton(R.string.continue_action, ContinueClickHandler(this))
        builder.negativeButton(android.R.string.no, CancelClickHandler)
    }

}
