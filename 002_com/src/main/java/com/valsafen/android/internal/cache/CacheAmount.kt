/*
 * Parses a cache target into either a fraction or a number of seconds, and each variant reports
 * completion by comparing itself with the matching SourceCacher progress value.
 */
package com.valsafen.android.internal.cache

sealed interface CacheAmount {

    companion object {

        fun parse(amount: String): CacheAmount {
            return if (amount.contains('%')) {
                // For example, "25%" becomes Percentage(0.25), "30" becomes Duration(30.0), and
                // non-numeric text throws NumberFormatException.
                val percentage = amount.replace("%", "").toDouble() / 100.0
                CacheAmount.Percentage(percentage)
            } else {
                CacheAmount.Duration(amount.toDouble())
            }
        }
    }


    fun isComplete(sourceCacher: SourceCacher): Boolean

    data class Percentage(val percentage: Double) : CacheAmount {
        override fun isComplete(sourceCacher: SourceCacher): Boolean {
            return sourceCacher.percentageCached >= percentage
        }
    }

    data class Duration(val seconds: Double) : CacheAmount {
        override fun isComplete(sourceCacher: SourceCacher): Boolean {
            return sourceCacher.secondsCached >= seconds
        }
    }
}
