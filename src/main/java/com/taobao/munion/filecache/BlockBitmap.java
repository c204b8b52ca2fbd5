/*
 * Tracks which blocks of a cache file are taken, one bit per block, where a set bit means
 * occupied. Block i is bit 7 - i%8 of byte i/8, so the first block in each byte is its high bit.
 */
package com.taobao.munion.filecache;

/*
 * 利用位图进行缓存块占用情况管理
 */
class BlockBitmap {
	// bit为1时表示已被占用
	private byte[] bits;
	private int size;
	final FileCache owner;

	protected BlockBitmap(FileCache owner, int blockNum) {
		this.owner = owner;
		this.size = blockNum;
		int length = blockNum / 8;
		// offset runs from 1 to 8, so an extra byte is always added, and its low offset bits are
		// set so that positions past the last block never read as free. For 20 blocks there are 3
		// bytes and the last is 2^4-1, binary 00001111, which leaves blocks 16 to 19 free. For a
		// multiple of 8 the doubling wraps to 0 in byte arithmetic, and the decrement makes the
		// byte all ones.
		int offset = 8 - blockNum % 8;
		if (offset != 0) {
			length++;
		}
		this.bits = new byte[length];
		for (int i = 0; i < length; i++) {
			this.bits[i] = 0;
		}
		if (offset != 0) {
			this.bits[length - 1] = 1;
			for (int i = 0; i < offset; i++) {
				this.bits[length - 1] *= 2;
			}
			this.bits[length - 1]--;
		}
	}

	public int getSize() {
		return size;
	}

	public void setAvailable(boolean available, int blockIndex) {
		if (blockIndex > size || blockIndex < 0) {
			return;
		}
		int indexByte = blockIndex / 8;
		int offset = blockIndex % 8;
		byte indicator = 1;
		for (int i = 0; i < 7 - offset; i++) {
			indicator *= 2;
		}
		if (available) {
			this.bits[indexByte] &= ~indicator;
		} else {
			this.bits[indexByte] |= indicator;
		}
	}

	public boolean isAvailable(int blockIndex) {
		if (blockIndex > this.size || blockIndex < 0) {
			return false;
		}
		int indexByte = blockIndex / 8;
		int offset = blockIndex % 8;
		byte indicator = this.bits[indexByte];
		byte comparator = 1;
		for (int i = 0; i < 7 - offset; i++) {
			comparator *= 2;
		}
		indicator &= comparator;
		return (indicator == 0);
	}

}
