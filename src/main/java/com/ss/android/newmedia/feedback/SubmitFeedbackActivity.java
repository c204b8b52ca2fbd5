package com.ss.android.newmedia.feedback;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Writing a message to support: the text, a way to contact the user, and optionally a picture
 * from the gallery or the camera. Sending happens off the main thread; on success the screen
 * closes with RESULT_OK, on failure the user is told and may send again.
 *
 * <p>Extra: "key_appkey" the app's key.
 */
public class SubmitFeedbackActivity extends BaseActivity {
    static final String POST_URL = "https://feedback.example/feedback/1/post_message/";
    static final int REQUEST_CAPTURE = 1002;
    static final int REQUEST_GALLERY = 1003;
    static final int MSG_SEND = 10007;
    static final int MSG_SENT = 10001;
    static final int MSG_SEND_FAILED = 10002;

    String appKey;
    EditText inputView;
    EditText contactView;
    ImageView imageButton;
    View progressView;
    View submitButton;
    /**
     * The picture to send, or null; ImageUploadThread rewrites it into imageDir/imageName.
     */
    String imagePath;
    String imageDir;
    String imageName = "feedback_upload.jpg";
    String captureFileName = "feedback_capture.jpg";
    boolean submitting;

    final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onMessage(msg);
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_feedback_activity);
        appKey = getIntent().getStringExtra("key_appkey");
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        imageDir = new File(dir, "feedback").getPath();

        inputView = (EditText) findViewById(R.id.input);
        contactView = (EditText) findViewById(R.id.contact);
        imageButton = (ImageView) findViewById(R.id.image_btn);
        progressView = findViewById(R.id.progress);
        submitButton = findViewById(R.id.confirm_btn);
        progressView.setVisibility(View.GONE);
        contactView.setText(BaseAppData.getAppData().getContactInfo());
        findViewById(R.id.back).setOnClickListener(new CancelClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });
        handler.postDelayed(new ShowKeyboardRunnable(this), 200L);
    }

    void choosePhoto() {
        new AlertDialog.Builder(this)
                .setItems(R.array.account_avatar_type, new PhotoChoiceListener(this))
                .show();
    }

    void cancel() {
        finish();
    }

    void submit() {
        if (submitting) {
            return;
        }
        String text = inputView.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            ViewUtils.showToast(this, R.string.ss_error_empty_content);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ViewUtils.showToast(this, R.string.ss_error_no_connections);
            return;
        }
        String contact = contactView.getText().toString().trim();
        BaseAppData.getAppData().setContactInfo(contact);
        submitting = true;
        submitButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(imagePath)) {
            new ImageUploadThread(this, text, contact).start();
        } else {
            FeedbackPayload payload = new FeedbackPayload();
            payload.appKey = appKey;
            payload.text = text;
            payload.contact = contact;
            Message msg = handler.obtainMessage(MSG_SEND);
            msg.obj = payload;
            handler.sendMessage(msg);
        }
    }

    /**
     * Lets the user send again after a failure.
     */
    void resetSubmitState() {
        submitButton.setEnabled(true);
        progressView.setVisibility(View.GONE);
    }

    void onMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        if (msg.what == MSG_SEND && msg.obj instanceof FeedbackPayload) {
            final FeedbackPayload payload = (FeedbackPayload) msg.obj;
            new Thread("SubmitFeedback") {
                @Override
                public void run() {
                    handler.sendEmptyMessage(post(payload) ? MSG_SENT : MSG_SEND_FAILED);
                }
            }.start();
        } else if (msg.what == MSG_SENT) {
            submitting = false;
            ViewUtils.showToast(this, R.string.ss_send_success);
            setResult(RESULT_OK);
            finish();
        } else if (msg.what == MSG_SEND_FAILED) {
            progressView.setVisibility(View.GONE);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.ss_send_fail_network_error)
                    .setPositiveButton(R.string.label_confirm, new ConfirmDialogListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    // Runs on a worker thread; true when the server took the message.
    boolean post(FeedbackPayload payload) {
        try {
            String response;
            if (!StringUtils.isEmpty(payload.imageUrl) && new File(payload.imageUrl).isFile()) {
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("appkey", payload.appKey != null ? payload.appKey : "");
                fields.put("content", payload.text);
                fields.put("contact", payload.contact != null ? payload.contact : "");
                response = NetworkUtils.postFileWithFields(-1, POST_URL, "image", payload.imageUrl, fields, null);
            } else {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("appkey", payload.appKey != null ? payload.appKey : ""));
                params.add(new BasicNameValuePair("content", payload.text));
                params.add(new BasicNameValuePair("contact", payload.contact != null ? payload.contact : ""));
                response = NetworkUtils.postForm(-1, POST_URL, params);
            }
            return !StringUtils.isEmpty(response)
                    && "success".equals(new JSONObject(response).optString("message"));
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_GALLERY && data != null) {
            path = AppUtil.getFilePathFromUri(this, data.getData());
        } else if (requestCode == REQUEST_CAPTURE) {
            path = imageDir + "/" + captureFileName;
        }
        if (StringUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        imagePath = path;
        Bitmap thumbnail = BitmapUtils.decodeBitmap(path, 200);
        if (thumbnail != null) {
            imageButton.setImageBitmap(thumbnail);
        }
    }
}
