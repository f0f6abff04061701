package app.main.prompts

import android.content.Context
import android.view.View
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.ads.zzxq
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.main.MainActivity
import app.billing.ViewIds
import app.ads.AdHelper

class ConsentUpdateCallback(
    val activity: MainActivity
) : ConsentInfoUpdateListener {
    override fun onFailedToUpdateConsentInfo(errorDescription: String) {}

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        val consentInformation: ConsentInformation = ConsentInformation.getInstance(activity.applicationContext)
        consentInformation.e()

        // With UNKNOWN status only the consent form is shown, and ads are neither initialized nor
        // loaded.
        if (consentStatus === ConsentStatus.UNKNOWN) {
            MainActivity.triggerConsentForm(activity)
        } else {
            // The flag lets the ads SDK be initialized only once while the flag stays set, however
            // many consent updates arrive.
            if (!MainApplication.accessor.isConsentShown) {
                val applicationContext: Context = activity.applicationContext
                // Initializes the mobile ads SDK with the app id
                zzxq.zzpw().zza(applicationContext, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX", null, null)
                MainApplication.accessor.isConsentShown = true
            }

            // An ad is loaded only while the banner is GONE, so a banner already showing is not
            // reloaded.
            if ((activity.findCachedViewById(ViewIds.adView) as AdView).visibility == View.GONE) {
                AdHelper().loadAd(activity.findCachedViewById(ViewIds.adView) as AdView)
            }
        }
    }

}
