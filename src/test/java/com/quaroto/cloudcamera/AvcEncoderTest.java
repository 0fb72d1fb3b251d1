/*
 * Runs the encoder through AppActivity's static start, offer and stop calls. The test registers an
 * H.264 codec whose output is each input byte inverted. It then checks that the file named by
 * QUAROTO_VIDEO_OUT holds both frames' output in order.
 */
package com.quaroto.cloudcamera;

import static org.junit.Assert.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class AvcEncoderTest {

    @Test
    public void encodedFramesReachNativeCodeInOrder() throws Exception {
        int width = 16;
        int height = 16;
        // A 16x16 YUV420 frame is 16*16*3/2 = 384 bytes, one codec buffer.
        int frameSize = width * height * 3 / 2;
        // Stands in for the device's hardware encoder: its "encoding" inverts every byte.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(frameSize, frameSize,
                (in, out) -> {
                    while (in.hasRemaining()) {
                        out.put((byte) ~in.get());
                    }
                }));
        Path videoOut = Paths.get(System.getenv("QUAROTO_VIDEO_OUT"));
        // Deleting first ensures the comparison sees only this run's output.
        Files.deleteIfExists(videoOut);
        byte[] frames = new byte[2 * frameSize];
        byte[] encoded = new byte[frames.length];
        for (int i = 0; i < frames.length; i++) {
            // The first frame is all 16 and the second all 235, so a swapped order would fail; 16
            // inverts to the byte ~16 = -17.
            frames[i] = (byte) (i < frameSize ? 16 : 235);
            encoded[i] = (byte) ~frames[i];
        }

        AppActivity.startAvcEncoder(width, height, 100000, 15);
        AppActivity.offerEncoder(Arrays.copyOfRange(frames, 0, frameSize));
        AppActivity.offerEncoder(Arrays.copyOfRange(frames, frameSize, frames.length));
        // Stopping after both offers closes the codec once both frames are drained.
        AppActivity.stopEncoder();

        assertArrayEquals(encoded, Files.readAllBytes(videoOut));
    }
}
