/*
 * Encodes raw YUV420 semi-planar frames to H.264 with one MediaCodec, shared through a lazily
 * created singleton. initAvcEncoder must run first: it resets the frame counter and configures and
 * starts the codec. offerEncoder then uses both to stamp and queue each frame. Each offer blocks
 * until an input buffer is free, queues one frame, then drains whatever encoded output is ready at
 * that moment to AppActivity.pushEncoderData. close stops and releases the codec, so offering
 * again needs a new initAvcEncoder.
 */
package com.quaroto.cloudcamera;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 encoder for YUV420 semi-planar frames. Encoded output is handed to native code through
 * AppActivity.pushEncoderData.
 */
public class AvcEncoder {

    /**
     * Null until initAvcEncoder runs; offerEncoder and close dereference it without a check.
     */
    private MediaCodec mediaCodec;
    /**
     * Divisor of the presentation timestamp, so an fps of zero makes offerEncoder throw
     * ArithmeticException.
     */
    private int fps;
    private long frameCount = 0;
    private AvcEncoder() {
    }


    private static AvcEncoder instance = null;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static  AvcEncoder getInstance() {
    	if(null==instance){
            instance =new AvcEncoder();
    	}
    	return instance;
    }

    public void initAvcEncoder(int width, int height, int bitrate, int fps) throws IOException {
        this.fps = fps;
        frameCount = 0;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        // Interval in seconds, so a key frame is requested about once per second of video.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mediaCodec = MediaCodec.createEncoderByType("video/avc");
        // No surface and no crypto: frames arrive as byte arrays copied into input buffers.
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
    }

    public void offerEncoder(byte[] input) {
        // A timeout of -1 waits indefinitely for a free input buffer.
        int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
        inputBuffer.clear();
        // The frame must fit the buffer's capacity, or put throws BufferOverflowException.
        inputBuffer.put(input);
        // Presentation time in microseconds, from the frame count at the configured frame rate.
        mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, frameCount * 1000000L / fps, 0);
        // Incremented after queueing, so the first frame is stamped 0; at 15 fps frame 3 gets
        // 3*1000000/15 = 200000 microseconds.
        frameCount++;

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputBufferIndex;
        // Synchronous mode: INFO_ codes are negative and skipped until no more output is ready.
        while ((outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex);
                byte[] outData = new byte[bufferInfo.size];
                // Reads exactly bufferInfo.size bytes starting at the codec's offset.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.get(outData);
                AppActivity.pushEncoderData(outData);
                // Returns the buffer to the codec; false because output goes to native code, not
                // to a surface.
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            }
        }
    }

    public void close() {
        mediaCodec.stop();
        mediaCodec.release();
    }
}
