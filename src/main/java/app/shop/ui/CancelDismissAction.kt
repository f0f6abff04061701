/*
 * Dialog button action that only dismisses the dialog it receives.
 */
package app.shop.ui

import android.content.DialogInterface

object CancelDismissAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
