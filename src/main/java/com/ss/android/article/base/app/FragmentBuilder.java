/*
 * Collects string arguments and builds a new fragment of a fixed class from them.
 */
package com.ss.android.article.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentBuilder {

	private Class<? extends Fragment> fragmentClass;
	private Bundle arguments;
	
	FragmentBuilder(Class<? extends Fragment> clazz){
		fragmentClass = clazz;
		arguments = new Bundle();
	}
	
	/**
	 * Instantiates via the public no-arg constructor; arguments are attached only if any were put,
	 * and any failure is printed and yields null.
	 */
	public Fragment build(){
		Fragment fragment = null;
		try {
			fragment = fragmentClass.newInstance();
			Bundle bundle = arguments;
			if(!bundle.isEmpty())
			{
				fragment.setArguments(bundle);
			}
		}catch(Exception e){
			e.printStackTrace();
			fragment = null;
		}
		return fragment;
	}
	
	public FragmentBuilder putArgument(String field, String value)
	{
		arguments.putString(field, value);
		return this;
	}
}
