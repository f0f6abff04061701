/*
 * Shared by all message and model serialization, so sending and receiving apply the same field
 * rules.
 */
package app.ads

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The one Gson of the app: only fields marked @Expose are written and read.
 */
object GsonProvider {
    val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
}
