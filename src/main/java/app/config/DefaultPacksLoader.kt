/*
 * Builds the game-config model from saved preferences and appends three pack entries to it. Each
 * entry takes a localized display name, an id, a selected flag (whether the saved selection
 * contains that id) and an owned flag (from the application's purchase state).
 */
package app.config

import app.ads.AppPrefs
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_config.GameConfigActivity

class DefaultPacksLoader(val activity: GameConfigActivity) : () -> GameConfigViewModel {

    override fun invoke(): GameConfigViewModel {
        val gameConfig = AppPrefs(activity).gameConfig
        // The default pack is always owned, and it also counts as selected when nothing was saved.
        // For example, an empty saved selection still ticks it.
        gameConfig.expansionPacks.add(GameConfigViewModel.ExpansionPack(activity.getString(R.string.default_pack),
                "default_pack",
                (gameConfig.selectedPacks.any { it == "default_pack" } || gameConfig.selectedPacks.isEmpty()),
                true))
        gameConfig.expansionPacks.add(GameConfigViewModel.ExpansionPack(activity.getString(R.string.expansion1_pack), "expansion1_pack", (gameConfig.selectedPacks.any { it == "expansion1_pack" }), MainApplication.isExpansion1Owned))
        gameConfig.expansionPacks.add(GameConfigViewModel.ExpansionPack(activity.getString(R.string.eighteen_plus_pack), "18_plus_pack", (gameConfig.selectedPacks.any { it == "18_plus_pack" }), MainApplication.isAdult18Owned))
        return gameConfig
    }

}
