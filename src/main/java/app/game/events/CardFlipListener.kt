package app.game.events

import android.os.Handler
import com.evriren.codehackers.scenes.game.GameActivity
import com.wajahatkarim3.easyflipview.EasyFlipView

class CardFlipListener(
    val activity: GameActivity,
    private val teamTurn: Boolean,
    private val hackerTurn: Boolean,
    private val cardRevealable: Boolean,
    val row: Int,
    val column: Int
) : EasyFlipView.OnFlipAnimationListener {
    override fun onViewFlipCompleted(flipView: EasyFlipView?, newSide: EasyFlipView.FlipState?) {
        // Acts when both flags are set, or neither is and guesses remain; the card must be
        // revealable.
        if ((teamTurn && hackerTurn ||
                !hackerTurn && !teamTurn && activity.gameViewModel.currentRemainingGuesses > 0) && cardRevealable
        ) {
            activity.showTapFeedback(activity.gameViewModel.lastPlayerGuessedRight)

            if (activity.gameViewModel.isPlayerGuessHelper()) {
                // Guess helpers see the card hidden again after 1.5 seconds.
                Handler().postDelayed(FlipHideRunnable(this), 1500)
            }
        }
    }
}
