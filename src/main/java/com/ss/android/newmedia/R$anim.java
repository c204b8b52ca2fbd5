/*
 * Each field holds the integer id of one animation resource, and code passes that id to the
 * platform's animation loader to get the animation defined in the app's resources. The fields are
 * compile-time constants, so Java copies each value into every class that reads it. A changed
 * value therefore reaches callers only after they are recompiled. The values must match the ids in
 * the packaged resource table, or a lookup gets a different resource or fails.
 */
package com.ss.android.newmedia;

public final class R$anim {
    /**
     * Fields are listed in name order and their values rise with that order, but not always by
     * one. The 36 fields span 2130968576 to 2130968616, a range of 41 values. For example, no
     * field here holds 2130968583, and the values from 2130968590 to 2130968593 are skipped before
     * rail.
     */
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_slide_in_bottom = 2130968578;
    public static final int abc_slide_in_top = 2130968579;
    public static final int abc_slide_out_bottom = 2130968580;
    public static final int abc_slide_out_top = 2130968581;
    public static final int action_exit = 2130968582;
    public static final int grow_from_bottom = 2130968584;
    public static final int grow_from_bottomleft_to_topright = 2130968585;
    public static final int grow_from_bottomright_to_topleft = 2130968586;
    public static final int grow_from_top = 2130968587;
    public static final int grow_from_topleft_to_bottomright = 2130968588;
    public static final int grow_from_topright_to_bottomleft = 2130968589;
    public static final int rail = 2130968594;
    public static final int shrink_from_bottom = 2130968595;
    public static final int shrink_from_bottomleft_to_topright = 2130968596;
    public static final int shrink_from_bottomright_to_topleft = 2130968597;
    public static final int shrink_from_top = 2130968598;
    public static final int shrink_from_topleft_to_bottomright = 2130968599;
    public static final int shrink_from_topright_to_bottomleft = 2130968600;
    public static final int slide_in_bottom = 2130968601;
    public static final int slide_in_from_bottom = 2130968602;
    public static final int slide_in_from_top = 2130968603;
    public static final int slide_in_left = 2130968604;
    public static final int slide_in_right = 2130968605;
    public static final int slide_in_top = 2130968606;
    public static final int slide_out_bottom = 2130968607;
    public static final int slide_out_left = 2130968608;
    public static final int slide_out_right = 2130968609;
    public static final int slide_out_to_bottom = 2130968610;
    public static final int slide_out_to_top = 2130968611;
    public static final int slide_out_top = 2130968612;
    public static final int splash_fade_in = 2130968613;
    public static final int ss_action_exit = 2130968614;
    public static final int ss_top_panel_enter = 2130968615;
    public static final int ss_top_panel_exit = 2130968616;
}
