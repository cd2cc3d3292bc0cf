/*
 * Runs one of three deferred actions chosen by kind: kind 0 adds an Intent with a start id to a
 * SystemAlarmDispatcher, kind 1 posts a Notification under an id through the service's
 * NotificationManager, and any other kind sets a TextView's typeface and style.
 */
package app.work.dispatch;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object value;

    /**
     * Argument order is value, target, arg, kind, so callers pass the object acted on first and
     * its input second.
     */
    public ActionRunnable(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.target = obj2;
        this.arg = i;
    }

    /**
     * Always kind 1; arg is the notification id.
     */
    public ActionRunnable(SystemForegroundService systemForegroundService, int i, Notification notification) {
        this.kind = 1;
        this.target = systemForegroundService;
        this.arg = i;
        this.value = notification;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((SystemAlarmDispatcher) this.value).add((Intent) this.target, this.arg);
                return;
            case 1:
                ((android.app.NotificationManager) ((SystemForegroundService) this.target).getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).notify(this.arg, (Notification) this.value);
                return;
            default:
                ((TextView) this.value).setTypeface((Typeface) this.target, this.arg);
                return;
        }
    }
}
