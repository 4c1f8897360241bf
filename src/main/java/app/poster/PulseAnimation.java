/*
 * Runs an endless pulse on a view through the YoYo library and tracks whether one is running. One
 * shared instance owns the public isAnimating flag, which each pulse's listener sets on start and
 * clears on cancel or end. The optional callback receives null at the end. With infinite repeat,
 * the end comes only when the animation is stopped, and a cancel also passes through
 * onAnimationEnd.
 */
package app.poster;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PulseAnimation {
    private static PulseAnimation instance;

    private PulseAnimation() {
    }

    /**
     * Shared by every pulse, so the first pulse to stop clears it even while another still runs.
     */
    public boolean isAnimating;

    public static PulseAnimation getInstance() {
        if (instance == null) {
            instance = new PulseAnimation();
        }

        return instance;
    }

    public void pulse(
            final View holder,
            PulseCallback pulseCallback) {
        YoYo.with(Techniques.Pulse)
                .duration(1000)
                .repeatMode(ValueAnimator.REVERSE)
                .repeat(ValueAnimator.INFINITE)
                .withListener(new PulseListener(pulseCallback))
                .playOn(holder);
    }

    private class PulseListener implements Animator.AnimatorListener {

        private PulseCallback callback;

        public PulseListener(PulseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            isAnimating = false;
            if (callback != null) {
                callback.onComplete(null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
