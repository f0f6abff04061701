/*
 * Opens the join-game dialog once the main activity accepts the player's name. It then wires the
 * dialog's join button to a JoinGameClickListener that reads the game id from the same inflated
 * view.
 */
package app.main.prompts

import android.view.View
import com.google.android.material.button.MaterialButton
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.main.MainActivity
import org.jetbrains.anko.appcompat.v7.Appcompat

class JoinGameOpener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // When validateName returns false, no dialog is opened.
        if (activity.validateName()) {
            // A null parent with attach false returns the bare alert view, ready to be used as the
            // dialog content.
            val alertView = activity.layoutInflater.inflate(R.layout.alert_join, null, false)
            // Builds the dialog from the alert factory with the inflated view and shows it
            val builder = Appcompat(activity)
            builder.customView = alertView
            builder.show()

            alertView.findViewById<MaterialButton>(R.id.btnJoinGame)
                .setOnClickListener(JoinGameClickListener(this, alertView))
        }
    }
}
