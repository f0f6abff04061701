package app.config

import app.base.ItemAction
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_config.GameConfigActivity
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.appcompat.v7.AppcompatAlertBuilder

class ExplicitContentDialog(val activity: GameConfigActivity, val packCode: String, val options: ItemAction) : (AlertBuilder<*>) -> Unit {

    override fun invoke(builder: AlertBuilder<*>) {
        // The builder must be an AppcompatAlertBuilder, or this cast throws.
        val builderImpl = builder as AppcompatAlertBuilder
        builderImpl.message = activity.getString(R.string.explicit_content_warning)
        // Continue hands this dialog's activity, pack code and options to the unlock step.
        builderImpl.positiveButton(R.string.continue_action, ContinueClickHandler(this))
        builderImpl.negativeButton(android.R.string.no, CancelClickHandler)
    }

}
