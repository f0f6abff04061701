/*
 * Parcelable span between two Moments, each paired with a start or end time value. The constructor
 * rejects a startTime of -1 and null moments. writeToParcel stores the four values under ids 1 to
 * 4, and TimeRangeCreator reads them back under the same ids and rebuilds through this
 * constructor, so its checks run on every unparcel.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class TimeRange extends AbstractSafeParcelable {

    public final long startTime;
    public final long endTime;
    public final Moment startMoment;
    public final Moment endMoment;

    public static final Parcelable.Creator<TimeRange> CREATOR = new TimeRangeCreator();

    public TimeRange(long startTime, long endTime, Moment startMoment, Moment endMoment) {
        // checkArgument throws IllegalArgumentException for -1. endTime has no such check, so -1
        // there is accepted.
        Preconditions.checkArgument(startTime != -1L);
        Preconditions.checkNotNull(startMoment);
        Preconditions.checkNotNull(endMoment);
        this.startTime = startTime;
        this.endTime = endTime;
        this.startMoment = startMoment;
        this.endMoment = endMoment;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof TimeRange))
            return false;
        if (o == this)
            return true;
        TimeRange other = (TimeRange) o;
        // Boxing lets Objects.equal compare the longs, while the moments are compared through
        // Moment.equals.
        return Objects.equal(Long.valueOf(startTime), Long.valueOf(other.startTime)) &&
                Objects.equal(Long.valueOf(endTime), Long.valueOf(other.endTime)) &&
                Objects.equal(startMoment, other.startMoment) &&
                Objects.equal(endMoment, other.endMoment);
    }

    @Override
    public final int hashCode() {
        // Hashes the same four values that equals compares, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(new Object[]{
                Long.valueOf(startTime), Long.valueOf(endTime),
                startMoment, endMoment});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 1, startTime);
        SafeParcelWriter.writeLong(out, 2, endTime);
        SafeParcelWriter.writeParcelable(out, 3, startMoment, flags, false);
        SafeParcelWriter.writeParcelable(out, 4, endMoment, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
