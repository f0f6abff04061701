/*
 * Applies fetched remote config flags to the main activity when the fetch succeeds.
 * predicted_not_churn sets up the app-rating prompt, predicted_wont_spend may attach an
 * interstitial ad, and instruction_video_id is stored for later playback. The result argument is
 * not read, and all values come from the FirebaseRemoteConfig singleton.
 */
package app.main.prompts

import app.ads.AnalyticsHelper
import app.ads.AdHelper
import app.ads.AppPrefs
import com.google.android.gms.tasks.OnSuccessListener
import com.kila.apprater_dialog.lars.AppRater
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.main.MainActivity

class RemoteConfigListener(val activity: MainActivity) : OnSuccessListener<Boolean> {
    override fun onSuccess(result: Boolean?) {
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // The APP_RATER event is logged and the rater is set up only for users with the
        // predicted_not_churn flag.
        if (remoteConfig.getBoolean("predicted_not_churn")) {
            AnalyticsHelper.logEvent(
                activity,
                "APP_RATER"
            )
            val appRater = AppRater(activity, activity.packageName)
            // The rater is given a threshold of 10 launches and a wait of 0 days before its dialog
            // may appear.
            appRater.setLaunchesUntilPrompt(10)
            appRater.setTitle(activity.getString(R.string.rate_title))
            appRater.setMessage(activity.getString(R.string.rate_subtitle))
            appRater.setNotNowText(activity.getString(R.string.rate_later))
            appRater.setRateText(activity.getString(R.string.rate_now))
            appRater.setNeverText(activity.getString(R.string.rate_never))
            appRater.setDaysToWait(0)
            // Counts this launch and shows the rating dialog when the library's rule says so
            appRater.appLaunched()
        }
        // wontSpend holds the predicted_wont_spend flag; only those users without premium get an
        // interstitial.
        MainApplication.wontSpend = remoteConfig.getBoolean("predicted_wont_spend")
        // A premium owner gets no interstitial even when the wont-spend flag is true.
        if (MainApplication.wontSpend && !MainApplication.isPremiumOwned) {
            activity.setInterstitialAd(
                AdHelper.createInterstitial(
                    activity,
                    activity.getString(R.string.admob_main_activity_interstitial)
                )
            )
        }
        // The video id goes into instructionVideoId, and LearnVideoClickAction builds the YouTube
        // links from it.
        MainApplication.instructionVideoId = remoteConfig.getString("instruction_video_id")
        // The pending flag is set whether or not the video is launched just below.
        activity.pendingInstructionVideo = true

        // The video launches here only when DID_SHOW_INSTRUCTION_VIDEO is still false, which is
        // its default when missing, and the user is signed in.
        if (!AppPrefs(activity).context.getSharedPreferences("com.example.codehackers.1281998", 0)
                .getBoolean("DID_SHOW_INSTRUCTION_VIDEO", false) &&
            activity.signedIn) {
            activity.launchInstructionVideo()
        }
    }

}
