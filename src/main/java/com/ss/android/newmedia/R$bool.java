/*
 * Each field holds the integer id of a boolean resource, which code reads through the platform's
 * resource lookup. The value returned can differ with the device configuration the resource is
 * defined for. As compile-time constants, the ids are copied into every class that reads them.
 */
package com.ss.android.newmedia;

public final class R$bool {
    /**
     * Unlike the other resource classes, these 17 fields are not in name order. Their values rise
     * by exactly one per line, from 2131230720 to 2131230736.
     */
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230720;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230721;
    public static final int abc_split_action_bar_is_narrow = 2131230722;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230723;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230724;
    public static final int abc_config_actionMenuItemAllCaps = 2131230725;
    public static final int enable_recommend_upon_auth = 2131230726;
    public static final int account2_show_layout_avatar = 2131230727;
    public static final int account2_show_layout_name = 2131230728;
    public static final int account2_show_layout_desc = 2131230729;
    public static final int account2_avatar_make_circular = 2131230730;
    public static final int account2_allow_night_mode = 2131230731;
    public static final int feedback_avatar_make_circular = 2131230732;
    public static final int feedback_use_really_night_mode = 2131230733;
    public static final int comment_adapter2_register_content_click_event = 2131230734;
    public static final int daily_sign_dialog_style = 2131230735;
    public static final int comment_adapter2_show_last_hot_cell_divider = 2131230736;
}
