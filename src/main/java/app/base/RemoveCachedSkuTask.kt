package app.base

class RemoveCachedSkuTask(private val cache: ConnectedActivity, private val sku: String) : Runnable {

  override fun run() {
    cache.playerList.removePlayer(sku)
    cache.stateObservable?.invoke()
    cache.skuSubscribersRemoveList.remove(sku)
  }
}
