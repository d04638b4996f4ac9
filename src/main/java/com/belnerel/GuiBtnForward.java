/*
 * A button that only keeps the Ggv passed to its constructor.
 */
package com.belnerel;

import gui.BtnBase1;

public class GuiBtnForward extends BtnBase1 {
public Ggv mGv = null;

public GuiBtnForward(Ggv gv) {super();mGv = gv;}
}
