/*
 * Spawn scheduler: framemove advances time and calls the current generator mCur, switching between
 * the random and pattern spawners when one returns Res_Complete. init must run before framemove,
 * because it seeds mSgX, begins mRand1 and makes it current.
 */
package com.belnerel;

import java.util.Vector;

public class Wvm extends StgBase1 {
	void init(){
		final BelneRel	g = mGv.mGame; 
		final Fd	fd = g.mFd;
		
		final float gx = mRand1.genHumanX(); 
		mSgX	= mRand1.genHumanX();	//人間
		mWayX	= fd.mVx + mGv.getRdw()*0.5f;
		fd.mLgY	= fd.getVey() + fd.getVh()*0.5f;	//人間の開始高	
		mRand1.begin( mSgX, fd.mLgY, gx, fd.mLgY + mGv.getRdh(), false, false );
		mCur = mRand1;
	}
	
	Vector<Wvb> mResrve;
	
	Wvb		mCur = null;
	WvRand1		mRand1 = null;
	WvPrt	mPrt1 = null;
	
	float	mGenLv = 0;
	
	float	mHm2Gt = 0;
	public float	mSgX = 0;
	public float	mWayX = 0;
	Ggv	mGv;

	public Wvm( Ggv gv ){
		mGv = gv;
		
		mRand1 = new WvRand1( mGv );
		mPrt1 = new WvPrt( mGv );
		mCur = null;
	}
	
	@Override
	public void framemove( float fEt ){
		final BelneRel		g	= mGv.mGame; 
		final Fd		fd	= g.mFd;
		final Fs1Gmt	md = mGv.getMd();
		if( md.isTimer1Type()  &&  g.mPlayRt <= 0 ){
			//時間カウンタが切れたら何もしない
		}else{
			fd.mGet +=fEt;	//分割間隔用に使用
			final float	spawnInt = 0.33f;
			switch( (int)mGenLv ){
			case 0:
			{
				// Level 0 accumulates frame time and makes one call per 0.33 s; a 1.0 s frame
				// gives three calls and carries 0.01 s over. Each call still receives the full
				// fEt.
				while( fd.mGet >= spawnInt  ){
					fd.mGet += -spawnInt;

					switch( mCur.genexec( fEt ) ){
					case Wvb.Res_Continue:	break;
					case Wvb.Res_Complete:
						mCur = mRand1;
					}
				}
				break;
			}
			case 1:
			{
				// Level 1 is paced by fd.getLgd instead, and the loop depends on plusLgd bringing
				// it back under 0.33.
				while( fd.getLgd() > spawnInt  ){
					fd.plusLgd( 0.33f );

					switch( mCur.genexec( fEt ) ){
					case Wvb.Res_Continue:
						break;
					case Wvb.Res_Complete:
					{
						// rate runs 0..0.999 and each pattern takes a 7.7% band, so 0.2 picks DNA;
						// 0.308 and above restarts random spawning, with solar sync on 1 roll in
						// 10.
						final float rate = g.getRrd().nextInt(1000)/1000.0f;
						final float pro = 0.077f;
						if( rate < pro*1.0f ){
							mPrt1.beginPrtSolars();
							mCur = mPrt1;
						}else
						if( rate < pro*2.0f ){
							mPrt1.beginPrtZigzag( fd.getLgY() );
							mCur = mPrt1;
						}else
						if( rate < pro*3.0f ){
							mPrt1.beginPrtDna( fd.getLgY() );
							mCur = mPrt1;
						}else
						if( rate < pro*4.0f ){
							mPrt1.beginPrtStar( fd.getLgY() );
							mCur = mPrt1;
						}else{
							mRand1.begin( mSgX, fd.getLgY(), mGv.getRdw()*0.5f, fd.mLgY + mGv.getRdh()*2, g.getRrd().nextInt(10)==0, false );
							mCur = mRand1;
						}
					}
					}
				}
				break;
			}
			case 2:
			{
				break;
			}
			}
		}
	}
}
