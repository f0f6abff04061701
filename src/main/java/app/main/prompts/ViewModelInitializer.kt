/*
 * Builds the main view model from the user name saved in AppPrefs, which is read through the
 * application context rather than the activity.
 */
package app.main.prompts

import app.ads.AppPrefs
import com.evriren.codehackers.scenes.main.MainActivity

class ViewModelInitializer(
    val activity: MainActivity
) : () -> MainActivityViewModel {
    override fun invoke() : MainActivityViewModel {
        return MainActivityViewModel(
            AppPrefs(activity.applicationContext).userName
        )
    }
}
