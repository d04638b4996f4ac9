/*
 * Builds a combo from successive hits: each hit sets the increase to 0.03 per counted hit (capped
 * at 30), scaled by 1 minus the cube of the gap since the previous hit over mMaxEt. framemove
 * accumulates time and drops the combo once a full second passes without a hit.
 */
package com.belnerel;

public class Fs1CbsSinglehit
{
	public Fs1CbsSinglehit()
	{
		mMaxEt=1.0f;								//最大１秒
		comboreset();
	}
	public void comboreset()			//ｺﾝﾎﾞの初期化
	{
		mHitcnt=0;
		mMtHitCnt=0;
		mHitst=0.0f;
		mLastEt=0.0f;
		mRateIncrease=0.0f;
	}

	public void hitPlus()
	{
		if (mLastEt==0.0f)
		{
			mMtHitCnt++;
		}else
		{
			mMtHitCnt=0;
		}
		mHitcnt=Math.min(mHitcnt+1,30);
		mHitst+=mLastEt;

		float	timerate1=mLastEt/mMaxEt;
		float	timerate2=1.0f-(float)Math.pow(timerate1,3.0f);

		mRateIncrease=Math.max(0.03f*(float)mHitcnt*timerate2,0.0f);

		mLastEt=0.0f;
	}
	public float rateincrease()
	{
		return mRateIncrease;
	}
	public float scorerate()
	{
		return 1.0f+mRateIncrease;
	}

	public void framemove(float fEt)
	{
		mLastEt=mLastEt+fEt;

		if (mLastEt>=mMaxEt)
		{
			comboreset();
		}
	}

	int	mHitcnt;
	int mMtHitCnt;
	float mHitst;
	float mLastEt;
	float mRateIncrease;							//増加割合

	final float mMaxEt;							//ｺﾝﾎﾞの最大
}
