/*
 * Wraps a single-stream SoundPool, remembering the id of the latest loaded sound for play and
 * freeing the pool on release.
 */
package app.util5;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralredex.ebike.R;

public class SoundPlayer {
    public SoundPool soundPool;
    public int soundId = -1;

    public SoundPlayer() {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    public void load(Context context, int resId) {
        soundId = soundPool.load(context, resId, 1);
    }

    public void loadQrcodeTip(Context context) {
        load(context, R.raw.qrcode_tip);
    }

    public void play() {
        // -1 means nothing has been loaded yet, so play is a no-op.
        if (soundId == -1) return;
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void release() {
        if (soundPool != null)
            soundPool.release();
    }
}
