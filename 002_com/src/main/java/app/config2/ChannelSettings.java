/*
 * Serializable holder for three string settings of a channel. toString prints all three with
 * labels that differ from the field names, and unset fields print as null.
 */
package app.config2;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class ChannelSettings implements Serializable {
    public String pubKey;
    public String subKey;
    public String encryptionKey;

    @NonNull
    @Override
    public final String toString() {
        return new StringBuilder("ChannelConfig{")
                .append("mPubKey='")
                .append(pubKey)
                .append("', mSubKey='")
                .append(subKey)
                .append("', mEncryptionKey='")
                .append(encryptionKey)
                .append("'}")
                .toString();
    }
}
