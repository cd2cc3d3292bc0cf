/*
 * A Runnable whose action is chosen by kind. Kind 0 logs the default metric attributes, which is
 * what the launch timer in AtvSyncClient uses. Kind 1 loads EmojiCompat when it is configured,
 * inside a trace section, and kind 2 does nothing. Any other value runs the HttpService blocking
 * check and ignores any exception it throws.
 */
package app.screen.sync;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;

import com.mixpanel.android.util.HttpService;

import logging.Logger2;

import java.net.InetAddress;

public final class ScheduledTask implements Runnable {

    public final int kind;

    public ScheduledTask(int kind) {
        this.kind = kind;
    }

    private final void noop() {}

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Logger2.debug("VZBSDK_LaunchAndConnectMetricsExtension", "Triggering screen launched event after screenLaunchedEventScheduleTask timeout");
                MetricsAdapter.getInstance().logDefaultAttributes();
                return;

            case 1:
                // Emoji initializer run, wrapped in a trace section
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    // Ending in finally keeps the trace begin and end paired even if the load
                    // throws.
                    Trace.endSection();
                }
                return;

            case 2:
                break;

            default:
            try {
                new HttpService().checkIsMixpanelBlocked();
            } catch (Exception e) {
            }
            break;
        }
    }
}
