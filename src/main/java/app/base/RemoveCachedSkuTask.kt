package app.base

class RemoveCachedSkuTask(private val cache: ConnectedActivity, private val sku: String) : Runnable {

  override fun run() {
    cache.getPlayerList().a(sku)
    cache.getStateObservable()?.invoke()
    cache.getSkuSubscribersRemoveList().remove(sku)
  }
}
