/*
 * Acts as an Anko alert-builder body: invoking it adds only an OK button, whose GameOverOkAction
 * reaches the activity through this object's activity property.
 */
package app.game.events

import android.content.DialogInterface
import com.evriren.codehackers.scenes.game.GameActivity
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.okButton

class GameOverDialogInit(val activity: GameActivity) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        // The OK button finishes the game activity through GameOverOkAction.
        builder.okButton(GameOverOkAction(this))
    }
}
