package app.main.prompts

import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.main.MainActivity

class LearnHowToPlayAction(
    val activity: MainActivity
) : (k.a.a.c<*>) -> Unit {
    /**
     * Fills in title and message; Yes opens the video and No does nothing.
     */
    override fun invoke(alert: k.a.a.c<*>) {
        val builder = alert as k.a.a.a.a.c
        builder.b(R.string.learn_how_to_play_title)
        builder.a(R.string.learn_how_to_play_message)
        builder.b(android.R.string.yes, LearnVideoClickAction(this))
        builder.a(android.R.string.no, DismissNoopAction)
    }
}
