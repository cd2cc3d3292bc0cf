/*
 * An Android view that hosts Compose content inside a dialog Window. It measures its single child
 * within limits that depend on the window's attributes and the API level, centers the child, and
 * shrinks the window insets it passes down by the gaps around the child. If the child overflows a
 * wrap-content window, it widens the window to full screen. The content it renders is kept in
 * mutable state, so replacing that state's value recomposes the dialog body.
 */
package app.window;

import insets.InsetsCompat;
import insets.InsetsListener;
import insets.ViewTagCache;
import insets.WindowInsetsData;

import layout.UnitValue;

import androidx.compose.runtime.Composer;
import app.callbacks.ComposerImpl;
import androidx.compose.runtime.ComposerKt;
import runtime.ContentProtection;
import app.callbacks.ScopeUpdateHolder;

import kotlin.jvm.functions.Function2;

import dialogs.ViewCallback;

import app.core.ComposeViewBase;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

public final class DialogLayout extends ComposeViewBase implements InsetsListener {
    /**
     * When true, measuring never expands the window to match-parent and skips the special height
     * limit.
     */
    public boolean fixedWidth;
    /**
     * When true, measuring uses a height limit taken from the window, and insets pass through
     * unchanged.
     */
    public boolean insetsConsumed;

    public final Window dialogWindow;
    public boolean dismissed;
    public boolean shouldCreateComposition;

    /**
     * Mutable state holding the composable to render; it starts at the default content and is read
     * on every composition.
     */
    public final ContentProtection content = ComposerKt.mutableStateOf$default(DialogDefaults.DEFAULT_PROPERTIES);

    public DialogLayout(Context context, Window window) {
        super(context);
        this.dialogWindow = window;
        WeakHashMap tagCache = ViewTagCache.cache;
        // Registers this view as its own insets listener, so onApplyWindowInsets below receives
        // the dispatched insets.
        InsetsCompat.setListener(this, this);
        ViewTagCache.setCallback(this, new ViewCallback(this, 1));
    }

    @Override // app.core.ComposeViewBase
    public final void Content(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(1735448596);
        // Bit 4 marks this view as changed and bit 2 as unchanged, ORed with the caller's flags;
        // when nothing changed and the caller passes 0, the low two bits are 2, which allows the
        // group to be skipped.
        int changed = (composerImpl.changed(this) ? 4 : 2) | i;
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ((Function2) this.content.getValue()).invoke(composerImpl, 0);
        } else {
            composerImpl.skipGroup();
        }
        ScopeUpdateHolder scope = composerImpl.endGroup();
        if (scope != null) {
            // Stores a restart block that captures this view and the same flags, so the scope can
            // recompose this content later.
            scope.block = new UnitValue(this, i, 4);
        }
    }

    @Override // app.core.ComposeViewBase
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    @Override // app.core.ComposeViewBase
    public final void layoutContent(int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        // Despite the names, these hold the total horizontal and total vertical padding.
        int paddingLeft = getPaddingLeft() + getPaddingRight();
        int paddingTop = getPaddingTop() + getPaddingBottom();
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // Centers the child in the padded area; with a width of 1000, a child of 600, and 20
        // padding on each side: 20 + (1000 - 600 - 40) / 2 = 200. Integer division drops an odd
        // leftover pixel.
        int childLeft = getPaddingLeft() + (((right - left) - measuredWidth) - paddingLeft) / 2;
        int childTop = getPaddingTop() + (((bottom - top) - measuredHeight) - paddingTop) / 2;
        childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
    }

    @Override // app.core.ComposeViewBase
    public final void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            super.measureContent(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight;
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec AT_MOST and -2 is WRAP_CONTENT; the special limit
        // applies only to an AT_MOST height in a window that wraps its height and does not have a
        // fixed width.
        if (heightMode == Integer.MIN_VALUE && !this.fixedWidth && this.dialogWindow.getAttributes().height == -2) {
            if (this.insetsConsumed) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 30 the limit is the visible display height; on API 30 and 31 it is the
                // window bounds minus the system bars; from API 32 the offered height is used.
                if (sdkInt < 30) {
                    maxHeight = DisplayHeightHelper.INSTANCE.getAvailableHeight(this.dialogWindow);
                } else {
                    maxHeight = sdkInt < 32 ? WindowInsetsHelper.INSTANCE.getStableHeight(this.dialogWindow) : heightSize;
                }
            } else {
                // Offering one pixel more than the spec lets a child that needs more room report a
                // height over the limit, which the overflow check below detects.
                maxHeight = heightSize + 1;
            }
        } else {
            maxHeight = heightSize;
        }
        int paddingLeft = getPaddingLeft() + getPaddingRight();
        int paddingTop = getPaddingTop() + getPaddingBottom();
        int childMaxWidth = size - paddingLeft;
        if (childMaxWidth < 0) {
            childMaxWidth = 0;
        }
        int childMaxHeight = maxHeight - paddingTop;
        if (childMaxHeight < 0) {
            childMaxHeight = 0;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int childWidthSpec = widthMeasureSpec;
        // Any mode other than UNSPECIFIED becomes AT_MOST with the padded limit; an UNSPECIFIED
        // spec is passed to the child unchanged.
        if (widthMode != 0) {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(childMaxWidth, Integer.MIN_VALUE);
        }
        int childHeightSpec = heightMeasureSpec;
        if (heightMode != 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(childMaxHeight, Integer.MIN_VALUE);
        }
        childAt.measure(childWidthSpec, childHeightSpec);
        int measuredWidth = paddingLeft + childAt.getMeasuredWidth();
        int measuredHeight = paddingTop + childAt.getMeasuredHeight();
        // AT_MOST takes the smaller of the offered width and the child's width plus padding,
        // EXACTLY (1073741824) keeps the spec, and UNSPECIFIED uses the child's width plus
        // padding.
        if (widthMode == Integer.MIN_VALUE) {
            size = Math.min(size, measuredWidth);
        } else if (widthMode != 1073741824) {
            size = measuredWidth;
        }
        int height;
        if (heightMode != Integer.MIN_VALUE) {
            height = heightMode != 1073741824 ? measuredHeight : heightSize;
        } else {
            height = Math.min(heightSize, measuredHeight);
        }
        setMeasuredDimension(size, height);
        // Stops unless insets are not consumed, the child plus padding is taller than the offered
        // height, and the window wraps its height.
        if (this.insetsConsumed || childAt.getMeasuredHeight() + paddingTop <= heightSize || this.dialogWindow.getAttributes().height != -2) {
            return;
        }
        // Integer.MIN_VALUE is the flag that lets the window draw the system bar backgrounds.
        this.dialogWindow.addFlags(Integer.MIN_VALUE);
        if (this.fixedWidth) {
            return;
        }
        // Makes the window match its parent in both directions, giving the overflowing child the
        // full screen.
        this.dialogWindow.setLayout(-1, -1);
    }

    @Override // insets.InsetsListener
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        if (this.insetsConsumed) {
            return insets;
        }
        // Expects a child at index 0; with no child, reading its bounds throws
        // NullPointerException.
        View childAt = getChildAt(0);
        int left = childAt.getLeft();
        int top = childAt.getTop();
        int right = getWidth() - childAt.getRight();
        int bottom = getHeight() - childAt.getBottom();
        // Each side's gap between the child and this view's edge is clamped at zero. For example,
        // a view 1000 wide with a child spanning 200 to 800 gives 200 on the left and 200 on the
        // right.
        int insetLeft = Math.max(0, left);
        int insetTop = Math.max(0, top);
        int insetRight = Math.max(0, right);
        int insetBottom = Math.max(0, bottom);
        if (insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0) {
            return insets.impl.inset(insetLeft, insetTop, insetRight, insetBottom);
        }
        return insets;
    }
}
