/*
 * WebView set up to host web content inside the app. The constructor installs
 * ExtendedWebViewClient for page events and PermissionChromeClient for media permission requests,
 * makes the background transparent and enables JavaScript and DOM storage. The plugin given at
 * construction is shared with those clients. Every load clears the plugin's touch areas, the view
 * fills its parent once attached, and each focus gain is broadcast through the plugin with its
 * direction.
 */
package ixlelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

import app.model3.AuthClient;

public final class ExtendedWebView extends WebView {
    public final Activity activity;
    public final String logTag = AuthClient.tag("ExtendedWebView");
    /**
     * Permission requests waiting on an Android permission prompt, keyed by the request's hash
     * code; PermissionChromeClient fills it.
     */
    public final HashMap pendingRequests = new HashMap();
    public final WebViewPlugin plugin;

    public ExtendedWebView(Activity activity, WebViewPlugin featureToggle) {
        super(activity);
        this.activity = activity;
        this.plugin = featureToggle;
        ExtendedWebViewClient extendedWebViewClient = new ExtendedWebViewClient();
        AuthClient.tag("ExtendedWebViewClient");
        extendedWebViewClient.pageStartTime = 0L;
        setWebViewClient(extendedWebViewClient);
        setWebChromeClient(new PermissionChromeClient(this));
        // 0 is a fully transparent colour, so whatever lies behind the view shows through.
        setBackgroundColor(0);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // -1 is the default cache mode.
        settings.setCacheMode(-1);
        settings.setNeedInitialFocus(false);
        settings.setMinimumFontSize(1);
    }

    public WebViewPlugin getViewPlugin() {
        return this.plugin;
    }

    @Override
    public final void loadUrl(String str) {
        // Touch areas from the previous page are dropped, so TouchInterceptLayout lets every touch
        // through until new ones are set.
        this.plugin.touchAreas = null;
        super.loadUrl(str);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // -1 is MATCH_PARENT, so the view fills its parent in both directions.
        layoutParams.height = -1;
        layoutParams.width = -1;
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        // Any throwable from the platform check becomes false, meaning the view is not treated as
        // a text editor.
        try {
            return super.onCheckIsTextEditor();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int focusDirection, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, focusDirection, previouslyFocusedRect);
        if (gainFocus) {
            String direction = null;
            // The codes are the View focus constants: 17 left, 33 up, 66 right, 130 down; any
            // other direction, such as forward or backward, broadcasts a null direction.
            if (focusDirection != 17) {
                if (focusDirection != 33) {
                    if (focusDirection != 66) {
                        if (focusDirection == 130) {
                            direction = "down";
                        }
                    } else {
                        direction = "right";
                    }
                } else {
                    direction = "up";
                }
            } else {
                direction = "left";
            }
            WebViewPlugin p = this.plugin;
            Intent intent = new Intent("ixlelor.app.focus");
            intent.putExtra("direction", direction);
            p.sendBroadcast(intent);
        }
    }
}
