package app.config

import android.content.DialogInterface
import com.evriren.codehackers.scenes.game_config.GameConfigActivity

class ContinueClickHandler(val dialog: ExplicitContentDialog) : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        // The options must be a GameConfig.ExpansionPack or this cast throws, and the unlock runs
        // before the dismiss.
        GameConfigActivity.forwardUnlock(dialog.activity, dialog.packCode, dialog.options as GameConfig.ExpansionPack)
        dialogInterface.dismiss()
    }

}
