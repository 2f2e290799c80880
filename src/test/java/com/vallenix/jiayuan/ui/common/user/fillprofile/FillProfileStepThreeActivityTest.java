/*
 * Records a voice on step three and uploads it. A microphone source is installed on the
 * AudioRecord shadow that feeds six seconds of a 440 Hz tone and releases a semaphore permit for
 * each whole second delivered. Because the recorder reads on its own thread, record waits on those
 * permits before stopping. A six-second take must reach the server as a WAV under sound/, with its
 * length and shape saved and the local raw file removed. A four-second take must be refused
 * without any PUT.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.utils.AudioRecordUtils;
import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class FillProfileStepThreeActivityTest extends BackendTest {

    private StandInServer.User user;
    private FillProfileStepThreeActivity step;
    /** A permit for each whole second of sound the microphone has handed to the recorder's thread. */
    private final Semaphore secondsHeard = new Semaphore(0);

    /** Step three with the sample voice shown, and a microphone that hears six seconds of a tone. */
    private void open() {
        user = signIn("13800000051");
        // The sample voice is given a 4000 ms duration so the media player shadow can prepare that
        // URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "jiayuan/sample/voice.wav"),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // sent counts the bytes handed out so far; 32000 bytes is one second of 16-bit samples
            // at 16000 per second.
            private int sent;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // After six seconds, 192000 bytes, every read returns 0, so a recording can never
                // hold more than six seconds of tone.
                if (sent >= 6 * 32000) return 0;
                // before is the number of whole seconds already delivered, so the release below
                // counts only the seconds this read completed. For example, sent at 31000 plus a
                // 2048-byte read reaches 33048 and releases one permit.
                int before = sent / 32000;
                for (int i = 0; i + 1 < size; i += 2, sent += 2) {
                    // sent / 2 is the sample index, giving a 440 Hz sine at 16000 samples per
                    // second with amplitude 8000, stored low byte first.
                    short sample = (short) (8000 * Math.sin(sent / 2 * 2 * Math.PI * 440 / 16000));
                    buffer[offset + i] = (byte) sample;
                    buffer[offset + i + 1] = (byte) (sample >> 8);
                }
                secondsHeard.release(sent / 32000 - before);
                return size;
            }
        });
        step = Robolectric.buildActivity(FillProfileStepThreeActivity.class, new Intent().putExtra("showSkip", true)).setup().get();
        // The wait makes sure the recommended reading text has loaded before any recording starts.
        waitUntil(() -> ((TextView) step.findViewById(R.id.tvRecommendContent)).getText().toString().startsWith("你好"));
    }

    /**
     * Taps record and advances the main looper by the given seconds plus 100 ms. It then waits up
     * to ten seconds for that many permits before tapping again to stop, and the progress text
     * must show the whole seconds.
     */
    private void record(int seconds) throws InterruptedException {
        View recordView = step.findViewById(R.id.recordView);
        recordView.performClick();
        ShadowLooper.idleMainLooper(seconds * 1000L + 100, TimeUnit.MILLISECONDS);
        // The recorder reads on its own thread: it has taken in those seconds before it is stopped.
        assertTrue(secondsHeard.tryAcquire(seconds, 10, TimeUnit.SECONDS));
        recordView.performClick();
        assertEquals(String.valueOf(seconds), ((TextView) step.findViewById(R.id.recordProgress)).getText().toString());
    }

    @Test
    public void aRecordedVoiceIsUploadedWithItsShapeAndLength() throws InterruptedException {
        open();
        record(6);
        assertEquals(View.VISIBLE, step.findViewById(R.id.llRecordControl).getVisibility());

        // Upload must store a WAV file whose bytes start with RIFF and save the URL, the length in
        // milliseconds and a comma-separated shape whose first bar is above zero. The activity
        // must then finish and the local raw file must be gone.
        step.findViewById(R.id.tvUpload).performClick();
        waitUntil(step::isFinishing);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = (String) user.getProfile().get("soundUrl");
        assertTrue(url, url.startsWith(server.getBaseUrl() + "jiayuan/sound/"));
        byte[] stored = FillProfileEndpointsKt.getOss(server).getObjects().get(url.substring((server.getBaseUrl() + "jiayuan/").length())).getBytes();
        assertEquals("RIFF", new String(stored, 0, 4));
        assertEquals("6000", user.getProfile().get("soundLength"));
        String[] bars = ((String) user.getProfile().get("soundShape")).split(",");
        assertTrue(bars.length > 1);
        assertTrue(Integer.parseInt(bars[0]) > 0);
        assertFalse(new File(new AudioRecordUtils().getNaiveFilePath()).exists());
    }

    @Test
    public void aVoiceShorterThanFiveSecondsIsRefused() throws InterruptedException {
        open();
        // Four seconds is below the five-second minimum, so upload shows a toast, the screen stays
        // open and no PUT reaches the server.
        record(4);

        step.findViewById(R.id.tvUpload).performClick();

        assertEquals("请至少录制5秒", ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());
        assertTrue(server.getLog().stream().noneMatch(line -> line.startsWith("PUT")));
    }
}
