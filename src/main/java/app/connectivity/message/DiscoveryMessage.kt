/*
 * Builds a discovery request whose payload carries this device's IPv4 address, so a receiver
 * learns where to reply. The address is the first non-loopback IPv4 address found by scanning
 * network interfaces in enumeration order. If there is none, or enumeration fails, the payload ip
 * is an empty string.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

class DiscoveryMessage @Throws(SocketException::class) constructor(
    userId: String = MainApplication.userId.orEmpty(),
    gameId: String = MainApplication.gameId,
    type: String = "request",
    action: String = "discovery",
    @KeepName @Expose override var payload: IpPayload = IpPayload(DiscoveryMessage.localIpAddress() ?: "")
) : BaseMessage(userId, gameId, type, action, payload) {

    class IpPayload(@KeepName @Expose val ip: String) : BaseMessage.MessagePayload()

    companion object {

        private fun localIpAddress(): String? {
            try {
                NetworkInterface.getNetworkInterfaces().run {
                    while (hasMoreElements()) {
                        val networkInterface = nextElement()
                        networkInterface.inetAddresses.run {
                            while (hasMoreElements()) {
                                val address = nextElement()
                                if (!address.isLoopbackAddress && address is Inet4Address) {
                                    return address.hostAddress
                                }
                            }
                        }
                    }
                }
            } catch (_: SocketException) {
            }
            // Reached when no address matched or getNetworkInterfaces threw.
            return null
        }
    }
}
