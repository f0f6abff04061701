/*
 * Parcelable, freezable view of snapshot metadata that exposes a version number, a name and a
 * description.
 */
package app.games;

import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;

public interface SnapshotMetadata extends Parcelable, Freezable<SnapshotMetadata> {
    int getVersion();

    String getName();

    String getDescription();
}
