/*
 * Robolectric tests of the main menu's how-to-play flow. Confirming the button's dialog starts the
 * tutorial video with an app-scheme Intent, or with the web URL when only that resolves. The first
 * successful sign-in result offers the video once and records this in shared preferences, so a
 * later sign-in shows no new offer. reset blanks the video id and sign-in account statics before
 * each test.
 */
package com.evriren.codehackers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evriren.codehackers.scenes.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HowToPlayTest {
    private val videoId = "u4DmbaSMdjM" // instruction_video_id in res/xml/remote_config_defaults.xml

    @Before
    fun reset() {
        MainApplication.instructionVideoId = ""
        MainApplication.signInAccount = null
    }

    private fun start() = startMainMenu().get()

    /**
     * Returns the most recently shown AlertDialog, or null, which lets tests both find the dialog
     * and assert that none has appeared.
     */
    private fun howToPlayDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull()

    /**
     * Clicks the how-to-play button and the dialog's positive button, idles so the launch runs,
     * and returns the Intent the activity started; it fails on !! if no dialog was shown.
     */
    private fun tapHowToPlayYes(activity: MainActivity): Intent {
        activity.findViewById<View>(R.id.btnHowToPlay).performClick()
        howToPlayDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun yesOpensTheTutorialVideoInTheAppOrElseOnTheWeb() {
        val activity = start()
        // With nothing registered, the app-scheme Intent is the one started.
        assertEquals(Uri.parse("vnd.youtube:$videoId"), tapHowToPlayYes(activity).data)

        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId"))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // The web Intent now resolves. With activity checking on, starting an unresolved Intent
        // throws ActivityNotFoundException, and the test expects the activity to fall back to the
        // web URL.
        shadowOf(app).checkActivities(true)
        assertEquals(web.data, tapHowToPlayYes(activity).data)
    }

    @Test
    fun firstSignInAfterRemoteConfigOffersTheVideoOnceAndNoCloses() {
        // A sign-in result Intent carrying a default account.
        val signIn = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
        val activity = start()
        assertNull(howToPlayDialog())
        // The sign-in result arrives with RESULT_OK.
        shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_OK, signIn)

        val dialog = howToPlayDialog()!!
        assertEquals(activity.getString(R.string.learn_how_to_play_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The flag is stored when the offer is shown, before the user answers.
        assertTrue(activity.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
            .getBoolean("DID_SHOW_INSTRUCTION_VIDEO", false))
        // No closes the dialog without starting any activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)

        MainApplication.signInAccount = null
        // A new menu after the account is cleared gets the same sign-in result. The latest dialog
        // is still the first one, so the stored flag prevents a second offer.
        val again = start()
        shadowOf(again).callOnActivityResult(9001, Activity.RESULT_OK, signIn)
        assertEquals(dialog, howToPlayDialog())
    }
}
