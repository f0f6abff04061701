/*
 * Builds an instant disconnect message stamped with the current game and user, or an empty id if
 * there is no user. Its payload carries players and game config, and both are null by default.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import app.config.GameConfigViewModel
import app.lobby.players.PlayersInfoModel
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class DisconnectMessage(
    userId: String = MainApplication.userId.orEmpty(),
    gameId: String = MainApplication.gameId,
    type: String = "instant",
    action: String = "disconnect",
    @KeepName @Expose override var payload: PlayersPayload = PlayersPayload(null, null)
) : BaseMessage(userId, gameId, type, action, payload) {

    class PlayersPayload(
        @KeepName @Expose val players: PlayersInfoModel?,
        @KeepName @Expose val gameConfig: GameConfigViewModel?
    ) : BaseMessage.MessagePayload()
}
