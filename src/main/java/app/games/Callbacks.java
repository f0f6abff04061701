package app.games;

@Deprecated
public interface Callbacks {

    /**
     * Combines Releasable and Result and declares no members of its own.
     */
    @Deprecated
    interface ResultCallbacks extends app.common.api.Releasable, app.common.api.Result {
    }
}
