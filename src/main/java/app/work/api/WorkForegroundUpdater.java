/*
 * Declares a callback that moves the work identified by a UUID into the foreground with the given
 * ForegroundInfo, returning a future.
 */
package app.work.api;

import android.content.Context;

import java.util.UUID;

import androidx.work.ForegroundInfo;

import com.google.common.util.concurrent.ListenableFuture;

public interface WorkForegroundUpdater {

    ListenableFuture<Void> setForegroundAsync(Context context, UUID id, ForegroundInfo foregroundInfo);

}
