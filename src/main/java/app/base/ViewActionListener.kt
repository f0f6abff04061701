/*
 * Callback for a view that reports an ItemAction on its item.
 */
package app.base

import android.view.View

public interface ViewActionListener {
    public abstract fun onAction(view: View, action: ItemAction)
}
