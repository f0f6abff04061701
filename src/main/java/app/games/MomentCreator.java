/*
 * Rebuilds a Moment from a safe-parcel. createFromParcel validates the object header to get the
 * end position, then reads fields by id until that position and checks that the parcel ended
 * exactly there. Ids 1 to 3 fill type, timestamp and timeRemaining, unknown ids are skipped, and
 * any field that was never written stays 0.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MomentCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.validateObjectHeader(in);
        long timestamp = 0L;
        long timeRemaining = 0L;
        int type = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id
            switch (header & 0xffff) {
                case 1:
                    type = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    timestamp = SafeParcelReader.readLong(in, header);
                    break;
                case 3:
                    timeRemaining = SafeParcelReader.readLong(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Fails if the reads did not stop exactly at the end position given by the header.
        SafeParcelReader.ensureAtEnd(in, size);
        return new Moment(type, timestamp, timeRemaining);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Moment[size];
    }
}
