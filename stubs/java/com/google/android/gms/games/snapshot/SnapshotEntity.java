// Stand-in for Play Games' SnapshotEntity: a snapshot is its own metadata, its name.
package com.google.android.gms.games.snapshot;

public final class SnapshotEntity implements Snapshot, SnapshotMetadata {
    public final String name;
    public final SnapshotContents contents;

    public SnapshotEntity(String name, SnapshotContents contents) {
        this.name = name;
        this.contents = contents;
    }

    @Override
    public SnapshotMetadata getMetadata() {
        return this;
    }

    @Override
    public String getUniqueName() {
        return name;
    }

    @Override
    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    /** Name and contents object never change, so this is already frozen. */
    @Override
    public Snapshot freeze() {
        return this;
    }
}
