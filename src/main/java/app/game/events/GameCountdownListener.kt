/*
 * Ties a CountdownAnimator listener to the game activity, declaring no overrides.
 */
package app.game.events

import app.countdown.CountdownAnimator
import com.evriren.codehackers.scenes.game.GameActivity

class GameCountdownListener(val activity: GameActivity) : CountdownAnimator.CountdownListener
