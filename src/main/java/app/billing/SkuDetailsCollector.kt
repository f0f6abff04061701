/*
 * Stores each returned SkuDetails in the shared MainApplication.skuDetails map under its sku, so a
 * repeated sku overwrites the earlier entry. A null list changes nothing, and billingResult is not
 * inspected.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.evriren.codehackers.MainApplication

object SkuDetailsCollector : SkuDetailsResponseListener {

  override fun onSkuDetailsResponse(billingResult: BillingResult?, skuDetailsList: List<SkuDetails>?) {
    skuDetailsList?.forEach { MainApplication.skuDetails[it.sku] = it }
  }
}
