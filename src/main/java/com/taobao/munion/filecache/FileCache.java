/*
 * Stores byte arrays under string keys in one file that is divided into fixed-size blocks. open
 * must run first: it empties the file, sets the file and block sizes, and builds a BlockBitmap of
 * free blocks. Before that, put, get and remove return false or null. put reserves blocks through
 * allocate and keeps the resulting ChunkBuffer in an in-memory map, while remove, clear and a put
 * that grows an entry hand blocks back through release. allocate and release take no lock
 * themselves and are called here only while the write lock is held.
 */
package com.taobao.munion.filecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/*
 * 存储数据到文件系统
 */
public class FileCache {
	private static int maxFileSize = 10 * 1024 * 1024;
	private static int defaultFileSize = 5 * 1024 * 1024;
	private static int defaultBlockSize = 256;
	private RandomAccessFile randomAccessFile;
	private FileChannel channel;
	private FileInputStream inputStream;
	private boolean opened = false;
	private String path;
	private boolean large;
	private int fileSize;
	private int blockSize;
	/**
	 * Maps each key to its ChunkBuffer. It exists only in memory, and open truncates the file, so
	 * entries are not kept across instances.
	 */
	private HashMap index;
	private BlockBitmap bitmap;
	private ReentrantReadWriteLock lock;

	protected FileCache(String path, Boolean large) {
		this.path = path;
		this.large = large;
		lock = new ReentrantReadWriteLock();
	}

	/**
	 * First-fit allocation: it scans from block 0 and takes free blocks, which need not be
	 * adjacent. With blockSize 256, a size of 600 needs 3 blocks; if blocks 0 and 2 are taken, it
	 * picks 1, 3 and 4, at offsets 256, 768 and 1024. The bitmap changes only when enough blocks
	 * are found, so a failed call returns null with nothing reserved.
	 */
	protected ChunkBuffer allocate(int size) {
		if (opened) {
			if (size > this.fileSize) {
				return null;
			} else {
				int blockNum = size / blockSize;
				int[] blockIndexes;
				if (size % blockSize != 0) {
					blockIndexes = new int[blockNum + 1];
				} else {
					blockIndexes = new int[blockNum];
				}
				int count = 0;
				int blockNumAll = bitmap.getSize();
				for (int i = 0; i < blockNumAll && count < blockIndexes.length; i++) {
					if (bitmap.isAvailable(i)) {
						blockIndexes[count] = blockSize * i;
						count++;
						if (count == blockIndexes.length) {
							break;
						}
					}
				}
				if (count == blockIndexes.length) {
					for (int i = 0; i < blockIndexes.length; i++) {
						bitmap.setAvailable(false, blockIndexes[i] / blockSize);
					}
					return new ChunkBuffer(blockIndexes, blockSize, channel);
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Only buffers on this file's channel with the same block size are freed. close then clears
	 * the buffer's channel, so releasing it a second time frees nothing.
	 */
	protected void release(ChunkBuffer buffer) {
		if (opened) {
			if (buffer.getChannel() == channel
					&& buffer.getBlockSize() == blockSize) {
				int[] blockIndexes = buffer.getBlockIndexes();
				for (int i = 0; i < blockIndexes.length; i++) {
					bitmap.setAvailable(true, blockIndexes[i] / blockSize);
				}
				buffer.close();
			}
		}
	}

	/**
	 * 判断缓存文件是否为大文件
	 * 
	 * @return 以param为参数调用构造函数时输入参数
	 */
	public boolean isLarge() {
		return large;
	}

	/**
	 * 创建缓冲区
	 * 
	 * @param fileSize
	 *            文件大小
	 * @param blockSize
	 *            分区大小
	 * @return 创建是否成功
	 */
	public synchronized boolean open(int fileSize, int blockSize) {
		// A repeated open keeps the existing sizes and ignores the new arguments.
		if (opened) {
			return true;
		}
		File file = new File(this.path);
		file.getParentFile().mkdirs();
		index = new HashMap();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		try {
			randomAccessFile = new RandomAccessFile(file.getAbsolutePath(), "rw");
			channel = randomAccessFile.getChannel();
			channel.truncate(0);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A zero picks the defaults, 10 MiB when large and otherwise 5 MiB, with 256-byte blocks;
		// 5 MiB at 256 bytes gives 20480 blocks.
		if (fileSize == 0) {
			if (this.large) {
				this.fileSize = maxFileSize;
			} else {
				this.fileSize = defaultFileSize;
			}
		} else {
			this.fileSize = fileSize;
		}
		if (blockSize == 0) {
			this.blockSize = defaultBlockSize;
		} else {
			this.blockSize = blockSize;
		}
		bitmap = new BlockBitmap(this, this.fileSize / this.blockSize);
		opened = true;
		return true;
	}


	/**
	 * 存储数据
	 * 
	 * @param key
	 *            关键词
	 * @param data
	 *            数据
	 * @return 存储是否成功
	 */
	public boolean put(String key, byte[] data) {
		if (opened) {
			lock.writeLock().lock();
			try {
				// A big enough buffer is overwritten in place and keeps all its blocks. Otherwise
				// a new buffer is filled first, and the old one is released only after that write
				// succeeds.
				if (index.containsKey(key)) {
					ChunkBuffer oldBuffer = (ChunkBuffer) index.get(key);
					if (oldBuffer.getCapacity() >= data.length) {
						return oldBuffer.write(data);
					} else {
						ChunkBuffer newBuffer = allocate(data.length);
						if (newBuffer != null) {
							if (newBuffer.write(data)) {
								release(oldBuffer);
								index.put(key, newBuffer);
							} else {
								release(newBuffer);
								return false;
							}
						} else {
							return false;
						}
					}
				} else {
					ChunkBuffer buffer = allocate(data.length);
					if (buffer == null) {
						return false;
					} else {
						if (buffer.write(data)) {
							index.put(key, buffer);
						} else {
							release(buffer);
							return false;
						}
					}
				}
			} catch (BufferException e) {
				e.printStackTrace();
				return false;
			} finally {
				lock.writeLock().unlock();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 从缓存获取数据
	 * 
	 * @param key
	 *            关键词
	 * @return 数据内容
	 */
	public byte[] get(String key) {
		if (opened) {
			lock.readLock().lock();
			try {
				if (index.containsKey(key)) {
					ChunkBuffer buffer = (ChunkBuffer) index.get(key);
					return buffer.read();
				} else {
					return null;
				}
			} finally {
				lock.readLock().unlock();
			}
		} else {
			return null;
		}
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		if (opened) {
			lock.writeLock().lock();
			try {
				Object[] bufferArr = this.index.values().toArray();
				for (int i = 0; i < bufferArr.length; i++) {
					this.release((ChunkBuffer) bufferArr[i]);
				}
				// Releasing every buffer first returns all blocks to the bitmap; the truncate then
				// drops the file's bytes.
				index.clear();
				try {
					channel.truncate(0);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				lock.writeLock().unlock();
			}
		}
	}

	/**
	 * 从缓存云出指定内容
	 * 
	 * @param key
	 *            关键词
	 * @return 缓冲内容移除成功
	 */
	public boolean remove(String key) {
		if (opened) {
			lock.writeLock().lock();
			try {
				if (index.containsKey(key)) {
					ChunkBuffer buffer = (ChunkBuffer) index.get(key);
					this.index.remove(key);
					this.release(buffer);
					return true;
				} else {
					return false;
				}
			} finally {
				lock.writeLock().unlock();
			}
		} else {
			return false;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Each resource is closed in its own try, so one failure does not stop the others.
		if (randomAccessFile != null) {
			try {
				randomAccessFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (channel != null) {
			try {
				channel.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.finalize();
	}

}
