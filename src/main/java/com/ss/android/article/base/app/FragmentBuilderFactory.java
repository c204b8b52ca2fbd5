/*
 * Public way to create a FragmentBuilder, whose constructor is package-private.
 */
package com.ss.android.article.base.app;

import android.support.v4.app.Fragment;

public final class FragmentBuilderFactory {

	public static FragmentBuilder newBuilder(Class<? extends Fragment> clazz)
	{
		return new FragmentBuilder(clazz);
	}
}
