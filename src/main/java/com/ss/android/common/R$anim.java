/*
 * Gives each animation name a fixed int constant, so other code can refer to an animation through
 * one shared value. There are no methods, no mutable state and no order of calls. Each field is a
 * compile-time constant that Java copies into every class reading it, so a changed value reaches
 * those classes only after they are recompiled.
 */
package com.ss.android.common;

/**
 * No constructor is declared, so the implicit public one exists, but an instance holds nothing and
 * every use goes through the static fields.
 */
public final class R$anim {
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_slide_in_bottom = 2130968578;
    public static final int abc_slide_in_top = 2130968579;
    public static final int abc_slide_out_bottom = 2130968580;
    public static final int abc_slide_out_top = 2130968581;
    /**
     * Fields are listed by name, and here the values also rise in that order, from 2130968576 on
     * the first field to 2130968611 on the last.
     */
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
    public static final int slide_in_from_bottom = 2130968602;
    public static final int slide_in_from_top = 2130968603;
    public static final int slide_out_to_bottom = 2130968610;
    public static final int slide_out_to_top = 2130968611;
}
