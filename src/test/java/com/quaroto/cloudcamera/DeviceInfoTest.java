/*
 * Checks that DeviceInfo reports the default time zone, every available zone ID joined by commas,
 * and Build.MODEL as both device model and device name.
 */
package com.quaroto.cloudcamera;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceInfoForTheEngine() {
        assertEquals(TimeZone.getDefault().getID(), DeviceInfo.getTimeZone());
        assertEquals(String.join(",", TimeZone.getAvailableIDs()), DeviceInfo.getTimeZoneList());
        assertEquals(Build.MODEL, DeviceInfo.getDeviceModel());
        assertEquals(Build.MODEL, DeviceInfo.getDeviceName());
    }
}
