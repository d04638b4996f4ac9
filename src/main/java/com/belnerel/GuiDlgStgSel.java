/*
 * A stage selection screen with six stage buttons. Each button is locked or waiting depending on
 * whether its stage id string is a key in the mission manager's stored results. A click on a
 * waiting or cleared button starts that mission through MissionMgr.missionChg. Showing or hiding
 * the dialog also toggles ads through the game, and opening it with stgselectactive refreshes the
 * button states before it appears.
 */
package com.belnerel;

import gui.Dlg1;
import gui.Elm1;

import java.util.Iterator;

public class GuiDlgStgSel extends Dlg1 {
	//
	public static String gSs = "Ss";
	//
	public Ggv mGv = null;
	//
	public GuiDlgStgSel( Ggv gv ) {
		mGv = gv;
		
		final float sw = mGv.getRdw();
		final float sh = mGv.getRdh();
		final float biw = sw * 0.13f;
		final float bih = sh * 0.13f;
		final float bw = sw * 0.09f;
		final float bh = sh * 0.09f;
		// Five buttons per row, with i / bwnum as the row; stage 6 (i = 5) starts a second row at
		// x 0.20 sw and y 0.40 sh - 0.13 sh = 0.27 sh.
		final int bwnum = 5;
		//
		for( int i = 0 ; i < 6 ; i ++ ) {
			// Buttons carry stage numbers 1 to 6, the same numbering as stStgIdxToStrid and the
			// MissionMgr stage codes.
			int stgidx = i + 1;
			GuiBtnStg b1 = new GuiBtnStg( gv );
			b1.setName( gSs );
			b1.setValue( stgidx );
			// All buttons start locked until stagestageupdate runs.
			b1.setStgState( GuiBtnStg.SsLock );
			b1.setPos( 0.20f * sw + ( i % bwnum ) * biw, 0.40f * sh - ( i / bwnum ) * bih );
			b1.setSize( bw, bh );
			this.add( b1 );
		}
		
	}
	//
	public void stgselectactive() {
		stagestageupdate();
		//
		setVisible( true );
	}
	public void stagestageupdate() {
		// Walks every child element; only stage buttons change.
		Iterator<Elm1> eit = mEs.iterator();
		while( eit.hasNext() ) {
			Elm1 e1 = eit.next();
			if( e1 instanceof GuiBtnStg ) {
				GuiBtnStg b1 = GuiBtnStg.stCnv( e1 );
				// A stage is playable when its id is present as a key, whatever value is stored
				// for it.
				if( mGv.mGame.mMsm.mStgRst.containsKey( GuiDlgStgSel.stStgIdxToStrid( b1.getValue() ) ) ) {
					b1.setStgState( GuiBtnStg.SsWait );
				} else {
					b1.setStgState( GuiBtnStg.SsLock );
				}
			}
		}
	}
	/**
	 * Numbers outside 1 to 10 fall to default and return an empty string.
	 */
	public static String stStgIdxToStrid( int si ) {
		String sid = "";
		switch( si ) {
		case 1: sid = Stg1.stGetStrid(); break;
		case 2: sid = Stg2.stGetStrid(); break;
		case 3: sid = Stg3.stGetStrid(); break;
		case 4: sid = Stg4.stGetStrid(); break;
		case 5: sid = Stg5.stGetStrid(); break;
		case 6: sid = Stg6.stGetStrid(); break;
		case 7: sid = Stg7.stGetStrid(); break;
		case 8: sid = Stg8.stGetStrid(); break;
		case 9: sid = Stg9.stGetStrid(); break;
		case 10: sid = Stg9.stGetStrid(); break;
		default: break;
		}
		return sid;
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
		// Clicks that match nothing, including those on locked buttons, return false.
		boolean taken = false;
		if( ectl == null ) {
			assert( false );
		} else
		if( bEnd ) {
			if( ectl instanceof GuiBtn1 ) {
				this.setVisible( false );
				taken = true;
			} else if( ectl instanceof GuiBtnStg ) {
				GuiBtnStg btn = (GuiBtnStg)ectl;
				if( btn.getName() == gSs ) {
					// Only waiting or cleared buttons start a mission; every other state is
					// ignored.
					switch( btn.mSs ) {
					case GuiBtnStg.SsWait:
					case GuiBtnStg.SsClear:
						{
							//
							mGv.mGame.mMsm.missionChg( btn.getValue() );
							//
							this.setVisible( false );
							taken = true;
						}
						break;
					default: break;
					}
				}
			}
		}
		return taken;
	}
	//
	public void framedrawbefore( float fEt ) {
		// Fills the whole screen with the selection background; MissionMgr calls this in
		// framedrawbefore while stage selection is active.
		Fs1Dcm.drawInrect1( 0, 0, mGv.getRdw(), mGv.getRdh(), Cmn.TtStgSelBg, mGv );
	}
	//
}
