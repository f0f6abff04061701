package app.ui.listeners;

import android.view.View;

// Forwards clicks to a handler together with a fixed id.
public final class ClickForwarder implements View.OnClickListener {
    public interface ClickHandler {
        void handleClick(int sourceId, View view);
    }

    @Override
    public void onClick(View v) {
        // A null handler throws here on the first click, since the constructor stores it
        // unchecked.
        handler.handleClick(sourceId, v);
    }

    public final ClickHandler handler;
    /**
     * Fixed per instance, so one handler can serve several views and tell which was clicked.
     */
    public final int sourceId;

    /** @param handler  Callback receiver.
     *  @param sourceId Id passed to the handler with each click. */
    public ClickForwarder(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }
}
