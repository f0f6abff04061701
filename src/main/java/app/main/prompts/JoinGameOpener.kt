package app.main.prompts

import android.content.Context
import android.view.View
import com.google.android.material.button.MaterialButton
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.main.MainActivity
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.appcompat.v7.AppcompatAlertBuilder

class JoinGameOpener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The join dialog opens only when validateName accepts the current name.
        if (activity.validateName()) {
            val alertView = activity.layoutInflater.inflate(R.layout.alert_join, null, false)
            val context : Context = activity

            // Builds the dialog from the alert factory with the inflated view and shows it
            val factory = Appcompat
            val builder = factory(context)
            (builder as AppcompatAlertBuilder).customView = alertView
            (builder as AppcompatAlertBuilder).show()

            // The button is wired after the dialog is shown, and its listener reads the game id
            // from this same inflated view.
            alertView.findViewById<MaterialButton>(R.id.btnJoinGame)
                .setOnClickListener(JoinGameClickListener(this, alertView))
        }
    }
}
