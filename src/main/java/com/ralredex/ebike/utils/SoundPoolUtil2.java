/*
 * Plays a single loaded sound through a SoundPool that allows one stream on the music audio
 * stream. load or loadDefault stores the sample id, play uses it, and release frees the pool.
 */
package com.ralredex.ebike.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralredex.ebike.R;

public class SoundPoolUtil2 {
    /**
     * -1 means nothing has been loaded; play returns early until load replaces it.
     */
    public int soundId = -1;


    public SoundPool soundPool;

    public SoundPoolUtil2(){
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    public void load(Context context,int resId){
        soundId = soundPool.load(context, resId, 1);
    }

    public void loadDefault(Context context){
        load(context, R.raw.qrcode_tip);
    }

    public void play(){
        if(soundId==-1)
            return;
        soundPool.play(
                soundId,
                1,   //左耳道音量【0~1】
                1,   //右耳道音量【0~1】
                1,     //播放优先级【0表示最低优先级】
                0,    //循环模式【0表示不循环，-1表示一直循环，其他数字表示重复播放的次数】
                1     //播放速度【1是正常，范围从0.5~2】
        );
    }

    public void release(){
        if(soundPool!=null)
            soundPool.release();
    }
}
