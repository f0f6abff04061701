/*
 * Confirms the explicit-content warning by asking the dialog's activity to unlock its pack code
 * and pack.
 */
package app.config

import android.content.DialogInterface

class ContinueClickHandler(val dialog: ExplicitContentDialog) : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        // The unlock runs before the dismiss.
        dialog.activity.unlockPack(dialog.packCode, dialog.pack)
        dialogInterface.dismiss()
    }

}
