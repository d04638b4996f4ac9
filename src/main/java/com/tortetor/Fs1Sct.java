/*
 * After logon, opens nickname input when no nick is set, then requests fame and score entries 1 to
 * 5, or the player's own score entries both ways when a nick exists.
 */
package com.tortetor;

import af1.SscAct1;

public class Fs1Sct extends SscAct1 {
	
	public Fs1ApiGv mGv;

	public Fs1Sct(Fs1ApiGv gv, String svc,
			long svv) {
		super(svc, svv);
		mGv=gv;
	}
	
	@Override
	public void onLogoned(SscAct1.Pk rp) {
		if(mNick.length()<=0) mGv.mAm.mM.nickIptActive("");
		
		if(mNick.length()<=0) {
			ssbReqGetFame_old(1, 5);
			ssbReqGetScore_old(1, 5);
		}else {
			ssbReqGetScoresFromUid(mNick,1, 5, true);
			ssbReqGetScoresFromUid(mNick,1, 5, false);
		}
		
	}
	
}
