/*
 * Rewards hits landing in one frame: each hit after a frame's first adds 0.3, capped at ten such
 * hits. framemove resets everything after a frame of exactly one hit, while a frame with none
 * keeps the bonus.
 */
package com.belnerel;

public class Fs1CbsMultihit1
{
	public Fs1CbsMultihit1()
	{
		comboreset();
	}
	public void comboreset()			//ｺﾝﾎﾞの初期化
	{
		mOneframeHitcnt=0;
		mMtHitcnt=0;
		mRateIncrease=0.0f;
	}

	public void hitPlus()
	{
		mOneframeHitcnt++;
		if (mOneframeHitcnt>1)
		{
			mMtHitcnt=Math.min(mMtHitcnt+1,10);
		}
		mRateIncrease=Math.max(0.3f*(float)mMtHitcnt,0.00f);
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
		if (mOneframeHitcnt==1)
		{
			comboreset();
		}else
		{
			mOneframeHitcnt=0;
		}
	}

	int mMtHitcnt;
	int mOneframeHitcnt;
	float mRateIncrease;							//増加割合
}
