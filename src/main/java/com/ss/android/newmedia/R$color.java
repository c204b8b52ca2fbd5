/*
 * Holds integer constants that name color entries, one public static final int per entry, in a
 * single final class with no methods and no state beyond these values. Callers read a field such
 * as R$color.black and hand the number on; nothing in this class turns it into an actual color.
 * Because every field is a compile-time constant, javac copies its value into each class that
 * reads it, so a changed value here reaches only those callers that are recompiled with it. Fields
 * are listed in name order, not value order, so neighbouring lines need not hold neighbouring
 * numbers.
 */
package com.ss.android.newmedia;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would carry no data, since every field is static.
 */
public final class R$color
{
  /**
   * The values fall into two runs: most lie between 2131296256 and 2131296432, while a second run
   * starts here at 2131297056 and reaches 2131297139 at tab_indicator_text. Code that treats these
   * constants as one contiguous range would miss one of the runs.
   */
  public static final int abc_search_url_text_holo = 2131297056;
  /**
   * Traced by value, abc_search_url_text_normal is 2131296256, selected is 2131296257 and pressed
   * is 2131296258, so the three take consecutive numbers in that order even though the lines list
   * them as normal, pressed, selected. 2131296256 is also the smallest value in the class.
   */
  public static final int abc_search_url_text_normal = 2131296256;
  public static final int abc_search_url_text_pressed = 2131296258;
  public static final int abc_search_url_text_selected = 2131296257;
  /**
   * account_account_action at 2131297057 sits in the high run, while its _normal and _selected
   * companions at 2131296409 and 2131296410 sit in the low run, so a name and its suffixed
   * variants are not near each other by value.
   */
  public static final int account_account_action = 2131297057;
  public static final int account_account_action_normal = 2131296409;
  public static final int account_account_action_selected = 2131296410;
  /**
   * Many names come in pairs with a _night suffix, and each side has its own constant, for example
   * account_account_bind 2131296403 and account_account_bind_night 2131296404. Choosing between
   * the two is left to whatever code reads these fields, since nothing in this class checks a
   * mode.
   */
  public static final int account_account_bind = 2131296403;
  public static final int account_account_bind_night = 2131296404;
  public static final int account_account_bind_shadow = 2131296405;
  public static final int account_account_bind_shadow_night = 2131296406;
  public static final int account_account_logout = 2131296411;
  public static final int account_account_logout_night = 2131296412;
  public static final int account_account_name = 2131296407;
  public static final int account_account_name_night = 2131296408;
  public static final int account_item_name = 2131296397;
  public static final int account_item_name_night = 2131296398;
  public static final int account_user_desc = 2131296401;
  public static final int account_user_desc_night = 2131296402;
  public static final int account_user_name = 2131296399;
  public static final int account_user_name_night = 2131296400;
  public static final int action_item_bg = 2131297058;
  public static final int alert_image_dlg_btn = 2131297065;
  public static final int alert_image_dlg_btn_normal = 2131296431;
  public static final int alert_image_dlg_btn_pressed = 2131296432;
  public static final int alert_notify_dialog_btn_bg_normal = 2131296340;
  public static final int alert_notify_dialog_btn_bg_pressed = 2131296339;
  public static final int anim_increase_text = 2131296387;
  public static final int anim_increase_text_night = 2131296388;
  public static final int arc_progress_background = 2131296280;
  public static final int arc_progress_sweeping_color = 2131296281;
  public static final int background_tab_pressed = 2131296289;
  public static final int bg_full_image = 2131296313;
  public static final int bg_login_page = 2131296312;
  public static final int bg_row_border = 2131296304;
  public static final int bg_row_border_night = 2131296311;
  public static final int bg_row_normal = 2131296300;
  public static final int bg_row_normal_center = 2131296302;
  public static final int bg_row_normal_center_night = 2131296309;
  public static final int bg_row_normal_end = 2131296303;
  public static final int bg_row_normal_end_night = 2131296310;
  public static final int bg_row_normal_start = 2131296301;
  public static final int bg_row_normal_start_night = 2131296308;
  public static final int bg_row_pressed_center = 2131296298;
  public static final int bg_row_pressed_center_night = 2131296306;
  public static final int bg_row_pressed_end = 2131296299;
  public static final int bg_row_pressed_end_night = 2131296307;
  public static final int bg_row_pressed_start = 2131296297;
  public static final int bg_row_pressed_start_night = 2131296305;
  /**
   * black at 2131296269 lies in a short stretch of plain names: white 2131296261, lighter_gray
   * 2131296262, gray 2131296263, darkgray 2131296264, lightgray 2131296265, sandybrown 2131296266,
   * dimgray 2131296267, silver 2131296268, then black and red at 2131296270. The alphabetical line
   * order scatters them.
   */
  public static final int black = 2131296269;
  public static final int browser_fragment_bg = 2131296333;
  public static final int browser_fragment_bg_night = 2131296334;
  public static final int browser_fragment_tool_bar_bg = 2131296335;
  public static final int browser_fragment_tool_bar_border = 2131296336;
  public static final int btn_common_text = 2131297068;
  public static final int btn_common_text_night = 2131297069;
  public static final int comment_dlg_bg = 2131296429;
  public static final int comment_dlg_bg_night = 2131296430;
  public static final int comment_dlg_bottom_hint = 2131296423;
  public static final int comment_dlg_bottom_hint_night = 2131296427;
  public static final int comment_dlg_repost_label = 2131296424;
  public static final int comment_dlg_repost_label_night = 2131296428;
  public static final int comment_dlg_text = 2131296421;
  public static final int comment_dlg_text_hint = 2131296422;
  public static final int comment_dlg_text_hint_night = 2131296426;
  public static final int comment_dlg_text_night = 2131296425;
  public static final int darkgray = 2131296264;
  public static final int default_text_night = 2131296343;
  public static final int default_window_bg = 2131296292;
  public static final int default_window_bg_night = 2131296293;
  public static final int dimgray = 2131296267;
  public static final int dot_bg = 2131296276;
  public static final int dot_select_color = 2131296278;
  public static final int dot_unselect_color = 2131296277;
  /**
   * error_tip_btn sits in the high run at 2131297093, but its _night companion at 2131296314 sits
   * in the low run. A name and its _night companion can therefore fall in different runs, unlike
   * btn_common_text and btn_common_text_night at 2131297068 and 2131297069.
   */
  public static final int error_tip_btn = 2131297093;
  public static final int error_tip_btn_night = 2131296314;
  public static final int feedback_contact_tip = 2131296328;
  public static final int feedback_contact_tip_night = 2131296329;
  public static final int feedback_content_text = 2131296320;
  public static final int feedback_content_text_night = 2131296321;
  public static final int feedback_fragment_bg = 2131296330;
  public static final int feedback_fragment_bg_night = 2131296331;
  public static final int feedback_input_text = 2131296324;
  public static final int feedback_input_text_hint = 2131296326;
  public static final int feedback_input_text_hint_night = 2131296327;
  public static final int feedback_input_text_night = 2131296325;
  public static final int feedback_pubdate_text = 2131296322;
  public static final int feedback_pubdate_text_night = 2131296323;
  /**
   * feedback_tab_title at 2131297099 and feedback_tab_title_night at 2131297100 both lie in the
   * high run, while their _normal and _selected variants, 2131296316 through 2131296319, lie in
   * the low run.
   */
  public static final int feedback_tab_title = 2131297099;
  public static final int feedback_tab_title_night = 2131297100;
  public static final int feedback_tab_title_normal = 2131296316;
  public static final int feedback_tab_title_normal_night = 2131296318;
  public static final int feedback_tab_title_selected = 2131296317;
  public static final int feedback_tab_title_selected_night = 2131296319;
  public static final int gallery_alpha = 2131296260;
  public static final int gallery_background = 2131296259;
  public static final int gray = 2131296263;
  public static final int guide_download_btn_text = 2131296342;
  public static final int guide_start_btn_text = 2131296341;
  public static final int guide_view_bg = 2131296287;
  public static final int integration_content_color = 2131296338;
  public static final int integration_title_color = 2131296337;
  public static final int lighter_gray = 2131296262;
  public static final int lightgray = 2131296265;
  public static final int list_footer_btn = 2131296416;
  public static final int list_footer_btn_night = 2131296419;
  public static final int list_footer_more_text = 2131296417;
  public static final int list_footer_more_text_night = 2131296420;
  public static final int list_footer_text = 2131296415;
  public static final int list_footer_text_night = 2131296418;
  public static final int menu_item_highlight = 2131296296;
  public static final int menu_item_text_highlight = 2131296295;
  public static final int menu_item_text_normal = 2131296294;
  public static final int night_mode_overlay = 2131296315;
  public static final int popup_window_pressed_bg = 2131296288;
  public static final int progressbar_app = 2131296279;
  public static final int pull_list_head_text = 2131296413;
  public static final int pull_list_head_text_night = 2131296414;
  public static final int pull_to_refresh_label_color = 2131296275;
  public static final int red = 2131296270;
  public static final int sandybrown = 2131296266;
  public static final int silver = 2131296268;
  /**
   * The value each of simple_333333, simple_cccccc and simple_eeeeee holds is the identifier
   * written here (2131296271, 2131296274, 2131296273), not anything spelled in its name.
   */
  public static final int simple_333333 = 2131296271;
  public static final int simple_cccccc = 2131296274;
  public static final int simple_eeeeee = 2131296273;
  public static final int ss_action_bg = 2131296365;
  public static final int ss_action_text = 2131297125;
  public static final int ss_action_text_highlight = 2131296354;
  public static final int ss_action_text_highlight_night = 2131296360;
  public static final int ss_action_text_night = 2131297126;
  public static final int ss_action_text_normal = 2131296353;
  public static final int ss_action_text_normal_night = 2131296359;
  public static final int ss_bury_text = 2131297127;
  public static final int ss_bury_text_highlight = 2131296358;
  public static final int ss_bury_text_highlight_night = 2131296364;
  public static final int ss_bury_text_night = 2131297128;
  public static final int ss_bury_text_normal = 2131296357;
  public static final int ss_bury_text_normal_night = 2131296363;
  public static final int ss_comment_content = 2131296373;
  public static final int ss_comment_content_night = 2131296374;
  public static final int ss_comment_digg_text = 2131297129;
  public static final int ss_comment_digg_text_highlight = 2131296382;
  public static final int ss_comment_digg_text_highlight_night = 2131296384;
  public static final int ss_comment_digg_text_night = 2131297130;
  public static final int ss_comment_digg_text_normal = 2131296381;
  public static final int ss_comment_digg_text_normal_night = 2131296383;
  public static final int ss_comment_dlg_bg = 2131296392;
  public static final int ss_comment_from = 2131296375;
  public static final int ss_comment_from_night = 2131296376;
  public static final int ss_comment_nickname = 2131296371;
  public static final int ss_comment_nickname_night = 2131296372;
  public static final int ss_comment_section = 2131296379;
  public static final int ss_comment_section_night = 2131296380;
  public static final int ss_comment_time = 2131296377;
  public static final int ss_comment_time_night = 2131296378;
  public static final int ss_comment_window_bg = 2131296369;
  public static final int ss_comment_window_bg_night = 2131296370;
  public static final int ss_digg_text = 2131297131;
  public static final int ss_digg_text_highlight = 2131296356;
  public static final int ss_digg_text_highlight_night = 2131296362;
  public static final int ss_digg_text_night = 2131297132;
  public static final int ss_digg_text_normal = 2131296355;
  public static final int ss_digg_text_normal_night = 2131296361;
  public static final int ss_dot_color = 2131296346;
  public static final int ss_dot_current_color = 2131296345;
  public static final int ss_dot_image_color = 2131296344;
  public static final int ss_embedded_comment_content = 2131296394;
  public static final int ss_embedded_comment_from = 2131296395;
  public static final int ss_embedded_comment_nickname = 2131296393;
  public static final int ss_embedded_comment_time = 2131296396;
  public static final int ss_list_selector_highlight = 2131296347;
  public static final int ss_list_selector_normal = 2131296348;
  public static final int ss_menu_text = 2131296368;
  public static final int ss_panel_bg = 2131296367;
  public static final int ss_progressbar_color = 2131296391;
  public static final int ss_quick_button_text = 2131297133;
  public static final int ss_quick_button_text_disable = 2131296350;
  public static final int ss_quick_button_text_disable_night = 2131296352;
  public static final int ss_quick_button_text_night = 2131297134;
  public static final int ss_quick_button_text_normal = 2131296349;
  public static final int ss_quick_button_text_normal_night = 2131296351;
  public static final int ss_spipe_view_bg = 2131296366;
  public static final int submit_feedback_fragment_bg = 2131296332;
  /**
   * tabDark, tabMedium and tabTransparent use capital letters inside the name, unlike the other
   * fields. Java identifiers are case-sensitive, so a reference must match that casing exactly.
   */
  public static final int tabDark = 2131296285;
  public static final int tabMedium = 2131296284;
  public static final int tabTransparent = 2131296286;
  public static final int tab_indicator_text = 2131297139;
  public static final int tab_text_highlight = 2131296283;
  public static final int tab_text_normal = 2131296282;
  public static final int title_text_color = 2131296290;
  public static final int title_text_color_night = 2131296291;
  /**
   * transparent at 2131296272 is an ordinary nonzero constant like the rest. No field in this
   * class holds zero, so a zero read elsewhere matches none of them.
   */
  public static final int transparent = 2131296272;
  public static final int white = 2131296261;
  public static final int why_indicator_selected = 2131296389;
  public static final int why_indicator_unselected = 2131296390;
  public static final int write_comment_hint_text = 2131296385;
  /**
   * This is the last of the 197 fields. It closes the name-ordered list at 2131296386, which is
   * not the largest value in the class.
   */
  public static final int write_comment_hint_text_night = 2131296386;
}
