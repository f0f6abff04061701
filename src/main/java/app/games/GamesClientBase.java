/*
 * Base client for the Games API. Both constructors bind Games.API with default settings, starting
 * from either a Context or an Activity. Subclasses must implement loadPlayerStats, which returns a
 * Task yielding annotated player stats and takes a forceReload flag.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.Task;

public abstract class GamesClientBase extends GoogleApi<Games.GamesOptions> {

    public GamesClientBase(Context context, Games.GamesOptions options) {
        super(context, Games.API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public GamesClientBase(Activity activity, Games.GamesOptions options) {
        super(activity, Games.API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public abstract Task<AnnotatedData<PlayerStats>> loadPlayerStats(boolean forceReload);
}
