/*
 * Runs one second of the guess countdown. Each run takes a second off the activity's time limit
 * and shows the rest as mm:ss on the chip. Below 30 seconds, the chip switches to the emergency
 * color and the device may vibrate. At zero, only the host expires the turn, resets the chip and
 * limit, and redraws the board. It then restarts the help timer while the game is still running.
 */
package app.game.events

import android.content.res.ColorStateList
import com.google.android.material.chip.Chip
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import java.util.concurrent.TimeUnit

class CountdownTicker(private val starter: CountdownStarter) : Runnable {

    override fun run() {
        with(starter.activity) {
            // Each tick removes 1000, so the limit is in milliseconds, and everything below reads
            // the value after this decrement.
            setGuessTimeLimit(getGuessTimeLimit() - 1000)

            if (getGuessTimeLimit() > 0) {
                // For example, 95000 ms gives 1 minute (mod 60 = 1) and 95 seconds (mod 60 = 35),
                // so the chip shows "01:35".
                findViewById<Chip>(R.id.chipRemainingTime).text = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(getGuessTimeLimit().toLong()) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(getGuessTimeLimit().toLong()) % TimeUnit.MINUTES.toSeconds(1)
                )

                if (getGuessTimeLimit() < 30000) {
                    findViewById<Chip>(R.id.chipRemainingTime).chipBackgroundColor =
                        ColorStateList.valueOf(chipEmergencyColor)

                    // The guessHelpTimeLimit > 30000 check matters for short limits: when the
                    // configured limit is 30 s or less, every tick is already under 30000, so
                    // without this check the device would vibrate from the first second.
                    if ((gameViewModel.getCurrentTeam() == MainApplication.team || gameViewModel.isThreePlayerVariant && !gameViewModel.isPlayerGuessHelper()) && gameViewModel.guessHelpTimeLimit > 30000) {
                        vibratePattern()
                    }
                }
            } else {
                findViewById<Chip>(R.id.chipRemainingTime).text = "00:00"

                // Only the host handles expiry, restores the color and full limit and broadcasts the turn change.
                if (MainApplication.isHost) {
                    gameViewModel.onTimeExpired(this)

                    findViewById<Chip>(R.id.chipRemainingTime).chipBackgroundColor =
                        ColorStateList.valueOf(chipNormalColor)
                    setGuessTimeLimit(gameViewModel.guessHelpTimeLimit)
                    showTapFeedback(true)
                    refreshBoard(turnChanged = true)
                }
            }
            // This runs after both branches, so a non-host at 00:00 also restarts the help timer
            // unless a team has won, a bad hacker was uncovered or the game is over.
            if (gameViewModel.winningTeam == null && !gameViewModel.didUncoverBadHacker && !isGameOver()) {
                startHelpTimer()
            }
        }
    }
}
