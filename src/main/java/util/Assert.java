package util;

/** Assertion the effect programs make on their shader locations: a false condition fails. */
public final class Assert {

    private Assert() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Assertion failed");
        }
    }
}
