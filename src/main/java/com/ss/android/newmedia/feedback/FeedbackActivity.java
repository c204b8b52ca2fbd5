package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.ApiEndpoints;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.FullImageDialog;
import com.ss.android.sdk.activity.BrowserFragment;

/**
 * The feedback screen: one tab with the user's conversation with support (FeedbackFragment), one
 * with the common questions (a web page), and a bar that opens SubmitFeedbackActivity to write.
 *
 * <p>Extras: "key_appkey" the app's key, "tab_name" 2 to open on the questions, "anchor" the
 * question to scroll to.
 */
public class FeedbackActivity extends BaseActivity {
    static final int TAB_MY = 1;
    static final int TAB_QUESTIONS = 2;
    static final int REQUEST_SUBMIT = 1001;

    String appKey;
    private FeedbackFragment myFragment;
    private Fragment questionsFragment;
    private TextView myTab;
    private TextView questionsTab;

    /**
     * Checks in the background whether support has replied: the handler gets what 10 with a
     * FeedbackRequest whose items are the messages newer than the ones seen, or what 11.
     */
    public static void launch(Context context, String appKey, Handler handler) {
        if (context == null || handler == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest(appKey, 0L, 0L, -1, 0L, 2);
        new FeedbackLoadThread(handler, context, request).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        Intent intent = getIntent();
        appKey = intent.getStringExtra("key_appkey");
        int tab = intent.getIntExtra("tab_name", TAB_MY);
        String anchor = intent.getStringExtra("anchor");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent submit = new Intent(FeedbackActivity.this, SubmitFeedbackActivity.class);
                submit.putExtra("key_appkey", appKey);
                startActivityForResult(submit, REQUEST_SUBMIT);
            }
        });

        ViewGroup tabs = (ViewGroup) findViewById(R.id.feedback_tab_layout);
        myTab = addTab(tabs, R.string.feedback_tab_my, TAB_MY);
        questionsTab = addTab(tabs, R.string.feedback_tab_other, TAB_QUESTIONS);

        if (savedInstanceState != null) {
            myFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag("feedback_my");
            questionsFragment = getSupportFragmentManager().findFragmentByTag("feedback_questions");
        }
        if (myFragment == null || questionsFragment == null) {
            myFragment = new FeedbackFragment();
            Bundle myArgs = new Bundle();
            myArgs.putString("key_appkey", appKey);
            myFragment.setArguments(myArgs);

            questionsFragment = new BrowserFragment();
            Bundle questionArgs = new Bundle();
            String url = ApiEndpoints.FAQ_URL;
            if (!StringUtils.isEmpty(anchor)) {
                url = url + "#" + anchor;
            }
            questionArgs.putString("bundle_url", url);
            questionsFragment.setArguments(questionArgs);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.realtabcontent, myFragment, "feedback_my")
                    .add(R.id.realtabcontent, questionsFragment, "feedback_questions")
                    .commit();
        }
        selectTab(tab == TAB_QUESTIONS ? TAB_QUESTIONS : TAB_MY);
    }

    private TextView addTab(ViewGroup tabs, int labelRes, final int tab) {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_tab_indicator, tabs, false);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(labelRes);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        tabs.addView(view);
        return title;
    }

    void selectTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tab == TAB_QUESTIONS) {
            transaction.hide(myFragment).show(questionsFragment);
        } else {
            transaction.hide(questionsFragment).show(myFragment);
        }
        transaction.commit();
        myTab.setSelected(tab == TAB_MY);
        questionsTab.setSelected(tab == TAB_QUESTIONS);
    }

    /**
     * A picture in the conversation was tapped: shows it full size, the loaded bitmap first.
     */
    public void onSubmit(String imageUrl, String contact, Bitmap image) {
        if (StringUtils.isEmpty(imageUrl) || isFinishing()) {
            return;
        }
        FullImageDialog dialog = new FullImageDialog(this, new PathResolver(this));
        dialog.addImageWithBitmap(imageUrl, null, image);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUBMIT && resultCode == RESULT_OK) {
            // the sent message shows up when the conversation reloads on resume
            myFragment.markRefresh();
            selectTab(TAB_MY);
        }
    }
}
