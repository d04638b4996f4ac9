/*
 * Runs the state machine for two barricades that close toward the middle of the field. The
 * barricades take hits, regenerate, can be destroyed, and spawn an escape object once fully shut.
 * framemove runs each frame: it reads the hit count mHc that other code raises between frames,
 * updates hp and the closing rate, and in every state ends by placing the barricades through
 * shutAdj. restart needs mRto and mLto set first, because it calls them without a null check.
 */
package com.belnerel;

public class FdBc
{
	//public--------------------------------------------------------------------------------
	//statemachine
	public static final int BcNone = 0;
	public static final int BcToShut = 1;	//closing
	public static final int BcToOpen = 2;	//opening
	public static final int BcShutSuccess = 3;	//close success
	public static final int BcDestroy = 4;	//destroy demage limitover state
	public static final int BcPyEscape = 5;	//success escape
	public int mSt;	//state machine
	public float mStateEt;

	//data
	public int mHp;
	public int mHpMax;
	public float mHpEt;

	public int mHc;//dmg count, hit count
	public float mHcEt;	//dmg count, demage et

	/**
	 * Rises from 0 to 1 while shutting. framemove never lowers it; only restart and resetdata set
	 * it back to 0.
	 */
	public float mRate;//open/close rate

	public boolean mbVib;	//true while hit in play. draw use

	//left/right barricade, escape obj
	public ObjBarricade1 mRto;//right obj
	public ObjBarricade1 mLto;
	public ObjEscape1 mEsc;

	//prop func------------------------------------------------------------------
	Ggv mGv = null;

	//public ------------------------------------------------------------------------------
	public FdBc( Ggv gv )
	{
		mGv = gv;
		mSt = BcNone;
		mStateEt = 0;
		mHpEt = 0;
		mHcEt = 0;
	}

	//core method--------------------------------------------------------------------------------------
	void resetdata()
	{
		mSt = BcNone;
		mStateEt = 0;

		mHpMax = mHp = 0;
		mHpEt = 0;

		mHc = 0;
		mHcEt = 0;

		mRto = null;
		mLto = null;
		mEsc = null;

		mRate = 0;
		mbVib = false;
	}

	void statechg( int s )	{	mSt = s;	mStateEt = 0;}
	int stateget(){	return mSt;	}

	void innObjEscClean()
	{
		if( mEsc != null )
		{
			mGv.getOm().objSub( mEsc );	mEsc = null;
		}
	}

	void restart()
	{
		statechg( BcToShut );

		mRate = 0;
		mHpMax = 10;
		mHp = mHpMax;
		mHpEt = 0;

		mHc = 0;
		mHcEt = 0;	//calc used

		mRto.cdtChg( ObjBarricade1.C_Installed );
		mLto.cdtChg( ObjBarricade1.C_Installed );

		// Removes any escape object left from a previous close, so a restart begins without one.
		innObjEscClean();

		mbVib = false;
	}

	//barricade position by shut rate
	void shutAdj( float shutrate )
	{
		ObjBarricade1 lto = mLto;
		ObjBarricade1 rto = mRto;

		Fd fd = mGv.getFd();
		float fdsx = 0;//필드값 즉 mVx,mVy와 다른 개념.
		// fdex and fdrw both come from the field width, so at rate 1 the two barricades meet in
		// the middle. Example: with width 200 and rate 0.5, the edge points are 50 and 150.
		float fdex = fd.getW();

		float fdrw = fd.getVw() / 2.0f;

		//adjust. x만.
		if( lto != null )
		{
			float nx = fdsx + fdrw * shutrate;
			// Offsetting by the radius puts the barricade's facing edge, not its centre, at nx.
			lto.setX( nx - lto.getRadW() );	//left
		}
		if( rto != null )
		{
			float nx = fdex - fdrw * shutrate;
			rto.setX( nx + rto.getRadW() );	//right
		}
	}

	public void pyescape()
	{
		statechg( BcPyEscape );

		// Shows "Success!" for 3 time units at 3 × mPyRh above the ObjPy object, then switches the
		// game to the result state; framemove then moves that object right.
		BelneRel g = mGv.mGame;
		ObjPy objPy = g.mPy;
		g.mEm.addMessage1( objPy.getX(),
							objPy.getY() + mGv.mPyRh * 3,
							3,//lifetime
							"Success!" );

		mGv.mGame.stateChg( BelneRel.S_Result1 );
	}

/**
 * Turns hits into fractional damage: hits times elapsed time accumulate, and whole units come off
 * hp. Example: 3 hits over 0.5 add 1.5, so hp drops by 1 and 0.5 carries over. mHc is cleared on
 * every call.
 */
void innDmgPcs( float fEt )
{
	mHcEt += (float)mHc * fEt;
	mHc = 0;
	if( mHcEt >= 1.0f )
	{
		int cv = (int)mHcEt;
		mHp += -cv;
		mHcEt -= cv;
	}
}

	//fr move
	void framemove( float fEt )
	{
		boolean bPlay = ( mGv.mGame.stateGet() == BelneRel.S_Play );
		// Shakes only during play, and only on frames that received hits.
		mbVib = ( bPlay && mHc != 0 );

		switch( mSt )
		{
		case BcToShut:
			if( bPlay )
			{
				// Any hit while closing switches to opening. mHc is not cleared here, so the next
				// frame's BcToOpen branch processes the same hits.
				if( mHc > 0 )
				{  mHpEt = 0; statechg(BcToOpen); }
				else
				{
					// Hp regains one point per whole second, capped at mHpMax. The rate grows by
					// fEt/30, so a full close takes 30 seconds without a hit.
					mHpEt += fEt;
					while( mHpEt > 1.0f )
					{	mHpEt -= 1.0f; mHp = Math.min( mHpMax, mHp + 1 ); }

					mRate = Math.min( 1.0f, mRate + fEt / 30.0f );

					if( mRate >= 1.0f )
					{
						statechg( BcShutSuccess );

						//escape오브젝트 생성.
						Om om = mGv.mGame.mOm;
						{
							Fd fd = mGv.getFd();
							float fdex = fd.getW();
							float fdsy = 0;
							float fdh = fd.getVh();
							// The escape object is placed at 90% of the field width and 30% of the
							// view height.
							mEsc = ObjEscape1.castToEscape1( om.objAdd( Cmn.ObjEscape1 ) );
							mEsc.setPos( fdex * 0.9f, fdsy + fdh * 0.3f );
						}
					}
				}
			}

			shutAdj( mRate );
			return;

		case BcToOpen:
			if( bPlay )
			{
				// The rate is held while hits continue; after a frame with no hits, closing
				// resumes.
				if( mHc > 0 )
				{
					innDmgPcs(fEt);
					if( mHp <= 0 ){ statechg(BcDestroy); innObjEscClean();	}
				}
				else{	statechg(BcToShut);	}
			}

			shutAdj( mRate );
			return;

		case BcShutSuccess:
			// After a full close, damage still applies every frame, even outside play. Reaching 0
			// hp destroys the barricade and removes the escape object.
			innDmgPcs(fEt);
			if( mHp <= 0 ){ statechg(BcDestroy); innObjEscClean();	}
			shutAdj( mRate );
			return;

		case BcPyEscape:
			{
				ObjPy objPy = mGv.mGame.mPy;
				// Moves the ObjPy object right at ten mRoRw per second.
				objPy.setX( objPy.getX() + mGv.mRoRw * 10 * fEt );
				shutAdj( mRate );
				return;
			}

		case BcNone:
		case BcDestroy:
		default:
			shutAdj( mRate );
			return;
		}
	}
}
