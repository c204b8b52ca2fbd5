package com.ss.android.newmedia.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.ImageView;

import com.ss.android.common.util.AvatarCache;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;

/**
 * Loads the pictures a LoginDialog shows (the account's avatar) through the image cache, and
 * follows the screen's pause, resume and release so no loading outlives it.
 */
public class LoginHelper {
    final Activity activity;
    final LoginDialog dialog;
    private final AvatarLoader avatarLoader;

    public LoginHelper(Activity activity, AvatarCache cache, PathResolver storage, LoginDialog dialog,
            DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.dialog = dialog;
        int size = avatarSize(activity);
        this.avatarLoader = new AvatarLoader(R.drawable.default_round_head, cache, storage, size, false, size / 2, true);
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * The avatar's side in pixels, 64dp.
     */
    static int avatarSize(Activity activity) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                activity.getResources().getDisplayMetrics());
    }

    void displayAvatar(ImageView view, String url) {
        avatarLoader.displayImage(view, url);
    }

    public void pause() {
        avatarLoader.pause();
    }

    public void resume() {
        avatarLoader.resume();
    }

    public void release() {
        avatarLoader.release();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
