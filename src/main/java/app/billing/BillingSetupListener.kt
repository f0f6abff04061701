/*
 * Reacts to the billing connection result. On success it requests details for three fixed products
 * and the purchase history; on any other result it sets isSubscribed and starts ads.
 */
package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.evriren.codehackers.MainApplication

class BillingSetupListener(val application: MainApplication) : BillingClientStateListener {
  override fun onBillingSetupFinished(billingResult: BillingResult) {
    when (billingResult.responseCode) {
      // Setup succeeded: load SKU details and the purchase history
      0 -> {
        val skuDetailsParams = SkuDetailsParams.newBuilder().apply {
          setType("inapp")
          setSkusList(ArrayList(listOf("expansion1_pack", "18_plus_pack", "premium_service")))
        }.build()
        MainApplication.billingClient.querySkuDetailsAsync(skuDetailsParams, SkuDetailsCollector)
        // Passing this listener lets the history callback reach application.initAds() when
        // premium_service is not owned.
        MainApplication.billingClient.queryPurchaseHistoryAsync("inapp", PurchaseUpdateListener(this))
      }
      else -> {
        // Any non-zero response code leads here, not only one particular failure.
        MainApplication.isSubscribed = true
        application.initAds()
      }
    }
  }

  override fun onBillingServiceDisconnected() {}
}
