package com.talvirio.liferider.mine.widget;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.talrera.common.utils.library.LogUtil;

import java.io.IOException;

/**
 * Plays an order's voice note from its URL. A new URL stops the note playing before it.
 */
public class Player {
    private MediaPlayer mMediaPlayer;

    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtil.e("Player", "cannot play " + url + ": " + e);
        }
    }

    /**
     * Stops the note and frees the player, for the screen's onDestroy; a later playUrl makes a new
     * one.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
