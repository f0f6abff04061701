/*
 * Logs a failed snapshot open on the save path, set by BaseSignInActivity.saveSnapshot.
 */
package app.base

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

public object SaveOpenFailureLogger : OnFailureListener {
    public override fun onFailure(exception: Exception) {
        Log.e("SpyWordsPlayActivity", "Error while opening Snapshot.", exception)
    }
}
