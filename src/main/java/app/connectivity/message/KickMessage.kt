/*
 * Declares the kick message; only its payload can be passed in, while the ids come from
 * MainApplication at construction and type and action are fixed as instant and kick.
 */
package app.connectivity.message

import game.message.base.BaseMessage
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose
import com.evriren.codehackers.MainApplication

class KickMessage(
        @KeepName @field:Expose override val payload: MessagePayload = MessagePayload()
) : BaseMessage(
        MainApplication.userId.orEmpty(),
        MainApplication.gameId,
        "instant",
        "kick",
        payload)
