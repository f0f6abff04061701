/*
 * Listens for network service discovery and turns each found service of the current game into a
 * DiscoveryMessage for the host activity, which it reaches through the factory's host field. The
 * activity splits the service name into game id, user id and ip. A message carrying the user id
 * and ip is passed on only when the game id matches and this device is hosting. Every other
 * discovery event is ignored.
 */
package app.base

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.connectivity.message.DiscoveryMessage
import com.evriren.codehackers.MainApplication

public class NsdDiscoveryListener(private val host: NsdDiscoveryListenerFactory) : NsdManager.DiscoveryListener {

    override fun onDiscoveryStarted(serviceType: String) {
    }

    override fun onDiscoveryStopped(serviceType: String) {
    }

    override fun onServiceFound(service: NsdServiceInfo) {
        val connectedActivity: ConnectedActivity = host.host
        val serviceName: String = service.getServiceName()
        // The service name parses into game id, user id and ip.
        val parts: Triple<String, String, String> = connectedActivity.parseServiceInfo(serviceName)
        val gameId: String = parts.first
        // Services of another game, or found while not hosting, are ignored.
        if (gameId == MainApplication.gameId && MainApplication.isHost) {
            val userId: String = parts.second
            val ip: String = parts.third
            val ipPayload: DiscoveryMessage.IpPayload = DiscoveryMessage.IpPayload(ip)
            val message: DiscoveryMessage = DiscoveryMessage(userId, payload = ipPayload)
            connectedActivity.onMessage(message)
        }
    }

    override fun onServiceLost(service: NsdServiceInfo) {
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
    }
}
