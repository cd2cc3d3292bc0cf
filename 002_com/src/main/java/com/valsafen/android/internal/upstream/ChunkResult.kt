/*
 * Reports whether handling a chunk started a new mdat.
 */
package com.valsafen.android.internal.upstream

data class ChunkResult(val didStartNewMdat: Boolean)
