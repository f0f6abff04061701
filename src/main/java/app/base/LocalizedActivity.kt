/*
 * Applies the saved language before the activity gets its context: the default Locale and the base
 * context's configuration both switch to it, so resources resolve in that language.
 */
package app.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.ads.AppPrefs
import java.util.Locale

/**
 * An activity shown in the language saved in the settings.
 */
abstract class LocalizedActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val locale = Locale(AppPrefs(newBase).locale)
        Locale.setDefault(locale)
        // In place, as MainApplication.updateLocale does, so both change the same resources.
        val conf = newBase.resources.configuration
        conf.setLocale(locale)
        newBase.resources.updateConfiguration(conf, newBase.resources.displayMetrics)
        super.attachBaseContext(newBase)
    }
}
