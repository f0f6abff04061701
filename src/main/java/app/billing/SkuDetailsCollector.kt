package app.billing

import b.a.a.a.E
import b.a.a.a.G
import b.a.a.a.y
import com.evriren.codehackers.MainApplication

object SkuDetailsCollector : G {

  override fun a(billingResult: y?, skuDetailsList: List<E>?) {
    skuDetailsList?.forEach { MainApplication.accessor.getSkuDetails()[it.a()] = it }
  }
}
