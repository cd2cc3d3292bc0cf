/*
 * Implements the public Player by building the playback stack and delegating most queries and
 * commands to a PlayerIntegrationManager that wraps a BasePlayer. setSource clears
 * sourceSetCompleted and the queued actions, then hands the source down with onSourceSetCompleted
 * as its callback. Until that callback runs, getSource reports null and play, pause and seek calls
 * wait in pendingActions. When the callback fires, it applies autoplay, runs the queue in order
 * and empties it. Poster, autoplay and text track style are held here, while the ads, cast,
 * network and TheoLivePlayer objects are created here and returned as they are.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.view.Surface;
import android.widget.FrameLayout;

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.IntegrationType;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.latency.LatencyManager;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.network.Network;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.player.theolive.TheoLive;
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.cast.CastImpl;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.BaseEventDispatcher;
import com.valsafen.android.internal.event.player.GenericPlayerEvent;
import com.valsafen.android.internal.integration.PlayerIntegrationManager;
import com.valsafen.android.internal.license.PlayerLicenseHandler;
import com.valsafen.android.internal.network.ConfigurableHTTPClientImpl;
import com.valsafen.android.internal.network.DefaultNetwork;
import com.valsafen.android.internal.player.media3.Media3Player;
import com.valsafen.android.internal.theolive.player.TheoLivePlayer;
import com.valsafen.android.internal.util.SourceTypeGuesser;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;
import com.valsafen.android.internal.view.PlayerSurfaceController;

import com.valsafen.android.internal.player.DestroyEvent;
import player.events.replies.PlaybackEvent;
import app.res.ViewIds;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.TrackList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PlayerImpl extends BaseEventDispatcher<PlaybackEvent> implements Player {
    private final LifecycleManager lifecycleManager;
    private boolean autoPlay;
    /**
     * Holds commands issued before the current source finishes loading. onSourceSetCompleted runs
     * them in insertion order, and both setSource and destroy discard them.
     */
    private final List<Runnable> pendingActions;
    /**
     * These shared instances let play and pause find and remove each other in pendingActions,
     * since PlayerActionRunnable keeps the default identity equals.
     */
    private final Runnable playAction;
    private final Runnable pauseAction;
    /**
     * False from setSource until its completion callback runs, and it decides whether commands run
     * now or are queued and whether getSource returns anything.
     */
    private boolean sourceSetCompleted;
    /**
     * Holds the PlayerIntegrationManager that most getters and setters delegate to.
     */
    private final ContentPlayer player;
    private final ValsaFenConfig config;
    private final AdsImpl ads;
    private final BasePlayer basePlayer;
    private final CastImpl cast;
    private final PlayerLicenseHandler licenseHandler;
    private final DefaultNetwork network;
    private final TheoLivePlayer theoLive;
    private final ContentPlayerRegistry contentPlayerRegistry;
    private final PlayerSurfaceController viewsHolder;
    /**
     * Holds the poster set through setPoster, which is used only when the current source has no
     * poster of its own.
     */
    private String posterUrl;
    private TextTrackStyle textTrackStyle;

    /**
     * Construction order matters. The network must exist before the surface controller and
     * BasePlayer receive it, and the manager must exist before the controller is given it and
     * before integrations go through addIntegration.
     */
    public PlayerImpl(Context context, FrameLayout playerSurfaceView, ValsaFenConfig config, LifecycleManager lifecycleManager, FrameLayout largePlaybackContainer) {
        this.pendingActions = new ArrayList<>( );
        this.autoPlay = false;
        this.playAction = new PlayerActionRunnable(this, 0);
        this.pauseAction = new PlayerActionRunnable(this, 1);
        this.sourceSetCompleted = false;
        this.posterUrl = null;
        this.config = config;
        this.lifecycleManager = lifecycleManager;
        this.network = new DefaultNetwork(config.getNetwork(), new ConfigurableHTTPClientImpl(context));
        this.ads = new AdsImpl();
        final ChromecastImpl chromecastSession = new ChromecastImpl();
        this.cast = new CastImpl(chromecastSession);
        (this.contentPlayerRegistry = new ContentPlayerRegistry()).register(Media3Player.Media3Registration.INSTANCE);
        this.viewsHolder = new PlayerSurfaceController(context, this.network, playerSurfaceView, Integer.valueOf(ViewIds.theo_content_player_view));
        this.basePlayer = new BasePlayer(context, this.viewsHolder, config, lifecycleManager, this.network, this.contentPlayerRegistry);
        (this.player = new PlayerIntegrationManager(this.basePlayer, lifecycleManager, this.ads, chromecastSession, this.contentPlayerRegistry)).addAllEventListener(new PlayerEventListener(this, 0));
        this.viewsHolder.setContentPlayer(this.player);
        (this.licenseHandler = new PlayerLicenseHandler(this, config)).selectLicense();
        final PlayerIntegration playerIntegration = new PlayerIntegration(this, this.network, lifecycleManager, context);
        this.theoLive = new TheoLivePlayer(playerIntegration);
        this.addIntegration(playerIntegration);
        this.addIntegration(new DvrIntegration(this.viewsHolder, this.network, lifecycleManager, context, this.contentPlayerRegistry));
    }

    /**
     * Acts as the completion callback passed to the manager by setSource. Autoplay is applied
     * before the queue runs, so a pause queued during loading still wins over autoplay, because
     * play runs first and the queued pause follows.
     */
    public final void onSourceSetCompleted(Void v) {
        sourceSetCompleted = true;
        SourceDescription source = getSource();
        if (source != null && isPaused() && this.autoPlay) {
            play();
        }

        // Each queued action now sees sourceSetCompleted as true, so it calls the manager directly
        // instead of queueing itself again.
        for (Runnable runnable : pendingActions) {
            runnable.run();
        }
        pendingActions.clear();
    }

    @Override
    public void addIntegration(Integration integration) {
        if (integration == null) {
            return;
        }
        player.addIntegration(integration);
    }

    public void destroy() {
        // A mode-1 listener is added just before DESTROY is dispatched, so the dispatch itself
        // reaches onDestroy, which strips the listeners from this object and from the ads.
        addEventListener(PlayerEventTypes.DESTROY, new PlayerEventListener(this, 1));
        dispatchEvent(new GenericPlayerEvent(PlayerEventTypes.DESTROY, new Date()));
        viewsHolder.destroy();
        pendingActions.clear();
        lifecycleManager.removeAllListeners();
        player.destroy(null);
    }

    @Override
    public Abr getAbr() {
        return player.getAbr();
    }

    @Override
    public Ads getAds() {
        return ads;
    }

    @Override
    public TrackList getAudioTracks() {
        return player.getAudioTracks();
    }

    @Override
    public TimeRanges getBuffered() {
        return player.getBuffered();
    }

    public Cast getCast() {
        return cast;
    }

    public ValsaFenConfig getConfig() {
        return config;
    }

    public ContentPlayerRegistry getContentPlayerRegistry() {
        return contentPlayerRegistry;
    }

    @Override
    public Date getCurrentProgramDateTime() {
        return player.getCurrentProgramDateTime();
    }

    @Override
    public double getCurrentTime() {
        return player.getCurrentTime();
    }

    @Override
    public double getDuration() {
        return player.getDuration();
    }

    @Override
    public String getError() {
        return player.getError();
    }

    @Override
    public HespApi getHespApi() {
        return player.getHespApi();
    }

    public Integration getIntegration(IntegrationType type) {
        return player.getIntegration(type);
    }

    @Override
    public LatencyManager getLatencyManager() {
        return player.getLatencyManager();
    }

    public PlayerLicenseHandler getLicenseHandler() {
        return licenseHandler;
    }

    @Override
    public Metrics getMetrics() {
        return player.getMetrics();
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public double getPlaybackRate() {
        return player.getPlaybackRate();
    }

    @Override
    public TimeRanges getPlayed() {
        return player.getPlayed();
    }

    @Override
    public String getPoster() {
        SourceDescription src = getSource();
        if (src != null && src.getPoster() != null) {
            return src.getPoster();
        }
        return posterUrl;
    }

    @Override
    public PreloadType getPreload() {
        return player.getPreload();
    }

    @Override
    public ReadyState getReadyState() {
        return player.getReadyState();
    }

    @Override
    public TimeRanges getSeekable() {
        return player.getSeekable();
    }

    @Override
    public SourceDescription getSource() {
        if (sourceSetCompleted) {
            return player.getSource();
        }
        return null;
    }

    @Override
    public String getSrc() {
        try {
            TypedSource src = (TypedSource) getSource().getSources().get(0);
            return src.getSrc();
        } catch (NullPointerException e) {
            return "";
        }
    }

    @Override
    public TextTrackStyle getTextTrackStyle() {
        return textTrackStyle;
    }

    @Override
    public TextTrackList getTextTracks() {
        return player.getTextTracks();
    }

    @Override
    public TheoLive getTheoLive() {
        return theoLive;
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public TrackList getVideoTracks() {
        return player.getVideoTracks();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public PlayerSurfaceController getViewsHolder() {
        return viewsHolder;
    }

    @Override
    public double getVolume() {
        return player.getVolume();
    }

    public void invalidatePlayer(ValsaFenException e) {
        player.invalidatePlayer(e);
    }

    @Override
    public boolean isAutoplay() {
        return autoPlay;
    }

    @Override
    public boolean isEnded() {
        return player.isEnded();
    }

    @Override
    public boolean isMuted() {
        return player.isMuted();
    }

    @Override
    public boolean isPaused() {
        return player.isPaused();
    }

    @Override
    public boolean isSeeking() {
        return player.isSeeking();
    }

    @Override
    public void pause() {
        if (!sourceSetCompleted) {
            pendingActions.remove(playAction);
            pendingActions.remove(pauseAction);
            pendingActions.add(pauseAction);
        } else {
            player.pause();
        }
    }

    @Override
    public void play() {
        if (!sourceSetCompleted) {
            pendingActions.remove(pauseAction);
            pendingActions.remove(playAction);
            pendingActions.add(playAction);
        } else {
            player.play();
        }
    }

    @Override
    public void removeIntegration(Integration integration) {
        if (integration == null) {
            return;
        }
        player.removeIntegration(integration);
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        player.setAspectRatio(aspectRatio);
    }

    @Override
    public void setAutoplay(boolean isAutoplay) {
        this.autoPlay = isAutoplay;
        SourceDescription source = getSource();
        if (source != null && isPaused() && this.autoPlay) {
            play();
        }
    }

    @Override
    public void setCurrentProgramDateTime(Date date) {
        player.setCurrentProgramDateTime(date);
    }

    @Override
    public void setCurrentTime(double currentTime) {
        if (!sourceSetCompleted) {
            pendingActions.add(() -> {
                setCurrentTime(currentTime);
            });
        } else {
            player.setCurrentTime(currentTime);
        }
    }

    @Override
    public void setCustomSurface(Surface surface, int width, int height) {
        basePlayer.setCustomSurface(surface, width, height);
    }

    @Override
    public void setMuted(boolean mute) {
        player.setMuted(mute);
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        player.setPlaybackRate(playbackRate);
    }

    @Override
    public void setPoster(String poster) {
        String existingPoster = getPoster();
        posterUrl = poster;
        String newPoster = getPoster();
        if (!Objects.equals(existingPoster, newPoster)) {
            viewsHolder.addPoster(newPoster);
        }
    }

    @Override
    public void setPreload(PreloadType preload) {
        player.setPreload(preload);
    }

    @Override
    public void setRenderingTarget(RenderingTarget renderingTarget) {
        player.setRenderingTarget(renderingTarget);
    }

    @Override
    public void setSource(SourceDescription source) {
        if (player.isInvalid()) {
            return;
        }
        licenseHandler.selectSourceLicense(source);
        sourceSetCompleted = false;
        pendingActions.clear();
        player.setSource(source, config, this::onSourceSetCompleted);
        // The argument is read directly instead of through getSource, which may still return null
        // at this point, and the same priority as getPoster applies.
        if (source != null && source.getPoster() != null) {
            viewsHolder.addPoster(source.getPoster());
        } else if (posterUrl != null) {
            viewsHolder.addPoster(posterUrl);
        }
    }

    @Override
    public void setSrc(String url) {
        if (url == null) {
            setSource(null);
            return;
        }
        setSource(new SourceDescription.Builder(new TypedSource.Builder(url).type(SourceTypeGuesser.INSTANCE.guessSourceTypeFromUrl(url)).build()).build());
    }

    public void setTextTrackStyle(TextTrackStyle textTrackStyle) {
        this.textTrackStyle = textTrackStyle;
    }

    @Override
    public void setVolume(double volume) {
        player.setVolume(volume);
    }

    @Override
    public void stop() {
        setSource(null);
    }

    /**
     * Reached only through the mode-1 listener that destroy adds.
     */
    public final void onDestroy(DestroyEvent destroyEvent) {
        removeAllEventListeners();
        ads.removeAllEventListeners();
    }
}
