/*
 * Tests the relaunch decision that AppService makes when restarted. Each case stores a
 * lastAppLaunchTime value in "Cocos2dxPrefsFile" and restarts the service as the system would. It
 * then inspects the activity the service started, if any.
 */
package com.quaroto.cloudcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestartServiceReceiverTest {

    /** Stores the key, restarts AppService as the system does, and returns the activity it started. */
    private static Intent restartServiceWith(Consumer<SharedPreferences.Editor> key) {
        Application application = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = application.getSharedPreferences("Cocos2dxPrefsFile", 0).edit();
        key.accept(editor);
        // commit writes synchronously, so the service reads the value just stored.
        editor.commit();

        // A null intent with start ID 1 mimics the system restarting the service after the app was
        // killed.
        Robolectric.buildService(AppService.class).create().get().onStartCommand(null, 0, 1);
        // Runs work posted to the main looper so any activity start has taken place.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the service started no activity.
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void appKilledOnScreenIsRelaunched() {
        int now = (int) (System.currentTimeMillis() / 1000);
        Intent started = restartServiceWith(editor -> editor.putInt("lastAppLaunchTime", now));

        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        // Starting from a service context requires FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void appKilledWhilePausedStaysDown() {
        // Integer.MAX_VALUE is what a paused activity stores, so no relaunch happens.
        assertNull(restartServiceWith(editor -> editor.putInt("lastAppLaunchTime", Integer.MAX_VALUE)));
    }

    @Test
    public void launchTimeStoredAsDigitsStillRelaunches() {
        // A launch time saved as a digit string instead of an int is still read and leads to a
        // relaunch.
        Intent started = restartServiceWith(editor -> editor.putString("lastAppLaunchTime", "1700000000"));

        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
    }
}
