/*
 * Turns PubNub subscription events into shared chat state. The constructor that is called sets
 * mode: mode 0 maps a PNMessageResult to a ChatMessage and stores it in entries by timetoken, and
 * any other mode maps a PNMessageActionResult to a ChatMessageAction and toggles it in actions
 * under its message and action timetokens. The maps change inside synchronized(lock), and after
 * each stored change ChatStateUpdater.publish is called with all six collaborators. Events without
 * a usable timetoken, and messages whose kind parses to null, are dropped without a publish.
 */
package app.chat;

import app.model.ChatAccess;
import app.model.ChatMessage;
import app.model.ChatMessageAction;
import app.model.MessageKind;
import app.playback.PlaybackState3;
import com.google.gson.JsonElement;
import com.pubnub.api.models.consumer.message_actions.PNMessageAction;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

// Mode 0 takes new messages, mode 1 message actions; both are stored under the lock and the state is published again.
public final class  MessageEventHandler implements Function1 {
    /**
     * Shared monitor for entries and actions; every mutation of either map in this class happens
     * inside synchronized(lock).
     */
    public final Object lock;
    public final PubNubRepository store;
    /**
     * Maps a message timetoken to an inner LinkedHashMap of action timetoken to ChatMessageAction.
     */
    public final Map actions;
    public final PlaybackState3 sink;
    /**
     * Maps a message timetoken to its ChatMessage; a repeated timetoken replaces the earlier
     * message and keeps its original place in iteration order.
     */
    public final LinkedHashMap entries;
    public final ChatAccess filter;
    /**
     * 0 selects the message branch; any other value falls through to the action branch.
     */
    public final int mode;
    /**
     * Mode 0 constructor; entries comes third and actions fifth, the reverse of the other
     * constructor, and both are raw maps, so swapping them still compiles.
     */
    public MessageEventHandler(PubNubRepository store, Object lock, LinkedHashMap entries, PlaybackState3 sink, Map actions, ChatAccess filter) {
        this.mode = 0;
        this.store = store;
        this.lock = lock;
        this.entries = entries;
        this.sink = sink;
        this.actions = actions;
        this.filter = filter;
    }
    /**
     * Mode 1 constructor, with actions third and entries fifth.
     */
    public MessageEventHandler(PubNubRepository store, Object lock, Map actions, PlaybackState3 sink, LinkedHashMap entries, ChatAccess filter) {
        this.mode = 1;
        this.store = store;
        this.lock = lock;
        this.actions = actions;
        this.sink = sink;
        this.entries = entries;
        this.filter = filter;
    }
    @Override
    public final Object invoke(final Object p1) {
        switch (mode) {
            case 0:
                {
                    PNMessageResult result = (PNMessageResult) p1;
                    // Without a timetoken there is no key to store the message under, so no
                    // ChatMessage is built.
                    Long timetoken = result.getTimetoken();
                    ChatMessage message;
                    if (timetoken != null) {
                        long timetokenValue = timetoken;
                        // A null kind drops the message, just as a missing timetoken does.
                        MessageKind kind = PubNubRepository.parseMessageKind(result.getUserMetadata());
                        if (kind != null) {
                            boolean isComment = kind == MessageKind.COMMENT;
                            String channel = result.getChannel();
                            String publisher;
                            // Only COMMENT messages get a publisher, sender name and profile URL;
                            // every other kind stores null for all three.
                            if (isComment) {
                                publisher = result.getPublisher();
                                // Fallback order is the envelope publisher, then the body fields
                                // uuid, userId and senderId; for example, a body with userId and
                                // senderId but no uuid yields the userId.
                                if (publisher == null) {
                                    JsonElement body = result.getMessage();
                                    publisher = PubNubRepository.readString(body, "uuid");
                                    if (publisher == null) {
                                        publisher = PubNubRepository.readString(body, "userId");
                                        if (publisher == null) {
                                            publisher = PubNubRepository.readString(body, "senderId");
                                        }
                                    }
                                }
                            } else {
                                publisher = null;
                            }
                            // Text is extracted for every kind, and the raw JSON body is kept
                            // alongside it as payload.
                            String text = PubNubRepository.extractText(result.getMessage());
                            JsonElement payload = result.getMessage();
                            String senderName;
                            if (isComment) {
                                JsonElement body = result.getMessage();
                                // The sender name prefers user metadata over the message body.
                                senderName = PubNubRepository.readString(result.getUserMetadata(), "name");
                                if (senderName == null) {
                                    senderName = PubNubRepository.readString(body, "name");
                                }
                            } else {
                                senderName = null;
                            }
                            String profileUrl;
                            if (isComment) {
                                JsonElement body = result.getMessage();
                                JsonElement userMetadata = result.getUserMetadata();
                                // Four lookups in this order: metadata profileURL, metadata
                                // profileUrl, body profileURL, body profileUrl; the first non-null
                                // value wins.
                                profileUrl = PubNubRepository.readString(userMetadata, "profileURL");
                                if (profileUrl == null) {
                                    profileUrl = PubNubRepository.readString(userMetadata, "profileUrl");
                                    if (profileUrl == null) {
                                        profileUrl = PubNubRepository.readString(body, "profileURL");
                                        if (profileUrl == null) {
                                            profileUrl = PubNubRepository.readString(body, "profileUrl");
                                        }
                                    }
                                }
                            } else {
                                profileUrl = null;
                            }
                            // Only PROGRAM_SEPARATOR messages get a separator value, parsed from
                            // user metadata; every other kind keeps null.
                            Long separatorValue = kind == MessageKind.PROGRAM_SEPARATOR ? PubNubRepository.parseSeparatorValue(result.getUserMetadata()) : null;
                            message = new ChatMessage(channel, timetokenValue, publisher, text, payload, senderName, profileUrl, kind, separatorValue);
                        } else {
                            message = null;
                        }
                    } else {
                        message = null;
                    }
                    if (message != null) {
                        // The put happens under the lock, and publish is called only after the
                        // synchronized block has been left.
                        synchronized (lock) {
                            entries.put(message.timetoken, message);
                        }
                        // Publish runs only when a message was stored, so a dropped event causes
                        // no update.
                        ChatStateUpdater.publish(store, lock, entries, sink, actions, filter);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    PNMessageActionResult result = (PNMessageActionResult) p1;
                    PNMessageAction messageAction = result.getMessageAction();
                    // Both timetokens go through their string form and toLongOrNull. A null field
                    // becomes the text null, which parses to null, and non-numeric text does too;
                    // either case drops the action.
                    Long messageTimetoken = StringsKt.toLongOrNull(String.valueOf(messageAction.messageTimetoken));
                    ChatMessageAction action;
                    if (messageTimetoken != null) {
                        long messageTimetokenValue = messageTimetoken;
                        Long actionTimetoken = StringsKt.toLongOrNull(String.valueOf(messageAction.actionTimetoken));
                        if (actionTimetoken != null) {
                            long actionTimetokenValue = actionTimetoken;
                            String channel = result.getChannel();
                            String uuid = messageAction.uuid;
                            String type = messageAction.type;
                            String value = messageAction.value;
                            // The channel comes from the result envelope; uuid, type and value
                            // come straight from the PNMessageAction.
                            action = new ChatMessageAction(channel, uuid, type, value, messageTimetokenValue, actionTimetokenValue);
                        } else {
                            action = null;
                        }
                    } else {
                        action = null;
                    }
                    if (action != null) {
                        synchronized (lock) {
                            Long messageKey = action.messageTimetoken;
                            Object existing = actions.get(messageKey);
                            if (existing == null) {
                                // The inner map for a message is created with its first action and
                                // stays in actions even after its last action is removed.
                                existing = new LinkedHashMap<>();
                                actions.put(messageKey, existing);
                            }
                            Map byAction = (Map) existing;
                            // A known action is removed, an unknown one is added.
                            if (byAction.containsKey(action.actionTimetoken)) {
                                // Both keys are boxed Longs, so the remove matches the earlier
                                // put. For example, an action at timetoken 5 that arrives twice is
                                // stored by the first event and removed by the second.
                                byAction.remove(Long.valueOf(action.actionTimetoken));
                            } else {
                                byAction.put(action.actionTimetoken, action);
                            }
                        }
                        // Publish follows every valid action, whether it added an entry or removed
                        // one.
                        ChatStateUpdater.publish(store, lock, entries, sink, actions, filter);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
