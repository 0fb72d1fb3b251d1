/*
 * Plays PCM audio supplied by native code. startPlaying opens a 16-bit streaming AudioTrack and
 * starts a thread that polls AppActivity.nativeReadAudioData, writing each non-empty chunk.
 * stopPlaying clears the flag, joins the thread, then stops and releases the track. The volatile
 * isplaying flag is the state shared between the caller and the thread.
 */
package com.quaroto.cloudcamera;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

@SuppressLint("NewApi")
public class PCMPlayer {

    private Thread playingThread = null;
    AudioTrack audioTrack;
    volatile boolean isplaying=false;
    private PCMPlayer() {
    }


    private static PCMPlayer instance = null;


    public static  PCMPlayer getInstance() {
    	if(null==instance){
            instance =new PCMPlayer();
    	}
    	return instance;
    }
    
    public void startPlaying(int sample,int channels) {
    	if(!isplaying){
    	isplaying=true;
    	// Any channel count other than 2 plays as mono.
    	int audio_channels = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		if(channels==2){
			audio_channels = AudioFormat.CHANNEL_CONFIGURATION_STEREO;	
		}
    	int intSize = AudioTrack.getMinBufferSize(sample, audio_channels, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is the platform minimum for this rate and layout, and playback goes to
            // the voice-call stream.
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sample, audio_channels,
                    AudioFormat.ENCODING_PCM_16BIT, intSize, AudioTrack.MODE_STREAM);
            audioTrack.play();
            // Pulls decoded PCM from native code and feeds it to the track until stopped
            playingThread = new Thread(new Runnable() {
                @SuppressLint("NewApi")
                public void run() {

                    while (isplaying) {
                        byte[] data = AppActivity.nativeReadAudioData();
                        if (data.length > 0) {
                            Log.i("data.length", "" + data.length);
                            audioTrack.write(data, 0, data.length);
                        }
                    }
                }
            }, "AudioPlayer Thread");
            playingThread.start();
        }
    }

    public void stopPlaying() {
    	Log.i("PCMPlayer", "stopPlaying");
    	// A null track means nothing is playing or playback has already stopped, so a repeated
    	// stop does nothing.
    	if(audioTrack!=null){
    	isplaying=false;
    	try {
			// Joining before stop and release ensures the thread never writes to a released track.
			playingThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	audioTrack.stop();
    	audioTrack.release();
        audioTrack=null;
        playingThread=null;
    	}
    }
}
