/*
 * Presents a readable byte channel as both an InputStream and a ReadableByteChannel, sending every
 * read through a ChannelReader that wraps the channel. Array and single-byte reads are funnelled
 * into the ByteBuffer read, and close shuts the channel before releasing the reader.
 */
package com.ss.android.newmedia.net.channel;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

public class ChannelInputStream extends InputStream implements
		ReadableByteChannel {
	private ChannelReader reader;

	/**
	 * Socket.getChannel() returns null for a socket that was not opened through a SocketChannel.
	 */
	public ChannelInputStream(Socket socket) throws IOException {
		this(socket.getChannel());
	}

	public ChannelInputStream(ReadableByteChannel channel) throws IOException {
		ChannelIO.checkChannel(channel);
		this.reader = new ChannelReader(channel);
	}

	public synchronized void close() throws IOException {
		this.reader.channel.close();
		this.reader.release();
	}

	public boolean isOpen() {
		return this.reader.isOpen();
	}

	public int read() throws IOException {
		byte[] data = new byte[1];
		int status = read(data, 0, 1);
		// Masking maps a signed byte to 0..255, so a byte of -1 is returned as 255 and -1 stays
		// free to mean end of stream. A count of zero, which a non-blocking channel can return, is
		// reported as an IOException.
		if(status > 0) {
			return data[0] & 255;
		} else if (status != -1) {
			throw new IOException("Could not read from stream");
		}
		return status;
	}

	public int read(ByteBuffer buffer) throws IOException {
		return this.reader.transfer(buffer);
	}

	public int read(byte[] buffer, int offset, int length) throws IOException {
		return read(ByteBuffer.wrap(buffer, offset, length));
	}
}
