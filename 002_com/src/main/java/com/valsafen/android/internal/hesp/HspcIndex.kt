/*
 * Pairs an index number with an optional offset. The from function copies both values out of emsg
 * init data.
 */
package com.valsafen.android.internal.hesp

internal data class HspcIndex(
    val number: Long,
    val offset: Long?
) {

    companion object {
        fun from(emsgInitData: HespEmgsInitData): HspcIndex {
            return HspcIndex(number = emsgInitData.index, offset = emsgInitData.offset)
        }
    }
}
