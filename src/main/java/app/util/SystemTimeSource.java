/*
 * Singleton TimeSource that forwards to the system clocks, and the private constructor leaves
 * getInstance as the only way to obtain one. nanoTime suits interval timing. currentTimeMillis is
 * wall-clock time that can be changed. elapsedRealtime counts milliseconds since boot, including
 * deep sleep.
 */
package app.util;

import android.os.SystemClock;

public class SystemTimeSource implements TimeSource {
    private static final SystemTimeSource INSTANCE = new SystemTimeSource();

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    private SystemTimeSource() {
    }
}
