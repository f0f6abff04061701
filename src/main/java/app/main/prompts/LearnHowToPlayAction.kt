/*
 * Fills an Anko alert that asks whether to watch the how-to-play video: yes runs
 * LearnVideoClickAction, which reaches the activity through this object, and no does nothing.
 */
package app.main.prompts

import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.main.MainActivity
import org.jetbrains.anko.AlertBuilder

class LearnHowToPlayAction(
    val activity: MainActivity
) : (AlertBuilder<*>) -> Unit {
    override fun invoke(alert: AlertBuilder<*>) {
        alert.titleResource = R.string.learn_how_to_play_title
        alert.messageResource = R.string.learn_how_to_play_message
        alert.positiveButton(android.R.string.yes, LearnVideoClickAction(this))
        alert.negativeButton(android.R.string.no, DismissNoopAction)
    }
}
