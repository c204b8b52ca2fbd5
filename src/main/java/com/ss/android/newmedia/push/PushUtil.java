/*
 * Static helpers for the push code. parseMessage turns a message into JSON, inflating it first
 * when it is compressed, and unpackValue converts msgpack values into Java objects for the payload
 * reader. The rest are little-endian int and byte conversions, a hex dumper, one shared partial
 * wake lock, and exception logging that prints only in debug mode.
 */
package com.ss.android.newmedia.push;

import java.io.IOException;
import android.content.Context;
import android.os.PowerManager;
import android.os.RemoteException;

import com.ss.android.common.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.MessageTypeException;
import org.msgpack.template.Templates;
import org.msgpack.type.ArrayValue;
import org.msgpack.type.Value;
import org.msgpack.unpacker.Converter;

public class PushUtil {

    /**
     * Single shared wake lock, null whenever none is held, which lets acquireWakeLock skip a
     * second acquire.
     */
    private static PowerManager.WakeLock wakeLock = null;

    /**
     * The first byte picks the format: 'a' means the rest is text and 'c' means the rest is
     * deflated data, inflated in one call into a 64 KiB buffer. Any other tag, or text that is not
     * valid JSON, returns null, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static JSONObject parseMessage(byte[] message) throws UnsupportedEncodingException, DataFormatException {
        JSONObject json = null;
        byte[] inBuffer = new byte[65536];

        char type = (char) message[0];
        String text = null;
        if (type == 'a') {

            if (Logger.debug())
                Logger.d("PushService getMessage", "uncopress message");
            // Decodes with the platform default charset, while the compressed branch names UTF-8.
            text = new String(message, 1, message.length - 1);
        } else if (type == 'c') {
            Inflater decompresser = new Inflater();
            decompresser.setInput(message, 1, message.length - 1);
            int count = 0;

            if (Logger.debug())
                Logger.d("PushService getMessage", "copress message");

            synchronized (inBuffer) {
                try {
                    // A single inflate call reads at most one buffer of output; end() in finally
                    // frees the native inflater even if inflate throws DataFormatException.
                    count = decompresser.inflate(inBuffer);
                } finally {
                    decompresser.end();
                }
                // A result of zero, or one that fills all 65536 bytes, leaves text null, so the
                // method returns null.
                if (count > 0 && count < inBuffer.length) {

                    text = new String(inBuffer, 0, count, "UTF-8");
                }
            }

        } else {
            if (Logger.debug())
                Logger.d("PushService", "onMessage : " + new String(message, 0, message.length));
        }
        if (text != null) {
            try {
                json = new JSONObject(text);
            } catch (JSONException err) {
                PushUtil.logException(err);
                if (Logger.debug())
                    Logger.d("PushService", "onMessage : " + new String(message, 0, message.length));
            }
        }
        return json;
    }

    public static RemoteException newRemoteException(String msg) {
        // The message is carried by a Throwable attached as the cause, not by the RemoteException
        // itself.
        RemoteException e = new RemoteException();
        e.initCause(new Throwable(msg));
        return e;
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Nulling the field lets the next acquire create a new lock.
            wakeLock = null;
        }
    }

    /**
     * A partial wake lock keeps the CPU running while the screen may turn off; a call while one is
     * held does nothing, and releaseWakeLock must follow to let the device sleep.
     */
    public static void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PostPushService");
            if (wakeLock != null)
                wakeLock.acquire();
        }
    }

    public static void logException(Exception e) {
        // Outside debug mode the exception is dropped without output.
        if (Logger.debug()) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the low len bytes of res, least significant first, so 0x12345678 with len 2 gives
     * {0x78, 0x56}; a len outside 1 to 4 returns null.
     */
    public static byte[] intToBytes(int res, int len) {
        byte[] targets = null;
        if (len > 0 && len <= 4) {
            targets = new byte[len];
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    targets[0] = (byte) (res & 0xff);
                } else if (i == 1) {
                    targets[1] = (byte) ((res & 0xff00) >> 8);
                } else if (i == 2) {
                    targets[2] = (byte) ((res & 0xff0000) >> 16);
                } else {
                    // The shift is signed, but the byte cast keeps only the low eight bits, so the
                    // sign bits it brings in are discarded.
                    targets[3] = (byte) ((res & 0xff000000) >> 24);
                }
            }
        }

        return targets;

    }

    public static byte[] copyBytes(byte[] source, int start, int len) {
        // A negative len throws NegativeArraySizeException, and a span past the end of source
        // makes System.arraycopy throw IndexOutOfBoundsException.
        byte[] dest = new byte[len];
        System.arraycopy(source, start, dest, 0, len);

        return dest;
    }

    /**
     * Inverse of intToBytes, reading the least significant byte first: {0x78, 0x56} gives 0x5678,
     * which is 22136. Null or more than four bytes returns Integer.MIN_VALUE, and an empty array
     * returns 0.
     */
    public static int bytesToInt(byte[] src) {
        int s = Integer.MIN_VALUE;
        if (src == null || src.length > 4) {
            return s;
        }
        s = 0;
        for (int i = 0, len = src.length; i < len; i++) {
            if (i == 0) {
                s = src[0] & 0xff;
            } else if (i == 1) {
                // Each byte is sign-extended before the shift, so the mask drops the extra high
                // bits: (byte)0x80 shifted by 8 is 0xFFFF8000 and masks to 0x8000.
                s |= (src[1] << 8 & 0xff00);
            } else if (i == 2) {
                s |= (src[2] << 16 & 0xff0000);
            } else if (i == 3) {
                s |= (src[3] << 24 & 0xff000000);
            }
        }
        return s;
    }

    /**
     * Raw values become byte arrays, not strings; integers become Integer, or Long when out of int
     * range; floats become Double; arrays become lists converted element by element. A map throws
     * UnsupportedOperationException, and any other kind reaches the final RuntimeException.
     */
    static Object unpackValue(Value v) throws IOException {
        Converter conv = new Converter(v);
        try {
            if (v.isNilValue()) {
                return null;

            } else if (v.isRawValue()) {
                return conv.readByteArray();

            } else if (v.isBooleanValue()) {
                return conv.read(Templates.TBoolean);

            } else if (v.isIntegerValue()) {
                try {
                    return conv.read(Templates.TInteger);
                } catch (MessageTypeException e) {
                    return conv.read(Templates.TLong);
                }

            } else if (v.isFloatValue()) {
                return conv.read(Templates.TDouble);

            } else if (v.isArrayValue()) {
                ArrayValue array = v.asArrayValue();
                List<Object> vals = new ArrayList<Object>(array.size());
                for (Value value : array) {
                    vals.add(unpackValue(value));
                }
                return vals;

            } else if (v.isMapValue()) {
                throw new UnsupportedOperationException();

            }
        } finally {
            // Runs on every path, including the map exception and the recursive array case.
            conv.close();
        }
        throw new RuntimeException("fatal error");
    }

    /**
     * Converts a byte[] to a hex string for debugging.
     */
    public static String toHexString(byte[] Bytes) {
        // Each byte becomes two uppercase hex digits followed by a space, so {0x0A, (byte)0xFF}
        // gives "0A FF"; an empty array gives an empty string.
        String result = "";
        String hex;
        for (int i = 0; i < Bytes.length; i++) {
            hex = Integer.toHexString(0xFF & Bytes[i]);// one byte data 0x00 -->
            // 0xFF
            if (hex.length() == 1) {
                hex = '0' + hex;// 0x0 ---> 0x00,0x1 --->0x01
            }
            result = result + hex + " ";
        }

        // trim removes the space added after the last byte.
        return result.toUpperCase().trim();
    }

}
