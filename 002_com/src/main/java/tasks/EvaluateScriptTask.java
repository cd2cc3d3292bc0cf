/*
 * Captures the plugin, script and callback when the task is posted. The plugin's web view field is
 * read only when the task runs, so the view present at that moment receives the script.
 */
package tasks;

import android.webkit.ValueCallback;

import ixlelor.ValueCallbackAdapter;
import ixlelor.WebViewPlugin;

/**
 * Runs a script in the plugin's web view on the main looper, for evaluateJs calls made on another
 * thread. The result goes to callback through a ValueCallbackAdapter that reads it from this task.
 */
public final class EvaluateScriptTask implements Runnable {
    public final WebViewPlugin plugin;
    public final String script;
    public final ValueCallback callback;

    public EvaluateScriptTask(WebViewPlugin plugin, String script, ValueCallback callback) {
        this.plugin = plugin;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The web view may have been destroyed between posting and running.
        if (this.plugin.webView != null) {
            // WebView.evaluateJavascript must be called on the view's UI thread; when the view is
            // gone, nothing runs and the callback is never invoked.
            this.plugin.webView.evaluateJavascript(this.script, new ValueCallbackAdapter(this, 1));
        }
    }
}
