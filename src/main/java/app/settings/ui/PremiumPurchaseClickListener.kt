/*
 * On click, starts the premium purchase from the settings activity, passing null where the shop's
 * remove-ads listener passes an updater.
 */
package app.settings.ui

import android.view.View
import com.evriren.codehackers.MainApplication

class PremiumPurchaseClickListener(
    val callback: PremiumStatusCallback
) : View.OnClickListener {

    override fun onClick(view: View?) {
        MainApplication.buyPremium(callback.settings.activity, null)
    }
}
