// Stand-in for anko's appcompat-v7 AppcompatAlertBuilder and its `Appcompat` factory (not served):
// AlertBuilder on androidx.appcompat's AlertDialog. Like the library's, its properties are write-only.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder

val Appcompat: (Context) -> AlertBuilder<AlertDialog> = ::AppcompatAlertBuilder

class AppcompatAlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading any of these properties throws UnsupportedOperationException here, where anko's
     * getters throw its AnkoException.
     */
    override var title: CharSequence
        get() = throw UnsupportedOperationException()
        set(value) { builder.setTitle(value) }

    override var titleResource: Int
        get() = throw UnsupportedOperationException()
        set(value) { builder.setTitle(value) }

    override var message: CharSequence
        get() = throw UnsupportedOperationException()
        set(value) { builder.setMessage(value) }

    override var messageResource: Int
        get() = throw UnsupportedOperationException()
        set(value) { builder.setMessage(value) }

    override var customView: View
        get() = throw UnsupportedOperationException()
        set(value) { builder.setView(value) }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}
