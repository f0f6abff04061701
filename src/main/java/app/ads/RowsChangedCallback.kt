/*
 * Keeps a container's rows in step with an ObservableList. BindingAdapters.bindRows creates one
 * per container, stores it in the container's tag and registers it on the bound list, removing it
 * again when the binding changes. Every notification rebuilds all rows, so even a single-item
 * change costs a full pass.
 */
package app.ads

import androidx.databinding.ObservableList
import app.base.ViewActionListener
import android.view.ViewGroup
import app.databinding.BindingAdapters

/**
 * Each change callback ignores its range arguments and calls BindingAdapters.inflateRows with the
 * whole list; null lists are skipped. layoutId is read at each call.
 */
class RowsChangedCallback<T : Any>(
    private val target: ViewGroup,
    var layoutId: Int,
    private val listener: ViewActionListener?
): ObservableList.OnListChangedCallback<ObservableList<T>>() {

    override fun onChanged(observableList: ObservableList<T>?) {
        observableList?.let {
            BindingAdapters.inflateRows(target, layoutId, it, listener)
        }
    }

    override fun onItemRangeChanged(observableList: ObservableList<T>?, first: Int, second: Int) {
        observableList?.let {
            BindingAdapters.inflateRows(target, layoutId, it, listener)
        }
    }

    /**
     * For example, inserting one item into a list of ten removes all rows and inflates eleven new
     * ones.
     */
    override fun onItemRangeInserted(observableList: ObservableList<T>?, first: Int, second: Int) {
        observableList?.let {
            BindingAdapters.inflateRows(target, layoutId, it, listener)
        }
    }

    override fun onItemRangeRemoved(observableList: ObservableList<T>?, first: Int, second: Int) {
        observableList?.let {
            BindingAdapters.inflateRows(target, layoutId, it, listener)
        }
    }

    override fun onItemRangeMoved(observableList: ObservableList<T>?, first: Int, second: Int, third: Int) {
        observableList?.let {
            BindingAdapters.inflateRows(target, layoutId, it, listener)
        }
    }
}
