/*
 * Immutable dialog options built from a bit set. Only the back-press and platform-width options
 * vary; the rest are fixed.
 */
package app.window;

import hashing.HashCodes;

public final class DialogProperties {
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final SecurePolicy securePolicy;
    public final boolean usePlatformDefaultWidth;
    public final boolean useCompatDialogFlags;
    public final String title;

    public DialogProperties(int flags) {
        this.securePolicy = SecurePolicy.Inherit;
        // Bit 1 sets dismissOnBackPress and bit 4 sets usePlatformDefaultWidth; other bits are not
        // read. For example, flags 5 sets both and flags 1 sets only back-press.
        this.dismissOnBackPress = (flags & 1) != 0;
        this.dismissOnClickOutside = true;
        this.usePlatformDefaultWidth = (flags & 4) != 0;
        this.useCompatDialogFlags = true;
        this.title = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogProperties)) {
            return false;
        }
        DialogProperties dialogProperties = (DialogProperties) obj;
        // The title is not compared; two instances are equal when the five other fields match.
        return this.dismissOnBackPress == dialogProperties.dismissOnBackPress && this.dismissOnClickOutside == dialogProperties.dismissOnClickOutside && this.securePolicy == dialogProperties.securePolicy && this.usePlatformDefaultWidth == dialogProperties.usePlatformDefaultWidth && this.useCompatDialogFlags == dialogProperties.useCompatDialogFlags;
    }

    @Override
    public final int hashCode() {
        // Mixes the same five fields as equals, in order, with a multiplier of 31, so equal
        // objects get equal hashes.
        int hash = Boolean.hashCode(this.dismissOnBackPress);
        return Boolean.hashCode(this.useCompatDialogFlags) + HashCodes.combine((this.securePolicy.hashCode() + HashCodes.combine(hash * 31, 31, this.dismissOnClickOutside)) * 31, 31, this.usePlatformDefaultWidth);
    }
}
