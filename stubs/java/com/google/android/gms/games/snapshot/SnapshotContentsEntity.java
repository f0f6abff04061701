// Stand-in for Play Games' SnapshotContentsEntity: the bytes in memory; commitAndClose writes them to the file.
package com.google.android.gms.games.snapshot;

public final class SnapshotContentsEntity implements SnapshotContents {
    private byte[] bytes;
    private boolean frozen;

    public SnapshotContentsEntity(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] readFully() {
        return bytes.clone();
    }

    /** Frozen contents refuse writes. */
    @Override
    public boolean writeBytes(byte[] content) {
        if (frozen) {
            return false;
        }
        bytes = content.clone();
        return true;
    }

    @Override
    public void freeze() {
        frozen = true;
    }
}
