/*
 * Holds one shared EventType constant per ad event, each named in lower case without separators.
 * Break events carry an AdBreakEvent and single-ad events a SingleAdEvent. AD_BEGIN and AD_ERROR
 * have their own event interfaces.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types the player's ads dispatch.
 */
public class AdsEventTypes {
    /**
     * The five break types carry the AdBreak through AdBreakEvent.getAdBreak.
     */
    public static final EventType<AdBreakEvent> ADD_AD_BREAK = new EventTypeImpl<>("addadbreak");

    public static final EventType<AdBreakEvent> REMOVE_AD_BREAK = new EventTypeImpl<>("removeadbreak");

    public static final EventType<AdBreakEvent> AD_BREAK_BEGIN = new EventTypeImpl<>("adbreakbegin");

    public static final EventType<AdBreakEvent> AD_BREAK_END = new EventTypeImpl<>("adbreakend");

    public static final EventType<AdBreakEvent> AD_BREAK_PASSED = new EventTypeImpl<>("adbreakpassed");

    /**
     * Uses a wildcard because SingleAdEvent is generic; listeners read the ad through getAd.
     */
    public static final EventType<SingleAdEvent<?>> ADD_AD = new EventTypeImpl<>("addad");

    public static final EventType<SingleAdEvent<?>> AD_LOADED = new EventTypeImpl<>("adloaded");

    /**
     * AdBeginEvent is not a SingleAdEvent, so begin listeners take a type of their own.
     */
    public static final EventType<AdBeginEvent> AD_BEGIN = new EventTypeImpl<>("adbegin");

    public static final EventType<SingleAdEvent<?>> AD_FIRST_QUARTILE = new EventTypeImpl<>("adfirstquartile");

    public static final EventType<SingleAdEvent<?>> AD_MIDPOINT = new EventTypeImpl<>("admidpoint");

    public static final EventType<SingleAdEvent<?>> AD_THIRD_QUARTILE = new EventTypeImpl<>("adthirdquartile");

    public static final EventType<SingleAdEvent<?>> AD_END = new EventTypeImpl<>("adend");

    public static final EventType<SingleAdEvent<?>> AD_SKIP = new EventTypeImpl<>("adskip");

    public static final EventType<SingleAdEvent<?>> AD_CLICKED = new EventTypeImpl<>("adclicked");

    public static final EventType<SingleAdEvent<?>> AD_TAPPED = new EventTypeImpl<>("adtapped");

    /**
     * Listeners read getError for the description and must allow getAd to be null.
     */
    public static final EventType<AdErrorEvent> AD_ERROR = new EventTypeImpl<>("aderror");
}
