/*
 * Sizes a SurfaceView for the video through AspectRatioMeasure. The player sets the content size
 * and mode; each real change requests a layout, and the next onMeasure recomputes the size from
 * them. The view size reported back is the measured one, which is 0 before the first measure pass.
 */
package com.valsafen.android.internal.view;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.valsafen.android.api.player.AspectRatio;

/**
 * A SurfaceView that keeps the aspect ratio of the video it shows.
 */
public class AspectRatioSurfaceView extends SurfaceView implements AspectRatioView {
    private AspectRatio aspectRatio = AspectRatio.FIT;
    private int contentWidth;
    private int contentHeight;

    public AspectRatioSurfaceView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        // A layout is requested only on a change, so setting the same mode or size again costs no
        // extra measure pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    public void setContentSize(int width, int height) {
        if (contentWidth != width || contentHeight != height) {
            contentWidth = width;
            contentHeight = height;
            requestLayout();
        }
    }

    @Override
    public int getContentWidth() {
        return contentWidth;
    }

    @Override
    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public int getViewWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getViewHeight() {
        return getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The computed size is set as it is, even when ASPECT_FILL makes it exceed the parent's
        // spec.
        int[] size = AspectRatioMeasure.measure(widthMeasureSpec, heightMeasureSpec, contentWidth, contentHeight, aspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }
}
