/*
 * Subclasses decode themselves from bytes or text; toJson writes through the shared Gson, so only
 * @Expose fields appear.
 */
package app.base

import app.ads.GsonProvider

/**
 * A model saved and loaded as JSON.
 */
abstract class JsonModel {
    abstract fun fromJson(byteArray: ByteArray): JsonModel

    abstract fun fromJson(json: String): JsonModel

    fun toJson(): String = GsonProvider.gson.toJson(this)
}
