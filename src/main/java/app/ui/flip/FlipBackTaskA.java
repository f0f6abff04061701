package app.ui.flip;

// Flips the view of the owning listener again.
public class FlipBackTaskA implements Runnable {
    /**
     * Kept so the delayed run can reach the listener's flipView.
     */
    public final FlipAnimatorListenerA listener;

    public FlipBackTaskA(FlipAnimatorListenerA listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.flipView.flipTheView();
    }
}
