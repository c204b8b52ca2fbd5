/*
 * Receives app-scheme links, works out where they lead and forwards them before closing itself.
 * onCreate takes the URI from an "open_url" extra for actions starting with com.ss.android.sdk.,
 * or else from the intent data. A link neither sent by the app nor accepted by canHandle is
 * relaunched once with is_from_self set and FLAG_ACTIVITY_NEW_TASK. On the routed pass, parseUri
 * stores host and path, buildTargetIntent maps known hosts to activities, and the subclass's route
 * handles everything else; the static helpers normalize, classify and open URLs.
 */
package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.sdk.ShareTextHolder;
import com.ss.android.sdk.activity.AccountActivity;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.SpipeData;

import java.net.URLDecoder;

public abstract class UrlHandlerActivity extends BaseActivity
{
  protected String host;
  protected String path;
  protected Uri uri;
  private BaseAppData appConfig;
  protected boolean fromSelf = false;
  protected SpipeData user;
  protected boolean fromNotification = false;
  protected String notificationSource = null;

  public static String normalizeScheme(String url)
  {
    if (!StringUtils.isEmpty(url))
    {
      try
      {
        Uri urlUri = Uri.parse(url);
        String scheme = urlUri.getScheme();
        String app_scheme = "snssdk" + ShareTextHolder.getShareText();
        if (("sslocal".equals(scheme)) || ("localsdk".equals(scheme)))
        {
          url = app_scheme + url.substring(scheme.length());
        }
      }
      catch (Exception e)
      {
      }
    }
    return url;
  }

  /**
   * Tries targets in this order: http(s) in BrowserActivity, app-scheme webview links in
   * BrowserActivity, other app-scheme links in the main activity, any ACTION_VIEW handler, a
   * "com.ss.android.sdk." action for snssdk schemes, and last the launch intent of packageName.
   * Returns true once a branch commits, even if it launches nothing, as with a webview link
   * lacking a url parameter or a null main activity class.
   */
  public static boolean openUrl(Context context, String url, String packageName)
  {
    if (context == null)
      return false;
    // once a launch has been attempted, a failure still counts as handled
    boolean launching = false;
    try
    {
      if (!StringUtils.isEmpty(url))
      {
        Uri parsedUrl = Uri.parse(url);
        Intent intent;
        if (AppUtil.isHttpUrl(url))
        {
          launching = true;
          intent = new Intent(context, BrowserActivity.class);
          intent.setData(parsedUrl);
          context.startActivity(intent);
          return true;
        }
        String scheme = parsedUrl.getScheme();
        boolean isApp = isAppScheme(scheme);
        String host = parsedUrl.getHost();
        if ((isApp) && ("webview".equals(host)))
        {
          launching = true;
          intent = new Intent(context, BrowserActivity.class);
          String encodedUrl = parsedUrl.getQueryParameter("url");
          if (StringUtils.isEmpty(encodedUrl))
            return true;
          // rotate=1 adds orientation 0; any other value leaves orientation unset. The url
          // parameter is passed through URLDecoder before use.
          boolean rotate = "1".equals(parsedUrl.getQueryParameter("rotate"));

          intent.setData(Uri.parse(URLDecoder.decode(encodedUrl, "UTF-8")));

          intent.putExtra("swipe_mode", 2);
          intent.putExtra("show_toolbar", true);
          if (rotate) {
            intent.putExtra("orientation", 0);
          }
          context.startActivity(intent);
          return true;
        }
        if (isApp)
        {
          launching = true;
          Class mainActivityClass = BaseAppData.getAppData().getMainActivityClass();
          if (mainActivityClass != null)
          {
            intent = new Intent(context, mainActivityClass);
            intent.setData(parsedUrl);
            intent.putExtra("is_from_self", true);
            context.startActivity(intent);
          }
          return true;
        }
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(parsedUrl);
        if (AppUtils.isIntentAvailable(context, intent))
        {
          launching = true;
          intent.putExtra("open_url", url);
          context.startActivity(intent);
          return true;
        }
        // For a URI with no scheme, scheme is null and this throws, so the catch returns false
        // because no launch was marked.
        if (scheme.startsWith("snssdk"))
        {
          intent = new Intent("com.ss.android.sdk." + scheme);

          if (AppUtils.isIntentAvailable(context, intent))
          {
            launching = true;
            intent.putExtra("open_url", url);
            context.startActivity(intent);
            return true;
          }
        }
      }
      // fall back to launching the given package
      if ((StringUtils.isEmpty(packageName)) || (!AppUtils.isAppInstalled(context, packageName)))
        return false;
      launching = true;
      Intent intent = AppUtils.getLaunchIntent(context, packageName);
      context.startActivity(intent);
      return true;
    }
    catch (Exception e)
    {
      return launching;
    }
  }

  private void parseUri()
  {
    this.host = this.uri.getHost();
    this.path = this.uri.getPath();
  }

  /**
   * True for "sslocal" or exactly getAppScheme(). "localsdk" is false here; only normalizeScheme
   * converts it.
   */
  public static boolean isAppScheme(String scheme)
  {
    boolean result = false;

    if (!StringUtils.isEmpty(scheme))
      if ("sslocal".equals(scheme))
        result = true;
      else
      {
        String appScheme = getAppScheme();
        if ((!StringUtils.isEmpty(appScheme)) && (appScheme.equals(scheme)))
          result = true;
      }
    return result;
  }

  public static String getAppScheme()
  {
    return "snssdk" + ShareTextHolder.getShareText();
  }

  /**
   * The subclass's route handles every link whose host builds no intent or whose launch throws.
   */
  private void routeOrFinish()
  {
    if (!launchTargetIntent())
      route();
  }

  /**
   * The target receives from_notification and, when known, notification_source. Links not started
   * by the app get FLAG_ACTIVITY_NEW_TASK, and a failed start returns false so route runs instead.
   */
  private boolean launchTargetIntent()
  {
    boolean launched = false;

    Intent intent = buildTargetIntent();
    if (intent != null)
    {
      if (this.fromNotification)
      {
        intent.putExtra("from_notification", true);
        if (!StringUtils.isEmpty(this.notificationSource))
          intent.putExtra("notification_source", this.notificationSource);
      }
      try
      {
        if (!this.fromSelf)
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        launched = true;
      }
      catch (Exception e)
      {
      }
    }
    return launched;
  }

  /**
   * An empty host gives the launch intent of this app's own package. "profile" may give null,
   * "profile_manager" gives the account or login screen, and "feedback" gives FeedbackActivity
   * with the app key. Any other host returns null.
   */
  private Intent buildTargetIntent()
  {
    Intent intent = null;

    Intent result;
    if (StringUtils.isEmpty(this.host))
      result = AppUtils.getLaunchIntent(this, getPackageName());
    else
    {
      if ("profile".equals(this.host))
        intent = buildProfileIntent();
      if ("profile_manager".equals(this.host))
        intent = getAccountIntent(intent);
      result = intent;
      if ("feedback".equals(this.host))
      {
        intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("key_appkey", this.appConfig.getAppContext().getAppKey());
        result = intent;
      }
    }
    return result;
  }

  /**
   * Only a profile other than the current user's opens here: uid must be positive, and either no
   * user is logged in or uid differs from theirs. Path "/activity" or empty selects 0, "/repin" 2
   * and "/comments" 3. For example, uid=42 with /repin gives createPushIntent(this, 42, "", "",
   * 2), while another path or the user's own uid gives null.
   */
  private Intent buildProfileIntent()
  {
    long uid = getLongParam("uid");
    Intent intent = null;

    if ((uid > 0L) && ((!this.user.isLoggedIn()) || (uid != this.user.getUserId())))
    {
      if (("/activity".equals(this.path)) || (StringUtils.isEmpty(this.path)))
        intent = this.appConfig.createPushIntent(this, uid, "", "", 0);
      if ("/repin".equals(this.path))
        intent = this.appConfig.createPushIntent(this, uid, "", "", 2);
      if ("/comments".equals(this.path))
        intent = this.appConfig.createPushIntent(this, uid, "", "", 3);
    }
    return intent;
  }

  /**
   * The argument is replaced, never read: logged-in users get AccountActivity, others
   * LoginActivity.
   */
  protected Intent getAccountIntent(Intent intent)
  {
    if (this.user.isLoggedIn())
      intent = new Intent(this, AccountActivity.class);
    else
      intent = new Intent(this, LoginActivity.class);
    return intent;
  }

  protected abstract void route();

  /**
   * The default accepts nothing, so only links carrying is_from_self are routed and all others are
   * relaunched first.
   */
  protected boolean canHandle(Uri uri)
  {
    return false;
  }

  /**
   * A missing or non-numeric value, such as uid=abc, gives -1, which buildProfileIntent treats as
   * no uid.
   */
  protected long getLongParam(String name)
  {
    long longVal = -1;
    try
    {
      String param = this.uri.getQueryParameter(name);
      longVal = Long.valueOf(param).longValue();
    } catch (Exception e) {}
    return longVal;
  }

  /**
   * A missing parameter gives null from getQueryParameter; "" comes back only when the lookup
   * throws, as on an opaque URI.
   */
  protected String getStringParam(String name)
  {
    String stringVal = "";
    try
    {
      stringVal = this.uri.getQueryParameter(name);
    } catch (Exception e) {}
    return stringVal;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.user = SpipeData.getInstance();
    this.appConfig = BaseAppData.getAppData();
    Intent intent = getIntent();
    // The do/while(false) runs once and lets each break skip the remaining steps.
    do
    {
      if (intent == null)
      {
        if (isFinishing()) break;
        finish(); break;
      }
      String action = intent.getAction();
      this.fromSelf = intent.getBooleanExtra("is_from_self", false);
      // For forwarded SDK actions the target URL arrives in the "open_url" extra set by openUrl,
      // and it takes priority over the intent data.
      if ((!StringUtils.isEmpty(action)) && (action.indexOf("com.ss.android.sdk.") == 0))
      {
        String openUrlExtra = intent.getStringExtra("open_url");
        if (!StringUtils.isEmpty(openUrlExtra))
          this.uri = Uri.parse(openUrlExtra);
      }
      if (this.uri == null)
      {
        this.uri = intent.getData();
      }
      if (this.uri == null)
      {
        if (isFinishing()) break;
        finish(); break;
      }
      boolean handled = canHandle(this.uri);
      if ((this.fromSelf) || (handled))
      {
        this.fromNotification = intent.getBooleanExtra("from_notification", false);
        if (this.fromNotification)
        {
          this.notificationSource = getStringParam("source");
        }
        // finish only marks the activity to close, so the rest of onCreate still runs and starts
        // the target.
        if (!isFinishing())
          finish();
        parseUri();
        routeOrFinish();
      }
      else
      {
        if (!isFinishing())
          finish();
        // The same intent is restarted with is_from_self set, so the next instance routes it
        // instead of bouncing it again.
        intent.putExtra("is_from_self", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    }
    while (false);
  }
}
