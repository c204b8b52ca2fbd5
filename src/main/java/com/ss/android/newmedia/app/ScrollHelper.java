package com.ss.android.newmedia.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short toast-like message with an optional icon, shown in a popup over the middle of a view of
 * the screen and taken away after two seconds, or when the screen releases it.
 */
public class ScrollHelper {
    static final long SHOW_TIME = 2000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private PopupWindow popup;
    private ImageView iconView;
    private TextView textView;

    public ScrollHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the text of textResId with the icon iconResId (0 for none) over anchor.
     */
    public void show(View anchor, int iconResId, int textResId) {
        showToast(anchor, iconResId, textResId != 0 ? context.getString(textResId) : null);
    }

    public void showToast(View anchor, int iconResId, String text) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        ensurePopup();
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        textView.setText(text);
        textView.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
        handler.removeCallbacks(dismissTask);
        try {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            handler.postDelayed(dismissTask, SHOW_TIME);
        } catch (Exception e) {
            // the anchor's window is going away
        }
    }

    public void release() {
        handler.removeCallbacks(dismissTask);
        dismiss();
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
            }
        }
    }

    private void ensurePopup() {
        if (popup != null) {
            return;
        }
        int padding = dp(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(dp(6));
        layout.setBackgroundDrawable(background);

        iconView = new ImageView(context);
        layout.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        layout.addView(textView, textParams);

        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setTouchable(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
