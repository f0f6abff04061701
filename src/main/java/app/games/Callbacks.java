/*
 * Declares a deprecated nested interface that combines the Releasable and Result contracts.
 */
package app.games;

@Deprecated
public interface Callbacks {

    @Deprecated
    interface ResultCallbacks extends com.google.android.gms.common.api.Releasable, com.google.android.gms.common.api.Result {
    }
}
