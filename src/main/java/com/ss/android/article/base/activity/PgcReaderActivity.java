/*
 * Hosts PgcReaderFragment under a title bar reading pgc_reader. startReader passes a "reader_type"
 * extra, and initViews maps it to the fragment's own type argument. An "enter" event under the
 * "readers" tag is logged on the first onResume of each instance.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

public class PgcReaderActivity extends BaseTitleActivity {

    /**
     * context must be an Activity, because it is cast to set the slide-in transition after
     * starting.
     */
    public static void startReader(Context context, int readerType) {
        Intent intent = new Intent(context, PgcReaderActivity.class);
        intent.putExtra("reader_type", readerType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void initViews() {
        super.initViews();
        final Intent intent = getIntent();
        // A missing intent or a missing extra both mean type 1.
        int type = 1;
        if (null != intent) {
           type = intent.getIntExtra("reader_type", 1);
        }
        // map the launch type to the fragment's reader type
        int readerType = 1;
        // Type 1 becomes 0, type 2 keeps the initial 1, and any other value passes through
        // unchanged, so 3 stays 3.
        switch (type) {
            case 1:
                readerType = 0;
                break;
            case 2:
                break;
            default:
                readerType = type;
                break;
        }

        // A re-created activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.profile_friend_fragment) == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("reader_type", readerType);
            PgcReaderFragment fragment = new PgcReaderFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.profile_friend_fragment, fragment);
            transaction.commit();
        }
        titleText.setText(getString(R.string.pgc_reader));
    }

    protected void logEvent(String label) {
        EventLogger.onEvent(this, "readers", label);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_friend_activity;
    }
    /**
     * Cleared on the first onResume, so later resumes of the same instance do not log again.
     */
    boolean firstResume = true;

    @Override
    public void onBackPressed() {
        // When this activity is the task root, the app's launch intent is started after finish so
        // the task is not left empty. Otherwise the screen slides out to the right.
        if (!isFinishing()) {
            Intent mainIntent = null;
            if (isTaskRoot()) {
                mainIntent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (null != mainIntent) {
                startActivity(mainIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            logEvent("enter");
        }
    }
}
