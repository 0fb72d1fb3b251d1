/*
 * Static getters report the device model, OS release and time zone data, and each one prints its
 * method name and result to standard output before returning. getUUID and getDeviceSystemName
 * return empty strings, while getDeviceName and getDeviceModel both return Build.MODEL.
 * getInstance creates one instance on first call, but every getter is static and works without it.
 */
package com.quaroto.cloudcamera;

import android.os.Build;

import java.util.TimeZone;

public class DeviceInfo {
	
	public static DeviceInfo getInstance() {
		if( null == instance ) {
			instance =new DeviceInfo();
		}
		return instance;
	}
	
	private static DeviceInfo instance = null;
	
	public static String getUUID() {
		String ret="";
		System.out.println( "getUUID()" );
		System.out.println( ret );
		return ret;
	}
	
	public static String   getDeviceName()
	{
		String ret = Build.MODEL;
		System.out.println( "getDeviceName()" );
		System.out.println( ret );
		return ret;
	}

	public static String   getDeviceModel()
	{
		String ret = Build.MODEL;
		System.out.println( "getDeviceModel()" );
		System.out.println( ret );
		return ret;
	}

	public static String   getDeviceSystemName()
	{
		String ret = "";
		System.out.println( "getDeviceSystemName()" );
		System.out.println( ret );
		return ret;
	}

	public static String   getDeviceSystemVersion()
	{
		String ret = Build.VERSION.RELEASE;
		System.out.println( "getDeviceSystemVersion()" );
		System.out.println( ret );
		return ret;
	}

	public static String getTimeZone()
	{
		// Returns the ID of the device's current default time zone.
		String ret = TimeZone.getDefault().getID();
		System.out.println( "getTimeZone()" );
        System.out.println(ret);
        return  ret;
	}
	// Comma-separated list of all available time zone IDs
	public static String getTimeZoneList() {
		String parameter = "";
        String[] timeZones = TimeZone.getAvailableIDs();
        // Appends a comma after every ID except the last, so ["A","B","C"] gives "A,B,C" and an
        // empty array gives "".
        for (int i = 0; i < timeZones.length; i++)
        {
        	parameter = parameter.concat(timeZones[i]);
        	if (i < timeZones.length-1)
        	{
        		parameter = parameter.concat(",");
        	}
        }
        System.out.println( "getTimeZoneList()" );
        System.out.println(parameter);
        return parameter;
	}
}
