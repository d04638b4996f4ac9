/*
 * Tracks which mission runs, as an int code, and sends per-frame input, move and draw calls to the
 * stage selection dialog, a stage object or the endless wave manager to match. It keeps stage
 * results as a map that is decoded from and encoded to one string held by the game, and saves that
 * string on every mission change. init must run after construction to load the results and pick
 * the first mission from the game mode.
 */
package com.belnerel;

import java.util.HashMap;
import java.util.Iterator;

public class MissionMgr {
	//
	public Ggv mGv = null;
	//
	//
	public int mCmi = MissionMgr.CmiNull;
	public StgUt1 mSut = null;
	public Wvm mWvm = null;
	public StgT1 mSt1 = null;
	/**
	 * The running stage object; it is null for stage select, endless and unknown codes.
	 */
	public StgBase1 mCs = null;
	//
	// complete result
	public HashMap<String, String> mStgRst = new HashMap<String, String>();
	//
	public GuiDlgStgSel mDs = null;
	//
	public MissionMgr( Ggv gv ) {
		mGv = gv;
		mSut = new StgUt1( mGv );
		mWvm = new Wvm( mGv );
		//
		mDs = gv.mGame.mDlgSs;
	}
	// Constant
	// * Null
	public static final int CmiNull = 0;
	// * Stg1-10
	public static final int CmiStg1 = 1;
	public static final int CmiStg2 = 2;
	public static final int CmiStg3 = 3;
	public static final int CmiStg4 = 4;
	public static final int CmiStg5 = 5;
	public static final int CmiStg6 = 6;
	public static final int CmiStg7 = 7;
	public static final int CmiStg8 = 8;
	public static final int CmiStg9 = 9;
	public static final int CmiStg10 = 10;
	// * Stage select
	public static final int CmiStgSel = 0;
	// * Test
	public static final int CmiTest1 = 999;
	public static final int CmiEndless = 1000;
	//
	public void init() {
		//
		innStgRstDecode( mGv.mGame.mStgRst );
		// First mission depends on the game mode.
		switch( mGv.mGame.mRsi.mGmt ) {
		case Cmn.GmtStg:
			missionChg( CmiStgSel );
			break;
		default:
			{
				missionChg( MissionMgr.CmiEndless );
			}
			break;
		}
		mWvm.init();
	}
	public String innStgRstEncode() {
		String stgrst = new String();
		// Each entry becomes "Stg:" + key + "=" + value + ";", e.g. key A with value 1 gives
		// "Stg:A=1;"; the entry order follows HashMap iteration and is not fixed.
		Iterator<String> sit = mStgRst.keySet().iterator();
		while( sit.hasNext() ) {
			String s1 = sit.next();
			stgrst += gStgKey;
			stgrst += s1;
			stgrst += "=";
			stgrst += mStgRst.get(s1);
			stgrst += ";";
		}
		return stgrst;
	}
	public void innStgRstDecode( String stgrst ) {
		// Parts not starting with "Stg:" are skipped, "Stg:A" with no "=" stores A with an empty
		// value, and "Stg:A=1=2" keeps only 1; an empty input leaves the map empty.
		String[] srs = stgrst.split( ";" );
		mStgRst.clear();
		for( int si = 0 ; si < srs.length ; si++ ) {
			String sr = srs[si];
			if( sr.indexOf( gStgKey ) == 0 ) {
				String[] sd2 = sr.substring( gStgKey.length() ).split( "=" );
				String sv = "";
				if( sd2.length > 1 ) {
					sv = sd2[1];
				}
				mStgRst.put( sd2[0], sv );
			}
		}
	}
	static final String gStgKey = "Stg:";
	//
	//
	public void missionChg( int cmi ) {
		// Order matters: the round is reset, the selection dialog hidden and the current results
		// saved before the new mission is built.
		mCmi = cmi;
		//
		StgBase1 csb = null;
		//
		BelneRel g = mGv.mGame;
		g.innRoundreset();
		mDs.setVisible( false );
		// Save stage result.
		{
			mGv.mGame.revtStgRstSave( this.innStgRstEncode() );
		}
		//
		switch( cmi ) {
		case CmiStgSel:
			// Reloads the saved string so the map matches it, then shows the selection with
			// refreshed button states.
			innStgRstDecode( mGv.mGame.mStgRst );
			mDs.stgselectactive();
			break;
		case CmiStg1: csb = new Stg1( mGv ); break;
		case CmiStg2: csb = new Stg2( mGv ); break;
		case CmiStg3: csb = new Stg3( mGv ); break;
		case CmiStg4: csb = new Stg4( mGv ); break;
		case CmiStg5: csb = new Stg5( mGv ); break;
		case CmiStg6: csb = new Stg6( mGv ); break;
		case CmiStg7: csb = new Stg7( mGv ); break;
		case CmiStg8: csb = new Stg8( mGv ); break;
		case CmiStg9: csb = new Stg9( mGv ); break;
		case CmiStg10: csb = new Stg9( mGv ); break;
		// The test stage is kept in mSt1 as well as mCs, because frameipt calls it through mSt1.
		case CmiTest1: csb = mSt1 = new StgT1( mGv ); break;
		// Endless builds no stage object; it shows the side weapon belt in play mode and gives the
		// player the default weapons.
		case CmiEndless:
			{
				GuiDlgSideMemu wbd = mGv.mGame.mDlgWpBelt;
				wbd.setVisible( true );
				wbd.mbPlay = true;
				mGv.mGame.getPy().wpDefaultSet();
			}
			break;
		default:
			break;
		}
		// Unknown codes also leave mCs null.
		mCs = csb;
	}
	//
	public void frameipt( float fEt, boolean bPlay, Fs1Ipt.Ti ti ) {
		// Only the test mission gets input here.
		switch( mCmi ) {
		// missionChg keeps the test stage in mSt1 as well as in mCs.
		case CmiTest1: mSt1.frameipt( fEt, bPlay, ti ); break;
		default: break;
		}
	}
	public void framemove( float fEt ) {
		switch( mCmi ) {
		case CmiStgSel: mDs.framemove( fEt ); break;
		//
		case CmiStg1:
		case CmiStg2:
		case CmiStg3:
		case CmiStg4:
		case CmiStg5:
		case CmiStg6:
		case CmiStg7:
		case CmiStg8:
		case CmiStg9:
		case CmiStg10:
		case CmiTest1:
			// Depends on mCs being set, which missionChg does for each of these codes.
			mCs.framemove( fEt ); break;
			// Endless
		case CmiEndless:
			// In endless mode the wave manager advances every frame.
			mWvm.framemove( fEt );
			{
				// In endless play the game moves to S_Result1 once the player has died.
				if( mGv.mGame.getPy().isLiving() == false ) {
					mGv.mGame.stateChg( BelneRel.S_Result1 );
				}
			}
			break;
			//
		default: break;
		}
	}
	public void framedraw( float fEt ) {
		switch( mCmi ) {
		case CmiStgSel: mDs.framedraw( fEt ); break;
		//
		case CmiStg1:
		case CmiStg2:
		case CmiStg3:
		case CmiStg4:
		case CmiStg5:
		case CmiStg6:
		case CmiStg7:
		case CmiStg8:
		case CmiStg9:
		case CmiStg10:
		case CmiTest1:
			mCs.framedraw( fEt ); break;
			// Endless
		case CmiEndless:
			break;
			//
		default: break;
		}
	}
	public void framedrawbefore( float fEt ) {
		switch( mCmi ) {
		case CmiStgSel: mDs.framedrawbefore( fEt ); break;
		//
		default: break;
		}
	}
	public void framedrawafter( float fEt ) {
		switch( mCmi ) {
		case CmiStg1:
		case CmiStg2:
		case CmiStg3:
		case CmiStg4:
		case CmiStg5:
		case CmiStg6:
		case CmiStg7:
		case CmiStg8:
		case CmiStg9:
		case CmiStg10:
		case CmiTest1:
			mCs.framedrawafter( fEt ); break;
			// Endless
		case CmiEndless:
			// Endless mode draws only the score, at x 5 and y equal to the display height minus
			// 17.
			Fs1Dcm.drawscore1( 5, mGv.getDspH() - 17
					, "SCORE:" + mGv.mGame.getPy().mScore1
					, mGv );
			break;
			//
		default: break;
		}
	}
}
