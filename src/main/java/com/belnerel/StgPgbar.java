/*
 * Draws a stage progress bar as a background strip near the right edge, with a square marker
 * sliding along it as mRate rises.
 */
package com.belnerel;

import common.NsMath;

public class StgPgbar
{
	public Ggv mGv = null ;
	
	public int   mTt = -1 ;
	public float mRate = 0 ; // 進行度0:0% 1:100%

	public StgPgbar(Ggv gv){mGv = gv;}
	
	public void setRate(float r)
	{
		// Clamping keeps the marker within the strip's range; an input of 1.3 becomes 1.
		r = NsMath.minmaxf(r,0,1) ;
		mRate = r ;
	}

	public void framemove(float fEt)
	{
		
	}
	public void framedraw(float fEt)
	{
		// 進行状況バーを表示
		float rdw = mGv.getRdw() ;
		float rdh = mGv.getRdh() ;
		float bgx = rdw*0.8f ;
		float bgy = mGv.mRoRh ;
		float bgw = rdw*0.1f ;
		float bgh = rdh*0.02f;
		
		// With a render width of 1000, the strip starts at x=800 and is 100 wide, so a rate of 0.5
		// puts the marker at x=850.
		float ftx = bgx+mRate*bgw ;
		float fty = bgy ;
		float ftw = bgh;
		float fth = bgh;
		mGv.getDcm() ;

		Fs1Dcm.drawInrect1(bgx,bgy,bgx+bgw,bgy+bgh,
				Cmn.TtPgbarBg ,mGv);
		Fs1Dcm.drawInrect1(ftx,fty,ftx+ftw,fty+fth,
				Cmn.TtPgbarFt ,mGv);
		
	}
}
