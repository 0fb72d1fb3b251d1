/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: only the members the app calls. Values are
 * kept in the SharedPreferences file "Cocos2dxPrefsFile", as the engine keeps its UserDefault.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

public class Cocos2dxHelper {
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static Activity sActivity = null;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static void setIntegerForKey(String key, int value) {
		sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
