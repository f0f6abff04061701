package app.settings.ui

import com.evriren.codehackers.scenes.settings.SettingsActivity

class SettingsViewModelInitializer(
    val activity: SettingsActivity
) : () -> SettingsViewModel {

    /**
     * Returns appPrefs.settings each time it is invoked.
     */
    override fun invoke() = activity.appPrefs.settings
}
