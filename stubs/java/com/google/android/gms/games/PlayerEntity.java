// Stand-in for Play Games' PlayerEntity: only named as an array type here.
package com.google.android.gms.games;

public final class PlayerEntity {
}
