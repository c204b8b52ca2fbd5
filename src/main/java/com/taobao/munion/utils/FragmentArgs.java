/*
 * Reads int and String values from a fragment's arguments Bundle, and substitutes a fallback when
 * the fragment has no arguments.
 */
package com.taobao.munion.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentArgs {

	/**
	 * Returns defaultValue when the fragment has no arguments.
	 */
	public static int getIntArgOrDefault(Fragment fragment, String argName, int defaultValue){
		Bundle args = fragment.getArguments();
		int result = defaultValue;
		if(args != null){
			result = args.getInt(argName, defaultValue);
		}
		return result;
	}
	
	public static String getStringArg(Fragment fragment, String argName){
		Bundle args = fragment.getArguments();
		// Without arguments this gives an empty string, but a Bundle that lacks the key makes
		// getString return null.
		String result = "";
		if(args != null){
			result = args.getString(argName);
		}
		return result;
	}

	/**
	 * Returns defaultValue when the fragment has no arguments.
	 */
	public static String getStringArgOrDefault(Fragment fragment, String argName, String defaultValue){
		Bundle args = fragment.getArguments();
		String result = defaultValue;
		if(args != null){
			result = args.getString(argName, defaultValue);
		}
		return result;
	}
	
	public static int getIntArg(Fragment fragment, String argName){
		Bundle args = fragment.getArguments();
		// Without arguments this gives -1, while a Bundle that lacks the key gives 0 from getInt.
		int result = -1;
		if(args != null){
			result = args.getInt(argName);
		}
		return result;
	}
	
	
}
