package com.valsafen.android.api.cache;

import com.valsafen.android.internal.util.Logger2;

import java.util.Arrays;

/**
 * Both selections are never null after construction; a missing one becomes an empty array.
 */
public class CachingPreferredTrackSelection {
    private final String[] audioTrackSelection;
    private final String[] textTrackSelection;

    /**
     * Builder of {@link CachingPreferredTrackSelection}.
     */
    public static class Builder {
        private String[] audioTrackSelection;
        private String[] textTrackSelection;

        /**
         * @param audioTrackSelection The preferred track selection for audio tracks.
         * @return This builder.
         */
        public Builder audioTrackSelection(String[] audioTrackSelection) {
            this.audioTrackSelection = audioTrackSelection;
            return this;
        }

        /**
         * @return A new {@link CachingPreferredTrackSelection}.
         */
        public CachingPreferredTrackSelection build() {
            return new CachingPreferredTrackSelection(audioTrackSelection, textTrackSelection);
        }

        /**
         * @param textTrackSelection The preferred track selection for textual tracks.
         * @return This builder.
         */
        public Builder textTrackSelection(String[] textTrackSelection) {
            this.textTrackSelection = textTrackSelection;
            return this;
        }
    }

    /**
     * A null argument is replaced by a new empty array and logs a warning; an empty array passed
     * in is kept without a warning.
     */
    public CachingPreferredTrackSelection(String[] audioTrackSelection, String[] textTrackSelection) {
        if (audioTrackSelection == null) {
            this.audioTrackSelection = new String[0];
            Logger2.logWarning("THEO_Cache", "CachingPreferredTrackSelection: audioTrackSelection is not set; using the default value " + Arrays.toString(this.audioTrackSelection));
        } else {
            // The caller's array is stored as given, so later changes to it show through the
            // getters.
            this.audioTrackSelection = audioTrackSelection;
        }
        if (textTrackSelection == null) {
            this.textTrackSelection = new String[0];
            Logger2.logWarning("THEO_Cache", "CachingPreferredTrackSelection: textTrackSelection is not set; using the default value " + Arrays.toString(this.textTrackSelection));
        } else {
            this.textTrackSelection = textTrackSelection;
        }
    }

    /**
     * @return The preferred track selection for audio tracks.
     */
    public String[] getAudioTrackSelection() {
        // Returns the stored array itself, so callers can change this object's contents through
        // it.
        return audioTrackSelection;
    }

    /**
     * @return The preferred track selection for textual tracks.
     */
    public String[] getTextTrackSelection() {
        return textTrackSelection;
    }

    /**
     * @return The string representation of this {@link CachingPreferredTrackSelection}.
     */
    @Override
    public String toString() {
        return "CachingPreferredTrackSelection{" +
                "audioTrackSelection=" + Arrays.toString(audioTrackSelection) +
                ", textTrackSelection=" + Arrays.toString(textTrackSelection) +
                '}';
    }
}
