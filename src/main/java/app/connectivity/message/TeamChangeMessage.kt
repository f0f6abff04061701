/*
 * Builds the team change request, whose payload holds the integer id of the team the player wants.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import app.lobby.players.PlayersInfoModel
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class TeamChangeMessage(
        userId: String = MainApplication.userId.orEmpty(),
        gameId: String = MainApplication.gameId,
        type: String = "request",
        action: String = "team_change",
        @KeepName @field:Expose override val payload: TeamChangePayload = TeamChangePayload()
) : BaseMessage(
        userId,
        gameId,
        type,
        action,
        payload) {
    /**
     * Unlike the other payloads, userId is the first positional parameter here, ahead of team;
     * team defaults to the id of TEAM_1.
     */
    @Suppress("unused")
    class TeamChangePayload(
            userId: String = "",
            @KeepName @field:Expose val team: Int = PlayersInfoModel.PlayerModel.Team.TEAM_1.id,
            message: String = ""
    ) : MessagePayload(
            userId,
            message)
}
