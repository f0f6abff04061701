/*
 * Drives the game-config screen through its data binding: loading a saved config, moving counters
 * and spinners, gating packs behind a purchase or a warning, and saving on confirm before opening
 * the lobby as host. open optionally seeds the stored config, builds the activity and fetches its
 * binding; idle runs posted work between steps; every test starts from reset statics and ends by
 * tearing the activity down.
 */
package com.evriren.codehackers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.AppPrefs
import app.databinding.GameSettingsBinding
import com.evriren.codehackers.scenes.game_config.GameConfigActivity
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GameConfigTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Held so close can tear down whichever activity the test opened.
     */
    private var controller: ActivityController<GameConfigActivity>? = null

    @Before
    fun reset() {
        MainApplication.isExpansion1Owned = false
        MainApplication.isAdult18Owned = false
        MainApplication.onPurchaseCallback = null
        MainApplication.gameId = ""
    }

    @After
    fun close() {
        // The ?. chain does nothing in a test that never opened an activity.
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(saved: String? = null): Pair<GameConfigActivity, GameSettingsBinding> {
        // Written before the activity is built, so the screen loads this JSON as its saved config.
        saved?.let { app.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE).edit().putString("GAME_CONFIG", it).commit() }
        val a = Robolectric.buildActivity(GameConfigActivity::class.java).setup().also { controller = it }.get()
        idle()
        val root = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The binding is read back from the dataBinding tag on the content view's first child.
        return a to root.getTag(androidx.databinding.library.R.id.dataBinding) as GameSettingsBinding
    }

    /** Runs the posted rebinds and the layout pass that reports spinner selections. */
    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * Each expansion row holds its toggle first; in these tests 0 is the default pack, 1
     * expansion1_pack and 2 the explicit pack.
     */
    private fun GameSettingsBinding.pack(i: Int) = (expansionPacksContainer.getChildAt(i) as ViewGroup).getChildAt(0) as CompoundButton

    @Test
    fun confirmSavesTheConfigAndOpensTheLobbyAsHost() {
        val (a, b) = open()
        b.advancedToggleButton.performClick()
        idle()
        // Position 13 is the 10 x 4 board, as the saved rows and columns below show.
        b.boardSizeSpinner.setSelection(13)
        idle()
        // Raises team 1 from its default 9 to the 10 checked after saving.
        b.team1IncreaseButton.performClick()
        b.gameIdInput.setText("")
        b.confirmButton.performClick()
        idle()
        assertEquals(app.getString(R.string.complete_this_field_error), a.findViewById<TextInputLayout>(R.id.gameIdTextInput).error)
        // An empty game id marks the field with an error and starts nothing.
        assertNull(shadowOf(a).nextStartedActivity)

        // The explicit pack shows its content warning dialog first.
        b.pack(2).performClick()
        idle()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.explicit_content_warning), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())

        b.gameIdInput.setText("4321")
        b.confirmButton.performClick()
        val saved = AppPrefs(app).gameConfig
        assertEquals(listOf(10, 4, 10), listOf(saved.rows, saved.columns, saved.team1WordAmount))
        assertEquals("4321", MainApplication.gameId)
        assertTrue(MainApplication.isHost)
        assertEquals(GameLobbyActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Coming back to the screen clears the host flag set on confirm.
        controller!!.pause().resume()
        assertFalse(MainApplication.isHost)
    }

    @Test
    fun countersStopAtTheRuleLimitsAndSpinnersMapToTheConfig() {
        val (a, b) = open("""{"guessHelpTimeLimit":90000,"rows":10,"columns":4,"shouldShowAdvancedSettings":true}""")
        val m = a.model
        // 90000 loads as spinner position 3 and a 10 by 4 board as position 13; position 7 writes
        // 300000.
        assertEquals(3, b.guessHelpTimeSpinner.selectedItemPosition)
        assertEquals(90000, m.guessHelpTimeLimit)
        assertEquals(13, b.boardSizeSpinner.selectedItemPosition)
        b.guessHelpTimeSpinner.setSelection(7)
        idle()
        assertEquals(300000, m.guessHelpTimeLimit)
        // Walking from the last size down leaves the smallest board, index 0, selected, which is 4
        // x 3.
        for (i in m.gridSizes.indices.reversed()) {
            b.boardSizeSpinner.setSelection(i)
            idle()
            assertEquals("${m.rows} x ${m.columns}", b.boardSizeSpinner.selectedItem)
        }
        // 4 x 3 has 12 cells: the 9 + 8 + 1 default words shrank to fit.
        assertEquals(listOf(6, 6, 0), listOf(m.team1WordAmount, m.team2WordAmount, m.badHackerAmount))
        // With 6 + 6 + 0 filling all 12 cells no word count may grow, bad hackers cannot drop
        // below 0, and max guess words sit at their floor.
        listOf(b.team1IncreaseButton, b.team2IncreaseButton, b.badHackerIncreaseButton, b.badHackerDecreaseButton, b.maxGuessDecreaseButton)
            .forEach { assertEquals(View.GONE, it.visibility) }
        b.team1IncreaseButton.performClick()
        b.maxGuessDecreaseButton.performClick()
        // performClick calls the handler even on a GONE view, so the unchanged 6 and 1 show the
        // handlers keep the limits too.
        assertEquals(listOf(6, 1), listOf(m.team1WordAmount, m.maxGuessHelpWordAmount))
        b.team2DecreaseButton.performClick()
        b.maxGuessIncreaseButton.performClick()
        idle()
        assertEquals(listOf(5, 2), listOf(m.team2WordAmount, m.maxGuessHelpWordAmount))
        // Team 2 at 5 frees one cell, and max guess at 2 is above its floor, so these buttons come
        // back.
        listOf(b.team1IncreaseButton, b.badHackerIncreaseButton, b.maxGuessDecreaseButton).forEach { assertEquals(View.VISIBLE, it.visibility) }

        b.advancedToggleButton.performClick()
        listOf(b.randomGuesserCheckBox, b.playersCanPickTeamCheckBox, b.teamsCanSeeOtherTeamCheckBox,
            b.teamsCanSeeNeutralCheckBox, b.teamsCanSeeBadHackersCheckBox).forEach { it.performClick() }
        // Advanced settings turn off from the saved true; each click flips a box, so randomGuesser
        // started false and the others true.
        assertEquals(listOf(false, true, false, false, false, false), listOf(m.shouldShowAdvancedSettings, m.randomGuesser,
            m.playersCanPickTeam, m.teamsCanSeeOtherTeam, m.teamsCanSeeNeutral, m.teamsCanSeeBadHackers))
    }

    @Test
    fun unownedPacksGoThroughThePurchaseAndOwnedPacksTick() {
        val (_, b) = open()
        // At first only the default pack is ticked.
        assertEquals(listOf(true, false, false), (0..2).map { b.pack(it).isChecked })
        b.pack(2).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Declining the purchase prompt leaves no callback waiting.
        assertNull(MainApplication.onPurchaseCallback)
        b.pack(2).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(MainApplication.onPurchaseCallback != null)
        // Accepting registers a callback, but the box stays unticked until a purchase completes.
        assertFalse(b.pack(2).isChecked)

        b.pack(1).performClick()
        idle()
        assertFalse(b.pack(1).isChecked)
        MainApplication.billingClient.completePurchaseForTest("expansion1_pack")
        idle()
        // Once the purchase completes, the pack is ticked.
        assertTrue(b.pack(1).isChecked)

        b.pack(0).performClick()
        b.confirmButton.performClick()
        assertEquals(listOf("expansion1_pack"), AppPrefs(app).gameConfig.selectedPacks)
        b.pack(1).performClick()
        b.confirmButton.performClick()
        // With both packs unticked the save still holds default_pack.
        assertEquals(listOf("default_pack"), AppPrefs(app).gameConfig.selectedPacks)
    }
}
