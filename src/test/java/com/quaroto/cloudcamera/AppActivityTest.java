/*
 * Robolectric tests of how AppActivity launches, pauses, counts launch messages and toggles the
 * status bar. Its launch time is read back from the "Cocos2dxPrefsFile" preferences. The message
 * count is static and outlives each activity, so every test starts by reading away what an earlier
 * test left.
 */
package com.quaroto.cloudcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void readPendingMessages() {
        // As launchMessageIsCountedOnce shows, a call with true leaves later counts at 0, so no
        // earlier test's message leaks in.
        AppActivity.getMessageCount(true);
    }

    /**
     * Returns 0 when the key was never written.
     */
    private static int lastAppLaunchTime() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0)
                .getInt("lastAppLaunchTime", 0);
    }

    private static void assertIsNow(int epochSeconds) {
        // Allows 5 seconds of drift between the stored epoch seconds and the clock read here.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - epochSeconds) <= 5);
    }

    @Test
    public void tvLauncherStartsLandscapeImmersiveKeepingScreenOn() {
        // The TV launcher's intent for the package; the next assert checks it resolves to
        // AppActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLeanbackLaunchIntentForPackage("com.quaroto.cloudcamera.androidtv");
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());

        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Exact equality, so no other system UI flag may be set.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertIsNow(lastAppLaunchTime());
        // The first service the activity started must be AppService.
        assertEquals(AppService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lastAppLaunchTimeIsMaxValueWhilePaused() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

        controller.pause();
        // Pausing stores Integer.MAX_VALUE; RestartServiceReceiverTest shows this value keeps
        // AppService from relaunching the activity.
        assertEquals(Integer.MAX_VALUE, lastAppLaunchTime());

        controller.resume();
        // Resuming stores the current time again.
        assertIsNow(lastAppLaunchTime());
    }

    @Test
    public void launchMessageIsCountedOnce() {
        Intent intent = new Intent().putExtra("message", "hi").putExtra("i", "1").putExtra("k", "2")
                .putExtra("t", "3").putExtra("v", "4");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        assertEquals(1, AppActivity.getMessageCount(false));
        // Extras are joined with '|' in the order message, i, k, t, v.
        assertEquals("hi|1|2|3|4", AppActivity.getMessageStr());

        controller.pause().resume();
        // Resuming with the same launch intent does not count its message a second time.
        assertEquals(1, AppActivity.getMessageCount(false));

        assertEquals(0, AppActivity.getMessageCount(true));
        controller.pause().resume();
        // Once read with true, the message stays read across further resumes.
        assertEquals(0, AppActivity.getMessageCount(false));
    }

    @Test
    public void launchWithoutMessageCountsNothing() {
        // Other extras without "message" count nothing.
        Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("i", "1")).setup();
        assertEquals(0, AppActivity.getMessageCount(false));
    }

    @Test
    public void systemStatusBarShowsTranslucentAndHides() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // AppActivity.me is the activity built on the line above.
        View decorView = AppActivity.me.getWindow().getDecorView();

        AppActivity.hideSystemStatusBar(false);
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decorView.getSystemUiVisibility());
        assertTrue((AppActivity.me.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

        AppActivity.hideSystemStatusBar(true);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decorView.getSystemUiVisibility());
        assertEquals(0, AppActivity.me.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Resources resources = AppActivity.me.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Delta 0f: the returned height must equal the system status_bar_height dimension exactly.
        assertEquals(resources.getDimensionPixelSize(id), AppActivity.getSystemStatusBarHeigth(), 0f);
    }
}
