/*
 * Reads and writes app state in one private SharedPreferences file, which each getter and setter
 * opens again. Game config and settings are stored as Gson JSON and fall back to new default
 * objects when absent. Settings always take their locale from the locale getter, so a call to
 * setLocale changes what settings reports next. The user ID is created and saved on first read,
 * and hacker points are kept as a single integer balance.
 */
package app.ads

import android.content.Context
import app.config.GameConfigViewModel
import app.settings.ui.SettingsViewModel
import java.util.Locale
import java.util.UUID

internal class AppPrefs(val context: Context) {

    val gameConfig: GameConfigViewModel
        get() {
            val sharedPreferences = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
            return if (sharedPreferences.contains("GAME_CONFIG")) {
                GsonProvider.gson.fromJson(
                    sharedPreferences.getString("GAME_CONFIG", null),
                    GameConfigViewModel::class.java
                )
            } else GameConfigViewModel()
        }

    val locale: String
        get() {
            val sharedPreferences = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
            // With no saved value, the first two letters of the system language are used. Any code
            // outside the seven supported ones, such as a stored or system "ja", becomes "es".
            val locale = sharedPreferences
                .getString("LOCALE", Locale.getDefault().language.take(2)) ?: ""
            return locale.takeIf {
                it in arrayOf("en", "de", "es", "fr", "it", "pt", "ru")
            } ?: "es"
        }

    val settings: SettingsViewModel
        get() {
            val sharedPreferences = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
            return if (sharedPreferences.contains("SETTINGS")) {
                val viewModel = GsonProvider.gson.fromJson(
                    sharedPreferences.getString("SETTINGS", null),
                    SettingsViewModel::class.java
                )
                // The locale stored in the JSON is overwritten, so the LOCALE key alone decides
                // the language.
                viewModel.locale = this.locale
                viewModel
            } else SettingsViewModel(locale = this.locale)
        }

    val userId: String
        get() {
            var id = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
                .getString("USER_ID", "") ?: ""
            // A blank or missing ID is replaced by a random UUID that is saved, so later reads
            // return the same value.
            if (id.isBlank()) {
                id = UUID.randomUUID().toString()
                val editor = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE).edit()
                editor.putString("USER_ID", id)
                editor.apply()
            }
            return id
        }

    val userName: String
        get() = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
            .getString("USER_NAME", "") ?: ""

    val hackerPoints: Int
        get() = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE)
            .getInt("HACKER_POINTS", 0)

    fun setLocale(locale: String) {
        val editor = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE).edit()
        editor.putString("LOCALE", locale)
        editor.apply()
    }

    fun spendHackerPoints(points: Int) {
        val editor = context.getSharedPreferences("com.example.codehackers.1281998", Context.MODE_PRIVATE).edit()
        // Stores the current balance minus points; for example, 50 less 20 stores 30.
        editor.putInt("HACKER_POINTS", hackerPoints - points)
        editor.apply()
    }
}
