/*
 * Each invocation queues one CountdownTicker step on the activity's UI thread.
 */
package app.game.events

import com.evriren.codehackers.scenes.game.GameActivity

class CountdownStarter(val activity: GameActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread(CountdownTicker(this))
    }
}
