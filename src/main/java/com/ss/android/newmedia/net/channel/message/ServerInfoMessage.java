/*
 * Decodes a server reply, filling encoding and contentType from the "en" and "ct" byte arrays. A
 * decoding error is logged, and any field not yet set keeps its previous value.
 */
package com.ss.android.newmedia.net.channel.message;

import java.io.IOException;
import java.util.Map;

import com.ss.android.newmedia.push.PushPayload;
import com.ss.android.newmedia.push.PushUtil;

public class ServerInfoMessage extends BaseMessage {
    public String encoding;
    public String contentType;

    public void parse(byte[] bytes) {
        try {
            PushPayload payload = (PushPayload)this.packer.read(bytes, this.options);
            Map value = payload.values;
            if(value.containsKey("en")) {
                // new String(byte[]) uses the platform default charset. A value that is not a
                // byte[] throws ClassCastException into the catch.
                this.encoding = new String((byte[]) value.get("en"));
            }

            if(value.containsKey("ct")) {
                this.contentType = new String((byte[]) value.get("ct"));
            }
        } catch (IOException e) {
            PushUtil.logException(e);
        } catch (Exception e) {
            PushUtil.logException(e);
        }

    }
}
