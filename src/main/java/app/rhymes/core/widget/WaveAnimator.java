package app.rhymes.core.widget;

import com.melvotor.nurseryrhymes.widget.WaveView;

/**
 * Animation loop of a WaveView, run on its own thread: while the view is running, both waves
 * advance one phase unit about every 20 ms and wrap after 100 units, one full wave period.
 */
public final class WaveAnimator implements Runnable {

    public final WaveView view;

    public WaveAnimator(WaveView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        while (WaveView.isRunning(view)) {
            // The increments return the value before the step.
            if (WaveView.incrementWavePhase(view) + 1 >= 100) {
                WaveView.setWavePhase(view, 0);
            }
            // The second wave starts at -25 and wraps 25 steps later, so it keeps its lag.
            if (WaveView.incrementWaveOffset(view) + 1 >= 100) {
                WaveView.setWaveOffset(view, 0);
            }
            view.postInvalidate();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
