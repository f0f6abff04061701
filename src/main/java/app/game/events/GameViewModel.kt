/*
 * Holds the shared state of one game round (board cells, whose team and turn it is, the current
 * guess help, remaining words, winner and visibility rules) and exposes it to data binding through
 * ObservableModel.notifyChange. startGame builds rows of CellModel from word packs, and updateFrom
 * copies state from another GameViewModel, reading that model's board list. Board is the list form
 * of rows and is refreshed by rebuildBoard. Rows and cells hold WeakReferences back to this model,
 * so their color and visibility queries can read its scheme, rules and helper ids. advanceTurn and
 * onTimeExpired move play between helpers and guessers and between teams.
 */
package app.game.events

import android.app.Activity
import android.content.Context
import androidx.databinding.ObservableArrayList
import app.base.ObservableModel
import app.config.GameConfigViewModel
import app.connectivity.message.SendGuessHelpMessage
import app.lobby.players.PlayersInfoModel
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import java.lang.ref.WeakReference

data class GameViewModel(

    // Core Persisted Game Data
    @JvmField
   
    @Expose @KeepName var currentTeamId: Int = PlayersInfoModel.PlayerModel.Team.TEAM_1.id,
    @JvmField
   
    @Expose @KeepName var currentTurnId: String = TurnRole.HELPERS.id,
    @JvmField
   
    @Expose @KeepName var currentGuessHelp: GuessHelpModel = GuessHelpModel(),
    @JvmField
   
    @Expose @KeepName var currentRemainingGuesses: Int = 1,
    @JvmField
   
    @Expose @KeepName var team1GuessHelperId: String = "",
    @JvmField
   
    @Expose @KeepName var team2GuessHelperId: String = "",
    @JvmField
   
    @Expose @KeepName var remainingTeam1Words: Int = 1,
    @JvmField
   
    @Expose @KeepName var remainingTeam2Words: Int = 1,
    @JvmField
   
    @Expose @KeepName var winningTeam: Int? = null,
    @JvmField
   
    @Expose @KeepName var didUncoverBadHacker: Boolean = false,
    @JvmField
   
    @Expose @KeepName var guessHelpTimeLimit: Int = 0,
    @JvmField
   
    @Expose @KeepName var guessHelpWordAmount: Int = 0,
    @JvmField
   
    @Expose @KeepName var startTime: Int = 3,
    val colorScheme: GameColorScheme? = null,

    // Game Rules
    @JvmField
   
    @Expose @KeepName var teamsCanSeeOtherTeam: Boolean = true,
    @JvmField
   
    @Expose @KeepName var teamsCanSeeNeutral: Boolean = true,
    @JvmField
   
    @Expose @KeepName var teamsCanSeeBadHackers: Boolean = true,
    @JvmField
   
    @Expose @KeepName var isThreePlayerVariant: Boolean = false,

    // Game Log (HTML string)
    @JvmField
   
    @Expose @KeepName var lastGameLogHtml: String = "",
    @JvmField
   
    @Expose @KeepName var lastPlayerGuessedRight: Boolean = false

): ObservableModel() {

    // List form of rows, set only by rebuildBoard, so it lags rows until that runs; updateFrom
    // reads the other model's board, not its rows.
    @JvmField
   
    @Expose @KeepName var board: List<List<RowModel.CellModel>> = emptyList()

    // advanceTurn and onTimeExpired reset help to empty and wordAmount to 1 whenever the turn
    // passes to the other team.
    data class GuessHelpModel(
        @JvmField
       
        @Expose @KeepName var wordAmount: Int = 1,
        @JvmField
       
        @Expose @KeepName var help: String = ""
    ): ObservableModel()

    // One board row: columns holds its cells in column order, and parentVM is a WeakReference so
    // the row does not keep the model alive.
    class RowModel(
        @JvmField
       
        val columns: ObservableArrayList<CellModel>,
        @JvmField
       
        val parentVM: WeakReference<GameViewModel>
    ): ObservableModel() {

        // Row and column are the cell's indices within rows and columns, and updateFrom uses them
        // to find the matching incoming cell; teamId is a PlayersInfoModel team id.
        class CellModel(
            @JvmField
           
            @Expose @KeepName val row: Int = 0,
            @JvmField
           
            @Expose @KeepName val column: Int = 0,
            @JvmField
           
            @Expose @KeepName var teamId: Int = 1,
            @JvmField
           
            @Expose @KeepName var wasUncovered: Boolean = false,
            @JvmField
           
            @Expose @KeepName val word: String = "",
            @JvmField
           
            var parentVM: WeakReference<GameViewModel>?
        ): ObservableModel() {

            @JvmField
           
            @Expose @KeepName var shouldShowCard: Boolean = true

            /**
             * Reads the scheme through parentVM; a null parentVM, a cleared reference or a model
             * without colorScheme all end in a NullPointerException from !!, so callers need a
             * live parent that has a scheme.
             */
            fun getColorScheme(): GameColorScheme = parentVM?.get()?.colorScheme!!
            fun getCellTeam() = PlayersInfoModel.PlayerModel.Team.fromId(teamId)
            /**
             * The when has no else branch, so it must name every Team value; a new team needs a
             * branch here.
             */
            fun getCellColors(): Pair<Int, Int> = when (getCellTeam()) {
                PlayersInfoModel.PlayerModel.Team.BAD_HACKER -> getColorScheme().hackerColor
                PlayersInfoModel.PlayerModel.Team.TEAM_1 -> getColorScheme().team1Color
                PlayersInfoModel.PlayerModel.Team.TEAM_2 -> getColorScheme().team2Color
                PlayersInfoModel.PlayerModel.Team.NEUTRAL -> getColorScheme().neutralColor
            }

            /**
             * Checks run in order and the first match hides the cell, and a null or cleared
             * parentVM hides it at the first check. Uncovered cells pass every later check because
             * each requires !wasUncovered. For a covered cell seen by a guess helper with
             * teamsCanSeeNeutral false, a NEUTRAL cell returns true at the second rule, while with
             * all three rules true any covered cell returns false.
             */
            fun isHiddenToViewer(): Boolean {
                // Covered cells are hidden from everyone but a guess helper
                if (wasUncovered || parentVM?.get()?.isPlayerGuessHelper() ?: return true) {}
                else return true
                // Even a guess helper does not see covered BAD_HACKER cells when this rule is off.
                if(parentVM?.get()?.teamsCanSeeBadHackers == false && getCellTeam() == PlayersInfoModel.PlayerModel.Team.BAD_HACKER && !wasUncovered)  {
                    return true
                }
                if(parentVM?.get()?.teamsCanSeeNeutral == false && getCellTeam() == PlayersInfoModel.PlayerModel.Team.NEUTRAL && !wasUncovered)  {
                    return true
                }
                // Compares with MainApplication.team, so when this rule is off, any covered cell
                // of another team (neutral and bad hacker included) is hidden.
                if(parentVM?.get()?.teamsCanSeeOtherTeam == false && getCellTeam() != MainApplication.team && !wasUncovered){
                    return true
                }
                return false
            }

            /**
             * Compares the stored fields and the parentVM reference but leaves shouldShowCard out.
             * WeakReference keeps identity equality, so cells holding different reference objects
             * are unequal even when both point to the same model.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CellModel) return false
                return row == other.row &&
                        column == other.column &&
                        teamId == other.teamId &&
                        wasUncovered == other.wasUncovered &&
                        word == other.word &&
                        parentVM == other.parentVM
            }

            /**
             * Mixes the same fields as equals with the 31 multiplier so equal cells hash alike;
             * parentVM contributes the reference object's identity hash.
             */
            override fun hashCode(): Int {
                var result = row
                result = 31 * result + column
                result = 31 * result + teamId
                result = 31 * result + (if (wasUncovered) 1 else 0)
                result = 31 * result + word.hashCode()
                result = 31 * result + (parentVM?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "CellModel(row=$row, column=$column, teamId=$teamId, wasUncovered=$wasUncovered, word=$word, parentVM=$parentVM)"
            }
        }

        // Rows are equal when their cell lists match element by element under CellModel.equals and
        // they hold the same parentVM reference object.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RowModel) return false
            return columns == other.columns &&
                    parentVM == other.parentVM
        }

        override fun hashCode(): Int {
            var result = columns.hashCode()
            result = 31 * result + parentVM.hashCode()
            return result
        }

        override fun toString(): String {
            return "RowModel(columns=$columns, parentVM=$parentVM)"
        }
    }

    // Observable board read by bindings; startGame assigns a new list, while updateFrom either
    // refills this list or mutates its cells in place.
    @JvmField
   
    var rows = ObservableArrayList<RowModel>()
    // Copies each row's cells into a new list, so board shares the same CellModel objects with
    // rows; returns this for chaining.
    fun rebuildBoard(): GameViewModel{
        board = rows.map { it.columns.toMutableList() }
        return this
    }



    // fromId falls back to GUESSERS for an unknown id, so an unrecognised currentTurnId is treated
    // as the guessers' turn.
    enum class TurnRole(val id: String) {
        GUESSERS("guessers"),
        HELPERS("helpers");
        companion object {
            fun fromId(id: String) = entries.find { it.id == id } ?: GUESSERS
        }
    }

    // Fills rows with getCellCount() distinct words and gives each cell a random team among those
    // with quota left, then sets the remaining word counts and the log line. Turn, team and helper
    // fields are not touched here.
    fun startGame(
        context: Context,
        gameConfig: GameConfigViewModel
    ){
        // Words from every selected pack go into one list with repeats kept, so random() draws a
        // word found in several packs more often.
        val words = gameConfig.selectedPacks.flatMap { WordLoader.loadWords(context, it) }

        //gather words
        val uniqueWords = mutableSetOf<String>().apply {
            // Packs can share words, so the set rejects repeats until getCellCount() distinct
            // words are drawn; there must be that many distinct words to draw from.
            if(words.toSet().size >= gameConfig.getCellCount()) while (this.size < gameConfig.getCellCount()) {
                val word = words.random()
                if (!this.contains(word)) add(word)
            }
        }.toList().shuffled()

        //build board
        //remaining cells
        // Create a mutable list to hold the rows
        var rows = ObservableArrayList<RowModel>()
        // Neutral quota is what the cell count leaves after both teams and the bad hackers: 25
        // cells with 9 and 8 team words and 1 bad hacker leave 7 neutral.
        var neutralCount = gameConfig.getCellCount() - gameConfig.team1WordAmount - gameConfig.team2WordAmount - gameConfig.badHackerAmount
        var targetTeam1Amount = gameConfig.team1WordAmount
        var targetTeam2Amount = gameConfig.team2WordAmount
        var badHackerCount = gameConfig.badHackerAmount
        (0 until gameConfig.rows).forEach { row ->
            //build column
            val words = uniqueWords.subList(row * gameConfig.columns, (row * gameConfig.columns) + gameConfig.columns)
            // Row r takes the shuffled words from index r*columns up to r*columns+columns; with 5
            // columns, row 2 takes indices 10 to 14.
            val columns = ObservableArrayList<RowModel.CellModel>().apply {
                addAll(words
                    .withIndex()
                    .map { wordModel ->
                        val cellTeam =

                            //gather teams that still need cells
                            PlayersInfoModel.PlayerModel.Team.values().filter {
                                // Only teams whose counter is still positive are candidates, and
                                // random() picks one uniformly among them. When all four quotas
                                // start at zero or above, they sum to the cell count, so every
                                // cell finds a candidate and every quota ends at zero.
                                when (it) {
                                    PlayersInfoModel.PlayerModel.Team.BAD_HACKER -> badHackerCount > 0
                                    PlayersInfoModel.PlayerModel.Team.TEAM_1 -> 0 < targetTeam1Amount
                                    PlayersInfoModel.PlayerModel.Team.TEAM_2 -> 0 < targetTeam2Amount
                                    PlayersInfoModel.PlayerModel.Team.NEUTRAL -> 0 < neutralCount
                                }
                            }.random().also {
                                // Lowers the chosen team's counter so later cells see the reduced
                                // quota.
                                when(it){
                                    PlayersInfoModel.PlayerModel.Team.BAD_HACKER -> badHackerCount--
                                    PlayersInfoModel.PlayerModel.Team.TEAM_1 -> targetTeam1Amount--
                                    PlayersInfoModel.PlayerModel.Team.TEAM_2 -> targetTeam2Amount--
                                    PlayersInfoModel.PlayerModel.Team.NEUTRAL -> neutralCount--
                                }
                            }


                        //the CellModel
                        RowModel.CellModel(row, wordModel.index, cellTeam.id, false, wordModel.value, WeakReference(this@GameViewModel))
                    }
                )
            }
            // Inserting at index row keeps rows in order, since rows are built from 0 upward.
            rows.add(row, RowModel(columns, WeakReference(this@GameViewModel)))
        }

        // Remaining counts start at the configured team quotas, which equal the team cells just
        // placed.
        remainingTeam1Words = gameConfig.team1WordAmount
        remainingTeam2Words = gameConfig.team2WordAmount

        // Qualified because the local rows variable shadows this field; this assigns a new list
        // object rather than filling the old one.
        this@GameViewModel.rows = rows
        // The log text comes from a string resource filled with MainApplication.userName.
        lastGameLogHtml = context.getString(R.string.game_started_by_x, MainApplication.userName)
    }

    /**
     * When the cell count differs from the incoming board (an empty board counts as 0), the
     * incoming rows replace rows. When the counts match, only wasUncovered is taken from
     * each cell; the local teams and words stay.
     */
    fun updateFrom(newGameData: GameViewModel) {
        //UPDATE BOARD
        if(rows.size * (rows.firstOrNull()?.columns?.size ?: 0) != (newGameData.board.size) * (newGameData.board.firstOrNull()?.size ?: 1)) this@GameViewModel.rows.apply { clear() }.addAll(
            newGameData.board.map { row ->
                app.game.events.GameViewModel.RowModel(
                    ObservableArrayList<RowModel.CellModel>().apply {
                        // Incoming cells are re-pointed at this model, so their color and
                        // visibility lookups read this model's scheme and rules.
                        row.forEach { it.parentVM = WeakReference(this@GameViewModel) }
                        addAll(row)
                    },
                    WeakReference(this@GameViewModel)
                )
            }
        )
        else this@GameViewModel.rows.forEach {
            it.columns.forEach {
                // Looks up the incoming cell by the local cell's row and column, so the incoming
                // board must have at least row+1 rows and column+1 cells in that row.
                it.wasUncovered = newGameData.board[it.row][it.column].wasUncovered
                // Each cell notifies on its own, because wasUncovered changed on that cell's
                // object and not on the model.
                it.notifyChange()
            }
        }

        // Copy the remaining state
        this@GameViewModel.apply {
            currentTeamId = newGameData.currentTeamId
            currentTurnId = newGameData.currentTurnId
            // currentGuessHelp is updated in place rather than replaced, so observers of that
            // object stay attached, and it gets its own notifyChange below.
            currentGuessHelp.help = newGameData.currentGuessHelp.help
            currentGuessHelp.wordAmount = newGameData.currentGuessHelp.wordAmount
            currentGuessHelp.notifyChange()
            currentRemainingGuesses = newGameData.currentRemainingGuesses
            team1GuessHelperId = newGameData.team1GuessHelperId
            team2GuessHelperId = newGameData.team2GuessHelperId
            remainingTeam1Words = newGameData.remainingTeam1Words
            remainingTeam2Words = newGameData.remainingTeam2Words
            winningTeam = newGameData.winningTeam
            didUncoverBadHacker = newGameData.didUncoverBadHacker
            guessHelpTimeLimit = newGameData.guessHelpTimeLimit
            guessHelpWordAmount = newGameData.guessHelpWordAmount
            startTime = newGameData.startTime
            teamsCanSeeOtherTeam = newGameData.teamsCanSeeOtherTeam
            teamsCanSeeNeutral = newGameData.teamsCanSeeNeutral
            teamsCanSeeBadHackers = newGameData.teamsCanSeeBadHackers
            isThreePlayerVariant = newGameData.isThreePlayerVariant
            lastGameLogHtml = newGameData.lastGameLogHtml
            lastPlayerGuessedRight = newGameData.lastPlayerGuessedRight
            // Runs after rows is final so that board matches the merged cells; colorScheme is not
            // copied from the incoming model.
            rebuildBoard()
            notifyChange() // Notify observers
        }
    }

    // Uses the player's colors in the three-player variant for a non-helper, or when the current
    // team equals MainApplication.team, and the opponent's otherwise. Because && binds before ||,
    // the first two tests form one case. The result is the pair's first value, or 0 without a
    // color scheme.
    fun getAppBarColor(): Int = (  if(isThreePlayerVariant && !isPlayerGuessHelper() || getCurrentTeam() == MainApplication.team) getPlayerColors()

    else getOpponentColors())
        ?.first ?: 0

    // In the three-player variant a non-helper follows the current team, while helpers and the
    // two-team game follow MainApplication.team; TEAM_1 gets team1Color, and any other team gets
    // team2Color.
    fun getPlayerColors(): Pair<Int, Int>? =
        if(isThreePlayerVariant && getCurrentTeam() == PlayersInfoModel.PlayerModel.Team.TEAM_1  && !isPlayerGuessHelper()
            || (!isThreePlayerVariant || isPlayerGuessHelper()) && MainApplication.team == PlayersInfoModel.PlayerModel.Team.TEAM_1
        ) colorScheme?.team1Color
        else colorScheme?.team2Color

    // Makes the same choice as getPlayerColors but returns that team's disabled color pair.
    fun getOpponentColors(): Pair<Int, Int>? =
        if(isThreePlayerVariant && getCurrentTeam() == PlayersInfoModel.PlayerModel.Team.TEAM_1  && !isPlayerGuessHelper()
            || (!isThreePlayerVariant || isPlayerGuessHelper()) && MainApplication.team == PlayersInfoModel.PlayerModel.Team.TEAM_1
        ) colorScheme?.team1DisabledColor
        else colorScheme?.team2DisabledColor

    fun getCurrentTeam() = PlayersInfoModel.PlayerModel.Team.fromId(currentTeamId)
    fun getCurrentTurn() = TurnRole.fromId(currentTurnId)

    // A wordAmount of -1 counts as 0, and any other value gives true only when positive: 3 gives
    // true, 0 and -1 give false.
    fun hasGuessHelpWords() = currentGuessHelp.wordAmount.let { if (it != -1) it.toString() else "0" }.toInt() > 0
    // True for 19 and below; 20 already fails.
    fun isGuessHelpUnderLimit() = currentGuessHelp.wordAmount < 20
    // True when the local userId matches either team's helper id; both ids start empty.
    fun isPlayerGuessHelper() = team1GuessHelperId == MainApplication.userId || team2GuessHelperId == MainApplication.userId

    //GAME ACTIONS
    //advance team turn, and guesses
    fun advanceTurn(message: SendGuessHelpMessage?) {
        // Two-step cycle: the helpers' turn goes to the same team's guessers, and the guessers'
        // turn goes to the other team's helpers.
        when(getCurrentTurn()) {

            TurnRole.HELPERS -> {
                currentTurnId = TurnRole.GUESSERS.id
                message?.let {
                    // The guess count comes from the message payload's wordAmount, not from
                    // currentGuessHelp; a null message leaves it unchanged.
                    currentRemainingGuesses = it.payload.wordAmount
                }
            }

            TurnRole.GUESSERS -> {
                currentTurnId = TurnRole.HELPERS.id
                currentTeamId = getCurrentTeam().opposite().id
                currentGuessHelp.help = ""
                currentGuessHelp.wordAmount = 1
            }
        }
        notifyChange()
    }

    // Goes straight to the next team's helpers from either turn role, whereas advanceTurn needs
    // two calls from the helpers' turn.
    fun onTimeExpired(activity: Activity) {
        currentTurnId = TurnRole.HELPERS.id

        // Switch teams
        currentTeamId = getCurrentTeam().opposite().id

        // Reset guess helper info
        currentGuessHelp.help = ""
        currentGuessHelp.wordAmount = 1

        // Update log
        lastGameLogHtml = activity.getString(
            R.string.time_expired_log,
            activity.getString(if (getCurrentTeam() == PlayersInfoModel.PlayerModel.Team.TEAM_1) R.string.team_1 else R.string.team_2)
        )
        // The log line above reads getCurrentTeam() after currentTeamId changed, so it names the
        // team now to play.
        notifyChange()
    }

    /**
     * Splits on spaces, periods and commas; the empty pieces between consecutive separators are
     * not words. With guessHelpWordAmount 2, "red, blue sky" gives ["red", "blue", "sky"], 3 > 2,
     * so the stored help is "red blue" with the punctuation dropped. Text within the limit is
     * stored unchanged. A limit of 0 turns any text with a word in it into an empty string.
     */
    fun setGuessHelpText(text: CharSequence){
        val guessWords =
            text.split(" ",".",",").filter { it.isNotEmpty() }.let {
                // The truncated argument only applies when joinToString gets a limit, so it has no
                // effect here.
                if(it.size > guessHelpWordAmount) it.subList(0, guessHelpWordAmount)
                    .joinToString(separator = " ", prefix = "", postfix = "", truncated = "...")
                else text
            }.toString()
        // Only the help text is set; wordAmount is left as it was.
        currentGuessHelp.help = guessWords
        notifyChange()
    }

}
