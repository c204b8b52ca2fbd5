package com.ss.android.sdk.model;

import com.ss.android.newmedia.R;

/**
 * A sign-in or sharing platform (mobile, weibo, qzone...) and the user's state on it: whether an
 * account is bound, the bound account's name and avatar, and the share selections. The shared
 * instances below are the ones SpipeData keeps; SessionTask also makes throwaway ones to carry a
 * server reply.
 */
public class Platform {
    /** Mobile-number login: it signs in but is never offered for sharing. */
    public static final Platform MOBILE = new Platform("mobile", R.string.ss_pname_mobile,
            R.drawable.platform_approve_mobile);
    public static final Platform LOGIN_ONLY = MOBILE;
    /** Offered for sharing only, never in the list of accounts to bind. */
    public static final Platform SHARE_ONLY = new Platform("qzone_sns", R.string.ss_pname_qzone,
            R.drawable.ic_qq_login);
    public static final Platform BINDABLE_FIRST = new Platform("sina_weibo", R.string.ss_pname_weibo,
            R.drawable.ic_weibo_login);
    public static final Platform BINDABLE_SECOND = new Platform("qq_weibo", R.string.ss_pname_tencent,
            R.drawable.ic_tencent_login);
    public static final Platform BINDABLE_THIRD = new Platform("renren_sns", R.string.ss_pname_renren,
            R.drawable.ic_renren_login);
    public static final Platform BINDABLE_FOURTH = new Platform("kaixin_sns", R.string.ss_pname_kaixin,
            R.drawable.kaixin_popover);

    private static final Platform[] ALL = {
        MOBILE, SHARE_ONLY, BINDABLE_FIRST, BINDABLE_SECOND, BINDABLE_THIRD, BINDABLE_FOURTH
    };

    /** The name the server and intents use, e.g. "sina_weibo". */
    public final String key;
    public final int nameResId;
    public final int iconResId;

    /** The user has an account bound on this platform. */
    public boolean bound;
    /** Chosen for sharing. */
    public boolean selected;
    /** Chosen for publishing (the second, multi-select choice). */
    public boolean publishSelected;
    /** The share-info recommendation was already fetched once. */
    public boolean showed;
    /** No recommendation bar is offered when authorizing this platform. */
    public boolean noRecommend;
    /** When the expiry alert was last recorded; -1 when none is. */
    public long expireTime = -1;

    public String platformScreenName;
    public String profileImageUrl;
    public String platformUid;
    /** When the bound account's token expires, in ms; 0 when unknown. */
    public long profileExpireTime;

    public Platform(String key, int nameResId, int iconResId) {
        this.key = key;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }

    /** The shared instance with that key, or null. */
    public static Platform getByName(String key) {
        if (key == null) {
            return null;
        }
        for (Platform platform : ALL) {
            if (platform.key.equals(key)) {
                return platform;
            }
        }
        return null;
    }
}
