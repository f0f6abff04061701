package app.games;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.games.Games;

public class LegacyGamesClient extends GoogleApi<Games.GamesOptions> {

    public static final String legacyName;

    static {
        char[] chars = {'\u00a5', '\u00b1', '\u00a8', '\u00a4', '\u00ad', '\u00a3', '\u00b2', '\u009e', '\u00a0', '\u00ab',
                '\u00ab'};
        // Each char is stored shifted up by 63
        for (int i = 0; i < 11; i++) {
            chars[i] -= 63;
        }
        legacyName = new String(chars);
    }

    /**
     * Passes null for the activity and the options. The cast picks the Activity overload, which a
     * bare null would leave ambiguous.
     */
    protected LegacyGamesClient() {
        super((Activity) null, Games.API, (Games.GamesOptions) null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
