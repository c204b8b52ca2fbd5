package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;

/**
 * Asks for the characters of a captcha image the server sent (base64 encoded). Confirm hands the
 * entry and the captcha type to the callback; "change captcha" asks the callback for a new image.
 * The same dialog is reused for a new image and an error message.
 */
public class CaptchaDialog extends DialogFragment {
    ActionCallback callback;
    int captchaType;
    String captcha;
    String errorMessage;
    ImageView captchaImage;
    EditText captchaInput;
    View errorIcon;
    TextView errorText;

    public static CaptchaDialog newInstance(String captcha, int captchaType, ActionCallback callback) {
        CaptchaDialog dialog = new CaptchaDialog();
        dialog.captcha = captcha;
        dialog.captchaType = captchaType;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.input_captcha_dialog, null);
        captchaImage = (ImageView) view.findViewById(R.id.captcha);
        captchaInput = (EditText) view.findViewById(R.id.captcha_edit);
        errorIcon = view.findViewById(R.id.error);
        errorText = (TextView) view.findViewById(R.id.error_info);
        bindCaptcha();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.input_captcha_title);
        builder.setView(view);
        // The buttons get their own click listeners in onStart, so a tap does not close the dialog.
        builder.setPositiveButton(R.string.ss_confirm, null);
        builder.setNegativeButton(R.string.change_captcha, null);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CaptchaConfirmClickListener(this));
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CancelClickListener(this));
        }
    }

    /** Shows a new captcha image; a non-empty message is shown as the error for the last entry. */
    public void updateCaptcha(String captcha, String errorMessage) {
        if (!TextUtils.isEmpty(captcha)) {
            this.captcha = captcha;
        }
        this.errorMessage = errorMessage;
        bindCaptcha();
    }

    void bindCaptcha() {
        if (captchaImage == null) {
            return;
        }
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(captcha)) {
            try {
                byte[] bytes = Base64.decode(captcha, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                bitmap = null;
            }
        }
        captchaImage.setImageBitmap(bitmap);
        captchaInput.setText("");
        boolean hasError = !TextUtils.isEmpty(errorMessage);
        errorIcon.setVisibility(hasError ? View.VISIBLE : View.GONE);
        errorText.setVisibility(hasError ? View.VISIBLE : View.GONE);
        errorText.setText(hasError ? errorMessage : "");
    }
}
