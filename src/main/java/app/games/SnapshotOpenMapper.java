/*
 * Converts an open-snapshot result into a SnapshotsClient.DataOrConflict, freezing the returned
 * snapshot and, in a conflict, the conflicting snapshot as well. A null result, or a conflict that
 * lacks its id, either snapshot or the resolution contents, gives null instead of a wrapper.
 */
package app.games;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotOpenMapper
        implements PendingResultUtil.ResultConverter {
    @Override
    public final Object convert(Result result) {
        Snapshots.OpenSnapshotResult openResult = (Snapshots.OpenSnapshotResult) result;
        if (openResult == null) {
            return null;
        }
        // Freezing happens before the status check, so the data branch and the conflict branch
        // both receive the frozen snapshot; a null snapshot stays null.
        Snapshot snapshot = null;
        if (openResult.getSnapshot() != null) {
            snapshot = openResult.getSnapshot().freeze();
        }
        // A status code of 0 yields data and 4004 may yield a conflict. Every other value maps
        // to null.
        if (openResult.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
            // On success the data may still be null if the result carried no snapshot.
            return new SnapshotsClient.DataOrConflict<>(snapshot, null);
        }
        if (openResult.getStatus().getStatusCode() != 4004) {
            return null;
        }
        SnapshotsClient.SnapshotConflict conflict = null;
        if (!(snapshot == null || openResult.getConflictId() == null || openResult.getConflictingSnapshot() == null || openResult.getResolutionSnapshotContents() == null)) {
            conflict = new SnapshotsClient.SnapshotConflict(snapshot, openResult.getConflictId(), openResult.getConflictingSnapshot().freeze(), openResult.getResolutionSnapshotContents());
        }
        if (conflict != null) {
            return new SnapshotsClient.DataOrConflict<>(null, conflict);
        }
        return null;
    }
}
