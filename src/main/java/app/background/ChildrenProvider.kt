/*
 * Returns a snapshot list of the word view's current child views on each call.
 */
package app.background

import android.view.View
import androidx.core.view.children
import com.evriren.codehackers.views.BackgroundWordView

class ChildrenProvider(private val wordView: BackgroundWordView) : () -> List<View> {
    override fun invoke(): List<View> {
        return wordView.children.toList()
    }
}
