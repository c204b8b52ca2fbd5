/*
 * Checked exception that carries the ChunkBuffer involved; ChunkBuffer.write throws it when the
 * data is larger than the capacity.
 */
package com.taobao.munion.filecache;

public class BufferException extends Exception {

	final ChunkBuffer buffer;
	
	public BufferException(final ChunkBuffer buffer) {
		super();
		this.buffer = buffer;
	}
	
	public BufferException(final ChunkBuffer buffer, final String message) {
		super(message);
		this.buffer = buffer;
	}
	
	public BufferException(final ChunkBuffer buffer, final String message, final Throwable cause) {
		super(message, cause);
		this.buffer = buffer;
	}
	
	public BufferException(final ChunkBuffer buffer, final Throwable cause) {
		super(cause);
		this.buffer = buffer;
	}
}
