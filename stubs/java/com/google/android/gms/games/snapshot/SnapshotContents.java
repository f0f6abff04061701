// Stand-in for Play Games' SnapshotContents: a snapshot's bytes.
package com.google.android.gms.games.snapshot;

public interface SnapshotContents {
    byte[] readFully();

    boolean writeBytes(byte[] content);

    void freeze();
}
