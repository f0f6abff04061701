package app.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotOpenPassthrough
        implements PendingResultUtil.ResultConverter {
    @Override
    public final Object convert(Result result) {
        // Returns the input unchanged. Input that is not an OpenSnapshotResult throws ClassCastException.
        return (Snapshots.OpenSnapshotResult) result;
    }
}
