/*
 * Tracks the visible window onto the play field and converts between field and display
 * coordinates, while handing the barricade state machine to its FdBc. xyUpdate moves the window
 * and keeps the previous origin; the window size is read from the Ggv context on each call.
 * fdinsideAdjust clamps in field-local coordinates from 0 to the field width and height, not
 * relative to the window origin.
 */
package com.belnerel;

public class Fd
{
	//const vari.
	public static int BcNone = 0;
	public static int BcShut = BcNone+1;
	public static int BcOpen = BcShut+1;
	public static int BcDestroy = BcOpen+1;

	//base
	Ggv mGv = null;

	/**
	 * Created and reset in the constructor, so it starts in BcNone with no barricades attached.
	 */
	public FdBc mBc = null;

	//field data
	public float mVx, mVy;		//좌하정점 디스플레이 좌표
	public float mOx, mOy;
	public float mLgY;
	public float mGet;

//method-------------------------------------------------------------------------------------------
	public Fd( Ggv gv )
	{
		mGv = gv;

		mBc = new FdBc( gv );

		mVx = mVy = 0;
		mOx = mOy = 0;
		mLgY = 0;
		mGet = 0;

		mBc.resetdata();
	}

	//public method----------------------------------------------------------------------
	public float getGenSx( float radw ){	return getVx() + 1.1f * radw;}	//gen기준
	public float getGenW( float radw ) {	return getVw() - 2.2f * radw;}
	public float getGenY( float radh ){	return getVy() + getVh() + 1.1f * radh;}

	/**
	 * Example: with vx=0, vw=100 and rad=5, objx from 5 to 95 passes; the same inset applies
	 * vertically.
	 */
	public boolean isRdzoneInside( float objx, float objy, float rad )
	{
		//rad 만큼 안쪽 영역( vx+rad <~> vx+w-rad, vy+rad <~> vy+h-rad )
		return ( getVx() + rad <= objx &&
					getVx() + getVw() - rad >= objx &&
					getVy() + rad <= objy &&
					getVy() + getVh() - rad >= objy );
	}

	/**
	 * Display x negates the window origin and adds the Ggv rsmx offset; display y only negates, so
	 * it grows opposite to field y.
	 */
	public float getDspX(){ return (-mVx) + mGv.getRsmx();}	//필드의 디스플레이 좌표
	public float getDspY(){ return (-mVy);}

	public float getVx() { return mVx;}//좌하원점
	public float getVy() {	return mVy;}
	public float getVex() { return getVx() + getVw();}//우상
	public float getVey() {	return getVy() + getVh();}
	public float getVw() { return mGv.getFdDw();}
	public float getVh() { return mGv.getFdDh();}

	public float getH() { return mGv.getFdDh();}//move단위 폭종
	public float getW() { return mGv.getFdDw();}//move단위 폭횡

	public float cnvDx( float objx ) { return mGv.getRsmx() + objx; }
	public float cnvDy( float objy ) { return -objy; }

	public float getOx() { return mOx;};
	public float getOy() { return mOy;};
	public float getGet() {	return mGet;}
	public float getLgY() { return mLgY;}
	/**
	 * Distance the window origin has moved past mLgY, which changes only through plusLgd.
	 */
	public float getLgd( )	{ return mVy - mLgY; }//track

	//method
	public void plusLgd( float v ) { mLgY += v; }

	/**
	 * Saves the old origin in mOx/mOy before overwriting it, so callers can compare the two
	 * positions after the move.
	 */
	public void xyUpdate( float nx, float ny )
	{
		//필드좌표 설정
		mOx = mVx;
		mOy = mVy;
		mVx = nx;
		mVy = ny;
	}

	//필드 안쪽으로 adjust. x축(좌우 경계)은 항상, y축은 bAdjH일 때만.
	void fdinsideAdjust( Fs1Obj o, boolean bAdjH )
	{
		float x = o.getX(),  y = o.getY();
		float rw = o.getRw(),  rh = o.getRh();

		// Example: with width 100, rw 5 and x 98, ex is 103, so x is clamped to 95.
		float sx = x - rw;
		float ex = x + rw;

		float sy = y - rh;
		float ey = y + rh;

		//x
		if( 0 > sx ) x = 0 + rw;//좌
		else if( getW() < ex )	x = getW() - rw;

		if( bAdjH )
		{
			//y
			if( 0 > sy ) y = 0 + rh;			//하
			else if( getH() < ey ) y = getH() - rh;	//상=getH(). 하단좌표를 0으로 하기 때문에.
		}

		if( bAdjH )	o.setXy( x, y );
		else o.setX( x );
	}

	//procedure-------------------------------------------------------------------------
	void framemove( float fEt )
	{
		// All per-frame work here is the barricade update; the window itself moves only through
		// xyUpdate.
		mBc.framemove(fEt);
	}
}
