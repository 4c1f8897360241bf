/*
 * Keeps one process-wide map from names to Handler2 callbacks, each of which turns a Loader into a
 * String. register writes into that static map and getHandlers returns the same map. A later
 * registration under an existing name therefore replaces the earlier one, and holders of the
 * returned map see it.
 */
package app.config2;

import java.util.HashMap;
import java.util.Map;

public abstract class HandlerRegistry {

    public interface Handler2 {
        String handle(Loader loader);
    }

    public static void register(String name, Handler2 factory) {
        handlers.put(name, factory);
    }

    public static Map<String, Handler2> getHandlers() {
        return handlers;
    }

    private static final Map<String, Handler2> handlers = new HashMap<>();
}
