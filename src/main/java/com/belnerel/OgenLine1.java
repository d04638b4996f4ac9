/*
 * Each onObjGenerate call spawns a row of Zombie1 objects. It asks for a point list starting from
 * a random X and the spawn Y, then adds a zombie at every returned point.
 */
package com.belnerel;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
  ライン状に配置。ただしランダムX。
*/
public class OgenLine1 extends OgenBase {
  public OgenLine1(Ggv gv) {
    super(gv);
  }
  public void onObjGenerate() {
    Fd fd= mGv.getFd();
    Om om= mGv.getOm();
    Random rrd= getRrd();
    // The third argument is random in -0.2 to 0.2, and the fourth and fifth are 50% and 10% of the
    // view width.
    float fdw= fd.getVw();
    // ランダムなX位置から直線状の点列を求める。
    Vector<float[]> ps= mGv.mGame.mMsm.mSut.innLineToPointlist(
        genZbRandX(),
        genZbY(),
        (rrd.nextFloat()*0.4f-0.2f),
        0.5f*fdw,
        0.1f*fdw
    );
    Iterator<float[]>pit= ps.iterator();
    while(pit.hasNext()) {
      float[] pxy= pit.next();
      om.zombieAdd(pxy[0],pxy[1],Cmn.Zombie1);
    }
  }
}
