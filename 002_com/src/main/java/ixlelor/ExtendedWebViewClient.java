/*
 * Routes WebView page events to the view's plugin. A load start resets plugin state and broadcasts
 * a load event, a network page that finishes without error broadcasts readiness, and failures from
 * several callbacks are funnelled into one error reporter. The errorReported flag is shared by
 * these callbacks: it is cleared on each start and finish and keeps a failure of the page itself
 * from being reported twice or followed by a ready broadcast. The client also rebuilds the view
 * after the render process is lost, answers favicon requests with an empty body and hands some
 * links to other apps.
 */
package ixlelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import app.player2.PlayerError;

public final class ExtendedWebViewClient extends WebViewClient {
    /**
     * Set once a failure of the page URL itself has been reported during the current load.
     */
    public boolean errorReported;
    /**
     * Set at each page start; 0 until the first page starts.
     */
    public long pageStartTime;

    /**
     * Shared sink for every error callback; cache-miss errors and favicon failures are ignored.
     * Example: a 404 on the page URL gives PlayerError(100, 206, 300, ...) the first time and
     * nothing more until the next start or finish, while a failure on another URL gives (101, 206,
     * 301, ...) every time.
     */
    public final void reportError(WebView webView, int errorCode, String description, String failingUrl) {
        if (!"net::ERR_CACHE_MISS".equals(description) && (failingUrl == null || !failingUrl.endsWith("favicon.ico"))) {
            boolean isPageUrl;
            // A failure counts as the page's own only when its URL equals the view's current URL
            // exactly.
            if (failingUrl != null && failingUrl.equals(webView.getUrl())) {
                isPageUrl = true;
            } else {
                isPageUrl = false;
            }
            // A failure of the page itself is reported only once per load
            if (isPageUrl) {
                if (this.errorReported) {
                    return;
                }
                this.errorReported = true;
            }
            // Views without a plugin drop the error.
            if (webView instanceof ExtendedWebView) {
                ExtendedWebView extendedWebView = (ExtendedWebView) webView;
                if (extendedWebView.getViewPlugin() != null) {
                    extendedWebView.getViewPlugin().reportError(new PlayerError(isPageUrl ? 100 : 101, 206, isPageUrl ? 300 : 301, "failed to load page. ErrorCode: " + errorCode + ". Description: " + description + ". URL: " + failingUrl));
                }
            }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // A load that already failed, or a URL that is not http or https such as about:blank, gets
        // no ready broadcast.
        if (!this.errorReported && URLUtil.isNetworkUrl(str)) {
            if (this.pageStartTime > 0) {
                System.currentTimeMillis();
            }
            if (webView instanceof ExtendedWebView) {
                ExtendedWebView extendedWebView = (ExtendedWebView) webView;
                if (extendedWebView.getViewPlugin() != null) {
                    WebViewPlugin viewPlugin = extendedWebView.getViewPlugin();
                    viewPlugin.sendBroadcast(new Intent("ixlelor.view.ready"));
                }
            }
        }
        // Cleared whatever happened, so the next load starts fresh.
        this.errorReported = false;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.pageStartTime = System.currentTimeMillis();
        // A new load may report its own page error again.
        this.errorReported = false;
        if (webView instanceof ExtendedWebView) {
            ExtendedWebView extendedWebView = (ExtendedWebView) webView;
            if (extendedWebView.getViewPlugin() != null) {
                WebViewPlugin viewPlugin = extendedWebView.getViewPlugin();
                // Plugin state is reset and marked not ready before listeners hear of the new
                // load.
                viewPlugin.reset();
                viewPlugin.ready = false;
                viewPlugin.sendBroadcast(new Intent("ixlelor.view.load"));
            }
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        // Older form of the error callback; code, description and URL go straight to the reporter.
        reportError(webView, i, str, str2);
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Only main-frame HTTP errors are reported, with the status code as error code and the
        // reason phrase as description.
        if (webResourceResponse != null && webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            reportError(webView, webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase(), webResourceRequest.getUrl().toString());
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The default handling, which cancels the request, runs first; the SSL error is then
        // reported with code 0 and its text as description.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (sslError != null) {
            reportError(webView, 0, sslError.toString(), sslError.getUrl());
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Without a plugin, the default handling applies.
        if (!(webView instanceof ExtendedWebView) || ((ExtendedWebView) webView).getViewPlugin() == null) {
            return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
        WebViewPlugin viewPlugin = ((ExtendedWebView) webView).getViewPlugin();
        boolean didCrash = renderProcessGoneDetail.didCrash();
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - viewPlugin.lastRenderCrashTime;
        viewPlugin.lastRenderCrashTime = currentTimeMillis;
        // The crash count starts over after five minutes without a crash
        if (elapsed > 300000) {
            viewPlugin.renderCrashCount = 0;
        }
        int crashCount = viewPlugin.renderCrashCount + 1;
        viewPlugin.renderCrashCount = crashCount;
        // Recreate the view unless this is the third crash within two minutes
        boolean givesUp = true;
        // Example: crashes at 0 s, 30 s and 60 s give counts 1, 2 and 3 with a last gap of 30 s,
        // so the third gives up; a third crash 150 s after the second is recreated, since the gap
        // exceeds 120000 ms. Once the count reaches 3, every further crash within two minutes also
        // gives up.
        if (elapsed > 120000 || crashCount < 3) {
            givesUp = false;
        }
        if (!givesUp) {
            // The dead view is destroyed before a new one is built with the same activity and
            // plugin.
            viewPlugin.destroyWebView();
            try {
                viewPlugin.webView = new ExtendedWebView(viewPlugin.activity, viewPlugin);
            } catch (Exception e) {
                Log.e(viewPlugin.tag, "Error creating webview", e);
            }
            // The fresh view has no page yet, so both flags start false.
            viewPlugin.ready = false;
            viewPlugin.loaded = false;
            ExtendedWebView extendedWebView = viewPlugin.webView;
            if (extendedWebView != null) {
                viewPlugin.container.addView(extendedWebView);
                viewPlugin.sendBroadcast(new Intent("ixlelor.view.created"));
                // The new view is attached and announced before the plugin's reloadIfUrlChanged
                // runs.
                viewPlugin.reloadIfUrlChanged();
            } else {
                // When no view is available after construction, an error is reported instead of
                // attaching one.
                viewPlugin.reportError(new PlayerError(100, 205, 300, "Could not create view"));
            }
        } else {
            viewPlugin.destroyWebView();
            // The view stays destroyed; the message tells a crash apart from a kill by the system.
            viewPlugin.reportError(new PlayerError(100, 206, 301, didCrash ? "Render process crashed." : "Render process was killed by system."));
        }
        // Returning true tells the WebView that the app has handled the loss, so the app process
        // is not killed.
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Any other request, or one with no URL, is loaded normally.
        if (webResourceRequest == null || webResourceRequest.getUrl() == null || !webResourceRequest.getUrl().toString().endsWith("/favicon.ico")) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        // Favicon requests get an empty response
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8));
        // The empty body is answered from memory, so no network request is made for the favicon.
        return new WebResourceResponse("text", "UTF-8", byteArrayInputStream);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        boolean otherHost;
        String uri = webResourceRequest.getUrl().toString();
        try {
            // Compared with the URL the view first loaded; a missing host or a null original URL
            // throws and counts as the same host.
            if (!webResourceRequest.getUrl().getHost().equals(Uri.parse(webView.getOriginalUrl()).getHost())) {
                otherHost = true;
            } else {
                otherHost = false;
            }
        } catch (Exception e) {
            otherHost = false;
        }
        boolean userNavigation = true;
        // Only a main-frame navigation started by a user gesture counts.
        if (!webResourceRequest.hasGesture() || !webResourceRequest.isForMainFrame()) {
            userNavigation = false;
        }
        boolean openExternally = otherHost && userNavigation;
        // Example: a tapped main-frame link to another host opens outside; the same link on the
        // same host, or any http or https redirect without a gesture, stays in the WebView;
        // schemes other than http and https, such as tel:, always go to another app.
        if (URLUtil.isNetworkUrl(uri) && !openExternally) {
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            if (URLUtil.isNetworkUrl(uri)) {
                Bundle bundle = new Bundle();
                // The custom-tabs session extra, even with a null binder, lets a browser that
                // supports custom tabs open the link as one.
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
            }
            Context context = webView.getContext();
            // Starting an activity from a context that is not an activity requires a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            if ((webView instanceof ExtendedWebView) && ((ExtendedWebView) webView).getViewPlugin() != null) {
                ExtendedWebView extendedWebView = (ExtendedWebView) webView;
                extendedWebView.getViewPlugin().reportError(new PlayerError(101, 206, 301, "Could not open deeplink. Please verify you have the deeplink target app installed. Details: " + e.getMessage()));
            }
        }
        // true keeps the WebView from loading the URL itself, even when opening it elsewhere
        // failed.
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame failures with a URL are passed on; subresource errors are ignored here.
        if (webResourceError != null && webResourceRequest != null && webResourceRequest.getUrl() != null && webResourceRequest.isForMainFrame()) {
            reportError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
        }
    }
}
