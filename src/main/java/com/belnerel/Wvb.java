/*
 * Base spawner: holds the shared game state and gives subclasses spawn geometry, a human-x random
 * walk, object creation and collision tests; its own genexec spawns nothing and returns
 * Res_Continue.
 */
package com.belnerel;

import common.NsMath;

import java.util.Random;

public class Wvb {
	
	/**
	 * genexec results: Continue keeps this generator active, while Complete lets Wvm choose the
	 * next one.
	 */
	static final int	Res_Continue	= 0;
	static final int	Res_Complete	= 1;	
	Ggv	mGv = null;
	public Wvb( Ggv gv ) { mGv = gv; }

	public int genexec( float fEt ) { return Res_Continue; }
	
	float getGenPreY(){ 
		return Fs1Obj.mMode==0? mGv.getRdh()*0.03f:
									mGv.getRdh()*0.50f;
	}	
	float getGenY( final Fd fd ){
		return fd.getGenY( mGv.mRoRh ) + getGenPreY();
	}
	/**
	 * The spawn strip keeps a margin of 1.1 radii on each side: it starts 1.1*radw right of the
	 * view's left edge and spans the view width less 2.2*radw.
	 */
	float innGenSx( float radw ){
		return mGv.mGame.mFd.getVx() + radw*1.10f;
	}
	float innGenW( float radw ){
		return mGv.mGame.mFd.getVw() - radw*2.20f;
	}	
	public float genHumanX() {
		final BelneRel g = mGv.mGame; 
		final Random rrd = g.getRrd();
		final float gsx = innGenSx( mGv.mHmRw );
		final float gw	= innGenW( mGv.mHmRw );
		return genHumanX( rrd.nextFloat() * gw + gsx );
	}
	
	public float genHumanX( float oldx ) {
		final BelneRel g = mGv.mGame; 
		final Random rrd = g.getRrd();
		final float gsx = innGenSx( mGv.mHmRw );
		final float gw	= innGenW( mGv.mHmRw );
		// Random walk: moves up to ±15% of the strip width, then clamps into the strip; e.g. width
		// 200 and a draw of 0.9 shift x by +24.
		return NsMath.minmaxf( oldx+ (rrd.nextFloat()-0.5f) *(gw*0.30f), gsx, gsx+gw );
	}
	public float genObstacleX( float oldx ) {
		return genHumanX( oldx );
	}
	public ObjHuman1 humanAdd( float x, float y, int rot ){
		return mGv.mGame.mOm.humanAdd( x, y, rot );
	}
	public ObjZbbase1 zombieAdd( float x, float y, int rot ){
		return mGv.mGame.mOm.zombieAdd( x, y, rot );
	}
	//衝突しているか
	public boolean isCtPyAndRock( float pyx, float pyy, float rkx, float rky ){
		return NsMath.isCollideCircle( pyx, pyy, mGv.mPyRw, mGv.mPyRh,
									   rkx, rky, mGv.mZbRw );
	}
	//衝突しているか
	public boolean isCtSolarAndRock( float slx, float sly, float rkx, float rky ){
		return NsMath.isCollideCircle( slx, sly, mGv.mHmRw, mGv.mHmRh,
									   rkx, rky, mGv.mZbRw );
	}
};
