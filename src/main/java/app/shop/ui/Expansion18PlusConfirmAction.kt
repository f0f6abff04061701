/*
 * Continue action of the explicit-content warning: starts the 18_plus_pack purchase from the shop
 * activity, then dismisses the warning dialog.
 */
package app.shop.ui

import android.content.DialogInterface
import com.evriren.codehackers.MainApplication

class Expansion18PlusConfirmAction(
    val host: ExplicitContentDialog
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // host.host goes from the dialog builder back to its click listener to reach the activity.
        MainApplication.buySku(host.host.activity, "18_plus_pack",
            Expansion18PlusUnlockedUpdater(this)
        )
        dialog.dismiss()
    }
}
