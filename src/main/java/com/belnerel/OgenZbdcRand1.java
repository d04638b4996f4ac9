/*
 * Each onObjGenerate call adds one ObjZbdrumcan at a random X and the spawn Y.
 */
package com.belnerel;

public class OgenZbdcRand1 extends OgenBase {
  public OgenZbdcRand1(Ggv gv) {
    super(gv);
  }
  public void onObjGenerate() {
    Om om = mGv.getOm();
    om.zombieAdd(genZbRandX(),genZbY(),Cmn.ObjZbdrumcan);
  }

}
