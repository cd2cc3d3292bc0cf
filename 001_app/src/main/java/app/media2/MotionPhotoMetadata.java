/*
 * Immutable metadata entry for a motion photo. It records where the photo and video portions
 * start, how large each is, and the photo's presentation timestamp in microseconds. equals,
 * hashCode and toString each cover all five values, so two entries built from the same numbers are
 * interchangeable.
 */
package app.media2;

import androidx.media3.common.Metadata;

import com.google.common.primitives.Longs;

public final class MotionPhotoMetadata implements Metadata.Entry {
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

    /**
     * Arguments come in the order photo start, photo size, timestamp, video start, video size,
     * which differs from the field declaration order, so callers must match them by position. None
     * of the values are validated.
     */
    public MotionPhotoMetadata(
            long photoStartPosition,
            long photoSize,
            long photoPresentationTimestampUs,
            long videoStartPosition,
            long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact same class rather than an instanceof match, which keeps equals
        // symmetric.
        if (object == null || MotionPhotoMetadata.class != object.getClass()) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) object;
        if (this.photoStartPosition != motionPhotoMetadata.photoStartPosition
                || this.photoSize != motionPhotoMetadata.photoSize
                || this.photoPresentationTimestampUs
                        != motionPhotoMetadata.photoPresentationTimestampUs
                || this.videoStartPosition != motionPhotoMetadata.videoStartPosition
                || this.videoSize != motionPhotoMetadata.videoSize) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Seeds with 527 (17 * 31) and folds each long with Longs.hashCode, multiplying by 31
        // between fields. Example with all five values zero: 527*31=16337, *31=506447,
        // *31=15699857, *31=486695567, plus 0 gives 486695567.
        int result = (Longs.hashCode(this.photoStartPosition) + 527) * 31;
        result = (Longs.hashCode(this.photoSize) + result) * 31;
        result = (Longs.hashCode(this.photoPresentationTimestampUs) + result) * 31;
        result = (Longs.hashCode(this.videoStartPosition) + result) * 31;
        return Longs.hashCode(this.videoSize) + result;
    }

    public final String toString() {
        long photoStart = this.photoStartPosition;
        long photoLength = this.photoSize;
        long presentationTimestampUs = this.photoPresentationTimestampUs;
        long videoStart = this.videoStartPosition;
        long videoLength = this.videoSize;
        // Fields print in constructor argument order, not declaration order.
        StringBuilder sb =
                new StringBuilder(
                        "Motion photo metadata: photoStartPosition=" + photoStart + ", photoSize=");
        sb.append(photoLength);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(presentationTimestampUs);
        sb.append(", videoStartPosition=");
        sb.append(videoStart);
        sb.append(", videoSize=");
        sb.append(videoLength);
        return sb.toString();
    }
}
