/*
 * Keeps one lazily created MediaPlayer in a static field, with pause and release acting only when
 * it exists.
 */
package com.teltavia.kaixian.util;

import android.media.MediaPlayer;

/**
 * 全应用共用一个视频播放器
 */
public class MediaHelp {
    private static MediaPlayer mediaPlayer;

    public static MediaPlayer getInstance() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared after release so the next getInstance builds a new player instead of
            // returning a released one.
            mediaPlayer = null;
        }
    }
}
