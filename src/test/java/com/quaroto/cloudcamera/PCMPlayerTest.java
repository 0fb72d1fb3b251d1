/*
 * Writes a PCM file to the path in QUAROTO_AUDIO_IN and captures what AudioTrack receives. It
 * checks that playback started by AppActivity.audioPlayStart delivers the file byte for byte. A
 * second start must keep the first track, and stopping must clear it.
 */
package com.quaroto.cloudcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class PCMPlayerTest {

    @Test
    public void audioPlayStartPlaysTheNativePcm() throws Exception {
        byte[] pcm = new byte[5000];
        for (int i = 0; i < pcm.length; i++) {
            // Multiplying by 7 and truncating to a byte gives a varied pattern, so reordered or
            // dropped chunks would be caught.
            pcm[i] = (byte) (i * 7);
        }
        Files.write(Paths.get(System.getenv("QUAROTO_AUDIO_IN")), pcm);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // ByteArrayOutputStream's write and size are synchronized: the player thread writes.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));

        AppActivity.audioPlayStart(8000, 1);
        AudioTrack track = PCMPlayer.getInstance().audioTrack;
        // A second start while playing keeps the same track, so the first call's rate and channel
        // count stay in force.
        AppActivity.audioPlayStart(16000, 2);
        assertSame(track, PCMPlayer.getInstance().audioTrack);
        assertEquals(AudioManager.STREAM_VOICE_CALL, track.getAudioAttributes().getVolumeControlStream());
        // One channel, from the first call's argument, not the second's 2.
        assertEquals(1, track.getChannelCount());

        // Polls for up to 10 seconds until all 5000 bytes have been played.
        long deadline = System.currentTimeMillis() + 10000;
        while (played.size() < pcm.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        AppActivity.audioPlayStop();

        assertArrayEquals(pcm, played.toByteArray());
        // Stopping also clears the player's track reference.
        assertNull(PCMPlayer.getInstance().audioTrack);
    }
}
