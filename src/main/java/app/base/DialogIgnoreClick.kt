/*
 * Dialog callback that does nothing, used for the OK button on the sign-in error alert.
 */
package app.base

import android.content.DialogInterface

public object DialogIgnoreClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
    }
}
