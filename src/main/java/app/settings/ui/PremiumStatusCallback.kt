/*
 * Handles the purchase history query started by SettingsPurchaseCallback and sets up the settings
 * screen's remove-ads button from its result. If no record has the premium_service SKU, the button
 * gets a listener that starts the purchase. This includes a null or empty list. Otherwise the
 * button is hidden.
 */
package app.settings.ui

import android.view.View
import android.widget.Button
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.evriren.codehackers.R

class PremiumStatusCallback(
    val settings: SettingsPurchaseCallback
) : PurchaseHistoryResponseListener {

    override fun onPurchaseHistoryResponse(result: BillingResult?, purchases: MutableList<PurchaseHistoryRecord>?) {
        // The BillingResult is not consulted, so only the presence of a matching record decides
        // the branch.
        val premium = purchases?.firstOrNull { it.sku == "premium_service"}
        if (premium == null) {
            // The callback passes itself so PremiumPurchaseClickListener can reach the activity
            // through callback.settings.
            settings.activity.findViewById<Button>(R.id.btnRemoveAds).setOnClickListener(
                PremiumPurchaseClickListener(this)
            )
        } else {
            settings.activity.findViewById<Button>(R.id.btnRemoveAds).visibility = View.GONE
        }
    }
}
