/*
 * Metadata entry pairing a float capture frame rate with an int SVC temporal layer count. It has
 * value equality over both fields.
 */
package app.media2;

import androidx.media3.common.Metadata;

public final class SmtaMetadata implements Metadata.Entry {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * The layer count comes first in the argument list, the reverse of the field declaration
     * order.
     */
    public SmtaMetadata(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SmtaMetadata.class != object.getClass()) {
            return false;
        }
        SmtaMetadata smtaMetadata = (SmtaMetadata) object;
        if (this.captureFrameRate != smtaMetadata.captureFrameRate
                || this.svcTemporalLayerCount != smtaMetadata.svcTemporalLayerCount) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Seeds 527 with the boxed float's hash, multiplies by 31, then adds the layer count.
        // Example: a rate of 0.0f (hash 0) and 4 layers give 527*31+4 = 16341.
        return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31
                + this.svcTemporalLayerCount;
    }

    public final String toString() {
        return "smta: captureFrameRate="
                + this.captureFrameRate
                + ", svcTemporalLayerCount="
                + this.svcTemporalLayerCount;
    }
}
