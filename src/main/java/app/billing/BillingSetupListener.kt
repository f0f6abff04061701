package app.billing

import b.a.a.a.F
import b.a.a.a.u
import b.a.a.a.y
import com.evriren.codehackers.MainApplication

class BillingSetupListener(val application: MainApplication) : u {
  override fun a(billingResult: y) {
    when (billingResult.a) {
      // Setup succeeded: load SKU details and the purchase history
      0 -> {
        val skuDetailsParams = F().apply {
          a = "inapp"
          b = ArrayList(listOf("expansion1_pack", "18_plus_pack", "premium_service"))
        }
        MainApplication.accessor.getBillingClient().a(skuDetailsParams, SkuDetailsCollector)
        MainApplication.accessor.getBillingClient().a("inapp", PurchaseUpdateListener(this))
      }
      else -> {
        MainApplication.accessor.setSubscribed(true)
        MainApplication.refreshConsent(application)
      }
    }
  }
}
