/*
 * Keeps one ContextInstancesImpl per instance id for the whole process, in a static map guarded by
 * a lock. getInstance keys by the package name of the application context and falls back to the
 * given context when the application context is null.
 */
package instance;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config2.Loader;
import impl.ContextInstancesImpl;

public abstract class ContextInstances implements Loader {

    private static final Map<String, ContextInstances> instances = new HashMap<>();
    private static final Object lock = new Object();

    public static ContextInstances getInstance(Context context) {

        Context localizedContext = context.getApplicationContext();

        if( localizedContext == null ){
            localizedContext = context;
        }

        return getInstanceForPackage(localizedContext, localizedContext.getPackageName());
    }

    public static ContextInstances getInstanceForPackage(Context context, String instanceId) {

        synchronized (lock) {
            ContextInstances instance = instances.get(instanceId);

            if (instance == null) {
                // Created once per id; later calls for the same id return it and ignore their
                // context argument.
                instance = new ContextInstancesImpl(context, instanceId);
                instances.put(instanceId, instance);
            }

            return instance;
        }
    }
}
