/*
 * Holds one item for an ItemListMessage. Equality and hashing are keyed on id alone, so id must be
 * non-null before either is called; any object that is not an ItemEntry compares false through
 * Object.equals.
 */
package com.ss.android.newmedia.net.channel.message;

public class ItemEntry {
	public long index;
	public boolean selected;
	public Long id;
	final ItemListMessage owner;

	public ItemEntry(ItemListMessage owner) {
		this.owner = owner;
	}

	public boolean equals(Object other) {
		return other instanceof ItemEntry && other != null ? this.id
				.equals(((ItemEntry) other).id) : super.equals(other);
	}

	public int hashCode() {
		return this.id.hashCode();
	}
}
