package app.lobby.players

import android.widget.ProgressBar
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.game_lobby.GameLobbyActivity

class LoadingSpinnerProvider(
        private val activity: GameLobbyActivity
) : () -> ProgressBar
{
    // The cast throws if the cached view under this id is not a ProgressBar.
    override fun invoke() = activity.findViewById(R.id.loadingSpinner) as ProgressBar
}
