/*
 * Reloads an interstitial with its original request each time it is closed, so another ad starts
 * loading for the next show.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

internal class InterstitialCloseListener(
    private val interstitial: InterstitialAd,
    private val request: AdRequest
) : AdListener() {
    override fun onAdClosed() {
        interstitial.loadAd(request)
    }
}
