package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.Task;

/**
 * Both constructors only forward to the superclass. The one member left for subclasses to supply
 * is loadPlayerStats.
 */
public abstract class GamesClientBase extends GoogleApi<Games.GamesOptions> {

    public GamesClientBase(Context paramContext, Games.GamesOptions paramConnectionCallbacks) {
        super(paramContext, Games.API, paramConnectionCallbacks, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public GamesClientBase(Activity context, Games.GamesOptions connectionCallbacks) {
        super(context, Games.API, connectionCallbacks, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public abstract Task<AnnotatedData<PlayerStats>> loadPlayerStats(boolean forceReload);
}
