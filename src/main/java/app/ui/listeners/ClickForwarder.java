package app.ui.listeners;

import android.view.View;

// Forwards clicks to a handler together with a fixed id.
public final class ClickForwarder implements View.OnClickListener {
    public interface ClickHandler {
        void handleClick(int position, View view);
    }

    @Override
    public void onClick(View v) {
        // A null handler throws here on the first click, since the constructor stores it
        // unchecked.
        handler.handleClick(position, v);
    }

    public final ClickHandler handler;
    /**
     * Fixed per instance, so one handler can serve several views and tell which was clicked.
     */
    public final int position;

    /** @param handler  Callback receiver.
     *  @param position Id passed to the handler with each click. */
    public ClickForwarder(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }
}
