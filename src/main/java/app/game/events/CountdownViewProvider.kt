/*
 * Each call looks up the countdown label and wraps it in a new CountdownAnimator, so callers never
 * share an instance.
 */
package app.game.events

import android.widget.TextView
import app.countdown.CountdownAnimator
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game.GameActivity

class CountdownViewProvider(private val activity: GameActivity) : () -> CountdownAnimator {
    override fun invoke(): CountdownAnimator = activity.findViewById<TextView>(R.id.lblCountdown).let {
        CountdownAnimator(it, 3)
    }
}
