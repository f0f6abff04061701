/*
 * Builds an instant end-of-game message whose payload names the winning team by its numeric id and
 * lists the players. By default it reports TEAM_1's id as the winner with an empty player list, so
 * callers announcing a real result must pass their own payload.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import app.lobby.players.PlayersInfoModel
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class EndGameMessage(
    userId: String = MainApplication.userId.orEmpty(),
    gameId: String = MainApplication.gameId,
    type: String = "instant",
    action: String = "end_game",
    @KeepName @Expose override var payload: EndGamePayload = EndGamePayload(
        winningTeam = PlayersInfoModel.PlayerModel.Team.TEAM_1.id,
        players = listOf()
    )
) : BaseMessage(userId, gameId, type, action, payload) {

    class EndGamePayload(
        @KeepName @Expose val winningTeam: Int,
        @KeepName @Expose val players: List<PlayersInfoModel.PlayerModel>
    ) : BaseMessage.MessagePayload()
}
