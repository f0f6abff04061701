package app.main.prompts

import android.content.Context
import app.ads.AnalyticsHelper
import app.ads.AdHelper
import app.ads.AppPrefs
import b.c.a.a.b
import b.c.a.a.k
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import com.evriren.codehackers.scenes.main.MainActivity

/**
 * The Boolean result is ignored; all values come from the shared remote config instance.
 */
class RemoteConfigListener<T>(val activity: MainActivity) : OnSuccessListener<Boolean> {
    override fun onSuccess(result: Boolean?) {
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Only users flagged predicted_not_churn get the rating check and the launch counter.
        if (remoteConfig.a("predicted_not_churn")) {
            AnalyticsHelper.logEvent(
                activity,
                "APP_RATER"
            )
            // Several fields are written more than once, and only the last write counts: c = 0, d
            // = 10, j = 2 and the R.string texts.
            val appRater = b(activity, activity.packageName)
            appRater.c = 3
            appRater.d = 5
            appRater.e = appRater.a.getString(k.default_title)
            appRater.f = appRater.a.getString(k.default_message)
            appRater.g = appRater.a.getString(k.default_rate_button_text)
            appRater.h = appRater.a.getString(k.default_not_now_button_text)
            appRater.i = appRater.a.getString(k.default_never_button_text)
            appRater.j = 2
            appRater.e = appRater.a.getString(k.star_title)
            appRater.f = appRater.a.getString(k.star_message)
            appRater.g = appRater.a.getString(k.star_rate_button_text)
            appRater.h = appRater.a.getString(k.star_not_now_button_text)
            appRater.i = appRater.a.getString(k.star_never_button_text)
            appRater.l = 3
            appRater.m = "feedback@mail.example"
            appRater.l = 4
            appRater.d = 10
            appRater.e = activity.getString(R.string.rate_title)
            appRater.f = activity.getString(R.string.rate_subtitle)
            appRater.h = activity.getString(R.string.rate_later)
            appRater.g = activity.getString(R.string.rate_now)
            appRater.i = activity.getString(R.string.rate_never)
            appRater.c = 0

            // Remember the time of the first launch
            val context: Context = appRater.a
            // The first-launch time is written only while the key still holds -1, so later calls
            // keep the first value.
            val sharedPreferences = context.getSharedPreferences("com.kila.apprater_dialog.lars.prefs", 0)
            if (sharedPreferences.getLong("com.kila.apprater_dialog.lars.days", -1L) == -1L) {
                sharedPreferences.edit().putLong("com.kila.apprater_dialog.lars.days", System.currentTimeMillis())
                    .apply()
            }
            val daysUntilPrompt = appRater.c
            val launchesUntilPrompt = appRater.d
            val launchInterval = appRater.j
            val firstLaunch = context.getSharedPreferences("com.kila.apprater_dialog.lars.prefs", 0)
                .getLong("com.kila.apprater_dialog.lars.days", -1L)
            // Show the dialog once enough days and launches have passed, then every few launches
            val shouldShow = if (firstLaunch != -1L &&
                System.currentTimeMillis() >= firstLaunch + daysUntilPrompt * 24 * 60 * 60 * 1000) {
                // With c = 0 and the first-launch time stored just above, this branch is always
                // reached.
                val launches = context.getSharedPreferences("com.kila.apprater_dialog.lars.prefs", 0)
                    .getLong("com.kila.apprater_dialog.lars.launches", 0L)
                val requiredLaunches = launchesUntilPrompt.toLong()
                // Example: with d = 10 and j = 2 the dialog is due at launch counts 10, 12, 14 and
                // so on, while the show flag stays true.
                launches >= requiredLaunches && (launches - requiredLaunches) % launchInterval == 0L &&
                    context.getSharedPreferences("com.kila.apprater_dialog.lars.prefs", 0)
                        .getBoolean("com.kila.apprater_dialog.lars.show", true)
            } else {
                false
            }
            if (shouldShow) {
                val builder = appRater.a()
                builder.create()
                builder.show()
            }
            // The counter goes up after the check on every call, so the check sees the count from
            // before this launch.
            val launches = context.getSharedPreferences("com.kila.apprater_dialog.lars.prefs", 0)
                .getLong("com.kila.apprater_dialog.lars.launches", 0L)
            context.getSharedPreferences("com.kila.apprater_dialog.lars.prefs", 0).edit()
                .putLong("com.kila.apprater_dialog.lars.launches", launches + 1L).apply()
        }
        // isTutorialShown holds the predicted_wont_spend flag; only those users without premium
        // get an interstitial.
        MainApplication.accessor.isTutorialShown = remoteConfig.a("predicted_wont_spend")
        if (MainApplication.accessor.isTutorialShown && !MainApplication.accessor.isPremiumOwned) {
            activity.setInterstitialAd(
                AdHelper().createInterstitial(
                    activity,
                    activity.getString(R.string.admob_main_activity_interstitial)
                )
            )
        }
        // The video id goes into licenseKey, and LearnVideoClickAction builds the YouTube links
        // from it.
        MainApplication.accessor.licenseKey = remoteConfig.getString("instruction_video_id")
        MainActivity.setPendingInstructionVideo(activity, true)

        // Auto-launch happens only while DID_SHOW_INSTRUCTION_VIDEO is unset or false and the user
        // is signed in.
        if (!AppPrefs(activity).context.getSharedPreferences("com.evriren.codehackers.1281998", 0)
                .getBoolean("DID_SHOW_INSTRUCTION_VIDEO", false) &&
            MainActivity.isSignedIn(activity)) {
            MainActivity.launchInstructionVideoFor(activity)
        }
    }

}
