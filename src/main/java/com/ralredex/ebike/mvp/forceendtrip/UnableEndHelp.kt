/*
 * Stateless static helpers that act on a MediaPlayer owned by the caller, for the same two raw
 * videos. The caller keeps the player and the position returned by videoPause, and passes that
 * position back to resumeMediaPlayer. Every helper accepts a null player and logs exceptions
 * instead of throwing them, and videoRelease leaves the caller's reference in place.
 */
package com.ralredex.ebike.mvp.forceendtrip

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import com.ralredex.ebike.R
import com.ralredex.ebike.utils.L

class UnableEndHelp {

    companion object {

        @JvmStatic
        fun getVideoPath(activity: Activity?, type: Int): Uri? {
            return if (activity != null) {
                Uri.parse("android.resource://" + activity.packageName + "/" + (if (type == 6) R.raw.hublock_reson_video_one else R.raw.hublock_reson_video_two))
            } else null
        }

        @JvmStatic
        fun resumeMediaPlayer(mMediaPlayer: MediaPlayer?, currentPosition: Int) {
            if (mMediaPlayer != null) {
                L.e("video", "resumeMediaPlayer  ----------------->currentPosition =$currentPosition")
                try {
                    if (currentPosition <= 0) {
                        mMediaPlayer.seekTo(0)
                    }else {
                        mMediaPlayer.seekTo(currentPosition)
                    }

                    mMediaPlayer.start()

                } catch (e: Exception) {
                    L.e("video", "resumeMediaPlayer IOException ----------------->" + e.message)
                }
            }
        }

        @JvmStatic
        fun videoPause(mMediaPlayer: MediaPlayer?): Int {
            // -1 stays the result when the player is null, when it is not playing, or when an
            // exception occurs before the position is read.
            var currentPosition = -1
            try {
                if (mMediaPlayer != null){
                    if (mMediaPlayer.isPlaying){
                        // Read before pause, and the value is returned even if pause then throws.
                        currentPosition = mMediaPlayer.currentPosition
                        L.e("video", "videoPause  ----------------->currentPosition =$currentPosition")
                        L.e("video", "videoPause  ----------------->duration =" + mMediaPlayer.duration)
                        mMediaPlayer.pause()
                    }
                }
            } catch (e: Exception) {
                L.e("video", "videoPause IOException ----------------->" + e.message)
            }

            return currentPosition
        }

        @JvmStatic
        fun videoReStart(mMediaPlayer: MediaPlayer?) {
            try {
                mMediaPlayer?.seekTo(0)
                mMediaPlayer?.start()
            } catch (e: Exception) {
                L.e("video", "videoReStart IOException ----------------->" + e.message)
            }
        }

        @JvmStatic
        fun videoRelease(mMediaPlayer: MediaPlayer?) {
            L.e("video", "videoRelease  ----------------->1")
            if (mMediaPlayer != null) {
                try {
                    if (mMediaPlayer.isPlaying){
                        mMediaPlayer.stop()
                    }
                    mMediaPlayer.release()
                } catch (e: Exception) {
                    L.e("video", "videoRelease IOException ----------------->" + e.message)
                }
            }
        }

        @JvmStatic
        fun videoStart(mMediaPlayer: MediaPlayer?) {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.start()
                } catch (e: Exception) {
                    L.e("video", "videoStart IOException ----------------->" + e.message)
                }
            }
        }
    }
}
