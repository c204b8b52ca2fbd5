/*
 * Assigns a fixed int to each named color, so code can refer to a color through one shared
 * constant. There are no methods or state. The values are compile-time constants that Java inlines
 * into each reading class, so a change here needs those classes recompiled before it takes effect.
 */
package com.ss.android.common;

public final class R$color {
    /**
     * This field, action_item_bg and tab_indicator_text have the values 2131297056, 2131297058 and
     * 2131297139. These lie well above the run 2131296256 to 2131296289 used by every other color
     * here, so a check against that run would not match them.
     */
    public static final int abc_search_url_text_holo = 2131297056;
    /**
     * The three abc_search_url_text states are not in value order: normal is 2131296256, selected
     * 2131296257 and pressed 2131296258.
     */
    public static final int abc_search_url_text_normal = 2131296256;
    public static final int abc_search_url_text_pressed = 2131296258;
    public static final int abc_search_url_text_selected = 2131296257;
    public static final int action_item_bg = 2131297058;
    public static final int arc_progress_background = 2131296280;
    public static final int arc_progress_sweeping_color = 2131296281;
    public static final int background_tab_pressed = 2131296289;
    public static final int black = 2131296269;
    public static final int darkgray = 2131296264;
    public static final int dimgray = 2131296267;
    public static final int dot_bg = 2131296276;
    public static final int dot_select_color = 2131296278;
    public static final int dot_unselect_color = 2131296277;
    public static final int gallery_alpha = 2131296260;
    public static final int gallery_background = 2131296259;
    public static final int gray = 2131296263;
    public static final int guide_view_bg = 2131296287;
    public static final int lighter_gray = 2131296262;
    public static final int lightgray = 2131296265;
    public static final int popup_window_pressed_bg = 2131296288;
    public static final int progressbar_app = 2131296279;
    public static final int pull_to_refresh_label_color = 2131296275;
    public static final int red = 2131296270;
    public static final int sandybrown = 2131296266;
    public static final int silver = 2131296268;
    public static final int simple_333333 = 2131296271;
    public static final int simple_cccccc = 2131296274;
    public static final int simple_eeeeee = 2131296273;
    public static final int tabDark = 2131296285;
    public static final int tabMedium = 2131296284;
    public static final int tabTransparent = 2131296286;
    public static final int tab_indicator_text = 2131297139;
    public static final int tab_text_highlight = 2131296283;
    public static final int tab_text_normal = 2131296282;
    public static final int transparent = 2131296272;
    public static final int white = 2131296261;
}
