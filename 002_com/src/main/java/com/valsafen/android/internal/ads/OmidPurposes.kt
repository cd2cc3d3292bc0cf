/*
 * Maps each of the SDK's OMID obstruction purposes one to one onto IMA's enum.
 */
package com.valsafen.android.internal.ads

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose

/**
 * The IMA purpose of the same name, for registering a player obstruction with the IMA SDK.
 */
internal fun OmidFriendlyObstructionPurpose.toImaPurpose(): FriendlyObstructionPurpose =
    when (this) {
        // The when is an expression over an enum, so it must cover every constant; adding a
        // purpose fails to compile until it is mapped here.
        OmidFriendlyObstructionPurpose.VIDEO_CONTROLS -> FriendlyObstructionPurpose.VIDEO_CONTROLS
        OmidFriendlyObstructionPurpose.CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
        OmidFriendlyObstructionPurpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
        OmidFriendlyObstructionPurpose.OTHER -> FriendlyObstructionPurpose.OTHER
    }
