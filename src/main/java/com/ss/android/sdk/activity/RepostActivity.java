/*
 * Screen for reposting an item to a chosen platform with an editable message. startRepostActivity
 * packs the platform, item id, ad id, initial text and image flag into the intent. initViews reads
 * them back and finishes when they are invalid; otherwise it builds the title and a 120-character
 * input. The share button calls postRepost, which checks the network and the platform binding
 * before starting ShareMessageTask with the SafeHandler. Messages on that handler reach
 * handleMessage, which reports success and closes, or handles session errors.
 */
package com.ss.android.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.ShareMessageTask;
import com.ss.android.sdk.app.SpipeData;

public class RepostActivity extends BaseTitleActivity implements HandlerCallback
{
    private TextView bottomHint;
    private final TextWatcher textWatcher = new RepostTextWatcher(this);
    private View inputLayout;
    private final android.view.View.OnClickListener clickListener = new RepostClickListener(this);
    private boolean hasImage;
    /**
     * Passed to ShareMessageTask; messages sent through it are delivered to handleMessage.
     */
    private SafeHandler shareHelper;
    private SpipeData loginManager;
    /**
     * String resource for the platform's action name, inserted into the title format.
     */
    private int actionTitleRes;
    private long adId;
    /**
     * Set from the AuthorizeActivity result and checked once in the next onResume.
     */
    private boolean repeatBindError;
    private EditText shareText;
    private long itemId;
    TextView limitText;
    private TextView shareButton;
    private ProgressBar progressBar;
    private String platform;
    private String repostContent;

    public RepostActivity()
    {
        shareHelper = new SafeHandler(this);
        repeatBindError = false;
    }

    /**
     * The class argument lets subclasses launch themselves with the same extras, which
     * readIntentExtras reads back.
     */
    protected static void startRepostActivity(Class class1, Context context, String s, long l, long l1, String s1, boolean flag)
    {
        Intent intent = new Intent(context, class1);
        intent.putExtra("platform", s);
        intent.putExtra("item_id", l);
        intent.putExtra("ad_id", l1);
        intent.putExtra("repost_content", s1);
        intent.putExtra("has_image", flag);
        context.startActivity(intent);
    }

    /**
     * Returns true only for a positive item id and one of five known platform names, each mapped
     * to its title string. Example: a known platform with item id 42 gives true; item id 0 or an
     * unknown name gives false, and initViews then finishes. The fields are still filled for any
     * non-null intent.
     */
    private boolean readIntentExtras()
    {
        boolean flag = false;
        Intent intent = getIntent();
        boolean flag1;
        if(intent != null)
        {
            loginManager = SpipeData.getInstance();
            platform = intent.getStringExtra("platform");
            itemId = intent.getLongExtra("item_id", 0L);
            adId = intent.getLongExtra("ad_id", 0L);
            repostContent = intent.getStringExtra("repost_content");
            hasImage = intent.getBooleanExtra("has_image", false);
            if(itemId > 0L)
            {
                if("sina_weibo".equals(platform))
                    actionTitleRes = R.string.action_weibo_share;
                else
                if("qzone_sns".equals(platform))
                    actionTitleRes = R.string.action_qzone_share;
                else
                if("qq_weibo".equals(platform))
                    actionTitleRes = R.string.action_tecent_share;
                else
                if("renren_sns".equals(platform))
                    actionTitleRes = R.string.action_renren_share;
                else
                if("kaixin_sns".equals(platform))
                    actionTitleRes = R.string.action_kaixin_share;
                else
                    return flag;
                flag1 = true;
            } else
            {
                flag1 = false;
            }
        } else
        {
            flag1 = false;
        }
        return flag1;
    }

    private void initTitle()
    {
        shareButton = (TextView)findViewById(R.id.ss_share_btn);
        String s = getString(actionTitleRes);
        // The platform's action name fills the placeholder in the repost title format.
        titleText.setText(String.format(getString(R.string.repost_activity_title), new Object[] {
            s
        }));
    }

    private void initInputViews()
    {
        inputLayout = findViewById(R.id.input_layout);
        bottomHint = (TextView)findViewById(R.id.comment_bottom_hint);
        shareText = (EditText)findViewById(R.id.ss_share_text);
        limitText = (TextView)findViewById(R.id.ss_limit_text);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        shareText.addTextChangedListener(textWatcher);
        // The filter and the counter's starting text both use 120, so the counter starts at the
        // full limit.
        shareText.setFilters(new InputFilter[] {
            new android.text.InputFilter.LengthFilter(120)
        });
        limitText.setText(String.valueOf(120));
        shareText.requestFocus();
        shareButton.setOnClickListener(clickListener);
        if(hasImage)
            bottomHint.setText(R.string.repost_activity_add_url_and_image);
        // Prefilled text is placed with the cursor at its end.
        if(!StringUtils.isEmpty(repostContent))
        {
            shareText.setText(repostContent);
            shareText.setSelection(shareText.getText().toString().length());
        }
    }

    final void postRepost()
    {

        // Without a network, only a toast is shown.
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            ViewUtils.showToast(this, R.string.ss_comment_error_no_network, Gravity.CENTER);
            return;
        }
        // When the user is logged out or the platform is unbound, AuthorizeActivity starts with
        // request code 10005, and onActivityResult handles its result.
        if(!loginManager.isLoggedIn() || !loginManager.isPlatformBound(platform))
        {
            ViewUtils.showToast(this, R.string.ss_error_not_login, Gravity.CENTER);
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            startActivityForResult(intent, 10005);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The text is trimmed before sending; empty text is not rejected here.
        String s = shareText.getText().toString().trim();
        (new ShareMessageTask(this, shareHelper, platform, s, itemId, adId)).start();
        return;
    }

    /**
     * Finishes before any views are looked up when the extras are invalid, so initTitle and
     * initInputViews always see a known platform.
     */
    protected void initViews()
    {
        super.initViews();
        if(!readIntentExtras())
        {
            finish();
            return;
        } else
        {
            initTitle();
            initInputViews();
            return;
        }
    }

    public void handleMessage(Message message)
    {
        // Messages are ignored once the views are no longer valid.
        if(!isViewValid()) return;
        int what = message.what;
        switch(what)
        {
        // Failure. arg1 105 resets the login session and still shows the failure toast. arg1 108
        // with obj equal to the current platform refreshes the session and shows the expiry
        // dialogs instead of the toast. Every other case shows the toast.
        case 11: // '\013'
            progressBar.setVisibility(View.GONE);
            if(message.arg1 == 105)
            {
                if(loginManager != null)
                    loginManager.resetSession();
            } else
            if(message.arg1 == 108 && (message.obj instanceof String))
            {
                String s = (String)message.obj;
                if(!StringUtils.isEmpty(s) && s.equals(platform))
                {
                    loginManager.refreshSession(this);
                    loginManager.showExpireDialogs(platform, this);
                    break;
                }
            }
            ViewUtils.showToast(this, R.string.ss_post_fail, Gravity.CENTER);
            break;

        // Success hides the bar, shows a toast and closes the screen.
        case 10: // '\n'
            progressBar.setVisibility(View.GONE);
            ViewUtils.showToast(this, R.string.ss_post_ok, Gravity.CENTER);
            finish();
            break;
        }
    }

    protected int getLayoutResId()
    {
        return R.layout.repost_activity;
    }

    protected int getWindowBgColor()
    {
        return R.color.comment_dlg_bg;
    }

    protected int getWindowBgColorNight()
    {
        return R.color.comment_dlg_bg_night;
    }

    protected void applyTheme()
    {
        // The back button's drawables are cleared. The hint and counter share one hint color, the
        // day or night variant, and the input background and text colors switch with nightMode.
        super.applyTheme();
        backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        int i = getResources().getColor(R.color.comment_dlg_bottom_hint);
        if(nightMode)
        {
            Resources resources = getResources();
            int j = R.color.comment_dlg_bottom_hint_night;
            i = resources.getColor(j);
            ViewUtils.setBackgroundResource(inputLayout, R.drawable.ss_textfield_bg_night);
            shareText.setTextColor(getResources().getColor(R.color.comment_dlg_text_night));
            shareText.setHintTextColor(getResources().getColor(R.color.comment_dlg_text_hint_night));
        } else
        {
            ViewUtils.setBackgroundResource(inputLayout, R.drawable.ss_textfield_bg);
            shareText.setTextColor(getResources().getColor(R.color.comment_dlg_text));
            shareText.setHintTextColor(getResources().getColor(R.color.comment_dlg_text_hint));
        }
        bottomHint.setTextColor(i);
        limitText.setTextColor(i);
    }

    public void onActivityResult(int i, int j, Intent intent)
    {
        // Only the authorization request is handled here and kept from the superclass. A result
        // code of 0 (RESULT_CANCELED) with data carries the repeat-bind flag.
        if(i == 10005)
        {
            if(j == 0 && intent != null)
                repeatBindError = intent.getBooleanExtra("repeat_bind_error", false);
        } else
        {
            super.onActivityResult(i, j, intent);
        }
    }

    protected void onResume()
    {
        super.onResume();
        // Shows the duplicate-login alert when authorization reported a repeat bind and the
        // platform is still unbound. The flag is cleared on every resume, so the alert appears
        // once.
        if(repeatBindError && !loginManager.isPlatformBound(platform))
            SpipeData.showDupLoginAlert(this, true, true);
        repeatBindError = false;
    }


}
