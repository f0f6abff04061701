package app.game.events

import app.ads.AppPrefs
import com.evriren.codehackers.scenes.game.GameActivity

class SessionInfoProvider(private val activity: GameActivity) : () -> GameConfig {
    /**
     * Reads the config from preferences on every call, with nothing cached.
     */
    override fun invoke(): GameConfig = AppPrefs(activity).gameConfig()
}
