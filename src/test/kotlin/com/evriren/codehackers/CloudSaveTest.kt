/*
 * Checks that packs bought with points survive a restart through the cloud save, and that a failed
 * sign-in or a corrupt save grants no packs. Each test stands for a restart by clearing
 * MainApplication's static state and starting a new main menu answered with a sign-in result.
 */
package com.evriren.codehackers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evriren.codehackers.scenes.main.MainActivity
import com.evriren.codehackers.scenes.shop.ShopActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CloudSaveTest {
    /**
     * Answering the sign-in request with this intent counts as success; an empty intent takes the
     * error path instead.
     */
    private val account = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())

    /** A fresh start of the app: nothing signed in, no pack owned. */
    @Before
    fun reset() {
        // These statics outlive activities, and the tests call reset midway to stand for a fresh
        // process.
        MainApplication.signInAccount = null
        MainApplication.snapshotsClient = null
        MainApplication.isExpansion1Owned = false
        MainApplication.isAdult18Owned = false
    }

    /** Starts the main menu, waits for its one sign-in request (silent sign-in fails: no Play services) and answers it. */
    private fun mainMenuAnsweredWith(result: Intent): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // receiveResult hands the result to the activity for the request it started, as if the
        // sign-in screen had returned OK.
        shadowOf(main).receiveResult(awaitSignInRequest(main).intent, Activity.RESULT_OK, result)
        ShadowLooper.idleMainLooper()
        return main
    }

    /** Opens the shop with the pack price in points and unlocks one pack with them. */
    private fun unlockWithPoints(button: Int) {
        // commit writes synchronously, so the shop sees the points as soon as it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.codehackers.1281998", 0)
            .edit().putInt("HACKER_POINTS", 5).commit()
        val shop = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        shop.findViewById<View>(R.id.btnUnlockWithHackerPoints).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun packsUnlockedWithPointsComeBackOnTheNextSignIn() {
        mainMenuAnsweredWith(account)
        unlockWithPoints(R.id.btnHPExpansion1)
        // reset clears only the static flags, so the ownership checked below must be restored by
        // the sign-in that follows.
        reset()
        mainMenuAnsweredWith(account)
        assertTrue(MainApplication.isExpansion1Owned)
        assertFalse(MainApplication.isAdult18Owned)

        // A later shop visit saves its pack along with the first one.
        unlockWithPoints(R.id.btnHPExpansion18Plus)
        reset()
        mainMenuAnsweredWith(account)
        // Both flags true shows the second save kept the first pack instead of replacing it.
        assertTrue(MainApplication.isExpansion1Owned && MainApplication.isAdult18Owned)
    }

    @Test
    fun signInErrorShowsTheMessageAndAnUnreadableSaveIsNotApplied() {
        val main = mainMenuAnsweredWith(Intent())
        assertNull(MainApplication.signInAccount)
        assertEquals(main.getString(R.string.signin_other_error),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // Opening the same named snapshot that the app reads lets the test plant a save before
        // signing in.
        val server = Games.getSnapshotsClient(main, GoogleSignInAccount.createDefault())
        val save = server.open("game_save", true, 2).result!!.data
        // Bytes that are not JSON make the save unreadable.
        save.snapshotContents.writeBytes("not json".toByteArray())
        server.commitAndClose(save, SnapshotMetadataChange.EMPTY_CHANGE)
        mainMenuAnsweredWith(account)
        assertTrue(MainApplication.signInAccount != null)
        // Sign-in still succeeds, but the pack flag stays false, so the bad save was not applied.
        assertFalse(MainApplication.isExpansion1Owned)
    }
}
