/*
 * Runs one networked round of the board game on screen; the host device alone applies guesses and
 * hints, and every other device mirrors its state. Input comes from taps through onAction or from
 * network messages through onMessage. The host checks it in onGuessMessage or onGuessHelpMessage,
 * changes gameViewModel, and then refreshBoard broadcasts the whole model as a GameUpdateMessage,
 * which clients apply and animate in onGameUpdate. A win or a bad reveal makes the host broadcast
 * EndGameMessage and also handle it itself, and finish hands the player list back to the caller as
 * JSON.
 */
package com.evriren.codehackers.scenes.game

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdView
import com.google.android.material.chip.Chip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import app.ads.AdHelper
import app.ads.AnalyticsHelper
import app.ads.AppPrefs
import app.ads.GsonProvider
import app.ads.HtmlUtils
import app.base.ConnectedActivity
import app.base.ItemAction
import app.connectivity.message.EndGameMessage
import app.connectivity.message.GameUpdateMessage
import app.connectivity.message.GuessMessage
import app.connectivity.message.SendGuessHelpMessage
import game.message.base.BaseMessage
import app.databinding.GameBoardBaseBinding
import app.countdown.CountdownAnimator
import app.game.events.*
import app.config.GameConfigViewModel
import app.lobby.players.PlayersInfoModel
import com.wajahatkarim3.easyflipview.EasyFlipView
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import unnamed.FeedbackAnimGetter
import unnamed.TimeChipColorGetter

/**
 * Works in two roles chosen by MainApplication.isHost: the host owns the game state and broadcasts
 * it, while clients only forward their input and redraw from updates.
 */
class GameActivity : ConnectedActivity() {
    val gameConfig: GameConfigViewModel by lazy(GameConfigProvider(this))

    val gameColorScheme: GameColorScheme by lazy(GameColorSchemeProvider(this))

    override val onPlayerRemoved: () -> Unit = GamePlayersSender(this)

    override val spinner: ProgressBar? by lazy { findViewById<ProgressBar>(R.id.loadingSpinner) }

    override val playerList: PlayersInfoModel by lazy(PlayersInfoProvider(this))

    val gameViewModel: GameViewModel by lazy(GameModelFactory(this))

    /**
     * Built lazily on first use; showTapFeedback starts the same Drawable instance each time, so
     * its state carries over between taps.
     */
    private val okAnimation: Drawable by lazy(FeedbackAnimGetter(0, this))
    private val wrongAnimation: Drawable by lazy(FeedbackAnimGetter(1, this))

    val chipEmergencyColor: Int by lazy(TimeChipColorGetter(0, this))
    val chipNormalColor: Int by lazy(TimeChipColorGetter(1, this))

    private val countdownAnimation: CountdownAnimator by lazy(CountdownViewProvider(this))

    /**
     * Set only in onDestroy and read through isGameOver, so delayed callbacks can check whether
     * the screen is already gone.
     */
    private var isDestroyed = false
    /**
     * Reset to gameViewModel.guessHelpTimeLimit on every guess, hint and turn change; nothing in
     * this class counts it down.
     */
    private var guessTimeLimit = 0
    /**
     * Ensures a client starts the help countdown at most once, on its first turn change.
     */
    private var helpTimerStarted = false

    fun isGameOver(): Boolean = isDestroyed

    fun getGuessTimeLimit() = guessTimeLimit

    fun setGuessTimeLimit(time: Int) {
        guessTimeLimit = time
    }

    fun setHelpTimerStarted(flag: Boolean) {
        helpTimerStarted = flag
    }

    /**
     * Runs on turn changes and at game over, but only when the user setting allows it.
     */
    fun vibrateOnTurnChange() {
        val prefs = AppPrefs(this)
        if (!prefs.settings.vibrateOnTurnChange) return

        vibrateFor(500)
    }

    fun startHelpTimer() {
        val countdownStarter: () -> Unit = CountdownStarter(this)
        // Handler() binds to the calling thread's looper; when called from the UI thread, the
        // countdown starts one second later on that same thread.
        Handler().postDelayed(countdownStarter, 1000)
    }

    fun vibratePattern() {
        val prefs = AppPrefs(this)
        if (!prefs.settings.vibrationEffects) return

        // The waveform alternates off and on segments in milliseconds, and the amplitudes match
        // index for index, so on segments run at 125 and off segments at 0; -1 plays it once.
        // Before API 26 only the timings are used and amplitude is ignored.
        val vibratePattern = longArrayOf(0, 150, 100, 150, 600)
        val amplitude = intArrayOf(0, 125, 0, 125, 0)

        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createWaveform(vibratePattern, amplitude, -1))
        } else {
            v.vibrate(vibratePattern, -1)
        }
    }

    fun updateStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour comes from the model, so this must run after any change of turn or team
            // for the bar to match.
            window.statusBarColor = gameViewModel.getAppBarColor()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rebuilds the per-team lists from the full player list so they show the team assignments
        // current at game start.
        playerList.teamOnePlayers.clear()
        playerList.teamOnePlayers.addAll(playerList.players.filter { it.team == PlayersInfoModel.PlayerModel.Team.TEAM_1 })
        playerList.teamTwoPlayers.clear()
        playerList.teamTwoPlayers.addAll(playerList.players.filter { it.team == PlayersInfoModel.PlayerModel.Team.TEAM_2 })

        val binding = DataBindingUtil.setContentView<GameBoardBaseBinding>(this, R.layout.activity_game)
        binding.setViewModel(gameViewModel)
        binding.setBaseView(this)

        // Only the host hides the spinner here; a client's spinner is hidden a few lines below,
        // after the countdown is posted.
        if (MainApplication.isHost) {
            hideProgress()
        }


        if (MainApplication.isHost) {

            gameViewModel.startGame(this, gameConfig)

            // Once every player of a team has been guesser, start the rotation over
            if (playerList.teamOnePlayers.all { it.wasGuesser }) {
                playerList.players.filter {
                    it.isConnected && it.team == PlayersInfoModel.PlayerModel.Team.TEAM_1
                }.forEach { it.wasGuesser = false }
                playerList.teamOnePlayers.forEach { it.wasGuesser = false }
            }

            if (playerList.teamTwoPlayers.all { it.wasGuesser }) {
                playerList.players.filter {
                    it.isConnected && it.team == PlayersInfoModel.PlayerModel.Team.TEAM_2
                }.forEach { it.wasGuesser = false }
                playerList.teamTwoPlayers.forEach { it.wasGuesser = false }
            }

            // The host broadcasts the starting state right away, while a client only shows the log
            // row it already holds and waits for the host's first GameUpdateMessage.
            refreshBoard()
        } else {
            addGameLogRow()
        }

        // Has to run after the host's startGame and refreshBoard, because later turn checks
        // compare against MainApplication.team.
        MainApplication.team = playerList.getPlayerTeam(MainApplication.userId.orEmpty())

        updateStatusBarColor()

        countdownAnimation.startValue = gameViewModel.startTime
        countdownAnimation.listener = GameCountdownListener(this)
        countdownAnimation.run {
            // Old ticks are cleared before new ones are queued, so a restart never runs two
            // countdowns at once.
            handler.removeCallbacks(tickTask)
            textView.text = startValue.toString()
            textView.visibility = View.VISIBLE
            remaining = startValue
            handler.post(tickTask)
            // One tick per second until the count reaches zero
            for (i in 1..startValue) {
                // With a startValue of 3, ticks are posted at 0, 1, 2 and 3 seconds, four in all,
                // so the last one lands when the count should read zero.
                handler.postDelayed(tickTask, (i * 1000).toLong())
            }
        }
        hideProgress()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val inGameAdsFlag = remoteConfig.getString("in_game_ads")

        // The remote flag decides the ads: "yes" always loads the banner, "yes_wont_spend" loads
        // it only for users marked wontSpend, and any other value shows none.
        if (inGameAdsFlag == "yes") {
            AdHelper.loadAd(findViewById<AdView>(R.id.adView))
        } else if (inGameAdsFlag == "yes_wont_spend") {
            if (MainApplication.wontSpend) {
                AdHelper.loadAd(findViewById<AdView>(R.id.adView))
            }
        }

        val params = Bundle()
        params.putLong("PLAYER_AMOUNT", playerList.connectedPlayers.size.toLong())
        AnalyticsHelper.logEvent(applicationContext, "GAME", params)
    }

    /**
     * Runs on both host and client; the caller receives the players list under the same
     * "playersInfo" key that startGame used to pass it in.
     */
    override fun finish() {
        val result = Intent()
        result.putExtra("playersInfo", GsonProvider.gson.toJson(playerList))
        setResult(RESULT_OK, result)
        super.finish()
    }

    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }

    fun addGameLogRow() {
        val logContainer = findViewById<LinearLayout>(R.id.gameLogContainer)
        // The log keeps at most eight rows. When eight exist, the oldest row at index 7 is removed
        // before the newest is put at index 0, so the count stays at eight.
        if (logContainer.childCount >= 8) {
            findViewById<LinearLayout>(R.id.gameLogContainer).removeViewAt(7)
        }

        findViewById<LinearLayout>(R.id.gameLogContainer).addView(
                layoutInflater.inflate(R.layout.row_game_log, findViewById<LinearLayout>(R.id.gameLogContainer), false).apply {
                    // Inside apply this is the inflated row's own findViewById, not the
                    // activity's.
                    val labelLog = findViewById<TextView>(R.id.lblLog)

                    labelLog.text = HtmlUtils.fromHtml(gameViewModel.lastGameLogHtml)
                }, 0)

        // The newest row sits at the top, so the scroll goes back to the top to show it.
        findViewById<ScrollView>(R.id.contentScrollView).smoothScrollTo(0, 0)

    }

    /**
     * Only routes each message. Every handler checks the role and gameId again, so messages from
     * another game or meant for the other role are dropped there.
     */
    override fun onMessage(message: BaseMessage) {
        super.onMessage(message)
        when (message) {
            is GameUpdateMessage -> {
                onGameUpdate(message)
            }
            is SendGuessHelpMessage -> {
                onGuessHelpMessage(message)
            }
            is GuessMessage -> {
                onGuessMessage(message)
            }
            is EndGameMessage -> {
                onGameOver(message)
            }
        }
    }

    override fun onAction(v: View, viewModel: ItemAction) {
        when (viewModel) {
            is GameViewModel.RowModel.CellModel -> {
                val msg = GuessMessage(
                        payload = GuessMessage.GuessPayload(
                                row = viewModel.row,
                                column = viewModel.column
                        )
                )

                // The host runs its own taps through the same path as remote guesses, so one set
                // of rules applies to everyone.
                if (MainApplication.isHost) {
                    onGuessMessage(msg)
                } else {
                    sendMessage(msg)
                }
            }

            is GameViewModel.GuessHelpModel -> {
                val msg = SendGuessHelpMessage(
                        payload = SendGuessHelpMessage.GuessHelpPayload(
                                help = viewModel.help,
                                wordAmount = viewModel.wordAmount
                        )
                )

                if (MainApplication.isHost) {
                    onGuessHelpMessage(msg)
                } else {
                    sendMessage(msg)
                }

                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // Hides the keyboard after a hint is submitted; when nothing has focus, a new
                // unattached View gives the window token instead.
                inputManager?.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
            }
        }
    }

    /**
     * Flashes the card between its current colour and a lighter one, then hands control to action.
     * For example, a start colour of 0xFF336699 plus 0xFF666666 gives per-channel sums capped at
     * the white target: alpha stays 0xFF, red 0x99, green 0xCC, and blue is clamped to 0xFF. A
     * null card starts from colour 0.
     */
    fun animateCardColor(cardView: CardView?, action: () -> Unit) {
        val startColor = ((cardView?.cardBackgroundColor)?.defaultColor) ?: 0
        val endColor = Color.WHITE
        val addColor = Color.parseColor("#666666")
        var eAlpha = (startColor shr 24) and 0xFF
        eAlpha += (addColor shr 24) and 0xFF
        eAlpha = Math.min(eAlpha, (endColor shr 24) and 0xFF)
        var eRed = (startColor shr 16) and 0xFF
        eRed += (addColor shr 16) and 0xFF
        eRed = Math.min(eRed, (endColor shr 16) and 0xFF)
        var eGreen = (startColor shr 8) and 0xFF
        eGreen += (addColor shr 8) and 0xFF
        eGreen = Math.min(eGreen, (endColor shr 8) and 0xFF)
        var eBlue = (startColor shr 0) and 0xFF
        eBlue += (addColor shr 0) and 0xFF
        eBlue = Math.min(eBlue, (endColor shr 0) and 0xFF)
        val interColor = Color.argb(eAlpha, eRed, eGreen, eBlue)

        val anim = ObjectAnimator.ofObject(cardView, "cardBackgroundColor",
                ArgbEvaluator(),
                startColor,
                interColor).apply {
            duration = 350
            interpolator = LinearInterpolator()
            // With repeatCount 2 and REVERSE, the colour goes start→light→start→light over three
            // 350 ms runs (1050 ms), then the listener built from action is attached to that
            // animator.
            repeatCount = 2
            repeatMode = ValueAnimator.REVERSE
            addListener(AnimatorEndListener(action))
        }

        anim.start()
    }

    fun getBoardCell(row: Int, col: Int): EasyFlipView? {
        // ViewGroup.getChildAt returns null for an index out of range, so a bad row or column, or
        // a child of another type, gives null instead of throwing.
        return (findViewById<LinearLayout>(R.id.gameBoard).getChildAt(row) as? LinearLayout)?.getChildAt(col) as? EasyFlipView
    }

    fun onGameUpdate(msg: GameUpdateMessage) {
        // Clients only: the host is the source of these updates and has already applied them.
        if (MainApplication.isHost) return
        if (msg.gameId != MainApplication.gameId) return

        // Counts as a change when either the role in turn or the team in turn differs from what
        // this device last showed.
        val userTurnChanged = !(gameViewModel.getCurrentTurn() == msg.payload.gameState.getCurrentTurn()
                && gameViewModel.getCurrentTeam() == msg.payload.gameState.getCurrentTeam())

        val helperListTurn = msg.payload.gameState.getCurrentTurn() == GameViewModel.TurnRole.HELPERS

        var wasAnimatingCard = false

        val gameBoardSize = msg.payload.gameState.board.size * msg.payload.gameState.board[0].size
        // True when the two teams' remaining words together are fewer than the board's cells; for
        // example, on a 5×5 board with 9 and 8 left, 17 < 25 gives true. The board must have at
        // least one row, or board[0] throws.
        val wasFinalRound = (msg.payload.gameState.remainingTeam1Words + msg.payload.gameState.remainingTeam2Words) < gameBoardSize

        if (userTurnChanged) {
            val timeChip = findViewById<Chip>(R.id.chipRemainingTime)
            timeChip.setChipBackgroundColor(ColorStateList.valueOf(chipNormalColor))
            setGuessTimeLimit(gameViewModel.guessHelpTimeLimit)

            val belongsToTeam = msg.payload.gameState.getCurrentTeam() == MainApplication.team
            val isThreePlayerVariantAndIsNotGuesser = msg.payload.gameState.isThreePlayerVariant && !msg.payload.gameState.isPlayerGuessHelper()

            // Vibrates for the team in turn, or for any non-helper in the three-player variant,
            // and only when the phase fits the player's role: helpers on the helpers' turn, and
            // guessers otherwise.
            if ((belongsToTeam || isThreePlayerVariantAndIsNotGuesser) && (helperListTurn == msg.payload.gameState.isPlayerGuessHelper())) {
                vibrateOnTurnChange()
            }

            // Takes the host's time limit only once; a limit of 0 means no timer, so the chip is
            // hidden for good.
            if (!helpTimerStarted) {
                if (msg.payload.gameState.guessHelpTimeLimit != 0) {
                    setGuessTimeLimit(msg.payload.gameState.guessHelpTimeLimit)
                    startHelpTimer()
                } else {
                    findViewById<Chip>(R.id.chipRemainingTime).visibility = View.GONE
                }

                setHelpTimerStarted(true)
            }
        }

        // The turn comparison above has to read the old model, so it must run before this line
        // replaces it with the host's state.
        gameViewModel.updateFrom(msg.payload.gameState)

        if (userTurnChanged) updateStatusBarColor()

        for (i in 0..(gameViewModel.board.size - 1)) {
            for (j in 0..(gameViewModel.board[i].size - 1)) {
                val cell = getBoardCell(i, j)
                // Only cards still face down on screen but uncovered in the new state are
                // animated, so cards revealed earlier are not flashed again.
                if (cell?.currentFlipState == EasyFlipView.FlipState.FRONT_SIDE) {
                    if (gameViewModel.board[i][j].wasUncovered) {
                        // Only the first newly uncovered card reacts to the end of its flip
                        if (!wasAnimatingCard) {
                            // The flip listener goes on only the first such card this update, so
                            // turn and final-round handling after the flip runs once even when
                            // several cards turn at once.
                            cell.setOnFlipListener(CardFlipListener(this, helperListTurn, userTurnChanged, wasFinalRound, i, j))
                            wasAnimatingCard = true
                        }

                        // Relies on the flip view's layout: the child at index 1 is a FrameLayout
                        // whose first child is the CardView that gets tinted.
                        val cellBackground = (((cell.getChildAt(1) as? FrameLayout)?.getChildAt(0) as? CardView))
                        animateCardColor(cellBackground, FlipViewResetter(cell))
                    }
                }
            }
        }

        addGameLogRow()
    }

    fun onGuessMessage(msg: GuessMessage) {
        if (!MainApplication.isHost) return
        if (msg.gameId != MainApplication.gameId) return

        // Guesses count only during the guessers' phase, from the team in turn (any team in the
        // three-player variant), and never from either team's guess helper.
        if (gameViewModel.getCurrentTurn() != GameViewModel.TurnRole.GUESSERS) return
        if (gameViewModel.getCurrentTeam() != playerList.getPlayerTeam(msg.userId) && !gameViewModel.isThreePlayerVariant) return

        if (msg.userId == gameViewModel.team1GuessHelperId) return
        if (msg.userId == gameViewModel.team2GuessHelperId) return

        // Out-of-range coordinates and cards already uncovered end the guess here without changing
        // state.
        val cell = gameViewModel.rows.getOrNull(msg.payload.row)?.columns?.getOrNull(msg.payload.column) ?: return
        if (cell.wasUncovered) return

        cell.wasUncovered = true

        var didGuessCorrectly = true
        var turnChanged = false

        cell.parentVM?.get()?.run {
            // Revealing the other team's word or a neutral word sets the remaining guesses to 0,
            // so the decrement below takes them below zero and the turn passes. Revealing the own
            // team's word with 2 guesses left leaves 1, and the turn goes on.
            when (cell.getCellTeam()) {
                PlayersInfoModel.PlayerModel.Team.TEAM_1 -> {
                    remainingTeam1Words -= 1
                    if (getCurrentTeam() == PlayersInfoModel.PlayerModel.Team.TEAM_2) {
                        currentRemainingGuesses = 0
                        didGuessCorrectly = false
                    }
                }
                PlayersInfoModel.PlayerModel.Team.TEAM_2 -> {
                    remainingTeam2Words -= 1
                    if (getCurrentTeam() == PlayersInfoModel.PlayerModel.Team.TEAM_1) {
                        currentRemainingGuesses = 0
                        didGuessCorrectly = false
                    }
                }
                PlayersInfoModel.PlayerModel.Team.NEUTRAL -> {
                    currentRemainingGuesses = 0
                    didGuessCorrectly = false
                }
                PlayersInfoModel.PlayerModel.Team.BAD_HACKER -> {
                    didUncoverBadHacker = true
                    // The team that revealed this card loses, so the win goes to the opposite
                    // team.
                    winningTeam = getCurrentTeam().opposite().id
                    didGuessCorrectly = false
                }
            }

            // A team whose word count reaches zero wins at once, even when the other team revealed
            // its last word; team 1 is checked first.
            if (remainingTeam1Words == 0) {
                winningTeam = PlayersInfoModel.PlayerModel.Team.TEAM_1.id
            } else if (remainingTeam2Words == 0) {
                winningTeam = PlayersInfoModel.PlayerModel.Team.TEAM_2.id
            } else {
                currentRemainingGuesses -= 1
                if (currentRemainingGuesses <= 0) {
                    advanceTurn(null)
                    turnChanged = true
                }
            }

            notifyChange()
        }

        cell.notifyChange()

        // Clients read this from the broadcast state; showTapFeedback takes the same kind of flag.
        gameViewModel.lastPlayerGuessedRight = didGuessCorrectly

        val timeChip = findViewById<Chip>(R.id.chipRemainingTime)
        timeChip.setChipBackgroundColor(ColorStateList.valueOf(chipNormalColor))
        setGuessTimeLimit(gameViewModel.guessHelpTimeLimit)

        // Animation, logging and broadcast happen only while the game goes on; otherwise the host
        // ends the game instead.
        if ((gameViewModel.didUncoverBadHacker || gameViewModel.winningTeam != null).not()) {
            getBoardCell(msg.payload.row, msg.payload.column)?.let { cell ->
                if (cell.currentFlipState == EasyFlipView.FlipState.FRONT_SIDE) {
                    cell.setOnFlipListener(RevealCardListener(this, didGuessCorrectly, msg))
                    val cellBackground = (((cell.getChildAt(1) as? FrameLayout)?.getChildAt(0) as? CardView))
                    // The host animates its own board here, the same way clients do in
                    // onGameUpdate, because the host does not apply its own broadcasts.
                    animateCardColor(cellBackground, FlipViewResetAction(cell))
                }
            }

            val correctlyText = if (didGuessCorrectly) getString(R.string.correctly) else getString(R.string.incorrectly)
            gameViewModel.lastGameLogHtml = getString(R.string.x_x_guessed_x, playerList.getUserName(msg.userId), correctlyText, cell.word)

            if (turnChanged) {
                // By now advanceTurn has run, so the current team is the one taking over, and that
                // team is named in the log.
                val teamName = if (gameViewModel.getCurrentTeam() == PlayersInfoModel.PlayerModel.Team.TEAM_1) {
                    getString(R.string.team_1)
                } else {
                    getString(R.string.team_2)
                }

                gameViewModel.lastGameLogHtml += "\n" + getString(R.string.turn_changed_to_x, teamName)
            }

            refreshBoard(turnChanged)
        } else {
            val winEndMsg = EndGameMessage(
                    payload = EndGameMessage.EndGamePayload(
                            winningTeam = gameViewModel.winningTeam ?: PlayersInfoModel.PlayerModel.Team.TEAM_1.id,
                            players = playerList.players
                    )
            )

            // The host sends the end message to the others and then handles it itself, since it
            // does not receive its own broadcasts.
            sendMessage(winEndMsg)
            onGameOver(winEndMsg)
        }

    }

    fun onGuessHelpMessage(msg: SendGuessHelpMessage) {
        if (!MainApplication.isHost) return
        if (msg.gameId != MainApplication.gameId) return

        if (gameViewModel.getCurrentTurn() != GameViewModel.TurnRole.HELPERS) return
        // A hint is taken only in the helpers' phase and only from a member of the team in turn;
        // unlike guesses, the three-player variant gets no exception here.
        if (gameViewModel.getCurrentTeam() != playerList.getPlayerTeam(msg.userId)) return

        val timeChip = findViewById<Chip>(R.id.chipRemainingTime)
        timeChip.setChipBackgroundColor(ColorStateList.valueOf(chipNormalColor))
        setGuessTimeLimit(gameViewModel.guessHelpTimeLimit)

        // The turn moves before the hint is stored, so the broadcast sent from refreshBoard
        // carries both the new turn and the hint.
        gameViewModel.advanceTurn(msg)

        gameViewModel.currentGuessHelp.run {
            help = msg.payload.help
            wordAmount = msg.payload.wordAmount
            notifyChange()
        }

        val teamName = if (playerList.getPlayerTeam(msg.userId) == PlayersInfoModel.PlayerModel.Team.TEAM_1) {
            getString(R.string.team_1)
        } else {
            getString(R.string.team_2)
        }

        gameViewModel.lastGameLogHtml = getString(R.string.x_sent_hint_for_team_x, playerList.getUserName(msg.userId), teamName)

        refreshBoard(turnChanged = true)
    }

    fun onGameOver(msg: EndGameMessage) {
        if (msg.gameId != MainApplication.gameId) return

        if (!MainApplication.isHost) {
            // Clients take the host's final player list, so the result that finish returns is the
            // same on every device.
            playerList.setPlayers(msg.payload.players)
        }

        setExiting(true)

        vibrateOnTurnChange()

        // No dialog is shown once the activity is finishing, since it would open on a closing
        // window.
        if (!isFinishing) {
            // The message uses the winning team's numeric id as text.
            val message = getString(R.string.team_x_won, msg.payload.winningTeam.toString())
            alert(Appcompat, message, null, GameOverDialogInit(this)).show()
        }
    }

    /**
     * Host-side: after any state change it rebuilds the board, sends the whole view model to every
     * client, and shows the newest log row locally.
     */
    fun refreshBoard(turnChanged: Boolean = false) {
        val helperListTurn = gameViewModel.getCurrentTurn() == GameViewModel.TurnRole.HELPERS

        if (turnChanged) {
            val belongsToTeam = MainApplication.team == gameViewModel.getCurrentTeam()
            // Same vibration rule as in onGameUpdate, applied here to the host's own player.
            val isThreePlayerVariantAndIsNotGuesser = gameViewModel.isThreePlayerVariant && !gameViewModel.isPlayerGuessHelper()

            if ((belongsToTeam || isThreePlayerVariantAndIsNotGuesser) && (helperListTurn == gameViewModel.isPlayerGuessHelper())) {
                vibrateOnTurnChange()
            }
            updateStatusBarColor()
        }

        gameViewModel.rebuildBoard()

        val msg = GameUpdateMessage(
                payload = GameUpdateMessage.GameStatePayload(gameState = gameViewModel)
        )

        sendMessage(msg)
        addGameLogRow()
    }

    /**
     * Both drawables are started only when they are Animatable; otherwise the image is only shown.
     */
    fun showTapFeedback(isOK: Boolean) {
        if (isOK) {
            findViewById<ImageView>(R.id.imgUserTapFeedback).run {
                setImageDrawable(okAnimation)
                (okAnimation as? Animatable)?.start()
            }
        } else {
            findViewById<ImageView>(R.id.imgUserTapFeedback).run {
                setImageDrawable(wrongAnimation)
                (wrongAnimation as? Animatable)?.start()
            }
        }
    }

    fun vibrateFor(milliseconds: Long) {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibrationEffect)
        } else {
            // Before API 26 only a duration can be given, so the device's default strength is
            // used.
            @Suppress("DEPRECATION")
            vibrator.vibrate(milliseconds)
        }
    }

    companion object {
        /**
         * Serialises the players, and the game model when there is one, as JSON extras; the
         * activity result later returns the players under the same key.
         */
        fun startGame(activity: Activity, playersInfo: PlayersInfoModel, gameViewModel: GameViewModel?, requestCode: Int) {
            val intent = Intent(activity, GameActivity::class.java)
            intent.putExtra("playersInfo", GsonProvider.gson.toJson(playersInfo))
            if (gameViewModel != null) {
                intent.putExtra("gameModel", GsonProvider.gson.toJson(gameViewModel))
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
