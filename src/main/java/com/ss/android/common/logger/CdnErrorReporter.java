/*
 * Posts a CDN error or sample message as UTF-8 text to a log endpoint, making at most two
 * attempts. Only connect timeouts, socket timeouts and HttpResponseException lead to a second
 * attempt; any other throwable stops. A success reply may name a host to resolve and may ask for a
 * gzipped stack-trace report, which is sent only for HTTP-failure statuses with a captured
 * Throwable.
 */
package com.ss.android.common.logger;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.ContentEncoding;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class CdnErrorReporter extends JsonUtils {
  final int statusCode;
  final String message;
  final boolean isSample;
  final Throwable error;

  public CdnErrorReporter(int statusCode, String content, boolean isSample, Throwable error) {
    this.statusCode = statusCode;
    this.message = content;
    this.isSample = isSample;
    this.error = error;
  }
  
  /**
   * Prints the stack traces of the error, its cause and that cause's cause into one string. These
   * at most three levels go into error_detail, with the message as error_info, and are posted
   * gzipped. Failures propagate to the caller, which ignores them.
   */
  private static void reportErrorDetail(String errorinfo, Throwable error) throws Exception {
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    error.printStackTrace(printWriter);
    Throwable cause = error.getCause();
    if (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
      if (cause != null) {
        cause.printStackTrace(printWriter);
      }
    }
    String errorinfo_detail = stringWriter.toString();
    printWriter.close();
    JSONObject json = new JSONObject();
    json.put("error_info", errorinfo);
    json.put("error_detail", errorinfo_detail);
    byte[] input = json.toString().getBytes("UTF-8");
    NetworkUtils.postBytes(10240, "http://log.example/cdn_error_detail/", input, ContentEncoding.GZIP, "text; charset=utf-8");
  }

  @Override
  public void run() {
    // A failed post leaves the catch to continue only for timeouts and HttpResponseException.
    // Otherwise it breaks, so there are at most two attempts.
    for (int i = 0; i < 2; i++) {
      try {
        if (Logger.debug()) {
          if (isSample) {
            Logger.d("AppLog", "send image sample: " + message);
          } else {
            Logger.d("AppLog", "send image error: " + message);
          }
        }

        byte[] input = message.getBytes("UTF-8");
        StringBuilder urlBuilder = new StringBuilder(isSample ? "http://log.example/cdn/"
            : "http://log.example/cdn_error/");
        NetworkUtils.appendParams(urlBuilder);
        String res = NetworkUtils.postBytes(10240, urlBuilder.toString(), input,
            ContentEncoding.NONE, "text; charset=utf-8");
        // A missing or empty reply ends the task without retrying.
        if (res == null || res.length() == 0) {
          return;
        }
        JSONObject json = new JSONObject(res);
        if (isSuccess(json)) {
          String pokeDns = json.optString("poke_dns");
          if (pokeDns != null && pokeDns.length() > 0) {
            try {
              // The lookup is done only for its DNS side effect; both the result and any failure
              // are discarded.
              InetAddress.getByName(pokeDns);
            } catch (Exception e) {
            }
          }

          // Because && binds tighter than ||, statuses 1 to 99 or above 300 count as errors. For
          // example 404 gives true, while 200 and 0 give false.
          boolean httpErrorHappened = statusCode > 0 && statusCode < 100 || statusCode > 300;
          if (httpErrorHappened && error != null
              && JsonUtils.optBoolean(json, "send_error_detail", false)) {
              try {
                reportErrorDetail(message, error);
              } catch (Exception e) {
              }
          }
        }
        // Any reply that parsed, successful or not, ends the loop without retry.
        return;
      } catch (Throwable t) {
        if (t instanceof ConnectTimeoutException || t instanceof SocketTimeoutException
            || t instanceof HttpResponseException) {
          // retry
        } else {
          break;
        }
      }
    }
  }
}
