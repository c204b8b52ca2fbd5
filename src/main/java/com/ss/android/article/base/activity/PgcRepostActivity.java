/*
 * Lets the user edit text and post it for a media account to a chosen platform. start packs the
 * action id, media id and text into the intent. initViews checks them in parseIntent, maps the
 * action id to a platform key, then sets the title and a 120-character input box. submitRepost
 * posts through ShareMediaAccountTask only when the user is logged in and bound to that platform,
 * with results 10 and 11 handled in handleMessage. Otherwise it opens AuthorizeActivity with
 * request code 10005. A cancelled authorization flagged as a repeat bind leads onResume to show a
 * duplicate-login alert.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.DetailMoreDialog;
import com.ss.android.article.base.app.ShareMediaAccountTask;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * repost a media account to other platforms.
 */
public class PgcRepostActivity extends BaseTitleActivity implements HandlerCallback {
    private int actionId;
    private long mediaId;

    private View inputLayout;
    private EditText inputText;
    TextView limitText;
    private TextView bottomHint;
    private ProgressBar progressBar;
    private TextView shareButton;
    private ArticleAppData settings;
    private SpipeData userManager;
    private String repostContent;
    /**
     * Built with this activity as its callback and handed to the share task, whose results are
     * then handled in handleMessage.
     */
    private SafeHandler handler = new SafeHandler(this);
    /**
     * Stays empty unless parseIntent maps an action id from 4 to 8. Both isPlatformBound and
     * AuthorizeActivity receive it.
     */
    private String platform = "";
    /**
     * Set from an authorization result and consumed by the next onResume.
     */
    private boolean repeatBindError = false;
    /**
     * Blocks a second task while one is running; cleared by messages 10 and 11.
     */
    private boolean isPosting = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.repost_activity;
    }

    public static void start(Context context, int actionId, long mediaId, String repostContent) {
        Intent intent = new Intent(context, PgcRepostActivity.class);
        intent.putExtra("action_id", actionId);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("repost_content", repostContent);
        context.startActivity(intent);
    }

    @Override
    protected int getWindowBgColor() {
        return R.color.comment_dlg_bg;
    }

    @Override
    protected int getWindowBgColorNight() {
        return R.color.comment_dlg_bg_night;
    }

    /**
     * Returns false, which makes initViews finish, when there is no intent, or when the media id
     * is not positive and the text is empty. A missing action id means 4.
     */
    private boolean parseIntent() {
        // Assigned before any early return, so settings is set whenever parseIntent has run.
        settings = ArticleAppData.getAppData();

        Intent intent = getIntent();
        if (null == intent) {
            return false;
        }
        actionId = intent.getIntExtra("action_id", 4);
        userManager = SpipeData.getInstance();
        mediaId = intent.getLongExtra("media_id", 0);
        repostContent = intent.getStringExtra("repost_content");
        if (mediaId <= 0 && StringUtils.isEmpty(repostContent)) {
            return false;
        }

        // Action ids outside 4 to 8 keep the empty platform.
        switch (actionId) {
            case 4:
                platform = "sina_weibo";
                break;
            case 5:
                platform = "qzone_sns";
                break;
            case 6:
                platform = "qq_weibo";
                break;
            case 7:
                platform = "renren_sns";
                break;
            case 8:
                platform = "kaixin_sns";
                break;
            default:
                break;
        }

        return true;
    }

    private void initTitle() {
        shareButton = (TextView) findViewById(R.id.ss_share_btn);
        // actionId indexes DetailMoreDialog.ACTION_TEXTS directly, so it must be a valid index
        // into that array.
        String actionName = getString(DetailMoreDialog.ACTION_TEXTS[actionId]);
        titleText.setText(String.format(getString(R.string.repost_activity_title), actionName));
    }

    private void initInputViews() {
        inputLayout = findViewById(R.id.input_layout);
        bottomHint = (TextView) findViewById(R.id.comment_bottom_hint);
        inputText = (EditText) findViewById(R.id.ss_share_text);
        limitText = (TextView) findViewById(R.id.ss_limit_text);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        inputText.addTextChangedListener(textWatcher);
        // The filter caps raw input at 120 characters, the same figure the counter starts from.
        // Setting repostContent below passes through the filter and the watcher, which updates the
        // counter.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        limitText.setText(String.valueOf(120));

        inputText.requestFocus();

        shareButton.setOnClickListener(clickListener);

        inputText.setText(repostContent);
        // Places the cursor after the prefilled text.
        inputText.setSelection(inputText.getText().toString().length());
    }

    final void submitRepost() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ViewUtils.showToastWithGravity(this, R.string.ss_comment_error_no_network,
                    Gravity.CENTER);
            return;
        }

        // Posting needs both a login and a binding to the mapped platform. If either is missing,
        // the user is sent to authorize instead.
        if (userManager.isLoggedIn() && userManager.isPlatformBound(platform)) {
            if (isPosting) {
                return;
            }
            isPosting = true;
            progressBar.setVisibility(View.VISIBLE);
            // Posts the trimmed text with the media id; completion arrives as message 10 or 11.
            ShareMediaAccountTask task = new ShareMediaAccountTask(this, handler,
                    mediaId, inputText.getText().toString().trim());
            task.start();
        } else {
            ViewUtils.showToastWithGravity(this, R.string.ss_error_not_login, Gravity.CENTER);
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            // onActivityResult matches 10005 to pick up a repeat-bind error.
            startActivityForResult(intent, 10005);
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Counts trimmed text, so leading and trailing spaces do not use up the limit. For
            // example, 100 characters with 5 trailing spaces leave 120 - 95 = 25.
            int realTextLength = arg0.toString().trim().length();
            int textLeft = 120 - realTextLength;
            int colorId;
            // Non-negative remainders use ssxinzi3 and negative ones use ssxinzi8, each resolved
            // for the current night mode.
            if (textLeft >= 0) {
                colorId = R.color.ssxinzi3;
            } else {
                colorId = R.color.ssxinzi8;
            }
            boolean nightMode = settings.isNightModeToggled();
            limitText.setTextColor(getResources().getColor(ThemeUtils.getThemedResId(colorId, nightMode)));
            limitText.setText(Integer.toString(textLeft));
            if (textLeft >= 0 && realTextLength >= 0) {
                shareButton.setEnabled(true);
            } else {
                shareButton.setEnabled(false);
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        if (! parseIntent()) {
            finish();
            return;
        }
        initTitle();
        initInputViews();
    }

    @Override
    public void handleMessage(Message msg) {
        // isPosting is cleared before the view check, so a result that arrives after the view is
        // gone still resets the flag.
        if (msg.what == 10 || msg.what == 11) {
            isPosting = false;
        }
        if (!isViewValid()) {
            return;
        }
        // Success closes the screen. Failure keeps it open with the typed text so the user can
        // post again.
        switch (msg.what) {
            case 10:
                progressBar.setVisibility(View.GONE);
                ViewUtils.showToastWithGravity(this, R.string.ss_post_ok, Gravity.CENTER);
                finish();
                break;
            case 11:
                progressBar.setVisibility(View.GONE);
                ViewUtils.showToastWithGravity(this, R.string.ss_post_fail, Gravity.CENTER);
                break;

            default:
                break;
        }
    }

    /**
     * Field initializers run when the activity object is built, so this listener exists before
     * initInputViews attaches it.
     */
    private final View.OnClickListener clickListener = new RepostClickListener(this);

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Depends on settings and on the views found in initInputViews.
        boolean nightMode = settings.isNightModeToggled();

        backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        Resources resource = getResources();
        ViewUtils.setBackgroundResource(inputLayout, ThemeUtils.getThemedResId(R.drawable.ss_textfield_bg, nightMode));
        inputText.setTextColor(resource.getColor(ThemeUtils.getThemedResId(R.color.comment_dlg_text, nightMode)));
        inputText.setHintTextColor(resource.getColor(ThemeUtils.getThemedResId(R.color.comment_dlg_text_hint, nightMode)));
        bottomHint.setTextColor(resource.getColor(ThemeUtils.getThemedResId(R.color.comment_dlg_bottom_hint, nightMode)));
        limitText.setTextColor(resource.getColor(ThemeUtils.getThemedResId(R.color.comment_dlg_bottom_hint, nightMode)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10005:
                // Only a cancelled result that carries data updates the flag; other outcomes leave
                // it unchanged.
                if (resultCode == RESULT_CANCELED && data != null) {
                    repeatBindError = data.getBooleanExtra("repeat_bind_error", false);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so the flag from authorization is seen here. The
        // alert shows only if the platform is still unbound, and the flag is reset either way so
        // the alert fires once per result.
        if (repeatBindError) {
            if (!userManager.isPlatformBound(platform)) {
                SpipeData.showDupLoginAlert(this, true, true);
            }
        }
        repeatBindError = false;
    }
}
