// Stands in for the clock interface of Google Play services (play-services-basement, not served)
// that the copied app.util.SystemTimeSource implements: the three readings it overrides.
package app.util;

public interface TimeSource {
    long nanoTime();

    long currentTimeMillis();

    long elapsedRealtime();
}
