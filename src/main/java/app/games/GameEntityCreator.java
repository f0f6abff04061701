/*
 * Partial Parcelable.Creator: subclasses must supply createFromParcel, while newArray allocates
 * GameEntity arrays of the requested size.
 */
package app.games;

import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;

public abstract class GameEntityCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return new GameEntity[size];
    }

}
