/*
 * Lets code that needs the game configuration get it as a plain function backed by the activity's
 * preferences.
 */
package app.game.events

import app.ads.AppPrefs
import app.config.GameConfigViewModel
import com.evriren.codehackers.scenes.game.GameActivity

class GameConfigProvider(private val activity: GameActivity) : () -> GameConfigViewModel {
    /**
     * Reads the config from preferences on every call, with nothing cached.
     */
    override fun invoke(): GameConfigViewModel = AppPrefs(activity).gameConfig
}
