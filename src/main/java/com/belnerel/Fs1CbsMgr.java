/*
 * Forwards hits and frame time to a single-hit and a multi-hit combo tracker and sums their rate
 * increases onto a base of 1.
 */
package com.belnerel;

public class Fs1CbsMgr
{
	Fs1CbsSinglehit mSh;
	Fs1CbsMultihit2 mMh;
	public Fs1CbsMgr()
	{
		mSh=new Fs1CbsSinglehit();
		mMh=new Fs1CbsMultihit2();
	}
	public void hitPlus()
	{
		mSh.hitPlus();
		mMh.hitPlus();
	}
	public void framemove(float fEt)
	{
		mSh.framemove(fEt);
		mMh.framemove(fEt);
	}
	public float scorerate()
	{
		return 1.0f+mSh.rateincrease()+mMh.rateincrease();
	}
}
