/*
 * Posted by startKeepAlive to call it again, forming the repeating keep-alive loop.
 */
package app.base

class KeepAliveRunnable(private val activity: ConnectedActivity) : Runnable {
    override fun run() {
        activity.startKeepAlive()
    }
}
