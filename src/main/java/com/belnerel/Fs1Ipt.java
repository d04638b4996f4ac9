/*
 * Queues touch entries in a fixed ring buffer: writers add Ti records with tbWrite, and the game
 * drains them in arrival order with tbRead.
 */
package com.belnerel;

public class Fs1Ipt
{
	public static final int TsNone=0;
	public static final int TsStart=1;
	public static final int TsContinue=2;
	public static final int TsEnd=4;
	
	public float mAccel;
	public int mShake;
	
	public static class Ti
	{
		public boolean mbTouch;
		public boolean mbStart;
		public boolean mbEnd;
		public float mX;
		public float mY;
		
		public void set(float x,float y
			,boolean bt,boolean bs,boolean be)
		{
			mX=x;
			mY=y;
			mbTouch=bt;
			mbStart=bs;
			mbEnd=be;
		}
		
		public float getRtx(){return mX;}
		public float getRty(){return mY;}
	}

	/**
	 * Ten slots but at most nine entries: one slot stays empty so that read equal to write means
	 * empty.
	 */
	public Ti[] mTb=new Ti[10];
	public int mTbr=0;
	public int mTbw=0;

	public void resetdata()
	{
		mAccel=1.0f;
		mShake=0;
		mTbw=0;
		mTbr=0;
	}
	
	/**
	 * Wraps at the buffer length, e.g. 9 plus 1 gives 0.
	 */
	public int tbiPlus(int cur,int plus)
	{
		return (cur+plus)%mTb.length;
	}
	
	public void tbWrite(Ti ti)
	{
		int tbwn=tbiPlus(mTbw,1);
		// drop the entry when the ring buffer is full
		if(tbwn!=mTbr)
		{
			mTb[mTbw]=ti;
			mTbw=tbwn;
		}
	}
	
	/**
	 * Returns null when empty; the slot is not cleared, so the Ti stays referenced until it is
	 * overwritten.
	 */
	public Ti tbRead()
	{
		if(mTbr==mTbw)
		{
			return null;
		}
		int tbrold=mTbr;
		mTbr=tbiPlus(mTbr,1);
		
		return mTb[tbrold];
	}
}
