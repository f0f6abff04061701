/*
 * First step of the settings screen's premium check: receives SKU details and decides how the
 * remove-ads button behaves. When the premium_service SKU is listed, it chains to a purchase
 * history query whose PremiumStatusCallback either wires the purchase or hides the button.
 * Otherwise the button only shows an error toast.
 */
package app.settings.ui

import android.widget.Button
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.evriren.codehackers.R
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.settings.SettingsActivity

class SettingsPurchaseCallback(
    val activity: SettingsActivity
) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(result: BillingResult?, details: List<SkuDetails>?) {
        val premium = details?.firstOrNull { it.sku == "premium_service" }
        if (premium != null) {
            // Asks for the history of "inapp" purchases only, and the answer arrives later in
            // PremiumStatusCallback.
            MainApplication.billingClient.queryPurchaseHistoryAsync(
                "inapp", PremiumStatusCallback(this)
            )
        } else {
            // Premium product is not available, so the button only reports an error
            activity.findViewById<Button>(R.id.btnRemoveAds).setOnClickListener(
                ErrorClickListener(this)
            )
        }
    }
}
