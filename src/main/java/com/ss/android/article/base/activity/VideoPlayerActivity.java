/*
 * Abstract base for a video screen built on MediaPlayer and a SurfaceView supplied by a subclass.
 * VideoUrlFetchThread fills urlList with candidate streams, and messages on messageHelper drive
 * handleFetchResult: 100 loads the candidate at urlIndex, 102 plays the URL carried in the
 * message, 103 reports the current candidate and moves to the next, and 101 reports and leaves.
 * initPlayer must run before any playback, and prepared blocks player queries until onPrepared
 * fires. The surface is resized from the video size and display bounds to keep the aspect ratio.
 */
package com.ss.android.article.base.activity;

import android.media.MediaPlayer;
import android.os.Message;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ss.android.article.base.R;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class VideoPlayerActivity extends BaseActivity
    implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener, HandlerCallback {
  protected MediaPlayer mediaPlayer;
  protected String videoUrl;
  private SurfaceView surfaceView;
  private SurfaceHolder surfaceHolder;
  protected SafeHandler messageHelper;
  private int screenWidth;
  private int screenHeight;
  private int videoWidth;
  private int videoHeight;
  private int displayWidth;
  private int displayHeight;
  /**
   * Set only by onPrepared and cleared by playUrl; every control and query method checks it first.
   */
  protected boolean prepared;
  private boolean wasPlaying;
  /**
   * True until the first onResume, so that resume never starts the player by itself.
   */
  private boolean firstResume;
  protected List urlList;
  /**
   * Index into urlList of the candidate being tried; message 103 moves it forward.
   */
  protected int urlIndex;
  /**
   * Holds the video_id from the fetch response, or -1 until then, and is sent as the article id in
   * feedback reports; it is not a playback offset.
   */
  protected long position;
  protected final SurfaceHolder.Callback surfaceCallback;

  public VideoPlayerActivity() {
    this.messageHelper = new SafeHandler(this);

    this.prepared = false;
    this.wasPlaying = false;
    this.firstResume = true;

    this.urlList = new ArrayList();
    this.urlIndex = 0;
    this.position = -1L;

    this.surfaceCallback = new VideoSurfaceCallback(this);
  }

  // Follows up to 10 redirects by hand; returns the final URL, "" when no connection
  // could be opened, or null on any other failure.
  protected static String resolveRedirect(String url, HashMap headersArgs) {
    HttpURLConnection conn = null;
    String tempUrl = url;
    String realUrl = null;
    // Each pass of the loop uses one of these attempts, so after ten redirects the loop ends and
    // the method returns null.
    int retryCount = 10;
    String referer = "";
    String ua = "";
    Map headers = new HashMap();

    // Referer and User-Agent are taken out of the extra map and set on every hop, while the other
    // entries are sent only with the first request.
    if (headersArgs != null) {
      referer = (String)headersArgs.get("Referer");
      ua = (String)headersArgs.get("User-Agent");
      headers.putAll(headersArgs);

      if (!StringUtils.isEmpty(referer)) {
        headers.remove("Referer");
      }
      if (!StringUtils.isEmpty(ua)) {
        headers.remove("User-Agent");
      }
    }
    while (retryCount > 0) {
      try
      {
        URL urlObj = new URL(tempUrl);

        conn = (HttpURLConnection)urlObj.openConnection();

        if (conn == null) {
          return "";
        }
        conn.addRequestProperty("Cache-Control", "no-cache");

        if (!StringUtils.isEmpty(referer)) {
          conn.setRequestProperty("Referer", referer);
        }
        if (!StringUtils.isEmpty(ua)) {
          conn.setRequestProperty("User-Agent", ua);
        }
        // retryCount still equals 10 only on the first hop, so the remaining custom headers reach
        // only the starting host.
        if ((retryCount == 10) && (headers != null)) {
          Iterator i = headers.keySet().iterator();
          while (i.hasNext()) {
            String key = (String)i.next();
            conn.addRequestProperty(key, (String)headers.get(key));
          }
        }
        conn.setDefaultUseCaches(false);
        // Redirects are followed here, not by the connection, so the URL of each hop is known and
        // the final one can be returned.
        conn.setInstanceFollowRedirects(false);
        conn.connect();
        int httpStatus = conn.getResponseCode();
        if (httpStatus == 200) {
          realUrl = tempUrl;
          String str = realUrl;
          if (conn != null) {
            conn.disconnect();
            // Nulling conn keeps the finally block from disconnecting a second time.
            conn = null;
          }
          return str;
        }
        if ((httpStatus == 301) || (httpStatus == 302) || (httpStatus == 307)) {
          String newUrl = conn.getHeaderField("Location");

          if (!StringUtils.isEmpty(newUrl)) {
            if ((newUrl.startsWith("http://")) || (newUrl.startsWith("https://"))) {
              tempUrl = newUrl;
            } else {
              int sep = tempUrl.lastIndexOf('/');

              if (sep >= 0)
                tempUrl = tempUrl.substring(0, sep + 1) + newUrl;
              else {
                tempUrl = tempUrl + '/' + newUrl;
              }
            }
          }
          else {
            // A redirect with no Location header ends the search with null.
            return null;
          }
        }
        else {
          // Any status other than 200, 301, 302 or 307 ends the search with null.
          return null;
        }
      }
      catch (Exception e) {
        return null;
      }
      finally
      {
        // Runs after every attempt, the early returns included, so no connection stays open
        // between hops.
        if (conn != null) {
          conn.disconnect();
          conn = null;
        }
      }
      retryCount--;
    }
    return null;
  }

  private void setDataSourceAndPrepare(String url) {
    // reset puts the player back to idle so a new source can be set after an earlier one; if
    // setDataSource throws, prepareAsync is skipped and prepared stays false, so nothing plays.
    mediaPlayer.reset();
    try {
      mediaPlayer.setDataSource(url);
    } catch (Exception e) {
      return;
    }
    mediaPlayer.prepareAsync();
  }

  /**
   * Fits the video inside displayWidth x displayHeight, keeping its ratio, with integer division.
   * For a 1280x720 display and a 1920x1080 video: width 1280, height 1280*1080/1920 = 720, which
   * fits. A 640x480 video gets height 1280*480/640 = 960, which is too tall, so height becomes 720
   * and width 720*640/480 = 960.
   */
  private void updateSurfaceSize() {
    // Nothing happens until onVideoSizeChanged supplies a nonzero size, which also keeps the
    // divisions below from dividing by zero.
    if ((videoWidth != 0) && (videoHeight != 0)) {
      int newWidth;
      int newHeight;
      if (videoWidth >= displayWidth) {
        newWidth = displayWidth;
        newHeight = displayWidth * videoHeight / videoWidth;
        if (newHeight > displayHeight) {
          newHeight = displayHeight;
          newWidth = displayHeight * videoWidth / videoHeight;
        }

      }
      else
      {
        newHeight = displayWidth * videoHeight / videoWidth;
        if (newHeight > displayHeight) {
          newHeight = displayHeight;
          newWidth = displayHeight * videoWidth / videoHeight;
        } else {
          newWidth = displayWidth;
        }
      }
      // setFixedSize sets the buffer size, and the layout params resize the view to match it.
      surfaceHolder.setFixedSize(newWidth, newHeight);
      ViewGroup.LayoutParams lParams = surfaceView.getLayoutParams();
      lParams.width = newWidth;
      lParams.height = newHeight;
      surfaceView.setLayoutParams(lParams);
      surfaceView.invalidate();
    }
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages are dropped once the activity is no longer active, and an obj that is not a String
    // is passed on as null.
    if (!isActive())
      return;
    if ((msg.obj != null) && ((msg.obj instanceof String))) {
      handleFetchResult(msg.what, (String)msg.obj);
    }
    else
      handleFetchResult(msg.what, null);
  }

  protected void playUrl(String url)
  {
    prepared = false;
    if (url.startsWith("file://")) {
      setDataSourceAndPrepare(url.substring("file://".length()));
    }
    else
      setDataSourceAndPrepare(url);
  }

  protected void onOrientationChanged(boolean fullscreen) {
    // When the argument is true, the bounds are the screen width and height as read in initPlayer
    // and the fullscreen flag is cleared; when false, they are swapped and the flag is set. The
    // surface is then refit to the new bounds.
    if (fullscreen) {
      displayWidth = screenWidth;
      displayHeight = screenHeight;
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      displayWidth = screenHeight;
      displayHeight = screenWidth;
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    updateSurfaceSize();
  }

  protected abstract SurfaceView createSurfaceView();

  protected void initPlayer()
  {
    // Must run before any playback method, and createSurfaceView must return a view with a usable
    // holder.
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnVideoSizeChangedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setScreenOnWhilePlaying(true);

    surfaceView = createSurfaceView();
    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(surfaceCallback);
    try {
      // Failures here are ignored; surfaceChanged in the callback sets the display again once the
      // surface exists.
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      mediaPlayer.setDisplay(surfaceHolder);
    } catch (Exception e) {
    }
    Display display = getWindowManager().getDefaultDisplay();
    // The screen size is read once, here, and becomes the starting display bounds.
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();
    displayWidth = screenWidth;
    displayHeight = screenHeight;
  }

  protected void startPlayback() {
    // Does nothing until prepared, and start is called only when the player is not already
    // playing.
    if (prepared) {
      if (!mediaPlayer.isPlaying())
        mediaPlayer.start();
    }
  }

  protected void pausePlayback()
  {
    if (prepared)
      if (mediaPlayer.isPlaying())
        mediaPlayer.pause();
  }

  protected long getCurrentPosition()
  {
    // Returns 0 before the player is prepared or after it has been released.
    if ((prepared) && (mediaPlayer != null))
      return mediaPlayer.getCurrentPosition();
    return 0L;
  }

  protected long getDuration() {
    if ((prepared) && (mediaPlayer != null))
      return mediaPlayer.getDuration();
    return 0L;
  }

  protected boolean isPlaying() {
    if ((prepared) && (mediaPlayer != null))
      return mediaPlayer.isPlaying();
    return false;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The field is nulled after release so the lifecycle methods below skip the player.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mediaPlayer != null) {
      // Whether it was playing is saved before pausing, so onResume can carry on.
      wasPlaying = mediaPlayer.isPlaying();
      mediaPlayer.pause();
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp)
  {
    prepared = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mediaPlayer != null) {
      // If it was playing, playback simply restarts. Otherwise, on any resume after the first, the
      // player is started and a VideoResumeRunnable is posted to the surface view, which pauses it
      // again when it runs.
      if (wasPlaying) {
        mediaPlayer.start();
        wasPlaying = false;
      }
      else if (!firstResume)
      {
        mediaPlayer.start();

        surfaceView.post(new VideoResumeRunnable(this));
      }
    }

    // Cleared whichever branch ran, so only the very first resume skips starting the player.
    firstResume = false;
  }

  protected void seekToPosition(long position)
  {
    // The parameter hides the position field, which stays as it is; the value is cast to int for
    // seekTo and ignored before the player is prepared.
    if ((prepared) && (mediaPlayer != null))
    {
      mediaPlayer.seekTo((int)position);
    }
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer player, int width, int height)
  {
    // Stores the reported size and refits the surface to it.
    videoWidth = width;
    videoHeight = height;
    updateSurfaceSize();
  }

  protected void handleFetchResult(int what, String fetchUrl) {
    // Connectivity is checked first for every message: with no network, the code does not matter
    // and the screen shows a toast and backs out.
    if (!NetworkUtils.isNetworkAvailable(this))
    {
      ViewUtils.showToast(this, R.string.media_network_error);
      onBackPressed();
      return;
    }
    switch (what)
    {
    // Plays the URL carried in the message.
    case 102:
      playUrl(fetchUrl);
      break;
    // Reports the failed candidate with its url, format and site if urlIndex is in range, or the
    // page URL otherwise, then moves on. E.g. with 2 candidates and urlIndex 1, the index becomes
    // 2 and the screen exits with a data error.
    case 103: {
      String title = videoUrl;
      String format = "";
      String link = "";
      if (urlList.size() > urlIndex) {
        RequestParams param = (RequestParams)urlList.get(urlIndex);
        title = param.title;
        format = param.subtitle;
        link = param.link;
      }
      VideoFeedbackTask task = new VideoFeedbackTask(this, title, format, link, position);
      task.execute();
      urlIndex += 1;
      if (urlList.size() <= urlIndex) {
        ViewUtils.showToast(this, R.string.media_data_error);
        onBackPressed();
        return;
      }
      RequestParams params = (RequestParams)urlList.get(urlIndex);
      new VideoUrlLoader(messageHelper, params.title, params.extras).start();
      break;
    }
    // Starts loading the candidate at urlIndex; when there is no entry at that index, a report
    // with only videoUrl is sent and the screen exits.
    case 100: {
      if (urlList.size() <= urlIndex) {
        VideoFeedbackTask task = new VideoFeedbackTask(this, videoUrl, "", "", position);
        task.execute();
        ViewUtils.showToast(this, R.string.media_data_error);
        onBackPressed();
        return;
      }
      RequestParams params = (RequestParams)urlList.get(urlIndex);
      new VideoUrlLoader(messageHelper, params.title, params.extras).start();
      break;
    }
    // The fetch failed, so a report with only videoUrl is sent and the screen exits.
    case 101: {
      VideoFeedbackTask task = new VideoFeedbackTask(this, videoUrl, "", "", position);
      task.execute();
      ViewUtils.showToast(this, R.string.media_data_error);
      onBackPressed();
      return;
    }
    }
  }
}
