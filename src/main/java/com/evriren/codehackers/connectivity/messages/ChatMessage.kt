/*
 * Builds an outgoing chat request: a BaseMessage marked as a "send_message" request and stamped
 * with the app's current user and game ids when it is constructed.
 */
package com.evriren.codehackers.connectivity.messages

import game.message.base.BaseMessage
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

@KeepName
class ChatMessage private constructor(messagePayload: BaseMessage.MessagePayload) : BaseMessage(
    // userId
    MainApplication.userId.orEmpty(),

    // gameID
    MainApplication.gameId,

    // messageType
    "request",

    // messageEvent
    "send_message",

    // payload
    messagePayload
) {

    /**
     * The no-argument constructor starts from an empty payload. A missing user id becomes an empty
     * string.
     */
    constructor() : this(BaseMessage.MessagePayload())

    /**
     * Exposed so Gson serializes this payload.
     */
    @Expose
    @KeepName
    override val payload = messagePayload
}
