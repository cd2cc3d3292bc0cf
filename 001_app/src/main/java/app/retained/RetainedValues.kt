/*
 * Holds retained values in a ValueMap alongside active, registered and disposed flags, which start
 * true, false and false; clear empties the map.
 */
package app.retained

internal class RetainedValues : Retainable {
    var isActive: Boolean = true
    var isRegistered: Boolean = false
    var isDisposed: Boolean = false

    val values = ValueMap()

    fun clear() {
        values.forEach { _, value ->
            when (value) {
                is ValueList -> {
                    value.forEach { _ ->
                    }
                }
                else -> {}
            }
        }
        values.clear()
    }

}
