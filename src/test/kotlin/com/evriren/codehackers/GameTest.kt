/*
 * Robolectric tests that drive GameActivity as the host or as a player. Each test saves a game
 * config to shared preferences and launches the activity from a bare Activity through
 * GameActivity.startGame, as a lobby would. It then lets the countdown run, feeds JSON messages to
 * onMessage or clicks cards, and checks gameViewModel, the board views, the log, the tap feedback
 * and the end dialog. setUp puts MainApplication's session statics back to the host's values
 * before each test. The view helpers reach cards by child index, so they expect the board to be
 * rows of LinearLayouts holding EasyFlipViews whose second child is a FrameLayout wrapping the
 * card.
 */
package com.evriren.codehackers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import app.ads.GsonProvider
import app.config.GameConfigViewModel
import app.connectivity.message.GameUpdateMessage
import app.connectivity.message.GuessMessage
import app.connectivity.message.SendGuessHelpMessage
import app.databinding.GameBoardBinding
import app.game.events.GameViewModel
import app.game.events.GameViewModel.RowModel.CellModel
import app.game.events.GameViewModel.TurnRole
import app.lobby.players.PlayersInfoModel
import app.lobby.players.PlayersInfoModel.PlayerModel
import app.lobby.players.PlayersInfoModel.PlayerModel.Team
import app.settings.ui.SettingsViewModel
import com.evriren.codehackers.scenes.game.GameActivity
import com.google.android.material.chip.Chip
import com.wajahatkarim3.easyflipview.EasyFlipView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowVibrator
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GameTest {
    /**
     * The application context, used for the shared preferences, colours, strings and the system
     * vibrator that the assertions compare against.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The tests write GAME_CONFIG and SETTINGS into this preferences file before starting the
     * activity, and expect the activity to read them from here.
     */
    private val prefs = app.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // As the set-up screen leaves them for the host
        MainApplication.resetSession()
        // The id "host" matches the game-manager PlayerModel in lobbyPlayers, so the activity
        // finds the local user in the player list as team 1's host.
        MainApplication.userId = "host"
        MainApplication.userName = "Ann"
        MainApplication.gameId = "4321"
        MainApplication.isHost = true
        // Clears the vibrations Robolectric has recorded, so the 500 ms and 0 ms checks see only
        // what the current test triggers.
        ShadowVibrator.reset()
    }

    /**
     * gameId is forced to the session's "4321" before serialising. commit() writes synchronously,
     * so the config is in place when startGame builds the activity.
     */
    private fun saveConfig(config: GameConfigViewModel) =
        prefs.edit().putString("GAME_CONFIG", GsonProvider.gson.toJson(config.apply { gameId = "4321" })).commit()

    /** Ann (the host) and Bob in team 1, Cid and Dee in team 2; `guessers` have been hint-giver before. */
    private fun lobbyPlayers(vararg guessers: String) = PlayersInfoModel(arrayListOf(
        PlayerModel("host", "Ann", Team.TEAM_1.id, isGameManager = true), PlayerModel("p2", "Bob", Team.TEAM_1.id),
        PlayerModel("p3", "Cid", Team.TEAM_2.id), PlayerModel("p4", "Dee", Team.TEAM_2.id)
    ).onEach { it.wasGuesser = it.userId in guessers })

    /** Starts the game as the lobby does (a player's lobby passes the host's first game state), then waits out the 3-2-1 countdown. */
    private fun startGame(players: PlayersInfoModel, state: GameViewModel? = null): GameActivity {
        // A plain Activity plays the lobby. startGame records the Intent it starts on this
        // activity's shadow, and nextStartedActivity hands that Intent to the controller that
        // builds the real GameActivity.
        val lobby = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameActivity.startGame(lobby, players, state, 1212)
        val game = Robolectric.buildActivity(GameActivity::class.java, shadowOf(lobby).nextStartedActivity).setup().get()
        // Advances the main looper's clock by 3 seconds, enough for the countdown to finish, so
        // the board accepts hints and guesses when the helper returns.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return game
    }

    /** What another player's phone sends, as the host receives it. */
    private fun GameActivity.receive(from: String, hint: String? = null, amount: Int = 1, row: Int = 0, column: Int = 0) =
        onMessage(GsonProvider.gson.toJson(
            if (hint != null) SendGuessHelpMessage(userId = from, payload = SendGuessHelpMessage.GuessHelpPayload(hint, amount))
            else GuessMessage(userId = from, payload = GuessMessage.GuessPayload(row, column))))

    /**
     * Returns the first still-covered cell of the team, in row-major order. It throws
     * NoSuchElementException when none is left, and after that cell is uncovered the same call
     * returns the next one.
     */
    private fun GameActivity.cellOf(team: Team) = gameViewModel.rows.flatMap { it.columns }.first { !it.wasUncovered && it.getCellTeam() == team }

    /**
     * Takes the row LinearLayout at cell.row and the card at cell.column, so it relies on the
     * model's row and column matching the view positions.
     */
    private fun GameActivity.flip(cell: CellModel) =
        (findViewById<LinearLayout>(R.id.gameBoard).getChildAt(cell.row) as LinearLayout).getChildAt(cell.column) as EasyFlipView

    /** The colour of the covered side of the card. */
    private fun GameActivity.colourOf(cell: CellModel) = ((flip(cell).getChildAt(1) as FrameLayout).getChildAt(0) as CardView).cardBackgroundColor.defaultColor

    /**
     * Clicks the covered side of the card, then advances 2 seconds so the flash and flip
     * animations and the model update finish before the test asserts.
     */
    private fun GameActivity.tap(cell: CellModel) {
        (flip(cell).getChildAt(1) as FrameLayout).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    /**
     * Child 0 of the log container is read as the newest entry; the tests expect new log lines to
     * be inserted at the top.
     */
    private fun GameActivity.lastLog() = (findViewById<LinearLayout>(R.id.gameLogContainer).getChildAt(0) as TextView).text.toString()

    /**
     * Idling first runs the posted work that shows the end dialog. The !! makes the test fail if
     * the dialog has no message view.
     */
    private fun endMessage(): String {
        ShadowLooper.idleMainLooper()
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /**
     * The shadow's milliseconds holds the duration of the last recorded vibration, or 0 when none
     * was recorded since the reset in setUp.
     */
    private fun vibrator() = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

    @Test
    fun hostPlaysAGameFromBoardToBadHacker() {
        // A 5 x 4 board has 20 cells: 7 team 1, 6 team 2 and 1 bad hacker use 14, so the remaining
        // 6 are expected to be neutral.
        saveConfig(GameConfigViewModel(rows = 5, columns = 4, team1WordAmount = 7, team2WordAmount = 6, badHackerAmount = 1))
        // Only the host is marked as a former hint-giver, so team 1's hint-giver has to be p2 and
        // the host guesses.
        val game = startGame(lobbyPlayers("host"))
        val model = game.gameViewModel
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.contentScrollView).visibility)
        // Starting the turn produced a 500 ms vibration.
        assertEquals(500L, vibrator().milliseconds)

        val board = game.findViewById<LinearLayout>(R.id.gameBoard)
        // Five row views, each holding four card views, match rows = 5 and columns = 4.
        assertEquals(listOf(4, 4, 4, 4, 4), (0 until board.childCount).map { (board.getChildAt(it) as LinearLayout).childCount })
        val cells = model.rows.flatMap { it.columns }
        assertEquals(mapOf(Team.TEAM_1 to 7, Team.TEAM_2 to 6, Team.BAD_HACKER to 1, Team.NEUTRAL to 6), cells.groupingBy { it.getCellTeam() }.eachCount())
        // All 20 words are distinct.
        assertEquals(20, cells.map { it.word }.toSet().size)
        val own = game.cellOf(Team.TEAM_1)
        // As a guesser, the host sees an own-team card in the plain unselected colour, not the
        // team colour.
        assertEquals(app.getColor(R.color.unselectedColor), game.colourOf(own))

        // Bob is team 1's hint-giver: Ann has been one before
        game.receive("p2", hint = "river", amount = 2)
        // A hint with amount 2 hands the turn to team 1's guessers with exactly 2 guesses.
        assertEquals(TurnRole.GUESSERS, model.getCurrentTurn())
        assertEquals(2, model.currentRemainingGuesses)
        assertEquals(app.getString(R.string.x_sent_hint_for_team_x, "Bob", "Team 1"), game.lastLog())

        // The card flashes lighter, toward white and fully opaque, before it turns
        (game.flip(own).getChildAt(1) as FrameLayout).getChildAt(0).performClick()
        // 200 ms in, the flash animation is still running, so the colour is read mid-flash.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // Checks that the flash colour is fully opaque and has a higher red channel than the
        // unselected colour.
        game.colourOf(own).let { assertTrue(Color.alpha(it) == 255 && Color.red(it) > Color.red(app.getColor(R.color.unselectedColor))) }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The correct guess takes team 1 from 7 to 6 words and keeps the turn with the guessers.
        assertEquals(6, model.remainingTeam1Words)
        assertEquals(TurnRole.GUESSERS, model.getCurrentTurn())
        // A second guess of the same card (a double tap) counts once
        game.receive("host", row = own.row, column = own.column)
        // Only one guess was counted: 2 guesses minus 1 leaves 1, and the words stay at 6 despite
        // the repeated guess message.
        assertEquals(6 to 1, model.remainingTeam1Words to model.currentRemainingGuesses)
        assertEquals(app.getString(R.string.x_x_guessed_x, "Ann", "correctly", own.word), game.lastLog())
        val feedback = game.findViewById<ImageView>(R.id.imgUserTapFeedback)
        // A correct guess shows the ok animation as tap feedback; a wrong one shows wrong_anim.
        assertEquals(R.drawable.ok_anim, shadowOf(feedback.drawable).createdFromResId)

        val neutral = game.cellOf(Team.NEUTRAL)
        // A neutral card ends team 1's turn, and team 2's hint-giver plays next.
        game.tap(neutral)
        assertEquals(Team.TEAM_2 to TurnRole.HELPERS, model.getCurrentTeam() to model.getCurrentTurn())
        assertEquals(R.drawable.wrong_anim, shadowOf(feedback.drawable).createdFromResId)

        // Whichever team 2 player holds the hint-giver role sends the hint, and the other team 2
        // player then makes the guess.
        val helper2 = model.team2GuessHelperId
        game.receive(helper2, hint = "sea")
        val hacker = game.cellOf(Team.BAD_HACKER)
        // Team 2 uncovers the bad hacker, and the end dialog declares team 1 the winner.
        game.receive(if (helper2 == "p3") "p4" else "p3", row = hacker.row, column = hacker.column)
        assertEquals(app.getString(R.string.team_x_won, "1"), endMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button is expected to finish the activity with RESULT_OK. The result
        // carries the players as JSON under playersInfo, in lobby order.
        ShadowLooper.idleMainLooper()
        assertEquals(true, game.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        val back = GsonProvider.gson.fromJson(shadowOf(game).resultIntent.getStringExtra("playersInfo"), PlayersInfoModel::class.java)
        assertEquals(listOf("host", "p2", "p3", "p4"), back.players.map { it.userId })
    }

    @Test
    fun turnAndWinRules() {
        // 4 x 3 = 12 cells: 2 + 1 + 1 leaves 6 neutral. A hint may hold at most 2 words, and
        // teamsCanSeeNeutral = false keeps the neutral cards uncoloured even for a hint-giver.
        saveConfig(GameConfigViewModel(rows = 4, columns = 3, team1WordAmount = 2, team2WordAmount = 1, badHackerAmount = 1,
            maxGuessHelpWordAmount = 2, teamsCanSeeNeutral = false))
        // p2 is marked as a former hint-giver, so the host becomes team 1's hint-giver.
        val game = startGame(lobbyPlayers("p2"))
        val model = game.gameViewModel
        // Data binding stores the GameBoardBinding as a tag on the content root, which gives the
        // test the hint controls.
        val binding = game.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).getTag(androidx.databinding.library.R.id.dataBinding) as GameBoardBinding
        val own = game.cellOf(Team.TEAM_1)
        val other = game.cellOf(Team.TEAM_2)
        val neutral = game.cellOf(Team.NEUTRAL)
        // Ann gives team 1's hints: she sees team colours, but not the neutral cards (hidden by the config)
        assertEquals(app.getColor(R.color.team1Color), game.colourOf(own))
        assertEquals(app.getColor(R.color.unselectedColor), game.colourOf(neutral))

        // No guess before the hint, no hint from the other team, no card for the hint-giver
        game.receive("p2", row = own.row, column = own.column)
        game.receive("p3", hint = "sea")
        game.tap(own)
        // None of the three inputs has effect: a guess before any hint, a hint from team 2 during
        // team 1's turn, and the hint-giver's own tap. The turn stays with the helpers and the
        // card stays covered.
        assertEquals(TurnRole.HELPERS, model.getCurrentTurn())
        assertFalse(own.wasUncovered)

        // The amount skips zero: below one it shows 0 and can go no lower
        binding.decrementButton.performClick()
        // After the decrement, the amount reads 0 and the decrement button is GONE.
        ShadowLooper.idleMainLooper()
        assertEquals("0" to View.GONE, binding.wordAmountText.text.toString() to binding.decrementButton.visibility)
        binding.incrementButton.performClick()
        // The hint keeps the allowed number of words; the amount goes up with +
        binding.guessInput.setText("red blue sky")
        // The extra words are cut on this click: "red blue sky" is trimmed to the first 2 words,
        // the configured maximum.
        binding.incrementButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("red blue", binding.guessInput.text.toString())
        // The amount went from 0 to 2 with two + clicks. Sending the hint makes that the guessers'
        // remaining guesses and stores the trimmed text as the current hint.
        binding.actionButton.performClick()
        assertEquals(Team.TEAM_1 to TurnRole.GUESSERS, model.getCurrentTeam() to model.getCurrentTurn())
        assertEquals(2, model.currentRemainingGuesses)
        assertEquals("red blue", model.currentGuessHelp.help)

        // Only team 1's guessers guess; team 2's last word, even uncovered by team 1, wins for team 2
        game.receive("p3", row = own.row, column = own.column)
        // p3 is on team 2, so its guess during team 1's turn leaves the card covered.
        assertFalse(own.wasUncovered)
        // Team 2 has a single word. When team 1 uncovers it, the count drops from 1 to 0 and the
        // game ends with team 2 as the winner.
        game.receive("p2", row = other.row, column = other.column)
        assertEquals(0, model.remainingTeam2Words)
        assertEquals(app.getString(R.string.team_x_won, "2"), endMessage())
    }

    @Test
    fun hintGiversRotateAndTeamsTakeTurnsStarting() {
        saveConfig(GameConfigViewModel(rows = 4, columns = 3, team1WordAmount = 4, team2WordAmount = 3))
        // No player has been a hint-giver yet, and the first game is expected to start with team
        // 1.
        val first = startGame(lobbyPlayers())
        val firstGivers = first.gameViewModel.run { listOf(team1GuessHelperId, team2GuessHelperId) }
        assertEquals(Team.TEAM_1, first.gameViewModel.getCurrentTeam())
        // Finishing without the end dialog still leaves a playersInfo result, which the next game
        // is built from, as the lobby does.
        first.finish()
        val back = GsonProvider.gson.fromJson(shadowOf(first).resultIntent.getStringExtra("playersInfo"), PlayersInfoModel::class.java)

        // Fed back the returned players, the second game starts with team 2, and each team's
        // hint-giver differs from the first game's.
        val second = startGame(back)
        assertEquals(Team.TEAM_2, second.gameViewModel.getCurrentTeam())
        val secondGivers = second.gameViewModel.run { listOf(team1GuessHelperId, team2GuessHelperId) }
        assertNotEquals(firstGivers[0], secondGivers[0])
        assertNotEquals(firstGivers[1], secondGivers[1])
    }

    @Test
    fun turnPassesWhenTheTimeRunsOutWithoutVibrationWhenSwitchedOff() {
        // Both vibration settings are off, so the turn change at the time limit records no
        // vibration.
        prefs.edit().putString("SETTINGS", GsonProvider.gson.toJson(SettingsViewModel(vibrateOnTurnChange = false, vibrationEffects = false))).commit()
        // A guess-help time limit is set through index 1, which makes the remaining-time chip
        // visible.
        saveConfig(GameConfigViewModel(rows = 4, columns = 3, team1WordAmount = 4, team2WordAmount = 3).apply { setGuessHelpTimeLimitIndex(1) })
        val game = startGame(lobbyPlayers("host"))
        val chip = game.findViewById<Chip>(R.id.chipRemainingTime)
        assertEquals(View.VISIBLE, chip.visibility)

        // The clock also runs on for screen frames, so step in small bits up to the last second
        repeat(300) { if (chip.text.toString() != "00:01") ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals("00:01", chip.text.toString())
        // In the last second the chip is red.
        assertEquals(app.getColor(R.color.colorTimeChipRed), chip.chipBackgroundColor!!.defaultColor)

        // One more second runs the clock out. The turn passes to team 2's hint-giver, the
        // time-expired log names team 2, the chip returns to its normal colour, and no vibration
        // is recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("00:00", chip.text.toString())
        assertEquals(Team.TEAM_2 to TurnRole.HELPERS, game.gameViewModel.getCurrentTeam() to game.gameViewModel.getCurrentTurn())
        assertEquals(app.getString(R.string.time_expired_log, "Team 2"), game.lastLog())
        assertEquals(app.getColor(R.color.colorTimeChip), chip.chipBackgroundColor!!.defaultColor)
        assertEquals(0L, vibrator().milliseconds)
    }

    @Test
    fun playersPhoneBuildsTheBoardAndFollowsTheHost() {
        saveConfig(GameConfigViewModel(rows = 4, columns = 3, team1WordAmount = 4, team2WordAmount = 3))
        val players = lobbyPlayers("host")
        val host = startGame(players)
        // Serialises the host's current model the way a game update is sent. first captures the
        // state before the hint; next captures it after the correct guess.
        fun update() = GsonProvider.gson.toJson(GameUpdateMessage(payload = GameUpdateMessage.GameStatePayload(host.gameViewModel)))
        val first = update()
        host.receive("p2", hint = "river", amount = 2)
        val own = host.cellOf(Team.TEAM_1)
        host.tap(own)
        val next = update()

        // The phone belongs to team 2's non-hint-giver and is not the host, so it shows cards
        // uncovered only and no team colours.
        MainApplication.userId = if (host.gameViewModel.team2GuessHelperId == "p3") "p4" else "p3"
        MainApplication.isHost = false
        // The state goes through parseMessage so the phone starts from the object a received
        // update would give, passed as a lobby passes the host's first game state.
        val phone = startGame(players, (host.parseMessage(first) as GameUpdateMessage).payload.gameState)
        // The phone builds the same words in the same rows and columns as the host.
        assertEquals(host.gameViewModel.rows.map { r -> r.columns.map { it.word } }, phone.gameViewModel.rows.map { r -> r.columns.map { it.word } })
        assertEquals(app.getColor(R.color.unselectedColor), phone.colourOf(own))

        // Applying the later update uncovers and flips the card and matches the host's counts,
        // turn and log. The 2 seconds let the flip animation end.
        phone.onMessage(next)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(true, phone.gameViewModel.rows[own.row].columns[own.column].wasUncovered)
        assertEquals(host.gameViewModel.remainingTeam1Words, phone.gameViewModel.remainingTeam1Words)
        assertEquals(TurnRole.GUESSERS, phone.gameViewModel.getCurrentTurn())
        assertEquals(EasyFlipView.FlipState.BACK_SIDE, phone.flip(own).currentFlipState)
        assertEquals(app.getString(R.string.x_x_guessed_x, "Ann", "correctly", own.word), phone.lastLog())

        // The host's next game, on a bigger board, replaces the board
        val nextGame = GameViewModel().apply { startGame(app, GameConfigViewModel(rows = 5, columns = 4, team1WordAmount = 7, team2WordAmount = 6)) }
        phone.onMessage(GsonProvider.gson.toJson(GameUpdateMessage(payload = GameUpdateMessage.GameStatePayload(nextGame.rebuildBoard()))))
        assertEquals(nextGame.rows.map { r -> r.columns.map { it.word } }, phone.gameViewModel.rows.map { r -> r.columns.map { it.word } })
    }
}
