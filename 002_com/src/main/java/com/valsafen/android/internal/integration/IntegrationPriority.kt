/*
 * Maps each IntegrationType to a fixed rank, from 0 for CAST to 9 for ANALYTICS. The when has no
 * else branch, so a new enum constant fails to compile until it is given a rank.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType

/**
 * The place of an integration type in the chain of integrations, the outermost first: casting
 * takes over all playback, client-side ads interrupt the content, server-side ads and live
 * channels decide the stream, and the player-level integrations sit closest to the content player.
 */
fun getPriority(type: IntegrationType): Int = when (type) {
    // Every rank is unique, so two integrations of different types never compare as equal by rank.
    IntegrationType.CAST -> 0
    IntegrationType.GOOGLE_IMA -> 1
    IntegrationType.GOOGLE_DAI -> 2
    IntegrationType.THEO_ADS -> 3
    IntegrationType.AWS_MEDIATAILOR -> 4
    IntegrationType.THEO_LIVE -> 5
    IntegrationType.DVR -> 6
    IntegrationType.MILLICAST -> 7
    IntegrationType.MEDIA3 -> 8
    IntegrationType.ANALYTICS -> 9
}

/**
 * Orders integrations by [getPriority] of their type.
 */
val compareIntegrationByPriority: Comparator<Integration> = PriorityComparator()
