/*
 * Immutable pair of a control code and a URL exposed as a media metadata entry. Its text form
 * looks like Ait(controlCode=1,url=abc).
 */
package app.media.ait;

import androidx.media3.common.Metadata;

public final class AitEntry implements Metadata.Entry {
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return sb.append(this.url).append(")").toString();
    }
}
