/*
 * A dialog button handler that does nothing, used where a callback is required.
 */
package app.main.prompts

import android.content.DialogInterface

object DismissNoopAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {}
}
