/*
 * Performs one countdown step on the animator's shared state. While numbers remain, it shows and
 * animates the current one, may vibrate, and decrements the count. At zero, it hides the countdown
 * and reveals the game content. A run posts nothing to the handler itself.
 */
package app.countdown

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import app.ads.AppPrefs
import app.game.events.GameCountdownListener
import com.google.android.material.chip.Chip
import com.evriren.codehackers.R

internal class CountdownTask(val animator: CountdownAnimator) : Runnable {

    override fun run() {
        with(animator) {
            // Example: with remaining set to 3, successive runs show 3, 2 and 1, and the fourth
            // run takes the finish branch.
            if (remaining > 0) {
                textView.text = remaining.toString()
                textView.startAnimation(animation)
                listener?.let {
                    // The listener must be a GameCountdownListener, or this cast throws.
                    val source = it as GameCountdownListener
                    // The vibration setting is read from preferences on every tick, so a change
                    // takes effect at the next number.
                    if (AppPrefs(source.activity).settings.vibrationEffects) {
                        source.activity.vibrateFor(500L)
                    }
                }

                remaining--
            } else {
                textView.visibility = View.GONE
                listener?.let {
                    val source = it as GameCountdownListener
                    source.activity.findViewById<ScrollView>(R.id.contentScrollView).visibility = View.VISIBLE
                    source.activity.findViewById<TextView>(R.id.lblCountdown).visibility = View.GONE
                    // A guess time limit of zero means no timer: the remaining-time chip is hidden
                    // and the help timer is never started.
                    if (source.activity.gameViewModel.guessHelpTimeLimit != 0) {
                        source.activity.findViewById<Chip>(R.id.chipRemainingTime).visibility = View.VISIBLE
                        source.activity.setGuessTimeLimit(source.activity.gameViewModel.guessHelpTimeLimit)
                        source.activity.startHelpTimer()
                        source.activity.setHelpTimerStarted(true)
                    } else {
                        source.activity.findViewById<Chip>(R.id.chipRemainingTime).visibility = View.GONE
                    }
                }
            }
        }

    }
}
