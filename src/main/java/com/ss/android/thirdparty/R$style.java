/*
 * Maps style names to fixed int identifiers, so Java code can name a style or theme by a constant
 * instead of a string. Every member is a public static final int in one final class whose only
 * other member is an empty constructor, so nothing here runs, holds mutable state or depends on
 * call order. Values lie between 2131558400 and 2131558681, a span of 2131558681 − 2131558400 + 1
 * = 282 numbers, the same as the count of fields. Fields are declared in case-sensitive name
 * order, not in value order, so reading down the file does not walk the identifiers in sequence.
 */
package com.ss.android.thirdparty;

/**
 * Each field is a compile-time constant set from a literal, so javac copies the number into every
 * class that reads it rather than loading it from here at run time. An edited value only takes
 * effect in callers that are recompiled; classes built earlier keep the old number. Because the
 * class is final, it cannot be subclassed to add or shadow entries.
 */
public final class R$style {
        /**
         * A name sorts before its own longer forms, so Animations comes ahead of
         * Animations_PopDownMenu. Here the values happen to agree with that order: 2131558540 is
         * one below the 2131558541 that follows.
         */
        public static final int Animations = 2131558540;
        public static final int Animations_PopDownMenu = 2131558541;
        /**
         * Name order and number order disagree in this group. Center sorts first but holds
         * 2131558544, while Left and Right hold 2131558542 and 2131558543, so adding or
         * subtracting one from a field does not reach the next listed sibling.
         */
        public static final int Animations_PopDownMenu_Center = 2131558544;
        public static final int Animations_PopDownMenu_Left = 2131558542;
        public static final int Animations_PopDownMenu_Right = 2131558543;
        /**
         * The PopUpMenu group repeats the pattern four numbers higher: 2131558545 for the base
         * name, then Left 2131558546, Right 2131558547 and Center 2131558548. Each is exactly 4
         * above its PopDownMenu counterpart.
         */
        public static final int Animations_PopUpMenu = 2131558545;
        public static final int Animations_PopUpMenu_Center = 2131558548;
        public static final int Animations_PopUpMenu_Left = 2131558546;
        public static final int Animations_PopUpMenu_Right = 2131558547;
        /**
         * AppBaseTheme is 2131558655 and AppTheme is 2131558656. They sit near the start of the
         * alphabetical list, but their values are near the top of the range, next to
         * Theme_Base_AppCompat_DeviceDefault at 2131558654.
         */
        public static final int AppBaseTheme = 2131558655;
        public static final int AppTheme = 2131558656;
        /**
         * The two CustomTabPageIndicator entries, 2131558676 and 2131558677, are numerically close
         * to Widget (2131558678), Widget_TabPageIndicator (2131558679),
         * TextAppearance_TabPageIndicator (2131558680) and Widget_IconPageIndicator (2131558681),
         * although those names are scattered across the file.
         */
        public static final int CustomTabPageIndicator = 2131558676;
        public static final int CustomTabPageIndicator_Text = 2131558677;
        /**
         * The eight fields from here to the line before NotificationText take the consecutive
         * values 2131558657 to 2131558664. The one ending in Transparent is declared last yet
         * holds the second value, 2131558658.
         */
        public static final int MunionActionBar = 2131558657;
        public static final int MunionActionBarButtonItem = 2131558661;
        public static final int MunionActionBarHomeItem = 2131558662;
        public static final int MunionActionBarHomeLogo = 2131558663;
        public static final int MunionActionBarItem = 2131558659;
        public static final int MunionActionBarProgressBar = 2131558664;
        public static final int MunionActionBarTransparent = 2131558658;
        public static final int MunionActionProgressBarItem = 2131558660;
        /**
         * NotificationText (2131558527) and NotificationTitle (2131558528) are followed in value
         * by UpdateButton (2131558529) and UpdateButtonAction (2131558530), which are declared
         * much further down.
         */
        public static final int NotificationText = 2131558527;
        public static final int NotificationTitle = 2131558528;
        public static final int StyledIndicators = 2131558675;
        /**
         * The lowest non-Base TextAppearance value is 2131558405 and the lowest Base one is
         * 2131558478. This Base CompactMenu dialog entry holds 2131558497, well above both.
         */
        public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131558497;
        public static final int TextAppearance_AppCompat_Base_SearchResult = 2131558505;
        public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131558507;
        public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131558506;
        public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131558501;
        public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131558502;
        public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131558508;
        public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131558510;
        public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131558509;
        public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131558503;
        public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131558504;
        /**
         * In each SearchResult pair the Title has the lower value even though Subtitle is declared
         * first: 2131558450 against 2131558451 here, and 2131558448 against 2131558449 for the
         * non-Light pair further down.
         */
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131558451;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131558450;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131558446;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131558447;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131558449;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131558448;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558426;
        /**
         * In value, Title comes before Subtitle and the plain form before Inverse: Title
         * 2131558405, Subtitle 2131558406, Title_Inverse 2131558407, Subtitle_Inverse 2131558408.
         * The declared order is Subtitle, Subtitle_Inverse, Title, Title_Inverse.
         */
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558406;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131558408;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558405;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131558407;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558430;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131558432;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558429;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131558431;
        /**
         * The Base ActionBar text appearances repeat the Title, Subtitle, Title_Inverse,
         * Subtitle_Inverse order at 2131558483 to 2131558486. Each is 78 above its non-Base
         * counterpart, and this Menu entry sits just before them at 2131558482.
         */
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131558482;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131558484;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131558486;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131558483;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131558485;
        /**
         * The Base ActionMode text appearances run Title 2131558478, Subtitle 2131558479,
         * Title_Inverse 2131558480, Subtitle_Inverse 2131558481. Each is 49 above its non-Base
         * form, which runs from 2131558429 to 2131558432.
         */
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131558479;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131558481;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131558478;
        public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131558480;
        public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131558495;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131558433;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558444;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558445;
        public static final int TextAppearance_TabPageIndicator = 2131558680;
        public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131558496;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558440;
        /**
         * Theme_AppCompat (2131558515), its Light form (2131558516) and Light_DarkActionBar
         * (2131558517) are consecutive. The matching Theme_Base_AppCompat entries are 2131558522
         * to 2131558524, each seven higher.
         */
        public static final int Theme_AppCompat = 2131558515;
        public static final int Theme_AppCompat_Base_CompactMenu = 2131558525;
        public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131558526;
        public static final int Theme_AppCompat_CompactMenu = 2131558518;
        public static final int Theme_AppCompat_CompactMenu_Dialog = 2131558519;
        /**
         * The DeviceDefault variants sit apart from the other AppCompat themes: 2131558653 here
         * and 2131558654 for the Base form, which are 138 and 132 above Theme_AppCompat and
         * Theme_Base_AppCompat.
         */
        public static final int Theme_AppCompat_DeviceDefault = 2131558653;
        public static final int Theme_AppCompat_Light = 2131558516;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131558517;
        public static final int Theme_Base = 2131558520;
        public static final int Theme_Base_AppCompat = 2131558522;
        public static final int Theme_Base_AppCompat_DeviceDefault = 2131558654;
        public static final int Theme_Base_AppCompat_Light = 2131558523;
        public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131558524;
        public static final int Theme_Base_Light = 2131558521;
        /**
         * Theme_Splash (2131558648) and Theme_Splash_Fullscreen (2131558649) are numbered just
         * before the three Theme_Light entries (2131558650 to 2131558652), even though the Light
         * names are declared first.
         */
        public static final int Theme_Light = 2131558650;
        public static final int Theme_Light_DarkActionBar = 2131558651;
        public static final int Theme_Light_NoActionBar = 2131558652;
        public static final int Theme_Splash = 2131558648;
        public static final int Theme_Splash_Fullscreen = 2131558649;
        /**
         * This field is declared before the next one because, at the first character where the
         * names differ, uppercase B (code 66) sorts before lowercase b (98). Its value,
         * 2131558674, is still one higher than the next field's 2131558673.
         */
        public static final int UmengActionBarItem = 2131558674;
        public static final int UmengActionbarDefault = 2131558673;
        public static final int UpdateButton = 2131558529;
        public static final int UpdateButtonAction = 2131558530;
        /**
         * A bare Widget entry exists next to the Widget_ prefixed ones and, being shorter, is
         * declared first. Its value 2131558678 lies among the page-indicator ids, not near the
         * AppCompat widgets at the bottom of the range.
         */
        public static final int Widget = 2131558678;
        /**
         * Widget_AppCompat_ActionBar holds 2131558400, the smallest value in the class, and its
         * Light form holds 2131558401. Solid and Light_Solid follow at 2131558402 and 2131558403.
         */
        public static final int Widget_AppCompat_ActionBar = 2131558400;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131558402;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131558417;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131558423;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131558420;
        public static final int Widget_AppCompat_ActionButton = 2131558411;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131558413;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131558415;
        public static final int Widget_AppCompat_ActionMode = 2131558427;
        public static final int Widget_AppCompat_ActivityChooserView = 2131558454;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131558452;
        /**
         * This Base form is 2131558456, which is 56 higher than Widget_AppCompat_ActionBar at
         * 2131558400. Code choosing between the two has to reference each field by name rather
         * than compute one from the other.
         */
        public static final int Widget_AppCompat_Base_ActionBar = 2131558456;
        public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131558458;
        public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131558467;
        public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131558473;
        public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131558470;
        public static final int Widget_AppCompat_Base_ActionButton = 2131558461;
        public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131558463;
        public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131558465;
        public static final int Widget_AppCompat_Base_ActionMode = 2131558476;
        public static final int Widget_AppCompat_Base_ActivityChooserView = 2131558513;
        public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131558511;
        public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131558491;
        public static final int Widget_AppCompat_Base_ListView_DropDown = 2131558493;
        public static final int Widget_AppCompat_Base_ListView_Menu = 2131558498;
        public static final int Widget_AppCompat_Base_PopupMenu = 2131558499;
        /**
         * Horizontal gets the lower number in both pairs, reversing the declared order: in the
         * Base pair 2131558487 is below 2131558488, and in the non-Base pair 2131558409 is below
         * 2131558410.
         */
        public static final int Widget_AppCompat_Base_ProgressBar = 2131558488;
        public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131558487;
        public static final int Widget_AppCompat_Base_Spinner = 2131558489;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131558436;
        /**
         * Some Light widgets have an Inverse variant numbered right after the plain Light form.
         * For example, Light_ActionBar_Solid is 2131558403 and its Inverse is 2131558404, and
         * Light_ActionBar_TabBar is 2131558418 and its Inverse is 2131558419.
         */
        public static final int Widget_AppCompat_Light_ActionBar = 2131558401;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131558403;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131558404;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131558418;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131558419;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131558424;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558425;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131558421;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131558422;
        public static final int Widget_AppCompat_Light_ActionButton = 2131558412;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131558414;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131558416;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131558428;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131558455;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131558453;
        /**
         * The Light Base widgets keep the same offset: Widget_AppCompat_Light_ActionBar is
         * 2131558401 and this Base form is 2131558457, again 56 higher.
         */
        public static final int Widget_AppCompat_Light_Base_ActionBar = 2131558457;
        public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131558459;
        public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131558460;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131558468;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131558469;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131558474;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131558475;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131558471;
        public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131558472;
        public static final int Widget_AppCompat_Light_Base_ActionButton = 2131558462;
        public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131558464;
        public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131558466;
        public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131558477;
        public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131558514;
        public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131558512;
        public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131558492;
        public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131558494;
        public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131558500;
        public static final int Widget_AppCompat_Light_Base_Spinner = 2131558490;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131558437;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131558439;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131558442;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131558435;
        public static final int Widget_AppCompat_ListView_DropDown = 2131558438;
        public static final int Widget_AppCompat_ListView_Menu = 2131558443;
        public static final int Widget_AppCompat_PopupMenu = 2131558441;
        public static final int Widget_AppCompat_ProgressBar = 2131558410;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131558409;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131558434;
        /**
         * This entry holds 2131558681, the largest value in the class. Widget_TabPageIndicator
         * below holds 2131558679, and the 2131558680 between them belongs to
         * TextAppearance_TabPageIndicator.
         */
        public static final int Widget_IconPageIndicator = 2131558681;
        public static final int Widget_TabPageIndicator = 2131558679;
        /**
         * Lowercase names come after all uppercase ones because case-sensitive order places a–z
         * after A–Z. The twelve account_ fields span 2131558599 to 2131558610, and
         * account_item_name, declared eighth, holds the lowest of those values.
         */
        public static final int account_account_action = 2131558608;
        public static final int account_account_layout = 2131558605;
        public static final int account_account_logout = 2131558609;
        public static final int account_account_name = 2131558607;
        public static final int account_account_text = 2131558606;
        public static final int account_desc_dialog_number = 2131558604;
        public static final int account_desc_dialog_title = 2131558603;
        public static final int account_item_name = 2131558599;
        public static final int account_layout_bg = 2131558610;
        public static final int account_user_desc = 2131558602;
        public static final int account_user_desc_layout = 2131558601;
        public static final int account_user_name = 2131558600;
        public static final int alert_image_style = 2131558612;
        public static final int anim_increase_view = 2131558639;
        public static final int back_reverse_view = 2131558624;
        public static final int back_view = 2131558623;
        public static final int banner_item_desc = 2131558617;
        public static final int comment_avatar = 2131558611;
        public static final int comment_hint_text = 2131558629;
        public static final int comment_vertical_line = 2131558573;
        public static final int comment_write_input = 2131558574;
        /**
         * Values interleave across prefixes. comment_write_layout (2131558572),
         * comment_vertical_line (2131558573) and comment_write_input (2131558574) follow directly
         * after ss_comment_digg_count (2131558571), so a name prefix does not mark a contiguous
         * block of ids.
         */
        public static final int comment_write_layout = 2131558572;
        public static final int common_button = 2131558619;
        public static final int daily_sign = 2131558646;
        public static final int feedback_contact_tip = 2131558634;
        public static final int feedback_input_text = 2131558635;
        public static final int feedback_send = 2131558636;
        public static final int feedback_tab_title = 2131558638;
        public static final int feedback_widget_style = 2131558637;
        public static final int full_image_progress_text = 2131558631;
        public static final int full_image_progressbar = 2131558632;
        public static final int full_image_retry_text = 2131558633;
        /**
         * slide_hint_text (2131558626), this entry (2131558627), slide_hint_dialog (2131558628),
         * comment_hint_text (2131558629) and why_indicator (2131558630) form five consecutive
         * values, although their names are spread from the c entries to the last field.
         */
        public static final int guide_page_dialog = 2131558627;
        public static final int header_right_view = 2131558616;
        public static final int login_title_text = 2131558621;
        public static final int night_mode_overlay = 2131558640;
        public static final int popover_item_text = 2131558642;
        public static final int popuptoast_dialog = 2131558643;
        public static final int pull_to_refresh_sub_text = 2131558533;
        public static final int pull_to_refresh_text = 2131558532;
        public static final int recommend_back_reverse_view = 2131558625;
        public static final int setting_item_sole = 2131558645;
        public static final int slide_hint_dialog = 2131558628;
        public static final int slide_hint_text = 2131558626;
        public static final int social_update_list_style = 2131558644;
        /**
         * This entry and ss_Theme_Panel are declared before ss_account_arrow because, after the
         * shared ss_ prefix, uppercase letters sort ahead of lowercase. Their values, 2131558554
         * and 2131558613, are far apart.
         */
        public static final int ss_Animation_TopPanel = 2131558554;
        public static final int ss_Theme_Panel = 2131558613;
        public static final int ss_account_arrow = 2131558582;
        public static final int ss_account_button = 2131558622;
        public static final int ss_account_dialog = 2131558615;
        public static final int ss_account_fragment = 2131558549;
        /**
         * The declared order is center, end, head, sole, but the values run head 2131558578, sole
         * 2131558579, center 2131558580, end 2131558581.
         */
        public static final int ss_account_item_center = 2131558580;
        public static final int ss_account_item_end = 2131558581;
        public static final int ss_account_item_head = 2131558578;
        public static final int ss_account_item_sole = 2131558579;
        public static final int ss_action_layout = 2131558558;
        public static final int ss_action_text = 2131558559;
        public static final int ss_alt_view_retry = 2131558563;
        public static final int ss_alt_view_text = 2131558562;
        public static final int ss_bury_anim = 2131558594;
        public static final int ss_bury_text = 2131558561;
        public static final int ss_button_text = 2131558575;
        public static final int ss_comment_activity = 2131558589;
        public static final int ss_comment_container = 2131558565;
        public static final int ss_comment_content = 2131558569;
        public static final int ss_comment_digg_count = 2131558571;
        public static final int ss_comment_list = 2131558577;
        public static final int ss_comment_nickname = 2131558568;
        public static final int ss_comment_panel = 2131558614;
        public static final int ss_comment_section = 2131558585;
        public static final int ss_comment_section_footer_text = 2131558587;
        public static final int ss_comment_section_text = 2131558586;
        public static final int ss_comment_time = 2131558570;
        public static final int ss_detail_list = 2131558576;
        public static final int ss_digg_anim = 2131558593;
        public static final int ss_digg_text = 2131558560;
        public static final int ss_embedded_comment_divider = 2131558564;
        public static final int ss_empty_comment_text = 2131558592;
        /**
         * ss_account_fragment (2131558549) and this entry (2131558550) are adjacent in value. They
         * are followed by ss_tip_why_auth at 2131558551 and the two ss_platform_icon entries at
         * 2131558552 and 2131558553.
         */
        public static final int ss_login_fragment = 2131558550;
        public static final int ss_menu_item = 2131558555;
        public static final int ss_more_view = 2131558566;
        public static final int ss_more_view_text = 2131558567;
        public static final int ss_new_comment_row = 2131558584;
        public static final int ss_platform_icon = 2131558552;
        public static final int ss_platform_icon_check = 2131558553;
        /**
         * This anim entry is declared first of the three popup_toast fields but has the highest
         * value, 2131558597, after layout at 2131558595 and text at 2131558596. ss_popup_view_anim
         * continues the run at 2131558598, and the account_ block begins at 2131558599.
         */
        public static final int ss_popup_toast_anim = 2131558597;
        public static final int ss_popup_toast_layout = 2131558595;
        public static final int ss_popup_toast_text = 2131558596;
        public static final int ss_popup_view_anim = 2131558598;
        public static final int ss_spipe_view = 2131558556;
        public static final int ss_spipe_view_top_divider = 2131558557;
        public static final int ss_text_tip = 2131558583;
        public static final int ss_tip_why_auth = 2131558551;
        public static final int ss_toolbar_shadow = 2131558588;
        public static final int ss_write_comment = 2131558591;
        public static final int ss_write_comment_layout = 2131558590;
        public static final int suggest_style = 2131558647;
        /**
         * After tab_activity (2131558534) come tab_widget_style (2131558535), tab_indicator_style
         * (2131558536) and the three title_ entries (2131558537 to 2131558539). The next number,
         * 2131558540, is Animations at the head of the file.
         */
        public static final int tab_activity = 2131558534;
        public static final int tab_indicator_style = 2131558536;
        public static final int tab_widget_style = 2131558535;
        public static final int tab_widget_text = 2131558531;
        public static final int text_on_button = 2131558618;
        public static final int tiled_share_dialog = 2131558641;
        public static final int title_bar_button = 2131558620;
        public static final int title_bar_shadow = 2131558537;
        public static final int title_bar_style = 2131558538;
        public static final int title_text_style = 2131558539;
        /**
         * The eight fields declared from here take the consecutive values 2131558665 to
         * 2131558672. They sit just above the 2131558664 that ends the eight-field block near the
         * top of the file and just below the two fields at 2131558673 and 2131558674.
         */
        public static final int umeng_xp_cloud_dialog_animation = 2131558671;
        public static final int umeng_xp_dialog_animations = 2131558667;
        public static final int umeng_xp_dialog_download = 2131558665;
        public static final int umeng_xp_dialog_download_window = 2131558666;
        public static final int umeng_xp_suppose_cell_image = 2131558668;
        public static final int umeng_xp_suppose_cell_text = 2131558669;
        public static final int umeng_xp_welcome_dialog_animation = 2131558670;
        public static final int umeng_xp_welcome_dialog_style = 2131558672;
        /**
         * This is the last field by name, since w is the latest initial letter used, but its value
         * 2131558630 lies in the middle of the range.
         */
        public static final int why_indicator = 2131558630;

        /**
         * Every member is static, so reading a constant never needs an instance, and constructing
         * one yields an object with no fields of its own. The explicit constructor adds nothing
         * beyond the default one javac would supply.
         */
        public R$style() {
        }
    }
