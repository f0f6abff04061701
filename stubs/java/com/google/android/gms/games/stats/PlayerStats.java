// Stand-in for Play Games' PlayerStats: only named as a result type here.
package com.google.android.gms.games.stats;

public interface PlayerStats {
}
