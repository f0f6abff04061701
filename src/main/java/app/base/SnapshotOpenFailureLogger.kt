/*
 * Logs a failed snapshot open on the load path, set by BaseSignInActivity.loadSnapshotBytes.
 */
package app.base

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

public object SnapshotOpenFailureLogger : OnFailureListener {
    public override fun onFailure(exception: Exception) {
        Log.e("SpyWordsPlayActivity", "Error while opening Snapshot.", exception)
    }
}
