/*
 * Stores the aspect ratio, content size and surface size that the player reports for an
 * application-supplied surface. Nothing is measured or laid out, so the setters only store values,
 * and the view size stays 0 by 0 until setViewSize is called.
 */
package com.valsafen.android.internal.view;

import android.view.View;

import com.valsafen.android.api.player.AspectRatio;

/**
 * Stands for a custom surface given by the application: there is no view, the size is the one the
 * application gave for its surface.
 */
public class AspectRatioCustomView implements AspectRatioView {
    private AspectRatio aspectRatio = AspectRatio.FIT;
    private int contentWidth;
    private int contentHeight;
    private int viewWidth;
    private int viewHeight;

    @Override
    public View getView() {
        return null;
    }

    @Override
    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        // Unlike the view-backed classes, a change here triggers no re-layout; the stored mode is
        // only reported back.
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
    }

    @Override
    public int getContentWidth() {
        return contentWidth;
    }

    @Override
    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * The size of the custom surface.
     */
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    public int getViewHeight() {
        return viewHeight;
    }
}
