package support;

/** Null check the renderer makes on a node before drawing it through a custom pipeline. */
public final class ObjectChecks {

    private ObjectChecks() {
    }

    public static void verify(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
