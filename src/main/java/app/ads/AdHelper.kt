/*
 * Builds AdMob requests and drives ad views. loadAd and createInterstitial both get their request
 * from buildRequest, which always adds a teen content rating and, when stored consent is
 * non-personalized, the non-personalized flag. AdVisibilityListener shows a banner once it has
 * loaded, and hide can remove it again. Interstitials reload themselves with the same request
 * after each close through InterstitialCloseListener.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.evriren.codehackers.MainApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

object AdHelper {

    @JvmStatic
    fun hide(adView: AdView) {
        // Does nothing when the view is detached, its context is not an AppCompatActivity, or that
        // activity is finishing.
        val parent = adView.parent as ViewGroup? ?: return
        val activity = parent.context as? AppCompatActivity
        if (activity != null && !activity.isFinishing) {
            // Transitions need API 19, so older devices hide the view without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(parent)
            }
            adView.visibility = View.GONE
        }
    }

    fun loadAd(adView: AdView) {
        // Premium owners get no request and no listener, so the view keeps whatever visibility it
        // already had.
        if (!MainApplication.isPremiumOwned) {
            adView.loadAd(buildRequest(adView.context))
            adView.adListener = AdVisibilityListener(adView, true)
        }
    }

    fun createInterstitial(context: Context, unitId: String): InterstitialAd {
        val interstitial = InterstitialAd(context)
        interstitial.setAdUnitId(unitId)
        val request = buildRequest(context)
        interstitial.loadAd(request)
        interstitial.adListener = InterstitialCloseListener(interstitial, request)
        return interstitial
    }

    fun buildRequest(context: Context): AdRequest {
        val builder = AdRequest.Builder()
        val extras = Bundle()
        extras.putString("max_ad_content_rating", "T")
        val consentInformation = ConsentInformation.getInstance(context)
        // Reading the consent status may touch the disk on the calling thread
        val policy = StrictMode.allowThreadDiskReads()
        try {
            if (consentInformation.consentStatus === ConsentStatus.NON_PERSONALIZED) {
                extras.putString("npa", "1")
            }
        } finally {
            // Restored in finally so the earlier thread policy comes back even if reading consent
            // throws.
            StrictMode.setThreadPolicy(policy)
        }
        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        return builder.build()
    }
}
