package app.ui.listeners;

import androidx.databinding.adapters.TextViewBindingAdapter;

// Holds a handler for text changes together with a fixed id.
public final class TextChangedForwarder implements TextViewBindingAdapter.OnTextChanged {
    public interface TextChangedHandler {
        void handleTextChanged(int sourceId, CharSequence text, int start, int before, int count);
    }

    public final TextChangedHandler handler;
    public final int sourceId;

    /**
     * Handler and sourceId are stored unchecked and stay fixed for the life of this instance.
     */
    public TextChangedForwarder(TextChangedHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        handler.handleTextChanged(sourceId, text, start, before, count);
    }
}
