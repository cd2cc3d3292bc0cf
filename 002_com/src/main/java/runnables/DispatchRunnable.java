/*
 * run checks only for kind 23 and then calls reloadIfUrlChanged on whatever thread runs it; any
 * other kind does nothing, so a new kind needs its own branch here.
 */
package runnables;

import ixlelor.WebViewPlugin;

/**
 * Work a view plugin posts to its activity's main looper, picked by kind: 23 reloads the page
 * when its URL changed (WebViewPlugin.reloadOnMainThread called off the main thread).
 */
public final class DispatchRunnable implements Runnable {
    public final WebViewPlugin plugin;
    public final int kind;

    public DispatchRunnable(WebViewPlugin plugin, int kind) {
        this.plugin = plugin;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 23) {
            this.plugin.reloadIfUrlChanged();
        }
    }
}
