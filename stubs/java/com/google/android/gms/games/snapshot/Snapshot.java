// Stand-in for Play Games' Snapshot: a named save whose contents are held in memory until committed.
package com.google.android.gms.games.snapshot;

public interface Snapshot {
    SnapshotMetadata getMetadata();

    SnapshotContents getSnapshotContents();

    Snapshot freeze();
}
