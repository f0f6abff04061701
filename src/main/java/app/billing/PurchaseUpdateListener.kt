/*
 * Turns the purchase-history response into the shared ownership flags on MainApplication, falling
 * back to locally cached purchases when the response code is 2. Whenever premium_service is not
 * found, it sets isSubscribed and calls the application's initAds().
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.evriren.codehackers.MainApplication

class PurchaseUpdateListener(private val setupListener: BillingSetupListener) : PurchaseHistoryResponseListener {
  override fun onPurchaseHistoryResponse(billRes: BillingResult, list: List<PurchaseHistoryRecord>?) {
    when (billRes.responseCode) {
      // Response code 2: read the locally cached purchases instead
      2 -> {
        MainApplication.billingClient.queryPurchases("inapp").purchasesList.apply {
          val subscriptionPurchase = find { it.sku == "premium_service" }
          // In this branch the flags are only ever set to true, never cleared, and each expansion
          // check below calls queryPurchases again rather than reusing this list.
          subscriptionPurchase?.also { MainApplication.isPremiumOwned = true } ?: run {
            MainApplication.isSubscribed = true
            setupListener.application.initAds()
          }
          MainApplication.apply {
            val expansion1Purchase = MainApplication.billingClient.queryPurchases("inapp").purchasesList.find { it.sku == "expansion1_pack" }
            expansion1Purchase?.also { MainApplication.isExpansion1Owned = true }
          }
          MainApplication.apply {
            val expansion18Purchase = MainApplication.billingClient.queryPurchases("inapp").purchasesList.find { it.sku == "18_plus_pack" }
            expansion18Purchase?.also { MainApplication.isAdult18Owned = true }
          }
        }
      }
      else -> {
        list?.also {
          // Every code other than 2 lands here, and a non-null list is used as is. For example, a
          // list holding only expansion1_pack gives isPremiumOwned false, isSubscribed true,
          // initAds called, isExpansion1Owned true and isAdult18Owned false.
          MainApplication.isPremiumOwned = it.find { it.sku == "premium_service" } != null
          MainApplication.isSubscribed = MainApplication.isPremiumOwned.not()
          if (MainApplication.isSubscribed) {
            setupListener.application.initAds()
          }
          MainApplication.isExpansion1Owned = it.find { it.sku == "expansion1_pack" } != null
          MainApplication.isAdult18Owned = it.find { it.sku == "18_plus_pack" } != null
        } ?: run {
          // With no list, ads start and premium is cleared, while the expansion flags keep their
          // earlier values.
          MainApplication.isSubscribed = true
          setupListener.application.initAds()
          MainApplication.isPremiumOwned = false
        }
      }
    }
  }
}
