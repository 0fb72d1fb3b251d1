package com.quaroto.cloudcamera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, with Robolectric as the Android host: does the TV launcher's part and prints what the
 * app did. Run by the README's start command (-Dtest=Launcher); the extras message, i, k, t and v
 * are taken from -D properties, as a notification's intent would carry them.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLeanbackLaunchIntentForPackage("com.quaroto.cloudcamera.androidtv");
        for (String extra : new String[] {"message", "i", "k", "t", "v"}) {
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();

        System.out.println("launched: " + intent.getComponent().getClassName());
        System.out.println("landscape: "
                + (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        System.out.println("screen kept on: " + ((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
        System.out.println("lastAppLaunchTime: " + activity.getSharedPreferences("Cocos2dxPrefsFile", 0)
                .getInt("lastAppLaunchTime", 0));
        System.out.println("service started: "
                + shadowOf(activity).getNextStartedService().getComponent().getClassName());
        System.out.println("getMessageCount(false): " + AppActivity.getMessageCount(false));
        System.out.println("getMessageStr(): " + AppActivity.getMessageStr());
    }
}
