/*
 * Starts an endless pulse on a view and tracks whether a pulse is playing through one shared flag.
 * A single lazily created instance holds the flag. Each startPulse call attaches a new listener
 * that sets the flag on start and clears it on cancel or end; on end, the listener also calls the
 * caller's callback if one was given.
 */
package app.imageutil;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PulseAnimator {

    private static PulseAnimator instance = null;
    /**
     * Every pulse shares this flag. If two pulses run, the first one to end clears it while the
     * other is still playing.
     */
    public boolean running;

    private PulseAnimator() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, without
     * any locking.
     */
    public static PulseAnimator getInstance() {
        if (instance == null) {
            instance = new PulseAnimator();
        }
        return instance;
    }

    public void startPulse(View target, AnimationCallback callback) {
        // Each cycle lasts 1000 ms and then reverses direction. A repeat count of -1 is
        // ValueAnimator's infinite count, so the pulse ends only when it is stopped from outside.
        YoYo.with(Techniques.Pulse).duration(1000L).repeatMode(ValueAnimator.REVERSE).repeat(-1).withListener(new PulseListener(callback)).playOn(target);
    }

    private class PulseListener implements Animator.AnimatorListener {

        private AnimationCallback callback;

        public PulseListener(AnimationCallback animationCallback) {
            callback = animationCallback;
        }

        /**
         * Clears the flag but does not call the callback. That is left to onAnimationEnd, which
         * Android's Animator also fires after a cancel.
         */
        public void onAnimationCancel(Animator animation) {
            running = false;

        }

        public void onAnimationEnd(Animator animation) {
            running = false;
            if (callback != null) {
                // Passes null to onComplete, so the callback receives no data.
                callback.onComplete(null);
            }

        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
            running = true;
        }
    }
}
