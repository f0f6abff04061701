package app.main.prompts

import com.evriren.codehackers.scenes.main.MainActivity
import com.evriren.codehackers.views.BackgroundWordView
import app.billing.ViewIds

class ShowWordsRunnable(
    val activity: MainActivity,
    val task: WordsUpdateLambda
) : Runnable {
    /**
     * Shows the word returned by the helper for task.words; that result must be a String or the
     * cast fails.
     */
    override fun run() {
        (activity.findCachedViewById(ViewIds.backgroundView) as BackgroundWordView)
            .showWord(b.b.b.b.f.d.a.b.a(task.words) as String)
    }
}
