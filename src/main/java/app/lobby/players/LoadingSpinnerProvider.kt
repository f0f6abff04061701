/*
 * Supplies the lobby activity's loading spinner view on each call, looking it up by its resource
 * id.
 */
package app.lobby.players

import android.widget.ProgressBar
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity

class LoadingSpinnerProvider(
        private val activity: GameLobbyActivity
) : () -> ProgressBar
{
    override fun invoke() = activity.findViewById<ProgressBar>(R.id.loadingSpinner)
}
