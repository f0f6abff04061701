/*
 * Detaches one label from the background word view when the runnable executes.
 */
package app.background

import android.widget.TextView
import com.evriren.codehackers.views.BackgroundWordView

internal class RemoveViewTask(
    private val label: TextView,
    private val wordView: BackgroundWordView
) : Runnable {
    override fun run() {
        wordView.removeView(label)
    }
}
