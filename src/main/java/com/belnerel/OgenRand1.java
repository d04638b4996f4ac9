/*
 * Each onObjGenerate call adds one Zombie1 at a random X and the spawn Y.
 */
package com.belnerel;

public class OgenRand1 extends OgenBase {
  public OgenRand1(Ggv gv) {
    super(gv);
  }
  public void onObjGenerate() {
    Om om = mGv.getOm();
    om.zombieAdd(genZbRandX(),genZbY(),Cmn.Zombie1);
  }

}
