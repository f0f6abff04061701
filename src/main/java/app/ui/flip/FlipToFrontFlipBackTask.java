/*
 * Posted by FlipToFrontListener when a flip ends on the back side; when the delay ends it calls
 * flipTheView on that listener's view.
 */
package app.ui.flip;

// Flips the view of the owning listener again.
public class FlipToFrontFlipBackTask implements Runnable {
    /**
     * Kept so the delayed run can reach the listener's flipView.
     */
    public final FlipToFrontListener listener;

    public FlipToFrontFlipBackTask(FlipToFrontListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.flipView.flipTheView();
    }
}
