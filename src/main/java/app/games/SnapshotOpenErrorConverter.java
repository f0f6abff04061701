package app.games;

import app.games.internal.ResultConverter;
import app.games.snapshot.SnapshotContents;
import app.games.snapshot.SnapshotContentsImpl;
import app.games.snapshot.SnapshotEntity;
import app.games.snapshot.SnapshotResults;

import shared.util.Checks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.SnapshotsClient;

public final class SnapshotOpenErrorConverter
        implements ResultConverter<SnapshotResults.OpenResult> {
    public final ApiException convert(Status status, Object payload) {
        SnapshotResults.OpenResult openResult = (SnapshotResults.OpenResult) payload;
        // Only 26572 with a snapshot holding contents attaches those contents to the exception.
        // The casts assume a SnapshotEntity and a SnapshotContentsImpl.
        if (status.g == 26572 && openResult.getSnapshot() != null && ((SnapshotEntity) openResult.getSnapshot()).contents != null) {
            SnapshotContents contents = ((SnapshotEntity) openResult.getSnapshot()).contents;
            contents.freeze();
            SnapshotContentsImpl contentsImpl = (SnapshotContentsImpl) contents;
            return new SnapshotsClient.SnapshotContentUnavailableApiException(status, contentsImpl);
        }
        // Every other case goes through the generic conversion.
        return Checks.toApiException(status);
    }
}
