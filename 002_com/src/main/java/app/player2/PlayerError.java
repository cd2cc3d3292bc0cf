/*
 * Describes a player error by level, component and phase codes plus a text. The constructor
 * validates the codes, toString renders them as a JSON-shaped string with readable names, and
 * writeToParcel flattens every field.
 */
package app.player2;

import android.os.Parcel;
import android.os.Parcelable;

import app.debug.DebugMessages;

import app.debug.DebugMessages;
import app.parcel.ParcelCreator;

public final class PlayerError implements Parcelable {
    public static final Parcelable.Creator<PlayerError> CREATOR = new ParcelCreator(29);
    /**
     * extraCode and extraData are not set by the constructor; they are only carried through the
     * Parcel after the text.
     */
    public int extraCode;
    public String extraData;
    public String extraText;
    public int level;
    public int when;
    public int where;

    /**
     * Accepts level 100 or 101, where 200 to 206 and when 300 or 301; the checks run level, then
     * where, then when, so the first bad value decides which exception is thrown. Example: (100,
     * 207, 300, "x") fails on the component even though when is valid.
     */
    public PlayerError(int level, int where, int when, String description) {
        if (level != 100 && level != 101) {
            throw new IllegalArgumentException(DebugMessages.withNumber(level, "Invalid level number: "));
        }
        this.level = level;
        if (where == 200 || where == 201 || where == 202 || where == 203 || where == 204 || where == 205 || where == 206) {
            this.where = where;
            if (when == 300 || when == 301) {
                this.when = when;
                this.extraText = description;
            } else {
                throw new IllegalArgumentException(DebugMessages.withNumber(when, "Invalid when number: "));
            }
        } else {
            throw new IllegalArgumentException(DebugMessages.withNumber(where, "Invalid component number: "));
        }
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Maps 100 to fatal, 101 to warning, 200 to 206 to component names, 300 to onCreate and 301 to
     * runtime. Because the fields are public, a code changed after construction can fall outside
     * these, and StringBuilder then appends the text null for that name.
     */
    public final String toString() {
        String componentName;
        StringBuilder sb = new StringBuilder("{\"level\":\"");
        int level = this.level;
        String whenName = null;
        sb.append(level != 100 ? level != 101 ? null : "warning" : "fatal");
        sb.append("\",\"component\":\"");
        int where = this.where;
        switch (where) {
            case 200:
                componentName = "Bridge";
                break;
            case 201:
                componentName = "IxleLor";
                break;
            case 202:
                componentName = "Player";
                break;
            case 203:
                componentName = "BridgePlugin";
                break;
            case 204:
                componentName = "PlayerPlugin";
                break;
            case 205:
                componentName = "ViewPlugin";
                break;
            case 206:
                componentName = "View";
                break;
            default:
                componentName = null;
                break;
        }
        sb.append(componentName);
        sb.append("\",\"when\":\"");
        int when = this.when;
        if (when == 300) {
            whenName = "onCreate";
        } else if (when == 301) {
            whenName = "runtime";
        }
        sb.append(whenName);
        sb.append("\",\"description\":\"");
        return DebugMessages.m(sb, this.extraText, "\"}");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes level, where, when, text, extra code and extra data in that order; the reader
        // must take them back in the same sequence.
        parcel.writeInt(this.level);
        parcel.writeInt(this.where);
        parcel.writeInt(this.when);
        parcel.writeString(this.extraText);
        parcel.writeInt(this.extraCode);
        parcel.writeString(this.extraData);
    }
}
