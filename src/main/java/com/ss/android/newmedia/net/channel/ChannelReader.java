/*
 * Adapts a readable channel to ChannelIO by casting it to SelectableChannel for the superclass, so
 * a channel that is not selectable fails with ClassCastException; doTransfer does one read into
 * the buffer.
 */
package com.ss.android.newmedia.net.channel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectableChannel;

class ChannelReader extends ChannelIO {
	ReadableByteChannel channel;

	ChannelReader(ReadableByteChannel channel) throws IOException {
		super((SelectableChannel) channel);
		this.channel = channel;
	}

	int doTransfer(ByteBuffer buffer) throws IOException {
		return this.channel.read(buffer);
	}
}
