/*
 * Local-broadcast helpers. Each call first uses the AndroidX LocalBroadcastManager; if that class
 * is missing at runtime (NoClassDefFoundError), it looks up the older support-library
 * LocalBroadcastManager by name and calls the same method reflectively. If neither class exists,
 * an error is logged and nothing happens. Failures in the reflective calls are swallowed without
 * logging. matchesInstance decides whether an intent is meant for a given player instance id.
 */
package app.sydato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Method;

import app.model3.AuthClient;

public abstract class BroadcastHelper {

    public static final String TAG = AuthClient.tag("IxleLor");

    public static boolean matchesInstance(final int playerInstanceId, final Intent evt) {
        if (evt.getAction() != null) {
            evt.getAction();
        }

        // 0 is returned when the extra is absent, and the check below treats such a message as
        // meant for every instance.
        final int messageInstanceId = evt.getIntExtra("ixlelor.instanceId", 0);
        // Example: player 3 accepts messages with ids 0, -1 and 3 but rejects 4; a player id of 0
        // accepts every message.
        return messageInstanceId == 0 || playerInstanceId == 0 || messageInstanceId <= 0 || messageInstanceId == playerInstanceId;
    }

    public static void registerReceiver(final Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            return;
        } catch (NoClassDefFoundError e) {
        }
        Class manager;
        try {
            manager = Class.forName("android.support.v4.content.LocalBroadcastManager");
        } catch (ClassNotFoundException notFound) {
            Log.e(TAG, "LocalBroadcastManager is required", notFound);
            return;
        }

        try {
            Method getInstanceMethod = manager.getMethod("getInstance", Context.class);
            Method registerReceiverMethod = manager.getMethod("registerReceiver", BroadcastReceiver.class, IntentFilter.class);
            // getInstance is static, so it is invoked with a null receiver; its result is the
            // target for registerReceiver.
            Object instance = getInstanceMethod.invoke(null, context);
            registerReceiverMethod.invoke(instance, receiver, filter);
        } catch (Exception ignored) {
        }

    }

    public static void sendBroadcast(final Context context, final Intent broadcast) {
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
            return;
        } catch (NoClassDefFoundError enclose) {
        }

        Class think;
        try {
            think = Class.forName("android.support.v4.content.LocalBroadcastManager");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "LocalBroadcastManager is required", e);
            return;
        }

        try {
            Method getInstanceMethod = think.getMethod("getInstance", Context.class);
            // Same lookup as in registerReceiver, with sendBroadcast(Intent) as the method
            // resolved and called.
            Method sendBroadcastMethod = think.getMethod("sendBroadcast", Intent.class);
            Object instance = getInstanceMethod.invoke(null, context);
            sendBroadcastMethod.invoke(instance, broadcast);
        } catch (Exception ex) {
        }
    }

    public static void unregisterReceiver(final Context context, final BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            return;
        } catch (NoClassDefFoundError e2) {
        }

        Class c;
        try {
            c = Class.forName("android.support.v4.content.LocalBroadcastManager");
        } catch (ClassNotFoundException notFound) {
            Log.e(TAG, "LocalBroadcastManager is required", notFound);
            return;
        }

        try {
            Method getInstanceMethod = c.getMethod("getInstance", Context.class);
            // Same lookup again, resolving unregisterReceiver(BroadcastReceiver) on the obtained
            // manager.
            Method unregisterReceiverMethod = c.getMethod("unregisterReceiver", BroadcastReceiver.class);
            Object manager = getInstanceMethod.invoke(null, context);
            unregisterReceiverMethod.invoke(manager, receiver);
        } catch (Exception ignored) {
        }

    }
}
