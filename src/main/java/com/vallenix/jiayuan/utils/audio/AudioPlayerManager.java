/*
 * Keeps one shared registry of AudioPlayer instances so that one player plays at a time: players
 * come from createPlayer(), and play() or playAt() first pause every other player that is playing.
 * pauseAll() and stopAll() act on every registered player.
 */
package com.vallenix.jiayuan.utils.audio;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerManager {

    private static AudioPlayerManager instance;

    private List<AudioPlayer> players;

    private AudioPlayerManager() {
        players = new ArrayList<>();
    }

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public AudioPlayer createPlayer() {
        // The player stays in the list for the manager's lifetime; nothing here removes it.
        players.add(new AudioPlayer());
        return players.get(players.size() - 1);
    }

    public void play(AudioPlayer player) {
        pauseOthers(player);
        player.play();
    }

    public void playAt(AudioPlayer player, int msec) {
        pauseOthers(player);
        // Only seeks: playback starts only through onSeekComplete, if the player's resumeOnSeek
        // flag is set.
        player.seekTo(msec);
    }

    public void pauseAll() {
        if (players.size() == 0) {
            return;
        }
        for (int i = 0; i < players.size(); i++) {
            players.get(i).pause();
        }
    }

    private void pauseOthers(AudioPlayer player) {
        for (int i = 0; i < players.size(); i++) {
            AudioPlayer p = players.get(i);
            if (p != player && p.isPlaying()) {
                p.pause();
            }
        }
    }

    public void stopAll() {
        if (players.size() == 0) {
            return;
        }
        for (int i = 0; i < players.size(); i++) {
            // Stopped players stay registered without a MediaPlayer, so each needs prepare()
            // before it can play again.
            players.get(i).stop();
        }
    }

}
