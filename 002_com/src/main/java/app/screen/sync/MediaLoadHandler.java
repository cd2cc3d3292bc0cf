/*
 * Receives Cast load commands and hands each one to a LoadRequestTask run through Tasks.call. The
 * task resolves with the same request once it has been forwarded to the sync client.
 */
package app.screen.sync;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class MediaLoadHandler extends MediaLoadCommandCallback {

    /**
     * LoadRequestTask reads this to reach the sync client; when it is null, loads are only logged.
     */
    public final ReceiverChannel client;

    public MediaLoadHandler(ReceiverChannel client) {
        this.client = client;
    }

    @Override
    public final @NonNull Task<MediaLoadRequestData> onLoad(@Nullable String senderId,
                                                      @Nullable MediaLoadRequestData mediaLoadRequestData) {
        return Tasks.call(new LoadRequestTask(this, mediaLoadRequestData));
    }
}
