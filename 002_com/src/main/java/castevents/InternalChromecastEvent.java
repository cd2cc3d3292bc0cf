package castevents;

import com.valsafen.android.api.event.chromecast.ChromecastEvent;

/**
 * Base of the Chromecast event implementations.
 */
public interface InternalChromecastEvent extends ChromecastEvent {
}
