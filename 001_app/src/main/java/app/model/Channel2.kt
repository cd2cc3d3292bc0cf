/*
 * Identifies a channel solely by channelUuid: equality and hashing ignore all other state, so
 * instances with the same uuid are interchangeable as set members or map keys.
 */
package app.model

class Channel2(val channelUuid: String) : ChannelBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Channel2) return false

        if (channelUuid != other.channelUuid) return false
        return true
    }

    override fun hashCode(): Int {
        return channelUuid.hashCode()
    }

    override fun toString(): String {
        return "Channel(channelUuid=$channelUuid)"
    }
}
