/*
 * Plays one of two bundled raw videos onto a TextureView through a single MediaPlayer. initPlay
 * installs a surface listener, and when the surface becomes available initMediaPlayer does one of
 * two things: it reattaches an existing player to a new Surface and starts it, or it builds a new
 * player that prepares asynchronously and starts in onPrepared. The player, its Surface, the saved
 * pause position and a completion flag are state shared between the listener callbacks and the
 * public pause, resume, restart and release methods. videoRelease frees the player and resets that
 * state, so the next available surface builds a fresh player.
 */
package com.ralredex.ebike.mvp.forceendtrip

import android.app.Activity
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import com.ralredex.ebike.R
import com.ralredex.ebike.utils.L

class MediaTextureHelp {
    /**
     * When null, getVideoUri returns null and initMediaPlayer does nothing, so no video ever
     * plays.
     */
    private val activity: Activity?
    private val resType: Int
    /**
     * Created on the first available surface and reused across later surfaces until videoRelease
     * sets it to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Wraps the current SurfaceTexture; it is replaced on each new surface and released in
     * onSurfaceTextureDestroyed.
     */
    private var playerSurface: Surface? = null

    /**
     * Position in ms saved by videoPause only while the player was playing; 0 makes
     * resumeMediaPlayer do nothing. For example, pausing at 4200 stores 4200 and a later resume
     * calls start again.
     */
    private var currentPosition = 0
    /**
     * Set only by onCompletion and cleared by videoReStart or videoRelease; it is the only gate
     * for videoReStart.
     */
    private var playbackCompleted: Boolean = false

    constructor(mActivity: Activity?, resType: Int) {
        this.activity = mActivity
        this.resType = resType
    }

    /**
     * Builds an android.resource URI from the package name and a raw resource id: type 6 selects
     * hublock_reson_video_one and every other value selects hublock_reson_video_two.
     */
    private fun getVideoUri(type: Int): Uri? {
        val activity = this.activity
        return if (activity != null) {
            Uri.parse(
                "android.resource://" + activity.packageName + "/" + (if (type == 6)
                    R.raw.hublock_reson_video_one
                else
                    R.raw.hublock_reson_video_two)
            )
        } else null
    }

    private fun initMediaPlayer(surface: SurfaceTexture) {
        val activity = this.activity
        if (activity != null) {
            // An existing player only needs the new surface and to be started again
            mediaPlayer?.let {
                // The new texture needs its own wrapper, because the old Surface belonged to a
                // texture that may already be destroyed.
                playerSurface = Surface(surface)
                it.setSurface(playerSurface)
                it.start()
                // Leaving here keeps a second player from being created for the same helper.
                return
            }

            val uri = getVideoUri(resType)
            if (uri == null) return

            // The surface, data source and listeners are all set before prepareAsync, so the
            // prepared callback cannot be missed; a setDataSource failure propagates to the catch
            // in initPlay.
            this.mediaPlayer = MediaPlayer()
            playerSurface = Surface(surface)
            mediaPlayer!!.setSurface(playerSurface)
            mediaPlayer?.setDataSource(activity, uri)
            mediaPlayer?.setOnPreparedListener { mp -> this.onPrepared(mp) }
            mediaPlayer?.setOnCompletionListener { mp -> this.onCompletion(mp) }
            mediaPlayer?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    L.e("video", "onError ----------------->what=" + what + " extra=" + extra + " ")
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // after an error onCompletion sets playbackCompleted and videoReStart will try
                    // start again.
                    return false
                }
            })
            // Preparation finishes asynchronously, and playback begins in onPrepared, not here, so
            // the video autoplays when its surface first appears.
            mediaPlayer?.prepareAsync()
        }
    }

    private fun onPrepared(mp: MediaPlayer) {
        L.e("video", "onPrepared ----------------->")
        startPlayer(mediaPlayer)
    }

    private fun onCompletion(mp: MediaPlayer) {
        L.e("video", "onCompletion ----------------->")
        // With the position at 0, resumeMediaPlayer will not start a finished video; only
        // videoReStart replays it.
        currentPosition = 0
        playbackCompleted = true
    }

    /**
     * Continues only when videoPause saved a positive position; start on a paused player continues
     * from where it stopped, so no seek is needed.
     */
    fun resumeMediaPlayer() {
        val mMediaPlayer = this.mediaPlayer

        if (mMediaPlayer != null) {
            L.e("video", "resumeMediaPlayer  ----------------->currentPosition =$currentPosition")
            try {
                if (currentPosition > 0) {
                    mMediaPlayer.start()
                }
            } catch (e: Exception) {
                L.e("video", "resumeMediaPlayer IOException ----------------->" + e.message)
            }
        }
    }

    fun videoPause() {
        val mMediaPlayer = this.mediaPlayer
        try {
            if (mMediaPlayer != null){
                if (mMediaPlayer.isPlaying){
                    mMediaPlayer.pause()

                    // Read after pause so the stored value matches where playback actually
                    // stopped.
                    currentPosition = mMediaPlayer.currentPosition
                    L.e("video", "videoPause  ----------------->currentPosition =$currentPosition")
                    L.e("video", "videoPause  ----------------->duration =" + mMediaPlayer.duration)
                }else {
                    // When the player is not playing (still preparing or already completed),
                    // storing 0 makes the next resume a no-op.
                    currentPosition = 0
                }
            }else {
                currentPosition = 0
            }
        } catch (e: Exception) {
            L.e("video", "videoPause IOException ----------------->" + e.message)
            // An exception from isPlaying or pause also zeroes the position, so the next resume
            // does not start playback.
            currentPosition = 0
        }
    }

    /**
     * Does nothing unless onCompletion has run since the last restart or release; start on a
     * completed player plays from the beginning.
     */
    fun videoReStart() {
        try {
            if (playbackCompleted){
                playbackCompleted = false

                mediaPlayer?.start()
            }
        } catch (e: Exception) {
            L.e("video", "videoStart IOException ----------------->" + e.message)
        }
    }

    /**
     * Every field is cleared even when stop or release threw, so a later available surface takes
     * the new-player path in initMediaPlayer.
     */
    fun videoRelease() {
        val mMediaPlayer = mediaPlayer
        L.e("video", "videoRelease  ----------------->1")
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying) {
                    mMediaPlayer.stop()
                }
                mMediaPlayer.release()
            } catch (e: java.lang.Exception) {
                L.e("video", "videoRelease IOException ----------------->" + e.message)
            }
        }

        mediaPlayer = null
        currentPosition = 0
        playbackCompleted = false
    }

    /**
     * Tolerates a null player and logs exceptions from start instead of throwing them.
     */
    fun startPlayer(mMediaPlayer: MediaPlayer?) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start()
            } catch (e: java.lang.Exception) {
                L.e("video", "videoStart IOException ----------------->" + e.message)
            }
        }
    }

    /**
     * Nothing plays until this listener sees an available surface, and a null textureView means no
     * listener and no playback.
     */
    fun initPlay(textureView: TextureView?) {
        textureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                L.e("video", "onSurfaceTextureAvailable ----------------->")
                try {
                    // This catch also covers an IOException from setDataSource during player
                    // creation.
                    initMediaPlayer(surface)
                } catch (e: Exception) {
                    L.e("video", "initMediaPlayer exp ----------------->" + e.message)
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                L.e("video", "onSurfaceTextureSizeChanged ----------------->")
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                L.e("video", "onSurfaceTextureDestroyed ----------------->")
                // Only the Surface wrapper is released here, and the player itself is kept;
                // returning true lets TextureView release the SurfaceTexture itself.
                playerSurface?.release()
                playerSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                L.e("video", "onSurfaceTextureUpdated ----------------->")
            }
        }
    }
}
