/*
 * Defines the envelope that the message classes share: user id, game id, type and action, plus a
 * payload that each subclass overrides with its own annotated type.
 */
package game.message.base

import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

@Suppress("MemberVisibilityCanBePrivate")
open class BaseMessage(
        @KeepName @field:Expose var userId: String,
        @KeepName @field:Expose val gameId: String,
        @KeepName @field:Expose var type: String,
        @KeepName @field:Expose val action: String,
        open val payload: MessagePayload
) {

    constructor() : this(
            MainApplication.userId.orEmpty(),
            MainApplication.gameId,
            "instant",
            "",
            MessagePayload()
    )

    /**
     * Compares the payload's userId, not the envelope's, with MainApplication.userId; when that is
     * null the result is false, because payload.userId can't be null.
     */
    fun isFromCurrentUser(): Boolean {
        return payload.userId == MainApplication.userId
    }


    open class MessagePayload constructor(
            @KeepName @field:Expose val userId: String = "",
            @KeepName @field:Expose var message: String = ""
    )
}
