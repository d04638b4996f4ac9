/*
 * A side panel with five weapon belt slots and an exit button. A slot click either switches the
 * player's current weapon or takes the weapon off the belt, depending on mbPlay, and the exit
 * button starts the player's exit once.
 */
package com.belnerel;

import gui.Dlg1;
import gui.Elm1;

import java.util.Vector;

public class GuiDlgSideMemu extends Dlg1 {
	//
	public static String gItin = "ItIdx";
	//
	public Ggv mGv = null;
	/**
	 * True makes a slot click switch weapon, false makes it remove the weapon from the belt;
	 * MissionMgr sets it true for endless play.
	 */
	public boolean mbPlay = true;
	//
	public GuiDlgSideMemu( Ggv gv ) {
		mGv = gv;
		//
		final float sw = mGv.getRdw();
		final float sh = mGv.getRdh();
		int i;
		final float btnw =  0.17f * sw; 
		final float btnh = 0.14f * sh;
		//
		this.setVisible( false );
		this.setPos( 0.0f * sw, 0.0f * sh );
		this.setSize( 0.20f * sw, 1.00f * sh );
		//
		final int maxn = 5;
		for( i = 0 ; i < maxn ; i++ ) {
			GuiBtnWpSlot b1 = new GuiBtnWpSlot( gv );
			b1.setName( gItin );
			b1.setValue( 4 - i );
			b1.setPos( 0.01f * sw, 0.22f * sh + i * btnh );
			b1.setSize( btnw, btnh );
			this.add( b1 );
		}
		//
		GuiBtnExit b1 = new GuiBtnExit( gv );
		b1.setPos( 0.01f * sw, 0.03f * sh );
		b1.setSize( btnw, btnh );
		this.add( b1 );
		//
	}
	//
	@Override
	protected boolean onClickTake( Elm1 ectl, boolean bBegin, boolean bCur, boolean bEnd ) {
		// Starts true, so every non-null click is consumed even when it matches no action.
		boolean taken = true;
		if( ectl == null ) {
			assert( false );
			taken = false;
		} else
		if( bEnd ) {
			ObjPy objPy = mGv.mGame.mPy;
			if( ectl instanceof GuiBtnWpSlot ) {
				GuiBtnWpSlot b1 = (GuiBtnWpSlot)ectl;
				// Compared by reference with the same static string object that the constructor
				// gave each slot.
				if( b1.getName() == gItin ) {
					Vector<WsBase> wbt = objPy.mWpBelt;
					final int wbi = b1.getValue();
					// An index beyond the current belt size, e.g. 4 with only 3 belted weapons,
					// does nothing and falls through to the exit check.
					if( ( wbi < 0 ) || ( wbi >= wbt.size() ) ) {
						
					} else {
						WsBase wp = wbt.get( wbi );
						if( wp == null ) {
							
						} else {
							if( mbPlay ) {
								if( objPy.wsIsSelectable( wbi ) ) {
									objPy.wsChg( wbi );
								}
							} else {
								// Not playing: take it off the belt.
								wbt.remove( wbi );
							}
							// Returning here keeps a handled slot click from reaching the exit
							// branch.
							return taken;
						}
					}
				}
			}
			//
			if( ectl instanceof GuiBtnExit ) {
				// The flag makes repeated exit clicks act only once: the player is moved to x 0 at
				// its current y, and mGx is set from getFdDw.
				if( objPy.mbExitState == false ) {
					objPy.mbExitState = true;
					objPy.setPosForce( 0, objPy.mY );
					objPy.mGx = mGv.getFdDw();
				}
			}
			//
		}
		return taken;
	}
}
