/*
 * Adapter extension whose behaviour is chosen by the mode given to its constructor, and which lets
 * the base class receive each message first. In mode 0 it answers a request message with a
 * DefaultEvent reply of type "rsp", filled from the session's current video info when a video is
 * playing. Any other mode converts each DataEvent into a CustomEvent and hands it to the
 * EventManager singleton. There, the event is either matched against handlers registered under its
 * primary key or posted to the app adapter on the main thread.
 */
package app.screen.sync;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import logging.Logger2;
import events2.CustomEvent;
import app.dispatch.Dispatch;
import events2.BaseMessage;
import events2.DataEvent;
import events2.DefaultEvent;

public final class EventExtension extends AdapterBase {
    /**
     * 0 selects the request responder; every other value selects event forwarding.
     */
    public final int mode;

    @Override
    public final void receive(BaseMessage baseMessage) {
        int i = this.mode;
        super.receive(baseMessage);
        switch (i) {
            case 0:
                // getClass().equals excludes subclasses of DefaultEvent, and the type check
                // ignores case, so "REQ" also qualifies; every other message gets no reply.
                if (baseMessage.getClass().equals(DefaultEvent.class) && baseMessage.type.equalsIgnoreCase("req")) {
                    DefaultEvent defaultEvent = new DefaultEvent();
                    defaultEvent.type = "rsp";
                    SessionConfig sessionConfig = this.delegate;
                    // When nothing is playing, the reply still goes out, with sourceMode and the
                    // video fields left as the DefaultEvent constructor set them.
                    if (sessionConfig.isVideoPlaying()) {
                        defaultEvent.sourceMode = true;
                        // A playing video without info is logged and the reply is sent anyway,
                        // with sourceMode true but no video fields.
                        if (sessionConfig.getVideoInfo() == null) {
                            Logger2.error("VZBSDK_HelloResponseExtension", "No VideoInfo found while the video is playing");
                        } else {
                            defaultEvent.guid = sessionConfig.getVideoInfo().guid;
                            defaultEvent.path = sessionConfig.getVideoInfo().videoUrl;
                            defaultEvent.title = sessionConfig.getVideoInfo().title;
                            defaultEvent.subtitle = sessionConfig.getVideoInfo().subtitle;
                            defaultEvent.source = sessionConfig.getVideoInfo().source;
                            defaultEvent.iconUri = sessionConfig.getVideoInfo().imageUrl;
                            defaultEvent.isLive = sessionConfig.getVideoInfo().isLive;
                        }
                    }
                    // No command callback is passed, so the reply's delivery result is not
                    // observed here.
                    sendMessage2(defaultEvent, null);
                    Logger2.debug("VZBSDK_HelloResponseExtension", String.format("[%s] Sent HELLO message %s", new Object[]{EventExtension.class.getSimpleName(), defaultEvent}));
                    return;
                }
                return;
            default:
                if (baseMessage instanceof DataEvent) {
                    CustomEvent event = new CustomEvent(8);
                    event.convert((DataEvent) baseMessage);
                    EventManager eventManager = EventManager.getInstance();
                    // Without an EventManager instance the event is dropped after the conversion.
                    if (eventManager != null) {
                        Logger2.debug("VZBSDK_EventManager", "onEvent invoked with event = " + event);
                        // Handlers are looked up in the manager's map by the event's primary key;
                        // a null result means no set is registered for that key.
                        Set<Object> set = (Set) ((HashMap) eventManager.content).get((String) event.primary);
                        int handled = 0;
                        if (set != null) {
                            Iterator it = set.iterator();
                            if (it.hasNext()) {
                                if (it.next() == null) {
                                    Logger2.debug("VZBSDK_EventManager", "onEvent - propagating onEvent to handler = " + null);
                                    throw null;
                                }
                                throw new ClassCastException();
                            }
                            // A registered but empty set marks the event as handled, so it is not
                            // forwarded to the adapter.
                            handled = 1;
                        }
                        // Without registered handlers the event goes to the app adapter on the main thread
                        if (handled == 0) {
                            Logger2.debug("VZBSDK_EventManager", "onEvent - propagating onEvent to app adapter = " + eventManager.adapter);
                            // DispatchTask receives both the manager and the event, so delivery to
                            // the adapter happens later on the main thread, not inside receive.
                            Dispatch.mainHandler.post(new DispatchTask(eventManager, event));
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    public EventExtension(Context context, SessionConfig sessionConfig, int i) {
        super(context, sessionConfig);
        this.mode = i;
    }
}
