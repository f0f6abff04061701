package app.games;

import app.common.api.Result;
import app.common.internal.Results;
import app.games.snapshot.Snapshot;
import app.games.snapshot.SnapshotResults;

import com.google.android.gms.games.SnapshotsClient;

public final class SnapshotOpenMapper
        implements Results.ResultMapper {
    @Override
    public final Object map(Result result) {
        SnapshotResults.OpenResult openResult = (SnapshotResults.OpenResult) result;
        // A null result maps to null.
        if (openResult == null) {
            return null;
        }
        Snapshot snapshot = null;
        // Frozen before the status checks, so both the data and the conflict paths carry the
        // frozen snapshot.
        if (openResult.getSnapshot() != null) {
            snapshot = openResult.getSnapshot().freeze();
        }
        // A getStatus().g of 0 yields data and 4004 may yield a conflict. Every other value maps
        // to null.
        if (openResult.getStatus().g == 0) {
            return new SnapshotsClient.DataOrConflict<>(snapshot, null);
        }
        if (openResult.getStatus().g != 4004) {
            return null;
        }
        SnapshotsClient.SnapshotConflict conflict = null;
        // A conflict is built only when all four parts are present. Otherwise a 4004 result also
        // maps to null.
        if (!(snapshot == null || openResult.getConflictId() == null || openResult.getConflictingSnapshot() == null || openResult.getResolutionSnapshotContents() == null)) {
            conflict = new SnapshotsClient.SnapshotConflict(snapshot, openResult.getConflictId(), openResult.getConflictingSnapshot().freeze(), openResult.getResolutionSnapshotContents());
        }
        if (conflict != null) {
            return new SnapshotsClient.DataOrConflict<>(null, conflict);
        }
        return null;
    }
}
