/*
 * Abstract entry point for scheduling and cancelling background work. The static accessors
 * delegate to WorkManagerImpl, and subclasses supply list enqueueing and tag-based cancellation.
 */
package app.work.api;

import android.content.Context;

import androidx.work.Configuration;

import java.util.Collections;
import java.util.List;

import impl.WorkManagerImpl;

public abstract class WorkManager {

    protected WorkManager() { }

    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    public static void initialize(Context context, Configuration configuration) {
        WorkManagerImpl.initialize(context, configuration);
    }

    public final Operation enqueue(WorkRequest workRequest) {
        // Wraps the single request in an immutable one-element list, so one list overload handles
        // both cases.
        return enqueue(Collections.singletonList(workRequest));
    }

    public abstract Operation enqueue(List<? extends WorkRequest> workRequests);

    public abstract Operation cancelAllWorkByTag(String tag);
}
