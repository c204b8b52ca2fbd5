/*
 * Gives one cache entry a view over fixed-size blocks placed anywhere in a shared file channel.
 * write splits the data into block-sized pieces and writes each one at its entry in blockIndexes.
 * read gathers the pieces back in the same order, up to the last recorded length. A lock for each
 * buffer keeps reads from seeing a write in progress, and after close, write returns false and
 * read returns null.
 */
package com.taobao.munion.filecache;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ChunkBuffer {
	private int capacity=0;
	private int length=0;
	private int blockSize;
	/**
	 * Byte position in the file where each block starts, in order; piece i of the data goes to
	 * blockIndexes[i].
	 */
	private int[] blockIndexes;
	private FileChannel channel;
	private boolean valid;
	private ReentrantReadWriteLock lock;
	
	protected ChunkBuffer(int[] indexes,int blockSize,FileChannel channel){
		capacity=indexes.length*blockSize;
		this.blockSize=blockSize;
		blockIndexes=indexes;
		this.channel=channel;
		valid=true;
		lock=new ReentrantReadWriteLock();
	}

	/**
	 * 获取缓冲区容量
	 * @return 缓冲区容量
	 */
	public int getCapacity(){
		return capacity;
	}
	
	/**
	 * 写数据到缓冲区
	 * @param data 待写入数据
	 * @return 写入是否成功
	 * @throws BufferException
	 */
	public boolean write(byte[] data) throws BufferException {
		lock.writeLock().lock();
		try {
			if(!valid){
				return false;
			}
			if (data.length > capacity) {
				throw new BufferException(
						this,
						"write data is too large. data length is "
								+ data.length + ". buffer capacity is "
								+ capacity);
			} else {
				// length is reset before writing, so a write that fails partway makes the buffer
				// read back as empty. With blockSize 256, 600 bytes are written as pieces of 256,
				// 256 and 88 at blockIndexes[0], [1] and [2].
				length = 0;
				int left = data.length;
				int i = 0;
				while (left > 0) {
					try {
						ByteBuffer buffer;
						if (left >= blockSize) {
							buffer = ByteBuffer.wrap(data, blockSize * i,
									blockSize);
						} else {
							buffer = ByteBuffer.wrap(data, blockSize * i, left);
						}
						channel.write(buffer, blockIndexes[i]);
						left -= blockSize;
						i++;
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}
				this.length = data.length;
				return true;
			}
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * 读取数据
	 * @return 缓冲区数据
	 */
	public byte[] read(){
		lock.readLock().lock();
		try{
			if(!valid){
				return null;
			}
			int left=length>this.capacity?this.capacity:this.length;
			byte[] data=new byte[left];
			int i=0;
			while(left>0){
				try{
					ByteBuffer buffer=null;
					if(left>=blockSize){
						buffer=ByteBuffer.wrap(data, blockSize*i, blockSize);
					}else{
						buffer=ByteBuffer.wrap(data, blockSize*i, left);
					}
					channel.read(buffer, blockIndexes[i]);
					left-=blockSize;
					i++;
				}catch(IOException e){
					e.printStackTrace();
					return null;
				}
			}
			return data;
		}finally{
			lock.readLock().unlock();
		}
		
	}
	
	protected int[] getBlockIndexes(){
		return blockIndexes;
	}
	
	protected int getBlockSize(){
		return blockSize;
	}
	
	protected FileChannel getChannel(){
		return channel;
	}
	
	protected void close() {
		channel=null;
		valid=false;
	}
}
