/*
 * Encodes the entries in items into a PushPayload under "as", each entry as a map with keys "a"
 * (id), "i" (index) and "e" (selected). It returns the MessagePack bytes, or null when encoding
 * throws.
 */
package com.ss.android.newmedia.net.channel.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.ss.android.newmedia.push.PushPayload;
import com.ss.android.newmedia.push.PushUtil;

public class ItemListMessage extends BaseMessage {

	public List items;

	public ItemListMessage() {
		this.items = new ArrayList();
	}

	public void parse(byte[] bytes) {
	}

	public byte[] pack() {
		byte[] packed = null;
		PushPayload payload = new PushPayload();

		try {
			ArrayList entries = new ArrayList();
			// A null or empty items list still produces a payload, with an empty "as" list.
			if (this.items != null && !this.items.isEmpty()) {
				Iterator iterator = this.items.iterator();

				while (iterator.hasNext()) {
					// An element that is not an ItemEntry throws ClassCastException, which is
					// logged and leaves packed null.
					ItemEntry entry = (ItemEntry) iterator.next();
					HashMap map = new HashMap();
					map.put("a", entry.id);
					map.put("i", entry.index);
					map.put("e", entry.selected);
					entries.add(map);
				}
			}

			payload.values.put("as", entries);
			packed = this.packer.write(payload, this.options);
		} catch (IOException e) {
			PushUtil.logException(e);
		} catch (Exception e) {
			PushUtil.logException(e);
		}

		return packed;
	}
}
