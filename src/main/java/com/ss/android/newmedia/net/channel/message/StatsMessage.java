/*
 * Decodes server statistics from a MessagePack payload and encodes a reply that holds only
 * responseTime, under "rt". Fields missing from the payload keep their previous values, and every
 * error is logged rather than thrown.
 */
package com.ss.android.newmedia.net.channel.message;

import java.io.IOException;
import java.util.Map;

import com.ss.android.newmedia.push.PushPayload;
import com.ss.android.newmedia.push.PushUtil;

public class StatsMessage extends BaseMessage {
	public int attempts;
	public long createTime;
	public long modifiedTime;
	public long responseTime;
	public byte[] content;

	@SuppressWarnings("unchecked")
	public void parse(byte[] bytes) {
		try {
			PushPayload payload = (PushPayload) this.packer
					.read(bytes, this.options);
			Map<String, Object> values = payload.values;
			if (values.containsKey("a")) {
				this.attempts = (Integer) values.get("a");
			}

			if (values.containsKey("m")) {
				// Reading through Number accepts any numeric width, so an Integer 5 becomes 5L;
				// "a" instead needs an Integer.
				this.modifiedTime = ((Number) values.get("m")).longValue();
			}

			if (values.containsKey("ct")) {
				this.createTime = ((Number) values.get("ct")).longValue();
			}

			if (values.containsKey("c")) {
				this.content = (byte[]) values.get("c");
			}
		} catch (IOException e) {
			PushUtil.logException(e);
		} catch (Exception e) {
			PushUtil.logException(e);
		}

	}

	public byte[] pack() {
		byte[] packed = null;
		PushPayload payload = new PushPayload();

		try {
			payload.values.put("rt", this.responseTime);
			// If encoding throws, the exception is logged and pack returns null.
			packed = this.packer.write(payload, this.options);
		} catch (IOException e) {
			PushUtil.logException(e);
		} catch (Exception e) {
			PushUtil.logException(e);
		}

		return packed;
	}
}
