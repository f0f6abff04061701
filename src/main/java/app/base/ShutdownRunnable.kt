package app.base

class ShutdownRunnable(private val activity: ConnectedActivity) : Runnable {
    override fun run() {
        activity.startKeepAlive()
    }
}
