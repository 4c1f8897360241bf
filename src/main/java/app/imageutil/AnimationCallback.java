package app.imageutil;

import android.animation.Animator;

/**
 * Told when an animation started by PulseAnimator has ended.
 */
public interface AnimationCallback {

    void onComplete(Animator animation);
}
