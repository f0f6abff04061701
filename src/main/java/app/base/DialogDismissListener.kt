/*
 * Dialog callback that dismisses the dialog it is given.
 */
package app.base

import android.content.DialogInterface

object DialogDismissListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
