/*
 * Turns a failed snapshot-open status into an ApiException. convert casts the payload to an
 * OpenSnapshotResult. For one status code, when the snapshot still carries contents, it freezes
 * those contents and wraps them in a SnapshotContentUnavailableApiException. Otherwise it builds a
 * plain ApiException from the status alone.
 */
package app.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotOpenErrorConverter {
    public final ApiException convert(Status status, Object payload) {
        // A payload of another type throws ClassCastException. A null payload fails only when the
        // snapshot is read, and is never read for other status codes, because the code check runs
        // first.
        Snapshots.OpenSnapshotResult openResult = (Snapshots.OpenSnapshotResult) payload;
        // Only 26572 with a snapshot holding contents attaches those contents to the exception.
        // The casts assume a SnapshotEntity and a SnapshotContentsEntity.
        if (status.getStatusCode() == 26572 && openResult.getSnapshot() != null && ((SnapshotEntity) openResult.getSnapshot()).contents != null) {
            SnapshotContents contents = ((SnapshotEntity) openResult.getSnapshot()).contents;
            contents.freeze();
            return new SnapshotsClient.SnapshotContentUnavailableApiException(status, (SnapshotContentsEntity) contents);
        }
        return ApiExceptionUtil.fromStatus(status);
    }
}
