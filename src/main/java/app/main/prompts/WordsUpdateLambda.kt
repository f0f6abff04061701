/*
 * Holds the activity weakly and, when invoked, posts a ShowWordsRunnable to its UI thread; if the
 * activity is gone, nothing happens.
 */
package app.main.prompts

import com.evriren.codehackers.scenes.main.MainActivity
import java.lang.ref.WeakReference

class WordsUpdateLambda(
    val activityRef: WeakReference<MainActivity>,
    val words: List<String>
) : () -> Unit {
    override fun invoke() {
        val activity = activityRef.get()

        activity?.runOnUiThread(ShowWordsRunnable(activity, this))
    }
}
