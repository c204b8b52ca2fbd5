/*
 * Maps integer resource names to numeric identifiers, held as static final constants.
 */
package com.ss.android.article.base;

public final class R$integer {
	public static final int abc_max_action_buttons = 2131427328;
	public static final int config_slideAnimTime = 2131427329;
	public static final int mobile_max_length;

	static {
		// Assigned here rather than inline, so other classes read it at runtime instead of
		// inlining it.
		mobile_max_length = 2131427330;
	}
}
