package app.settings.ui

import com.evriren.codehackers.scenes.settings.SettingsActivity

class SettingsViewModelInitializer(
    val activity: SettingsActivity
) : () -> Any? {

    /**
     * Returns appPrefs.settings each time it is invoked, typed only as Any?.
     */
    override fun invoke() = activity.appPrefs.settings
}
