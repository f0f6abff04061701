/*
 * Handles the game-over OK press, reaching the activity through the GameOverDialogInit that
 * created it.
 */
package app.game.events

import android.content.DialogInterface

class GameOverOkAction(private val owner: GameOverDialogInit) : (DialogInterface) -> Unit {
    /**
     * Dismissing the dialog finishes the whole activity, not only the dialog.
     */
    override fun invoke(dialog: DialogInterface) = owner.activity.finish()
}
