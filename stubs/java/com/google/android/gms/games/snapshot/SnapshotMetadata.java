// Stand-in for Play Games' SnapshotMetadata: the snapshot's name.
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
    String getUniqueName();
}
