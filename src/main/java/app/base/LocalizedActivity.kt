package app.base

import android.content.Context
import android.content.res.Configuration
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
        val conf = Configuration(newBase.resources.configuration)
        conf.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(conf))
    }
}
