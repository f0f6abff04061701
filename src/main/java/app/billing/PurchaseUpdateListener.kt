package app.billing

import b.a.a.a.B
import b.a.a.a.C
import b.a.a.a.y
import com.evriren.codehackers.MainApplication

class PurchaseUpdateListener(private val setupListener: BillingSetupListener) : C {
  override fun a(billRes: y, list: List<B>?) {
    when (billRes.a) {
      // Response code 2: read the locally cached purchases instead
      2 -> {
        MainApplication.accessor.getBillingClient().a("inapp").a.apply {
          val subscriptionPurchase = find { it.a() == "premium_service" }
          subscriptionPurchase?.also { MainApplication.accessor.setPremiumOwned(true) } ?: run {
            MainApplication.accessor.setSubscribed(true)
            MainApplication.refreshConsent(setupListener.application)
          }
          MainApplication.accessor.apply {
            val expansion1Purchase = MainApplication.accessor.getBillingClient().a("inapp").a.find { it.a() == "expansion1_pack" }
            expansion1Purchase?.also { MainApplication.accessor.setExpansion1Owned(true) }
          }
          MainApplication.accessor.apply {
            val expansion18Purchase = MainApplication.accessor.getBillingClient().a("inapp").a.find { it.a() == "18_plus_pack" }
            expansion18Purchase?.also { MainApplication.accessor.setAdult18Owned(true) }
          }
        }
      }
      else -> {
        list?.also {
          MainApplication.accessor.setPremiumOwned(it.find { it.a() == "premium_service" } != null)
          MainApplication.accessor.setSubscribed(MainApplication.accessor.getPremiumOwned().not())
          if (MainApplication.accessor.getSubscribed()) {
            MainApplication.refreshConsent(setupListener.application)
          }
          MainApplication.accessor.setExpansion1Owned(it.find { it.a() == "expansion1_pack" } != null)
          MainApplication.accessor.setAdult18Owned(it.find { it.a() == "18_plus_pack" } != null)
        } ?: run {
          MainApplication.accessor.setSubscribed(true)
          MainApplication.refreshConsent(setupListener.application)
          MainApplication.accessor.setPremiumOwned(false)
        }
      }
    }
  }
}
