package app.game.events

import app.connectivity.message.DisconnectMessage
import com.evriren.codehackers.scenes.game.GameActivity

class GameStartAction(private val activity: GameActivity) : () -> Unit {

    override fun invoke() {
        // Local state is reset first, then current players and config go out together.
        activity.resetGameState()
        activity.sendMessage(
            DisconnectMessage(
                playersPayload = DisconnectMessage.PlayersPayload(
                    playerList = activity.playerList,
                    gameConfig = activity.gameConfig()
                )
            ), false
        )
    }
}
