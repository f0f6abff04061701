/*
 * Builds an instant game update message that carries a whole GameViewModel as its state. Without
 * an argument the payload wraps a new GameViewModel, created again for each message built this
 * way.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import app.game.events.GameViewModel
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class GameUpdateMessage(
    userId: String = MainApplication.userId.orEmpty(),
    gameId: String = MainApplication.gameId,
    type: String = "instant",
    action: String = "game_update",
    @KeepName @Expose override var payload: GameStatePayload = GameStatePayload(GameViewModel())
) : BaseMessage(userId, gameId, type, action, payload) {

    class GameStatePayload(@KeepName @Expose val gameState: GameViewModel) : BaseMessage.MessagePayload()
}
