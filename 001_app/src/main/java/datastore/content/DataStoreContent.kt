/*
 * Pairs a stored value of any type with an integer version code.
 */
package datastore.content

data class DataStoreContent<T>(
    val versionCode: Int,
    val data: T
)
