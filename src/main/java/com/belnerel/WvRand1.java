/*
 * Random spawner for basic enemies: each genexec call makes four separate rolls in a fixed order,
 * placing a human, a zombie, a boomer and a thief from the game's shared random source. The
 * zombie, boomer and thief chances depend on the game mode and on the point count mPt, so spawning
 * gets heavier as points grow. The human x follows the shared Wvm.mSgX, and begin sets the start
 * and goal used to steer it when solar sync is on.
 */
package com.belnerel;

import common.NsMath;

import java.util.Random;

//基本ザコのランダム
public class WvRand1 extends Wvb {
	public WvRand1( Ggv gv ) {
		super( gv);
	}
	
	/**
	 * Counts the item-carrying humans spawned so far; one more is allowed each time mPt passes
	 * another 5 points.
	 */
	public int mHmitGc = 0;	
	boolean	mbPosxSync	= false;//位置合わせモードの有効
	boolean	mbSolarSync	= false;//スポーン位置の開始位置と出現位置の計算方式
	boolean	mbWaySync	= false;//ソーラーと重なる位置にザコを出さないか否か
	float	mStartY;		//開始Y
	float	mGoalY = 0;		//終了Y
	float	mStartX;		//開始位置
	float	mGoalX = 0;
	/**
	 * Sets the path the human x follows under solar sync, plus the two mode flags; Wvm calls it
	 * before making this the current generator.
	 */
	void begin( float sx, float sy, float gx, float gy, boolean solarSync, boolean waySync ){
		mStartX = sx;	//ソーラーのスポーン位置
		mStartY = sy;
		mGoalX = gx;
		mGoalY = gy;		
		mbSolarSync	= solarSync;
		mbWaySync	= waySync;
	}
	/**
	 * Fraction of the way from mStartY to mGoalY, clamped to 0..1; e.g. start 100, goal 300 and
	 * cury 150 give 0.25.
	 */
	float getCurProgressRateY( float cury ){
		return NsMath.minmaxf( (cury-mStartY)/(mGoalY-mStartY), 0, 1 );
	}
	
	//*********************************************************************
	//人間出現条件
	//!< @return trueのとき発生，falseのとき未発生
	boolean humanGenChk(){
		final BelneRel g = mGv.mGame; 
		final Random rrd = g.getRrd();
        boolean	bRet = false;
		switch( mGv.getGmt() ){
		case Cmn.GmtGs:
			// Only mode GmtGs can spawn here; nextInt(100) > 90 hits on rolls 91..99, a 9 in 100
			// chance.
			if( rrd.nextInt(100) > 90 )
				{bRet = true;}
			break;
		}
		return bRet;
	}
	
	//*********************************************************************
	//ブーメラン出現条件
	boolean boomerGenChk(){//!< @return trueのとき発生，falseのとき未発生
		final BelneRel g = mGv.mGame; 
		final Random rrd = g.getRrd();
        boolean	bRet = false;
		switch( mGv.getGmt() ){
		case Cmn.GmtGs:
		{
			// The threshold falls by 1 for every 5 points: at mPt 0 it is 100, so no roll of 0..99
			// passes; at mPt 250 it is 50, passing on 51..99 (49%).
			if( rrd.nextInt(100) > Math.max(0.0f, 100.0f-g.mPt/5.0f) ){
				bRet = true;
			}
			break;
		}
		// Same curve as GmtGs, written with named constants; GmtTrn below halves the slope at 10
		// points per step, and any other mode never spawns a boomer.
		case Cmn.GmtKnd:
		{
			final float GEN0 = 0;		//++しきい値の下限
			final float GEN9 = 100;		//++しきい値の初期値
			final float PTST = 0;		//++ しきい値減少のptスタート値
			final float PTMA = 5;		//++ しきい値を1下げるpt幅
			
			final float wPt = g.mPt - PTST;
			if( rrd.nextInt(100) > Math.max( GEN0, GEN9-wPt/PTMA ) ){
				bRet = true;
			}
			break;
		}	
		case Cmn.GmtTrn:
		{
			final float GEN0 = 0;		//++しきい値の下限
			final float GEN9 = 100;		//++しきい値の初期値
			final float PTST = 0;		//++ しきい値減少のptスタート値
			final float PTMA = 10;		//++ しきい値を1下げるpt幅
			
			final float wPt = g.mPt - PTST;
			if( rrd.nextInt(100) > Math.max( GEN0, GEN9-wPt/PTMA ) ){
				bRet = true;
			}
			break;
		}
		}
		return bRet;
	}
	
	
	void humanGenExec( float fEt ){
		final BelneRel g = mGv.mGame; 
		final Fd	fd = g.mFd;
		final Wvm gpm = g.mMsm.mWvm;
		final Random rrd = g.getRrd();
		final float genw	= innGenW( mGv.mHmRw );
		final float gy		= getGenY( fd );

		if( humanGenChk() ){
			// Under solar sync x is interpolated from mStartX to mGoalX by vertical progress;
			// otherwise it random-walks from the previous mSgX, which is stored back so the next
			// call continues from it.
			final float rate = getCurProgressRateY( gy );
			final float rmx = mGoalX - mStartX;		
			if( mbSolarSync ){
				gpm.mSgX = mStartX + rmx*rate;
			}else{
				gpm.mSgX = genHumanX( gpm.mSgX );
			}
			humanAdd( gpm.mSgX, gy, Cmn.Human1 );
		}
		if( mGv.getMd().isHumanGen() ){
			// Throttle: at most one item human per call, and only while mHmitGc*5 is below mPt;
			// e.g. mPt 12 allows counts 0, 1 and 2.
			if( mHmitGc * 5.0f < g.mPt ){					//生成間隔の設定
				gpm.mHm2Gt -= fEt;			//出現時間を経過
					mHmitGc++;
					// Passes on rolls 1..99, a 99 in 100 chance.
					if( rrd.nextInt(100) > (0) ){	//出現確率
						// Places it half the strip width away from the human line, wrapped into
						// 0..genw; e.g. genw 200 and mSgX 150 give 50.
						final ObjHuman1 h = humanAdd( ( gpm.mSgX + genw*0.5f)%genw, gy, Cmn.HumanIt );
						h.mGiveOt = itemGenRot();
						h.mGiveNum= itemGenNum( h.mGiveOt );
					}
			}
		}
	}
	
	//取得アイテム生成
	int itemGenRot(){
		final Random rrd = mGv.getRrd();
		// Bands: below 550 gun (55%), 550..599 Apcn (5%), 600..799 Ls (20%), 800..999 Gn (20%).
		final int rv = rrd.nextInt(1000);
		int	r = Cmn.ItWpGun;
	    if(	rv < 550){
		}else if( rv < 600 ){
			r = Cmn.ItWpApcn;
		}else if( rv < 800 ){
			r = Cmn.ItWpLs;
		}else if( rv < 1000 ){
			r = Cmn.ItWpGn;
		}
		return  r;
	}
	int itemGenNum( final int rot ){
		int	r=1;
		switch( rot ){
		// Guns come in pairs; every other kind gives one.
		case Cmn.ItWpGun:
			r=2;
			break;		
		default:
			r=1;
			break;
		}
		return r;
	}
	
	
	void zombieGenExec( float fEt ){
		final BelneRel g = mGv.mGame; 
		final Fd	fd = g.mFd;
		final Wvm gpm = g.mMsm.mWvm;
		final Random	rrd	= g.getRrd();
		final float genw	= innGenW( mGv.mHmRw );
		// genw must truncate to at least 1, because Random.nextInt rejects a bound of zero or
		// less.
		final float gx		= innGenSx( mGv.mHmRw ) + rrd.nextInt((int)genw);
		final float gy		= getGenY( fd );
		// With mbA200Bug set, a zombie spawns on every call, skipping the chance roll and the
		// solar check.
		if( mGv.mbA200Bug ){
			zombieAdd( gx, gy, Cmn.Zombie1 );
		}else{
			boolean bGen = false;
			switch( mGv.getGmt() ){
			case Cmn.GmtTrn: 
			{
				final float GEN9 = 60;
				final float PTA = 3;//IntensityPt
				// Threshold is 60 minus a third of mPt: at mPt 0 rolls 61..99 pass (39%); from mPt
				// 180 on, every roll but 0 passes.
				if( rrd.nextInt(100) > Math.max( 0.0f, GEN9-g.mPt/PTA ) ){
					bGen = true;
				}
				break;
			}
			default:
			{
				final float GEN9 = 60;
				final float PTA = 1.5f;//IntensityPt
				// The default slope is twice as steep: 60 - mPt/1.5, e.g. mPt 45 gives a threshold
				// of 30, a 69% chance.
				if( rrd.nextInt(100) > Math.max( 0.0f, GEN9-g.mPt/PTA ) ){
					bGen = true;
				}
				break;
			}
			}
			// Drops the zombie if it would overlap the human line position on the same row.
			if( mbWaySync &&  isCtSolarAndRock( gpm.mSgX, gy, gx, gy ) ){
				bGen = false;	//ソーラーが衝突した
			}
			if( bGen ){
				zombieAdd( gx, gy, Cmn.Zombie1 );
			}
		}
	}
	void boomerGenExec( float fEt ){
		final BelneRel g = mGv.mGame; 
		final Fd	fd = g.mFd;
		final Random	rrd	= g.getRrd();
		final float genw	= innGenW( mGv.mBmRw );
		final float gx		= innGenSx( mGv.mBmRw ) + rrd.nextInt((int)genw);
		final float gy		= getGenY( fd );
		if( mGv.mbA200Bug ){
			zombieAdd( gx, gy, Cmn.Boomer1 );
		}else{
			final boolean bGen = boomerGenChk();
			if( bGen ){
				zombieAdd( gx, gy, Cmn.Boomer1 );
			}
		}
	}
	
	
	void innThief1GenExec( float fEt ){
		final BelneRel g = mGv.mGame;
		final Om om = mGv.getOm(); 
		final Fd	fd = g.mFd;
		final Random rrd = g.getRrd();
		if( mGv.getGmt() != Cmn.GmtGs ){
			boolean bGen = false;
			// The chance falls as points rise: at mPt 0 rolls 61..99 pass (39%); from mPt 140 the
			// threshold caps at 95, leaving 4%.
			if( rrd.nextInt(100) > Math.min( 95, 60+g.mPt/4.0f ) ){
					bGen = true;
			}
			if( bGen ){
				// thief1Add can return null; then nothing is placed on this call.
				final Fs1Thief1 tf = om.thief1Add();
				if( tf != null ){
					final float gh = fd.getVh()*0.50f;
					// The row is random within the lower half of the view.
					final float gy = fd.getVy() + fd.getVh() - gh + rrd.nextFloat()*gh;
					// Starts one thief width outside the left edge and ends one width past the
					// right; the coin flip reverses the direction.
					float	sx = fd.getVx() - tf.getRw();
					float 	sy = gy;
					float	ex = fd.getVex() + tf.getRw();
					if( rrd.nextBoolean() ){
						float tx = sx; sx=ex; ex=tx;//swap
					}
					tf.setSexy( sx, sy, ex, gy );
					tf.setRtData( 3.0f + rrd.nextFloat() * 20.0f );
					tf.mHasRot = itemGenRot();
					tf.mHasNum = itemGenNum( tf.mHasRot );
				}
			}
		}
	}
	
	
	@Override
	public int genexec( float fEt ){
		// Order matters: zombieGenExec reads the mSgX that humanGenExec has just updated.
		humanGenExec( fEt );
		zombieGenExec( fEt );
		boomerGenExec( fEt );
		innThief1GenExec( fEt );
		return Res_Continue;
	}
};
