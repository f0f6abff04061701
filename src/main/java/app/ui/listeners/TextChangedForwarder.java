package app.ui.listeners;

import androidx.databinding.adapters.TextViewBindingAdapter;

// Holds a handler for text changes together with a fixed id.
public final class TextChangedForwarder implements TextViewBindingAdapter.OnTextChanged {
    public interface TextChangedHandler {
        void handleTextChanged(int position, CharSequence text, int start, int before, int count);
    }

    public final TextChangedHandler handler;
    public final int position;

    /**
     * Handler and position are stored unchecked and stay fixed for the life of this instance.
     */
    public TextChangedForwarder(TextChangedHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        handler.handleTextChanged(position, text, start, before, count);
    }
}
