/*
 * Checks the consent form, ad requests, premium handling, interstitial pacing and the rating
 * prompt on the main menu. Analytics events are counted from the FirebaseAnalytics log tag and
 * dialogs from all those shown so far, so assertions compare counts before and after an action.
 */
package com.evriren.codehackers

import android.app.AlertDialog
import android.view.View
import app.ads.AdHelper
import com.evriren.codehackers.scenes.main.MainActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConsentAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // The flag is static and would otherwise carry over from an earlier test.
        MainApplication.isAdsInitialized = false
    }

    private fun start() = startMainMenu()

    private fun dialogs(title: String? = null) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .filter { title == null || shadowOf(it).title == title }

    /**
     * The consent form is told apart as the alert with three list items: 0 personalized, 1
     * non-personalized, 2 ad-free, as the tests below show.
     */
    private fun consentForms() = dialogs().filter { it.listView?.adapter?.count == 3 }

    /**
     * The trailing space stops one event name from matching a longer name that starts with it.
     */
    private fun events(name: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("$name ") }

    private fun MainActivity.banner() = findViewById<AdView>(R.id.adView)

    /**
     * Reads the npa extra from the app's ad request; non-personalized consent gives 1,
     * personalized gives none.
     */
    private fun npa(activity: MainActivity) =
        AdHelper.buildRequest(activity).getNetworkExtrasBundle(AdMobAdapter::class.java).getString("npa")

    @Test
    fun consentFormChoiceIsStoredAndAdsFollowItUnlessPremium() {
        start()
        shadowOf(consentForms().single()).clickOnItem(1)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).consentStatus)
        assertTrue(MainApplication.isAdsInitialized)

        val next = start().get()
        // Shown dialogs accumulate, so a count still at 1 means the second start showed no new
        // form once consent was stored.
        assertEquals(1, consentForms().size)
        assertNotNull(next.banner().adListener)
        assertEquals(View.VISIBLE, next.banner().visibility)
        assertEquals("1", npa(next))

        // Completing the premium purchase removes the banner's listener and hides the banner on
        // the next start.
        MainApplication.billingClient.completePurchaseForTest("premium_service")
        val premium = start().get()
        assertNull(premium.banner().adListener)
        assertEquals(View.GONE, premium.banner().visibility)
    }

    @Test
    fun personalizedNeedsNoNpaAndAdFreeStartsThePremiumPurchase() {
        start()
        shadowOf(consentForms().single()).clickOnItem(0)
        assertTrue(MainApplication.isAdsInitialized)
        assertNull(npa(start().get()))

        // Clearing stored consent and the flag brings the form back on the next start.
        ConsentInformation.getInstance(app).reset()
        MainApplication.isAdsInitialized = false
        start()
        val buys = events("BUY_PREMIUM_INTENTION")
        val forms = consentForms().size
        shadowOf(consentForms().last()).clickOnItem(2)
        assertEquals(buys + 1, events("BUY_PREMIUM_INTENTION"))
        assertFalse(MainApplication.isAdsInitialized)
        // Choosing ad-free logs one purchase intention, leaves ads uninitialized and puts up
        // another consent form.
        assertEquals(forms + 1, consentForms().size)
    }

    @Test
    fun mainMenuInterstitialShowsOnALaterResumeOnlyOnceInItsInterval() {
        val controller = start()
        assertEquals(0, events("INTERSTITIAL"))
        controller.pause().resume()
        // The first start shows no interstitial; the first later resume shows one.
        assertEquals(1, events("INTERSTITIAL"))
        ShadowLooper.idleMainLooper()
        controller.pause().resume()
        // A resume inside the interval adds none.
        assertEquals(1, events("INTERSTITIAL"))

        MainApplication.billingClient.completePurchaseForTest("premium_service")
        start().pause().resume()
        // A premium user's start and resume add none either.
        assertEquals(1, events("INTERSTITIAL"))
    }

    @Test
    fun ratingDialogAppearsOnTheEleventhLaunch() {
        val title = app.getString(R.string.rate_title)
        // Ten starts show no rating dialog; the launch count persists between starts within the
        // test.
        repeat(10) {
            start()
            assertTrue(dialogs(title).isEmpty())
        }
        start()
        assertEquals(1, dialogs(title).size)
    }
}
