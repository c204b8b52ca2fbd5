/*
 * Builds a signed token from app credentials. sign picks one of the comma-separated APK signatures
 * at random, MD5-hashes the credentials, and splits the hex digest at a clock-dependent point. It
 * then adds a base-36 header and random padding and appends an MD5 of the whole string. md5,
 * md5Bytes and toHexChars supply the hashing and lowercase hex encoding, and KEY_BYTES, filled
 * once in the static block, is the source of the padding characters.
 */
package com.taobao.munion.oauth;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import lombok.SneakyThrows;

public class SignatureUtils {
    public static final String SDK_NAME = "alimama-sdk-android";

    public static final String KEY_DEVICE_UUID = "device-uuid";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_APP_SECRET = "appSecret";
    public static final String KEY_APK_SIGNATURE = "apkSignature";

    public static final int RANDOM_RANGE = 10000;
    private static final String SEPARATOR = "-";
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    private static byte[] KEY_BYTES;
    private static final char[] BASE36_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
    static {
        try {
            KEY_BYTES = "=\u597dasd1\u54e6231d\u4e2das\u90ced12\u56fd3ssa&731%2\u306esdan\u6765123\u975610".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
    }

    private static byte hexCharToByte(final char ch) {
        // Maps '0'-'9' to 0-9 and 'a'-'f' to 10-15. Any other character gives a value outside
        // 0-15: for example 'z' gives 35, and '=' gives -26.
        return (byte) (ch <= '9' ? ch - '0' : ch - 'a' + 10);
    }

    public static String md5Hex(final String s) {
        return new String(toHexChars(md5Bytes(s)));
    }

    @SneakyThrows
    public static String sign(String appid, Map params) {

        if (params == null)
            throw new Exception("params couldn't be null.");

        String uuid = (String) params.get(KEY_DEVICE_UUID);
        String timestamp = (String) params.get(KEY_TIMESTAMP);
        String appkey = (String) params.get(KEY_APP_KEY);
        String appSecret = (String) params.get(KEY_APP_SECRET);
        String apkSign = (String) params.get(KEY_APK_SIGNATURE);

        if (uuid == null || timestamp == null || appkey == null || appSecret == null || apkSign == null)
            throw new Exception("uuid, timestamp, appkey, appSecret, apkSign couldn't be null.");

        // Exactly one signature is used per call, chosen at random, so repeated calls with the
        // same inputs give different tokens.
        final String[] signatures = apkSign.split(",");

        final int length = signatures.length;
        // Gives a random index from 0 to length-1; for example, with three signatures, a random
        // 7342 gives 7342 % 3 = 1.
        final int total = (int) (Math.random() * RANDOM_RANGE) % length;

        String sign = signatures[total];

        final String exsit = new StringBuilder()
                .append(appkey)
                .append(SEPARATOR)
                .append(appSecret)
                .append(SEPARATOR)
                .append(timestamp)
                .append(SEPARATOR)
                .append(uuid)
                .append(SEPARATOR)
                .append(sign)
                .append(SEPARATOR)
                .append(appid)
                .toString();
        final String md5Exsits = md5Hex(exsit);

        // The split point, between 4 and 19, comes from the clock. s2 holds that many leading hex
        // digits of the 32-digit digest, and s3 holds the rest.
        final int replace = 4 + (int) (System.currentTimeMillis() % 16);
        final String s2 = md5Exsits.substring(0, replace);
        final String s3 = md5Exsits.substring(replace);

        StringBuilder s4 = new StringBuilder();

        // The index is written as two base-36 digits: 5 becomes 05, and 40 becomes 14 (40 / 36 =
        // 1, 40 % 36 = 4).
        if (total < 36)
            s4.append('0').append(BASE36_DIGITS[total]);
        else
            s4.append(BASE36_DIGITS[total / 36])
                    .append(BASE36_DIGITS[total % 36]);

        s4.append(BASE36_DIGITS[replace]);
        // The count takes a single base-36 digit, so more than 35 signatures makes this lookup
        // throw ArrayIndexOutOfBoundsException.
        s4.append(BASE36_DIGITS[length]);

        // Layout so far: two index digits, split digit and count digit, followed by the first part
        // of the digest.
        s4.append(s2);

        // Inserts three random padding characters per signature between the digest halves, so two
        // signatures give six. Math.abs folds the negative values hexCharToByte can return.
        for (int x = 0; x < length * 3; x++) {
            byte hexByte = hexCharToByte((char) KEY_BYTES[(int) (((Math.random() * RANDOM_RANGE)) % KEY_BYTES.length)]);
            s4.append(BASE36_DIGITS[Math.abs(hexByte) % BASE36_DIGITS.length]);
        }
        s4.append(s3);
        // The trailing 32 hex digits are the MD5 of everything before them.
        s4.append(md5Hex(s4.toString()));

        return s4.toString();
    }

    public static byte[] md5(final byte[] body) {
        byte[] result = null;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            result = digest.digest(body);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] md5Bytes(final String s) {
        // Encodes the string with the platform default charset.
        return md5(s.getBytes());
    }

    public static char[] toHexChars(final byte[] bytes) {
        int y = 0;

        final int size = bytes.length;
        // Writes two lowercase hex characters per byte, high nibble first; for example, 0x3c
        // becomes "3c".
        final char[] chars = new char[size << 1];
        char current;
        for (int i = 0; i < size; i++) {
            current = HEX_DIGITS[(bytes[i] & 0xF0) >>> 4];
            chars[y++] = current;

            current = HEX_DIGITS[bytes[i] & 0xF];
            chars[y++] = current;
        }

        return chars;
    }
}
