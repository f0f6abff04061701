package app.main.prompts

import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.main.MainActivity
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.appcompat.v7.AppcompatAlertBuilder

class LearnHowToPlayAction(
    val activity: MainActivity
) : (AlertBuilder<*>) -> Unit {
    /**
     * Fills in title and message; Yes opens the video and No does nothing.
     */
    override fun invoke(alert: AlertBuilder<*>) {
        val builder = alert as AppcompatAlertBuilder
        builder.titleResource = R.string.learn_how_to_play_title
        builder.messageResource = R.string.learn_how_to_play_message
        builder.positiveButton(android.R.string.yes, LearnVideoClickAction(this))
        builder.negativeButton(android.R.string.no, DismissNoopAction)
    }
}
