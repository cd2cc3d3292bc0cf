/*
 * Tracks which senders have greeted the receiver and reports the launch and connect metrics around
 * them. onConnect starts a 3000 ms timer whose task logs the default metric attributes. When
 * metrics are enabled, a first hello request from an unseen sender that arrives while the timer is
 * still pending cancels it and logs those attributes at once. Each new sender then triggers a
 * SCREEN_REMOTE_CONNECTED event built from its header props. disconnect cancels the timer and
 * empties the sender list, so the next connect starts from scratch.
 */
package app.screen.sync;

import com.ralvonex.ballylive.TvApp;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParam;
import cast.ListenerHost;
import events2.BaseMessage;
import events2.DefaultEvent;
import events2.EventHeader;
import executors.Schedulers;
import logging.Logger2;
import tasks.RunnableAdapter;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AtvSyncClient extends AdapterBase {

    /**
     * Sender ids taken from the hello header names; a repeated id is skipped, so each sender fires
     * the connect event only once until disconnect clears the list.
     */
    public final ArrayList<String> connectedSenderIds = new ArrayList<>();

    /**
     * Set in onConnect and read by receive without a null check, so onConnect must run before any
     * hello request arrives.
     */
    public ScheduledFuture screenLaunchTimer;

    public AtvSyncClient(TvApp context, PlaybackExtension delegate) {
        super(context, delegate);
    }

    @Override
    public final void receive(BaseMessage message) {
        // Only an exact DefaultEvent whose type is "req", in any letter case, counts as a hello
        // request; every other message skips straight to the base receive.
        if (message.getClass().equals(DefaultEvent.class) && message.type.equalsIgnoreCase("req")) {
            Logger2.debug("VZBSDK_LaunchAndConnectMetricsExtension", "Received a hello request, a sender is connected");

            DefaultEvent event = (DefaultEvent) message;
            String senderId = event.header.name;
            ArrayList<String> connectedSenderIds = this.connectedSenderIds;
            if (!connectedSenderIds.contains(senderId)) {
                connectedSenderIds.add(senderId);

                // The timer is cancelled without interrupting, and the attributes are logged here,
                // only while it is still pending; once it has run or been cancelled, this step is
                // skipped.
                if (MetricsAdapter.getInstance().getMetricsEnabled() &&
                        !screenLaunchTimer.isCancelled() && !screenLaunchTimer.isDone()) {
                    screenLaunchTimer.cancel(false);
                    MetricsAdapter.getInstance().logDefaultAttributes();
                }

                Logger2.debug("VZBSDK_LaunchAndConnectMetricsExtension", "Received a hello request, fire SCREEN_REMOTE_CONNECTED event");
                EventHeader header = event.header;
                // A missing header gives empty props, so the event is still sent; only a header
                // whose props are null drops the event with a warning.
                JSONObject props = (header != null ? header.props : new JSONObject());
                MetricsAdapter metrics = MetricsAdapter.getInstance();
                if (props == null) {
                    Logger2.warn("VZBSDK_MetricsAdapter", "trackScreenRemoteConnected event ignored. RemoteInfo is null");
                } else {
                    JSONObject properties = new JSONObject();
                    AnalyticsParam param = AnalyticsParam.APP_ID;
                    try {
                        // The sender's props are nested under a single key, e.g.
                        // {"CONNECTED_REMOTE": {...}}; a put failure is logged and the event goes
                        // out without them.
                        properties.put("CONNECTED_REMOTE", props);
                    } catch (JSONException e) {
                        Logger2.log("MetricsProperties", "Error appending metrics property", 5, e);
                    }
                    metrics.logEvent(AnalyticsEvent.SCREEN_REMOTE_CONNECTED, properties);
                }
            }
        }

        super.receive(message);
    }

    @Override
    public final void onConnect(ListenerHost delegate, ExtensionCallback callback) {
        // Kind 0 of ScheduledTask logs the default attributes if 3000 ms pass without a hello
        // request cancelling it.
        screenLaunchTimer = Schedulers.scheduler.schedule(new RunnableAdapter(new ScheduledTask(0), 2), 3000L, TimeUnit.MILLISECONDS);
        super.onConnect(delegate, callback);
    }

    @Override
    public final void disconnect() {
        // Cancel the screen_launched timeout task before disconnecting from the channel
        Future timer = this.screenLaunchTimer;
        if (timer != null) {
            timer.cancel(false);
        }

        Logger2.debug("VZBSDK_LaunchAndConnectMetricsExtension", "Clearing the sender ids before disconnection to the channel");
        // Clearing lets a sender that reconnects later be counted and reported again.
        connectedSenderIds.clear();

        super.disconnect();
    }
}
