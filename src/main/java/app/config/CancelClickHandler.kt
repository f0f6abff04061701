/*
 * Dismisses the dialog it is invoked with and does nothing else.
 */
package app.config

import android.content.DialogInterface

internal object CancelClickHandler : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
