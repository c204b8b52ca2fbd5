/*
 * Makes sure a named SharedPreferences XML file exists on disk, creating it when it is absent by
 * committing a test entry, reading it back and removing it. Returns whether the file is ready.
 */
package com.nd.android.pandahome.widget.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class SharedPrefsInitializer {

	public static final boolean ensureSharedPrefsExists(Context context, String prefName) {
		boolean is_prepare = false;
		// A null context or name returns false without touching storage.
		if ((prefName != null) && (context != null)) {
			is_prepare = true;
			StringBuffer sb = new StringBuffer();
			String userFolderPath = "/dbdata/databases/" + context.getPackageName();
			File folder = new File(userFolderPath);
			// The /dbdata location is used only if that package folder exists; otherwise the path
			// is built under the data directory.
			if (folder.exists()) {
				sb.append("/dbdata/databases/").append(context.getPackageName()).append("/shared_prefs/")
						.append(prefName).append(".xml");
			}
			else {
				sb.append(Environment.getDataDirectory()).append("/data/").append(context.getPackageName())
						.append("/shared_prefs/").append(prefName).append(".xml");
			}

			File prefFile = new File(sb.toString());
			if (!prefFile.exists()) {

				SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_WORLD_READABLE
						| Context.MODE_WORLD_WRITEABLE);

				SharedPreferences.Editor edit = prefs.edit();
				String testKey = "createSharedPreferences";
				String testValue = "CreateSuccess";
				edit.putString(testKey, testValue);
				edit.commit();

				// Reading back the test value decides success; on a match the key is removed, so
				// the file stays but holds no test entry.
				if (testValue.equals(prefs.getString(testKey, "CreateFail"))) {
					edit = prefs.edit();
					edit.remove(testKey);
					edit.commit();
				}
				else {
					is_prepare = false;
				}
			}
		}

		return is_prepare;
	}
}
