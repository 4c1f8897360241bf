package util;

import android.util.Log;

/**
 * Checks the GL programs make while compiling and linking: a false condition is logged with its
 * stack and the caller goes on (Program.compileShader returns 0 after a failed check).
 */
public final class Checks {

    private Checks() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            Log.e("Checks", "Check failed", new IllegalStateException());
        }
    }
}
