package app.ui.flip;

// Flips the view of the owning listener again.
public class FlipBackTaskB implements Runnable {
    /**
     * Kept so the delayed run can reach the listener's flipView.
     */
    public final FlipAnimatorListenerB listener;

    public FlipBackTaskB(FlipAnimatorListenerB listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.flipView.flipTheView();
    }
}
