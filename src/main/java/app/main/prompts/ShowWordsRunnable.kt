/*
 * Shows one word, picked at random from the lambda's list, on the main activity's background view.
 */
package app.main.prompts

import com.evriren.codehackers.scenes.main.MainActivity
import com.evriren.codehackers.views.BackgroundWordView
import com.evriren.codehackers.R

class ShowWordsRunnable(
    val activity: MainActivity,
    val task: WordsUpdateLambda
) : Runnable {
    /**
     * Shows a random word of task.words.
     */
    override fun run() {
        // random() throws on an empty list, so task.words must hold at least one word.
        activity.findViewById<BackgroundWordView>(R.id.backgroundView)
            .showWord(task.words.random())
    }
}
