/*
 * Works like OgenRand1, but each onObjGenerate call adds one ObjZbShield1 instead of a Zombie1.
 */
package com.belnerel;

public class OgenRandZbsd1 extends OgenRand1 {
  public OgenRandZbsd1(Ggv gv) {
    super(gv);
  }
  public void onObjGenerate() {
    Om om = mGv.getOm();
    om.zombieAdd(genZbRandX(),genZbY(),Cmn.ObjZbShield1);
  }
}
