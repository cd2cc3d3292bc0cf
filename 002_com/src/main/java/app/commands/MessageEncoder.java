/*
 * Turns sync messages into JSON and back: encode writes the header and, for a hello, the current
 * video fields; decode reads type, name, body and header and picks the message class. Unknown
 * types, unknown command names and malformed text all give null instead of an exception, so
 * callers need only a null check.
 */
package app.commands;

import org.json.JSONException;
import org.json.JSONObject;

import events2.AdEvent2;
import events2.BaseMessage;
import events2.DataEvent;
import events2.DefaultEvent;
import events2.EventHeader;
import events2.MediaEvent;
import events2.PauseMessage;
import events2.PlayMessage;
import events2.SeekMessage;
import events2.SetActiveTracksMessage;
import events2.SkipNextMessage;
import events2.SkipPrevMessage;
import events2.StartVideoMessage;
import events2.StopMessage;

/**
 * JSON form of the sync messages on the custom namespace:
 * {"h": {"id", "ts", "from", "props"}, "t": type, "n": name or command, "b": body}.
 * Commands carry their video in the body ("guid", "url", "title", "subtitle", "imgurl", "live",
 * "contentType", "customData", "po" position in ms, "reason", "trackId"); events carry their data.
 */
public final class MessageEncoder {
    public static MessageEncoder instance;

    /**
     * Only a DefaultEvent fills the body; every other message goes out with an empty "b" object. A
     * null string field leaves its key out, since org.json drops a key that is put with null.
     */
    public static JSONObject encode(AdEvent2 message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("h", encodeHeader(message.header));
        json.put("t", message.type);
        json.put("n", message.name);
        JSONObject body = new JSONObject();
        if (message instanceof DefaultEvent) {
            DefaultEvent hello = (DefaultEvent) message;
            body.put("playing", hello.sourceMode);
            body.put("guid", hello.guid);
            body.put("url", hello.path);
            body.put("title", hello.title);
            body.put("subtitle", hello.subtitle);
            body.put("desc", hello.source);
            body.put("imgurl", hello.iconUri);
            body.put("live", hello.isLive);
        }
        json.put("b", body);
        return json;
    }

    /**
     * Writes the same keys that decode reads back: value goes out as "ts" and name as "from".
     */
    private static JSONObject encodeHeader(EventHeader header) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", header.id);
        json.put("ts", header.value);
        json.put("from", header.name);
        if (header.props != null) {
            json.put("props", header.props);
        }
        return json;
    }

    /** The message a sender sent, or null when the text is no sync message this receiver knows. */
    public static BaseMessage decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String type = json.optString("t");
            String name = json.optString("n");
            // A missing body becomes empty so the command readers below fall back to their
            // defaults instead of failing.
            JSONObject body = json.optJSONObject("b");
            if (body == null) {
                body = new JSONObject();
            }
            BaseMessage message;
            // The type is matched ignoring case, so "CMD" and "cmd" are the same; the hello check
            // on the name runs only when the type is neither.
            if ("evt".equalsIgnoreCase(type)) {
                DataEvent event = new DataEvent();
                event.name = name;
                event.data = body;
                message = event;
            } else if ("cmd".equalsIgnoreCase(type)) {
                // Inside command the name is matched case-sensitively, so "Play" gives null here.
                MediaEvent command = command(name, body);
                if (command == null) {
                    return null;
                }
                message = command;
            } else if (name.equalsIgnoreCase("hello")) {
                DefaultEvent hello = new DefaultEvent();
                hello.type = type;
                message = hello;
            } else {
                return null;
            }
            // Without an "h" object the message keeps its default header; an absent id reads as 0,
            // and an absent ts or from reads as null.
            JSONObject header = json.optJSONObject("h");
            if (header != null) {
                message.header.id = header.optInt("id");
                message.header.value = header.optString("ts", null);
                message.header.name = header.optString("from", null);
                message.header.props = header.optJSONObject("props");
            }
            return message;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds the command for the name and copies the shared video fields from the body; for
     * set_active_tracks, kind is 1 when absent. For example, "seek" with body {"po": 5000} gives a
     * SeekMessage at 5000 ms with every string field null and isLive false.
     */
    private static MediaEvent command(String name, JSONObject body) {
        MediaEvent command;
        switch (name) {
            case "start": command = new StartVideoMessage(); break;
            case "play": command = new PlayMessage(); break;
            case "pause": command = new PauseMessage(); break;
            case "seek": command = new SeekMessage(); break;
            case "stop": command = new StopMessage(); break;
            case "skip_next": command = new SkipNextMessage(); break;
            case "skip_prev": command = new SkipPrevMessage(); break;
            case "set_active_tracks": {
                SetActiveTracksMessage tracks = new SetActiveTracksMessage(body.optString("trackId", null));
                tracks.kind = body.optInt("kind", 1);
                command = tracks;
                break;
            }
            default: return null;
        }
        command.positionMs = body.optLong("po");
        command.reason = body.optString("reason", null);
        command.guid = body.optString("guid", null);
        // The path takes the guid, not the URL; the "url" value goes to videoUrl below.
        command.path = command.guid;
        command.title = body.optString("title", null);
        command.subtitle = body.optString("subtitle", null);
        command.iconUri = body.optString("imgurl", null);
        command.videoUrl = body.optString("url", null);
        command.isLive = body.optBoolean("live");
        command.contentType = body.optString("contentType", null);
        command.customData = body.optJSONObject("customData");
        return command;
    }
}
