/*
 * A dialog that keeps the game view and an mTt of -1, with empty per-frame move and draw.
 */
package com.belnerel;

import gui.Dlg1;

public class GuiDlgNewitem extends Dlg1 {
	//
	public Ggv mGv = null;
	//
	public int mTt = -1;
	//
	public GuiDlgNewitem( Ggv gv ) {
		mGv = gv;
		//
	}
	//
	@Override
	public void framemove( float fEt ) {
		
	}
	@Override
	public void framedraw( float fEt ) {
		
	}
	//
	
}
