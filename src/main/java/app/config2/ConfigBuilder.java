/*
 * Collects settings for a config Loader and turns them into a DefaultLoader in build. A new
 * builder starts in ConfigMode.DEFAULT with an empty option map and an empty extras list. Only the
 * input stream can be set from outside, and name stays null because nothing here assigns it.
 */
package app.config2;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config2.impl.DefaultLoader;

public final class ConfigBuilder {
    public ConfigBuilder() {
        mode = ConfigMode.DEFAULT;
        options = new HashMap<>();
        extras = new ArrayList<>();
    }

    /**
     * Returns this builder so the call can be chained straight into build.
     */
    public ConfigBuilder setInputStream(InputStream stream) {
        this.inputStream = stream;
        return this;
    }

    /**
     * Creates a new DefaultLoader on each call from the current fields, and a stream that was
     * never set is passed as null.
     */
    public Loader build(Context context) {
        return new DefaultLoader(context, name, mode, inputStream, options, extras, null);
    }

    private String name;

    private ConfigMode mode;

    private final Map<String, String> options;

    private final List<Object> extras;

    private InputStream inputStream;
}
