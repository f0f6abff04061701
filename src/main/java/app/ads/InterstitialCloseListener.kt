package app.ads

import b.b.b.b.a.d_2
import b.b.b.b.a.h_2
import b.b.b.b.a.b_2

internal class InterstitialCloseListener(
    private val interstitial: h_2,
    private val request: d_2
) : b_2() {
    /**
     * Reloads the interstitial with the same request each time it closes.
     */
    override fun onAdClosed() {
        interstitial.a(request)
    }
}
