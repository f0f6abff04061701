/*
 * Clears shouldShowCard on the board cell at the listener's row and column, then notifies change.
 */
package app.game.events

class FlipHideRunnable(private val listener: CardFlipListener) : Runnable {
    override fun run() {
        with(listener.activity.gameViewModel.board[listener.row][listener.column]) {
            shouldShowCard = false

            notifyChange()
        }
    }
}
