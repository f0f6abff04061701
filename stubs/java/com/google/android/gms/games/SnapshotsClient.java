// Stand-in for Play Games' SnapshotsClient: each snapshot is the file <files dir>/snapshots/<name>; tasks from the real Tasks API.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnapshotsClient {
    private final File dir;

    SnapshotsClient(Context context) {
        dir = new File(context.getFilesDir(), "snapshots");
    }

    /** Reads the named snapshot (a new one is empty). Files on one device never conflict, so the policy has nothing to resolve. */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        File file = new File(dir, name);
        if (!file.exists() && !createIfNotFound) {
            return Tasks.forException(new FileNotFoundException(file.getPath()));
        }
        byte[] bytes = new byte[(int) file.length()];
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(new DataOrConflict<>(new SnapshotEntity(name, new SnapshotContentsEntity(bytes)), null));
    }

    /** Writes the snapshot's contents to its file; no metadata is kept, so the change is not stored. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, snapshot.getMetadata().getUniqueName()))) {
            out.write(snapshot.getSnapshotContents().readFully());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(snapshot.getMetadata());
    }

    /** Files are not held open here, so closing a snapshot unchanged leaves nothing to release. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    /** An opened snapshot. A conflict is not kept: nothing here reads one. */
    public static final class DataOrConflict<T> {
        private final T data;

        public DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    /** Two versions of a snapshot; nothing here reads one. */
    public static final class SnapshotConflict {
        /**
         * All four arguments are dropped in this stub, while the Play Games class keeps them and
         * returns them from getSnapshot, getConflictId, getConflictingSnapshot and
         * getResolutionSnapshotContents.
         */
        public SnapshotConflict(Snapshot snapshot, String conflictId, Snapshot conflictingSnapshot, SnapshotContents resolutionContents) {
        }
    }

    public static final class SnapshotContentUnavailableApiException extends ApiException {
        public SnapshotContentUnavailableApiException(Status status, SnapshotContentsEntity contents) {
            super(status);
        }
    }
}
