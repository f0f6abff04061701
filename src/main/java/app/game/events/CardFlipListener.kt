/*
 * When a card's flip animation completes, shows tap feedback for whether the last player's guess
 * was right, but only if the turn flags and wasFinalRound allow it. For the guess helper, it then
 * schedules FlipHideRunnable, which hides this same card.
 */
package app.game.events

import android.os.Handler
import com.evriren.codehackers.scenes.game.GameActivity
import com.wajahatkarim3.easyflipview.EasyFlipView

class CardFlipListener(
    val activity: GameActivity,
    private val helperListTurn: Boolean,
    private val userTurnChanged: Boolean,
    private val wasFinalRound: Boolean,
    val row: Int,
    val column: Int
) : EasyFlipView.OnFlipAnimationListener {
    override fun onViewFlipCompleted(flipView: EasyFlipView?, newSide: EasyFlipView.FlipState?) {
        // Acts when both flags are set, or neither is and guesses remain; wasFinalRound must also
        // hold.
        if ((helperListTurn && userTurnChanged ||
                !userTurnChanged && !helperListTurn && activity.gameViewModel.currentRemainingGuesses > 0) && wasFinalRound
        ) {
            activity.showTapFeedback(activity.gameViewModel.lastPlayerGuessedRight)

            if (activity.gameViewModel.isPlayerGuessHelper()) {
                // After 1500 ms, FlipHideRunnable reads row and column back from this listener to
                // hide the card; Handler() binds to the calling thread's looper.
                Handler().postDelayed(FlipHideRunnable(this), 1500)
            }
        }
    }
}
