package com.valsafen.android.internal.subtitles;

import java.util.List;

import androidx.media3.common.text.Cue;

/**
 * Listener for cues.
 */
public interface TextOutput {

    /**
     * Called when there is a change in the {@link List} of {@link NativeCue}s.
     * @param cues               The {@link NativeCue}s.
     */
    void onCues(List<Cue> cues);
}
