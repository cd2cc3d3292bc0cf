/*
 * Hosts a WebView inside an activity's container, reporting state changes as broadcasts. The
 * constructor adds a touch-intercepting layout and registers for four broadcast actions. reset
 * creates the WebView once and announces success or an error. reloadIfUrlChanged reloads only when
 * the target URL really differs, and it is gated by loaded and ready. evaluateJs and
 * reloadOnMainThread move their work onto the main thread. destroy unregisters the receiver and
 * tears everything down. Every broadcast carries instanceId when it is positive.
 */
package ixlelor;

import app.bridge2.EventReceiver;
import app.bridge2.ScriptResultCallback;
import app.sydato.BroadcastHelper;
import app.player2.PlayerError;
import runnables.DispatchRunnable;
import tasks.EvaluateScriptTask;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import compat.VibrationEffectsCompat;

import app.debug.DebugMessages;

import java.util.HashMap;
import java.util.Set;

import app.model3.AuthClient;

import org.json.JSONArray;

public final class WebViewPlugin
  implements ViewPlugin
{
  public final FrameLayout container;
  public final Activity activity;
  public final String tag;
  public String url;
  public JSONArray touchAreas;
  public boolean ready = false;
  public ExtendedWebView webView;
  public int instanceId;
  
  public WebViewPlugin(Activity activity, FrameLayout container, HashMap options, int instanceId)
  {
    // Only a positive id is stored and added to the tag; otherwise instanceId stays 0 and
    // sendBroadcast adds no id extra.
    if (instanceId > 0)
    {
      this.instanceId = instanceId;
      this.tag = AuthClient.tag("ViewPlugin_" + instanceId);
    }
    else
    {
      this.tag = AuthClient.tag("ViewPlugin");
    }
    String touchPassthroughArg = null;
    try
    {
      touchPassthroughArg = Uri.parse(null).getQueryParameter("stageTouchPassthrough");
    }
    catch (Exception ignore) {}
    // The flag is true only when the parameter reads exactly "true"; any exception leaves the
    // argument null, so the flag is false.
    this.touchAreasEnabled = "true".equals(touchPassthroughArg);
    this.url = null;
    
    this.activity = activity;
    this.container = container;
    container.findViewWithTag("EL_TouchPassthroughFrameLayout");
    TouchInterceptLayout layout = new TouchInterceptLayout(activity);
    AuthClient.tag("ViewPlugin");
    layout.plugin = this;
    layout.setTag("EL_TouchPassthroughFrameLayout");
    // Both -1 values are MATCH_PARENT, so the layout fills the container; the WebView is later
    // added to this layout, not to the container.
    container.addView(layout, -1, -1);
    this.passthroughLayout = layout;
    this.options = options;
    
    this.eventReceiver = new EventReceiver(this, instanceId, 1);
    
    IntentFilter filter = new IntentFilter();
    filter.addAction("ixlelor.player.ready");
    filter.addAction("ixlelor.bridge.created");
    filter.addAction("ixlelor.bridge.ready");
    filter.addAction("ixlelor.view.permissions");
    BroadcastHelper.registerReceiver(activity, this.eventReceiver, filter);
  }
  
  @Override
  public final void reset()
  {
    // Returns early when a WebView exists, so repeated calls never create a second one.
    if (this.webView != null) {
      return;
    }
    // On API 26 and later, a missing WebView provider package is reported as an error before
    // construction is tried.
    if (Build.VERSION.SDK_INT >= 26) {
      if (VibrationEffectsCompat.getCurrentWebViewPackage() == null)
      {
        reportError(new PlayerError(100, 205, 300, "WebView not available"));
        
        return;
      }
    }
    try
    {
      this.webView = new ExtendedWebView(this.activity, this);
    }
    catch (Exception e)
    {
      Log.e(this.tag, "Error creating webview", e);
    }
    // A construction exception is only logged, and webView stays null, so that case ends in the
    // "Could not create view" error.
    if (this.webView != null)
    {
      this.passthroughLayout.addView(this.webView);
      sendBroadcast(new Intent("ixlelor.view.created"));
    }
    else
    {
      reportError(new PlayerError(100, 205, 300, "Could not create view"));
    }
  }
  
  public boolean loaded = false;
  
  public final void reloadIfUrlChanged()
  {
    if (this.loaded)
    {
      WebView webView = this.webView;
      if ((webView != null) && (this.url != null))
      {
        String currentUrl = webView.getOriginalUrl();
        String url = this.url;
        if ((currentUrl != null) || (url != null))
        {
          if ((currentUrl != null) && (url != null)) {
            // Skip the reload when both URLs match, ignoring a slash before the query and default ports.
            try
            {
              Uri url1 = Uri.parse(currentUrl.replace("/?", "?"));
              Uri url2 = Uri.parse(url.replace("/?", "?"));
              if (url1.equals(url2)) {
                return;
              }
              // This fallback ignores the fragment and the order of query parameters. Any
              // exception, such as a missing scheme or host, abandons the comparison and reloads.
              if ((url1.getScheme().equals(url2.getScheme())) && (url1.getHost().equals(url2.getHost())) && (url1.getPath().equals(url2.getPath())))
              {
                int port1 = url1.getPort();
                int port2 = url2.getPort();
                if ((port1 != -1) || (port2 != -1))
                {
                  if (port1 == -1) {
                    if ("http".equals(url1.getScheme())) {
                      port1 = 80;
                    } else {
                      port1 = 443;
                    }
                  }
                  if (port2 == -1) {
                    if ("http".equals(url2.getScheme())) {
                      port2 = 80;
                    } else {
                      port2 = 443;
                    }
                  }
                }
                if (port1 == port2)
                {
                  Set<String> params1 = url1.getQueryParameterNames();
                  Set<String> params2 = url2.getQueryParameterNames();
                  if (params1.size() == params2.size())
                  {
                    boolean reload = false;
                    // With equal key counts, every key of url1 must appear in url2 with an equal
                    // first value; one mismatch forces a reload.
                    for (String key : params1)
                    {
                      String value2 = url2.getQueryParameter(key);
                      if ((value2 == null) || (!url1.getQueryParameter(key).equals(value2)))
                      {
                        reload = true;
                        break;
                      }
                    }
                    if (!reload) {
                      return;
                    }
                  }
                }
              }
            }
            catch (Exception e) {}
          }
          this.container.getVisibility();
          // Pending callbacks are dropped before loading, since they belong to the page being
          // replaced.
          clearCallbacks();
          
          this.needsReload = false;
          this.webView.loadUrl(this.url);
        }
        return;
      }
    }
    TextUtils.isEmpty(this.url);
  }
  
  public int retryCount = 0;
  /** When the render process last went away, and how many times in a row; see ExtendedWebViewClient.onRenderProcessGone. */
  public long lastRenderCrashTime = 0L;
  public int renderCrashCount = 0;
  
  public final void evaluateJs(String js, ScriptResultCallback callback)
  {
    // Without a WebView, the script is reported as an error and the callback is never invoked.
    if (this.webView == null)
    {
      reportError(new PlayerError(101, 205, 300, DebugMessages.concat("plugin not ready for JS: ", js)));
      
      return;
    }
    // WebView calls are made on the main thread: directly when already there, otherwise posted to
    // the WebView context's main looper.
    if (Looper.getMainLooper().getThread() == Thread.currentThread())
    {
      this.webView.evaluateJavascript(js, new ValueCallbackAdapter(callback, 0));
      return;
    }
    new Handler(this.webView.getContext().getMainLooper()).post(new EvaluateScriptTask(this, js, callback));
  }
  
  public long lastLoadTime = 0L;
  public boolean needsReload = false;
  
  public final void reloadOnMainThread()
  {
    // Does nothing until ready is set; otherwise the reload runs on the main thread, directly or
    // by posting.
    if (!this.ready) {
      return;
    }
    if (Looper.getMainLooper().getThread() == Thread.currentThread())
    {
      reloadIfUrlChanged();
      return;
    }
    new Handler(this.activity.getMainLooper()).post(new DispatchRunnable(this, 23));
  }
  
  @Override
  public final void destroy()
  {
    // Unregistering first keeps broadcasts from reaching the plugin while it is torn down.
    BroadcastHelper.unregisterReceiver(this.activity, this.eventReceiver);
    
    clearCallbacks();
    destroyWebView();
    if ((this.container != null) && (this.passthroughLayout != null))
    {
      this.container.removeView(this.passthroughLayout);
      this.passthroughLayout = null;
    }
    this.loaded = false;
    this.needsReload = false;
  }
  
  public final void reportError(PlayerError err)
  {
    String message = "onError: " + err.toString();
    if (message != null) {
      Log.e(this.tag, message);
    }
    Intent intent = new Intent("ixlelor.view.error");
    intent.putExtra("error", err);
    sendBroadcast(intent);
  }
  
  public TouchInterceptLayout passthroughLayout;
  
  public boolean touchAreasEnabled = false;
  
  public final void clearCallbacks()
  {
    this.pendingCallbacks.clear();
  }
  
  public final void destroyWebView()
  {
    if (this.webView != null)
    {
      if (this.passthroughLayout != null) {
        this.passthroughLayout.removeView(this.webView);
      }
      this.webView.removeAllViews();
      this.webView.stopLoading();
      // Clearing the clients stops callbacks from the destroyed WebView from reaching this plugin.
      this.webView.setWebChromeClient(null);
      this.webView.setWebViewClient(null);
      this.webView.destroy();
      // Nulling the field lets a later reset build a fresh WebView.
      this.webView = null;
    }
  }
  
  public final EventReceiver eventReceiver;
  public final HashMap options;
  public final HashMap pendingCallbacks = new HashMap();
  
  public final void sendBroadcast(Intent intent)
  {
    // The id extra lets receivers tell instances apart; instances with id 0 send none.
    if (this.instanceId > 0) {
      intent.putExtra("ixlelor.instanceId", this.instanceId);
    }
    BroadcastHelper.sendBroadcast(this.activity, intent);
  }
}
