package app.main.prompts

import com.evriren.codehackers.scenes.main.MainActivity
import com.evriren.codehackers.views.BackgroundWordView
import com.evriren.codehackers.R

class ShowWordsRunnable(
    val activity: MainActivity,
    val task: WordsUpdateLambda
) : Runnable {
    /**
     * Shows the word returned by the helper for task.words; that result must be a String or the
     * cast fails.
     */
    override fun run() {
        activity.findViewById<BackgroundWordView>(R.id.backgroundView)
            .showWord(task.words.random() as String)
    }
}
