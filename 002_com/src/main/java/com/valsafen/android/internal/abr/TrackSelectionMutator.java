/*
 * Adds a count to one player's pending track-selection mutations, stores the sum on a target
 * player, then refreshes the source player's track selection.
 */
package com.valsafen.android.internal.abr;

import com.valsafen.android.internal.player.media3.Media3Player;

public abstract class TrackSelectionMutator {
    public static void endTrackSelectionMutation(Media3Player media3Player, int parentMutations, Media3Player target) {
        target.pendingTrackSelectionMutations =
                media3Player.pendingTrackSelectionMutations + parentMutations;
        media3Player.updateTrackSelection();
    }
}
