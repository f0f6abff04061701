// Stand-in for androidx.databinding.adapters.AbsSpinnerBindingAdapter (data-binding adapters): a spinner's entries.
package androidx.databinding.adapters;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

public class AbsSpinnerBindingAdapter {
    /** Shows the entries, keeping the current adapter (and so the selection) when it already holds equal ones. */
    public static void setEntries(AbsSpinner view, CharSequence[] entries) {
        if (entries == null) {
            view.setAdapter(null);
            return;
        }
        SpinnerAdapter old = view.getAdapter();
        if (old != null && old.getCount() == entries.length) {
            int i = 0;
            while (i < entries.length && entries[i].equals(old.getItem(i))) i++;
            if (i == entries.length) return;
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);
    }
}
