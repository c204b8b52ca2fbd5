/*
 * Bottom-anchored comment box that collects up to 140 characters and posts them as a comment or
 * reply. showForItem stores the CommentActionParams target and shows the dialog, and onCreate
 * builds the views on first show. submitComment checks network, target, login and text before it
 * starts a CommentActionTask with this dialog's handler. Messages on that handler reach
 * dispatchMessage, which clears the busy state and sends success or failure to toasts or to the
 * owner's onProgress, and on success to the CommentPostCallback. Night-mode colours are reapplied
 * only when the app setting differs from the last one applied.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.CommentActionParams;
import com.ss.android.article.base.app.CommentActionTask;
import com.ss.android.article.base.app.ImeFrameLayout;
import com.ss.android.article.base.app.ImeStateListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.sdk.app.ThemeUtils;

public class UpdateCommentDialog extends Dialog implements ImeStateListener
{

    private Context context;
    private Resources resources;
    /**
     * Cleared in onStop when the owner activity is finishing; after that, dispatchMessage only
     * resets the busy state and shows no result.
     */
    private boolean active = true;
    /**
     * Night mode last applied to the views; it starts false, so the day-mode colours come from the
     * layout itself until a change is seen.
     */
    private boolean nightMode;
    protected com.ss.android.sdk.app.SpipeData accountManager;
    private ArticleAppData settings;
    /**
     * Comment target set by showForItem; submitComment writes the text into it and posts it, and
     * dismisses the dialog if it is still null.
     */
    private CommentActionParams replyTarget;
    private InputMethodManager inputMethodManager;
    private ImeFrameLayout imeLayout;
    private EditText contentEdit;
    private TextView limitHint;
    private TextView publishButton;
    private View progressBar;
    private boolean visible = false;
    /**
     * Set from the owner activity in the constructor when that activity implements
     * CommentPostCallback; setCommentCallback replaces it.
     */
    private CommentPostCallback commentCallback;
    private ActivityCallback ownerCallback;

    /**
     * Passed to each CommentActionTask started by submitComment; its messages come back through
     * DialogHandler to dispatchMessage.
     */
    protected Handler handler = new DialogHandler(this);

    /**
     * Handles a post result. Every path first makes the dialog cancelable again and hides the
     * progress bar, undoing submitComment's busy state. Results are ignored once the dialog is
     * inactive or when the message carries no object. what 1005 goes to onPostSuccess and 1006 to
     * onPostFailure; if obj isn't a CommentActionParams, those get null and stop after the reset.
     */
    void dispatchMessage(Message message)
    {
        if (!active) {
            setCancelable(true);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (message.obj == null) {
            setCancelable(true);
            progressBar.setVisibility(View.GONE);
            return;
        }

        CommentActionParams params = null;
        if (message.obj instanceof CommentActionParams)
            params = (CommentActionParams)message.obj;

        switch (message.what) {

        case 1005:
            onPostSuccess(params);
            break;

        case 1006:
            onPostFailure(params);
            break;

        default:
            setCancelable(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initInputMethodManager()
    {
        // Needs the owner activity that the constructor sets; called from onCreate.
        inputMethodManager =
                (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Called once, from onCreate. Applies the reply hint for a target set before the first show,
     * because showForItem can't reach the views until they exist.
     */
    private void initViews()
    {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        imeLayout = (ImeFrameLayout)findViewById(R.id.ime_layout);
        imeLayout.setOnImeEventListener(this);
        contentEdit = (EditText)findViewById(R.id.content);
        // Hard cap of 140 characters, the same count updateLimitHint subtracts from.
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        // An empty reply user name clears the hint rather than showing the format with a blank
        // name.
        if (replyTarget != null) {
            if (!TextUtils.isEmpty(replyTarget.replyUserName))
                contentEdit.setHint(String.format(resources.getString(R.string.fmt_update_comment_reply_hint),
                                                  new Object[] { replyTarget.replyUserName }));
            else
                contentEdit.setHint("");
        }
        limitHint = (TextView)findViewById(R.id.limit_hint);
        progressBar = findViewById(R.id.progressbar);
        publishButton = (TextView) findViewById(R.id.publish_btn);
        publishButton.setOnClickListener(new PublishClickListener(this));

        // Sets the counter and the publish button's enabled state for the starting text.
        updateLimitHint();

        updateThemeIfChanged();
    }

    /**
     * Shows the failure toast and re-evaluates the publish button; the typed text is kept so it
     * can be sent again.
     */
    private void onPostFailure(CommentActionParams params)
    {
        setCancelable(true);
        progressBar.setVisibility(View.GONE);
        if (params == null)
            return;

        int error_code = params.errorCode;
        // Routes the icon and message through the owner activity's onProgress when it implements
        // ActivityCallback, choosing the night or day icon; otherwise shows a centered toast.
        if (ownerCallback != null)
            ownerCallback.onProgress(ThemeUtils.getResId(R.drawable.ic_toast_post_fail, settings.isNightMode()), R.string.ss_post_fail);

        else
            ViewUtils.showToast(context, R.string.ss_post_fail, Gravity.CENTER);

        updatePublishButton();
    }

    private void onPostSuccess(CommentActionParams params)
    {
        setCancelable(true);
        progressBar.setVisibility(View.GONE);
        if (params == null)
            return;

        // The text is cleared before dismissing, so the next showForItem starts empty.
        contentEdit.setText("");
        updatePublishButton();
        if (isShowing())
            dismiss();

        if (ownerCallback != null)
            ownerCallback.onProgress(ThemeUtils.getResId(R.drawable.ic_toast_post_ok, settings.isNightMode()), R.string.ss_post_ok);

        else
            ViewUtils.showToast(context, R.string.ss_post_ok, Gravity.CENTER);

        // The callback runs last, after the dialog is dismissed, and any exception it throws is
        // swallowed so it can't break this handler.
        try {
            if (commentCallback != null && params != null)
                commentCallback.onCommentPosted(params);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the remaining characters: 100 typed gives 140 - 100 = 40; a negative result is clamped
     * to 0.
     */
    final void updateLimitHint()
    {
        int length = 140 - contentEdit.getText().length();
        if (length < 0)
            length = 0;
        limitHint.setText(String.format(resources.getString(R.string.fmt_update_comment_limit_hint), new Object[] { length }));
        updatePublishButton();
    }

    /**
     * Enabled only when trimmed text remains, so a field holding only spaces keeps the button
     * disabled.
     */
    private void updatePublishButton()
    {
        String content = contentEdit.getText().toString().trim();
        publishButton.setEnabled(content.length() > 0);
    }

    /**
     * Does nothing before onCreate has built the views; otherwise it reapplies colours only when
     * the app's night-mode setting differs from the last applied value.
     */
    private void updateThemeIfChanged()
    {
        if (imeLayout == null)
            return;

        boolean night_mode = ArticleAppData.getAppData().isNightMode();
        if (nightMode == night_mode)
            return;

        nightMode = night_mode;
        applyThemeColors();
    }

    /**
     * Each colour or drawable is resolved through ThemeUtils.getResId with the current nightMode,
     * then applied to the frame, the edit box, the counter and the publish button.
     */
    private void applyThemeColors() {
        Resources res = context.getResources();
        imeLayout.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.update_comment_dialog_bg, nightMode)));
        contentEdit.setHintTextColor(res.getColor(ThemeUtils.getResId(R.color.update_comment_dialog_hint_text, nightMode)));
        contentEdit.setTextColor(res.getColor(ThemeUtils.getResId(R.color.update_content_text, nightMode)));
        ViewUtils.setBackground(contentEdit, ThemeUtils.getResId(R.drawable.bg_comment_edit, nightMode));

        limitHint.setTextColor(res.getColor(ThemeUtils.getResId(R.color.comment_dlg_bottom_hint, nightMode)));
        ViewUtils.setBackground(publishButton, ThemeUtils.getResId(R.drawable.btn_publish, nightMode));
        publishButton.setTextColor(res.getColorStateList(ThemeUtils.getResId(R.color.btn_publish_text, nightMode)));
    }

    @Override
    public void onKeyboardHidden()
    {
        // No-op for dialog
    }

    /**
     * Dismisses the dialog whenever the layout reports a keyboard layout change while the dialog
     * is showing.
     */
    @Override
    public void onKeyboardLayoutChanged()
    {
        if (isShowing())
            dismiss();
    }

    @Override
    public void onKeyboardShown()
    {
        // No-op for dialog
    }

    public void setCommentCallback(CommentPostCallback commentCallback)
    {
        this.commentCallback = commentCallback;
    }

    /**
     * May be called before the first show; then contentEdit is still null and initViews sets the
     * hint instead. The theme is checked before show, so existing views are repainted after a
     * night-mode switch.
     */
    public void showForItem(CommentActionParams params)
    {
        replyTarget = params;
        if (contentEdit != null && replyTarget != null) {
            if (!TextUtils.isEmpty(replyTarget.replyUserName))
                contentEdit.setHint(String.format(resources.getString(R.string.fmt_update_comment_reply_hint),
                                                  new Object[] { replyTarget.replyUserName }));
            else
                contentEdit.setHint("");
        }
        updateThemeIfChanged();
        show();
    }

    /**
     * Checks run in order. No network shows a toast, no target just dismisses, and not logged in
     * shows a toast. Empty text after trimming clears the field and shows a toast. Only after all
     * of these does the dialog enter the busy state.
     */
    public void submitComment()
    {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, R.string.ss_comment_error_no_network, Gravity.CENTER);
            return;
        }
        if (replyTarget == null) {
            dismiss();
            return;
        }
        if (!accountManager.isLoggedIn()) {
            ViewUtils.showToast(context, R.string.ss_error_not_login, Gravity.CENTER);
            return;
        }

        String content = contentEdit.getText().toString();
        if (content != null)
            content = content.trim();
        if (content == null || content.length() == 0) {
            contentEdit.setText("");
            ViewUtils.showToast(context, R.string.ss_error_empty_content, Gravity.CENTER);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Blocks cancelling while the post runs; dispatchMessage makes the dialog cancelable again
        // on every result.
        setCancelable(false);
        // The trimmed text is stored on the target object that the task receives.
        replyTarget.content = content;
        EventLogger.onEvent(context, "xiangping", "update_write_confirm");
        new CommentActionTask(context, handler, replyTarget).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_comment_dialog_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        // Full-width window sized to its content and anchored to the bottom of the screen, over a
        // transparent background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The keyboard opens together with the dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The views are built here, on first show, not in the constructor.
        initInputMethodManager();
        initViews();
    }

    @Override
    public void onStop()
    {
        // Only a finishing owner marks the dialog inactive; after a plain stop, results are still
        // handled.
        if (((Activity)context).isFinishing())
            active = false;
    }

    /**
     * Reads app settings, account state and resources from the activity, and takes
     * ActivityCallback and CommentPostCallback from it when the activity implements them.
     */
    public UpdateCommentDialog(Activity activity)
    {
        super(activity);
        visible = true;
        settings = ArticleAppData.getAppData();
        context = activity;
        accountManager = com.ss.android.sdk.app.SpipeData.getInstance();
        resources = context.getResources();
        setOwnerActivity(activity);
        if (activity instanceof ActivityCallback)
            ownerCallback = (ActivityCallback)activity;
        if (activity instanceof CommentPostCallback)
            commentCallback = (CommentPostCallback)activity;
    }
}
