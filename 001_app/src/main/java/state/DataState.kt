/*
 * Represents a data store's cached state as a closed hierarchy whose [a] field carries the data
 * version.
 */
package state

/**
 * Cached state of a data store, with the data version [a]: [DataStateB] before the first read,
 * [DataStateC] holding read data, [DataStateA] after a failed read, [DataStateD] once the store
 * is closed and [DataStateE] for a state that must never be cached.
 */
sealed class DataState(@JvmField val a: Int)

class DataStateA(@JvmField val error: Throwable, version: Int) : DataState(version)

/**
 * -1 marks that no version has been read yet.
 */
object DataStateB : DataState(-1)

class DataStateC(@JvmField val value: Any?, @JvmField val hash: Int, version: Int) : DataState(version)

/**
 * Int.MAX_VALUE makes a closed state's version compare above any real version.
 */
class DataStateD(@JvmField val error: Throwable) : DataState(Int.MAX_VALUE)

class DataStateE(version: Int) : DataState(version)
