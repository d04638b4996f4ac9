/*
 * Each onObjGenerate call adds one ObjZbRock1 at a random X and the spawn Y.
 */
package com.belnerel;

public class OgenZbrockRand1 extends OgenBase {
  public OgenZbrockRand1(Ggv gv) {
    super(gv);
  }
  public void onObjGenerate() {
    Om om = mGv.getOm();
    om.zombieAdd(genZbRandX(),genZbY(),Cmn.ObjZbRock1);
  }

}
