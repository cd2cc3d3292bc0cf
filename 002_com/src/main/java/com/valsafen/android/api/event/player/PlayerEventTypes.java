/*
 * Catalog of the player's event types. Each constant pairs a lowercase name with the event
 * interface that its listeners receive. For example, registering with TIMEUPDATE yields a
 * TimeUpdateEvent with getCurrentTime and getCurrentProgramDateTime. The constants are static
 * finals created once when the class loads and shared by every user.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.DestroyEvent;

/**
 * The event types a player dispatches.
 */
public class PlayerEventTypes {
    public static final EventType<CanPlayEvent> CANPLAY = new EventTypeImpl<>("canplay");

    public static final EventType<CanPlayThroughEvent> CANPLAYTHROUGH = new EventTypeImpl<>("canplaythrough");

    /**
     * CURRENTSOURCECHANGE and SOURCECHANGE differ: the first reports the single TypedSource now
     * played, the second the whole SourceDescription.
     */
    public static final EventType<CurrentSourceChangeEvent> CURRENTSOURCECHANGE = new EventTypeImpl<>("currentsourcechange");

    /**
     * DESTROY is typed with DestroyEvent from the internal player package. It is the only constant
     * here not typed with an interface of this package.
     */
    public static final EventType<DestroyEvent> DESTROY = new EventTypeImpl<>("destroy");

    public static final EventType<DurationChangeEvent> DURATIONCHANGE = new EventTypeImpl<>("durationchange");

    public static final EventType<EndedEvent> ENDED = new EventTypeImpl<>("ended");

    /**
     * This ErrorEvent is the player one, carrying a ValsaFenException. The Chromecast ERROR shares
     * the name "error" but delivers a CastError.
     */
    public static final EventType<ErrorEvent> ERROR = new EventTypeImpl<>("error");

    public static final EventType<LoadedDataEvent> LOADEDDATA = new EventTypeImpl<>("loadeddata");

    public static final EventType<LoadedMetadataEvent> LOADEDMETADATA = new EventTypeImpl<>("loadedmetadata");

    public static final EventType<PauseEvent> PAUSE = new EventTypeImpl<>("pause");

    public static final EventType<PlayEvent> PLAY = new EventTypeImpl<>("play");

    public static final EventType<PlayingEvent> PLAYING = new EventTypeImpl<>("playing");

    public static final EventType<ProgressEvent> PROGRESS = new EventTypeImpl<>("progress");

    public static final EventType<RateChangeEvent> RATECHANGE = new EventTypeImpl<>("ratechange");

    public static final EventType<ReadyStateChangeEvent> READYSTATECHANGE = new EventTypeImpl<>("readystatechange");

    public static final EventType<ResizeEvent> RESIZE = new EventTypeImpl<>("resize");

    public static final EventType<SeekedEvent> SEEKED = new EventTypeImpl<>("seeked");

    public static final EventType<SeekingEvent> SEEKING = new EventTypeImpl<>("seeking");

    public static final EventType<SourceChangeEvent> SOURCECHANGE = new EventTypeImpl<>("sourcechange");

    public static final EventType<TimeUpdateEvent> TIMEUPDATE = new EventTypeImpl<>("timeupdate");

    public static final EventType<VolumeChangeEvent> VOLUMECHANGE = new EventTypeImpl<>("volumechange");

    public static final EventType<WaitingEvent> WAITING = new EventTypeImpl<>("waiting");
}
