/*
 * Scores a hit combo: hitPlus raises a multiplier from the capped hit count and the count of extra
 * hits in one frame, scaled down as time since the previous hit nears mMaxEt. framemove adds
 * elapsed time, clears the per-frame count and ends the combo after mMaxEt without hits.
 */
package com.belnerel;

public class Fs1Cbs3
{
	public Fs1Cbs3()
	{
		mMaxEt=0.5f;								//最大0.5秒
		comboreset(true);
	}
	public void comboreset(boolean bAll)			//ｺﾝﾎﾞの初期化
	{
		mHitcnt=0;
		mOneframeHitcnt=0;
		if (bAll)
		{
			mMtHitcnt=0;
		}
		mHitst=0.0f;
		if (bAll)
		{
			mLastEt=0.0f;
		}
		mScorerate=1.0f;
	}
	public float hitPlus()
	{
		mOneframeHitcnt++;
		if (mOneframeHitcnt>1)
		{
			mMtHitcnt=Math.min(mMtHitcnt+1,30);
		}
		mHitcnt=Math.min(mHitcnt+1,30);
		mHitst+=mLastEt;

		float	timerate1=mLastEt/mMaxEt;
		// E.g. a 0.25 s gap gives timerate1 0.5 and timerate2 0.875.
		float	timerate2=1.0f-(float)Math.pow(timerate1,3.0f);

		mScorerate=Math.max(0.05f*(float)mHitcnt*timerate2+0.05f*(float)mMtHitcnt*timerate2,0.0f)+1.0f;

		mLastEt=0.0f;

		return mScorerate;
	}
	public float scorerate()
	{
		return mScorerate;
	}

	public void framemove(float fEt)
	{
		mLastEt=mLastEt+fEt;

		if (mOneframeHitcnt==1)
		{
			mMtHitcnt=0;
		}
		mOneframeHitcnt=0;

		if (mHitcnt>0)
		{
			if (mLastEt>=mMaxEt)
			{
				comboreset(false);
			}
		}
	}

	int	mHitcnt;
	int mMtHitcnt;
	int mOneframeHitcnt;
	float mHitst;
	float mLastEt;

	float mScorerate;
	final float mMaxEt;							//ｺﾝﾎﾞの最大
}
