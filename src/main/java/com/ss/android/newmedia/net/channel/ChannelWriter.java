/*
 * Adapts a writable channel to ChannelIO by casting it to SelectableChannel for the superclass, so
 * a channel that is not selectable fails with ClassCastException; doTransfer does one write from
 * the buffer.
 */
package com.ss.android.newmedia.net.channel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.WritableByteChannel;

class ChannelWriter extends ChannelIO {

	WritableByteChannel channel;

	ChannelWriter(WritableByteChannel channel) throws IOException {
		super((SelectableChannel) channel);
		this.channel = channel;
	}

	int doTransfer(ByteBuffer buffer) throws IOException {
		return this.channel.write(buffer);
	}
}
