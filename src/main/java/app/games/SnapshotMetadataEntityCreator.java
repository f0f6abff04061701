/*
 * Reads a SnapshotMetadataEntity back from a safe-parcel written by its writeToParcel. After
 * validating the header, it loops over fields until the recorded end, mapping id 1 to version, 2
 * to name and 3 to description, and skipping unknown ids. Fields that were never written keep
 * their defaults of 0 or null. ensureAtEnd rejects a parcel whose reads did not finish at that
 * end.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SnapshotMetadataEntityCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.validateObjectHeader(in);
        String name = null;
        int version = 0;
        String description = null;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id
            switch (header & 0xffff) {
                case 1:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    name = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    description = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, size);
        return new SnapshotMetadataEntity(version, name, description);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SnapshotMetadataEntity[size];
    }
}
