/*
 * Records which paid packs the player owns, with their HPs, and reads that record back from JSON
 * through the shared Gson instance.
 */
package com.evriren.codehackers.data

import androidx.annotation.Keep
import app.ads.GsonProvider
import app.base.JsonModel
import com.google.gson.annotations.Expose

@Keep
data class GameData(
    @Expose
    var hasExpansion1PackWithHPs: Boolean = false,
    @Expose
    var has18PlusPackWithHPs: Boolean = false
): JsonModel() {

    override fun fromJson(byteArray: ByteArray): GameData {
        return fromJson(String(byteArray, Charsets.UTF_8))
    }

    override fun fromJson(json: String): GameData {
        // Gson returns null for empty input, so a blank string gives a GameData with both flags
        // false.
        return GsonProvider.gson.fromJson(json, GameData::class.java) ?: GameData()
    }

}
