package app.main.prompts

import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.main.MainActivity

class ConsentFormCallback(
    val activity: MainActivity
) : ConsentFormListener() {
    override fun a() {
        activity.consentForm?.b()
    }

    override fun onConsentFormError(errorDescription: String) {}

    override fun b() {}

    /**
     * When the user chose ad-free, the purchase flow starts first; the consent status is refreshed
     * in both cases.
     */
    override fun onConsentFormClosed(consentStatus: ConsentStatus,
                                     userPrefersAdFree: Boolean) {
        if (userPrefersAdFree) {
            MainApplication.accessor.buySku(activity)
        }
        MainActivity.refreshConsentStatus(activity)
    }
}
