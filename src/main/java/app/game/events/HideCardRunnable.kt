/*
 * Clears shouldShowCard on the board cell named by the owner's guess payload, then notifies
 * change.
 */
package app.game.events

class HideCardRunnable(private val owner: RevealCardListener) : Runnable {
    override fun run() {
        with(owner.activity.gameViewModel.board[owner.guess.payload.row][owner.guess.payload.column]) {
            shouldShowCard = false

            notifyChange()
        }
    }
}
