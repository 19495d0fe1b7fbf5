/*
 * Runs EaseVoiceRecorder in real time against Robolectric's audio record shadow. The handler
 * collects each message's what value into levels, which the tests treat as volume levels. pause()
 * sleeps so the recorder can work, then idles the main looper to deliver the queued messages. The
 * @After hook clears any audio source a test has set, so the next test reads the default source.
 */
package com.altemex.zjrobot.ui.easeui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.altemex.zjrobot.PhoneTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EaseVoiceRecorderTest extends PhoneTest {
    /**
     * A copy-on-write list, so reads stay consistent while the handler appends.
     */
    private final List<Integer> levels = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            levels.add(msg.what);
        }
    };

    /** Lets the recorder work for a while in real time, then the main thread take its messages. */
    private static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsThePhonesMicrophoneToAnOpusFileWithItsVolumeAndLength() throws Exception {
        EaseVoiceRecorder recorder = new EaseVoiceRecorder(handler);
        String path = recorder.startRecording(app());
        assertTrue(path.endsWith(".opus"));
        pause(1300);
        // stopRecoding returns whole seconds, so the 1.3 s recording above must count as 1.
        int seconds = recorder.stopRecoding();
        // A further pause delivers the messages sent around the stop before the levels are read.
        pause(200);
        assertEquals(1, seconds);
        // 1.3 s of 16 kHz 16-bit sound is 41600 bytes, and each 20 ms frame has its length before it.
        assertTrue(new File(path).length() > 30000 && new File(path).length() < 60000);
        assertFalse(levels.isEmpty());
        // The last level must be above 3, so the default source must give audible sound rather
        // than silence.
        assertTrue("volume levels " + levels, levels.get(levels.size() - 1) > 3);
    }

    @Test
    public void anEmptyRecordingHasNoLengthAndNoFile() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Every read returns no bytes, so nothing is recorded: stop must report 0 and no
                // file may remain at the path.
                return 0;
            }
        });
        EaseVoiceRecorder recorder = new EaseVoiceRecorder(handler);
        String path = recorder.startRecording(app());
        pause(300);
        assertEquals(0, recorder.stopRecoding());
        assertFalse(new File(path).exists());
    }
}
