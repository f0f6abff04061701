/*
 * Reads a TimeRange from a safe-parcel. After validating the header, it loops over fields until
 * the recorded end, reading ids 1 and 2 as the start and end times and ids 3 and 4 as nested
 * Moments through Moment.CREATOR, and skipping unknown ids.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimeRangeCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.validateObjectHeader(in);
        Moment startMoment = null;
        Moment endMoment = null;
        long startTime = 0L;
        long endTime = 0L;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id
            switch (header & 0xffff) {
                case 1:
                    startTime = SafeParcelReader.readLong(in, header);
                    break;
                case 2:
                    endTime = SafeParcelReader.readLong(in, header);
                    break;
                case 3:
                    startMoment = SafeParcelReader.createParcelable(in, header, Moment.CREATOR);
                    break;
                case 4:
                    endMoment = SafeParcelReader.createParcelable(in, header, Moment.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, size);
        // Going through the constructor means a parcel that lacks either moment, or has a
        // startTime of -1, throws instead of yielding a partial range. A missing startTime reads
        // as 0 and passes.
        return new TimeRange(startTime, endTime, startMoment, endMoment);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimeRange[size];
    }
}
