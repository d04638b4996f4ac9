/*
 * Base stage holding progress mStgRate and default hooks that subclasses override for id and
 * after-draw.
 */
package com.belnerel;

public class StgBase1 extends MsBase1
{
	public float mStgRate = 0 ; // ステージの進行状態 0:0% 1:100%
	
	public String getStgIdStr(){return "noname";}
	public int getPyWpBeltCheckInWpStore()
	{
		return 0;
	} 
	public void framedrawafter(float fEt)
	{ ; }
	
	public void innStgEnable(Ggv gv,String stgid)
	{
		gv.mGame.mMsm.mStgRst.put(stgid,"Ss:Wait") ;
	}
}
