/*
 * Handles the join button of the join dialog. A non-blank game id is stored in
 * MainApplication.gameId and the lobby activity is started. A blank id puts an error message on
 * the input layout instead.
 */
package app.main.prompts

import android.content.Intent
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity

class JoinGameClickListener(val owner: JoinGameOpener, val alertView: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Null text becomes an empty string, and whitespace-only input counts as blank, so an id
        // of "  " shows the error and starts nothing.
        if (alertView.findViewById<TextInputEditText>(R.id.txtGameId).text?.toString().orEmpty().isNotBlank()) {
            // The entered game id is stored untrimmed in gameId before the lobby activity starts.
            MainApplication.gameId =
                alertView.findViewById<TextInputEditText>(R.id.txtGameId).text?.toString().orEmpty()
            owner.activity.startActivity(Intent(owner.activity, GameLobbyActivity::class.java))
        } else {
            // The error is enabled on the layout and then given the localized "complete this
            // field" message, and the dialog stays open for another try.
            alertView.findViewById<TextInputLayout>(R.id.txtGameIdInput).isErrorEnabled = true
            alertView.findViewById<TextInputLayout>(R.id.txtGameIdInput).error =
                owner.activity.getString(R.string.complete_this_field_error)
        }
    }
}
