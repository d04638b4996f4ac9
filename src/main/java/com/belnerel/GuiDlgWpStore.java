/*
 * A weapon store dialog: a three by three grid of store slots moves each stored weapon onto or off
 * the player's belt. An Ok button closes the dialog only when the stage passed to wpstoreActive
 * reports zero from its belt check. Showing or hiding the dialog also toggles ads through the
 * game.
 */
package com.belnerel;

import gui.Dlg1;
import gui.Elm1;

import java.util.Vector;

public class GuiDlgWpStore extends Dlg1 {
	//
	public static String gItin = "ItIdx";
	//
	public Ggv mGv = null;
	public StgBase1 mStg = null;
	//
	public GuiDlgWpStore( Ggv gv ) {
		mGv = gv;
		//
		final float sw = mGv.getRdw();
		final float sh = mGv.getRdh();
		final float dsx = sw * 0.10f;
		final float dsy = sh * 0.05f;
		final float dw = sw * 0.50f;
		final float dh = sh * 0.50f;
		final float btnw =  sw * 0.20f; 
		// Button height is scaled from the screen width, not the height.
		final float btnh = sw * 0.10f;
		//
		this.setVisible( false );
		this.setPos( 0, 0 );
		this.setSize( dw, dh );
		//
		GuiBtn1 b1 = new GuiBtn1( gv );
		b1.setName( "Ok" );
		b1.setValue( -1 );
		b1.setTt( 23 );
		// Ok sits to the right of the dialog area, at dsx + dw.
		b1.setPos( dsx + dw, dsy );
		b1.setSize( btnw, btnh );
		this.add( b1 );
		//
		for( int i = 0 ; i < 9 ; i++ ) {
			GuiBtnWpSlot slot = new GuiBtnWpSlot( gv );
			slot.mbWpBelt = false;
			slot.setName( gItin );
			slot.setValue( i );
			// The column is i % 3 and the row offset is 4 - i / 3, so slots 0 to 2 use row 4,
			// slots 3 to 5 row 3, and slot 8 is at column 2, row 2.
			slot.setPos( ( i % 3 ) * btnw + dsx, ( 4 - i / 3 ) * btnh + dsy );
			slot.setSize( btnw, btnh );
			add( slot );
		}
		//
	}
	//
	public void wpstoreActive( StgBase1 curstg ) {
		mStg = curstg;
		setVisible( true );
	}
	//
	@Override
	public void setVisible( boolean b ) {
		// Ad control
		mGv.mGame.revtAdCtl( b );
		//
		super.setVisible( b );
	}
	//
	@Override
	protected boolean onClickTake( Elm1 ectl, boolean bBegin, boolean bCur, boolean bEnd ) {
		boolean taken = false;
		if( ectl == null ) {
			assert( false );
		} else {
			if( bEnd ) {
				if( ectl instanceof GuiBtnWpSlot ) {
					GuiBtnWpSlot b1 = (GuiBtnWpSlot)ectl;
					if( b1.getName() == gItin ) {
						//
						ObjPy objPy = mGv.mGame.mPy;
						Vector<WsBase> wst = objPy.mWpStore;
						Vector<WsBase> wbt = objPy.mWpBelt;
						//
						final int wbi = b1.getValue();
						// An index past the store size does nothing, but the click is still taken.
						if( ( wbi < 0 ) || ( wbi >= wst.size() ) ) {
							
						} else {
							WsBase wp = wst.get( wbi );
							// Change deploy state
							if( wbt.contains( wp ) ) {
								wbt.remove( wp );
							} else {
								wbt.add( wp );
							}
							//
						}
						//
						
					}
				} else if( ectl instanceof GuiBtn1 ) {
					GuiBtn1 b1 = (GuiBtn1)ectl;
					if( b1.getName() == "Ok" ) {
						// Judge checkin weapon?
						if( mStg != null ) {
							// Any non-zero result keeps the dialog open.
							if( mStg.getPyWpBeltCheckInWpStore() == 0 ) {
								this.setVisible( false );
							}
						}
					}
				}
			}
			//
			taken = true;
		}
		return taken;
	}
	//
}
