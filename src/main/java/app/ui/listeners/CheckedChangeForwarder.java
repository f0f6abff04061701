/*
 * Adapts CompoundButton's checked-change callback into a call on a handler that also receives the
 * sourceId set at construction. This lets one handler serve several buttons and tell them apart by
 * id.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

// Forwards checked-state changes to a handler together with a fixed id.
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedChangeHandler {
        void handleCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
    }

    public final CheckedChangeHandler handler;
    public final int sourceId;

    /**
     * Neither argument is checked; a null handler fails with a NullPointerException at the first
     * checked change.
     */
    public CheckedChangeForwarder(CheckedChangeHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Button and checked state pass through unchanged.
        handler.handleCheckedChanged(sourceId, buttonView, isChecked);
    }
}
