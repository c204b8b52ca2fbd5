/*
 * Maps each named dimension to a fixed int identifier, in the Android R-class pattern where view
 * and layout code passes such an identifier to a Resources call like getDimensionPixelSize to get
 * the real measurement. The class has no state beyond these 285 public static final int fields and
 * no methods, so there is no call order to respect. Every initializer is an int literal, which
 * makes each field a compile-time constant. The numbers are opaque handles: none of them is itself
 * a size in pixels or dp.
 */
package com.ss.android.article.c1100news;

/**
 * No constructor is declared, so Java supplies a default one, but an instance would carry nothing
 * because every member is static and is read as R$dimen.name. Each field is a constant variable,
 * so Java copies its value into every class that reads it. Changing a number here has no effect on
 * callers that were already compiled until they are rebuilt as well.
 */
public final class R$dimen {
    /**
     * Values run from 2131361792 here up to 2131362076 on suggestion_dropdown_vertical_offset at
     * the end. 2131362076 minus 2131361792 is 284, so that range holds 285 values, the same as the
     * number of fields.
     */
    public static final int abc_config_prefDialogWidth = 2131361792;
    /**
     * Declaration order does not follow numeric order. This field is 2131361794, while
     * abc_action_bar_stacked_tab_max_width below it is 2131361793, so an identifier cannot be
     * derived from its neighbour by adding one.
     */
    public static final int abc_action_bar_default_height = 2131361794;
    public static final int abc_action_bar_icon_vertical_padding = 2131361795;
    public static final int abc_action_bar_title_text_size = 2131361796;
    public static final int abc_action_bar_stacked_max_height = 2131361801;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361793;
    public static final int abc_action_button_min_width = 2131361800;
    public static final int abc_action_bar_subtitle_text_size = 2131361797;
    public static final int abc_action_bar_subtitle_top_margin = 2131361798;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131361799;
    /**
     * Resolving abc_search_view_text_min_width and abc_search_view_preferred_width gives two
     * separate measurements. Nothing in this class relates them, for example by ensuring the
     * minimum is smaller.
     */
    public static final int abc_search_view_text_min_width = 2131361803;
    public static final int abc_search_view_preferred_width = 2131361804;
    public static final int abc_dropdownitem_text_padding_left = 2131361805;
    public static final int abc_dropdownitem_text_padding_right = 2131361806;
    public static final int abc_dropdownitem_icon_width = 2131361807;
    /**
     * abc_panel_menu_list_width is 2131361802, lower than all five fields declared just above it,
     * which take 2131361803 to 2131361807.
     */
    public static final int abc_panel_menu_list_width = 2131361802;
    /**
     * shadow_height is an identifier, not a height. Reading 2131361808 directly as a size would be
     * wrong, because the actual value exists only after a Resources lookup.
     */
    public static final int shadow_height = 2131361808;
    public static final int tab_indicator_height = 2131361810;
    public static final int tab_padding_top = 2131361811;
    public static final int tab_padding_bottom = 2131361812;
    public static final int corner_radius = 2131361817;
    public static final int tab_space_top = 2131361818;
    public static final int tab_space = 2131361819;
    public static final int tab_space_plus1 = 2131361820;
    public static final int tab_space_bottom_line = 2131361821;
    public static final int tab_space_unselected_top = 2131361822;
    public static final int title_bar_height = 2131361823;
    public static final int tab_bar_height = 2131361824;
    /**
     * arc_progress_radius is 2131361809, which falls between shadow_height (2131361808) and
     * tab_indicator_height (2131361810), even though it is declared well after both.
     */
    public static final int arc_progress_radius = 2131361809;
    public static final int indicator_right_padding = 2131361825;
    public static final int indicator_corner_radius = 2131361826;
    public static final int indicator_internal_padding = 2131361827;
    /**
     * This pair is swapped: top_bottom is 2131361829, and left_right, declared after it, is
     * 2131361828.
     */
    public static final int header_footer_top_bottom_padding = 2131361829;
    public static final int header_footer_left_right_padding = 2131361828;
    /**
     * The four indicator margin fields take 2131361813 to 2131361816, filling the gap between
     * tab_padding_bottom (2131361812) and corner_radius (2131361817).
     */
    public static final int indicator_new_margin_top = 2131361813;
    public static final int indicator_new_margin_right = 2131361814;
    public static final int indicator_number_margin_top = 2131361815;
    public static final int indicator_number_margin_right = 2131361816;
    /**
     * The feedback block starts at 2131361846. Numerically it follows the popover fields at
     * 2131361843 to 2131361845, which are declared much further down, and account_avatar_size and
     * account_avatar_corner at 2131361841 and 2131361842.
     */
    public static final int feedback_sumbit_thumbnail_size = 2131361846;
    public static final int account_avatar_size = 2131361841;
    public static final int account_avatar_corner = 2131361842;
    public static final int feedback_avatar_size = 2131361847;
    public static final int feedback_avatar_corner = 2131361848;
    public static final int feedback_avatar_radius = 2131361849;
    public static final int feedback_image_padding = 2131361850;
    public static final int alert_image_width = 2131361851;
    public static final int alert_image_height = 2131361852;
    public static final int ss_platform_margin = 2131361853;
    public static final int ss_platform_margin_bottom = 2131361854;
    /**
     * ss_avatar_size is 2131361856, while ss_avatar_corner on the next line is 2131361855, another
     * pair whose numbers run opposite to declaration order.
     */
    public static final int ss_avatar_size = 2131361856;
    public static final int ss_avatar_corner = 2131361855;
    public static final int ss_new_avatar_size = 2131361857;
    public static final int ss_new_avatar_radius = 2131361858;
    public static final int ss_profile_avatar_size = 2131361859;
    public static final int ss_dot_radius = 2131361860;
    public static final int ss_dot_spacing = 2131361861;
    public static final int ss_action_offset_left = 2131361862;
    public static final int ss_action_text_size = 2131361863;
    public static final int ss_shadow_height = 2131361864;
    public static final int ss_share_titlebar_height = 2131361865;
    public static final int ss_share_diglog_margin_x = 2131361866;
    public static final int ss_share_dialog_pos_y = 2131361867;
    public static final int munion_activity_horizontal_margin = 2131361868;
    public static final int munion_activity_vertical_margin = 2131361869;
    /**
     * The popover fields at 2131361843 to 2131361845 sit in this munion stretch by position, but
     * their numbers belong just above the feedback block.
     */
    public static final int popover_item_width = 2131361843;
    public static final int popover_drawable_padding = 2131361844;
    public static final int popover_row_margin_top = 2131361845;
    public static final int munion_actionbar_height = 2131361870;
    /**
     * item_width (2131361872) is declared before item_height (2131361871). Likewise,
     * more_item_height at 2131361876 is declared after more_textsize (2131361877) and
     * more_item_width (2131361878).
     */
    public static final int munion_actionbar_item_width = 2131361872;
    public static final int munion_actionbar_item_height = 2131361871;
    public static final int munion_actionbar_button_item_width = 2131361873;
    public static final int munion_actionbar_progress_width = 2131361874;
    public static final int munion_actionbar_more_padding = 2131361875;
    public static final int munion_actionbar_more_textsize = 2131361877;
    public static final int munion_actionbar_more_item_width = 2131361878;
    public static final int munion_actionbar_more_item_height = 2131361876;
    public static final int munion_bottom_banner_height = 2131361879;
    public static final int munion_bottom_goods_detail_banner_height = 2131361880;
    public static final int munion_bottom_goods_detail_banner_left_margin = 2131361881;
    public static final int munion_bottom_goods_detail_banner_bottom_margin = 2131361882;
    public static final int munion_bottom_goods_detail_banner_right_margin = 2131361883;
    public static final int munion_bottom_goods_bottom_bar_icon_height = 2131361884;
    public static final int munion_bottom_goods_bottom_bar_icon_width = 2131361885;
    public static final int munion_bottom_goods_webview_margin_bottom = 2131361886;
    public static final int munion_bottom_goods_bottom_bar_icon_padding = 2131361887;
    public static final int munion_label_list_image_height = 2131361888;
    public static final int munion_label_list_image_width = 2131361889;
    public static final int munion_label_list_image_margin_top = 2131361890;
    public static final int munion_label_list_item_padding = 2131361891;
    public static final int munion_label_list_item_padding_left = 2131361892;
    public static final int munion_label_list_item_padding_bottom = 2131361893;
    public static final int munion_label_list_item_right_content_padding_top = 2131361894;
    public static final int munion_label_list_item_title_padding_top = 2131361895;
    public static final int munion_label_list_item_title_padding_right = 2131361896;
    public static final int munion_label_list_item_text_size_title = 2131361897;
    public static final int munion_label_list_item_text_size_price = 2131361898;
    public static final int munion_label_list_item_text_size_button = 2131361899;
    public static final int munion_label_list_item_text_size_past_due = 2131361900;
    public static final int munion_label_switch_button_text_size = 2131361901;
    public static final int munion_label_switch_button_margin_left = 2131361902;
    public static final int munion_label_switch_button_margin_right = 2131361903;
    public static final int munion_label_switch_button_margin_top = 2131361904;
    public static final int munion_label_switch_button_margin_bottom = 2131361905;
    public static final int munion_label_radio_button_pading_left = 2131361906;
    public static final int munion_label_radio_button_pading_right = 2131361907;
    public static final int munion_label_radio_button_pading_top = 2131361908;
    public static final int munion_label_radio_button_pading_bottom = 2131361909;
    public static final int munion_label_radio_button_margin_top = 2131361910;
    public static final int munion_label_radio_button_margin_bottom = 2131361911;
    public static final int munion_label_subtitle_height = 2131361912;
    public static final int munion_label_subtitle_text_size = 2131361913;
    /**
     * radio_button_height is 2131361915 and radio_button_width is 2131361914, so pairing these two
     * by adjacent number would reverse which one is the width.
     */
    public static final int munion_label_radio_button_height = 2131361915;
    public static final int munion_label_radio_button_width = 2131361914;
    public static final int munion_label_bottom_bar_delete_height = 2131361916;
    public static final int munion_label_bottom_bar_delete_width = 2131361917;
    public static final int munion_label_bottom_bar_delete_margin_right = 2131361918;
    public static final int munion_label_bottom_bar_sync_height = 2131361919;
    public static final int munion_label_bottom_bar_sync_width = 2131361920;
    public static final int munion_label_bottom_bar_sync_padding_left = 2131361921;
    public static final int munion_label_bottom_bar_sync_padding_right = 2131361922;
    public static final int munion_label_bottom_bar_sync_margin_right = 2131361923;
    public static final int munion_label_bottom_bar_sync_text_size = 2131361924;
    public static final int munion_label_bottom_bar_icon_height = 2131361925;
    public static final int munion_label_bottom_bar_icon_width = 2131361926;
    public static final int munion_label_slide_delete_text_size = 2131361927;
    public static final int munion_label_slide_delete_margin_top = 2131361928;
    public static final int munion_label_list_height = 2131361929;
    public static final int munion_label_list_undo_height = 2131361930;
    public static final int munion_label_list_divider_height = 2131361931;
    public static final int munion_label_bottom_bar_delete_start_width = 2131361932;
    public static final int munion_label_bottom_bar_delete_start_height = 2131361933;
    public static final int munion_label_bottom_bar_select_margin_left = 2131361934;
    public static final int munion_label_bottom_bar_select_width = 2131361935;
    public static final int munion_label_bottom_bar_select_height = 2131361936;
    public static final int munion_label_bottom_bar_sync_start_width = 2131361937;
    public static final int munion_label_bottom_bar_sync_start_height = 2131361938;
    public static final int munion_label_bottom_bar_sync_start_margin_right = 2131361939;
    public static final int munion_label_list_sync_list_no_login_error_title_height = 2131361940;
    public static final int munion_label_list_sync_list_no_login_error_title_text_size = 2131361941;
    public static final int munion_label_list_sync_list_no_login_error_sub_title_text_size = 2131361942;
    public static final int munion_label_list_footer_view_height = 2131361943;
    public static final int munion_label_error_margin_top = 2131361944;
    public static final int munion_label_error_margin_bottom = 2131361945;
    public static final int munion_label_botton_select_all_margin_right = 2131361946;
    public static final int munion_pattern_top_text_size = 2131361947;
    public static final int munion_pattern_top_text_margin_top = 2131361948;
    public static final int munion_pattern_view_magin_top = 2131361949;
    public static final int munion_pattern_button_text_size = 2131361950;
    public static final int munion_pattern_button_margin_top = 2131361951;
    public static final int munion_pattern_button_margin_left = 2131361952;
    public static final int munion_error_title_text_size = 2131361953;
    public static final int munion_error_subtitle_text_size = 2131361954;
    public static final int munion_error_btn_text_size = 2131361955;
    public static final int munion_error_subtitle_margin_top = 2131361956;
    public static final int munion_error_btn_margin_top = 2131361957;
    public static final int munion_error_btn_height = 2131361958;
    public static final int munion_error_btn_width = 2131361959;
    public static final int munion_error_label_list_margin_top = 2131361960;
    public static final int munion_default_image_size = 2131361961;
    /**
     * The has_jifenbao and without_jifenbao margins are separate identifiers. Choosing between
     * them is up to the caller, since this class holds only the keys.
     */
    public static final int munion_mymunion_user_icon_margin_top_has_jifenbao = 2131361963;
    public static final int munion_mymunion_user_icon_margin_top_without_jifenbao = 2131361964;
    public static final int munion_mymunion_user_name_margin_botton_has_jifenbao = 2131361965;
    public static final int munion_mymunion_user_name_margin_botton_without_jifenbao = 2131361966;
    /**
     * munion_search_edit_height is 2131361962, declared after fields numbered up to 2131361966.
     * Its number sits right after munion_default_image_size (2131361961).
     */
    public static final int munion_search_edit_height = 2131361962;
    /**
     * alphabet_size at 2131361967 continues directly from 2131361966, the highest value in the
     * munion block above.
     */
    public static final int alphabet_size = 2131361967;
    public static final int um_cm_actionbar_height = 2131361968;
    public static final int um_cm_actionbar_item_height = 2131361969;
    public static final int um_cm_actionbar_item_width = 2131361970;
    public static final int um_cm_actionbar_button_item_width = 2131361971;
    public static final int umeng_xp_feed_pager_height = 2131361972;
    public static final int umeng_xp_feed_simple_height = 2131361973;
    public static final int umeng_xp_feed_pager_tuan_height = 2131361974;
    public static final int horizontal_padding = 2131361975;
    public static final int vertical_padding = 2131361976;
    /**
     * no_result_textsize and the four fields after it take 2131361982 to 2131361986. These numbers
     * are higher than the update_* fields declared below them, which take 2131361977 to
     * 2131361981.
     */
    public static final int no_result_textsize = 2131361982;
    public static final int head_size = 2131361983;
    public static final int item_image_width = 2131361984;
    public static final int item_image_height = 2131361985;
    public static final int item_image_total_padding = 2131361986;
    public static final int update_group_image_size = 2131361979;
    public static final int update_avatar_size = 2131361977;
    public static final int update_avatar_corner = 2131361978;
    public static final int update_dynamic_panel_padding = 2131361980;
    public static final int update_content_empty_textsize = 2131361981;
    /**
     * slidingmenu_offset is 2131361994, above the fields that follow it: right_image_width and
     * right_image_height at 2131361988 and 2131361989, and item_image_max_width at 2131361987.
     */
    public static final int slidingmenu_offset = 2131361994;
    public static final int right_image_width = 2131361988;
    public static final int right_image_height = 2131361989;
    public static final int item_image_max_width = 2131361987;
    public static final int item_ad_total_padding = 2131361990;
    public static final int favor_user_avatar_size = 2131361997;
    public static final int favor_user_avatar_radius = 2131361998;
    public static final int essay_image_item_total_padding = 2131361991;
    public static final int splash_avatar_size = 2131361992;
    public static final int splash_avatar_corner = 2131361993;
    public static final int widget_margin = 2131361999;
    /**
     * shadow_width (2131361995) and shadow_height (2131361808) are unrelated identifiers despite
     * their matching names, and each one resolves on its own.
     */
    public static final int shadow_width = 2131361995;
    public static final int category_icon = 2131361996;
    /**
     * feed_user_avatar_size is 2131362020 and is declared before list_user_vertical_padding
     * (2131362019) and list_item_horizontal_padding (2131362018), so the numbers in this stretch
     * run downward.
     */
    public static final int feed_user_avatar_size = 2131362020;
    public static final int feed_user_avatar_corner = 2131362021;
    public static final int list_user_vertical_padding = 2131362019;
    public static final int list_item_horizontal_padding = 2131362018;
    /**
     * section_height at 2131362000 starts an ascending run with no gaps that continues through
     * article_list_item_bottom_padding at 2131362017.
     */
    public static final int section_height = 2131362000;
    public static final int detail_more_page_position_width = 2131362001;
    public static final int detail_more_page_position_height = 2131362002;
    public static final int detail_more_page_position_interval = 2131362003;
    public static final int detail_more_dlg_shadow_height = 2131362004;
    public static final int detail_more_dlg_valid_height = 2131362005;
    public static final int detail_more_dlg_horizontal_padding = 2131362006;
    public static final int detail_more_dlg_item_size = 2131362007;
    public static final int detail_more_dlg_vertical_space = 2131362008;
    public static final int detail_more_dlg_horizontal_space = 2131362009;
    public static final int detail_more_title_dlg_shadow_height = 2131362010;
    public static final int left_drawer_avatar_size = 2131362011;
    public static final int detail_title_bar_edit_corner = 2131362012;
    public static final int comment_section_top_padding = 2131362013;
    public static final int top_category_height = 2131362014;
    public static final int top_category_scroll_text_padding = 2131362015;
    public static final int top_category_scroll_item_margin = 2131362016;
    public static final int article_list_item_bottom_padding = 2131362017;
    /**
     * The feed_appad fields resume at 2131362022, right after feed_user_avatar_corner's
     * 2131362021. The ascending run continues without gaps up to bg_option_border_width at
     * 2131362038.
     */
    public static final int feed_appad_avatar_size = 2131362022;
    public static final int feed_appad_avatar_corner = 2131362023;
    public static final int feed_appad_v18_avatar_size = 2131362024;
    public static final int feed_appad_v18_avatar_corner = 2131362025;
    public static final int feed_appad_pager_margin_left = 2131362026;
    public static final int feed_appad_pager_margin_right = 2131362027;
    public static final int feed_appad_item_margin = 2131362028;
    public static final int alt_mark_size = 2131362029;
    public static final int detail_ad_banner_img_size = 2131362030;
    public static final int detail_ad_banner_img_corner = 2131362031;
    public static final int bg_option_corner_radius = 2131362032;
    public static final int bg_option_corner_radius_none = 2131362033;
    public static final int bg_option_padding_left = 2131362034;
    public static final int bg_option_padding_right = 2131362035;
    public static final int bg_option_padding_top = 2131362036;
    public static final int bg_option_padding_bottom = 2131362037;
    public static final int bg_option_border_width = 2131362038;
    /**
     * The bg_row fields drop back to 2131361830 through 2131361836. Together with the social
     * fields at 2131361837 to 2131361840, they fill the gap between
     * header_footer_top_bottom_padding (2131361829) and account_avatar_size (2131361841).
     */
    public static final int bg_row_corner_radius = 2131361830;
    public static final int bg_row_corner_radius_none = 2131361831;
    public static final int bg_row_padding_left = 2131361832;
    public static final int bg_row_padding_right = 2131361833;
    public static final int bg_row_padding_top = 2131361834;
    public static final int bg_row_padding_bottom = 2131361835;
    public static final int bg_row_border_width = 2131361836;
    public static final int social_list_avatar_size = 2131361837;
    public static final int social_list_avatar_corner = 2131361838;
    public static final int social_homepage_avatar_size = 2131361839;
    public static final int social_homepage_avatar_corner = 2131361840;
    /**
     * large_pad_min_width at 2131362039 picks up where bg_option_border_width (2131362038)
     * stopped. The numbers climb without gaps up to update_left_avatar_corner at 2131362053.
     */
    public static final int large_pad_min_width = 2131362039;
    public static final int large_pad_min_height = 2131362040;
    public static final int left_menu_width = 2131362041;
    public static final int auth_intro_dlg_width = 2131362042;
    public static final int auth_intro_dlg_height = 2131362043;
    public static final int share_dialog_width = 2131362044;
    public static final int share_dialog_height = 2131362045;
    public static final int update_right_image_size = 2131362046;
    public static final int update_right_image_corner = 2131362047;
    public static final int update_right_avatar_size = 2131362048;
    public static final int update_right_avatar_corner = 2131362049;
    public static final int update_left_image_size = 2131362050;
    public static final int update_left_image_corner = 2131362051;
    public static final int update_left_avatar_size = 2131362052;
    public static final int update_left_avatar_corner = 2131362053;
    /**
     * The edit fields at 2131362069 to 2131362074 are numbered above the header, update_comment,
     * taobao and capture fields declared after them, which take 2131362054 to 2131362068.
     */
    public static final int edit_margin = 2131362069;
    public static final int edit_tip_gap = 2131362070;
    public static final int edit_line_gap = 2131362071;
    public static final int edit_tip_margin = 2131362072;
    public static final int edit_top_padding = 2131362073;
    public static final int edit_top_margin = 2131362074;
    public static final int header_avatar_size = 2131362054;
    public static final int header_avatar_corner = 2131362055;
    public static final int header_avatar_stroken_width = 2131362056;
    public static final int update_comment_divider_margin = 2131362059;
    /**
     * big_avatar_size at 2131362075 returns to the ascending sequence right after
     * edit_top_margin's 2131362074.
     */
    public static final int big_avatar_size = 2131362075;
    public static final int capture_image_width = 2131362068;
    /**
     * taobao_big_image_width is declared before its height, but the height has the lower number
     * (2131362060 against 2131362061). The small, icon and app pairs below follow the same
     * pattern.
     */
    public static final int taobao_big_image_width = 2131362061;
    public static final int taobao_big_image_height = 2131362060;
    public static final int header_msg_avatar_size = 2131362057;
    public static final int header_msg_avatar_corner = 2131362058;
    public static final int taobao_small_image_width = 2131362063;
    public static final int taobao_small_image_height = 2131362062;
    public static final int taobao_icon_image_width = 2131362065;
    public static final int taobao_icon_image_height = 2131362064;
    public static final int taobao_app_image_width = 2131362067;
    public static final int taobao_app_image_height = 2131362066;
    /**
     * This field holds 2131362076, the highest value in the class. A new field needs a number no
     * other field uses, since two names sharing a number would resolve to the same resource.
     */
    public static final int suggestion_dropdown_vertical_offset = 2131362076;
}
