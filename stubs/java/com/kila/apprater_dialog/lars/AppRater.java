// Stand-in for the app-rater dialog library (not served): counts the app's launches in its prefs file and, when
// its rule says so, asks the user to rate the app in a plain dialog (rate / not now / never).
package com.kila.apprater_dialog.lars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static final String PREFS = "com.kila.apprater_dialog.lars.prefs";
    private static final String FIRST_LAUNCH = "com.kila.apprater_dialog.lars.days";
    private static final String LAUNCHES = "com.kila.apprater_dialog.lars.launches";
    private static final String SHOW = "com.kila.apprater_dialog.lars.show";
    private static final int LAUNCH_INTERVAL = 2;

    private final Context context;
    private final String packageName;
    private int daysToWait = 3;
    private int launchesUntilPrompt = 5;
    private String title;
    private String message;
    private String rateText;
    private String notNowText;
    private String neverText;

    public AppRater(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public AppRater setDaysToWait(int days) {
        daysToWait = days;
        return this;
    }

    public AppRater setLaunchesUntilPrompt(int launches) {
        launchesUntilPrompt = launches;
        return this;
    }

    public AppRater setTitle(String title) {
        this.title = title;
        return this;
    }

    public AppRater setMessage(String message) {
        this.message = message;
        return this;
    }

    public AppRater setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public AppRater setNotNowText(String notNowText) {
        this.notNowText = notNowText;
        return this;
    }

    public AppRater setNeverText(String neverText) {
        this.neverText = neverText;
        return this;
    }

    /**
     * Counts this launch. The dialog shows once the days have passed since the first launch and the launches
     * counted before this one reach launchesUntilPrompt, then every LAUNCH_INTERVAL launches, until the user
     * rates or says never.
     */
    public void appLaunched() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, -1L);
        if (firstLaunch == -1L) {
            firstLaunch = System.currentTimeMillis();
            prefs.edit().putLong(FIRST_LAUNCH, firstLaunch).apply();
        }
        long launches = prefs.getLong(LAUNCHES, 0L);
        if (System.currentTimeMillis() >= firstLaunch + daysToWait * 24L * 60 * 60 * 1000
                && launches >= launchesUntilPrompt && (launches - launchesUntilPrompt) % LAUNCH_INTERVAL == 0
                && prefs.getBoolean(SHOW, true)) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(rateText, (dialog, which) -> {
                        prefs.edit().putBoolean(SHOW, false).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    })
                    .setNeutralButton(notNowText, null)
                    .setNegativeButton(neverText, (dialog, which) -> prefs.edit().putBoolean(SHOW, false).apply())
                    .show();
        }
        prefs.edit().putLong(LAUNCHES, launches + 1L).apply();
    }
}
