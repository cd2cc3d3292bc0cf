/*
 * Both results are strings, the tracking flag included.
 */
package app.adid;

/** Reads the device's advertising settings; values come back as text ("UNKNOWN" when unreadable). */
public interface AdvertisingIdClient {
    String isLimitAdTrackingEnabled();

    String getAdvertisingId();
}
