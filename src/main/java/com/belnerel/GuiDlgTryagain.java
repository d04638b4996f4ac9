/*
 * A dialog type with no members of its own beyond Dlg1.
 */
package com.belnerel;

import gui.Dlg1;

public class GuiDlgTryagain extends Dlg1 {
	//
}
