/*
 * A no-argument callback for the game screen; each call reads the activity's player list and game
 * config at that moment and sends them with the flag false.
 */
package app.game.events

import app.connectivity.message.DisconnectMessage
import com.evriren.codehackers.scenes.game.GameActivity

class GamePlayersSender(private val activity: GameActivity) : () -> Unit {

    override fun invoke() {
        // The current players and config go out together.
        activity.sendMessage(
            DisconnectMessage(
                payload = DisconnectMessage.PlayersPayload(
                    activity.playerList,
                    activity.gameConfig
                )
            ), false
        )
    }
}
