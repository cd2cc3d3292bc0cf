/*
 * Ready variant of AdConfig that holds one item and prints as Ready(item=...).
 */
package app.player

data class ReadyState2(val item: g5.j_2) : AdConfig() {
    override fun toString(): String = "Ready(item=$item)"
}
