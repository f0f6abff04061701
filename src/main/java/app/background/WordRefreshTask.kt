/*
 * Timer task that refreshes the background word view's words unless its activity is not an
 * AppCompatActivity or is finishing. The view must have a parent, because the parent is cast
 * without a null check.
 */
package app.background

import androidx.appcompat.app.AppCompatActivity
import android.view.ViewGroup
import com.evriren.codehackers.views.BackgroundWordView
import java.util.TimerTask

internal class WordRefreshTask(private val wordView: BackgroundWordView) : TimerTask() {
    override fun run() {
        val parent = wordView.parent as ViewGroup
        val activity = parent.context as? AppCompatActivity
        if (activity != null && !activity.isFinishing) {
            wordView.refreshWords()
        }
    }
}
