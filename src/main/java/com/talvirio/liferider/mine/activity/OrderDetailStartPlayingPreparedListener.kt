/*
 * Starts each MediaPlayer it is attached to once preparation finishes.
 */
package com.talvirio.liferider.mine.activity

import android.media.MediaPlayer

object OrderDetailStartPlayingPreparedListener : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}
