/*
 * Partial Parcelable.Creator left to subclasses for createFromParcel; newArray allocates
 * PlayerEntity arrays of the requested size.
 */
package app.games;

import android.os.Parcelable;

import com.google.android.gms.games.PlayerEntity;

public abstract class PlayerEntityCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return new PlayerEntity[size];
    }

}
