package app.base

import android.util.Log

/**
 * Logs open failures on the load path, using the same tag as the rest.
 */
public object SnapshotOpenFailureLogger : b.b.b.b.q.d_2 {
    public override fun onFailure(exception: Exception) {
        Log.e("SpyWordsPlayActivity", "Error while opening Snapshot.", exception)
    }
}
