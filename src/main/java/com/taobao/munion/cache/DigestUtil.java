/*
 * Computes MD5, SHA-1 and SHA-256 digests of strings, byte arrays or streams and renders them as
 * hex text through HexUtil. Each public method returns null for null input and otherwise hands off
 * to digest, which looks up the algorithm by name. An unavailable algorithm surfaces as an
 * unchecked IllegalStateException rather than a checked exception.
 */
package com.taobao.munion.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class DigestUtil
{
  private static final String MD5_ALGORITHM = "MD5";
  private static final String SHA1_ALGORITHM = "SHA-1";
  private static final String SHA256_ALGORITHM = "SHA-256";
  
  /**
   * Feeds the stream in 1024-byte chunks until read returns -1, so everything remaining in the
   * stream is hashed. The stream is left open.
   */
  private static String digestStream(final InputStream inputStream, final String str) throws IOException {
      try {
          final MessageDigest instance = MessageDigest.getInstance(str);
          final byte[] b = new byte[1024];
          for (int read = inputStream.read(b, 0, b.length); read > -1; read = inputStream.read(b, 0, b.length)) {
              instance.update(b, 0, read);
          }
          return HexUtil.bytesToHex(instance.digest());
      } catch (GeneralSecurityException ex) {
          throw new IllegalStateException("Security exception", ex);
      }
  }
  
  /**
   * The string is encoded as UTF-8 before hashing, so the result does not depend on the platform's
   * default charset. If that encoding were unsupported, the trace is printed and null is returned.
   */
  public static String md5(final String s) {
    String result = null;
      if (s != null) {
          try {
              result = digest(s.getBytes("utf-8"), "MD5");
          } catch (UnsupportedEncodingException ex) {
              ex.printStackTrace();
          }
      }
    return result;
  }
  
  public static String sha256(final byte[] array) {
    String result = null;
      if (array != null) {
        result = digest(array, "SHA-256");
      }
    return result;
  }
  
  private static String digest(final byte[] data, final String str) {
      try {
          return HexUtil.bytesToHex(MessageDigest.getInstance(str).digest(data));
      }
      catch (GeneralSecurityException ex) {
          throw new IllegalStateException("Security exception", ex);
      }
  }
  
  public static String sha1(final byte[] array) {
    String result;
      if (array != null) {
        result = digest(array, "SHA-1");
      } else {
        result = null;
      }
    return result;
  }
}
