/*
 * Runs the Cocos2d-x game activity and gives native code static entry points for pending messages,
 * PCM playback, frame encoding and screen metrics. The static block loads both native libraries
 * when the class loads. onCreate and onResume store the current time in seconds under
 * "lastAppLaunchTime", and onPause stores Integer.MAX_VALUE there. RestartServiceReceiver reads
 * that key to decide whether to reopen this activity. The static fields hold state shared between
 * the live activity and static callers, and `me` must be assigned in onCreate before any static
 * helper that uses it runs.
 */
package com.quaroto.cloudcamera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity {	
	static{
		// fdk-aac is loaded before quaroto. Keep this order in case the second library links
		// against the first.
		System.loadLibrary("fdk-aac");
		System.loadLibrary("quaroto");
    }

	/**
	 * Assigned in onCreate. getSystemStatusBarHeigth and hideSystemStatusBar dereference it, so
	 * calling either one before onCreate throws NullPointerException.
	 */
	public static Activity me=null;
	/**
	 * getBright returns this unchanged, and nothing in this class assigns it, so it stays 0f
	 * unless something outside the class sets it.
	 */
	public static float fbright=0f;
	public static String regId="";
	/**
	 * triggerMessage increments this once for each intent that carries a "message" extra, and
	 * getMessageCount(true) sets it back to 0.
	 */
	public static int messageCount=0;
	/**
	 * Holds only the latest message, because each new message overwrites it.
	 */
	public static String messageStr="";
	
	public static  String getRegId(){
		Log.d("quaroto", "getRegId: " + regId);
		return  regId;
	}

	// Returns the pending message count, optionally resetting it first
	public static int getMessageCount(boolean hasRead){
		// The reset happens before the return, so getMessageCount(true) always returns 0. For
		// example, after two messages, getMessageCount(false) returns 2 and getMessageCount(true)
		// returns 0.
		if(hasRead){messageCount=0;}
		return messageCount;
	}

	public static String getMessageStr(){

		return messageStr;
	}

	public static void serverRegister(String regId){
	}
	@Override
	public void onPause() {
		Log.d("quaroto", "onPause");
        // Integer.MAX_VALUE marks the app as paused, and RestartServiceReceiver skips the relaunch
        // when it reads this value.
        Cocos2dxHelper.setIntegerForKey("lastAppLaunchTime", Integer.MAX_VALUE);
        super.onPause();
	}
	
	@Override
	protected void onResume () 
	{
		Log.d("quaroto", "onResume");
		// Any real timestamp differs from Integer.MAX_VALUE, so the receiver will relaunch the
		// activity while the app is in the foreground.
		Cocos2dxHelper.setIntegerForKey("lastAppLaunchTime", (int) (System.currentTimeMillis() / 1000));
		super.onResume();

		// triggerMessage takes the message off the launching intent, so a resume does not count it
		// again.
		triggerMessage(getIntent());
	}

	private void triggerMessage(Intent intent)
	{
		// An intent counts only when it has a "message" extra. Absent extras among i, k, t and v
		// become "null" through string concatenation, so message "hi" with only i="3" gives
		// "hi|3|null|null|null".
		if (intent.getStringExtra("message")!=null)
		{
			Log.d("quaroto", "pending message: "+ intent.getStringExtra("message"));
			messageCount=messageCount+1;
			messageStr=intent.getStringExtra("message")+"|"+intent.getStringExtra("i")+"|"+intent.getStringExtra("k")+"|"+intent.getStringExtra("t")+"|"+intent.getStringExtra("v");
			intent.removeExtra("message");
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Records the launch time the same way onResume does.
        Cocos2dxHelper.setIntegerForKey("lastAppLaunchTime", (int) (System.currentTimeMillis() / 1000));

		// This must come before hideSystemStatusBar, whose runnable dereferences me.
		me=this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// onCreate runs on the UI thread, so runOnUiThread runs this runnable at once, before the
		// next call.
		hideSystemStatusBar(true);

		// setSystemUiVisibility replaces the whole flag set, so the flags chosen here override the
		// ones hideSystemStatusBar just set.
		hideBottomUIMenu();

		triggerMessage(getIntent());

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Starts the sticky AppService, which sends the restart broadcast when the system
		// recreates it.
		startService(new Intent(this, AppService.class));
	}
    

	public static void audioRecordStart(){

	}
	
	public static void audioRecordStop(){
		
	}

	public static void audioPlayStart(int sample,int channels)
	{
		// Passes sample and channels unchanged to the PCMPlayer singleton.
		PCMPlayer.getInstance().startPlaying(sample,channels);
	}

	public static void audioPlayStop()
	{
		PCMPlayer.getInstance().stopPlaying();
	}
    
	public static void cameraStart(boolean isback,int iIndex){
		
	}

	public static void cameraStop(){
		
	}
	
	public static boolean currentCameraHasFlash(){
		return false;
	}
	
	public static boolean iscurrentCameraFlashModeOn(){
		return false;
	}
	public static void flashOn(){
		
	}
	 
	public static void flashOff(){
		
	}
	
	public static boolean hasBackCamera(){
		return false;
	}
	
	public static boolean hasFrontCamera(){
		return false;
	}
	
	public static void switch2back(int iIndex){

	}
	
	public static void switch2front(int iIndex){

	}

	public static float getBright(){
		return fbright;
	}
    
	/**
	 * These are JNI methods whose bodies are in native code.
	 */
	static public native void nativeSendImageData(int width, int height, byte[] data,int orientation);

	static public native void nativeSendAudioData(byte[] data, double timestamp);

    static public native void nativePushNonce(byte[] nonce, byte[] bv);
    static public native byte[] nativeReadAudioData();
    static public native void pushEncoderData(byte[] data);

	/**
	 * Any IOException thrown by initAvcEncoder propagates to the caller.
	 */
	public static void startAvcEncoder(int width, int height, int bitrate, int fps) throws IOException {
		Log.i("AppActivity", "startAvcEncoder ...");
		AvcEncoder.getInstance().initAvcEncoder(width, height, bitrate, fps);
		Log.i("AppActivity", "startAvcEncoder end");
	}

	/**
	 * Feeds input to the same AvcEncoder singleton that startAvcEncoder set up and that
	 * stopEncoder closes.
	 */
	public static void offerEncoder(byte[] input) {
		AvcEncoder.getInstance().offerEncoder(input);
	}

	public static void stopEncoder() {
		AvcEncoder.getInstance().close();
	}

	public static String getCurrentSsid()
	{
		return "";
	}

	/**
	 * getIdentifier returns 0 when the resource is missing, so the result stays 0. Heights above
	 * 200 px are replaced by 40, so 63 stays 63 and 250 becomes 40, and the int is widened to
	 * float.
	 */
	public static float getSystemStatusBarHeigth(){
		int result = 0;
		int resourceId = me.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = me.getResources().getDimensionPixelSize(resourceId);
		}

		if(result>200){
			result=40;
		}
		return result;
	}

	/**
	 * API 12 to 18 hide the navigation and status bars. API 19 and above also add immersive sticky
	 * mode. API 11 and below get no change.
	 */
	protected  void hideBottomUIMenu() {

//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void hideSystemStatusBar(final boolean isHide){
		me.runOnUiThread(new Runnable(){
		@Override
		public void run() {
			if(isHide){
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){  
					AppActivity.me.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}else{
					 View decorView = AppActivity.me.getWindow().getDecorView();
					 int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					 decorView.setSystemUiVisibility(uiOptions);
				}
		
				 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
	 	               AppActivity.me.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				 }
			}else{
	
				 if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){  
					AppActivity.me.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				 }else{
					 View decorView = AppActivity.me.getWindow().getDecorView();
					 int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
					 decorView.setSystemUiVisibility(uiOptions);
				 }
		
				 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
	                 AppActivity.me.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
				 }
			}
			   
		 }
		});
	}

	/**
	 * Always throws, with msg as the exception message.
	 */
	static void jniException(String msg) throws Exception
	{
		throw new Exception(msg);
	}
}
