/*
 * Lets the user report either an item (report_type 0) or a user (report_type 1). initViews reads
 * the intent extras, and finishes early when the matching id is missing or not positive. Otherwise
 * it builds one clickable view per report option. Option clicks, text edits and the commit button
 * go to listener objects built with this activity. submitReport checks the selection, shows a
 * non-cancelable progress dialog and starts a ReportGroupTask or ReportUserTask with
 * reportCallback. The result comes back in handleMessage, which shows a result popup, dismisses
 * the dialog and finishes the activity.
 */
package com.ss.android.article.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.a.ReportOption;
import com.ss.android.sdk.app.ReportGroupTask;
import com.ss.android.sdk.app.ReportUserTask;
import com.ss.android.sdk.app.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseTitleActivity implements HandlerCallback
{
    private long itemId;
    private String sourceId;
    /**
     * 0 reports an item using itemId and sourceId, 1 reports a user using userId; read from the
     * "report_type" extra, defaulting to 0.
     */
    private int reportType;
    private long userId;

    private ArticleAppData settings;

    InputMethodManager inputMethodManager;
    EditText contentEdit;
    ScrollView scrollView;
    /**
     * -1 means no option is chosen; submitReport rejects negative values and, when the value is 0,
     * also requires typed content.
     */
    int selectedOption = -1;
    /**
     * Keeps every inflated option view so clearSelection can deselect all of them.
     */
    WeakContainer optionViews = new WeakContainer();
    /**
     * Blocks a second submit while one is in flight; it is reset when validation fails or when
     * handleMessage receives a result.
     */
    private boolean submitting = false;

    private SafeHandler reportCallback;

    /**
     * Held weakly; handleMessage dismisses the dialog only if it is still reachable and showing.
     */
    private WeakReference progressDialogRef;

	private ScrollHelper popupHelper;

    private final View.OnClickListener optionClickListener = new ReportOptionClickListener(this);
    private final View.OnClickListener commitClickListener = new ReportSubmitClickListener(this);

    public ReportActivity()
    {
        // The handler calls back into this activity's handleMessage, and it is passed to both
        // report tasks so their results arrive there.
        reportCallback = new SafeHandler(this);
    }

    /**
     * The popup helper is created on first use, anchored to contentEdit, and released in
     * onDestroy.
     */
    private void showPopup(int imageResId, int msgResId) {
    	if (popupHelper == null) {
    		popupHelper = new ScrollHelper(this);
    	}
    	popupHelper.show(contentEdit, imageResId, msgResId);
    }

    /**
     * 清空选项
     */
    final void clearSelection()
    {
        // Resets the screen to nothing selected: every option is deselected, the text box is
        // hidden, commit is disabled and the keyboard is closed.
        for (View view : (Iterable<View>) optionViews) {
            view.setSelected(false);
        }
        selectedOption = -1;
        contentEdit.setVisibility(View.GONE);
        rightText.setEnabled(false);

        // 清除焦点并关闭输入法
        contentEdit.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * 向下滚动到评论框
     */
    final void scrollToInputDelayed()
    {
        // The scroll runs in ScrollToBottomRunnable, posted on the scroll view's queue 100 ms
        // later.
        scrollView.postDelayed(new ScrollToBottomRunnable(this), 100);
    }

    /**
     * 生成各个报道选项
     */
    private void buildOptions()
    {
        LinearLayout layout = (LinearLayout)findViewById(R.id.report_options);
        // The night-mode flag picks the item layout, so options match the current theme.
        boolean night = settings.isNightModeToggled();
        int itemLayout = night ? R.layout.report_item_night : R.layout.report_item;
        List<ReportOption> options = null;
        // Stored lists come from settings per type; any other type leaves options null and falls
        // through to the defaults below.
        switch (reportType) {
        case 0:
            options = settings.getReportOptions();
            break;
        case 1:
            options = settings.getReportUserOptions();
            break;
        default:
            break;
        }
        if (options == null) {
            options = new ArrayList<ReportOption>();
        }
        // An empty or missing list is filled from resource arrays paired by index; the count comes
        // from names, so values must be at least as long (3 names need 3 values).
        if (options.isEmpty()) {
            // 设备上没有则载入默认设置
            int array_id_names = R.array.report_names;
            int array_id_values = R.array.report_values;
            // Only type 1 uses the user arrays; every other type uses the item arrays.
            if (reportType == 1) {
                array_id_names = R.array.report_user_names;
                array_id_values = R.array.report_user_values;
            }
            String[] names = getResources().getStringArray(array_id_names);
            int[] values = getResources().getIntArray(array_id_values);
            int count = names.length;
            for (int i = 0; i < count; i++) {
                ReportOption option = new ReportOption();
                option.text = names[i];
                option.type = values[i];
                options.add(option);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        TextView textView;
        for (ReportOption option : options)
        {
            View view = inflater.inflate(itemLayout, null, false);
            textView = (TextView)view.findViewById(R.id.option_text);
            optionViews.add(view);
            textView.setText(option.text);
            // The tag carries option.type for the shared click listener; the visible text is only
            // for display.
            view.setTag(option.type);
            view.setOnClickListener(optionClickListener);
            layout.addView(view);
        }
    }

    /**
     * 提交表单
     */
    final void submitReport()
    {
        // A repeat tap while a report is in flight is ignored.
        if (submitting)
            return;
        submitting = true;
        if (selectedOption < 0)
        {
             ViewUtils.showToast(this, R.string.toast_report_no_type);
             submitting = false;
        }
        else
        {
            String content = null;
            // Only option 0 needs free text; for any other option content stays null and is sent
            // as null.
            if (selectedOption == 0)
            {
                 content = contentEdit.getText().toString();
                 if (StringUtils.isEmpty(content))
                 {
                     ViewUtils.showToast(this, R.string.toast_report_no_content);
                     submitting = false;
                     return;
                 }
            }

            ProgressDialog dialog = AppUtil.createProgressDialog(this, settings.isNightModeToggled());
            dialog.setMessage(getString(R.string.info_is_committing_report));
            // The dialog cannot be dismissed by the user, so it stays until handleMessage
            // dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // A weak reference lets the dialog go away with the window without this field holding
            // it.
            progressDialogRef = new WeakReference(dialog);

            // Type 0 sends itemId and sourceId; type 1 sends userId; both report to
            // reportCallback.
            switch (reportType) {
            case 0:
                new ReportGroupTask(this, reportCallback, selectedOption,
                        content, itemId, sourceId).start();
                break;
            case 1:
                new ReportUserTask(this, reportCallback, selectedOption,
                        content, userId).start();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.report_activity;
    }

    @Override
    protected int getWindowBgColor()
    {
        return R.color.report_activity_bg;
    }

    @Override
    protected int getWindowBgColorNight()
    {
        return R.color.report_activity_bg_night;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        settings = ArticleAppData.getAppData();
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        contentEdit = (EditText)findViewById(R.id.content);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);

        // 标题栏
        titleText.setText(R.string.title_report);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.label_commit);
        rightText.setOnClickListener(commitClickListener);
        // Commit starts disabled; clearSelection also disables it whenever the selection is reset.
        rightText.setEnabled(false);

        // 检查参数
        Intent intent = getIntent();
        if(intent == null)
        {
            finish();
            return;
        }
        // Missing extras default to type 0 and id 0; a 0 id then fails the check below.
        reportType = intent.getIntExtra("report_type", 0);
        userId = intent.getLongExtra("user_id", 0);
        itemId = intent.getLongExtra("item_id", 0L);
        if (reportType == 0) {
            // sourceId is taken from the stored detail report text only for item reports. It is
            // then cleared for every type, so each stored value is used at most once.
            sourceId = settings.getDetailReportText();
        }
        if (reportType == 1) {
            titleText.setText(R.string.title_report_user);
        }
        settings.setDetailReportText(null);
        // An item report with itemId 0 or less, or a user report with userId 0 or less, finishes
        // before any options are built.
        if ((reportType == 0 && itemId <= 0)
                || (reportType == 1 && userId <= 0)) {
            finish();
            return;
        }

        contentEdit.addTextChangedListener(new ReportTextWatcher(this));
        contentEdit.setOnClickListener(new ReportUpdateClickListener(this));

        buildOptions();
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after the activity stops being active are ignored.
        if (!isActive())
            return;
        submitting = false;
        int msgResId = 0;
        int imageResId = 0;
        boolean night = settings.isNightModeToggled();
        // 1034 means the report succeeded and 1035 that it failed. Any other code shows no popup
        // but still dismisses the dialog and finishes.
        switch (msg.what) {
            case 1034: //report ok
                imageResId = ThemeUtils.getThemeResource(R.drawable.ic_toast_post_ok, night);
                msgResId = R.string.toast_report_ok;
                break;
            case 1035: //report fail
                imageResId = ThemeUtils.getThemeResource(R.drawable.ic_toast_post_fail, night);
                msgResId = R.string.toast_report_fail;
                break;
            default:
                break;
        }

        if (msgResId > 0) {
        	showPopup(imageResId, msgResId);
        }

		if (progressDialogRef != null) {
			ProgressDialog progressDialog = (ProgressDialog) progressDialogRef.get();
			if ((progressDialog != null) && (progressDialog.isShowing())) {
				progressDialog.dismiss();
			}
		}

        // The screen closes after every handled result, success or failure.
        finish();
    }

	@Override
	protected void onDestroy() {
		// The popup helper is released before the base teardown, and the field is cleared so it is
		// not used again.
		if (popupHelper != null) {
			popupHelper.release();
			popupHelper = null;
		}
		super.onDestroy();
	}
}
