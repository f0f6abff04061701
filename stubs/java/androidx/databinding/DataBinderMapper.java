// Stand-in for androidx.databinding.DataBinderMapper (data-binding runtime): maps a layout id to a new binding of that view.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
