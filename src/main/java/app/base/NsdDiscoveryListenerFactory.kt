/*
 * Serves as the lazy initializer of ConnectedActivity.discoveryListener; the listener it builds
 * receives this factory, and through it the host.
 */
package app.base

/**
 * Each call builds a new listener, since NsdManager rejects a listener that is still registered.
 */
class NsdDiscoveryListenerFactory(val host: ConnectedActivity) :
        Function0<NsdDiscoveryListener> {

    override fun invoke(): NsdDiscoveryListener {
        return NsdDiscoveryListener(this)
    }
}
