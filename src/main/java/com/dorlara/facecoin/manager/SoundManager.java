/*
 * Wraps a one-stream SoundPool for the FC prompt sound. init creates the pool and loads the sound,
 * and release frees it. Playing is skipped before init or after release.
 */
package com.dorlara.facecoin.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dorlara.facecoin.R;

/**
 * 声音管理：获得FC时的提示音
 */
public class SoundManager {

    private Context mContext;
    private SoundPool soundPool;
    private int soundGetFc;

    public SoundManager(Context context) {
        mContext = context;
    }

    /** 加载提示音 */
    public void init() {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundGetFc = soundPool.load(mContext, R.raw.get_fc, 1);
    }

    /** 播放获得FC的提示音 */
    public void playSound4GetFc() {
        if (soundPool != null) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(soundGetFc, 1, 1, 0, 0, 1);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
