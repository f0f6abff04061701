package app.connectivity.message

import game.message.base.BaseMessage
import app.lobby.info.DisconnectInfo
import app.lobby.players.PlayersInfoModel
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class DisconnectMessage(
    userId: String = MainApplication.accessor.userId,
    gameId: String = MainApplication.accessor.gameId ?: "",
    type: String = "instant",
    action: String = "disconnect",
    @KeepName @Expose override var payload: PlayersPayload = PlayersPayload(null, null)
) : BaseMessage<DisconnectMessage.PlayersPayload>(userId, gameId, type, action, payload) {

    class PlayersPayload(
        @KeepName @Expose val players: PlayersInfoModel?,
        info: DisconnectInfo?
    ) : BaseMessage.MessagePayload()
}
