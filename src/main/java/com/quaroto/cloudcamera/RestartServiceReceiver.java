package com.quaroto.cloudcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

public class RestartServiceReceiver extends BroadcastReceiver {

    public RestartServiceReceiver() {
    }
    
    
    // Reads an int from the Cocos2dx preferences, converting values stored under other types
    private int _getIntegerForKey(Context context, String key, int defaultValue) {
        // Absent keys of unsupported types, such as Long, leave 0 rather than defaultValue.
        int value = 0;

        // The file name must match the one Cocos2dxHelper writes.
        SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        try
        {
            // getInt throws when the key was stored under another type, which leads to the
            // conversions below.
            value= settings.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,?> confMap = settings.getAll();
            Object obj = confMap.get(key);
            if (obj instanceof String) {
                // E.g. "42" gives 42. A non-numeric string throws NumberFormatException out of
                // this method.
                value= Integer.parseInt(obj.toString());
            } else if (obj instanceof Float) {
                // Truncates, e.g. 3.9f gives 3. A Boolean gives 1 or 0.
                value= ((Float) obj).intValue();
            } else if (obj instanceof Boolean) {
                boolean b= ((Boolean) obj).booleanValue();
                value= (b ? 1 : 0);
            }

        }

        return value;
    }


	@Override
	public void onReceive(Context context, Intent intent) {
		// Integer.MAX_VALUE: the app was paused, or never launched, when it was killed.
		if (_getIntegerForKey(context, "lastAppLaunchTime", Integer.MAX_VALUE) != Integer.MAX_VALUE) {
			Intent activity = new Intent(context, AppActivity.class);
			activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activity);
		}
	}
}
