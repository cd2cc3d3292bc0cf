/*
 * Concrete map iterator that passes its map and path array to the base unchanged.
 */
package app.collections.iter;

import maps.FeatureToggle;

public final class MapIterator extends PendingLoad {
    public MapIterator(FeatureToggle featureToggle, PlayerEventListener[] playerEventListenerArr) {
        super(featureToggle, playerEventListenerArr);
    }
}
