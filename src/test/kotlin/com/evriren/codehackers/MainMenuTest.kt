/*
 * Drives the main menu in Robolectric: each test starts MainActivity through startMainMenu, types
 * into the name field, clicks buttons and checks the started intent, the shown dialogs or the
 * field's error. Background words move and are replaced off the test thread, so those checks
 * either idle the main looper for a set time or poll with awaitUntil.
 */
package com.evriren.codehackers

import android.view.View
import android.widget.TextView
import app.game.events.WordLoader
import com.evriren.codehackers.scenes.game_config.GameConfigActivity
import com.evriren.codehackers.scenes.main.MainActivity
import com.evriren.codehackers.scenes.settings.SettingsActivity
import com.evriren.codehackers.scenes.shop.ShopActivity
import com.evriren.codehackers.views.BackgroundWordView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private fun start() = startMainMenu()

    private fun MainActivity.nameField() = findViewById<TextInputLayout>(R.id.nameTextInput)

    private fun MainActivity.words() =
        findViewById<BackgroundWordView>(R.id.backgroundView).let { v -> (0 until v.childCount).map { v.getChildAt(it) } }
            .filterIsInstance<TextView>()

    @Test
    fun nameIsKeptCreateNeedsItAndBackgroundShowsWords() {
        val first = start()
        // The first start stores a USER_ID in the app's shared preferences, and
        // MainApplication.userId must hold that same value.
        val savedId = first.get().getSharedPreferences("com.example.codehackers.1281998", 0).getString("USER_ID", null)
        assertNotNull(savedId)
        assertEquals(savedId, MainApplication.userId)
        first.get().nameField().editText!!.setText("Ada")
        // Pausing and stopping the first instance is what lets the typed name reach the second
        // instance started below.
        first.pause().stop()

        val activity = start().get()
        assertEquals("Ada", activity.nameField().editText!!.text.toString())

        activity.nameField().editText!!.setText("")
        activity.findViewById<View>(R.id.btnCreateGame).performClick()
        assertEquals(activity.getString(R.string.complete_this_field_error), activity.nameField().error)
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.nameField().editText!!.setText("Ada")
        activity.findViewById<View>(R.id.btnCreateGame).performClick()
        assertEquals(GameConfigActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Two seconds of looper time let the background view add its first words before they are
        // counted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val list = WordLoader.loadWords(activity)
        assertTrue(activity.words().size >= 4)
        assertTrue(activity.words().all { it.text.toString() in list })
    }

    @Test
    fun whitespaceNameIsRefusedByCreateAndJoinButNotBySettingsAndShop() {
        val activity = start().get()
        // Dialogs shown before this point count too, so the later checks compare against this
        // baseline rather than against zero.
        val dialogs = ShadowDialog.getShownDialogs().size
        // Three spaces count as blank, so both Create and Join must refuse them just as they
        // refuse an empty name.
        activity.nameField().editText!!.setText("   ")
        for (button in listOf(R.id.btnCreateGame, R.id.btnJoin)) {
            activity.nameField().error = null
            activity.findViewById<View>(button).performClick()
            assertEquals(activity.getString(R.string.complete_this_field_error), activity.nameField().error)
        }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        for ((button, screen) in listOf(R.id.btnSettings to SettingsActivity::class, R.id.btnShop to ShopActivity::class)) {
            activity.findViewById<View>(button).performClick()
            assertEquals(screen.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }

        // Padding around a real name is accepted: Join clears the error and shows exactly one
        // dialog.
        activity.nameField().editText!!.setText(" Bo ")
        activity.findViewById<View>(R.id.btnJoin).performClick()
        assertFalse(activity.nameField().isErrorEnabled)
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun wordsTakeTheirSizesAndColoursDriftAreReplacedWhenGoneAndStopOnFinish() {
        val activity = start().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val res = activity.resources
        // Inclusive range of allowed pixel sizes; textSize is a float in pixels, cut to an int
        // before the check.
        val sizes = res.getDimensionPixelSize(R.dimen.backgroundWordMinSize)..res.getDimensionPixelSize(R.dimen.backgroundWordMaxSize)
        val colors = res.getIntArray(R.array.backgroundWordColors).toList()
        assertTrue(activity.words().all { it.textSize.toInt() in sizes && it.currentTextColor in colors })
        val count = activity.words().size
        val label = activity.words().first()
        val x = label.x
        // Words drift rightwards on their own, so the test polls until the x of this one has
        // grown.
        assertTrue(awaitUntil { label.x > x })

        // One pixel past the view's right edge, the word must be removed, and a replacement must
        // keep the count unchanged.
        label.x = activity.findViewById<View>(R.id.backgroundView).width + 1f
        assertTrue(awaitUntil { label.parent == null })
        assertEquals(count, activity.words().size)

        activity.finish()
        ShadowLooper.idleMainLooper()
        // Positions are taken after finish and must be the same 400 ms later, which shows that
        // movement has stopped.
        val positions = activity.words().map { it.x }
        Thread.sleep(400)
        ShadowLooper.idleMainLooper()
        assertEquals(positions, activity.words().map { it.x })
    }
}
