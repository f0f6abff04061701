/*
 * Spends hacker points for cacheKey, which must be non-null or it throws, then fires
 * MainApplication.onPurchaseCallback if one is set.
 */
package app.billing

import android.content.Context
import app.ads.AppPrefs
import com.evriren.codehackers.MainApplication

class ClearCacheAction(private val context: Context, private val cacheKey: Int?) : () -> Unit {
  override fun invoke() {
    AppPrefs(context).spendHackerPoints(cacheKey!!)
    MainApplication.onPurchaseCallback?.invoke()
  }
}
