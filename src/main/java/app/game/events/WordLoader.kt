/*
 * Loads a pack's word list from the asset at "locale/pack.json" and parses it with Gson into
 * WordList. The locale comes from saved preferences.
 */
package app.game.events

import android.content.Context
import android.os.StrictMode
import app.ads.AppPrefs
import app.ads.GsonProvider
import com.google.android.gms.common.annotation.KeepName
import com.google.gson.annotations.Expose

object WordLoader {

    class WordList {
        @Expose
        @KeepName
        val words: List<String> = listOf()
    }

    fun loadWords(context: Context, expansionPack: String = "default_pack"): List<String> {
        val json = try {
            // Disk reads are allowed only around the preferences lookup, and the earlier thread
            // policy is restored in finally even if that lookup throws.
            val locale = StrictMode.allowThreadDiskReads().let { oldPolicy ->
                try {
                    AppPrefs(context).locale
                } finally {
                    StrictMode.setThreadPolicy(oldPolicy)
                }
            }
            val assets = context.assets
            val str = assets.open("$locale/$expansionPack.json")
            // The buffer size comes from available(), and the asset is read with a single read
            // call.
            val data = ByteArray(str.available())
            str.read(data)
            str.close()
            String(data)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
        // Gson returns null for the empty fallback text
        return GsonProvider.gson.fromJson(json, WordList::class.java)?.words ?: listOf()
    }

}
