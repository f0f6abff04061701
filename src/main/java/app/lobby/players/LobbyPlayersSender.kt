/*
 * A no-argument callback for the lobby screen; the player list and config are read when it is
 * invoked, not when the sender is built.
 */
package app.lobby.players

import app.connectivity.message.DisconnectMessage
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity

class LobbyPlayersSender(private val activity: GameLobbyActivity) : () -> Unit
{
    override fun invoke()
    {
        // Starting the game sends a DisconnectMessage carrying the current player list and game
        // config.
        activity.sendMessage(DisconnectMessage(payload = DisconnectMessage.PlayersPayload(activity.playerList, activity.gameConfig)), false)
    }
}
