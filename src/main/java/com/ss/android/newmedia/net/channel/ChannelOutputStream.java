/*
 * Presents a writable byte channel as both an OutputStream and a WritableByteChannel, with each
 * write going through a ChannelWriter. The array write loops until every requested byte has gone
 * out, because one channel write may send only part of the buffer.
 */
package com.ss.android.newmedia.net.channel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class ChannelOutputStream extends OutputStream implements
		WritableByteChannel {

	private ChannelWriter writer;

	public ChannelOutputStream(Socket socket) throws IOException {
		this(socket.getChannel());
	}

	public ChannelOutputStream(WritableByteChannel channel) throws IOException {
		ChannelIO.checkChannel(channel);
		this.writer = new ChannelWriter(channel);
	}

	public synchronized void close() throws IOException {
		this.writer.channel.close();
		this.writer.release();
	}

	public boolean isOpen() {
		return this.writer.isOpen();
	}

	public int write(ByteBuffer buffer) throws IOException {
		return this.writer.transfer(buffer);
	}

	/**
	 * Only the low eight bits are sent, as OutputStream requires; for example 0x1FF goes out as
	 * 0xFF.
	 */
	public void write(int oneByte) throws IOException {
		write(new byte[] { (byte) oneByte }, 0, 1);
	}

	public void write(byte[] buffer, int offset, int count) throws IOException {
		ByteBuffer tosend = ByteBuffer.wrap(buffer, offset, count);
		while (tosend.hasRemaining()) {
			try {
				// A negative count from the channel is treated as a closed stream and turned into
				// an IOException.
				if (this.write(tosend) < 0) {
					throw new IOException("The stream is closed");
				}
			} catch (IOException e) {
				// part of the data was already written
				if (tosend.capacity() > tosend.remaining()) {
					this.writer.release();
				}
				throw e;
			}
		}
	}

}
