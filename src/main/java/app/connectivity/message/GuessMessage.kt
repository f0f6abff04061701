/*
 * Builds the outgoing guess request: BaseMessage supplies the envelope with ids read from
 * MainApplication, and the payload carries the chosen row and column.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class GuessMessage(
        userId: String = MainApplication.userId.orEmpty(),
        gameId: String = MainApplication.gameId,
        type: String = "request",
        action: String = "send_guess",
        @KeepName @field:Expose override val payload: GuessPayload = GuessPayload()
) : BaseMessage(
        userId,
        gameId,
        type,
        action,
        payload) {

    /**
     * Row and column both default to 1, so a payload built with no arguments targets cell 1,1.
     */
    @Suppress("unused")
    class GuessPayload(
            @KeepName @field:Expose val row: Int = 1,
            @KeepName @field:Expose val column: Int = 1,
            userId: String = "",
            message: String = ""
    ) : MessagePayload(
            userId,
            message)
}
