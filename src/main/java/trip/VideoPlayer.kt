/*
 * Plays one of two bundled raw videos onto a TextureView's surface. setupTextureView must be
 * called first: when the surface becomes available, the player is created and prepared
 * asynchronously, and it starts once prepared. pauseVideo and resumeMediaPlayer share
 * currentPosition, so a resume restarts playback only if the pause recorded a positive position.
 * Completion sets isCompleted so that startVideo can replay the clip, and releaseVideo frees the
 * player and resets state so the next surface builds a new one.
 */
package trip

import android.app.Activity
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import com.ralredex.ebike.R
import app.util5.Logger
import java.io.IOException

class VideoPlayer(val activity: Activity?, val resType: Int) {
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set by pauseVideo and used only as a gate in resumeMediaPlayer, where a positive value means
     * resume and zero means stay idle; it is reset to 0 on completion, on a pause while not
     * playing and on release.
     */
    var currentPosition = 0
    /**
     * Set when playback reaches the end; startVideo consumes it to replay once, and releaseVideo
     * clears it.
     */
    var isCompleted = false
    private class ErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            Logger.logTagged("video", "onError ----------------->what=$what extra=$extra ")
            // Returning false makes MediaPlayer go on to call the completion listener, which then
            // sets isCompleted.
            return false
        }
    }
   private fun getVideoUri(type: Int):Uri? {
       var uri: Uri? = null
        activity?.let{
            // resType 6 selects the first raw clip and every other value falls back to the second;
            // the result is null only when activity is null.
            uri = if (type ==6)
                Uri.parse("android.resource://"+ activity.getPackageName() +"/"+ R.raw.hublock_reson_video_one)
            else
                Uri.parse("android.resource://"+ activity.getPackageName() +"/"+ R.raw.hublock_reson_video_two)
        }
        return uri
    }
    @Throws(IOException::class)
  private fun initMediaPlayer(surface: SurfaceTexture) {
        activity?.let {
            // A null player means this is the first surface or it comes after releaseVideo, so a
            // new player is built; otherwise the existing player is kept and moved to the new
            // surface.
            if (mediaPlayer == null) {
                val uri = getVideoUri(resType  )
                uri?.let {
                    mediaPlayer = MediaPlayer()
                    mediaPlayer!!.setSurface(Surface(surface))
                    mediaPlayer!!.setDataSource(activity, uri)
                    mediaPlayer!!.setOnPreparedListener { mp ->
                        Logger.logTagged("video", "onPrepared ----------------->")
                        // Runs once preparation finishes, after prepareAsync below has already
                        // returned.
                        startPlayer(mediaPlayer)
                    }

                    mediaPlayer!!.setOnCompletionListener { mp ->
                        Logger.logTagged("video", "onCompletion ----------------->")
                        // Zeroing the position keeps resumeMediaPlayer from restarting a finished
                        // clip; only startVideo replays it, through isCompleted.
                        currentPosition = 0
                        isCompleted = true
                    }

                    mediaPlayer!!.setOnErrorListener(ErrorListener())
                    mediaPlayer!!.prepareAsync()
                }
            } else {
                // Reattaches the surviving player to the fresh surface and starts it, so returning
                // to the screen continues without preparing again.
                mediaPlayer?.setSurface(Surface(surface))
                mediaPlayer?.start()
            }
        }
    }

    fun setupTextureView(textureView: TextureView?)
    {
        // Replaces any earlier listener on the view; nothing plays until the view reports an
        // available surface texture.
        textureView?.surfaceTextureListener =(object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                Logger.logTagged("video", "onSurfaceTextureAvailable ----------------->")
                try {
                    // Setup failures such as an IOException from setDataSource are logged here
                    // instead of escaping the view callback.
                    onSurfaceAvailable(surface)
                } catch (iae: Exception) {
                    Logger.logTagged("video", "initMediaPlayer exp ----------------->${iae.message}")
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                Logger.logTagged("video", "onSurfaceTextureSizeChanged ----------------->")
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Logger.logTagged("video", "onSurfaceTextureDestroyed ----------------->")
                // Returning true lets TextureView release the SurfaceTexture itself; the player is
                // not released here, so a later surface reuses it.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                Logger.logTagged("video", "onSurfaceTextureUpdated ----------------->")
            }
        })
    }

    @Throws(IOException::class)
    private fun onSurfaceAvailable(surface: SurfaceTexture) {
        initMediaPlayer(surface)
    }
     fun resumeMediaPlayer() {
         mediaPlayer?.let {
             Logger.logTagged("video", "resumeMediaPlayer  ----------------->currentPosition =$currentPosition")
             try {
                 // A position of 0, left by completion, an idle pause or release, keeps playback
                 // stopped.
                 if (currentPosition > 0) {
                     it.start()
                 }
             } catch (ex: Exception) {
                 Logger.logTagged("video", "resumeMediaPlayer IOException ----------------->${ex.message}")
             }
         }
    }

    fun pauseVideo()
    {
        try {
            mediaPlayer?.let {
                // Records where playback paused; if it was not playing, the position is zeroed so
                // that a later resume does nothing.
                if (it.isPlaying){
                    it.pause()
                    currentPosition = it.currentPosition
                    Logger.logTagged("video", "videoPause  ----------------->currentPosition =$currentPosition")
                    Logger.logTagged("video", "videoPause  ----------------->duration =${it.duration}")
                }else{
                    currentPosition = 0
                }
            }?:
                {
                    currentPosition = 0
                }.invoke()


        } catch (ioe: Exception) {
            Logger.logTagged("video", "videoPause IOException ----------------->${ioe.message}")
            currentPosition = 0
        }
    }
    fun startVideo()
    {
        try {
            // Replays only after completion; start in the completed state restarts the clip from
            // the beginning.
            if (isCompleted){
                isCompleted = false
                mediaPlayer?.start()
            }
        } catch (ioe: Exception) {
            Logger.logTagged("video", "videoStart IOException ----------------->${ioe.message}")
        }
    }
    fun releaseVideo()
    {
        Logger.logTagged("video", "videoRelease  ----------------->1")
        mediaPlayer?.let {
            try {
                // stop is called only while playing, while release runs either way, and the fields
                // below are reset even if it throws.
                if (it.isPlaying){
                    it.stop()
                }
                it.release()
            } catch (ioe: Exception) {
                Logger.logTagged("video", "videoRelease IOException ----------------->${ioe.message}")
            }
        }

        // Clearing the reference makes the next available surface create and prepare a fresh
        // player.
        mediaPlayer = null
        currentPosition = 0
        isCompleted  = false
    }
     fun startPlayer(mplayer:MediaPlayer?) {
         mplayer?.let {
             try {
                 mplayer.start()
             } catch (ioe: Exception) {
                 Logger.logTagged("video", "videoStart IOException ----------------->${ioe.message}")
             }
         }

    }
}
