/*
 * Declares 860 public static final int constants, each set once from an integer literal; the class
 * runs no code. Because every field is a constant variable under Java's rules, code that reads one
 * copies the number into its own compiled class, so a changed value here reaches a caller only
 * once that caller is recompiled. The fields are listed by name, not by value, and the values run
 * from 2131492864 on abc_action_mode_done up to 2131493723 on uploading_contacts. Names that share
 * a prefix often hold a run of consecutive numbers, but several prefixes are split across separate
 * runs.
 */
package com.ss.android.article.base;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one and no class can
 * extend this one; an instance carries no state because every member is static. Each value is a
 * constant expression and can serve as a case label in a switch. All fields are plain int, so the
 * compiler will not flag one of these numbers passed where some other int was meant.
 */
public final class R$string {
  /**
   * The thirteen abc_ constants fill 2131492864 to 2131492876 with no gap. Name order does not
   * follow value order: abc_action_mode_done, fourth in the list, holds the lowest value in the
   * whole class, 2131492864, one below abc_action_bar_home_description at 2131492865.
   */
  public static final int abc_action_bar_home_description = 2131492865;
  
  public static final int abc_action_bar_up_description = 2131492866;
  
  public static final int abc_action_menu_overflow_description = 2131492867;
  
  public static final int abc_action_mode_done = 2131492864;
  
  public static final int abc_activity_chooser_view_see_all = 2131492874;
  
  public static final int abc_activitychooserview_choose_application = 2131492873;
  
  public static final int abc_searchview_description_clear = 2131492870;
  
  public static final int abc_searchview_description_query = 2131492869;
  
  public static final int abc_searchview_description_search = 2131492868;
  
  public static final int abc_searchview_description_submit = 2131492871;
  
  public static final int abc_searchview_description_voice = 2131492872;
  
  public static final int abc_shareactionprovider_share_with = 2131492876;
  
  public static final int abc_shareactionprovider_share_with_application = 2131492875;
  
  /**
   * The seventeen account_ constants fill the run 2131493141 to 2131493157 with no gap.
   * account_item_head is lowest at 2131493141 and account_update_desc_success highest at
   * 2131493157, so reading the list top to bottom jumps back and forth inside that run.
   */
  public static final int account_account_bind = 2131493147;
  
  public static final int account_account_cancel_bind = 2131493152;
  
  public static final int account_account_click_bind = 2131493153;
  
  public static final int account_account_logout = 2131493154;
  
  public static final int account_btn_cancel = 2131493149;
  
  public static final int account_btn_ok = 2131493150;
  
  public static final int account_desc_dialog_title = 2131493148;
  
  public static final int account_item_desc = 2131493146;
  
  public static final int account_item_female = 2131493145;
  
  public static final int account_item_gender = 2131493143;
  
  public static final int account_item_head = 2131493141;
  
  public static final int account_item_male = 2131493144;
  
  public static final int account_item_name = 2131493142;
  
  public static final int account_left_number = 2131493151;
  
  public static final int account_update_desc_success = 2131493157;
  
  public static final int account_upload_avatar_fail = 2131493155;
  
  public static final int account_upload_avatar_success = 2131493156;
  
  /**
   * The 27 action_ constants form three runs, not one. 2131493169 to 2131493173 hold
   * action_weibo_share, action_qzone_share, action_tecent_share, action_renren_share and
   * action_kaixin_share. 2131493238 and 2131493239 hold action_increase and action_decrease. The
   * other twenty fill 2131493416 to 2131493435, so a single numeric range check over this prefix
   * would take in unrelated values.
   */
  public static final int action_big_font = 2131493434;
  
  public static final int action_copy = 2131493430;
  
  public static final int action_day_mode = 2131493429;
  
  public static final int action_decrease = 2131493239;
  
  public static final int action_facebook_share = 2131493423;
  
  public static final int action_forward = 2131493416;
  
  public static final int action_html_share = 2131493425;
  
  public static final int action_increase = 2131493238;
  
  public static final int action_kaixin_share = 2131493173;
  
  public static final int action_large_font = 2131493435;
  
  public static final int action_mail_share = 2131493421;
  
  public static final int action_medium_font = 2131493433;
  
  public static final int action_message_share = 2131493420;
  
  public static final int action_mz_favor = 2131493427;
  
  public static final int action_mz_unfavor = 2131493428;
  
  public static final int action_night_mode = 2131493426;
  
  public static final int action_qq_share = 2131493419;
  
  public static final int action_qzone_share = 2131493170;
  
  public static final int action_renren_share = 2131493172;
  
  public static final int action_report = 2131493431;
  
  public static final int action_small_font = 2131493432;
  
  public static final int action_system_share = 2131493424;
  
  public static final int action_tecent_share = 2131493171;
  
  public static final int action_twitter_share = 2131493422;
  
  public static final int action_weibo_share = 2131493169;
  
  public static final int action_weixin_share = 2131493417;
  
  public static final int action_weixin_timeline = 2131493418;
  
  /**
   * ad_label_ values are 2131493383 to 2131493386, with ad_label_info lowest and ad_label_detail
   * highest. add_avatar sits beside them in name order but holds 2131493691, about three hundred
   * higher.
   */
  public static final int ad_label_detail = 2131493386;
  
  public static final int ad_label_download = 2131493385;
  
  public static final int ad_label_info = 2131493383;
  
  public static final int ad_label_launch = 2131493384;
  
  public static final int add_avatar = 2131493691;
  
  /**
   * The adsapp_ constants span 2131493229 to 2131493233, while the two adsappitem_ constants below
   * hold 2131493164 and 2131493165. The longer prefix does not continue the shorter prefix's
   * numbers.
   */
  public static final int adsapp_button_cancel = 2131493233;
  
  public static final int adsapp_button_download = 2131493232;
  
  public static final int adsapp_button_web = 2131493231;
  
  public static final int adsapp_default_info = 2131493229;
  
  public static final int adsapp_tip_app = 2131493230;
  
  public static final int adsappitem_download_info = 2131493164;
  
  public static final int adsappitem_download_this_app = 2131493165;
  
  public static final int agree = 2131493654;
  
  public static final int app_copyright = 2131493393;
  
  public static final int app_download_content_link = 2131493437;
  
  public static final int app_download_link = 2131493436;
  
  /**
   * app_name holds 2131492883, far below its neighbours app_copyright (2131493393) and
   * app_name_baofeng (2131493617). Sharing a name stem says nothing about how close two values
   * are.
   */
  public static final int app_name = 2131492883;
  
  public static final int app_name_baofeng = 2131493617;
  
  public static final int app_notice_ticker = 2131493215;
  
  public static final int app_notice_title = 2131493214;
  
  public static final int app_notify_title = 2131493203;
  
  public static final int appad_v18_hot = 2131493650;
  
  /**
   * back belongs to a low run, 2131492883 to 2131492888, made of app_name, confirm (2131492884),
   * cancel (2131492885), tip (2131492886), start (2131492887) and back (2131492888). These six
   * short names sit far apart in the name-ordered list but hold adjacent numbers.
   */
  public static final int back = 2131492888;
  
  public static final int back_pressed_continuous_tip = 2131493237;
  
  /**
   * bind_mobile is 2131493702, bind_prompt1 and bind_prompt2 are 2131493704 and 2131493705, and
   * bind_mobile_success is 2131493707. unbind_mobile (2131493703) and unbind_success (2131493706)
   * fill the gaps, so the bind_ and unbind_ values interleave.
   */
  public static final int bind_mobile = 2131493702;
  
  public static final int bind_mobile_success = 2131493707;
  
  public static final int bind_prompt1 = 2131493704;
  
  public static final int bind_prompt2 = 2131493705;
  
  public static final int browser_popup_menu_copy_link = 2131493260;
  
  public static final int browser_popup_menu_open_with_browser = 2131493259;
  
  public static final int browser_popup_menu_refresh = 2131493261;
  
  public static final int btn_login = 2131493542;
  
  public static final int btn_register = 2131493680;
  
  public static final int cache_size_fmt = 2131493228;
  
  public static final int cancel = 2131492885;
  
  public static final int cate_name_current = 2131493531;
  
  /**
   * The sixteen category_ constants fill 2131493483 to 2131493498 exactly, with category_all
   * lowest and category_custom highest. Just below sit title_choose_city (2131493479),
   * title_current_city (2131493480), label_current_city (2131493481) and title_subscribe
   * (2131493482). The run 2131493479 to 2131493498 therefore mixes four prefixes.
   */
  public static final int category_all = 2131493483;
  
  public static final int category_all_my = 2131493484;
  
  public static final int category_car = 2131493488;
  
  public static final int category_custom = 2131493498;
  
  public static final int category_entertainment = 2131493489;
  
  public static final int category_essay_joke = 2131493495;
  
  public static final int category_finance = 2131493490;
  
  public static final int category_hot = 2131493493;
  
  public static final int category_image_funny = 2131493496;
  
  public static final int category_image_ppmm = 2131493497;
  
  public static final int category_military = 2131493491;
  
  public static final int category_positive = 2131493494;
  
  public static final int category_society = 2131493485;
  
  public static final int category_sports = 2131493486;
  
  public static final int category_tech = 2131493487;
  
  public static final int category_world = 2131493492;
  
  public static final int change_captcha = 2131493678;
  
  /**
   * change_password (2131493698), confirm_change (2131493699), modify_password_dlg_title
   * (2131493700) and change_password_success (2131493701) are consecutive.
   * change_password_confirm, next in name order, is 2131493713.
   */
  public static final int change_password = 2131493698;
  
  public static final int change_password_confirm = 2131493713;
  
  public static final int change_password_success = 2131493701;
  
  public static final int checking_update = 2131493244;
  
  /**
   * city_category_list_header, _hint and _notify_no_city hold the consecutive values 2131493532 to
   * 2131493534. They come right after cate_name_current at 2131493531 and right before
   * dialog_for_offline_news at 2131493535.
   */
  public static final int city_category_list_header = 2131493532;
  
  public static final int city_category_list_hint = 2131493533;
  
  public static final int city_category_list_notify_no_city = 2131493534;
  
  public static final int clear_history = 2131493647;
  
  public static final int clearing_cache = 2131493248;
  
  public static final int clip_title = 2131493512;
  
  public static final int close = 2131493629;
  
  public static final int close_introduction = 2131493456;
  
  public static final int code_hint = 2131493685;
  
  /**
   * The comment_ constants are scattered. comment_action_report_title, at 2131493081, lies inside
   * the span used by the ss_ constants. comment_bottom_hint and comment_repost_label are
   * 2131493158 and 2131493159, and comment_section_sofa is 2131493448, so this prefix has no
   * single numeric range.
   */
  public static final int comment_action_report_title = 2131493081;
  
  public static final int comment_bottom_hint = 2131493158;
  
  public static final int comment_cnt_prefix = 2131493344;
  
  public static final int comment_hint = 2131493223;
  
  public static final int comment_repost_label = 2131493159;
  
  public static final int comment_section_sofa = 2131493448;
  
  public static final int complete = 2131493688;
  
  public static final int confirm = 2131492884;
  
  public static final int confirm_change = 2131493699;
  
  /**
   * contacts_prompt_empty_first, contacts_prompt_empty and contacts_prompt_new hold 2131493720,
   * 2131493721 and 2131493722. Together with upload_contact_empty (2131493718),
   * upload_contact_fail (2131493719) and uploading_contacts (2131493723) they form one run at the
   * top of the class.
   */
  public static final int contacts_prompt_empty = 2131493721;
  
  public static final int contacts_prompt_empty_first = 2131493720;
  
  public static final int contacts_prompt_new = 2131493722;
  
  public static final int current_version = 2131493415;
  
  /**
   * day_today, day_yesterday and day_before hold 2131493352, 2131493353 and 2131493354, the
   * reverse of their name order. day_today plus 1 equals day_yesterday, and day_today plus 2
   * equals day_before.
   */
  public static final int day_before = 2131493354;
  
  public static final int day_today = 2131493352;
  
  public static final int day_yesterday = 2131493353;
  
  public static final int default_mcc = 2131493714;
  
  public static final int default_name_prompt2 = 2131493695;
  
  public static final int default_num = 2131493639;
  
  /**
   * The six default_report_item_ constants fill 2131492969 to 2131492974, starting with
   * default_report_item_ad. The nearby default_mcc, default_name_prompt2 and default_num hold
   * values above 2131493600, so only this sub-prefix forms a run.
   */
  public static final int default_report_item_ad = 2131492969;
  
  public static final int default_report_item_copy = 2131492973;
  
  public static final int default_report_item_fake = 2131492971;
  
  public static final int default_report_item_old = 2131492972;
  
  public static final int default_report_item_other = 2131492974;
  
  public static final int default_report_item_sexy = 2131492970;
  
  public static final int detail_comment_fmt = 2131493359;
  
  public static final int detail_feedback_item_dislike = 2131493559;
  
  public static final int detail_feedback_item_garbage = 2131493562;
  
  public static final int detail_feedback_item_report = 2131493561;
  
  public static final int detail_feedback_item_undislike = 2131493560;
  
  /**
   * The twelve detail_menu_ constants fill 2131493605 to 2131493616 with no gap, from
   * detail_menu_favor up to detail_menu_repost. Other detail_ constants are spread out, such as
   * detail_feedback_item_ at 2131493559 to 2131493562 and detail_transform_ at 2131493601 to
   * 2131493604.
   */
  public static final int detail_menu_browser = 2131493613;
  
  public static final int detail_menu_comment = 2131493615;
  
  public static final int detail_menu_copylink = 2131493612;
  
  public static final int detail_menu_dislike = 2131493609;
  
  public static final int detail_menu_favor = 2131493605;
  
  public static final int detail_menu_report = 2131493611;
  
  public static final int detail_menu_repost = 2131493616;
  
  public static final int detail_menu_setting = 2131493608;
  
  public static final int detail_menu_share = 2131493607;
  
  public static final int detail_menu_undislike = 2131493610;
  
  public static final int detail_menu_unfavor = 2131493606;
  
  public static final int detail_menu_write = 2131493614;
  
  /**
   * detail_more_title_night, detail_more_title_bright and detail_more_title_font hold 2131493566,
   * 2131493567 and 2131493568. The next number, 2131493569, belongs to left_drawer_no_login_tip.
   */
  public static final int detail_more_title_bright = 2131493567;
  
  public static final int detail_more_title_font = 2131493568;
  
  public static final int detail_more_title_night = 2131493566;
  
  public static final int detail_related_news = 2131493446;
  
  public static final int detail_share = 2131493517;
  
  public static final int detail_show_large_image_dlg = 2131493360;
  
  public static final int detail_title = 2131493591;
  
  public static final int detail_transform_failed = 2131493603;
  
  public static final int detail_transform_hint = 2131493604;
  
  public static final int detail_transform_loading = 2131493602;
  
  public static final int detail_transform_tip = 2131493601;
  
  public static final int detail_user_count = 2131493447;
  
  public static final int dialog_for_offline_news = 2131493535;
  
  public static final int digged_people = 2131493633;
  
  public static final int disable = 2131493627;
  
  /**
   * dislike_dlg_lable_ constants fill 2131493503 to 2131493507, with dislike_dlg_lable_speech
   * lowest. The next numbers, 2131493508 to 2131493511, go to label_cancel_dislike,
   * toast_dislike_success, toast_dislike_success_anonymous and label_cancel_close, in that order.
   */
  public static final int dislike_dlg_lable_dislike = 2131493505;
  
  public static final int dislike_dlg_lable_favor = 2131493506;
  
  public static final int dislike_dlg_lable_speech = 2131493503;
  
  public static final int dislike_dlg_lable_undislike = 2131493504;
  
  public static final int dislike_dlg_lable_unfavor = 2131493507;
  
  public static final int download_manager_notifiction_downloaded = 2131493204;
  
  public static final int drawer_btn_rss = 2131493520;
  
  public static final int drawer_item_ok_fmt = 2131493377;
  
  public static final int drawer_right_logout_hint_text = 2131493592;
  
  /**
   * drawer_right_tip_ constants fill 2131493388 to 2131493392, from drawer_right_tip_no_login to
   * drawer_right_tip_setting. By contrast, drawer_right_logout_hint_text is 2131493592 and
   * drawer_item_ok_fmt is 2131493377.
   */
  public static final int drawer_right_tip_favorite = 2131493390;
  
  public static final int drawer_right_tip_me = 2131493389;
  
  public static final int drawer_right_tip_message = 2131493391;
  
  public static final int drawer_right_tip_no_login = 2131493388;
  
  public static final int drawer_right_tip_setting = 2131493392;
  
  public static final int edit_profile = 2131493687;
  
  public static final int empty_comment_hint = 2131493449;
  
  public static final int empty_favor = 2131493362;
  
  public static final int empty_list_str_1 = 2131493205;
  
  public static final int empty_list_str_2 = 2131493206;
  
  public static final int empty_pgc = 2131493587;
  
  public static final int enable = 2131493628;
  
  /**
   * The error_ constants do not form one run. error_mobile_empty, error_mobile_length and
   * error_user_agreement_disagree hold 2131493671 to 2131493673, and error_captcha_empty is
   * 2131493679. error_password_empty is 2131493681 and error_code_empty 2131493686, while
   * error_no_network and error_unknown are 2131493708 and 2131493709.
   */
  public static final int error_captcha_empty = 2131493679;
  
  public static final int error_code_empty = 2131493686;
  
  public static final int error_mobile_empty = 2131493671;
  
  public static final int error_mobile_length = 2131493672;
  
  public static final int error_no_network = 2131493708;
  
  public static final int error_password_empty = 2131493681;
  
  public static final int error_unknown = 2131493709;
  
  public static final int error_user_agreement_disagree = 2131493673;
  
  public static final int essayiamge_title = 2131493590;
  
  /**
   * expire_platform_dlg_content, _ok and _cancel hold 2131493234, 2131493235 and 2131493236.
   * back_pressed_continuous_tip follows at 2131493237, and action_increase at 2131493238.
   */
  public static final int expire_platform_dlg_cancel = 2131493236;
  
  public static final int expire_platform_dlg_content = 2131493234;
  
  public static final int expire_platform_dlg_ok = 2131493235;
  
  public static final int fans = 2131493637;
  
  /**
   * favorite_btn_delete, favorite_btn_edit and favorite_btn_cancel are 2131493363 to 2131493365.
   * favorite_type_title_article, _image and _essay are 2131493370 to 2131493372. Between them sit
   * title_share (2131493366), system_share_fmt (2131493367), share_subject_fmt (2131493368) and
   * weixin_share_fmt (2131493369).
   */
  public static final int favorite_btn_cancel = 2131493365;
  
  public static final int favorite_btn_delete = 2131493363;
  
  public static final int favorite_btn_edit = 2131493364;
  
  public static final int favorite_login_float_tip = 2131493478;
  
  public static final int favorite_type_title_article = 2131493370;
  
  public static final int favorite_type_title_essay = 2131493372;
  
  public static final int favorite_type_title_image = 2131493371;
  
  /**
   * feed_user_action_follow, _unfollow and _bothfollow hold 2131493623 to 2131493625, and
   * feed_appad_action_download follows at 2131493626. feed_appad_download is much lower, at
   * 2131493582.
   */
  public static final int feed_appad_action_download = 2131493626;
  
  public static final int feed_appad_download = 2131493582;
  
  public static final int feed_user_action_bothfollow = 2131493625;
  
  public static final int feed_user_action_follow = 2131493623;
  
  public static final int feed_user_action_unfollow = 2131493624;
  
  public static final int feedback_contact_tip = 2131493199;
  
  public static final int feedback_tab_my = 2131493195;
  
  public static final int feedback_tab_other = 2131493196;
  
  public static final int file_download_confirm = 2131493265;
  
  public static final int find_friends_from_contacts = 2131493715;
  
  public static final int find_password = 2131493682;
  
  /**
   * The four fmt_update_ constants are not adjacent: limit hint is 2131493335, all-more hint
   * 2131493336, reply hint 2131493342 and digg anonymous hint 2131493345. update_ constants and
   * toast_goto_login fill 2131493337 to 2131493341 between them.
   */
  public static final int fmt_update_comment_all_more_hint = 2131493336;
  
  public static final int fmt_update_comment_limit_hint = 2131493335;
  
  public static final int fmt_update_comment_reply_hint = 2131493342;
  
  public static final int fmt_update_digg_anonymous_hint = 2131493345;
  
  public static final int following = 2131493636;
  
  public static final int following_people = 2131493634;
  
  public static final int forget_password = 2131493668;
  
  public static final int found_update = 2131493227;
  
  public static final int goto_login = 2131493675;
  
  /**
   * guide_app_package, guide_app_download and guide_app_name hold 2131493256, 2131493257 and
   * 2131493258. The browser_popup_menu_ constants continue at 2131493259 to 2131493261:
   * open_with_browser, then copy_link, then refresh.
   */
  public static final int guide_app_download = 2131493257;
  
  public static final int guide_app_name = 2131493258;
  
  public static final int guide_app_package = 2131493256;
  
  public static final int hint_confirm_clear = 2131493250;
  
  public static final int hint_download_baofeng = 2131493618;
  
  public static final int hint_interactive_detail_comment = 2131493413;
  
  public static final int hint_interactive_feed_comment = 2131493414;
  
  public static final int hint_interactive_setting = 2131493412;
  
  public static final int hint_recommend_user = 2131493622;
  
  /**
   * The six html_share_ constants fill 2131493438 to 2131493443, from html_share_text to
   * html_share_view_src. They sit just above app_download_link (2131493436) and
   * app_download_content_link (2131493437).
   */
  public static final int html_share_desc = 2131493442;
  
  public static final int html_share_download = 2131493440;
  
  public static final int html_share_slogan = 2131493441;
  
  public static final int html_share_text = 2131493438;
  
  public static final int html_share_view_comment = 2131493439;
  
  public static final int html_share_view_src = 2131493443;
  
  /**
   * Most info_ constants cluster in 2131493174 to 2131493181, from info_confirm_to_exit to
   * info_has_new_feedback, but recommendation (2131493175) and title_setting (2131493176) also sit
   * in that span. info_too_less, info_downloading, info_article_deleted, info_share_from_message
   * and info_is_committing_report lie elsewhere.
   */
  public static final int info_article_deleted = 2131493376;
  
  public static final int info_confirm_to_exit = 2131493174;
  
  public static final int info_downloading = 2131493243;
  
  public static final int info_has_new_feedback = 2131493181;
  
  public static final int info_input_contact = 2131493177;
  
  public static final int info_input_content = 2131493178;
  
  public static final int info_input_here = 2131493179;
  
  public static final int info_is_committing_report = 2131493565;
  
  public static final int info_item_list_empty = 2131493180;
  
  public static final int info_share_from_message = 2131493445;
  
  public static final int info_too_less = 2131493192;
  
  public static final int input_captcha_prompt = 2131493677;
  
  public static final int input_captcha_title = 2131493676;
  
  public static final int integration_notice = 2131493264;
  
  public static final int intro_skip_login = 2131493711;
  
  /**
   * The 33 label_ constants range from label_send at 2131493182 up to label_use_this at
   * 2131493697. One short run, 2131493182 to 2131493189, holds label_send, label_clear, label_ok,
   * label_view, label_cancel, label_detail, label_click_download and label_click_open, in that
   * numeric order.
   */
  public static final int label_back = 2131493216;
  
  public static final int label_cancel = 2131493186;
  
  public static final int label_cancel_close = 2131493511;
  
  public static final int label_cancel_dislike = 2131493508;
  
  public static final int label_cancel_share = 2131493356;
  
  public static final int label_cancle_detail_more_title = 2131493357;
  
  public static final int label_clear = 2131493183;
  
  public static final int label_click_download = 2131493188;
  
  public static final int label_click_open = 2131493189;
  
  public static final int label_click_to_view_comments = 2131493351;
  
  public static final int label_commit = 2131493220;
  
  public static final int label_confirm = 2131493219;
  
  public static final int label_continue_modify = 2131493696;
  
  public static final int label_current_city = 2131493481;
  
  public static final int label_detail = 2131493187;
  
  public static final int label_download = 2131493355;
  
  public static final int label_download_baofeng = 2131493619;
  
  public static final int label_feedback = 2131493217;
  
  public static final int label_got = 2131493194;
  
  public static final int label_known = 2131493240;
  
  public static final int label_load_more_article = 2131493348;
  
  public static final int label_need_help = 2131493241;
  
  public static final int label_ok = 2131493184;
  
  /**
   * label_pull_to_refresh_pull and label_pull_to_refresh_release hold 2131493346 and 2131493347.
   * They are followed by label_load_more_article (2131493348), loading_article_label (2131493349)
   * and load_more_article (2131493350). They are unrelated numerically to the pull_to_refresh_
   * constants, which sit at 2131492877 to 2131492882.
   */
  public static final int label_pull_to_refresh_pull = 2131493346;
  
  public static final int label_pull_to_refresh_release = 2131493347;
  
  public static final int label_retry = 2131493218;
  
  public static final int label_send = 2131493182;
  
  public static final int label_skip_baofeng = 2131493620;
  
  public static final int label_smart_update = 2131493202;
  
  public static final int label_ss_account = 2131493221;
  
  public static final int label_update = 2131493201;
  
  public static final int label_use_this = 2131493697;
  
  public static final int label_view = 2131493185;
  
  public static final int later_skip = 2131493716;
  
  /**
   * The ten left_drawer_ constants fill 2131493569 to 2131493578 with no gap, from
   * left_drawer_no_login_tip to left_drawer_item_appstore. left_of_agreement, next in name order,
   * is 2131493655.
   */
  public static final int left_drawer_item_activity = 2131493575;
  
  public static final int left_drawer_item_appstore = 2131493578;
  
  public static final int left_drawer_item_favorite = 2131493571;
  
  public static final int left_drawer_item_feedback = 2131493577;
  
  public static final int left_drawer_item_message = 2131493572;
  
  public static final int left_drawer_item_offline = 2131493573;
  
  public static final int left_drawer_item_offline_cancel = 2131493574;
  
  public static final int left_drawer_item_search = 2131493570;
  
  public static final int left_drawer_item_setting = 2131493576;
  
  public static final int left_drawer_no_login_tip = 2131493569;
  
  public static final int left_of_agreement = 2131493655;
  
  public static final int load_more_article = 2131493350;
  
  public static final int loading_article_label = 2131493349;
  
  public static final int login_by_mobile = 2131493651;
  
  public static final int login_toutiao = 2131493669;
  
  public static final int market_update_hint = 2131493242;
  
  /**
   * media_data_error, media_network_error and media_btn_finish hold 2131493457, 2131493458 and
   * 2131493459. They follow close_introduction at 2131493456 and precede profile_drawer_btn_invite
   * at 2131493460.
   */
  public static final int media_btn_finish = 2131493459;
  
  public static final int media_data_error = 2131493457;
  
  public static final int media_network_error = 2131493458;
  
  /**
   * meta_umeng_channel (2131492916) and release_build (2131492917) follow the umeng_common_ run,
   * which ends at 2131492915. social_friend_title comes right after them at 2131492918.
   */
  public static final int meta_umeng_channel = 2131492916;
  
  public static final int mobile_hint = 2131493653;
  
  public static final int mobile_registered = 2131493674;
  
  public static final int mobile_short_hint = 2131493665;
  
  public static final int modify_password_dlg_title = 2131493700;
  
  public static final int more_recommend_user = 2131493621;
  
  /**
   * The 39 munion_ constants fill 2131493276 to 2131493314 with no gap, starting at
   * munion_all_commodity and ending at munion_error_retry. Inside, the munion_pattern_ names take
   * 2131493292 to 2131493305 and the munion_webview_error_common_ names take 2131493307 to
   * 2131493309. munion_mymuion_logout sits between them at 2131493306.
   */
  public static final int munion_all_commodity = 2131493276;
  
  public static final int munion_error_retry = 2131493314;
  
  public static final int munion_label_detail_change_label = 2131493279;
  
  public static final int munion_label_detail_delete = 2131493282;
  
  public static final int munion_label_detail_delete_start = 2131493285;
  
  public static final int munion_label_detail_not_past_due = 2131493281;
  
  public static final int munion_label_detail_past_due = 2131493280;
  
  public static final int munion_label_detail_price_title = 2131493278;
  
  public static final int munion_label_detail_select_all = 2131493286;
  
  public static final int munion_label_detail_select_none = 2131493287;
  
  public static final int munion_label_detail_sync = 2131493283;
  
  public static final int munion_label_detail_sync_already = 2131493288;
  
  public static final int munion_label_detail_sync_not = 2131493289;
  
  public static final int munion_label_detail_sync_not_goods = 2131493290;
  
  public static final int munion_label_detail_sync_start = 2131493284;
  
  public static final int munion_label_detail_undo = 2131493291;
  
  public static final int munion_label_list_no_login_sub_title = 2131493311;
  
  public static final int munion_label_list_no_login_title = 2131493310;
  
  public static final int munion_label_list_no_not_sync_goods = 2131493312;
  
  public static final int munion_label_list_no_sync_goods = 2131493313;
  
  public static final int munion_my_folder = 2131493277;
  
  public static final int munion_mymuion_logout = 2131493306;
  
  public static final int munion_pattern_cancel = 2131493299;
  
  public static final int munion_pattern_confirm = 2131493300;
  
  public static final int munion_pattern_continue = 2131493298;
  
  public static final int munion_pattern_draw_pattern = 2131493292;
  
  public static final int munion_pattern_draw_pattern_confirm = 2131493296;
  
  public static final int munion_pattern_forgot_pattern = 2131493304;
  
  public static final int munion_pattern_least_dots = 2131493294;
  
  public static final int munion_pattern_new_pattern = 2131493302;
  
  public static final int munion_pattern_recored = 2131493295;
  
  public static final int munion_pattern_release_finger = 2131493293;
  
  public static final int munion_pattern_retry = 2131493297;
  
  public static final int munion_pattern_try_again = 2131493301;
  
  public static final int munion_pattern_wrong_password_no_changce = 2131493305;
  
  public static final int munion_pattern_wrong_pattern = 2131493303;
  
  public static final int munion_webview_error_common_refresh_button_text = 2131493309;
  
  public static final int munion_webview_error_common_subtitle = 2131493308;
  
  public static final int munion_webview_error_common_title = 2131493307;
  
  /**
   * network_unavailable (2131493245), network_error (2131493246) and no_update_version
   * (2131493247) follow checking_update at 2131493244 and precede clearing_cache at 2131493248.
   * Name order lists network_error first, although it holds the higher of the two network_ values.
   */
  public static final int network_error = 2131493246;
  
  public static final int network_unavailable = 2131493245;
  
  public static final int new_hint = 2131492976;
  
  public static final int next = 2131493659;
  
  public static final int no_result_first_line = 2131493648;
  
  public static final int no_result_second_line = 2131493649;
  
  public static final int no_update_version = 2131493247;
  
  /**
   * The six download notify_ constants fill 2131493521 to 2131493526, from notify_start_download
   * up to notify_download_fail. notify_window_show and notify_window_cancel are far below, at
   * 2131493262 and 2131493263.
   */
  public static final int notify_download_done = 2131493525;
  
  public static final int notify_download_fail = 2131493526;
  
  public static final int notify_download_prepare = 2131493524;
  
  public static final int notify_downloading_fmt = 2131493522;
  
  public static final int notify_downloading_img = 2131493523;
  
  public static final int notify_start_download = 2131493521;
  
  public static final int notify_window_cancel = 2131493263;
  
  public static final int notify_window_show = 2131493262;
  
  public static final int now_goto = 2131493717;
  
  public static final int other_login_methods = 2131493689;
  
  public static final int password_hint = 2131493660;
  
  public static final int password_new_hint = 2131493690;
  
  public static final int password_short_hint = 2131493666;
  
  public static final int pattern_update = 2131493343;
  
  /**
   * The eleven pgc_ constants range from 2131493583 (pgc_verified_title) to 2131493597
   * (pgc_reader) but leave gaps. 2131493587 is empty_pgc, 2131493590 is essayiamge_title,
   * 2131493591 is detail_title and 2131493592 is drawer_right_logout_hint_text.
   */
  public static final int pgc_detail_count_prefix = 2131493584;
  
  public static final int pgc_digg = 2131493596;
  
  public static final int pgc_menu_share = 2131493585;
  
  public static final int pgc_menu_statistics = 2131493586;
  
  public static final int pgc_reader = 2131493597;
  
  public static final int pgc_repin = 2131493595;
  
  public static final int pgc_share_my_content_fmt = 2131493588;
  
  public static final int pgc_share_other_content_fmt = 2131493589;
  
  public static final int pgc_subscribe = 2131493593;
  
  public static final int pgc_unsubscribe = 2131493594;
  
  public static final int pgc_verified_title = 2131493583;
  
  /**
   * photo_error_no_photo, _no_gallery, _no_camera and _no_sdcard fill 2131493160 to 2131493163.
   * They come just after comment_repost_label at 2131493159 and before the adsappitem_ pair at
   * 2131493164 and 2131493165.
   */
  public static final int photo_error_no_camera = 2131493162;
  
  public static final int photo_error_no_gallery = 2131493161;
  
  public static final int photo_error_no_photo = 2131493160;
  
  public static final int photo_error_no_sdcard = 2131493163;
  
  /**
   * The seventeen profile_ constants fill 2131493460 to 2131493476 with no gap, from
   * profile_drawer_btn_invite to profile_login_float_tip. update_login_float_tip (2131493477) and
   * favorite_login_float_tip (2131493478) continue the numbers right after.
   */
  public static final int profile_drawer_btn_fan = 2131493463;
  
  public static final int profile_drawer_btn_follow = 2131493461;
  
  public static final int profile_drawer_btn_has_followed = 2131493462;
  
  public static final int profile_drawer_btn_invite = 2131493460;
  
  public static final int profile_drawer_btn_subscribe = 2131493464;
  
  public static final int profile_friend_invite_mail = 2131493468;
  
  public static final int profile_friend_invite_message = 2131493469;
  
  public static final int profile_friend_invite_weibo = 2131493471;
  
  public static final int profile_friend_invite_weixin = 2131493470;
  
  public static final int profile_friend_title_invite = 2131493466;
  
  public static final int profile_friend_title_message = 2131493467;
  
  public static final int profile_invite_content = 2131493472;
  
  public static final int profile_invite_subject = 2131493474;
  
  public static final int profile_invite_weixin = 2131493473;
  
  public static final int profile_login_float_tip = 2131493476;
  
  public static final int profile_new_activity_tip = 2131493475;
  
  public static final int profile_no_friends = 2131493465;
  
  public static final int prompt_bind_mobile = 2131493710;
  
  public static final int publish_btn_text = 2131493334;
  
  /**
   * The six pull_to_refresh_ constants fill 2131492877 to 2131492882. The plain pull, release and
   * refreshing labels take 2131492877 to 2131492879, and the from_bottom_ versions take 2131492880
   * to 2131492882 in the same pull, release, refreshing order.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 2131492880;
  
  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131492882;
  
  public static final int pull_to_refresh_from_bottom_release_label = 2131492881;
  
  public static final int pull_to_refresh_pull_label = 2131492877;
  
  public static final int pull_to_refresh_refreshing_label = 2131492879;
  
  public static final int pull_to_refresh_release_label = 2131492878;
  
  /**
   * quickaction_ values split into two runs. quickaction_forward, quickaction_weixin,
   * quickaction_weixin_timeline, quickaction_system and quickaction_copy take 2131493251 to
   * 2131493255. quickaction_share_weixin, _share_pengyou, _share_cancel and
   * quickaction_copy_pattern take 2131493513 to 2131493516.
   */
  public static final int quickaction_copy = 2131493255;
  
  public static final int quickaction_copy_pattern = 2131493516;
  
  public static final int quickaction_forward = 2131493251;
  
  public static final int quickaction_share_cancel = 2131493515;
  
  public static final int quickaction_share_pengyou = 2131493514;
  
  public static final int quickaction_share_weixin = 2131493513;
  
  public static final int quickaction_system = 2131493254;
  
  public static final int quickaction_weixin = 2131493252;
  
  public static final int quickaction_weixin_timeline = 2131493253;
  
  public static final int recommendation = 2131493175;
  
  /**
   * register_ constants are not contiguous. register_by_mobile is 2131493652 and
   * register_by_mobile_title 2131493658, register_prompt1 and register_prompt2 are 2131493663 and
   * 2131493664, register_account is 2131493667 and register_immediately 2131493712.
   */
  public static final int register_account = 2131493667;
  
  public static final int register_by_mobile = 2131493652;
  
  public static final int register_by_mobile_title = 2131493658;
  
  public static final int register_immediately = 2131493712;
  
  public static final int register_prompt1 = 2131493663;
  
  public static final int register_prompt2 = 2131493664;
  
  public static final int release_build = 2131492917;
  
  /**
   * report_activity_input_hint, _toast_selected_none, _toast_none_input and _toast_success fill
   * 2131492965 to 2131492968. The default_report_item_ run follows at 2131492969, and title_report
   * takes 2131492975, right after that run ends at 2131492974.
   */
  public static final int report_activity_input_hint = 2131492965;
  
  public static final int report_activity_toast_none_input = 2131492967;
  
  public static final int report_activity_toast_selected_none = 2131492966;
  
  public static final int report_activity_toast_success = 2131492968;
  
  public static final int report_contact = 2131493558;
  
  public static final int report_edit_hint_text = 2131493557;
  
  public static final int repost_activity_add_url = 2131493167;
  
  public static final int repost_activity_add_url_and_image = 2131493168;
  
  public static final int repost_activity_title = 2131493166;
  
  public static final int resend_info = 2131493662;
  
  public static final int resend_info_time = 2131493661;
  
  public static final int reset_password_prompt1 = 2131493683;
  
  public static final int reset_password_prompt2 = 2131493684;
  
  public static final int retry_large_image = 2131493225;
  
  public static final int right_of_agreement = 2131493656;
  
  public static final int search_count_fmt = 2131493539;
  
  public static final int search_hint = 2131493540;
  
  public static final int search_no_result = 2131493541;
  
  /**
   * Eighteen of the nineteen setting_ constants fill 2131493394 to 2131493411 with no gap, from
   * setting_list_mode to setting_use_help. setting_version_fmt is the exception, at 2131493226.
   * After the run come hint_interactive_setting (2131493412), hint_interactive_detail_comment,
   * hint_interactive_feed_comment and current_version (2131493415).
   */
  public static final int setting_clear = 2131493404;
  
  public static final int setting_close_shake_hand = 2131493410;
  
  public static final int setting_feedback = 2131493405;
  
  public static final int setting_font_size = 2131493395;
  
  public static final int setting_interactive = 2131493400;
  
  public static final int setting_list_comment = 2131493396;
  
  public static final int setting_list_mode = 2131493394;
  
  public static final int setting_load_image = 2131493398;
  
  public static final int setting_night_mode = 2131493408;
  
  public static final int setting_notify = 2131493399;
  
  public static final int setting_recommend = 2131493406;
  
  public static final int setting_refresh_list = 2131493397;
  
  public static final int setting_share_when_diggbury = 2131493403;
  
  public static final int setting_share_when_favor = 2131493402;
  
  public static final int setting_switch_domain = 2131493409;
  
  public static final int setting_transform = 2131493401;
  
  public static final int setting_update = 2131493407;
  
  public static final int setting_use_help = 2131493411;
  
  public static final int setting_version_fmt = 2131493226;
  
  public static final int share_photo_tip = 2131493518;
  
  public static final int share_subject_fmt = 2131493368;
  
  public static final int signature_hint = 2131493693;
  
  public static final int slide_hint = 2131493222;
  
  public static final int social_action_more_fmt = 2131493598;
  
  /**
   * The 45 social_ constants put 40 values in 2131492918 to 2131492962, skipping 2131492941 to
   * 2131492945, which belong to the ugc_toast_ constants. The other five are
   * social_user_title_search (2131493538), social_action_more_fmt (2131493598),
   * social_profile_title (2131493599), social_profile_action_setting (2131493640) and
   * social_report (2131493641).
   */
  public static final int social_add_invite = 2131492922;
  
  public static final int social_add_item_is_sns = 2131492946;
  
  public static final int social_add_item_not_sns = 2131492947;
  
  public static final int social_add_title = 2131492919;
  
  public static final int social_error_add_friend = 2131492929;
  
  public static final int social_error_invite_friend = 2131492930;
  
  public static final int social_error_login = 2131492928;
  
  public static final int social_error_try_refresh = 2131492931;
  
  public static final int social_friend_add = 2131492921;
  
  public static final int social_friend_follower = 2131492924;
  
  public static final int social_friend_following = 2131492923;
  
  public static final int social_friend_my_friend = 2131492955;
  
  public static final int social_friend_ta_friend = 2131492956;
  
  /**
   * social_friend_title holds the lowest social_ value, 2131492918. The next three numbers go to
   * social_add_title, social_invite_title and social_friend_add, none of which are adjacent to it
   * in name order.
   */
  public static final int social_friend_title = 2131492918;
  
  public static final int social_homepage_button_activity = 2131492948;
  
  public static final int social_homepage_button_comment = 2131492951;
  
  public static final int social_homepage_button_favorite = 2131492949;
  
  public static final int social_homepage_button_message = 2131492950;
  
  public static final int social_homepage_fan = 2131492952;
  
  public static final int social_homepage_follow = 2131492953;
  
  public static final int social_homepage_recommand = 2131492954;
  
  public static final int social_homepage_toast_error_network = 2131492939;
  
  public static final int social_homepage_toast_error_server = 2131492940;
  
  public static final int social_invite_can_invite = 2131492925;
  
  public static final int social_invite_fail_invited = 2131492927;
  
  public static final int social_invite_has_invited = 2131492926;
  
  public static final int social_invite_title = 2131492920;
  
  public static final int social_profile_action_bothfollow = 2131492962;
  
  public static final int social_profile_action_edit = 2131492958;
  
  public static final int social_profile_action_follow = 2131492960;
  
  public static final int social_profile_action_relogin = 2131492959;
  
  public static final int social_profile_action_setting = 2131493640;
  
  public static final int social_profile_action_unfollow = 2131492961;
  
  public static final int social_profile_title = 2131493599;
  
  public static final int social_report = 2131493641;
  
  public static final int social_toast_action_try_login = 2131492938;
  
  public static final int social_toast_fail = 2131492935;
  
  public static final int social_toast_fail_action = 2131492933;
  
  public static final int social_toast_fail_invite = 2131492934;
  
  public static final int social_toast_has_logined = 2131492937;
  
  public static final int social_toast_no_network = 2131492932;
  
  public static final int social_toast_try_login = 2131492936;
  
  public static final int social_update_names = 2131492957;
  
  public static final int social_user_title_search = 2131493538;
  
  public static final int splash_app_download_cancel = 2131493267;
  
  public static final int splash_app_download_confirm = 2131493266;
  
  /**
   * The 165 ss_ constants lie between 2131492977 (ss_name) and 2131493140 (ss_label_quit), except
   * ss_digg_ok_fmt at 2131493378 and ss_bury_ok_fmt at 2131493379. Inside that span, 2131493081
   * belongs to comment_action_report_title rather than to an ss_ name.
   */
  public static final int ss_account_setting = 2131493102;
  
  public static final int ss_account_title = 2131492992;
  
  /**
   * ss_action_digg_fmt, ss_action_bury_fmt, ss_action_digg_done_fmt and ss_action_bury_done_fmt
   * take 2131493052 to 2131493055, alternating digg and bury. ss_action_digg, ss_action_bury,
   * ss_action_digg_exist and ss_action_bury_exist repeat that alternation at 2131493071 to
   * 2131493074.
   */
  public static final int ss_action_bury = 2131493072;
  
  public static final int ss_action_bury_done_fmt = 2131493055;
  
  public static final int ss_action_bury_exist = 2131493074;
  
  public static final int ss_action_bury_fmt = 2131493053;
  
  public static final int ss_action_decrease = 2131493084;
  
  public static final int ss_action_delete = 2131493075;
  
  public static final int ss_action_digg = 2131493071;
  
  public static final int ss_action_digg_done_fmt = 2131493054;
  
  public static final int ss_action_digg_exist = 2131493073;
  
  public static final int ss_action_digg_fmt = 2131493052;
  
  public static final int ss_action_increase = 2131493083;
  
  public static final int ss_action_repost = 2131493080;
  
  public static final int ss_authorize_title = 2131492991;
  
  public static final int ss_back = 2131492978;
  
  public static final int ss_ban_comment_hint = 2131493079;
  
  public static final int ss_bind_title = 2131493125;
  
  public static final int ss_bury_ok = 2131493062;
  
  public static final int ss_bury_ok_fmt = 2131493379;
  
  public static final int ss_cancel = 2131492995;
  
  public static final int ss_click_to_login = 2131493103;
  
  public static final int ss_comment_bury_ok = 2131493077;
  
  public static final int ss_comment_count_fmt = 2131493057;
  
  public static final int ss_comment_digg_fmt = 2131493086;
  
  public static final int ss_comment_digg_ok = 2131493076;
  
  public static final int ss_comment_error_no_network = 2131493016;
  
  public static final int ss_comment_section_error_no_network = 2131493094;
  
  public static final int ss_comment_section_error_unknown = 2131493095;
  
  /**
   * The ss_comment_section_ constants fill 2131493087 to 2131493096. In numeric order they are
   * fmt, top_fmt, friend, hot, recent, more_friend, more_hot, error_no_network, error_unknown and
   * loading.
   */
  public static final int ss_comment_section_fmt = 2131493087;
  
  public static final int ss_comment_section_friend = 2131493089;
  
  public static final int ss_comment_section_hot = 2131493090;
  
  public static final int ss_comment_section_loading = 2131493096;
  
  public static final int ss_comment_section_more_friend = 2131493092;
  
  public static final int ss_comment_section_more_hot = 2131493093;
  
  public static final int ss_comment_section_recent = 2131493091;
  
  public static final int ss_comment_section_top_fmt = 2131493088;
  
  public static final int ss_comment_tag = 2131492990;
  
  public static final int ss_confirm = 2131492994;
  
  public static final int ss_confirm_unbind = 2131493099;
  
  public static final int ss_digg_count_fmt = 2131493070;
  
  public static final int ss_digg_ok = 2131493061;
  
  public static final int ss_digg_ok_fmt = 2131493378;
  
  public static final int ss_dup_digg_or_bury = 2131493060;
  
  public static final int ss_empty_comment_hint = 2131493082;
  
  public static final int ss_empty_comments = 2131493010;
  
  /**
   * The ss_error_ constants take 2131493000 to 2131493007 for no_connections, connect_timeout,
   * network_timeout, network_error, server_error, service_unavailable, api_error and unknown. They
   * then take 2131493011 to 2131493015 for sdk_failed, not_login, no_content_or_platform,
   * empty_content and no_platform.
   */
  public static final int ss_error_api_error = 2131493006;
  
  public static final int ss_error_connect_timeout = 2131493001;
  
  public static final int ss_error_empty_content = 2131493014;
  
  public static final int ss_error_network_error = 2131493003;
  
  public static final int ss_error_network_timeout = 2131493002;
  
  public static final int ss_error_no_connections = 2131493000;
  
  public static final int ss_error_no_content_or_platform = 2131493013;
  
  public static final int ss_error_no_platform = 2131493015;
  
  public static final int ss_error_not_login = 2131493012;
  
  public static final int ss_error_sdk_failed = 2131493011;
  
  public static final int ss_error_server_error = 2131493004;
  
  public static final int ss_error_service_unavailable = 2131493005;
  
  public static final int ss_error_unknown = 2131493007;
  
  public static final int ss_favor_count_fmt = 2131493056;
  
  public static final int ss_from = 2131493042;
  
  public static final int ss_have_a_rest = 2131493009;
  
  public static final int ss_hint = 2131493098;
  
  public static final int ss_hint_add_app_shortcut = 2131493138;
  
  public static final int ss_hint_bind = 2131493100;
  
  public static final int ss_hint_bury = 2131493059;
  
  public static final int ss_hint_confirm_use_network = 2131493139;
  
  public static final int ss_hint_digg = 2131493058;
  
  public static final int ss_hint_digg_self_comment = 2131493078;
  
  public static final int ss_hint_loading = 2131492998;
  
  public static final int ss_hint_login_when_favor = 2131493135;
  
  public static final int ss_hint_login_when_favor_cancel = 2131493137;
  
  public static final int ss_hint_login_when_favor_confirm = 2131493136;
  
  public static final int ss_hint_logout = 2131493101;
  
  public static final int ss_hint_not_login = 2131492999;
  
  public static final int ss_hint_share_when_favor = 2131493132;
  
  public static final int ss_label_quit = 2131493140;
  
  public static final int ss_label_share_when_favor_cancel = 2131493134;
  
  public static final int ss_label_share_when_favor_confirm = 2131493133;
  
  public static final int ss_label_sort_by_hot = 2131493068;
  
  public static final int ss_label_sort_by_time = 2131493069;
  
  public static final int ss_load_more = 2131493063;
  
  public static final int ss_load_more_comment = 2131493064;
  
  public static final int ss_loading = 2131492996;
  
  /**
   * The nine ss_login_ constants fill 2131493116 to 2131493124. In numeric order they are title,
   * tip, why, why_0, why_1, why_2, welcome, success and confirm, and ss_bind_title takes the next
   * value, 2131493125.
   */
  public static final int ss_login_confirm = 2131493124;
  
  public static final int ss_login_success = 2131493123;
  
  public static final int ss_login_tip = 2131493117;
  
  public static final int ss_login_title = 2131493116;
  
  public static final int ss_login_welcome = 2131493122;
  
  public static final int ss_login_why = 2131493118;
  
  public static final int ss_login_why_0 = 2131493119;
  
  public static final int ss_login_why_1 = 2131493120;
  
  public static final int ss_login_why_2 = 2131493121;
  
  public static final int ss_logout_confirm = 2131493114;
  
  public static final int ss_logout_confirm1 = 2131493115;
  
  /**
   * ss_logout_fail_no_connection, _network_timeout, _network_error and _unknown are 2131493034 to
   * 2131493037. ss_unbind_fail_ with the same four suffixes are 2131493038 to 2131493041, so both
   * groups order their suffixes the same way by value.
   */
  public static final int ss_logout_fail_network_error = 2131493036;
  
  public static final int ss_logout_fail_network_timeout = 2131493035;
  
  public static final int ss_logout_fail_no_connection = 2131493034;
  
  public static final int ss_logout_fail_unknown = 2131493037;
  
  public static final int ss_logout_long_tip = 2131493113;
  
  public static final int ss_logout_tip = 2131493112;
  
  public static final int ss_modify_confirm = 2131493111;
  
  public static final int ss_modify_failed = 2131493106;
  
  public static final int ss_modify_retry = 2131493110;
  
  public static final int ss_modify_success = 2131493107;
  
  public static final int ss_modify_tip = 2131493105;
  
  public static final int ss_modify_username = 2131493104;
  
  public static final int ss_name = 2131492977;
  
  public static final int ss_pattern_update = 2131493008;
  
  /**
   * The nine ss_pname_ constants fill 2131493043 to 2131493051, directly after ss_from at
   * 2131493042. In numeric order they are weibo, tencent, renren, qzone, kaixin, facebook,
   * twitter, mobile and weixin.
   */
  public static final int ss_pname_facebook = 2131493048;
  
  public static final int ss_pname_kaixin = 2131493047;
  
  public static final int ss_pname_mobile = 2131493050;
  
  public static final int ss_pname_qzone = 2131493046;
  
  public static final int ss_pname_renren = 2131493045;
  
  public static final int ss_pname_tencent = 2131493044;
  
  public static final int ss_pname_twitter = 2131493049;
  
  public static final int ss_pname_weibo = 2131493043;
  
  public static final int ss_pname_weixin = 2131493051;
  
  public static final int ss_post_fail = 2131493033;
  
  public static final int ss_post_ok = 2131493032;
  
  public static final int ss_recommend_upon_auth_other = 2131493131;
  
  public static final int ss_recommend_upon_auth_weibo = 2131493130;
  
  public static final int ss_reply_fmt = 2131493085;
  
  public static final int ss_retry = 2131492997;
  
  public static final int ss_send = 2131492993;
  
  /**
   * ss_send_fail_session_expire, _no_connection, _network_timeout, _network_error and _unknown
   * fill 2131493024 to 2131493028. ss_send_success, ss_send_success_pattern and
   * ss_send_success_delimiter follow at 2131493029 to 2131493031, then ss_post_ok and ss_post_fail
   * at 2131493032 and 2131493033.
   */
  public static final int ss_send_fail_network_error = 2131493027;
  
  public static final int ss_send_fail_network_timeout = 2131493026;
  
  public static final int ss_send_fail_no_connection = 2131493025;
  
  public static final int ss_send_fail_session_expire = 2131493024;
  
  public static final int ss_send_fail_unknown = 2131493028;
  
  public static final int ss_send_success = 2131493029;
  
  public static final int ss_send_success_delimiter = 2131493031;
  
  public static final int ss_send_success_pattern = 2131493030;
  
  public static final int ss_share_hint = 2131492980;
  
  public static final int ss_share_more = 2131492989;
  
  /**
   * ss_states_fail_ constants fill 2131493017 to 2131493023. In numeric order they are
   * session_expire, session_expire_try_wifi, no_connection, network_timeout, network_error,
   * unknown and bind_account, and ss_comment_error_no_network sits just before them at 2131493016.
   */
  public static final int ss_states_fail_bind_account = 2131493023;
  
  public static final int ss_states_fail_network_error = 2131493021;
  
  public static final int ss_states_fail_network_timeout = 2131493020;
  
  public static final int ss_states_fail_no_connection = 2131493019;
  
  public static final int ss_states_fail_session_expire = 2131493017;
  
  public static final int ss_states_fail_session_expire_try_wifi = 2131493018;
  
  public static final int ss_states_fail_unknown = 2131493022;
  
  /**
   * ss_time_now, ss_time_minute and ss_time_hour hold 2131493126, 2131493127 and 2131493128, the
   * reverse of their name order. ss_title_browser takes the next value, 2131493129.
   */
  public static final int ss_time_hour = 2131493128;
  
  public static final int ss_time_minute = 2131493127;
  
  public static final int ss_time_now = 2131493126;
  
  public static final int ss_tip_post_send = 2131492985;
  
  public static final int ss_tip_pre_send = 2131492983;
  
  public static final int ss_tip_select_platform = 2131492982;
  
  public static final int ss_tip_sending = 2131492984;
  
  public static final int ss_title_browser = 2131493129;
  
  public static final int ss_title_comment_dialog = 2131492987;
  
  public static final int ss_title_comment_dialog_repost = 2131492988;
  
  public static final int ss_title_comments = 2131493065;
  
  public static final int ss_title_comments_hot = 2131493066;
  
  public static final int ss_title_comments_recent = 2131493067;
  
  public static final int ss_title_share_dialog = 2131492986;
  
  public static final int ss_top_hint = 2131492979;
  
  public static final int ss_unbind_fail_network_error = 2131493040;
  
  public static final int ss_unbind_fail_network_timeout = 2131493039;
  
  public static final int ss_unbind_fail_no_connection = 2131493038;
  
  public static final int ss_unbind_fail_unknown = 2131493041;
  
  public static final int ss_unbind_tip = 2131493097;
  
  public static final int ss_username_exists = 2131493108;
  
  public static final int ss_username_invalid = 2131493109;
  
  public static final int ss_write_comment_hint = 2131492981;
  
  /**
   * The nineteen ssl_ constants fill 2131492889 to 2131492907 with no gap, beginning at ssl_cancel
   * and ending at ssl_update_unknown_size. The twelve ssl_update_ names alone take 2131492896 to
   * 2131492907, starting at ssl_update_title.
   */
  public static final int ssl_cancel = 2131492889;
  
  public static final int ssl_download_fail = 2131492895;
  
  public static final int ssl_notify_avail_fmt = 2131492894;
  
  public static final int ssl_notify_avail_ticker = 2131492890;
  
  public static final int ssl_notify_download_fmt = 2131492892;
  
  public static final int ssl_notify_ready_fmt = 2131492893;
  
  public static final int ssl_notify_ready_ticker = 2131492891;
  
  public static final int ssl_update_avail_fmt = 2131492897;
  
  public static final int ssl_update_back = 2131492903;
  
  public static final int ssl_update_downloading_fmt = 2131492898;
  
  public static final int ssl_update_install = 2131492905;
  
  public static final int ssl_update_none = 2131492901;
  
  public static final int ssl_update_ready_fmt = 2131492899;
  
  public static final int ssl_update_redownload = 2131492906;
  
  public static final int ssl_update_stop = 2131492904;
  
  public static final int ssl_update_title = 2131492896;
  
  public static final int ssl_update_unknown_size = 2131492907;
  
  public static final int ssl_update_update = 2131492902;
  
  public static final int ssl_update_whatsnew = 2131492900;
  
  public static final int start = 2131492887;
  
  public static final int stranger = 2131493635;
  
  public static final int subscribe = 2131493638;
  
  /**
   * subscribe_my_category, subscribe_more_category and subscribe_manager_category_info_2 hold
   * 2131493579 to 2131493581, in reverse name order, with feed_appad_download next at 2131493582.
   * Plain subscribe is 2131493638.
   */
  public static final int subscribe_manager_category_info_2 = 2131493581;
  
  public static final int subscribe_more_category = 2131493580;
  
  public static final int subscribe_my_category = 2131493579;
  
  public static final int system_share_fmt = 2131493367;
  
  public static final int tao_bao_ad_label = 2131493268;
  
  public static final int tao_bao_ad_provider = 2131493269;
  
  public static final int tip = 2131492886;
  
  /**
   * The seventeen title_ constants share no range. They run from title_report at 2131492975 to
   * title_report_user at 2131493556, so two names that differ only by a suffix are 581 apart.
   */
  public static final int title_choose_city = 2131493479;
  
  public static final int title_current_city = 2131493480;
  
  public static final int title_detail = 2131493358;
  
  public static final int title_download_manager = 2131493499;
  
  public static final int title_favor_users = 2131493387;
  
  public static final int title_favorite = 2131493361;
  
  public static final int title_feedback = 2131493190;
  
  public static final int title_recommend = 2131493207;
  
  public static final int title_recommend_short = 2131493208;
  
  public static final int title_report = 2131492975;
  
  public static final int title_report_user = 2131493556;
  
  public static final int title_search = 2131493537;
  
  public static final int title_setting = 2131493176;
  
  public static final int title_share = 2131493366;
  
  public static final int title_sorry = 2131493191;
  
  public static final int title_speech_tts = 2131493382;
  
  public static final int title_subscribe = 2131493482;
  
  /**
   * The 32 toast_ constants spread from toast_contact_empty (2131493193) to
   * toast_report_no_content (2131493564). The download group is one run:
   * toast_download_not_cached, _successful, _failed, _sdcard_unavail and toast_download_app take
   * 2131493209 to 2131493213.
   */
  public static final int toast_article_content_not_loaded = 2131493444;
  
  public static final int toast_category_download_failed = 2131493530;
  
  public static final int toast_category_no_connection = 2131493529;
  
  public static final int toast_commit = 2131493198;
  
  public static final int toast_contact_empty = 2131493193;
  
  public static final int toast_copy = 2131493452;
  
  public static final int toast_copylink_success = 2131493270;
  
  public static final int toast_delete_success = 2131493519;
  
  public static final int toast_detail_scroll_first = 2131493224;
  
  public static final int toast_dislike_success = 2131493509;
  
  public static final int toast_dislike_success_anonymous = 2131493510;
  
  public static final int toast_download_app = 2131493213;
  
  public static final int toast_download_failed = 2131493211;
  
  public static final int toast_download_not_cached = 2131493209;
  
  public static final int toast_download_sdcard_unavail = 2131493212;
  
  public static final int toast_download_successful = 2131493210;
  
  public static final int toast_downloading = 2131493527;
  
  public static final int toast_empty_category = 2131493528;
  
  public static final int toast_favor = 2131493373;
  
  public static final int toast_finish_clear = 2131493249;
  
  public static final int toast_goto_login = 2131493341;
  
  public static final int toast_no_connection = 2131493536;
  
  /**
   * toast_weixin_not_install, toast_qq_not_install and toast_qq_share_error hold 2131493453 to
   * 2131493455, right after toast_copy at 2131493452. toast_report_fail and toast_report_ok are
   * 2131493450 and 2131493451, while toast_report_no_type and toast_report_no_content jump to
   * 2131493563 and 2131493564.
   */
  public static final int toast_qq_not_install = 2131493454;
  
  public static final int toast_qq_share_error = 2131493455;
  
  public static final int toast_report_fail = 2131493450;
  
  public static final int toast_report_no_content = 2131493564;
  
  public static final int toast_report_no_type = 2131493563;
  
  public static final int toast_report_ok = 2131493451;
  
  public static final int toast_scroll_first = 2131493375;
  
  public static final int toast_send_success = 2131493197;
  
  public static final int toast_unfavor = 2131493374;
  
  public static final int toast_weixin_not_install = 2131493453;
  
  /**
   * The thirteen tts_ constants fill 2131493543 to 2131493555 with no gap, from
   * tts_engine_not_installed_2 to tts_init_fail. title_speech_tts, elsewhere in the list, holds
   * 2131493382.
   */
  public static final int tts_engine_not_installed_2 = 2131493543;
  
  public static final int tts_engine_not_installed_4 = 2131493544;
  
  public static final int tts_init_fail = 2131493555;
  
  public static final int tts_label_download = 2131493546;
  
  public static final int tts_label_help = 2131493549;
  
  public static final int tts_label_not_download = 2131493547;
  
  public static final int tts_label_setting = 2131493548;
  
  public static final int tts_language_is_incorrect = 2131493545;
  
  public static final int tts_next_btn = 2131493552;
  
  public static final int tts_pause_btn = 2131493554;
  
  public static final int tts_playing_btn = 2131493553;
  
  public static final int tts_pre_btn = 2131493551;
  
  public static final int tts_toast_not_download = 2131493550;
  
  /**
   * The ugc_ constants split in two. The ugc_toast_ values, 2131492941 to 2131492945, sit inside
   * the social_ span. ugc_dialog_publish_timeout and ugc_dialog_publish_server_error, at
   * 2131492963 and 2131492964, come right after the last social_ value, 2131492962.
   */
  public static final int ugc_dialog_publish_server_error = 2131492964;
  
  public static final int ugc_dialog_publish_timeout = 2131492963;
  
  public static final int ugc_toast_publish_commiting = 2131492944;
  
  public static final int ugc_toast_publish_no_network = 2131492942;
  
  public static final int ugc_toast_publish_success = 2131492941;
  
  public static final int ugc_toast_session_expired = 2131492943;
  
  public static final int ugc_toast_setting_need_login = 2131492945;
  
  /**
   * The eight umeng_common_ constants fill 2131492908 to 2131492915, directly after the ssl_ run
   * ends at 2131492907.
   */
  public static final int umeng_common_action_cancel = 2131492912;
  
  public static final int umeng_common_action_continue = 2131492911;
  
  public static final int umeng_common_action_info_exist = 2131492908;
  
  public static final int umeng_common_action_pause = 2131492910;
  
  public static final int umeng_common_download_failed = 2131492915;
  
  public static final int umeng_common_download_notification_prefix = 2131492913;
  
  public static final int umeng_common_info_interrupt = 2131492909;
  
  public static final int umeng_common_network_break_alert = 2131492914;
  
  /**
   * The nineteen umeng_xp_ constants fill 2131493315 to 2131493333 with no gap, starting at
   * umeng_xp_size. publish_btn_text takes the next value, 2131493334.
   */
  public static final int umeng_xp_action_browse = 2131493317;
  
  public static final int umeng_xp_action_call = 2131493319;
  
  public static final int umeng_xp_action_download = 2131493318;
  
  public static final int umeng_xp_action_open = 2131493316;
  
  public static final int umeng_xp_back = 2131493322;
  
  public static final int umeng_xp_back_to_top = 2131493321;
  
  public static final int umeng_xp_dowloadOrNot = 2131493323;
  
  public static final int umeng_xp_dowload_dialog_cinfo = 2131493326;
  
  public static final int umeng_xp_dowload_dialog_dinfo = 2131493325;
  
  public static final int umeng_xp_failed_loading = 2131493327;
  
  public static final int umeng_xp_info_banner_deprecated = 2131493331;
  
  public static final int umeng_xp_more = 2131493320;
  
  public static final int umeng_xp_more_content = 2131493332;
  
  public static final int umeng_xp_network_break_alert = 2131493330;
  
  public static final int umeng_xp_no_browser_tips = 2131493328;
  
  public static final int umeng_xp_pickup = 2131493333;
  
  public static final int umeng_xp_size = 2131493315;
  
  public static final int umeng_xp_tip_download_pre = 2131493329;
  
  public static final int umeng_xp_title_info = 2131493324;
  
  public static final int unbind_mobile = 2131493703;
  
  public static final int unbind_success = 2131493706;
  
  /**
   * The seventeen update_ constants spread from update_info at 2131493200 to update_content_empty
   * at 2131493646. The run 2131493642 to 2131493646 holds update_title, update_msg_text,
   * update_notification_empty, update_msg_empty and update_content_empty. The run 2131493630 to
   * 2131493632 holds update_msg_title, update_notification_title and update_system_notification.
   */
  public static final int update_comment_default_sys_msg_desc = 2131493381;
  
  public static final int update_comment_more_hint = 2131493339;
  
  public static final int update_comment_prefix = 2131493380;
  
  public static final int update_comment_reply = 2131493340;
  
  public static final int update_content_empty = 2131493646;
  
  public static final int update_digg_user_more_hint = 2131493337;
  
  public static final int update_info = 2131493200;
  
  public static final int update_login_float_tip = 2131493477;
  
  public static final int update_msg_empty = 2131493645;
  
  public static final int update_msg_text = 2131493643;
  
  public static final int update_msg_title = 2131493630;
  
  public static final int update_notification_empty = 2131493644;
  
  public static final int update_notification_title = 2131493631;
  
  public static final int update_reply = 2131493600;
  
  public static final int update_system_notification = 2131493632;
  
  public static final int update_title = 2131493642;
  
  public static final int update_toast_digged = 2131493338;
  
  public static final int upload_contact_empty = 2131493718;
  
  public static final int upload_contact_fail = 2131493719;
  
  public static final int uploading_contacts = 2131493723;
  
  public static final int use_default_name_prompt1 = 2131493694;
  
  public static final int user_agreement = 2131493657;
  
  public static final int user_agreement_title = 2131493670;
  
  public static final int username_hint = 2131493692;
  
  /**
   * The five webview_ constants fill 2131493271 to 2131493275, from webview_save_image to
   * webview_download_success. They sit after toast_copylink_success at 2131493270 and before
   * munion_all_commodity at 2131493276.
   */
  public static final int webview_download_fail = 2131493274;
  
  public static final int webview_download_success = 2131493275;
  
  public static final int webview_save_image = 2131493271;
  
  public static final int webview_sdcard_not_available = 2131493273;
  
  public static final int webview_start_download = 2131493272;
  
  public static final int weixin_share_fmt = 2131493369;
  
  /**
   * widget_comment_fmt, widget_error_info and widget_error_info_no_network hold 2131493500 to
   * 2131493502, right after title_download_manager at 2131493499. These are the last fields before
   * the class ends.
   */
  public static final int widget_comment_fmt = 2131493500;
  
  public static final int widget_error_info = 2131493501;
  
  public static final int widget_error_info_no_network = 2131493502;
}
