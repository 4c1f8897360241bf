/*
 * isEnabled returns a constant false, so any branch guarded by it never runs.
 */
package app.util;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return false;
    }
}
