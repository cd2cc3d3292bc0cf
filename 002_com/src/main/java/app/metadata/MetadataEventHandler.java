/*
 * Routes a PNEvent to a metadata helper chosen by kind, passing along the stored filter set.
 */
package app.metadata;

import functions.Transformer;

import com.pubnub.api.models.consumer.pubsub.PNEvent;
import com.pubnub.internal.v2.entities.ChannelMetadataImpl;
import com.pubnub.internal.v2.entities.UserMetadataImpl;

import java.util.Set;

public final class MetadataEventHandler implements Transformer {
    public final int kind;
    public final Set filter;

    public MetadataEventHandler(int kind, Set filter) {
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object event) {
        // Kind 0 goes to ChannelMetadataImpl and every other value to UserMetadataImpl. An
        // argument that is not a PNEvent fails the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                return ChannelMetadataImpl.a(this.filter, (PNEvent) event);
            default:
                return UserMetadataImpl.a(this.filter, (PNEvent) event);
        }
    }
}
