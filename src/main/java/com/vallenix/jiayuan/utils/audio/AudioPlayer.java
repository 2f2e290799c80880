/*
 * Wraps one Android MediaPlayer so callers drive playback through prepare(), play(), pause(),
 * seekTo() and stop(), and hear back through six optional listener interfaces. prepare() builds
 * the player and starts asynchronous preparation. Until onPrepared sets prepared, play() only
 * records pendingStart, which onPrepared then honors by starting playback. While playing, the
 * object posts itself as a Runnable on a Handler every few milliseconds to report the position to
 * the TimeListener; play, pause, buffering, completion and errors start and stop these updates.
 * stop() and onError() release the player, so a new prepare() is needed afterwards.
 */
package com.vallenix.jiayuan.utils.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.NonNull;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, Runnable {

    /**
     * Delay in milliseconds between progress reports, used both when startProgressUpdates() posts
     * the first report and when run() re-posts itself.
     */
    private static final int PROGRESS_INTERVAL_MS = 10;

    private boolean autoPlay; // 是否在准备好后自动播放
    /**
     * Set true only in onPrepared and false only in prepare(); it gates MediaPlayer.start, stop,
     * seek and the isPlaying check.
     */
    private boolean prepared; // 是否音频已准备好
    private boolean pendingStart; // 是否在准备好时需要播放
    /**
     * Read by onSeekComplete and changed only through setResumeOnSeek, so once true it stays true
     * until set again.
     */
    private boolean resumeOnSeek; // 是否在定位之后需要播放
    /**
     * Created lazily in startProgressUpdates; the no-argument Handler constructor binds it to the
     * Looper of the thread that first starts progress updates.
     */
    private Handler handler;

    private MediaPlayer mediaPlayer;

    /**
     * onBufferingStart is called both when seekTo cannot seek right now and when the player
     * reports MEDIA_INFO_NOT_SEEKABLE.
     */
    public interface SeekListener {
        void onSeekFinished(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);
    }

    public interface ErrorListener {
        void onError(MediaPlayer player, int what, int extra);
    }

    public interface CompletionListener {
        void onCompletion(MediaPlayer player);
    }

    /**
     * onBufferingStarted fires when play() has to wait for preparation and when buffering starts;
     * onPlayerReady fires on preparation and at buffering end.
     */
    public interface BufferListener {
        void onBufferingStarted(MediaPlayer player);

        void onBufferingProgress(MediaPlayer player, int percent);

        void onPlayerReady(MediaPlayer mp);
    }

    /**
     * Values are milliseconds taken from getDuration and getCurrentPosition; onProgress is called
     * on every tick, and once more with the full duration at completion.
     */
    public interface TimeListener {
        void onDurationReady(int duration);

        void onProgress(int progress);
    }

    public interface StateListener {
        void onPrepared();

        void onPlayStateChanged(boolean playing);
    }

    private SeekListener seekListener;
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private BufferListener bufferListener;
    private TimeListener timeListener;
    private StateListener stateListener;

    /**
     * mediaPlayer is null before the first prepare() and again after stop() or onError().
     */
    private boolean hasPlayer() {
        return mediaPlayer != null;
    }


    /**
     * 播放器准备
     *
     * @param url        路径
     * @param streamType 流类型
     */
    public void prepare(@NonNull String url, @NonNull int streamType) {
        // The former player, if any, is stopped and released first, so it neither plays on nor
        // calls back.
        stop();
        // prepareAsync() returns at once and preparation finishes later in onPrepared; prepared is
        // cleared here so that a play() made meanwhile only sets pendingStart.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.prepareAsync();
            prepared = false;
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
        } catch (IOException e) {
            // If setDataSource throws, the error listener gets what and extra of -1, while
            // mediaPlayer still holds the new instance.
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, -1, -1);
            }
        }
    }

    /**
     * 播放
     */
    public void play() {
        // Without a player nothing happens, not even a state callback; otherwise the StateListener
        // hears playing = true whether playback starts now or is deferred to onPrepared.
        if (hasPlayer()) {
            if (isPrepared()) {
                mediaPlayer.start();
                startProgressUpdates();
            } else {
                pendingStart = true;
                if (bufferListener != null) {
                    bufferListener.onBufferingStarted(mediaPlayer);
                }
            }
            if (stateListener != null) {
                stateListener.onPlayStateChanged(true);
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (hasPlayer()) {
            // MediaPlayer.pause is called only on a prepared, playing player, but the state
            // callback and the stop of progress updates happen even without a player.
            if (isPrepared() && isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (stateListener != null) {
            stateListener.onPlayStateChanged(false);
        }
        stopProgressUpdates();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Only a prepared player is stopped; any player is released. Afterwards hasPlayer() is
        // false, and playback needs a new prepare().
        if (hasPlayer()) {
            // MediaPlayer.stop() is only valid after preparation, so it is skipped for an
            // unprepared player, while release() is called in any state.
            if (isPrepared()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopProgressUpdates();
    }

    /**
     * 是否在播放
     *
     * @return true 则在播放
     */
    public boolean isPlaying() {
        // Without a player or before preparation this answers false without asking MediaPlayer.
        return hasPlayer() && isPrepared() && mediaPlayer.isPlaying();
    }

    /**
     * 是否已经准备好
     *
     * @return true 则已经准备好
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * 设置是否在定位之后播放
     *
     * @param resume true 在定位之后会继续播放
     */
    public void setResumeOnSeek(boolean resume) {
        // The flag also turns on while audio is playing, so a seek made during playback restarts
        // play in onSeekComplete even when resume is false.
        resumeOnSeek = resume || isPlaying();
    }

    /**
     * 定位点
     *
     * @param msec 具体时间
     */
    public void seekTo(int msec) {
        // Seeks only within the duration of a prepared player; for example, msec 5000 on a 3000 ms
        // track, or any seek before preparation, only calls the SeekListener's onBufferingStart,
        // passing mediaPlayer, which may be null.
        if (hasPlayer() && isPrepared() && msec <= mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(msec);
        } else {
            if (seekListener != null) {
                seekListener.onBufferingStart(mediaPlayer);
            }
        }
    }

    /**
     * 设置当前播放片段循环播放
     *
     * @param looping 是否循环播放
     */
    public void setLooping(boolean looping) {
        // Ignored without a player; each prepare() creates a fresh MediaPlayer, so looping has to
        // be set again after it.
        if (hasPlayer()) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * 是否循环播放
     *
     * @return 是否循环
     */
    public boolean isLooping() {
        return hasPlayer() && mediaPlayer.isLooping();
    }

    /**
     * 设置定位监听器
     *
     * @param listener listener
     */
    public void setSeekListener(SeekListener listener) {
        this.seekListener = listener;
    }

    /**
     * 设置错误监听器
     *
     * @param listener listener
     */
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setBufferListener(BufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // play() restarts playback and progress updates before the listener is told the seek
        // finished.
        if (resumeOnSeek) {
            play();
        }
        if (seekListener != null) {
            seekListener.onSeekFinished(mp);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared is set first so that isPrepared() and isPlaying() already answer true inside
        // the callbacks that follow; playback then starts if autoPlay or pendingStart is set.
        prepared = true;
        if (bufferListener != null) {
            bufferListener.onPlayerReady(mp);
        }
        if (autoPlay || pendingStart) {
            pendingStart = false;
            mediaPlayer.start();
            startProgressUpdates();
        }
        if (timeListener != null) {
            timeListener.onDurationReady(mediaPlayer.getDuration());
        }
        if (stateListener != null) {
            stateListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After stopping updates and reporting the stop, a last progress equal to the duration is
        // sent, so a progress display ends at full length.
        stopProgressUpdates();
        if (stateListener != null) {
            stateListener.onPlayStateChanged(false);
        }

        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }

        if (timeListener != null) {
            timeListener.onProgress(mediaPlayer.getDuration());
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (bufferListener != null) {
            bufferListener.onBufferingProgress(mp, percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end pause and resume progress reports; returning false leaves the
        // info unhandled for the framework.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (bufferListener != null) {
                    bufferListener.onBufferingStarted(mp);
                }
                stopProgressUpdates();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (bufferListener != null) {
                    bufferListener.onPlayerReady(mp);
                }
                startProgressUpdates();
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (timeListener != null) {
                    timeListener.onDurationReady(mp.getDuration());
                }
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                if (errorListener != null) {
                    errorListener.onError(mp, -1, -1);
                }
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                if (seekListener != null) {
                    seekListener.onBufferingStart(mp);
                }
            default:
                break;
        }
        System.out.println("啥问题啊？" + what + "---" + extra);
        return false;
    }

    @Override
    public void run() {
        // Reports the position and then re-posts itself, giving a report about every
        // PROGRESS_INTERVAL_MS until stopProgressUpdates removes the callback.
        int currentPosition = mediaPlayer.getCurrentPosition();
        if (hasPlayer() && timeListener != null) {
            timeListener.onProgress(currentPosition);
        }
        handler.postDelayed(this, PROGRESS_INTERVAL_MS);
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Progress stops and the player is reset and released, so afterwards hasPlayer() is false
        // and prepare() must run again; returning true marks the error as handled, so MediaPlayer
        // does not go on to call onCompletion.
        stopProgressUpdates();
        if (hasPlayer()) {
            // reset() comes before stop(); stop() then releases the player.
            mediaPlayer.reset();
        }
        stop();
        if (errorListener != null) {
            errorListener.onError(mp, what, extra);
        }
        if (stateListener != null) {
            stateListener.onPlayStateChanged(false);
        }
        System.out.println("出错：" + what + "---" + extra);
        return true;
    }


    /**
     * Any pending post is removed before posting, so repeated starts keep a single callback chain
     * instead of stacking several.
     */
    private void startProgressUpdates() {
        if (handler == null) {
            handler = new Handler();
        }
        stopProgressUpdates();
        handler.postDelayed(this, PROGRESS_INTERVAL_MS);
    }

    /**
     * Removes every pending run() post of this object, and does nothing if no handler has been
     * created yet.
     */
    private void stopProgressUpdates() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }
}
