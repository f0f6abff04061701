package app.config

import android.content.DialogInterface

class ContinueClickHandler(val dialog: ExplicitContentDialog) : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        // The options must be a GameConfigViewModel.ExpansionPack or this cast throws, and the unlock runs
        // before the dismiss.
        dialog.activity.unlockPack(dialog.packCode, dialog.options as GameConfigViewModel.ExpansionPack)
        dialogInterface.dismiss()
    }

}
