/*
 * When a revealed card finishes flipping, shows tap feedback for the guess outcome with no further
 * conditions. For the guess helper, it then hides the card at the guess's row and column 1500 ms
 * later.
 */
package app.game.events

import android.os.Handler
import app.connectivity.message.GuessMessage
import com.evriren.codehackers.scenes.game.GameActivity
import com.wajahatkarim3.easyflipview.EasyFlipView

class RevealCardListener(
    val activity: GameActivity,
    private val guessedRight: Boolean,
    val guess: GuessMessage
) : EasyFlipView.OnFlipAnimationListener {
    override fun onViewFlipCompleted(flipView: EasyFlipView?, newSide: EasyFlipView.FlipState?) {
        // The tap feedback shows whether the guess was right.
        activity.showTapFeedback(guessedRight)

        if (activity.gameViewModel.isPlayerGuessHelper()) {
            Handler().postDelayed(HideCardRunnable(this), 1500)
        }
    }
}
