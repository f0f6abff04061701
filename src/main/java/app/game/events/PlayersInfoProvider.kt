package app.game.events

import app.ads.ParsingUtils
import app.lobby.players.PlayersInfoModel
import com.evriren.codehackers.scenes.game.GameActivity

/**
 * Parses the playersInfo extra of the starting intent with the shared Gson instance.
 */
class PlayersInfoProvider(private val activity: GameActivity) : () -> PlayersInfoModel {
    override fun invoke(): PlayersInfoModel =
        ParsingUtils.gson.fromJson(activity.intent.getStringExtra("playersInfo"), PlayersInfoModel::class.java)
}
