package adevents;

/**
 * Base of the ad event implementations.
 */
public interface InternalAdsEvent extends AdEvent {
}
