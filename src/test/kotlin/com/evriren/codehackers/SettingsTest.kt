/*
 * Tests the settings screen in Robolectric: open builds SettingsActivity and idles the main
 * looper, and views are reached either by id or through the SettingsBinding read back from the
 * layout root. Preferences are saved when the screen is left by Back or Up and are read through
 * AppPrefs. Sign-in, purchase and callback state sit in static fields of MainApplication, which
 * reset clears before every test.
 */
package com.evriren.codehackers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ads.AppPrefs
import app.databinding.SettingsBinding
import app.settings.ui.SettingsPurchaseCallback
import com.evriren.codehackers.scenes.settings.SettingsActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        MainApplication.signInAccount = null
        MainApplication.isPremiumOwned = false
        MainApplication.onPurchaseCallback = null
    }

    @After
    fun restore() {
        // The first test switches Robolectric to real spinner selection, and clearing the property
        // here keeps that setting from reaching later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    private fun open(): ActivityController<SettingsActivity> =
        Robolectric.buildActivity(SettingsActivity::class.java).setup().also { ShadowLooper.idleMainLooper() }

    /**
     * The binding is recovered from the data-binding view tag on the first child of the content
     * view, which is the layout root.
     */
    private fun binding(a: Activity) = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        .getTag(androidx.databinding.library.R.id.dataBinding) as SettingsBinding

    @Test
    fun removeAdsStartsBillingLanguageRecreatesAndBackSavesVibration() {
        val controller = open()
        controller.get().findViewById<Button>(R.id.btnRemoveAds).performClick()
        // The purchase intent is checked through FirebaseAnalytics log lines captured by
        // ShadowLog; a tap alone must not make premium owned.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("BUY_PREMIUM_INTENTION") })
        assertFalse(MainApplication.isPremiumOwned)

        // As on a phone, the choice is reported on the next layout, with the chosen item's view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // English → Français → English → Español: a language shown before comes back too, here and on a new menu.
        for ((position, locale, policy, create) in listOf(
            listOf(2, "fr", "Politique de confidentialité", "Créer une partie"),
            listOf(0, "en", "Privacy policy", "Create game"),
            listOf(1, "es", "Política de privacidad", "Crear partida"))) {
            // The rows are List<Any>, so the destructured position must be cast back to Int before
            // it reaches setSelection.
            binding(controller.get()).languageSpinner.setSelection(position as Int)
            // The choice is reported on the next layout, so the looper runs for 100 ms before the
            // saved locale and the button text are read.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            assertEquals(locale, AppPrefs(app).locale)
            assertEquals(policy, controller.get().findViewById<Button>(R.id.btnPrivacyPolicy).text.toString())
            assertEquals(create, startMainMenu().get().findViewById<Button>(R.id.btnCreateGame).text.toString())
        }
        val recreated = controller.get()

        // One click clears the turn-change checkbox, which starts out checked; Back must save that
        // change and leave vibration effects at true.
        binding(recreated).vibrateOnTurnChangeCheckBox.performClick()
        recreated.onBackPressed()
        assertFalse(AppPrefs(app).settings.vibrateOnTurnChange)
        assertTrue(AppPrefs(app).settings.vibrationEffects)
    }

    @Test
    fun upSavesTooAndLinksAndConsentResetAct() {
        val settings = open().get()
        binding(settings).vibrationEffectsCheckBox.performClick()
        // Up, sent as the home menu item, saves the same way Back does, and a newly opened screen
        // shows the stored value.
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertFalse(AppPrefs(app).settings.vibrationEffects)
        assertFalse(binding(open().get()).vibrationEffectsCheckBox.isChecked)

        settings.findViewById<View>(R.id.btnPrivacyPolicy).performClick()
        // The privacy policy opens as a VIEW intent on an https address, while feedback goes
        // through a chooser that wraps a mailto SENDTO with a subject.
        val policy = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https", policy.data!!.scheme)
        settings.findViewById<View>(R.id.btnFeedback).performClick()
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // Consent is set to PERSONALIZED first so that the reset to UNKNOWN can be seen, and a
        // toast confirms it.
        ConsentInformation.getInstance(settings).consentStatus = ConsentStatus.PERSONALIZED
        settings.findViewById<View>(R.id.btnResetConsent).performClick()
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(settings).consentStatus)
        assertEquals(settings.getString(R.string.consent_reset), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signInShowsSignOutWhichClearsTheAccount() {
        val settings = open().get()
        val signIn = settings.findViewById<ViewGroup>(R.id.btnSignIn)
        val signOut = settings.findViewById<View>(R.id.btnSignOut)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(signIn.visibility, signOut.visibility))

        // btnSignIn is a container, and its first child is the view that starts sign-in for a
        // result.
        signIn.getChildAt(0).performClick()
        val request = shadowOf(settings).nextStartedActivityForResult
        assertEquals(9001, request.requestCode)
        // The result is faked with a default account under the extra key googleSignInAccount,
        // after which the two buttons swap visibility.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()))
        ShadowLooper.idleMainLooper()
        assertNotNull(MainApplication.signInAccount)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(signIn.visibility, signOut.visibility))

        signOut.performClick()
        // Sign-out completes asynchronously; the result of awaitUntil is ignored, and the next
        // assertion fails if the account was never cleared.
        awaitUntil { MainApplication.signInAccount == null }
        assertEquals(null, MainApplication.signInAccount)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(signIn.visibility, signOut.visibility))
    }

    @Test
    fun removeAdsReportsAMissingSkuAndHidesWhenOwned() {
        val settings = open().get()
        // A null result with no SKU details leaves Remove ads with nothing to buy, so tapping it
        // shows the unexpected-error toast.
        SettingsPurchaseCallback(settings).onSkuDetailsResponse(null, emptyList())
        settings.findViewById<View>(R.id.btnRemoveAds).performClick()
        assertEquals(settings.getString(R.string.unexpected_error), ShadowToast.getTextOfLatestToast())

        // completePurchaseForTest grants premium_service directly, and a newly opened screen then
        // hides Remove ads.
        MainApplication.billingClient.completePurchaseForTest("premium_service")
        assertTrue(MainApplication.isPremiumOwned)
        assertEquals(View.GONE, open().get().findViewById<View>(R.id.btnRemoveAds).visibility)
    }
}
