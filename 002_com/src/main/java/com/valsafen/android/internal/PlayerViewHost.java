/*
 * Builds and owns the view tree and the internal player behind one ValsaFenView, and passes
 * lifecycle events on to them. The constructor resolves the config and nests six container
 * FrameLayouts inside a black root: THEOads, content, subtitles, cast, ads and UI. It then wires
 * up the PlayerImpl, the subtitle controller, the fullscreen manager and an optional PiP manager,
 * and last registers itself with the TheoViewRegistry singleton under a per-instance id. onPause
 * and onResume notify the LifecycleManager unless the host is destroyed or in PiP. onDestroy runs
 * once: it unregisters the host, then tears down the subtitle controller, player, child views and
 * lifecycle listeners.
 */
package com.valsafen.android.internal;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.ads.OmidFriendlyObstruction;
import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.env.AppEnvironment;
import com.valsafen.android.internal.fullscreen.FullScreenManager;
import com.valsafen.android.internal.fullscreen.FullScreenOrientation;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.omid.OmidImpl;
import com.valsafen.android.internal.pip.PiPManagerImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.player.track.texttrack.CaptionTextTrackStyle;
import com.valsafen.android.internal.player.track.texttrack.SubtitleViewController;
import com.valsafen.android.internal.subtitles.ui.SubtitleView;
import com.valsafen.android.internal.util.ConfigResolver;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

import app.res.ViewIds;
import com.ralvonex.ballylive.R;

/**
 * Provides internal data management of {@link ValsaFenView}.
 */
public class PlayerViewHost {
    private final ValsaFenView valsafenView;
    private final PlayerImpl player;
    private final ValsaFenSettings settings;
    private final LifecycleManager lifecycleManager;
    private final FullScreenManager fullScreenManager;
    private final SubtitleViewController subtitleViewController;
    /**
     * Stays null below Android O or when the resolved config has no PiP section. Every use in this
     * class checks for null first.
     */
    private PiPManager pipManager;

    /**
     * Shared by all instances and only ever incremented, so ids are never reused after a host is
     * destroyed.
     */
    private static int viewCount = 0;
    /**
     * Taken from viewCount at construction: the first host gets 0, the second 1, and so on. This
     * id is the key in both TheoViewRegistry maps.
     */
    private final int id = viewCount++;

    /**
     * Set by onDestroy and never cleared. It makes onDestroy run only once and turns onPause and
     * onResume into no-ops afterwards.
     */
    private boolean isDestroyed = false;

    // Creating an instance populates the app environment with relevant information.
    public PlayerViewHost(ValsaFenView valsafenView, Context context, AttributeSet attrs, ValsaFenConfig config) {
        // Runs first, so the app environment is filled in before any player component below is
        // created.
        AppEnvironment.createInstance((Application) context.getApplicationContext());

        this.valsafenView = valsafenView;

        FrameLayout valsaFenContainerLayout = new FrameLayout(context);
        valsaFenContainerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        valsaFenContainerLayout.setForegroundGravity(Gravity.CENTER);
        valsaFenContainerLayout.setBackgroundColor(Color.BLACK);
        // TheoViewRegistry later finds this root container through findViewById with this id.
        valsaFenContainerLayout.setId(ViewIds.theo_player_container);
        FrameLayout contentPlayerContainerLayout = createLayout(context, ViewIds.theo_content_player_container);
        FrameLayout castContainerLayout = createLayout(context, ViewIds.theo_cast_container);
        FrameLayout adsContainerLayout = createLayout(context, ViewIds.theo_ads_container);
        FrameLayout theoAdsContainerLayout = createLayout(context, ViewIds.theo_theoads_container);
        // The THEOads layer starts hidden, but it is still added below as the bottom layer.
        theoAdsContainerLayout.setVisibility(View.GONE);
        FrameLayout uiContainerLayout = new FrameLayout(context);
        uiContainerLayout.setForegroundGravity(Gravity.CENTER);
        uiContainerLayout.setBackgroundColor(Color.TRANSPARENT);
        uiContainerLayout.setId(ViewIds.theo_ui_container);

        // The player and the PiP check both use this resolved config, not the raw config argument.
        ValsaFenConfig resolvedConfig = ConfigResolver.getConfig(context, config, attrs);
        lifecycleManager = new LifecycleManager();

        // The player draws into the content layer and is given the cast layer. It shares the
        // lifecycle manager that onPause, onResume and onDestroy later drive.
        this.player = new PlayerImpl(context, contentPlayerContainerLayout, resolvedConfig, lifecycleManager, castContainerLayout);

        // Create subtitle view and controller.
        SubtitleView subtitleView = new SubtitleView(context);
        subtitleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The same subtitle view is bound to the player through this controller and also backs the
        // caption text track style set next.
        this.subtitleViewController = new SubtitleViewController(subtitleView, player);
        player.setTextTrackStyle(new CaptionTextTrackStyle(subtitleView));
        this.fullScreenManager = new FullScreenManager(this);
        this.settings = new SettingsImpl();

        // Add the player hierarchy to the view provided by the integrator.
        valsaFenContainerLayout.addView(theoAdsContainerLayout);
        valsaFenContainerLayout.addView(contentPlayerContainerLayout);
        valsaFenContainerLayout.addView(subtitleView);
        valsaFenContainerLayout.addView(castContainerLayout);
        valsaFenContainerLayout.addView(adsContainerLayout);
        valsaFenContainerLayout.addView(uiContainerLayout);
        // Only after this call is the root container a child of the ValsaFenView.
        // onConstructNewTPV depends on that to find it by id.
        valsafenView.addView(valsaFenContainerLayout);

        ((OmidImpl) player.getAds().getOmid()).addDefaultObstruction(new OmidFriendlyObstruction(uiContainerLayout, OmidFriendlyObstructionPurpose.VIDEO_CONTROLS, context.getString(R.string.theo_omid_ui_overlay_reason)));

        //creating PiPManager if applicable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && resolvedConfig.getPip() != null) {
            // Created only on API 26 (Android O) or later, and only when the resolved config has a
            // PiP section.
            this.pipManager = new PiPManagerImpl(player, this, resolvedConfig.getPip());
        }

        FullScreenOrientation.createSharedOrientationListener(context.getApplicationContext());
        // Registration comes last, after the root container is attached, so the registry's id
        // lookup finds it.
        TheoViewRegistry.valsafenViewSharedContext().onConstructNewTPV(this);
    }

    // Creates a FrameLayout that matches its parent,
    // with a transparent background and centered foreground gravity.
    public static FrameLayout createLayout(Context context, int id) {
        FrameLayout result = new FrameLayout(context);
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        result.setForegroundGravity(Gravity.CENTER);
        result.setBackgroundColor(Color.TRANSPARENT);
        result.setId(id);
        return result;
    }

    public Cast getCast() {
        return player.getCast();
    }

    public ValsaFenConfig getConfig() {
        return player.getConfig();
    }

    public FullScreenManager getFullscreenManager() {
        return fullScreenManager;
    }

    public PiPManager getPiPManager() {
        // May return null; see the pipManager field.
        return pipManager;
    }

    public Player getPlayer() {
        return player;
    }

    public ValsaFenSettings getSettings() {
        return settings;
    }

    /**
     * Returns the per-instance id assigned at construction, which is this host's key in
     * TheoViewRegistry.
     */
    public int getTHEOid(){
        return id;
    }

    public ValsaFenView getView() {
        return valsafenView;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public void onDestroy() {
        // A second call returns here, so the player and the registry entries are torn down once
        // only.
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;

        // PiP is exited first, while the player and views still exist.
        if (getPiPManager() != null && getPiPManager().isInPiP()) {
            getPiPManager().exitPiP();
        }

        FullScreenSharedContext.fullScreenSharedContext().onDestroy(this);

        // Removes this host's id from both registry maps, so lookups by that id return null
        // afterwards.
        TheoViewRegistry.valsafenViewSharedContext().onDestroyValsaFenView(this);

        // The subtitle controller is destroyed before the player it was constructed with.
        subtitleViewController.destroy();
        player.destroy();
        // Detaches the root container and everything under it from the ValsaFenView.
        valsafenView.removeAllViews();
        // Listeners are cleared last, after the player is destroyed.
        lifecycleManager.removeAllListeners();
    }

    public void onPause() {
        if (isDestroyed) {
            return;
        }
        // While in PiP or during a fullscreen toggle, onPause returns early: the player is not
        // paused and lifecycle listeners are not notified.
        if ((getPiPManager() != null && getPiPManager().isInPiP()) || getFullscreenManager().isFullScreenToggleInProgress()) {
            return;
        }
        // Pauses only when background playback is off and the player is not already paused. Either
        // way, the lifecycle manager is told about the pause.
        if (!settings.allowBackgroundPlayback() && !player.isPaused()) {
            player.pause();
        }
        lifecycleManager.onPause();
    }

    public void onResume() {
        if (isDestroyed) {
            return;
        }
        // In PiP, onResume returns without notifying listeners. Unlike onPause, a fullscreen
        // toggle does not stop it.
        if (getPiPManager() != null && getPiPManager().isInPiP()) {
            return;
        }
        lifecycleManager.onResume();
    }


}
