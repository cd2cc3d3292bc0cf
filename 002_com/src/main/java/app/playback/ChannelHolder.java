/*
 * Wraps one Channel and passes each grammar element given to apply straight into it. reset does
 * not clear the current channel: it returns a new holder around a fresh Channel(5).
 */
package app.playback;

import channels.Channel;
import parsing.GrammarElement;

public final class ChannelHolder implements ResettableChannel, ChannelSource {

    public final Channel channel;

    public ChannelHolder(final Channel channel) {
        this.channel = channel;
    }

    @Override
    public final Channel getPlayer() {
        return this.channel;
    }

    @Override
    public final void apply(final GrammarElement line) {
        this.channel.add(line);
    }

    @Override
    public final ResettableChannel reset() {
        return new ChannelHolder(new Channel(5));
    }

}
