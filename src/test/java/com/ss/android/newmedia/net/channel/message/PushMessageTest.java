package com.ss.android.newmedia.net.channel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.newmedia.net.channel.PushMessage;
import com.ss.android.newmedia.push.PushPayload;
import com.ss.android.newmedia.push.PushPayloadTemplate;
import com.ss.android.newmedia.push.PushUtil;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.Deflater;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.MessagePack;
import org.msgpack.type.Value;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The push connection's frame bodies: msgpack maps packed and parsed by the message classes
 * through PushPayloadTemplate (see SocketConnection), and the ids that tell a repeated push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageTest {

    private static Map read(byte[] packed) throws Exception {
        return ((PushPayload) new MessagePack().read(packed, new PushPayloadTemplate())).values;
    }

    private static byte[] pack(Object... keyValues) throws Exception {
        PushPayload payload = new PushPayload();
        for (int i = 0; i < keyValues.length; i += 2) {
            payload.values.put(keyValues[i], keyValues[i + 1]);
        }
        return new MessagePack().write(payload, new PushPayloadTemplate());
    }

    @Test
    public void clientFramesCarryTheirFields() throws Exception {
        DeviceInfoMessage handshake = new DeviceInfoMessage();
        handshake.type = 1;
        handshake.timestamp = 1400000000L;
        handshake.installId = 987654321012L;
        handshake.city = "Springfield";
        Map device = read(handshake.pack());
        assertEquals(1, ((Number) device.get("v")).intValue());
        assertEquals(1400000000L, ((Number) device.get("d")).longValue());
        assertEquals(987654321012L, ((Number) device.get("i")).longValue());
        assertEquals("Springfield", new String((byte[]) device.get("c"), "UTF-8"));

        // register: one {a: app id, i: last heartbeat, e: active} per client under "as"
        ItemListMessage register = new ItemListMessage();
        ItemEntry entry = new ItemEntry(register);
        entry.id = 13L;
        entry.index = 1400000123L;
        entry.selected = true;
        register.items.add(entry);
        byte[] packed = register.pack();
        assertNotNull(packed);
        MessagePack mp = new MessagePack();
        Value as = mp.read(packed).asMapValue().get(mp.unconvert("as"));
        Map<Value, Value> client = as.asArrayValue().get(0).asMapValue();
        assertEquals(13L, client.get(mp.unconvert("a")).asIntegerValue().getLong());
        assertEquals(1400000123L, client.get(mp.unconvert("i")).asIntegerValue().getLong());
        assertTrue(client.get(mp.unconvert("e")).asBooleanValue().getBoolean());

        // ack after a push: the delivery time under "rt"
        StatsMessage ack = new StatsMessage();
        ack.responseTime = 35L;
        assertEquals(35L, ((Number) read(ack.pack()).get("rt")).longValue());
    }

    @Test
    public void serverFramesParseIntoTheirFields() throws Exception {
        DeviceInfoMessage reply = new DeviceInfoMessage();
        reply.parse(pack("h", 300));
        assertEquals(300, reply.height);

        ServerInfoMessage info = new ServerInfoMessage();
        info.parse(pack("en", "gzip".getBytes("UTF-8"), "ct", "application/json".getBytes("UTF-8")));
        assertEquals("gzip", info.encoding);
        assertEquals("application/json", info.contentType);

        // a push: "c" holds the message for the app, 'a' + JSON text or 'c' + deflated JSON
        String json = "{\"id\":1012,\"title\":\"Breaking\",\"open_url\":\"sslocal://detail?groupid=7\"}";
        StatsMessage push = new StatsMessage();
        push.parse(pack("a", 2, "m", 1400000000123L, "ct", 1400000000456L, "c", deflated(json)));
        assertEquals(2, push.attempts);
        assertEquals(1400000000456L, push.createTime);
        JSONObject message = PushUtil.parseMessage(push.content);
        assertEquals("Breaking", message.getString("title"));
        assertEquals(1012, message.getInt("id"));
        byte[] plain = ("a" + json).getBytes("UTF-8");
        assertEquals("sslocal://detail?groupid=7", PushUtil.parseMessage(plain).getString("open_url"));
    }

    @Test
    public void seenIdsSurviveSavingAndOnlyTheNewestAreKept() {
        MessageIdStore store = new MessageIdStore();
        for (long id = 1; id <= MessageIdStore.MAX_COUNT + 1; id++) {
            store.add(message(store, id));
        }
        MessageIdStore restored = new MessageIdStore();
        restored.deserialize(store.serialize());
        assertTrue(restored.contains(message(restored, 2)));
        assertTrue(restored.contains(message(restored, MessageIdStore.MAX_COUNT + 1)));
        assertFalse(restored.contains(message(restored, 1)));
    }

    private static PushMessage message(MessageIdStore store, long id) {
        PushMessage message = new PushMessage(store);
        message.id = id;
        message.time = 1000L * id;
        return message;
    }

    private static byte[] deflated(String text) throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes("UTF-8"));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('c');
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        return out.toByteArray();
    }
}
