package app.media.sort;

import android.net.Uri;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Map;

import app.media.load.ChatRepository;
import app.media.load.ItemStore;
import app.media.load.LoadErrorAction;
import app.media.load.LoadEventListener;
import app.media.load.MediaChunk;
import app.media.source.Listener;
import app.media.thread.LoaderState;

/**
 * Kind 0 routes loader callbacks for media chunks to a ControllerStatus; any other kind routes
 * them to a TimeSyncTask. The owner must match the kind or the casts throw.
 */
public final class LoadListener implements LoadEventListener {
    public final int kind;
    public final Object owner;

    public LoadListener(Object owner, int param) {
        this.kind = param;
        this.owner = owner;
    }

    private void reportLoad(ItemStore loadable,
                            long elapsedRealtimeMs,
                            long loadDurationMs,
                            boolean released) {


    }

    @Override
    public final void onLoadCanceled(ItemStore loadable,
                                     long elapsedRealtimeMs,
                                     long loadDurationMs,
                                     boolean released) {

        switch (this.kind) {
            // Case 0 has no break and falls into the empty default, which does nothing more.
            case 0: {
                MediaChunk chunk = (MediaChunk) loadable;
                ControllerStatus controller = (ControllerStatus) this.owner;
                controller.onChunkCanceled(chunk, loadDurationMs);
            }
            default: {

            }
        }
    }

    @Override
    public final void onLoadCompleted(ItemStore loadable,
                                      long elapsedRealtimeMs,
                                      long loadDurationMs) {

        switch (this.kind) {
            case 0: {
                MediaChunk chunk = (MediaChunk) loadable;
                ControllerStatus controller = (ControllerStatus) this.owner;

                controller.getClass();
                Object sourceKey = androidx.media3.exoplayer.source.u_2.c;
                long taskId = chunk.taskId;
                Listener stats = chunk.stats;
                Uri uri = stats.uri;
                Map headers = stats.headers;
                androidx.media3.exoplayer.source.u_2 loadEventInfo =
                        new androidx.media3.exoplayer.source.u_2(headers, loadDurationMs);

                // The task is marked concluded before the completion event is dispatched.
                controller.loadTracker.onLoadTaskConcluded(taskId);
                controller.eventDispatcher.loadCompleted(loadEventInfo, chunk.trackType);

                // Example: a startTime of 5000 and elapsedRealtimeMs of 3000 give a timeOffsetUs
                // of 2000. refresh(true) then runs with the new offset.
                controller.timeOffsetUs = ((Long) chunk.startTime).longValue() - elapsedRealtimeMs;
                controller.refresh(true);
                return;
            }
            default: {
                TimeSyncTask rule = (TimeSyncTask) this.owner;
                boolean initialized;
                // The flag is read under LoaderState.lock. If it is not set, the listener gets an
                // IOException wrapping a ConcurrentModificationException instead of a retry.
                synchronized (LoaderState.lock) {
                    initialized = LoaderState.initialized;
                }

                if (!initialized) {
                    ConcurrentModificationException e = new ConcurrentModificationException();
                    IOException error = new IOException(e);
                    rule.listener.onError(error);
                } else {
                    rule.retry();
                }
            }
        }
    }

    @Override
    public final LoadErrorAction onLoadError(ItemStore loadable,
                                             long elapsedRealtimeMs,
                                             long loadDurationMs,
                                             IOException error,
                                             int errorCount) {

        switch (this.kind) {
            case 0: {
                MediaChunk mediaChunk = (MediaChunk) loadable;
                ControllerStatus controller2 = (ControllerStatus) this.owner;

                controller2.getClass();
                Object sourceKey = androidx.media3.exoplayer.source.u_2.c;
                long taskId = mediaChunk.taskId;
                Listener stats = mediaChunk.stats;
                Uri uri = stats.uri;
                Map headers = stats.headers;
                androidx.media3.exoplayer.source.u_2 loadEventInfo =
                        new androidx.media3.exoplayer.source.u_2(headers, loadDurationMs);

                int trackType = mediaChunk.trackType;
                // Errors are never retried. DONT_RETRY is returned for any errorCount after
                // dispatching the error, concluding the task and notifying the controller.
                controller2.eventDispatcher.loadError(loadEventInfo, trackType, error, true);
                controller2.loadTracker.onLoadTaskConcluded(mediaChunk.taskId);
                controller2.onError(error);
                return ChatRepository.DONT_RETRY;
            }
            default: {
                ((TimeSyncTask) this.owner).listener.onError(error);
                return ChatRepository.DONT_RETRY;
            }
        }
    }
}
