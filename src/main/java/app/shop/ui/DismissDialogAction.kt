/*
 * Dialog button action that dismisses the dialog it receives; the rewarded-video dialog uses it
 * for Cancel.
 */
package app.shop.ui

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
