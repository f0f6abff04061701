/*
 * Parses received text into its message class and dispatches it, on whichever thread runs it.
 */
package app.base

class DeliverMessageRunnable(private val activity: ConnectedActivity, private val text: String) : Runnable {
    override fun run() {
        activity.onMessage(activity.parseMessage(text))
    }
}
