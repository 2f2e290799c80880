/*
 * Singleton wrapper around one MediaPlayer that toggles playback of audio paths and reports state
 * to a PlaybackListener. play chooses between preparing a new source, resuming and pausing. The
 * private helpers and stop post messages to a main-looper Handler, which turns them into listener
 * calls and polls progress while playing. Completion and error events come straight from
 * MediaPlayer listeners installed in the constructor. The listener and currentPath are shared
 * state, and both are replaced on every fresh prepare.
 */
package com.vallenix.jiayuan.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

public class AudioPlayer {
    private static AudioPlayer instance;

    private static final int MSG_STOP = 0;
    private static final int MSG_START = 1;
    private static final int MSG_PAUSE = 2;
    private static final int MSG_PROGRESS = 3;

    private MediaPlayer player;
    private PlaybackListener listener;
    private String currentPath;
    /**
     * Bound to the main looper, so the start, stop, pause and progress callbacks reach the
     * listener on the main thread, whichever thread called play or stop.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;
                case MSG_STOP:
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
                case MSG_PAUSE:
                    if (listener != null) {
                        listener.onPause();
                    }
                    break;
                case MSG_PROGRESS:
                    if (listener != null) {
                        listener.onProgress(player.getCurrentPosition(), player.getDuration());
                        // Re-posts itself every 200 ms. The loop ends when pause, stop or
                        // completion clear the queue, or when the listener is null.
                        sendEmptyMessageDelayed(MSG_PROGRESS, 200);
                    }
                    break;
            }
        }
    };

    private AudioPlayer() {
        player = new MediaPlayer();
        // Clearing the queue here ends progress polling. No MSG_STOP is posted, so the listener
        // gets onComplete rather than onStop.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onComplete();
                }
                handler.removeCallbacksAndMessages(null);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                // The returned value tells MediaPlayer whether the error was handled; returning
                // false lets MediaPlayer go on to call the completion listener.
                if (null != listener)
                    return listener.onError(player, what, extra);

                return false;
            }
        });
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private void prepareAndPlay(String path, PlaybackListener l) {
        this.listener = l;
        try {
            currentPath = path;
            // reset puts the player back into the idle state that setDataSource requires, and
            // prepare then blocks until the source is ready. On IOException, currentPath already
            // holds the new path but nothing plays.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            resumePlayback();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new path, or the same path at position 0, is prepared from scratch with the given
     * listener. A paused path resumes and a playing one pauses, and both of these keep the earlier
     * listener. A null path throws NullPointerException.
     */
    public void play(String path, PlaybackListener l) {
        if (!path.equals(currentPath)) {
            prepareAndPlay(path, l);

        } else if (!player.isPlaying()) {
            if (player.getCurrentPosition() == 0) {
                prepareAndPlay(path, l);
            } else {
                resumePlayback();
            }

        } else {
            pausePlayback();
        }
    }

    private void pausePlayback() {
        // Clearing the queue first ensures that no queued onProgress arrives after onPause.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_PAUSE);
        player.pause();
    }

    private void resumePlayback() {
        player.start();
        handler.sendEmptyMessage(MSG_START);
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    /**
     * Resets the player but keeps currentPath, so a later play of the same path goes through the
     * position check in play. Any exception is swallowed.
     */
    public void stop() {
        try {
            player.reset();
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(MSG_STOP);
        } catch (Exception e) {
            // ignored
        }
    }

    public interface PlaybackListener {
        /**
         * Callback upon an error during playback.
         * <p>
         * This will be called literally every time {@linkplain MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)}
         * is called.
         */
        boolean onError(MediaPlayer player, int what, int extra);

        /**
         * Callback when playback starts or playback resumes.
         */
        void onStart();

        /**
         * Callback on every progress update during playback.
         *
         * @param timeMs Playback progress.
         */
        void onProgress(long timeMs, long totalTimeMs);

        /**
         * Callback when playback pauses.
         */
        void onPause();

        /**
         * Callback when playback stops.
         */
        void onStop();

        /**
         * Callback when playback completes.
         */
        void onComplete();
    }
}
