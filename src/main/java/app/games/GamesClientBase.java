package app.games;

import android.app.Activity;
import android.content.Context;

import app.games.stats.PlayerStats;
import app.tasks.PendingResult;

import com.google.android.gms.internal.games.zzad;

/**
 * Both constructors only forward to the superclass. The one member left for subclasses to supply
 * is loadPlayerStats.
 */
public abstract class GamesClientBase extends zzad {

    public GamesClientBase(Context paramContext, GamesOptions.OptionsBuilder paramConnectionCallbacks) {
        super(paramContext, paramConnectionCallbacks);
    }

    public GamesClientBase(Activity context, GamesOptions.OptionsBuilder connectionCallbacks) {
        super(context, connectionCallbacks);
    }

    public abstract PendingResult<DataResult<PlayerStats>> loadPlayerStats(boolean forceReload);
}
