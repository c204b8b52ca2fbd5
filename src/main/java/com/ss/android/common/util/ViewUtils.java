package com.ss.android.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

/**
 * View helpers: toasts, dip to pixel conversion, backgrounds that keep the view's padding.
 */
public class ViewUtils {

    public static void showToast(Context context, int resId) {
        if (context != null && resId != 0) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null && !StringUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastText(Context context, String text) {
        showToast(context, text);
    }

    /**
     * Shows the text at the given Gravity (17 is CENTER).
     */
    public static void showToast(Context context, int resId, int gravity) {
        if (context == null || resId == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showToastWithGravity(Context context, int resId, int gravity) {
        showToast(context, resId, gravity);
    }

    public static float dip2Px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static float dipToPx(Context context, float dip) {
        return dip2Px(context, dip);
    }

    public static float dpToPx(Context context, float dip) {
        return dip2Px(context, dip);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets a background resource and puts back the padding that a nine-patch would replace.
     */
    public static void setBackgroundResource(View view, int resId) {
        if (view == null) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void setBackgroundRes(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setViewBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setViewBackgroundRes(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void applyBackgroundResource(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setDrawable(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    /**
     * Sets a color or drawable resource from res as background, keeping the padding.
     */
    public static void setBackgroundColorRes(View view, Resources res, int resId) {
        if (view == null || res == null) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundDrawable(res.getDrawable(resId));
        view.setPadding(left, top, right, bottom);
    }

    public static void applyBackground(View view, Resources res, int resId) {
        setBackgroundColorRes(view, res, resId);
    }

    /**
     * Counts below 10000 as they are, larger ones in units of ten thousand with one decimal
     * ("12345" gives "1.2万").
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }
}
