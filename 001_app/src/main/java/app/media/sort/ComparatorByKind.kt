/*
 * Picks one of many orderings by kind, fixed at construction, so a single class serves as a
 * Comparator for many element types. Each branch casts both arguments to its own expected type and
 * throws on a mismatch. Any kind without its own branch, including negative ones, falls to the
 * timestamp ordering at the end. Kinds 14 and 18 build on others: 14 takes each list's maximum
 * with fresh instances of kinds 17 and 18 and chains the results through AdConfig.
 */
package app.media.sort

import androidx.media3.exoplayer.trackselection.g_2
import androidx.media3.exoplayer.trackselection.h_2
import androidx.media3.exoplayer.trackselection.o_2
import androidx.media3.exoplayer.trackselection.r_2
import androidx.media3.exoplayer.trackselection.s_2
import app.callbacks.ConnectingStatus
import com.dradalin.api.network.model.factor.Factor
import com.dradalin.api.network.model.factor.FactorComparators
import entries.KeyedEntry
import items.IndexedItem
import items.WeightedItem
import nodes.Listener
import ordering.AdConfig
import ordering.CostFunction
import ordering.UnitValue
import pairs.ValuePair
import queue.QueuedItem
import queue.StampedItem
import ranking.RankedOption
import scoring.ScoredItem
import segment.RankedEntry
import timing.TimedEntry
import java.util.Collections

/**
 * Orders values of the type picked by [kind]; each kind casts both
 * arguments to its own type before comparing them.
 */
class ComparatorByKind(@JvmField val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> {
            val first = a as RankedEntry
            val second = b as RankedEntry
            val compare = Integer.compare(first.rank, second.rank)
            // Equal ranks fall back to label order.
            if (compare == 0) first.label.compareTo(second.label) else compare
        }
        1 -> {
            val first = a as ByteArray
            val second = b as ByteArray
            // Shorter arrays sort first regardless of content; equal-length arrays go by the first
            // differing byte compared as a signed value, so 0x80 (-128) sorts before 0x01.
            if (first.size == second.size) {
                for (i in first.indices) {
                    val x = first[i]
                    val y = second[i]
                    if (x != y) {
                        return x - y
                    }
                }
                0
            } else {
                first.size - second.size
            }
        }
        2 -> {
            val first = a as KeyedEntry
            val second = b as KeyedEntry
            first.key.compareTo(second.key)
        }
        // Descending by weight.
        3 -> {
            val first = a as WeightedItem
            (b as WeightedItem).weight.compareTo(first.weight)
        }
        4 -> {
            val first = a as IndexedItem
            val second = b as IndexedItem
            first.index.compareTo(second.index)
        }
        5 -> {
            val first = a as TimedEntry
            val second = b as TimedEntry
            first.time.compareTo(second.time)
        }
        6 -> {
            val first = a as Listener
            val second = b as Listener
            val f = first.outerLayer.placement.zIndex
            val f1 = second.outerLayer.placement.zIndex
            // Lower zIndex first; ties are broken by placeOrder().
            if (f == f1) first.placeOrder().compareTo(second.placeOrder()) else f.compareTo(f1)
        }
        7 -> {
            val first = a as ScoredItem
            val second = b as ScoredItem
            // Returns the raw rank difference rather than -1, 0 or 1; only its sign carries the
            // order.
            first.rank - second.rank
        }
        8 -> {
            val first = a as ScoredItem
            val second = b as ScoredItem
            first.score.compareTo(second.score)
        }
        // By the span between the two values of each pair.
        9 -> {
            // Span is second minus first, each read as a Number and truncated to Int; e.g. (2, 5)
            // with span 3 sorts before (1, 10) with span 9, since 3 - 9 is negative.
            val pair = a as ValuePair
            val otherPair = b as ValuePair
            (pair.second as Number).toInt() - (pair.first as Number).toInt() -
                ((otherPair.second as Number).toInt() - (otherPair.first as Number).toInt())
        }
        10 -> {
            val first = a as ConnectingStatus
            val second = b as ConnectingStatus
            first.order.compareTo(second.order)
        }
        11 -> {
            // The operands are reversed, which makes this descending by j.
            val first = a as androidx.media3.common.o_2
            (b as androidx.media3.common.o_2).j - first.j
        }
        // -1 counts as unset: two unset values are equal, an unset one sorts first.
        12 -> {
            val first = a as Int
            val second = b as Int
            val intValue = first
            // Traced: (-1, -1) gives 0, (-1, 5) gives -1, (5, -1) gives 1 and (3, 7) gives 3 - 7 =
            // -4.
            var result = -1
            if (intValue == -1) {
                if (second == -1) {
                    result = 0
                }
            } else {
                result = if (second == -1) 1 else first - second
            }
            result
        }
        13 -> {
            // Only the first element of each list is compared, so an empty list throws.
            val first = (a as List<*>)[0] as h_2
            val second = (b as List<*>)[0] as h_2
            first.f.compareTo(second.f)
        }
        14 -> {
            val first = a as List<Any?>
            val second = b as List<Any?>
            // The primary key is r_2.c on each list's maximum under kind 17; ties go to list size,
            // then to each list's maximum under kind 18 compared with kind 18.
            AdConfig.fromResult(
                r_2.c(
                    Collections.max(first, ComparatorByKind(17)) as r_2,
                    Collections.max(second, ComparatorByKind(17)) as r_2
                )
            )
                .compareInts(first.size, second.size)
                .compareWith(
                    Collections.max(first, ComparatorByKind(18)) as r_2,
                    Collections.max(second, ComparatorByKind(18)) as r_2,
                    ComparatorByKind(18)
                ).result()
        }
        15 -> {
            val first = a as List<g_2>
            val second = b as List<g_2>
            (Collections.max(first) as g_2).c(Collections.max(second) as g_2)
        }
        16 -> {
            val first = a as List<*>
            val second = b as List<*>
            (first[0] as o_2).c(second[0] as o_2)
        }
        17 -> r_2.c(a as r_2, b as r_2)
        18 -> {
            val first = a as r_2
            val second = b as r_2
            // Only first's e and h flags pick the direction, s_2.f() or its inverse, used for the
            // k and j steps below.
            val ordering: UnitValue = if (first.e && first.h) {
                s_2.f()
            } else {
                s_2.f().inverse()
            }
            val start: AdConfig = CostFunction.start
            val forceLowestBitrate = first.f.forceLowestBitrate
            val level = first.j
            ((if (forceLowestBitrate) start.compareWith(level, second.j, s_2.f().inverse()) else start) as CostFunction)
                .compareWith(first.k, second.k, ordering).compareWith(level, second.j, ordering).result()
        }
        // Descending by rank.
        19 -> {
            val first = a as RankedOption
            (b as RankedOption).rank.compareTo(first.rank)
        }
        // Kinds 20 to 23 each hand off to a different FactorComparators function.
        20 -> FactorComparators.d(a as Factor, b as Factor)
        21 -> FactorComparators.c(a as Factor, b as Factor)
        22 -> FactorComparators.b(a as Factor, b as Factor)
        23 -> FactorComparators.a(a as Factor, b as Factor)
        24 -> {
            val first = a as QueuedItem
            val second = b as QueuedItem
            // Ordered by the position of each item's entry.
            first.entry.position.compareTo(second.entry.position)
        }
        else -> {
            // Kinds above 24 land here, so they compare as StampedItem timestamps.
            val first = a as StampedItem
            val second = b as StampedItem
            first.timestamp.compareTo(second.timestamp)
        }
    }
}
