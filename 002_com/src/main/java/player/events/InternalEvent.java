/*
 * Extends Event without adding members, giving internal events a distinct type.
 */
package player.events;

import com.valsafen.android.api.event.Event;

public interface InternalEvent extends Event {
}
