/*
 * Builds a request to send guess help, holding a hint string and a word count that defaults to
 * one. Unlike the other messages, its payload also passes a userId and message up to
 * MessagePayload, both empty by default, and payload is read-only.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class SendGuessHelpMessage(
    userId: String = MainApplication.userId.orEmpty(),
    gameId: String = MainApplication.gameId,
    type: String = "request",
    action: String = "send_guess_help",
    @KeepName @Expose override val payload: GuessHelpPayload = GuessHelpPayload()
) : BaseMessage(userId, gameId, type, action, payload) {

    class GuessHelpPayload(
        @KeepName @Expose val help: String = "",
        @KeepName @Expose val wordAmount: Int = 1,
        userId: String = "",
        message: String = ""
    ) : BaseMessage.MessagePayload(userId, message)
}
