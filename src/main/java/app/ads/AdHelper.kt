package app.ads

import a.b.a.m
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
import b.b.b.b.a.d_2
import b.b.b.b.a.h_2

object AdHelper {

    @JvmStatic
    fun hide(adView: AdView) {
        val parent = adView.parent as ViewGroup? ?: return
        val activity = parent.context as? m
        if (activity != null && !activity.isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(parent)
            }
            adView.visibility = View.GONE
        }
    }

    fun loadAd(adView: AdView) {
        // Ad-free users get no request and no listener, so the banner keeps its current
        // visibility.
        if (!MainApplication.accessor.isAdFree()) {
            adView.a(buildRequest(adView.context))
            adView.adListener = AdVisibilityListener(adView, true)
        }
    }

    fun createInterstitial(context: Context, unitId: String): h_2 {
        val interstitial = h_2(context)
        interstitial.a_5.setAdUnitId(unitId)
        // One request serves the first load and every reload after closing.
        val request = buildRequest(context)
        interstitial.a_5.zza(request.a)
        interstitial.a(InterstitialCloseListener(interstitial, request))
        return interstitial
    }

    fun buildRequest(context: Context): d_2 {
        val builder = d_2.a_2()
        val extras = Bundle()
        extras.putString("max_ad_content_rating", "T")
        val consentInformation = ConsentInformation.getInstance(context)
        // Reading the consent status may touch the disk on the calling thread
        val policy = StrictMode.allowThreadDiskReads()
        try {
            // Users who chose non-personalized ads get npa=1 in the extras.
            if (consentInformation.consentStatus === ConsentStatus.NON_PERSONALIZED) {
                extras.putString("npa", "1")
            }
        } finally {
            // Restore the previous policy even if the read throws.
            StrictMode.setThreadPolicy(policy)
        }
        builder.a(AdMobAdapter::class.java, extras)
        return builder.a()
    }
}
