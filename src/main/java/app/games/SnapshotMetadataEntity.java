/*
 * Immutable snapshot metadata that can be written to a Parcel. The static hashOf, describe and
 * metadataEquals helpers accept any SnapshotMetadata, so equality, hashing and toString agree with
 * other implementations that hold the same three values. writeToParcel stores version, name and
 * description under ids 1, 2 and 3, and SnapshotMetadataEntityCreator reads them back under the
 * same ids.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Objects.ToStringHelper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class SnapshotMetadataEntity extends AbstractSafeParcelable implements SnapshotMetadata {

    public final String name;
    public final String description;
    public final int version;

    /**
     * The creator and writeToParcel must keep ids 1 to 3 mapped to the same fields, or values
     * would land in the wrong field on read.
     */
    public static final Parcelable.Creator<SnapshotMetadataEntity> CREATOR = new SnapshotMetadataEntityCreator();

    /**
     * Copies the three values out of any SnapshotMetadata into final fields. A null metadata
     * throws NullPointerException.
     */
    public SnapshotMetadataEntity(SnapshotMetadata metadata) {
        this.version = metadata.getVersion();
        this.name = metadata.getName();
        this.description = metadata.getDescription();
    }

    public SnapshotMetadataEntity(int i, String str, String str2) {
        this.version = i;
        this.name = str;
        this.description = str2;
    }

    public static int hashOf(SnapshotMetadata metadata) {
        // Hashes the same three values that metadataEquals compares, so equal metadata gives equal
        // hashes. Arrays.hashCode counts a null name or description as 0.
        return Arrays.hashCode(new Object[]{Integer.valueOf(metadata.getVersion()), metadata.getName(), metadata.getDescription()});
    }

    public static String describe(SnapshotMetadata metadata) {
        ToStringHelper helper = Objects.toStringHelper(metadata);
        // Each label is rebuilt at call time by subtracting 63 from every stored char. The loop
        // bounds must match the array lengths of 12, 8 and 18.
        char[] firstLabel = {'\u0085', '\u00b1', '\u00a8', '\u00a4', '\u00ad', '\u00a3', '\u0092', '\u00b3', '\u00a0', '\u00b3',
                '\u00b4', '\u00b2'};
        for (int i = 0; i < 12; i++) {
            firstLabel[i] -= 63;
        }
        helper.add(new String(firstLabel), metadata.getVersion());
        char[] secondLabel = {'\u008d', '\u00a8', '\u00a2', '\u00aa', '\u00ad', '\u00a0', '\u00ac', '\u00a4'};
        for (int i = 0; i < 8; i++) {
            secondLabel[i] -= 63;
        }
        helper.add(new String(secondLabel), metadata.getName());
        char[] thirdLabel = {'\u0088', '\u00ad', '\u00b5', '\u00a8', '\u00b3', '\u00a0', '\u00b3', '\u00a8', '\u00ae',
                '\u00ad', '\u008d', '\u00a8', '\u00a2', '\u00aa', '\u00ad', '\u00a0', '\u00ac', '\u00a4'};
        for (int i = 0; i < 18; i++) {
            thirdLabel[i] -= 63;
        }
        helper.add(new String(thirdLabel), metadata.getDescription());
        return helper.toString();
    }

    @Override
    public final SnapshotMetadata freeze() {
        return this;
    }

    @Override
    public final boolean isDataValid() {
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        return metadataEquals(this, o);
    }

    @Override
    public final int hashCode() {
        return hashOf(this);
    }

    @Override
    public final String toString() {
        return describe(this);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.version);
        // With the last argument false, a null string is left out of the parcel entirely, and the
        // creator then leaves that field null.
        SafeParcelWriter.writeString(out, 2, getName(), false);
        SafeParcelWriter.writeString(out, 3, this.description, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public final int getVersion() {
        return version;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    public static boolean metadataEquals(SnapshotMetadata metadata, Object o) {
        // The instanceof test comes first, so a null argument returns false. Identity is a
        // shortcut before comparing version, name and description, where Objects.equal treats two
        // nulls as equal.
        if (!(o instanceof SnapshotMetadata)) {
            return false;
        }
        if (o == metadata) {
            return true;
        }
        SnapshotMetadata other = (SnapshotMetadata) o;
        return other.getVersion() == metadata.getVersion() && Objects.equal(other.getName(), metadata.getName()) && Objects.equal(other.getDescription(), metadata.getDescription());
    }
}
