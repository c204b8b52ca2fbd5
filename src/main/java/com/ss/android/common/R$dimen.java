/*
 * Provides one int constant per named dimension, 38 in all, covering every value from 2131361792
 * to 2131361829 exactly once. Nothing is computed. Java inlines these compile-time constants into
 * each class that reads them, so a change here reaches readers only after they are recompiled.
 */
package com.ss.android.common;

public final class R$dimen {
    /**
     * The sixteen abc_ fields hold the lowest block, 2131361792 to 2131361807. Within it
     * abc_config_prefDialogWidth has the smallest value although it sits in the middle of the
     * list.
     */
    public static final int abc_action_bar_default_height = 2131361794;
    public static final int abc_action_bar_icon_vertical_padding = 2131361795;
    public static final int abc_action_bar_stacked_max_height = 2131361801;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361793;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131361799;
    public static final int abc_action_bar_subtitle_text_size = 2131361797;
    public static final int abc_action_bar_subtitle_top_margin = 2131361798;
    public static final int abc_action_bar_title_text_size = 2131361796;
    public static final int abc_action_button_min_width = 2131361800;
    public static final int abc_config_prefDialogWidth = 2131361792;
    public static final int abc_dropdownitem_icon_width = 2131361807;
    public static final int abc_dropdownitem_text_padding_left = 2131361805;
    public static final int abc_dropdownitem_text_padding_right = 2131361806;
    public static final int abc_panel_menu_list_width = 2131361802;
    public static final int abc_search_view_preferred_width = 2131361804;
    public static final int abc_search_view_text_min_width = 2131361803;
    public static final int arc_progress_radius = 2131361809;
    public static final int corner_radius = 2131361817;
    public static final int header_footer_left_right_padding = 2131361828;
    public static final int header_footer_top_bottom_padding = 2131361829;
    /**
     * The indicator fields form two separate value blocks: the four margin fields at 2131361813 to
     * 2131361816, and corner radius, internal padding and right padding at 2131361825 to
     * 2131361827.
     */
    public static final int indicator_corner_radius = 2131361826;
    public static final int indicator_internal_padding = 2131361827;
    public static final int indicator_new_margin_right = 2131361814;
    public static final int indicator_new_margin_top = 2131361813;
    public static final int indicator_number_margin_right = 2131361816;
    public static final int indicator_number_margin_top = 2131361815;
    public static final int indicator_right_padding = 2131361825;
    public static final int shadow_height = 2131361808;
    public static final int tab_bar_height = 2131361824;
    public static final int tab_indicator_height = 2131361810;
    public static final int tab_padding_bottom = 2131361812;
    public static final int tab_padding_top = 2131361811;
    /**
     * The tab_space fields take 2131361818 to 2131361822 in the order top, plain, plus1,
     * bottom_line, unselected_top. tab_bar_height, the tab_padding fields and tab_indicator_height
     * hold other values.
     */
    public static final int tab_space = 2131361819;
    public static final int tab_space_bottom_line = 2131361821;
    public static final int tab_space_plus1 = 2131361820;
    public static final int tab_space_top = 2131361818;
    public static final int tab_space_unselected_top = 2131361822;
    public static final int title_bar_height = 2131361823;
}
