package app.game.events

import android.content.DialogInterface
import com.evriren.codehackers.scenes.game.GameActivity
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.okButton

class AlertDialogBuilder(val activity: GameActivity) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        // The OK button finishes the game activity through DismissDialogHandler.
        builder.okButton(DismissDialogHandler(this))
    }
}
