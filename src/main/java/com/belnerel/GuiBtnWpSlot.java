/*
 * A button that shows one weapon, picked by its value as an index, from the player's belt or
 * store. Each frame it draws the weapon's menu image, overlays for selection or unavailability,
 * and the ammo count. It has no click logic of its own; the dialogs that own it read its name and
 * value in their click handlers.
 */
package com.belnerel;

import gui.BtnBase1;
import gui.Elm1;

import java.util.Vector;

public class GuiBtnWpSlot extends BtnBase1 {
	//
	public Ggv mGv = null;
	//
	public String mName = "";
	/**
	 * Index into the list getWm returns; an index outside that list draws nothing.
	 */
	public int mValue = 0;
	/**
	 * True reads the player's belt, false reads the store; GuiDlgWpStore sets it to false.
	 */
	public boolean mbWpBelt = true;
	//
	public GuiBtnWpSlot( Ggv gv ) {
		mGv = gv;
	}
	//
	public static GuiBtnWpSlot stCnv( Elm1 o ) {
		return (GuiBtnWpSlot)o;
	}
	//
	public void setName( String n ) {
		mName = n;
	}
	public String getName() {
		return mName;
	}
	public void setValue( int v ) {
		mValue = v;
	}
	public int getValue() {
		return mValue;
	}
	//
	public Vector<WsBase> getWm() {
		// Both lists are read from the player object through mGv on every call, so the slot
		// follows their current contents.
		return ((mbWpBelt) ? (mGv.mGame.mPy.mWpBelt) : (mGv.mGame.mPy.mWpStore));
	}
	//
	@Override
	public void framemove( float fEt ) {
		
	}
	@Override
	public void framedraw( float fEt ) {
		if( mbVisible ) {
			//
			BelneRel game = mGv.mGame;
			Om om = game.mOm;
			ObjPy objPy = om.getPy();
			//
			final int wsi = getValue();
			Vector<WsBase> wm = getWm();
			// Checked every frame because the list can shrink while the slot exists, e.g. when the
			// side menu removes a belt weapon.
			if( ( wsi < 0 ) || ( wsi >= wm.size() ) ) return;
			//
			mGv.getDcm();
			if( mbEnable ) {
				
			}
			//
			WsBase w = wm.get( wsi );
			int tt = 0;
			// Weapon types not listed fall back to the nuclear menu image.
			switch( w.getType() ) {
			case Cmn.ItWpGun: tt = Cmn.TtMenuWpGun; break;
			case Cmn.ItWpLs: tt = Cmn.TtMenuWpLs; break;
			case Cmn.ItWpGn: tt = Cmn.TtMenuWpGn; break;
			case Cmn.ItWpApcn: tt = Cmn.TtMenuWpApcn; break;
			case Cmn.ItWpNuclear: tt = Cmn.TtMenuWpNuclear; break;
			case Cmn.ItWpBarricade1: tt = Cmn.TtMenuWpBarricade1; break;
			case Cmn.ItWpBarricade2: tt = Cmn.TtMenuWpBarricade2; break;
			default: tt = Cmn.TtMenuWpNuclear; break;
			}
			float sx = mX;
			float sy = mY;
			float ex = mX + mW;
			float ey = mY + mH;
			Fs1Dcm.drawInrect1( sx, sy, ex, ey, tt, mGv );
			//
			// Focus
			if( mbWpBelt ) {
				if( objPy.wsIdx() == wsi ) {
					Fs1Dcm.drawInrect1( sx, sy, ex, ey, Cmn.TtBtnSelected, mGv );
				}
				if( objPy.wsIsSelectable( wsi ) == false ) {
					Fs1Dcm.drawInrect1( sx, sy, ex, ey, Cmn.TtBtnDisable, mGv );
				}
			} else {
				// In the store, a weapon that is already on the belt, matched with contains, is
				// drawn with the disable overlay.
				if( objPy.mWpBelt.contains( w ) ) {
					Fs1Dcm.drawInrect1( sx, sy, ex, ey, Cmn.TtBtnDisable, mGv );
				}
			}
			//
			String ans = String.format( "%3d", w.mNum );
			if( w.isNumUnlimit() ) {
				ans = "UNLIMIT";
			}
			Fs1Dcm.drawammo1( sx, sy + 3.0f, ans, mGv );
			//
		}
	}
	//	
}
