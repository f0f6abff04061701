/*
 * Static helpers called by the row bindings: bindRows attaches an ObservableList to a container
 * through a RowsChangedCallback kept in the container's tag, and inflateRows rebuilds all rows
 * from a list. Between binding passes the callback rebuilds rows on every list change, while
 * bindRows acts only when the list, row layout or listener differ from the previous pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import app.ads.RowsChangedCallback;
import app.base.ViewActionListener;

/**
 * The project's own binding adapters: a container whose rows follow an ObservableList, and
 * visibility.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /**
     * Takes the previously bound list, row layout and listener, then the new ones. The container's
     * tag holds the callback that keeps its rows in step with the bound list.
     */
    public static <T> void bindRows(ViewGroup container, ObservableList<T> oldList, int oldLayoutId, ViewActionListener oldListener,
                                    ObservableList<T> newList, int newLayoutId, ViewActionListener newListener) {
        // Identical values mean the callback already registered keeps the rows current, so nothing
        // is redone.
        if (oldList == newList && oldLayoutId == newLayoutId && oldListener == newListener) {
            return;
        }
        if (oldList != null) {
            // The tag is expected to hold the callback an earlier bindRows call stored; removing
            // it stops the old list from rebuilding this container.
            oldList.removeOnListChangedCallback((RowsChangedCallback<T>) container.getTag());
        }
        if (newList == null) {
            container.setTag(null);
            container.removeAllViews();
            return;
        }
        RowsChangedCallback<T> callback = new RowsChangedCallback<>(container, newLayoutId, newListener);
        container.setTag(callback);
        newList.addOnListChangedCallback(callback);
        // The callback only fires on later changes, so the current items are inflated here once.
        inflateRows(container, newLayoutId, newList, newListener);
    }

    /**
     * Replaces the container's rows with one bound row per item: variable 3 is the item and 1 the
     * listener.
     */
    public static <T> void inflateRows(ViewGroup container, int layoutId, ObservableList<T> list, ViewActionListener listener) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (T item : list) {
            // attachToParent is false, so each row joins the container only through the addView
            // below.
            ViewDataBinding row = DataBindingUtil.inflate(inflater, layoutId, container, false);
            row.setVariable(3, item);
            row.setVariable(1, listener);
            container.addView(row.getRoot());
        }
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
