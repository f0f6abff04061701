/*
 * Implements data binding's OnItemSelected callback by calling the handler with the fixed sourceId
 * placed before the AdapterView arguments. This lets one handler serve several adapter views and
 * tell them apart by id.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.adapters.AdapterViewBindingAdapter;

// Holds a handler for item selections together with a fixed id.
public final class ItemSelectedForwarder implements AdapterViewBindingAdapter.OnItemSelected {
    public interface ItemSelectedHandler {
        void handleItemSelected(int sourceId, AdapterView<?> parent, View view, int selectedPos, long id);
    }

    public final ItemSelectedHandler handler;
    public final int sourceId;

    /**
     * Both values are stored as given; a null handler fails with a NullPointerException only when
     * an item is first selected.
     */
    public ItemSelectedForwarder(ItemSelectedHandler handler, int sourceId) {
    	this.handler = handler;
    	this.sourceId = sourceId;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int selectedPos, long id) {
        // The position and row id pass through exactly as the AdapterView reports them.
        handler.handleItemSelected(sourceId, parent, view, selectedPos, id);
    }
}
