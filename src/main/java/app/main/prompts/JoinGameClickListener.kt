package app.main.prompts

import android.content.Intent
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity
import app.billing.ViewIds

class JoinGameClickListener(val owner: JoinGameOpener, val alertView: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Blank or whitespace-only text, or null text, marks the field with an error instead of
        // opening the lobby.
        if (alertView.findViewById<TextInputEditText>(ViewIds.txtGameId).text?.toString().orEmpty().isNotBlank()) {
            // The entered game id is stored untrimmed in userId before the lobby activity starts.
            MainApplication.accessor.userId =
                alertView.findViewById<TextInputEditText>(ViewIds.txtGameId).text?.toString().orEmpty()
            owner.activity.startActivity(Intent(owner.activity, GameLobbyActivity::class.java))
        } else {
            alertView.findViewById<TextInputLayout>(ViewIds.txtGameIdInput).isErrorEnabled = true
            alertView.findViewById<TextInputLayout>(ViewIds.txtGameIdInput).error =
                owner.activity.getString(R.string.complete_this_field_error)
        }
    }
}
