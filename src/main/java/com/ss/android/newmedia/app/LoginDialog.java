package com.ss.android.newmedia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.AccountActivity;
import com.ss.android.sdk.app.SpipeData;

/**
 * Asks the user to log in again (when an account's session ended, or to use a feature that needs
 * one): shows the account's avatar and name, a title and a message, and a button that opens the
 * account screen.
 */
public class LoginDialog extends Dialog implements DialogInterface.OnDismissListener {
    final Activity activity;
    final PathResolver storage;
    private LoginHelper helper;
    private String title;
    private String content;
    private ImageView avatarView;
    private TextView nameView;
    private TextView titleView;
    private TextView contentView;

    public LoginDialog(Activity activity, PathResolver storage) {
        super(activity);
        this.activity = activity;
        this.storage = storage;
    }

    public void setHelper(LoginHelper helper) {
        this.helper = helper;
    }

    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
        bindText();
    }

    /**
     * Fills the dialog with the current account, loading its avatar.
     */
    public void load() {
        if (avatarView == null) {
            return;
        }
        SpipeData account = SpipeData.getInstance();
        String name = account.getUserName();
        nameView.setText(name);
        nameView.setVisibility(StringUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        String avatar = account.getAvatarUrl();
        if (helper != null && !StringUtils.isEmpty(avatar)) {
            avatarView.setVisibility(View.VISIBLE);
            helper.displayAvatar(avatarView, avatar);
        } else {
            avatarView.setVisibility(View.GONE);
        }
        bindText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        int padding = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        avatarView = new ImageView(getContext());
        int size = LoginHelper.avatarSize(activity);
        root.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        nameView = new TextView(getContext());
        nameView.setGravity(Gravity.CENTER);
        root.addView(nameView, wrap());
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(titleView, wrap());
        contentView = new TextView(getContext());
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView, wrap());

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        Button cancel = new Button(getContext());
        cancel.setText(R.string.label_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Button login = new Button(getContext());
        login.setText(R.string.label_confirm);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivity(new Intent(activity, AccountActivity.class));
            }
        });
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancel, half);
        buttons.addView(login, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        load();
    }

    /**
     * Stops the avatar loading once the dialog is gone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (helper != null) {
            helper.pause();
        }
    }

    @Override
    public void show() {
        super.show();
        if (helper != null) {
            helper.resume();
        }
    }

    private void bindText() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    private LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
