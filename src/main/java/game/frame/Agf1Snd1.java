/*
 * Wraps a SoundPool whose samples are registered under a string name (mTs) or an int key (mIs),
 * each mapped to the sample id that SoundPool.load returns. create must run before any load or
 * play. While disabled, each play method returns -1 without touching the pool.
 */
package game.frame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Agf1Snd1 {
    boolean mbEnable = true;

    SoundPool mSp = null;
    HashMap<String, Integer> mTs = new HashMap<String, Integer>();
    HashMap<Integer, Integer> mIs = new HashMap<Integer, Integer>();


    public void create(){
        // 5は同時に再生できるストリーム数
        mSp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    public void load(String sn, Context ctt, int resid){
        mTs.put(sn, mSp.load(ctt, resid, 0));
    }

    public void load(int rot, Context ctt, int resid){
        mIs.put(rot, mSp.load(ctt, resid, 0));
    }

    public void setEnable(boolean b){
        mbEnable = b;
    }

    public boolean isEnable(){
        return mbEnable;
    }

    /** 無効時は-1 */
    public int play(String sn){
        if(!mbEnable){ return -1; }

        // An unregistered name makes mTs.get return null, and unboxing that null throws
        // NullPointerException.
        return mSp.play(mTs.get(sn), 0.5f, 0.5f, 0, 0, 1.0f);
    }
    /** 無効時は-1 */
    public int play(int rot){
        if(!mbEnable){ return -1; }

        return mSp.play(mIs.get(rot), 0.5f, 0.5f, 0, 0, 1.0f);
    }

    public int play(int rot, int loopcnt){
        if(!mbEnable){ return -1; }

        // Uses priority 1 and loop count loopcnt; SoundPool plays once for 0 and loops forever for
        // -1.
        return mSp.play(mIs.get(rot), 0.5f, 0.5f, 1, loopcnt, 1.0f);
    }

    int play(String sn, float x, float y, float z){
        return play(sn);
    }

    void stop(int playidx){
    }
    void pause(int playidx){
    }
    void resume(int playidx){
    }

    public void release(){
        // Does nothing if create was never called.
        if(mSp != null)
        {
            mSp.release();
        }
    }
}
