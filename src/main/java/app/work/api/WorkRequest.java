/*
 * Base type for one unit of background work, holding its UUID, a WorkSpec and a set of tags, plus
 * a generic builder that subclasses extend. The builder fills a single WorkSpec through chained
 * setters. build() then has the subclass create the request, checks the expedited rules against
 * that spec, and swaps in a fresh id and a copied spec, so the same builder can produce further
 * requests.
 */
package app.work.api;

import android.os.Build;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;

public abstract class WorkRequest {

    private UUID           id;
    private WorkSpec       workSpec;
    private Set<String>    tags;

    protected WorkRequest(UUID id, WorkSpec workSpec, Set<String> tags) {
        this.id       = id;
        this.workSpec = workSpec;
        this.tags     = tags;
    }

    public String getStringId() {
        return id.toString();
    }

    public Set<String> getTags() {
        return tags;
    }

    public WorkSpec getWorkSpec() {
        return workSpec;
    }

    /**
     * B is the concrete builder type, returned by self() so chained calls keep the subclass's own
     * methods. W is the request type it builds.
     */
    public static abstract class WorkRequestBuilder<B extends WorkRequestBuilder<?, ?>, W extends WorkRequest> {

        UUID id;
        boolean backoffCriteriaSet;
        WorkSpec workSpec;
        Set<String> tags;

        Class<? extends ListenableWorker> workerClass;

        WorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
            this.backoffCriteriaSet = false;
            this.id = UUID.randomUUID();
            this.workerClass = workerClass;
            this.tags = new HashSet<>();
            this.workSpec = new WorkSpec(this.id.toString(), workerClass.getName());
            // Each request starts tagged with its worker's fully qualified class name.
            addTag(workerClass.getName());
        }

        public final B addTag(String tag) {
            tags.add(tag);
            return self();
        }

        public final B setConstraints(Constraints constraints) {
            workSpec.constraints = constraints;
            return self();
        }

        public final B setInputData(Data inputData) {
            workSpec.input = inputData;
            return self();
        }

        abstract B self();

        abstract W buildInternal();

        /**
         * The subclass's request is built before the checks run. An expedited spec throws if it
         * has a content-URI trigger, battery-not-low, charging or idle constraint. It also throws
         * if its initial delay is positive. The constraint check is tested first.
         */
        public final W build() {
            W returnValue = buildInternal();

            // Constraints that expedited work cannot use
            Constraints constraints = workSpec.constraints;
            boolean requiresNetwork =
                    (Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers()) ||
                    constraints.requiresBatteryNotLow() ||
                    constraints.requiresCharging() ||
                    (Build.VERSION.SDK_INT >= 23 && constraints.requiresDeviceIdle());

            if (workSpec.expedited) {
                if (requiresNetwork) {
                    throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
                } else if (workSpec.initialDelay > 0L) {
                    throw new IllegalArgumentException("Expedited jobs cannot be delayed");
                }
            }

            // Give the builder a fresh id and spec so it can be reused for another request
            id = UUID.randomUUID();
            // The copy keeps every setting made so far but gets the new id, so later setter calls
            // change only the copy. The tags set is not replaced.
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();

            return returnValue;
        }
    }
}
