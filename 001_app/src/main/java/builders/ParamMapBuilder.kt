/*
 * A LinkedHashMap, so parameters keep put order; build returns this same map, not a copy.
 */
package builders

/**
 * Insertion-ordered parameter map filled with put(...) and finished with build().
 */
class ParamMapBuilder : LinkedHashMap<String, Any?>() {
    fun build(): ParamMapBuilder = this
}
