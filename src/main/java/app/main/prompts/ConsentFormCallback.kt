/*
 * Drives the consent form for the main activity: a loaded form is shown at once, and a closed form
 * may start the premium purchase before consent is requested again.
 */
package app.main.prompts

import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.scenes.main.MainActivity

class ConsentFormCallback(
    val activity: MainActivity
) : ConsentFormListener() {
    override fun onConsentFormLoaded() {
        activity.getConsentForm()?.show()
    }

    override fun onConsentFormError(errorDescription: String) {}

    override fun onConsentFormOpened() {}

    override fun onConsentFormClosed(consentStatus: ConsentStatus,
                                     userPrefersAdFree: Boolean?) {
        // userPrefersAdFree is nullable, so only an explicit true starts the purchase; null and
        // false go straight to the new consent request.
        if (userPrefersAdFree == true) {
            MainApplication.buyPremium(activity)
        }
        activity.requestConsentStatus()
    }
}
