/*
 * Adds to AdEvent a getter for the raising integration's EventType, typed with a wildcard.
 */
package events;

import adevents.AdEvent;
import com.valsafen.android.api.event.EventType;

/**
 * An ads event whose type, an enum of the integration that raised it, tells how to read it.
 */
public interface TypedEvent extends AdEvent {
    EventType<?> getType();
}
