/*
 * Assigns each layout name a fixed int value as a public static final field, with no methods or
 * other state. Each field is a compile-time constant, so its number is copied into the classes
 * that read it, and a changed value reaches them only after they are recompiled. Here, unlike in
 * R$id, line order and numeric order agree: each value is larger than the one above it. The first
 * value is 2130903040 and the last is 2130903359.
 */
package com.ss.android.newmedia;

public final class R$layout {
    /**
     * The twenty-four abc_* fields take the consecutive values 2130903040 to 2130903063 in line
     * order. action_item continues the run at 2130903064.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_screen = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int action_item = 2130903064;
    /**
     * The first gap in this class comes here: action_item is 2130903064 and this field is
     * 2130903066. No field can be reached from another by a fixed offset.
     */
    public static final int alert_image_dlg = 2130903066;
    public static final int alert_notify_dialog = 2130903067;
    public static final int bind_app_fragment = 2130903074;
    public static final int browser_activity = 2130903076;
    public static final int browser_fragment = 2130903077;
    public static final int browser_title_bar = 2130903078;
    public static final int comment_hint = 2130903091;
    public static final int daily_sign_dialog = 2130903092;
    /**
     * Past daily_sign_dialog, at 2130903092, the values jump to 2130903117. Later gaps are just as
     * uneven, such as 2130903141 to 2130903199 and 2130903293 to 2130903341.
     */
    public static final int empty_activity = 2130903117;
    public static final int feedback_activity = 2130903127;
    public static final int feedback_item = 2130903128;
    public static final int feedback_tab_indicator = 2130903129;
    public static final int feedback_title_bar = 2130903130;
    public static final int fragment_activity = 2130903133;
    public static final int full_image_dlg = 2130903134;
    public static final int full_image_page = 2130903135;
    public static final int guide_page = 2130903136;
    public static final int guide_page_item = 2130903137;
    public static final int item_as_banner = 2130903140;
    public static final int item_for_recommend_list = 2130903141;
    public static final int my_feedback_fragment = 2130903199;
    public static final int notification_text = 2130903200;
    public static final int popup_toast = 2130903207;
    public static final int pull_to_refresh_header = 2130903217;
    public static final int pull_to_refresh_header_horizontal = 2130903218;
    public static final int pull_to_refresh_header_vertical = 2130903219;
    public static final int quickaction = 2130903220;
    public static final int recommend_activity = 2130903221;
    public static final int recommend_fragment = 2130903222;
    public static final int recommend_header = 2130903223;
    public static final int recommend_tail = 2130903224;
    public static final int repost_activity = 2130903230;
    public static final int slide_hint = 2130903233;
    public static final int slidingmenumain = 2130903234;
    public static final int social_profile_fragment = 2130903241;
    public static final int splash_activity = 2130903243;
    /**
     * The ss_* layouts run without a break from 2130903244 to 2130903273. ss_spipe_view then
     * follows at 2130903275.
     */
    public static final int ss_account_fragment = 2130903244;
    public static final int ss_account_fragment2 = 2130903245;
    public static final int ss_account_item = 2130903246;
    public static final int ss_account_item2 = 2130903247;
    public static final int ss_account_item_center = 2130903248;
    public static final int ss_account_item_end = 2130903249;
    public static final int ss_account_item_head = 2130903250;
    public static final int ss_account_item_sole = 2130903251;
    public static final int ss_auth_activity = 2130903252;
    public static final int ss_authorize_activity = 2130903253;
    public static final int ss_comment_activity = 2130903254;
    public static final int ss_comment_dialog = 2130903255;
    public static final int ss_comment_dlg_title = 2130903256;
    public static final int ss_comment_footer = 2130903257;
    public static final int ss_comment_section = 2130903258;
    public static final int ss_comment_section_footer = 2130903259;
    public static final int ss_comment_triple_section = 2130903260;
    public static final int ss_detail_activity = 2130903261;
    public static final int ss_detail_page = 2130903262;
    public static final int ss_detail_summary = 2130903263;
    public static final int ss_digg_anim = 2130903264;
    public static final int ss_login_fragment = 2130903265;
    public static final int ss_modify_userdesc = 2130903266;
    public static final int ss_modify_username = 2130903267;
    public static final int ss_new_comment_footer = 2130903268;
    public static final int ss_new_comment_row = 2130903269;
    public static final int ss_option_item = 2130903270;
    public static final int ss_platform_item = 2130903271;
    public static final int ss_platform_item2 = 2130903272;
    public static final int ss_platform_item3 = 2130903273;
    public static final int ss_spipe_view = 2130903275;
    public static final int ssl_notification_progress = 2130903276;
    public static final int submit_feedback_activity = 2130903279;
    public static final int support_simple_spinner_dropdown_item = 2130903283;
    public static final int tab_activity = 2130903284;
    public static final int tab_indicator = 2130903285;
    public static final int tiled_share_dlg = 2130903287;
    public static final int title_bar = 2130903288;
    public static final int tool_bar_comment = 2130903290;
    public static final int umeng_common_download_notification = 2130903293;
    public static final int update_activity = 2130903341;
    /**
     * This field holds 2130903359, the largest value in this class.
     */
    public static final int why_page_item = 2130903359;
}
