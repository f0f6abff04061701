/*
 * Parses the intent's playersInfo JSON extra into a PlayersInfoModel using the shared Gson
 * instance, each time it is invoked.
 */
package app.game.events

import app.ads.GsonProvider
import app.lobby.players.PlayersInfoModel
import com.evriren.codehackers.scenes.game.GameActivity

class PlayersInfoProvider(private val activity: GameActivity) : () -> PlayersInfoModel {
    override fun invoke(): PlayersInfoModel =
        GsonProvider.gson.fromJson(activity.intent.getStringExtra("playersInfo"), PlayersInfoModel::class.java)
}
