/*
 * Gives six boolean names fixed int constants with the consecutive values 2131230720 to
 * 2131230725, declared by name rather than by value. As compile-time constants they are copied
 * into each class that reads them.
 */
package com.ss.android.common;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230720;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230721;
    public static final int abc_config_actionMenuItemAllCaps = 2131230725;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230724;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230723;
    public static final int abc_split_action_bar_is_narrow = 2131230722;
}
