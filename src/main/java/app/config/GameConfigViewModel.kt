/*
 * Holds the settings for a new game: grid size, word counts per team, bad hackers, guess-help
 * limits, visibility flags and selected packs, with the annotated fields exposed to Gson. The can*
 * checks decide whether a counter may move, keeping team words plus bad hackers within rows times
 * columns. setGameId and validateGameId share the showError flag and call notifyChange so bound
 * views refresh.
 */
package app.config

import androidx.databinding.ObservableArrayList
import app.base.ItemAction
import app.base.ViewActionListener
import com.google.android.gms.common.annotation.KeepName
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.annotations.Expose
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_config.GameConfigActivity
import java.lang.ref.WeakReference
import kotlin.random.Random

/**
 * With the defaults, a 6 x 4 grid gives 24 cells, of which 9 + 8 + 1 = 18 go to the two teams and
 * the bad hacker, leaving 6.
 */
data class GameConfigViewModel(
        // Random four-digit id, zero-padded
        @field:KeepName
        @JvmField
        @Expose
        var gameId: String = Random.nextInt(0, 10000)
                .toString().padStart(4, '0'),

        @JvmField
       
        @field:KeepName @Expose var guessHelpTimeLimit: Int = 0,

        @JvmField
       
        @field:KeepName @Expose var rows: Int = 6,
        @JvmField
       
        @field:KeepName @Expose var columns: Int = 4,
        @JvmField
       
        @field:KeepName @Expose var team1WordAmount: Int = 9,
        @JvmField
       
        @field:KeepName @Expose var team2WordAmount: Int = 8,
        @JvmField
       
        @field:KeepName @Expose var badHackerAmount: Int = 1,
        @JvmField
       
        @field:KeepName @Expose var randomGuesser: Boolean = false,
        @JvmField
       
        @field:KeepName @Expose var playersCanPickTeam: Boolean = true,
        @JvmField
       
        @field:KeepName @Expose var teamsCanSeeOtherTeam: Boolean = true,
        @JvmField
       
        @field:KeepName @Expose var teamsCanSeeNeutral: Boolean = true,
        @JvmField
       
        @field:KeepName @Expose var teamsCanSeeBadHackers: Boolean = true,
        @JvmField
       
        @field:KeepName @Expose var maxGuessHelpWordAmount: Int = 1,

        @JvmField
        @field:KeepName @Expose
        var selectedPacks: ArrayList<String> = arrayListOf("default_pack"),

        @field:KeepName
        @JvmField
        @Expose
        var shouldShowAdvancedSettings: Boolean = false

) : ItemAction() {

    /**
     * Set only by validateGameId on a blank id and cleared only by setGameId on non-blank text.
     */
    @JvmField
   
    var showError: Boolean = false

    @JvmField
   
    val gridSizes = arrayOf(
            "4 x 3",
            "4 x 4",
            "5 x 3",
            "5 x 4",
            "6 x 3",
            "6 x 4",
            "7 x 3",
            "7 x 4",
            "8 x 3",
            "8 x 4",
            "9 x 3",
            "9 x 4",
            "10 x 3",
            "10 x 4"
            )

    /**
     * Starts empty; nothing in this class fills it.
     */
    @JvmField
   
    val expansionPacks = ObservableArrayList<ExpansionPack>()

    /**
     * The defaults match the "default_pack" id that selectedPacks starts with.
     */
    data class ExpansionPack(
            @JvmField
           
            val displayName: String = "Default",
            @JvmField
           
            val id: String = "default_pack",

            @JvmField
           
            var selected: Boolean = false,
            @JvmField
           
            var wasBought: Boolean = false

    ): ItemAction()

    // Maps a picker index to a time limit in milliseconds; unknown indexes leave it unchanged
    fun setGuessHelpTimeLimitIndex(index: Int) {

        // For example, index 3 gives 90000 ms, which is 90 seconds.
        when (index) {
            0 -> guessHelpTimeLimit = 0
            1 -> guessHelpTimeLimit = 30000
            2 -> guessHelpTimeLimit = 60000
            3 -> guessHelpTimeLimit = 90000
            4 -> guessHelpTimeLimit = 120000
            5 -> guessHelpTimeLimit = 150000
            6 -> guessHelpTimeLimit = 180000
            7 -> guessHelpTimeLimit = 300000
        }
    }

    fun canAddBadHacker(): Boolean {
        // The strict less-than lets bad hackers fill every free cell but no more. With the
        // defaults, 24 - 9 - 8 = 7, so adding stops once the count reaches 7.
        return badHackerAmount < getCellCount() - team1WordAmount - team2WordAmount
    }

    fun getCellCount(): Int {
        return rows * columns
    }

    fun canDecreaseGuessHelpWords(): Boolean {
        // Together with canIncreaseGuessHelpWords, this keeps the count within 1 to 99.
        return maxGuessHelpWordAmount > 1
    }

    fun canIncreaseGuessHelpWords(): Boolean {
        return maxGuessHelpWordAmount < 99
    }


    fun canDecreaseTeam1Words(): Boolean {
        return team1WordAmount > 1
    }

    fun canIncreaseTeam1Words(): Boolean {
        // With the defaults, 24 - 8 - 1 = 15, so team 1 can grow from 9 up to 15.
        return team1WordAmount < (getCellCount() - team2WordAmount - badHackerAmount)
    }

    fun canDecreaseTeam2Words(): Boolean {
        return team2WordAmount > 1
    }

    fun canIncreaseTeam2Words(): Boolean {
        return team2WordAmount < (getCellCount() - team1WordAmount - badHackerAmount)
    }

    /**
     * A blank entry leaves showError as it was, so an error already shown stays until real text
     * arrives.
     */
    fun setGameId(text: CharSequence) {
        gameId = text.toString()

        if (!gameId.isBlank()) {
            showError = false
        }
        notifyChange()
    }

    fun validateGameId(parent: WeakReference<ViewActionListener>): Boolean {

        // If the activity is gone or is another type, validation is skipped and the id counts as
        // valid.
        val activity = parent.get() as? GameConfigActivity ?: return true

        if (gameId.isBlank()) {

            showError = true
            // The error text is only set when the layout is found.
            activity.findViewById<TextInputLayout?>(R.id.gameIdTextInput)
                    ?.error = activity.getString(R.string.complete_this_field_error)

            notifyChange()

            return false
        }

        return true
    }

    fun hasBadHackers(): Boolean {
        return badHackerAmount > 0
    }
}
