package app.poster;

/**
 * Told when a pulse started by PulseAnimation ends.
 */
public interface PulseCallback {
    void onComplete(Object result);
}
