// Stand-in for Play Games' Games entry point: no games server here, snapshots are files in the app's storage.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;

public final class Games {
    /** The games API that games clients are built on; no client of it connects here. */
    public static final Api<GamesOptions> API = new Api<>("Games.API", new Api.AbstractClientBuilder<Api.Client, GamesOptions>() {}, new Api.ClientKey<>());

    /** Every account on this device shares the app's one snapshot folder. */
    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        return new SnapshotsClient(activity.getApplicationContext());
    }

    public static final class GamesOptions implements Api.ApiOptions {
    }
}
