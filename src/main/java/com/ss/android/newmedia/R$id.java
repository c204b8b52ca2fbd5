/*
 * Assigns each view identifier name a fixed int value, one public static final field per name,
 * with no methods and no other state. Each field is a compile-time constant, so javac copies its
 * number into every class that reads it, and those reads do not load or initialize this class. A
 * changed value therefore reaches callers only after they are recompiled. The same constants can
 * serve as switch case labels. Field order follows the names, not the numbers, and the numbers
 * have gaps, so each identifier has to be read by its own name.
 */
package com.ss.android.newmedia;

public final class R$id {
    /**
     * The range 2131166044 to 2131166060 is filled by the account_* fields plus the three gender_*
     * fields. Numeric order differs from line order: account_user_head is 2131166044,
     * account_head_prompt 2131166045, account_head_image 2131166046, and gender_group,
     * gender_male_button and gender_famale_button sit at 2131166053 to 2131166055, between
     * account_user_gender and account_user_desc.
     */
    public static final int account_desc_progress = 2131166059;
    public static final int account_desc_prompt = 2131166057;
    public static final int account_desc_text = 2131166058;
    public static final int account_head_image = 2131166046;
    public static final int account_head_progress = 2131166047;
    public static final int account_head_prompt = 2131166045;
    public static final int account_name_progress = 2131166051;
    public static final int account_name_prompt = 2131166049;
    public static final int account_name_text = 2131166050;
    public static final int account_separator = 2131166060;
    public static final int account_user_desc = 2131166056;
    public static final int account_user_gender = 2131166052;
    public static final int account_user_head = 2131166044;
    public static final int account_user_name = 2131166048;
    /**
     * Values 2131165260 to 2131165269 belong to names spread across the file: action_bar_root
     * 2131165260, action_bar_container 2131165261, this field 2131165262, action_context_bar
     * 2131165263, split_action_bar 2131165264, action_bar_overlay_layout 2131165265,
     * top_action_bar 2131165266, up 2131165267. Fields that are neighbours by number are often far
     * apart by line.
     */
    public static final int action_bar = 2131165262;
    public static final int action_bar_activity_content = 2131165207;
    public static final int action_bar_container = 2131165261;
    public static final int action_bar_overlay_layout = 2131165265;
    public static final int action_bar_root = 2131165260;
    public static final int action_bar_subtitle = 2131165269;
    public static final int action_bar_title = 2131165268;
    public static final int action_context_bar = 2131165263;
    public static final int action_layout = 2131165661;
    public static final int action_menu_divider = 2131165208;
    public static final int action_menu_presenter = 2131165209;
    public static final int action_mode_bar = 2131165281;
    public static final int action_mode_bar_stub = 2131165280;
    public static final int action_mode_close_button = 2131165270;
    public static final int activity_chooser_view_content = 2131165271;
    public static final int alert_image = 2131165308;
    /**
     * never, ifRoom, always, withText and collapseActionView hold the consecutive values
     * 2131165195 to 2131165199. None of them is a power of two, so they are distinct identifiers
     * to compare with equality, not bits to combine with a mask.
     */
    public static final int always = 2131165197;
    public static final int arrow = 2131165389;
    public static final int arrow_down = 2131165940;
    public static final int arrow_up = 2131165938;
    public static final int avatar_left = 2131165539;
    public static final int avatar_right = 2131165546;
    public static final int back = 2131165374;
    public static final int back_btn = 2131166246;
    public static final int beginning = 2131165203;
    public static final int bottom_padding = 2131165547;
    public static final int bottom_vertical_line = 2131165244;
    /**
     * The values from 2131165215 to 2131165223 run as disabled, pullFromStart, pullFromEnd, both,
     * manualOnly, pullDownFromTop, pullUpFromBottom, rotate and flip, one value per name with no
     * gaps.
     */
    public static final int both = 2131165218;
    public static final int browser_fragment = 2131165370;
    public static final int btn_left = 2131165312;
    public static final int btn_right = 2131165313;
    public static final int cancel_btn = 2131165310;
    public static final int checkbox = 2131165248;
    /**
     * Names such as collapseActionView, disableHome and homeAsUp keep their camelCase spelling
     * while most fields use underscores. Java names are case-sensitive, so callers must use each
     * spelling exactly as it is written here.
     */
    public static final int collapseActionView = 2131165199;
    public static final int comment_bottom_hint = 2131165957;
    public static final int comment_item_bg = 2131165240;
    public static final int comment_time = 2131166099;
    public static final int confirm_btn = 2131165309;
    public static final int contact = 2131166114;
    public static final int contact_tip = 2131166115;
    public static final int content = 2131165311;
    public static final int content_layout = 2131165307;
    public static final int copylink = 2131166287;
    public static final int customview_layout = 2131165373;
    public static final int default_activity_button = 2131165273;
    public static final int desc = 2131165572;
    public static final int detail_page_listview = 2131166078;
    public static final int detail_page_scrollview = 2131166077;
    public static final int dialog = 2131165200;
    public static final int digg_anim = 2131165505;
    public static final int digg_count = 2131166092;
    public static final int digg_layout = 2131165239;
    /**
     * The run from useLogo 2131165189 through showHome 2131165190, homeAsUp 2131165191, showTitle
     * 2131165192 and showCustom 2131165193 to disableHome 2131165194 is consecutive. It follows
     * directly after normal 2131165186, listMode 2131165187 and tabMode 2131165188.
     */
    public static final int disableHome = 2131165194;
    public static final int disabled = 2131165215;
    public static final int divider = 2131165379;
    public static final int divider_0 = 2131165571;
    public static final int dot_container = 2131165943;
    public static final int dot_imageview = 2131165944;
    public static final int dot_placeholder = 2131165942;
    public static final int download = 2131165558;
    public static final int download_btn = 2131165365;
    public static final int dropdown = 2131165201;
    public static final int edit_query = 2131165288;
    public static final int empty_sofa_view = 2131165250;
    public static final int empty_view = 2131165356;
    public static final int empty_view_image = 2131166036;
    public static final int end = 2131165205;
    public static final int expand_activities_button = 2131165272;
    public static final int expanded_menu = 2131165277;
    public static final int feedback_image = 2131165543;
    public static final int feedback_item_area = 2131165541;
    public static final int feedback_item_text = 2131165542;
    public static final int feedback_item_time = 2131165544;
    public static final int feedback_tab_layout = 2131165537;
    public static final int fl_inner = 2131165936;
    public static final int flip = 2131165223;
    public static final int flow_layout = 2131165241;
    public static final int fragment_container = 2131165555;
    public static final int full_image = 2131165560;
    public static final int full_image_root = 2131165556;
    public static final int fullscreen = 2131165230;
    public static final int gallery_placeholder = 2131165941;
    public static final int gender_famale_button = 2131166055;
    public static final int gender_group = 2131166053;
    public static final int gender_male_button = 2131166054;
    public static final int gridview = 2131165224;
    public static final int guide_fragment = 2131166039;
    public static final int guide_image = 2131165364;
    public static final int guide_pager = 2131165562;
    public static final int hint_text = 2131165366;
    public static final int home = 2131165206;
    public static final int homeAsUp = 2131165191;
    public static final int icon = 2131165275;
    public static final int ifRoom = 2131165196;
    public static final int image = 2131165242;
    public static final int image_btn = 2131166113;
    public static final int image_layout = 2131165243;
    public static final int image_pager = 2131165557;
    public static final int imageview = 2131165569;
    public static final int indicator_icon = 2131166130;
    public static final int indicator_new = 2131166131;
    public static final int indicator_number = 2131166132;
    public static final int indicator_title = 2131165548;
    public static final int input = 2131165949;
    public static final int input_layout = 2131165954;
    public static final int install_btn = 2131166244;
    public static final int integration_content = 2131165407;
    public static final int integration_title = 2131165406;
    public static final int item_desc = 2131165570;
    public static final int left = 2131165227;
    public static final int left_icon = 2131165283;
    public static final int left_margin = 2131165540;
    public static final int left_number = 2131165950;
    public static final int link_ad = 2131165246;
    public static final int list_container = 2131165945;
    public static final int list_item = 2131165274;
    public static final int list_placeholder = 2131165946;
    public static final int listMode = 2131165187;
    public static final int listview = 2131165344;
    public static final int logout = 2131165824;
    public static final int manualOnly = 2131165219;
    public static final int mark_v = 2131165659;
    public static final int margin = 2131165229;
    public static final int middle = 2131165204;
    public static final int name = 2131165380;
    public static final int never = 2131165195;
    public static final int night_mode_overlay = 2131165236;
    public static final int none = 2131165202;
    /**
     * This field holds 2131165186, the smallest value in this class; the largest is
     * openwithbrowser, at 2131166288. Every value lies between the two and is positive.
     */
    public static final int normal = 2131165186;
    /**
     * notify_downloading 2131165232, notify_download_done 2131165233 and this field 2131165234
     * form one run. The ssl_notify_* fields form a separate run at 2131165210 to 2131165213, so
     * the shared word notify does not put the two groups near each other by number.
     */
    public static final int notify_app_notice = 2131165234;
    public static final int notify_download_done = 2131165233;
    public static final int notify_downloading = 2131165232;
    public static final int notify_view = 2131165350;
    public static final int number = 2131165573;
    public static final int openwithbrowser = 2131166288;
    public static final int page_number = 2131165559;
    public static final int pager = 2131165625;
    public static final int pager_bottom_shower = 2131165563;
    public static final int parting_line = 2131166240;
    public static final int platform_layout = 2131166071;
    public static final int pm_share_line = 2131165300;
    public static final int popicon = 2131165251;
    public static final int post_comment = 2131166144;
    public static final int progress = 2131165316;
    public static final int progress_circular = 2131165286;
    public static final int progress_container = 2131166239;
    public static final int progress_horizontal = 2131165287;
    public static final int progress_text = 2131165561;
    public static final int progressbar = 2131165470;
    public static final int pullDownFromTop = 2131165220;
    public static final int pullFromEnd = 2131165217;
    public static final int pullFromStart = 2131165216;
    public static final int pullUpFromBottom = 2131165221;
    /**
     * pull_to_refresh_text 2131165933, pull_to_refresh_progress 2131165934, this field 2131165935,
     * fl_inner 2131165936, pull_to_refresh_sub_text 2131165937, arrow_up 2131165938, tracks
     * 2131165939 and arrow_down 2131165940 are consecutive values, despite their separate places
     * in the alphabetical listing.
     */
    public static final int pull_to_refresh_image = 2131165935;
    public static final int pull_to_refresh_progress = 2131165934;
    public static final int pull_to_refresh_sub_text = 2131165937;
    public static final int pull_to_refresh_text = 2131165933;
    public static final int rotate = 2131165222;
    public static final int radio = 2131165279;
    public static final int realtabcontent = 2131165214;
    public static final int refresh = 2131165315;
    public static final int report_content = 2131165249;
    public static final int report_layout = 2131165247;
    public static final int repost_label = 2131166070;
    public static final int retry = 2131165471;
    public static final int right = 2131165228;
    public static final int right_container = 2131165284;
    public static final int right_icon = 2131165285;
    public static final int right_margin = 2131165545;
    public static final int right_progress = 2131165376;
    public static final int right_text = 2131165375;
    public static final int root_view = 2131165377;
    public static final int scroll = 2131165552;
    public static final int scroll_view = 2131165708;
    public static final int scrollview = 2131165226;
    /**
     * search_bar 2131165289 through search_voice_btn 2131165299 make one run, with submit_area at
     * 2131165297 between search_close_btn and search_go_btn. edit_query sits just below the run at
     * 2131165288.
     */
    public static final int search_badge = 2131165290;
    public static final int search_bar = 2131165289;
    public static final int search_button = 2131165291;
    public static final int search_close_btn = 2131165296;
    public static final int search_edit_frame = 2131165292;
    public static final int search_go_btn = 2131165298;
    public static final int search_mag_icon = 2131165293;
    public static final int search_plate = 2131165294;
    public static final int search_src_text = 2131165295;
    public static final int search_voice_btn = 2131165299;
    public static final int section_text = 2131165401;
    public static final int selected_view = 2131165231;
    public static final int share_buttons = 2131166086;
    public static final int shortcut = 2131165278;
    public static final int showCustom = 2131165193;
    public static final int showHome = 2131165190;
    public static final int showTitle = 2131165192;
    /**
     * The name slidingmenumain also exists in R$layout, where it holds 2130903234. The two are
     * separate fields of separate classes with different values, so code has to qualify the name
     * with the class it means. browser_fragment and title_bar are in the same position.
     */
    public static final int slidingmenumain = 2131166026;
    public static final int social_btn_login = 2131165238;
    public static final int social_btn_update_addfriend = 2131165237;
    public static final int splash_view = 2131166038;
    public static final int split_action_bar = 2131165264;
    /**
     * A shared ss_ prefix does not mean shared numbering: ss_webview is 2131165371 while
     * ss_accounts_container is 2131166042. A prefix therefore cannot be used to pick out a range
     * of values.
     */
    public static final int ss_accounts_container = 2131166042;
    public static final int ss_alt_view = 2131165632;
    public static final int ss_avatar = 2131166069;
    public static final int ss_bottom_bar = 2131166065;
    public static final int ss_bury = 2131166082;
    public static final int ss_checkbox = 2131166066;
    public static final int ss_comment_container = 2131166109;
    public static final int ss_comment_count = 2131166083;
    public static final int ss_content = 2131166100;
    public static final int ss_digg = 2131166081;
    public static final int ss_embedded_view = 2131166106;
    public static final int ss_error = 2131166108;
    public static final int ss_favor_count = 2131166084;
    public static final int ss_footer_bottom_divider = 2131166076;
    public static final int ss_footer_content = 2131165631;
    public static final int ss_footer_top_divider = 2131166074;
    public static final int ss_header_cover = 2131166072;
    public static final int ss_hint = 2131166063;
    public static final int ss_htmlprogessbar = 2131165372;
    public static final int ss_icon = 2131166061;
    public static final int ss_indicator = 2131166103;
    public static final int ss_limit_text = 2131165956;
    public static final int ss_list = 2131165521;
    public static final int ss_loading = 2131165633;
    public static final int ss_more = 2131165636;
    public static final int ss_more_view = 2131166110;
    public static final int ss_name = 2131166062;
    public static final int ss_nickname = 2131166041;
    public static final int ss_option_arrow = 2131166102;
    public static final int ss_option_text = 2131166101;
    public static final int ss_progress = 2131166107;
    public static final int ss_recommend_auth = 2131166067;
    public static final int ss_retry = 2131165635;
    public static final int ss_share_btn = 2131166073;
    public static final int ss_share_text = 2131165955;
    public static final int ss_sofa = 2131166075;
    public static final int ss_summary = 2131166080;
    public static final int ss_text = 2131165634;
    public static final int ss_top_divider = 2131166079;
    public static final int ss_top_divider2 = 2131166085;
    public static final int ss_unbind_tip = 2131166043;
    public static final int ss_user = 2131166098;
    public static final int ss_webview = 2131165371;
    public static final int ss_write_comment = 2131165519;
    public static final int ss_write_comment_layout = 2131165518;
    public static final int ss_write_icon = 2131165245;
    /**
     * The four ssl_notify_* fields take 2131165210 to 2131165213: downloading, then update_avail,
     * then download_fail, then download_ok. Their line order is different again.
     */
    public static final int ssl_notify_download_fail = 2131165212;
    public static final int ssl_notify_download_ok = 2131165213;
    public static final int ssl_notify_downloading = 2131165210;
    public static final int ssl_notify_update_avail = 2131165211;
    public static final int start_btn = 2131165367;
    public static final int stop_btn = 2131166245;
    public static final int submit_area = 2131165297;
    public static final int swipe_overlay = 2131165235;
    public static final int tabMode = 2131165188;
    public static final int text = 2131165448;
    public static final int time = 2131165845;
    public static final int title = 2131165276;
    public static final int title_bar = 2131165369;
    public static final int title_container = 2131165282;
    public static final int tip_why = 2131166087;
    public static final int tip_why_text = 2131166088;
    public static final int top_action_bar = 2131165266;
    public static final int top_layout = 2131165953;
    public static final int top_margin_layout = 2131165538;
    public static final int top_view = 2131166090;
    public static final int tracks = 2131165939;
    public static final int tv_title = 2131165301;
    /**
     * The ten umeng_common_* fields cover exactly 2131166145 to 2131166154, one value each, in an
     * order unrelated to their names. write_btn 2131166143 and post_comment 2131166144 sit just
     * below this range.
     */
    public static final int umeng_common_app = 2131166145;
    public static final int umeng_common_appIcon = 2131166146;
    public static final int umeng_common_description = 2131166153;
    public static final int umeng_common_notification = 2131166151;
    public static final int umeng_common_notification_controller = 2131166148;
    public static final int umeng_common_progress_bar = 2131166154;
    public static final int umeng_common_progress_text = 2131166147;
    public static final int umeng_common_rich_notification_cancel = 2131166150;
    public static final int umeng_common_rich_notification_continue = 2131166149;
    public static final int umeng_common_title = 2131166152;
    public static final int up = 2131165267;
    /**
     * update_title 2131166238, progress_container 2131166239, parting_line 2131166240,
     * whatsnew_container 2131166241, whatsnew 2131166242, this field 2131166243, install_btn
     * 2131166244, stop_btn 2131166245 and back_btn 2131166246 are consecutive values.
     */
    public static final int update_btn = 2131166243;
    public static final int update_title = 2131166238;
    public static final int useLogo = 2131165189;
    public static final int user_container = 2131166097;
    public static final int username = 2131166040;
    /**
     * webview 2131165225 falls between gridview 2131165224 and scrollview 2131165226. left
     * 2131165227, right 2131165228, margin 2131165229, fullscreen 2131165230 and selected_view
     * 2131165231 continue the same run.
     */
    public static final int webview = 2131165225;
    public static final int whatsnew = 2131166242;
    public static final int whatsnew_container = 2131166241;
    public static final int why_image = 2131166286;
    public static final int why_pager = 2131166089;
    public static final int withText = 2131165198;
    public static final int write_btn = 2131166143;
}
