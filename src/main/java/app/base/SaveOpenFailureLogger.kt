package app.base

import android.util.Log

/**
 * Logs open failures on the save path. The message matches the load logger.
 */
public object SaveOpenFailureLogger : b.b.b.b.q.d_2 {
    public override fun onFailure(exception: Exception) {
        Log.e("SpyWordsPlayActivity", "Error while opening Snapshot.", exception)
    }
}
