/*
 * Builds the join request, which carries the player's name, the player list and whether players
 * may choose their own team.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import app.lobby.players.PlayersInfoModel
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

/**
 * payload is a var here, so it can be replaced after construction; isFromCurrentUser in
 * BaseMessage reads this overriding property, so it sees the replacement.
 */
class JoinMessage(
        userId: String = MainApplication.userId.orEmpty(),
        gameId: String = MainApplication.gameId,
        type: String = "request",
        action: String = "join",
        @KeepName @field:Expose override var payload: JoinPayload = JoinPayload()
) : BaseMessage(
        userId,
        gameId,
        type,
        action,
        payload) {

    @Suppress("unused")
    class JoinPayload(
            @KeepName @field:Expose val userName: String = "",
            @KeepName @field:Expose val players: List<PlayersInfoModel.PlayerModel> = emptyList(),
            @KeepName @field:Expose val playersCanPickTeam: Boolean = false,
            userId: String = "",
            message: String = ""
    ) : MessagePayload(
            userId,
            message)
}
