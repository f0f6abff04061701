/*
 * Declares the keep-alive message, an instant message whose default payload is an empty
 * MessagePayload and whose ids are read from MainApplication each time an instance is built.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class KeepAliveMessage(
        userId: String = MainApplication.userId.orEmpty(),
        gameId: String = MainApplication.gameId,
        type: String = "instant",
        action: String = "keep_alive",
        @KeepName @field:Expose override var payload: MessagePayload = MessagePayload()
) : BaseMessage(userId, gameId, type, action, payload)
