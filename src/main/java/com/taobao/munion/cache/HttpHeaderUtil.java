/*
 * Parses and formats HTTP header values for the cache: RFC 1123 GMT dates, Cache-Control max-age,
 * and the Content-Type charset and media type. It also compares dotted versions and checks whether
 * a package is installed. Each parser falls back to 0, false or an empty string on empty or
 * malformed input instead of throwing. formatDate and parseDate share one static SimpleDateFormat.
 */
package com.taobao.munion.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HttpHeaderUtil
{
  private static SimpleDateFormat dateFormat;
  
  static {
    // Locale.ENGLISH keeps day and month names in English, and the GMT zone matches the literal
    // suffix, so formatting and parsing agree whatever the device settings are.
    HttpHeaderUtil.dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
    HttpHeaderUtil.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }
  
  /**
   * Returns 0 for empty or non-numeric text, which makes compareVersions treat such components as
   * 0.
   */
  public static int parseIntSafe(final String nptStr) {
      int parseIntSafe = 0;
      if (!TextUtils.isEmpty((CharSequence)nptStr)) {
        try {
            parseIntSafe = Integer.parseInt(nptStr);
        }
        catch (NumberFormatException ex) {
        }
      }
      return parseIntSafe;
  }
  
  /**
   * Returns the numeric difference of the first differing component, not just its sign, and treats
   * null as "0". For example, "1.10" vs "1.9" gives 1, "1.2.3" vs "1.2" gives 3, and "1.2" vs
   * "1.2.0" gives 0 because the extra zero is skipped.
   */
  public static int compareVersions(String s, String s2) {

      if (s2 == null) {
          s2 = "0";
      }
      if (s == null) {
          s = "0";
      }
      final String[] split = s.split("\\.");
      final String[] split2 = s2.split("\\.");
      int n = split.length;
      int n2 = split2.length;
      if (n <= n2) {
          n = n2;
      }

      for (int i = 0; i < n; ++i) {

          if (i < split.length && i < split2.length) {
              final int parseIntSafe = parseIntSafe(split[i]);
              final int parseIntSafe2 = parseIntSafe(split2[i]);
              if (parseIntSafe != parseIntSafe2) {
                  return parseIntSafe - parseIntSafe2;
              }
          } else if (split.length > split2.length) {
              n2 = parseIntSafe(split[i]);
              if (n2 != 0) {
                return n2;
              }
          } else {
              n2 = parseIntSafe(split2[i]) * -1;
              if (n2 != 0) {
                  return n2;
              }
          }
      }

      return 0;
  }
  
  public static String formatDate(final long n) {
      return HttpHeaderUtil.dateFormat.format(new Date(n));
  }
  
  /**
   * getPackageInfo throws NameNotFoundException for an unknown package; it is caught here and the
   * result stays false.
   */
  public static boolean isPackageInstalled(final Context context, final String str) {
    boolean b = false;
    if (context != null) {
      if (!TextUtils.isEmpty((CharSequence)str)) {
          try {
              final PackageManager packageManager = context.getPackageManager();
              if (packageManager != null && packageManager.getPackageInfo(str, 0) != null) {
                  b = true;
              }
          } catch (PackageManager.NameNotFoundException nameNotFoundException) {
              nameNotFoundException.printStackTrace();
          }
      }
    }
    return b;
  }
  
  /**
   * Searches case-sensitively for "charset", then takes the text after the next '=' up to any ';'
   * and trims it. For example, "text/html; charset=UTF-8; x=y" gives "UTF-8".
   */
  public static String getCharset(final String s) {
    String trim = "";
      if (TextUtils.isEmpty((CharSequence)s)) {
        trim = "";
      } else {
        final int index = s.indexOf("charset");
        if (index == -1) {
          trim = "";
        } else if (s.indexOf("=", index) == -1) {
          trim = "";
        } else {
          trim = s.substring(1 + s.indexOf("=", index));
          final int index2 = trim.indexOf(";");
          if (index2 != -1) {
              trim = trim.substring(0, index2).trim();
          }
          trim = trim.trim();
        }
      }
    return trim;
  }
  
  /**
   * Keeps only the media type before the first ';', so "text/html; charset=utf-8" becomes
   * "text/html".
   */
  public static String stripParams(final String s) {
      String trim = "";
      if (TextUtils.isEmpty((CharSequence)s)) {

          trim = "";
      }
      else {
          final int index = s.indexOf(";");
          if (index == -1) {
              trim = s.trim();
          }
          else {
              trim = s.substring(0, index).trim();
          }
      }
      return trim;
  }
  
  /**
   * Collects the digits right after "max-age=" and converts seconds to milliseconds, so "public,
   * max-age=600" gives 600000. With no digits there, parsing the empty string fails and 0 is
   * returned.
   */
  public static long parseMaxAge(final String s) {
      if (!TextUtils.isEmpty((CharSequence)s) && s.indexOf("max-age=") != -1) {
          final StringBuilder sb = new StringBuilder();
          final String substring = s.substring(s.indexOf("max-age=") + "max-age=".length());
          for (int i = 0; i < substring.length() && Character.isDigit(substring.charAt(i)); ++i) {
              sb.append(substring.charAt(i));
          }
          try {
              return Long.parseLong(sb.toString()) * 1000L;
          } catch (NumberFormatException ex) {
              ex.printStackTrace();
          }
      }
      return 0L;
  }
  
  /**
   * Returns epoch milliseconds, or 0 if the text does not match the header date pattern.
   */
  public static long parseDate(final String s) {
    long n = 0L;
      if (!TextUtils.isEmpty((CharSequence)s)) {
          try {
              n = HttpHeaderUtil.dateFormat.parse(s.trim()).getTime();
          } catch (ParseException ex) {
              ex.printStackTrace();
          }
      }
    return n;
  }
  
  public static boolean isImage(final String s) {
      boolean b;
      if (!TextUtils.isEmpty((CharSequence)s)) {
          b = s.toLowerCase().startsWith("image");
      }
      else {
          b = false;
      }
      return b;
  }
  
  /**
   * Requires an exact match ignoring case. Output from stripParams matches, but a raw header that
   * still carries a charset parameter returns false.
   */
  public static boolean isTextHtml(final String s) {
      boolean b;
      if (!TextUtils.isEmpty((CharSequence)s)) {
          b = s.equalsIgnoreCase("text/html");
      }
      else {
          b = false;
      }
      return b;
  }
}
