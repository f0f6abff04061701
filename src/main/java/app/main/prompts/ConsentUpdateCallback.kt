/*
 * Handles the result of a consent info update. An unknown status opens the consent form. Any known
 * status initializes the mobile ads SDK once, guarded by MainApplication.isAdsInitialized, and
 * loads the banner if it is hidden. Update failures are ignored.
 */
package app.main.prompts

import android.content.Context
import android.view.View
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.main.MainActivity
import com.evriren.codehackers.R
import app.ads.AdHelper

class ConsentUpdateCallback(
    val activity: MainActivity
) : ConsentInfoUpdateListener {
    override fun onFailedToUpdateConsentInfo(errorDescription: String) {}

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        if (consentStatus === ConsentStatus.UNKNOWN) {
            activity.triggerConsentForm()
        } else {
            if (!MainApplication.isAdsInitialized) {
                val applicationContext: Context = activity.applicationContext
                // Initializes the mobile ads SDK with the app id
                MobileAds.initialize(applicationContext, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
                // Setting the flag keeps later consent updates from initializing the SDK a second
                // time.
                MainApplication.isAdsInitialized = true
            }

            // The ad is loaded only while the banner view is GONE, and a VISIBLE or INVISIBLE
            // banner is left as it is.
            if (activity.findViewById<AdView>(R.id.adView).visibility == View.GONE) {
                AdHelper.loadAd(activity.findViewById(R.id.adView))
            }
        }
    }

}
