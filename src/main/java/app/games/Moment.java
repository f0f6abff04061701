/*
 * A parcelable value holding three numbers, written in the SafeParcel format and rebuilt by
 * MomentCreator. Equality and hash both use all three fields, so two moments count as the same key
 * in sets and maps exactly when every field matches.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

/**
 * A moment of a TimeRange: its type, timestamp and time remaining. Field ids 1 to 3 match
 * MomentCreator.
 */
public final class Moment extends AbstractSafeParcelable {

    public final int type;
    public final long timestamp;
    public final long timeRemaining;

    public static final Parcelable.Creator<Moment> CREATOR = new MomentCreator();

    public Moment(int type, long timestamp, long timeRemaining) {
        this.type = type;
        this.timestamp = timestamp;
        this.timeRemaining = timeRemaining;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Moment))
            return false;
        Moment other = (Moment) o;
        return type == other.type && timestamp == other.timestamp && timeRemaining == other.timeRemaining;
    }

    @Override
    public final int hashCode() {
        // The int type is widened to long so all three fields fit one array, which Arrays.hashCode
        // then combines in order.
        return Arrays.hashCode(new long[]{type, timestamp, timeRemaining});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned start position lets finishObjectHeader close the header once all three
        // fields are written, so every field must be written between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, type);
        SafeParcelWriter.writeLong(out, 2, timestamp);
        SafeParcelWriter.writeLong(out, 3, timeRemaining);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
