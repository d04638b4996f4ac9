/*
 * Runs a queue of timed events. execute accumulates elapsed time and, once the current Ogte's
 * delay since the previous event has passed, advances mEiCur and calls that entry's Ogtg.gen. At
 * most one event fires per call.
 */
package com.belnerel;

import java.util.Vector;

/**
  タイマー発生。
*/
public class OgenTimer1 extends OgenBase {
  public Vector<Ogte> mEs = new Vector<Ogte>();
  public float mExecTime = 0.0f;
  public float mEt = 0.0f;
  public int mEiCur = 0;
  /**
    時間指定。
  */
  static class Ogte {
    public int mNum = 0;
    public float mTime = 0; // 前回のイベントからの経過時間。
    public Ogtg mGen = null; // ゾンビ発生処理用オブジェクト
  }
  /**
    発生処理用オブジェクト。
  */
  static class Ogtg {
    public void gen(OgenTimer1 ogt,Ogte e) {
    }
  }
  public OgenTimer1(Ggv gv) {
    super(gv);
  }
  /**
  @param fEt 前回の実行からの経過時間。
  */
  public void execute(float fEt) {
    mExecTime += fEt; // 生成処理開始からの経過時間。
    mEt += fEt; // 特定時間での処理を実行する。
    if(mEiCur<mEs.size()) {
      Ogte e = mEs.get(mEiCur);
      if(mEt > e.mTime) {
        // Subtracting instead of zeroing keeps the overshoot: mEt 1.3 against mTime 1.0 leaves 0.3
        // toward the next event.
        mEt += -e.mTime; // 前回のイベントからの経過時間に差し引く。
        mEiCur ++;
        e.mGen.gen(this,e);
      }
    }
  }
}
