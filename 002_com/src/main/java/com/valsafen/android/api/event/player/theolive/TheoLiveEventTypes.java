package com.valsafen.android.api.event.player.theolive;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * Provides event types for dealing with THEOlive events.
 */
public class TheoLiveEventTypes {

    /**
     * Provides event type identifier constants.
     * Using these identifiers is much less expressive compared to using
     * the {@link TheoLiveEventTypes event type constants}. However, identifiers
     * can be useful for debugging event flow.
     */
    public static class Identifiers {
        /**
         * {@link DistributionLoadStartEvent}
         */
        public static final String DISTRIBUTIONLOADSTART = "distributionloadstart";

        /**
         * {@link DistributionOfflineEvent}
         */
        public static final String DISTRIBUTIONOFFLINE = "distributionoffline";

        /**
         * {@link EndpointLoadedEvent}
         */
        public static final String ENDPOINTLOADED = "endpointloaded";

        /**
         * Identifier of the event for entering bad network mode.
         */
        public static final String ENTERBADNETWORKMODE = "enterbadnetworkmode";

        /**
         * Identifier of the event for exiting bad network mode.
         */
        public static final String EXITBADNETWORKMODE = "exitbadnetworkmode";

        /**
         * {@link IntentToFallbackEvent}
         */
        public static final String INTENTTOFALLBACK = "intenttofallback";
    }

    /**
     * @see IntentToFallbackEvent
     */
    public static final EventType<IntentToFallbackEvent> INTENTTOFALLBACK =
            new EventTypeImpl<>(Identifiers.INTENTTOFALLBACK);

    /**
     * @see DistributionLoadStartEvent
     */
    public static final EventType<DistributionLoadStartEvent> DISTRIBUTIONLOADSTART =
            new EventTypeImpl<>(Identifiers.DISTRIBUTIONLOADSTART);

    /**
     * @see DistributionOfflineEvent
     */
    public static final EventType<DistributionOfflineEvent> DISTRIBUTIONOFFLINE =
            new EventTypeImpl<>(Identifiers.DISTRIBUTIONOFFLINE);

    /**
     * @see EndpointLoadedEvent
     */
    public static final EventType<EndpointLoadedEvent> ENDPOINTLOADED =
            new EventTypeImpl<>(Identifiers.ENDPOINTLOADED);
}
