/*
 * Dialog built on DetailMoreDialog that puts in its own list of eighteen action labels:
 * forwarding, many share targets, copy, report, night mode and a favorite action.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.R;

public class ShareActionMenu extends DetailMoreDialog {
    public ShareActionMenu(Context context, boolean allowMagazineFavor, DetailMoreActionListener listener) {
        super(context, allowMagazineFavor, true, false, true, listener);
        // ACTION_TEXTS is assigned after the super constructor returns, so anything the base
        // constructor does with it sees the earlier table, not this one.
        ACTION_TEXTS = new int[] {
                R.string.action_forward,
                R.string.action_weixin_share,
                R.string.action_weixin_timeline,
                R.string.action_qq_share,
                R.string.action_weibo_share,
                R.string.action_qzone_share,
                R.string.action_tecent_share,
                R.string.action_renren_share,
                R.string.action_kaixin_share,
                R.string.action_message_share,
                R.string.action_mail_share,
                R.string.action_twitter_share,
                R.string.action_facebook_share,
                R.string.action_system_share,
                R.string.action_copy,
                R.string.action_report,
                R.string.action_night_mode,
                R.string.action_mz_favor};
    }

}
