package adevents;

import com.valsafen.android.api.event.Event;

/**
 * Base of the events dispatched by the player's ads.
 */
public interface AdEvent extends Event {
}
