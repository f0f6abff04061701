package app.lobby.players

import app.ads.AppPrefs
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity

/**
 * A new AppPrefs is built on each call to read the stored game config.
 */
class LobbyPlayersProvider(
        private val activity: GameLobbyActivity
) : () -> PlayersInfoModel
{
    override fun invoke() = AppPrefs(activity).getGameConfig()
}
