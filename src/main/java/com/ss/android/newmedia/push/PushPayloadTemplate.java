/*
 * msgpack template that reads and writes a PushPayload as a map of string keys to plain Java
 * values; the generic read and write overrides cast their argument and delegate to readPayload and
 * writePayload.
 */
package com.ss.android.newmedia.push;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.msgpack.MessageTypeException;
import org.msgpack.packer.Packer;
import org.msgpack.template.AbstractTemplate;
import org.msgpack.template.Templates;
import org.msgpack.unpacker.Unpacker;

public class PushPayloadTemplate extends AbstractTemplate {

    public PushPayload readPayload(Unpacker u, PushPayload v, boolean required) throws IOException {
        Unpacker pac = u;
        // When the value is optional, a nil in the stream yields null instead of a payload.
        if (!required && pac.trySkipNil()) {
            return null;
        }
        if (v == null) {
            v = new PushPayload();
        }

        int n = pac.readMapBegin();
        // The map is replaced even when a payload was passed in, so its earlier values are
        // dropped.
        v.values = new HashMap();
        String k;
        Object val;
        for (int i = 0; i < n; i++) {
            try {
                k = pac.read(Templates.TString);
                val = PushUtil.unpackValue(pac.readValue());
                v.values.put(k, val);
            } catch (UnsupportedOperationException ex) {
                PushUtil.logException(ex);
            } catch (MessageTypeException e) {
                PushUtil.logException(e);
            }
        }
        pac.readMapEnd();
        return v;
    }

    public void writePayload(Packer pk, PushPayload v, boolean required) throws IOException {
        // A null payload is written as nil only when optional; a required one throws
        // NullPointerException.
        if (v == null) {
            if (required) {
                throw new NullPointerException();
            }
            pk.writeNil();
            return;
        }

        pk.writeMapBegin(v.values.size());

        for (Iterator iter = v.values.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Each key is cast to String, so a non-string key throws ClassCastException.
            pk.write((String) entry.getKey());
            pk.write(entry.getValue());
        }

        pk.writeMapEnd();
    }

    @Override
    public Object read(Unpacker pac, Object to, boolean required) throws IOException {
        return readPayload(pac, (PushPayload) to, required);
    }

    @Override
    public void write(Packer pk, Object v, boolean required) throws IOException {
        writePayload(pk, (PushPayload) v, required);
    }
}
