/*
 * Game-side state tied to the app object. Game input counts as acceptable only while the menu is
 * in MsGame and a game exists and is not paused.
 */
package com.tortetor;

import game.frame.Agf1Gv1;

// game应用相关变量（操作）
public class Fs1ApiGv extends Agf1Gv1 {
	public Fs1AppMain mAm;
	public boolean mbKgrbAll=true;

	public Fs1ApiGv(Fs1AppMain am) {
		mAm = am;
	}
	public Fs1Sct getCt(){
		return mAm.mCt;
	}

	public boolean isGameIptAcceptable() { // 基于游戏操作
		boolean bar = false;
		if( mAm!=null ) {
			int ms=mAm.mM.mMainState;
			if( ms==Agf1Menubase.MsGame ){
				if(mAm.mGt!=null && mAm.mGt.mGame!=null
						&& !mAm.mGt.isGamePause() ) { // 游戏loading defer
					bar=true;
				}

			}
		}
		return bar;
	}

}
