/*
 * Declares a callback that publishes progress Data for the work identified by a UUID, returning a
 * future.
 */
package app.work.api;

import android.content.Context;

import androidx.work.Data;

import java.util.UUID;

import com.google.common.util.concurrent.ListenableFuture;

public interface WorkProgressUpdater {

    ListenableFuture<Void> updateProgress(Context context, UUID id, Data data);

}
