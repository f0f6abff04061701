/*
 * Lets settings code obtain an AppPrefs bound to the settings activity by calling a plain
 * function.
 */
package app.settings.ui

import app.ads.AppPrefs
import com.evriren.codehackers.scenes.settings.SettingsActivity

internal class AppPrefsProvider(
    val activity: SettingsActivity
) : () -> AppPrefs {

    /**
     * Builds a new AppPrefs for the activity on every invoke.
     */
    override fun invoke() = AppPrefs(activity)
}
