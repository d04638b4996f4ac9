/*
 * Spawns a pack of Zombie1 objects around one random point. Seven candidate points are scattered
 * around it, and only those that pass insideObjX against mGv.mZbRw reach Om.zombieAdd.
 */
package com.belnerel;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
  群れで生成。
*/
public class OgenCrowd1 extends OgenBase {
  public OgenCrowd1(Ggv gv) {
    super(gv);
  }
  public void onObjGenerate() {
    Fd fd = mGv.getFd();
    Om om = mGv.getOm();
    Random rrd = getRrd();
    @SuppressWarnings("unused")
    float vy = fd.getVy();
    float radmax = fd.getVw() * 0.3f;
    Vector<float[]> gps = new Vector<float[]>();
    // 発生点Xの決定。メインとなる発生点Xを乱数で求める。
    float gsx = genZbRandX();
    float gsy = genZbY();
    // 多数の発生点を決める。
    // 範囲外は使用しない。
    for(int ti=0;ti<7;ti++) {
      // X varies from -0.5 to +0.5 of radmax around gsx, but Y only grows from gsy by 0 up to
      // radmax. For example, a view width of 100 gives radmax 30, so X stays within gsx±15.
      float[] xy = new float[]{
        gsx+(rrd.nextFloat()-0.5f)*radmax,
        gsy+(rrd.nextFloat()-0.0f)*radmax
      };
      gps.add(xy);
    }
    Iterator<float[]> pit = gps.iterator();
    // 多数の発生点からゾンビを出す。
    while(pit.hasNext()) {
      float[] xy = pit.next();
      if(insideObjX(xy[0],mGv.mZbRw)) {
        om.zombieAdd(xy[0],xy[1],Cmn.Zombie1);
      }
    }
  }

}
