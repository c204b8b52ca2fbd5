/*
 * Holds 320 int constants, each a layout resource ID in the Android packed format 0xPPTTEEEE, and
 * computes nothing at run time. Every value here is 0x7f03 followed by a 16-bit entry index, with
 * 0x7f as the package byte and 0x03 shared by the whole class. The names are listed in ASCII order
 * and the index counts up from 0 in that order, so a value follows from its position. The class
 * has only static constants and an empty constructor, so there is no mutable state and no call
 * order to respect.
 */
package com.ss.android.article.base;

/**
 * Final, so it cannot be subclassed, and every member is static, so a field is read as
 * R$layout.name without an instance. Each field is a constant variable initialised with a literal,
 * and Java copies such values into referencing classes at compile time, so a changed value here
 * reaches those classes only when they are compiled again.
 */
public final class R$layout
{

    /**
     * First entry: 0x7f030000 is 2130903040 in decimal (127 × 16777216 + 3 × 65536), and every
     * later field equals this base plus its zero-based position in the list.
     */
    public static final int abc_action_bar_decor = 0x7f030000;
    /**
     * Each value is exactly one above the one before it, so all 320 values are distinct within
     * this class and can serve together as case labels in one switch; this one is 2130903041.
     */
    public static final int abc_action_bar_decor_include = 0x7f030001;
    public static final int abc_action_bar_decor_overlay = 0x7f030002;
    public static final int abc_action_bar_home = 0x7f030003;
    public static final int abc_action_bar_tab = 0x7f030004;
    public static final int abc_action_bar_tabbar = 0x7f030005;
    public static final int abc_action_bar_title_item = 0x7f030006;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030007;
    public static final int abc_action_menu_item_layout = 0x7f030008;
    public static final int abc_action_menu_layout = 0x7f030009;
    /**
     * Entry 0x0a is 10, the eleventh name, because the low 16 bits hold the zero-based index in
     * hexadecimal, not its decimal digits.
     */
    public static final int abc_action_mode_bar = 0x7f03000a;
    public static final int abc_action_mode_close_item = 0x7f03000b;
    public static final int abc_activity_chooser_view = 0x7f03000c;
    public static final int abc_activity_chooser_view_include = 0x7f03000d;
    public static final int abc_activity_chooser_view_list_item = 0x7f03000e;
    /**
     * Entry 0x0f is 15, and the next line rolls over to 0x10, which is 16, so the count carries
     * across the hex digit boundary with no gap.
     */
    public static final int abc_expanded_menu_layout = 0x7f03000f;
    public static final int abc_list_menu_item_checkbox = 0x7f030010;
    public static final int abc_list_menu_item_icon = 0x7f030011;
    public static final int abc_list_menu_item_layout = 0x7f030012;
    public static final int abc_list_menu_item_radio = 0x7f030013;
    public static final int abc_popup_menu_item_layout = 0x7f030014;
    /**
     * Entry 0x15 = 21; "screen" sorts before "search" on the line after it because 'c' comes
     * before 'e'.
     */
    public static final int abc_screen = 0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
    public static final int abc_search_view = 0x7f030017;
    /**
     * Entry 0x18 = 24 comes after the whole abc_ run because 'b' sorts before 'c' in ASCII, so
     * position is set by plain name order, not by grouping on prefixes.
     */
    public static final int action_item = 0x7f030018;
    public static final int addr_edit_dialog = 0x7f030019;
    public static final int alert_image_dlg = 0x7f03001a;
    public static final int alert_notify_dialog = 0x7f03001b;
    public static final int article_appwidget = 0x7f03001c;
    public static final int article_appwidget_list = 0x7f03001d;
    public static final int article_appwidget_row = 0x7f03001e;
    /**
     * Entry 0x1f = 31 sorts after the two article_appwidget names because 'a' comes before 'l'.
     */
    public static final int article_list = 0x7f03001f;
    public static final int article_widget91 = 0x7f030020;
    public static final int auth_introduction = 0x7f030021;
    public static final int bind_app_fragment = 0x7f030022;
    public static final int bind_fragment = 0x7f030023;
    public static final int browser_activity = 0x7f030024;
    public static final int browser_fragment = 0x7f030025;
    public static final int browser_title_bar = 0x7f030026;
    public static final int category_edit_activity = 0x7f030027;
    public static final int category_edit_item = 0x7f030028;
    public static final int category_fragment = 0x7f030029;
    public static final int category_item = 0x7f03002a;
    public static final int category_list_header = 0x7f03002b;
    /**
     * Sits after category_list_header because the underscore (0x5F) sorts before every lowercase
     * letter (0x61 to 0x7A); its entry is 0x2c = 44.
     */
    public static final int categoryscrolllayout = 0x7f03002c;
    public static final int city_category_list_tip = 0x7f03002d;
    public static final int city_item_content = 0x7f03002e;
    public static final int city_item_section = 0x7f03002f;
    public static final int city_list_activity = 0x7f030030;
    public static final int city_list_fragment = 0x7f030031;
    public static final int comment_empty_view = 0x7f030032;
    public static final int comment_hint = 0x7f030033;
    public static final int daily_sign_dialog = 0x7f030034;
    public static final int default_name_dialog = 0x7f030035;
    public static final int detail_activity = 0x7f030036;
    public static final int detail_info_action = 0x7f030037;
    public static final int detail_info_related = 0x7f030038;
    public static final int detail_listview = 0x7f030039;
    public static final int detail_loading_dlg = 0x7f03003a;
    public static final int detail_more_dialog = 0x7f03003b;
    public static final int detail_more_item = 0x7f03003c;
    public static final int detail_more_pager_adapter = 0x7f03003d;
    public static final int detail_more_title_dialog = 0x7f03003e;
    public static final int detail_more_title_item = 0x7f03003f;
    public static final int detail_more_title_option = 0x7f030040;
    public static final int detail_more_title_seekbar = 0x7f030041;
    public static final int detail_more_title_switch = 0x7f030042;
    public static final int detail_page = 0x7f030043;
    public static final int detail_title_bar = 0x7f030044;
    public static final int detail_webview = 0x7f030045;
    public static final int digg_activity_layout = 0x7f030046;
    public static final int digg_fragment = 0x7f030047;
    public static final int digg_list_item = 0x7f030048;
    public static final int dislike_dialog = 0x7f030049;
    /**
     * The night variant gets its own ID, 0x4a = 74, right after the plain name's 0x49 = 73,
     * because a name that extends another with a suffix sorts directly after it.
     */
    public static final int dislike_dialog_night = 0x7f03004a;
    public static final int dislike_tip_dlg = 0x7f03004b;
    public static final int edit_profile_activity = 0x7f03004c;
    public static final int empty_activity = 0x7f03004d;
    public static final int essay_image_detail_header = 0x7f03004e;
    public static final int essay_image_list_item = 0x7f03004f;
    public static final int essay_list_fragment = 0x7f030050;
    /**
     * Entry 0x51 = 81 comes after essay_list_fragment because '_' in that name sorts before the
     * 'i' here.
     */
    public static final int essayimage_detail_activity = 0x7f030051;
    public static final int favor_user_list_item = 0x7f030052;
    public static final int favor_users_activity = 0x7f030053;
    public static final int favorite_activity = 0x7f030054;
    public static final int favorite_article_fragment = 0x7f030055;
    public static final int favorite_image_fragment = 0x7f030056;
    public static final int feedback_activity = 0x7f030057;
    public static final int feedback_item = 0x7f030058;
    public static final int feedback_tab_indicator = 0x7f030059;
    public static final int feedback_title_bar = 0x7f03005a;
    public static final int flow_cell = 0x7f03005b;
    public static final int flow_pipe = 0x7f03005c;
    /**
     * Entry 0x5d = 93, so this is the 94th name and its decimal value is 2130903040 + 93 =
     * 2130903133.
     */
    public static final int fragment_activity = 0x7f03005d;
    public static final int full_image_dlg = 0x7f03005e;
    public static final int full_image_page = 0x7f03005f;
    public static final int guide_page = 0x7f030060;
    public static final int guide_page_item = 0x7f030061;
    public static final int hotword_item = 0x7f030062;
    public static final int input_captcha_dialog = 0x7f030063;
    public static final int item_as_banner = 0x7f030064;
    public static final int item_for_recommend_list = 0x7f030065;
    public static final int left_drawer_fragment = 0x7f030066;
    public static final int list_ad_item = 0x7f030067;
    public static final int list_appad_item = 0x7f030068;
    public static final int list_appad_item_layout = 0x7f030069;
    /**
     * Digits in a name order like any other ASCII character; here 'v' after "appad_" places this
     * entry, 0x6a = 106, after list_appad_item_layout.
     */
    public static final int list_appad_v18_item = 0x7f03006a;
    public static final int list_footer = 0x7f03006b;
    public static final int list_item = 0x7f03006c;
    public static final int list_item_section = 0x7f03006d;
    public static final int list_login_item = 0x7f03006e;
    public static final int list_user_item = 0x7f03006f;
    public static final int list_user_item_layout = 0x7f030070;
    public static final int login_fragment = 0x7f030071;
    /**
     * Entry 0x72 = 114, found the same way: base 2130903040 plus 114 gives 2130903154.
     */
    public static final int main_layout = 0x7f030072;
    public static final int media_player_activity = 0x7f030073;
    public static final int menu_frame = 0x7f030074;
    public static final int mobile_activity = 0x7f030075;
    public static final int mobile_code_password_fragment = 0x7f030076;
    public static final int mobile_input_fragment = 0x7f030077;
    public static final int mobile_login_fragment = 0x7f030078;
    public static final int mobile_password_fragment = 0x7f030079;
    public static final int munion_actionbar = 0x7f03007a;
    public static final int munion_actionbar_image_item = 0x7f03007b;
    public static final int munion_actionbar_title_edittext = 0x7f03007c;
    public static final int munion_actionbar_view_item = 0x7f03007d;
    public static final int munion_banner_bottom = 0x7f03007e;
    /**
     * The digit '2' (0x32) sorts before '_' (0x5F), which puts this name ahead of the one on the
     * next line; its entry is 0x7f = 127, equal to the package byte only by position.
     */
    public static final int munion_ew2_itaobao = 0x7f03007f;
    public static final int munion_ew2_switch_wall = 0x7f030080;
    public static final int munion_ew_fragment = 0x7f030081;
    public static final int munion_ew_main = 0x7f030082;
    public static final int munion_ew_main_title = 0x7f030083;
    public static final int munion_ew_template_grid = 0x7f030084;
    public static final int munion_ew_template_item_gaigai = 0x7f030085;
    public static final int munion_ew_template_item_waterfall = 0x7f030086;
    public static final int munion_ew_template_list = 0x7f030087;
    public static final int munion_ewall2_common_webview = 0x7f030088;
    public static final int munion_ewall2_main = 0x7f030089;
    public static final int munion_ewall2_middle_view = 0x7f03008a;
    public static final int munion_ewall_container = 0x7f03008b;
    public static final int munion_failed_mask = 0x7f03008c;
    public static final int munion_fav_list_bottom_bar = 0x7f03008d;
    public static final int munion_fav_list_group = 0x7f03008e;
    public static final int munion_fav_list_item = 0x7f03008f;
    public static final int munion_fav_list_view = 0x7f030090;
    public static final int munion_gestured_viewpager = 0x7f030091;
    public static final int munion_goods_detail = 0x7f030092;
    public static final int munion_goods_detail_dialog_item = 0x7f030093;
    public static final int munion_goods_detail_tag_dialog = 0x7f030094;
    public static final int munion_loading_mask = 0x7f030095;
    public static final int munion_lock_pattern = 0x7f030096;
    public static final int munion_my_munion = 0x7f030097;
    public static final int munion_search_page = 0x7f030098;
    public static final int munion_search_suggest_fragment = 0x7f030099;
    public static final int munion_search_suggest_list_footer_view = 0x7f03009a;
    public static final int munion_search_suggest_list_item = 0x7f03009b;
    public static final int munion_tabwidget_indicator = 0x7f03009c;
    public static final int munion_test_main = 0x7f03009d;
    public static final int munion_undo_row = 0x7f03009e;
    public static final int my_feedback_fragment = 0x7f03009f;
    public static final int notification_text = 0x7f0300a0;
    public static final int pgc_activity = 0x7f0300a1;
    public static final int pgc_article_fragment = 0x7f0300a2;
    public static final int pgc_list_header = 0x7f0300a3;
    public static final int pgc_reader_fragment = 0x7f0300a4;
    public static final int player_controller_dlg = 0x7f0300a5;
    public static final int player_controller_dlg_night = 0x7f0300a6;
    public static final int popup_toast = 0x7f0300a7;
    public static final int profile_activity = 0x7f0300a8;
    public static final int profile_friend_activity = 0x7f0300a9;
    public static final int profile_friend_fragment = 0x7f0300aa;
    public static final int profile_friend_invite_activity = 0x7f0300ab;
    public static final int profile_friend_invite_message = 0x7f0300ac;
    public static final int profile_friend_item_section = 0x7f0300ad;
    public static final int profile_friend_user_adapter = 0x7f0300ae;
    public static final int profile_list_header = 0x7f0300af;
    public static final int profile_update_activity = 0x7f0300b0;
    public static final int pull_to_refresh_header = 0x7f0300b1;
    public static final int pull_to_refresh_header_horizontal = 0x7f0300b2;
    /**
     * The bare name and its two suffixed forms take three consecutive entries, 0xb1 to 0xb3 (177
     * to 179), because each suffix begins with '_' and extends the bare name.
     */
    public static final int pull_to_refresh_header_vertical = 0x7f0300b3;
    public static final int quickaction = 0x7f0300b4;
    public static final int recommend_activity = 0x7f0300b5;
    public static final int recommend_fragment = 0x7f0300b6;
    public static final int recommend_header = 0x7f0300b7;
    public static final int recommend_tail = 0x7f0300b8;
    public static final int related_news_item = 0x7f0300b9;
    public static final int report_activity = 0x7f0300ba;
    public static final int report_input_dlg = 0x7f0300bb;
    public static final int report_item = 0x7f0300bc;
    public static final int report_item_night = 0x7f0300bd;
    public static final int repost_activity = 0x7f0300be;
    public static final int search_fragment = 0x7f0300bf;
    public static final int setting_activity = 0x7f0300c0;
    public static final int slide_hint = 0x7f0300c1;
    /**
     * Follows slide_hint because after the shared "slid" the letter 'e' sorts before 'i'; entry
     * 0xc2 = 194.
     */
    public static final int slidingmenumain = 0x7f0300c2;
    public static final int social_action_list_footer = 0x7f0300c3;
    public static final int social_add_fragment = 0x7f0300c4;
    public static final int social_add_friends_list_header = 0x7f0300c5;
    public static final int social_error_page = 0x7f0300c6;
    public static final int social_invite_adapter = 0x7f0300c7;
    public static final int social_list_fragment = 0x7f0300c8;
    public static final int social_profile_fragment = 0x7f0300c9;
    public static final int social_title_bar = 0x7f0300ca;
    public static final int splash_activity = 0x7f0300cb;
    public static final int ss_account_fragment = 0x7f0300cc;
    /**
     * A name that is a prefix of another sorts first, so this follows ss_account_fragment at 0xcd
     * = 205; by the same rule ss_account_item2 precedes ss_account_item_center because '2' sorts
     * before '_'.
     */
    public static final int ss_account_fragment2 = 0x7f0300cd;
    public static final int ss_account_item = 0x7f0300ce;
    public static final int ss_account_item2 = 0x7f0300cf;
    public static final int ss_account_item_center = 0x7f0300d0;
    public static final int ss_account_item_end = 0x7f0300d1;
    public static final int ss_account_item_head = 0x7f0300d2;
    public static final int ss_account_item_sole = 0x7f0300d3;
    public static final int ss_auth_activity = 0x7f0300d4;
    public static final int ss_authorize_activity = 0x7f0300d5;
    public static final int ss_comment_activity = 0x7f0300d6;
    public static final int ss_comment_dialog = 0x7f0300d7;
    public static final int ss_comment_dlg_title = 0x7f0300d8;
    public static final int ss_comment_footer = 0x7f0300d9;
    public static final int ss_comment_section = 0x7f0300da;
    public static final int ss_comment_section_footer = 0x7f0300db;
    public static final int ss_comment_triple_section = 0x7f0300dc;
    public static final int ss_detail_activity = 0x7f0300dd;
    public static final int ss_detail_page = 0x7f0300de;
    public static final int ss_detail_summary = 0x7f0300df;
    public static final int ss_digg_anim = 0x7f0300e0;
    public static final int ss_login_fragment = 0x7f0300e1;
    public static final int ss_modify_userdesc = 0x7f0300e2;
    public static final int ss_modify_username = 0x7f0300e3;
    public static final int ss_new_comment_footer = 0x7f0300e4;
    public static final int ss_new_comment_row = 0x7f0300e5;
    public static final int ss_option_item = 0x7f0300e6;
    public static final int ss_platform_item = 0x7f0300e7;
    public static final int ss_platform_item2 = 0x7f0300e8;
    public static final int ss_platform_item3 = 0x7f0300e9;
    public static final int ss_progress_dialog = 0x7f0300ea;
    public static final int ss_spipe_view = 0x7f0300eb;
    /**
     * Entry 0xec = 236 comes after every ss_ name because '_' sorts before 'l'.
     */
    public static final int ssl_notification_progress = 0x7f0300ec;
    public static final int subcribe_category_item = 0x7f0300ed;
    public static final int subcribe_category_item_night = 0x7f0300ee;
    public static final int submit_feedback_activity = 0x7f0300ef;
    public static final int subscribe_activity = 0x7f0300f0;
    public static final int suggestion_clear_item = 0x7f0300f1;
    public static final int suggestion_item = 0x7f0300f2;
    /**
     * Entry 0xf3 = 243, decimal value 2130903283.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0300f3;
    public static final int tab_activity = 0x7f0300f4;
    public static final int tab_indicator = 0x7f0300f5;
    public static final int tag_item = 0x7f0300f6;
    public static final int tiled_share_dlg = 0x7f0300f7;
    public static final int title_bar = 0x7f0300f8;
    public static final int tool_bar = 0x7f0300f9;
    public static final int tool_bar_comment = 0x7f0300fa;
    public static final int transform_tip = 0x7f0300fb;
    public static final int tts_init_dlg = 0x7f0300fc;
    public static final int umeng_common_download_notification = 0x7f0300fd;
    public static final int umeng_xp_cm_action_back = 0x7f0300fe;
    /**
     * Entry 0xff = 255 is the last index that fits in one byte.
     */
    public static final int umeng_xp_cm_actionbar = 0x7f0300ff;
    /**
     * Entry 0x100 = 256 carries into the upper byte of the 16-bit index, which has room for 65536
     * entries, so 320 entries leave ample space.
     */
    public static final int umeng_xp_cm_actionbar_image_item = 0x7f030100;
    public static final int umeng_xp_cm_actionbar_title = 0x7f030101;
    public static final int umeng_xp_cm_actionbar_view_item = 0x7f030102;
    public static final int umeng_xp_cm_download_detail = 0x7f030103;
    public static final int umeng_xp_cm_download_dialog = 0x7f030104;
    public static final int umeng_xp_cm_ptf_header_horizontal = 0x7f030105;
    public static final int umeng_xp_cm_ptf_header_vertical = 0x7f030106;
    public static final int umeng_xp_cm_screenshot = 0x7f030107;
    public static final int umeng_xp_cm_suppose = 0x7f030108;
    public static final int umeng_xp_cm_webview = 0x7f030109;
    public static final int umeng_xp_dc_template_grid = 0x7f03010a;
    public static final int umeng_xp_dc_template_grid_item = 0x7f03010b;
    public static final int umeng_xp_dc_template_list = 0x7f03010c;
    public static final int umeng_xp_dc_template_list_item = 0x7f03010d;
    public static final int umeng_xp_dc_template_list_more = 0x7f03010e;
    public static final int umeng_xp_feed_horizontalstrip = 0x7f03010f;
    public static final int umeng_xp_feed_style_pager = 0x7f030110;
    public static final int umeng_xp_feed_style_pager_tuan = 0x7f030111;
    public static final int umeng_xp_feed_style_simple = 0x7f030112;
    public static final int umeng_xp_hl_body_default = 0x7f030113;
    public static final int umeng_xp_hl_body_tb = 0x7f030114;
    public static final int umeng_xp_hl_city = 0x7f030115;
    public static final int umeng_xp_hl_city_composer_header = 0x7f030116;
    public static final int umeng_xp_hl_city_indicator = 0x7f030117;
    public static final int umeng_xp_hl_city_item = 0x7f030118;
    public static final int umeng_xp_hl_city_overlay = 0x7f030119;
    public static final int umeng_xp_hl_city_selected = 0x7f03011a;
    public static final int umeng_xp_hl_ew_fragment = 0x7f03011b;
    public static final int umeng_xp_hl_ew_main = 0x7f03011c;
    public static final int umeng_xp_hl_ew_main_title = 0x7f03011d;
    public static final int umeng_xp_hl_ew_search = 0x7f03011e;
    public static final int umeng_xp_hl_frame = 0x7f03011f;
    public static final int umeng_xp_hl_search = 0x7f030120;
    public static final int umeng_xp_hl_template_grid = 0x7f030121;
    public static final int umeng_xp_hl_template_grid_app = 0x7f030122;
    public static final int umeng_xp_hl_template_grid_waterflow = 0x7f030123;
    public static final int umeng_xp_hl_template_item_banner_app = 0x7f030124;
    public static final int umeng_xp_hl_template_item_gaigai = 0x7f030125;
    public static final int umeng_xp_hl_template_item_grid_app = 0x7f030126;
    public static final int umeng_xp_hl_template_item_tuan = 0x7f030127;
    public static final int umeng_xp_hl_template_item_tuan_app = 0x7f030128;
    public static final int umeng_xp_hl_template_item_waterfall = 0x7f030129;
    public static final int umeng_xp_hl_template_list = 0x7f03012a;
    public static final int umeng_xp_hl_title_default = 0x7f03012b;
    public static final int umeng_xp_hl_title_tb = 0x7f03012c;
    /**
     * Entry 0x12d = 301; this value and every later one lie above 0x7f030100, so the third hex
     * digit from the right is no longer 0.
     */
    public static final int update_activity = 0x7f03012d;
    public static final int update_comment_dialog = 0x7f03012e;
    public static final int update_comment_dialog_layout = 0x7f03012f;
    public static final int update_comment_dialog_night = 0x7f030130;
    public static final int update_comment_footer = 0x7f030131;
    public static final int update_comment_item = 0x7f030132;
    public static final int update_detail_activity = 0x7f030133;
    public static final int update_detail_fragment = 0x7f030134;
    public static final int update_fragment = 0x7f030135;
    public static final int update_item = 0x7f030136;
    public static final int update_list_header = 0x7f030137;
    public static final int update_msg_fragment = 0x7f030138;
    public static final int update_msg_item = 0x7f030139;
    public static final int update_notification_fragment = 0x7f03013a;
    public static final int update_notification_item = 0x7f03013b;
    public static final int update_user_avatar = 0x7f03013c;
    public static final int update_user_list_item = 0x7f03013d;
    /**
     * Entry 0x13e = 318; "user" sorts before "why" because 'u' comes before 'w'.
     */
    public static final int user_search_fragment = 0x7f03013e;
    /**
     * Last entry, 0x13f = 319, so the class defines 320 IDs. Under the name-order rule, a name
     * placed in the middle would push every later value up by one, and since referencing classes
     * hold copied numbers, all of them would need compiling again.
     */
    public static final int why_page_item = 0x7f03013f;

    /**
     * Empty public constructor; there are no instance fields, so an instance carries no data and
     * every constant is reachable without one.
     */
    public R$layout()
    {
    }
}
