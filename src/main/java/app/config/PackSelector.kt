/*
 * Marks the activity model's pack with the same id as selected and bought, then notifies observers
 * so the UI refreshes. If no id matches, nothing changes.
 */
package app.config

import com.evriren.codehackers.scenes.game_config.GameConfigActivity

class PackSelector(val activity: GameConfigActivity, val pack: GameConfigViewModel.ExpansionPack) : () -> Unit {

    override fun invoke() {
        activity.model.expansionPacks.firstOrNull { it.id == pack.id }?.let { expansionPack ->
            expansionPack.selected = true
            expansionPack.wasBought = true
            expansionPack.notifyChange()
        }

    }
}
