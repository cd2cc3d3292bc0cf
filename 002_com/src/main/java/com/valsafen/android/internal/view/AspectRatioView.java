/*
 * Implemented by the SurfaceView and TextureView wrappers, which measure themselves, and by
 * AspectRatioCustomView for application surfaces, which only stores values.
 */
package com.valsafen.android.internal.view;

import android.view.View;

import com.valsafen.android.api.player.AspectRatio;

/**
 * The view the video is rendered to. It sizes itself from the content size and the aspect ratio
 * mode within the space its parent gives it.
 */
public interface AspectRatioView {
    /**
     * The rendering view, or null when the video goes to a custom surface.
     */
    View getView();

    AspectRatio getAspectRatio();

    void setAspectRatio(AspectRatio aspectRatio);

    /**
     * The size of the video, in pixels.
     */
    void setContentSize(int width, int height);

    /**
     * The shown implementations return 0 before the content size is first set.
     */
    int getContentWidth();

    int getContentHeight();

    /**
     * The measured size of the rendering view, in pixels.
     */
    int getViewWidth();

    int getViewHeight();
}
