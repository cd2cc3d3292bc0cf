/*
 * Computes a value from a PlayerImpl each time it is invoked, with kind choosing which. Kind 0
 * gives whether playback is waiting on data or a seek, 1 the stream type, and 2 whether seeking is
 * allowed. Any other kind gives whether picture-in-picture is available.
 */
package com.valsafen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.player.ReadyState;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.ClosedRange;

public final class PlayerStateProvider implements Function0 {
    public final int kind;
    public final PlayerImpl player;

    public PlayerStateProvider(PlayerImpl playerImpl, int kind) {
        this.kind = kind;
        this.player = playerImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerImpl playerImpl = this.player;
                // True only when the player is neither paused nor ended and is either seeking or
                // below HAVE_FUTURE_DATA. For example, playing while seeking gives true whatever
                // the ready state, and paused always gives false.
                return Boolean.valueOf((playerImpl.getPaused() || playerImpl.getEnded() || (!playerImpl.getSeeking() && playerImpl.getReadyState().ordinal() >= ReadyState.HAVE_FUTURE_DATA.ordinal())) ? false : true);
            case 1:
                PlayerImpl streamPlayer = this.player;
                double duration = streamPlayer.getDuration();
                StreamType streamType = StreamType.Vod;
                // A finite duration means Vod. An infinite duration is Dvr when the seekable
                // window spans 60 or more and Live otherwise. For example, seekable bounds 100 to
                // 190 span 90, which gives Dvr; with no bounds the span counts as 0, which gives
                // Live.
                if (Double.isInfinite(duration)) {
                    ClosedRange seekableRange = streamPlayer.getSeekable().getBounds();
                    double doubleValue = seekableRange != null ? ((Number) seekableRange.getEndInclusive()).doubleValue() - ((Number) seekableRange.getStart()).doubleValue() : 0.0d;
                    if (doubleValue >= 60.0d) {
                        streamType = StreamType.Dvr;
                    } else {
                        streamType = StreamType.Live;
                    }
                }
                return streamType;
            case 2:
                PlayerImpl seekPlayer = this.player;
                // Seeking is allowed unless an ad is playing, or unless nothing is seekable and
                // cast is not connected. A connected cast session allows seeking even when the
                // seekable range is empty.
                return Boolean.valueOf((seekPlayer.getPlayingAd() || (seekPlayer.getSeekable().isEmpty() && seekPlayer.getCastState() != PlayerCastState.CONNECTED)) ? false : true);
            default:
                Activity activity = null;
                View valsafenView = this.player.getValsafenView();
                Context context = valsafenView != null ? valsafenView.getContext() : null;
                // Picture-in-picture needs an Activity, so no view, or a view whose context is not
                // an Activity, gives false.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                return Boolean.valueOf(activity != null && UtilKt.supportsPictureInPictureMode(activity));
        }
    }
}
