/*
 * Posted to the UI thread to record a discovered player in the player list.
 */
package app.base

import app.connectivity.message.DiscoveryMessage
import game.message.base.BaseMessage

class AddDiscoveredPlayerRunnable(private val activity: ConnectedActivity, private val message: BaseMessage) : Runnable {
    override fun run() {
        with(activity.playerList) {
            // The cast fails for any message other than a DiscoveryMessage.
            addOrUpdatePlayer(message.userId, ip = (message as DiscoveryMessage).payload.ip)
        }
    }
}
