/*
 * Supplies the lobby's game config on demand; each call reads the stored value afresh, so a later
 * save shows on the next call.
 */
package app.lobby.players

import app.ads.AppPrefs
import app.config.GameConfigViewModel
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity

/**
 * A new AppPrefs is built on each call to read the stored game config.
 */
class LobbyConfigProvider(
        private val activity: GameLobbyActivity
) : () -> GameConfigViewModel
{
    override fun invoke() = AppPrefs(activity).gameConfig
}
