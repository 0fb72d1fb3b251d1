/*
 * A started, unbound service that returns START_STICKY so the system recreates it after killing
 * it. When it is recreated, it receives a null intent and broadcasts the RESTARTRECEIVER action.
 */
package com.quaroto.cloudcamera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AppService extends Service {
    private static String TAG = "AppService"; 
  
    @Override  
    public IBinder onBind(Intent intent) {  
        // Binding is not supported, so this always returns null.
        return null;  
    }  

    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {
    	
    	// A null intent means the system restarted the sticky service
    	if(intent==null){
    		Log.e(TAG, "onStartCommand restart  $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
    		sendBroadcast(new Intent("com.quaroto.cloudcamera.RESTARTRECEIVER"));
    	}else{
    		Log.e(TAG, "onStartCommand onstart @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
    	}
    	
    	// With START_STICKY the system recreates the service after a kill and passes a null
    	// intent, which is what the check above relies on.
    	return START_STICKY;  
    }  
    
    @Override  
    public void onDestroy() {  
        super.onDestroy();  
        Log.d(TAG, "AppService destroyed");  
    }
}
