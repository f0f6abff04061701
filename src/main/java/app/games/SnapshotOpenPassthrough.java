package app.games;

import app.common.api.Result;
import app.common.internal.Results;
import app.games.snapshot.SnapshotResults;

public final class SnapshotOpenPassthrough
        implements Results.ResultMapper {
    @Override
    public final Object map(Result result) {
        // Returns the input unchanged. Input that is not an OpenResult throws ClassCastException.
        return (SnapshotResults.OpenResult) result;
    }
}
