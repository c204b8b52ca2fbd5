/*
 * Carries device details out and reads one value back. pack puts the fields into a PushPayload
 * under short keys and encodes it with MessagePack, returning null if encoding throws. parse
 * decodes a payload and takes only the "h" entry into height.
 */
package com.ss.android.newmedia.net.channel.message;

import java.io.IOException;
import java.util.Map;

import com.ss.android.newmedia.push.PushPayload;
import com.ss.android.newmedia.push.PushUtil;

public class DeviceInfoMessage extends BaseMessage {
    public byte type;
    public byte netType;
    public long timestamp;
    public long installId;
    public double longitude;
    public double latitude;
    public String city;
    public int height;

    public DeviceInfoMessage() {
        // A height of -1 means that no "h" value has been parsed yet.
        this.height = -1;
    }

    public void parse(byte[] bytes) {
        try {
            PushPayload payload = (PushPayload)this.packer.read(bytes, this.options);
            Map value = payload.values;
            if(value.containsKey("h")) {
                // The cast expects an Integer; any other type throws ClassCastException, which the
                // catch below logs, and height keeps its old value.
                this.height = (Integer) value.get("h");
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
            // Primitive fields are boxed as they go into the map, so type becomes a Byte and
            // timestamp a Long.
            payload.values.put("v", this.type);
            payload.values.put("n", this.netType);
            payload.values.put("d", this.timestamp);
            payload.values.put("i", this.installId);
            payload.values.put("lo", this.longitude);
            payload.values.put("la", this.latitude);
            payload.values.put("c", this.city);
            packed = this.packer.write(payload, this.options);
        } catch (IOException e) {
            PushUtil.logException(e);
        } catch (Exception e) {
            PushUtil.logException(e);
        }

        return packed;
    }
}
