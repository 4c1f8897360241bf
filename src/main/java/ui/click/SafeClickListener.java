/*
 * Drops repeated clicks: after a click is handled, every instance ignores clicks until a reset
 * posted to the clicked view's message queue runs.
 */
package ui.click;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * Static, so one accepted click blocks every SafeClickListener, not just this one.
     */
    static boolean enabled = true;

    private static final Runnable resetRunnable = SafeClickListener::resetEnabled;

    private static void resetEnabled() {
        SafeClickListener.enabled = true;
    }

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // Posting before onSafeClick means the reset is queued even if the handler throws.
            // Clicks arriving before the queue reaches it are dropped.
            v.post(resetRunnable);
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);

}
