package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import a.l.a.a_2;

// Holds a handler for item selections together with a fixed id.
public final class ItemSelectedForwarder implements a_2 {
    public interface ItemSelectedHandler {
        void handleItemSelected(int position, AdapterView<?> parent, View view, int selectedPos, long id);
    }

    public final ItemSelectedHandler handler;
    public final int position;

    /**
     * Neither argument is checked; both are stored as given and never changed afterwards.
     */
    public ItemSelectedForwarder(ItemSelectedHandler handler, int position) {
    	this.handler = handler;
    	this.position = position;
    }
}
