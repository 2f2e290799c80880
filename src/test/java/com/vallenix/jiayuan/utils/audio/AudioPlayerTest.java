/*
 * Tests AudioPlayerManager and its AudioPlayer against Robolectric's shadow media player, which
 * plays the clips registered in clips without real audio. The player helper creates a player
 * through the shared manager, records state, completion and error events in heard and positions in
 * progress, and then prepares a path. play advances the main looper's clock so that preparation,
 * playback and progress ticks run. The tests cover a play asked for before preparation ends, one
 * player pausing another, a seek with resume, a decoding error and a clip being replaced.
 */
package com.vallenix.jiayuan.utils.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.media.MediaPlayer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final String VOICE = "/sdcard/voice.amr";
    private static final String BROKEN = "/sdcard/broken.amr";
    private static final String LONGER = "/sdcard/longer.amr";

    /**
     * The manager is one shared instance, so stopPlayers stops every player after each test to
     * keep it from playing into the next one.
     */
    private final AudioPlayerManager manager = AudioPlayerManager.getInstance();
    private final List<String> heard = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void clips() {
        // what the device would find at these paths: a 3 s voice clip, and one whose decoding fails at 1 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3000, 0);
        broken.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BROKEN), broken);
        // A 5 s clip, longer than VOICE, so the switch test can tell the two apart by their
        // durations.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LONGER), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void stopPlayers() {
        manager.stopAll();
    }

    private AudioPlayer player(String path) {
        AudioPlayer player = manager.createPlayer();
        player.setStateListener(new AudioPlayer.StateListener() {
            @Override
            public void onPrepared() {
                heard.add("prepared");
            }

            @Override
            public void onPlayStateChanged(boolean playing) {
                heard.add(playing ? "playing" : "stopped");
            }
        });
        player.setTimeListener(new AudioPlayer.TimeListener() {
            @Override
            public void onDurationReady(int duration) {
                heard.add("duration " + duration);
            }

            @Override
            public void onProgress(int position) {
                progress.add(position);
            }
        });
        player.setCompletionListener(mp -> heard.add("completed"));
        player.setErrorListener((mp, what, extra) -> heard.add("error " + what + " " + extra));
        player.prepare(path, AudioManager.STREAM_MUSIC);
        return player;
    }

    private static void play(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void aPlayAskedForBeforeTheClipIsReadyStartsWhenItIsAndRunsToTheEnd() {
        AudioPlayer player = player(VOICE);
        manager.play(player);
        // The clip is not prepared yet, so the play request is held until it is.
        assertFalse(player.isPlaying());

        play(Duration.ofMillis(1000));
        assertTrue(player.isPlaying());
        assertEquals(List.of("playing", "duration 3000", "prepared"), heard);
        int last = progress.get(progress.size() - 1);
        // Positions are reported on ticks, so after 1000 ms the last one lies between 900 and 1000
        // rather than exactly at 1000.
        assertTrue("position " + last, last > 900 && last <= 1000);

        play(Duration.ofMillis(2500));
        assertFalse(player.isPlaying());
        assertEquals(List.of("playing", "duration 3000", "prepared", "stopped", "completed"), heard);
        // By 3500 ms the 3000 ms clip has ended, and a final position of 3000 is reported.
        assertEquals(Integer.valueOf(3000), progress.get(progress.size() - 1));
    }

    @Test
    public void playingOnePlayerPausesTheOtherAndASeekResumesWhereItLands() {
        AudioPlayer first = player(VOICE);
        AudioPlayer second = player(VOICE);
        // Advancing by zero runs the pending preparations, so both players are ready before play
        // is asked.
        play(Duration.ZERO);
        manager.play(first);
        play(Duration.ofMillis(500));

        manager.play(second);
        assertFalse(first.isPlaying());
        assertTrue(second.isPlaying());

        // With resume on seek set, playAt seeks the first player to 2000 ms and starts it again,
        // which pauses the second player.
        first.setResumeOnSeek(true);
        manager.playAt(first, 2000);
        play(Duration.ofMillis(100));
        assertFalse(second.isPlaying());
        assertTrue(first.isPlaying());
        int last = progress.get(progress.size() - 1);
        assertTrue("position " + last, last >= 2000 && last <= 2100);

        manager.pauseAll();
        assertFalse(first.isPlaying());
        assertFalse(second.isPlaying());
    }

    @Test
    public void aFailingClipIsReportedAndItsPlayerStops() {
        AudioPlayer player = player(BROKEN);
        manager.play(player);
        play(Duration.ofMillis(1500));

        assertFalse(player.isPlaying());
        assertEquals(List.of("playing", "duration 3000", "prepared",
                "error " + MediaPlayer.MEDIA_ERROR_UNKNOWN + " " + MediaPlayer.MEDIA_ERROR_IO, "stopped"), heard);
        int ticks = progress.size();
        play(Duration.ofMillis(500));
        // No further progress arrives once the error has stopped the player.
        assertEquals(ticks, progress.size());
    }

    @Test
    public void preparingAnotherClipEndsTheOneThatWasPlaying() {
        AudioPlayer player = player(VOICE);
        manager.play(player);
        play(Duration.ofMillis(500));
        heard.clear();

        // Preparing a new path on the same player ends the clip that was playing, and the player
        // does not start the new clip by itself.
        player.prepare(LONGER, AudioManager.STREAM_MUSIC);
        play(Duration.ofMillis(3000));
        // the first clip would have ended at 3 s; nothing of it is heard after the switch
        assertEquals(List.of("duration 5000", "prepared"), heard);
        assertFalse(player.isPlaying());
    }
}
