/*
 * Helpers for the server connection: table-name builders, filling SscAct1's global descriptors
 * from device and locale, a text-command filter for ranking, fame, chat and sound, and lobby chat
 * sending. chatSendLobby runs innCmdFilter first, then may send the text as a chat packet.
 */
package com.tortetor;

import af1.Af1Cmn;
import af1.SscAct1;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class ScruUt {
	
	/**
	 * e.g. gamen "G" and gmtn 1 give "GTb1".
	 */
	public static String tbnbuild1(String gamen,int gmtn) {
		return gamen+"Tb"+gmtn;
	}
	/**
	 * Always ends in "Fame1Tb1", e.g. "G" gives "GFame1Tb1".
	 */
	public static String tbnbuildFame(String gamen) {
		return gamen+"Fame"+1+"Tb1";
	}
	public static void descbuild(Activity atv, String gamename, String builddate, SscAct1 ct) {

		//set global
		SscAct1.mgBuilddate=builddate;

		new Build.VERSION();
	    TelephonyManager tm = (TelephonyManager) atv.getSystemService(Context.TELEPHONY_SERVICE);

	    SscAct1.mgGamename=gamename;
	    SscAct1.mgDevid 	= tm.getDeviceId();//IMEI. unique Key
	    
	    SscAct1.mgPnum=tm.getLine1Number(); //Phone Number
	    
	    // Country code rather than language; ScruMm compares it upper-cased with "KR".
	    SscAct1.mgLanguage=Locale.getDefault().getCountry();
	    SscAct1.mgOsVn=Build.VERSION.RELEASE;
	    SscAct1.mgDmdn=android.os.Build.MODEL;

	    //score와 fame.
	    SscAct1.mgScoreTbn=ScruUt.tbnbuild1(SscAct1.mgGamename, 1);
	    SscAct1.mgFameTbn=ScruUt.tbnbuildFame(SscAct1.mgGamename);
	}

	
	/** 단축명령 확장 (예 'r '->'ranking ').
	 * 랭킹/명예 요청, 채팅, 사운드 명령을 처리한다. false:처리할 내용이 없는경우. 
	 * @param msgori 입력 메시지
	 * @param mb menu
	 * @param ct SscAct
	 * @param ssbOdMax ssb.ssbOdMax
	 * @return boolean
	 */
	public static boolean innCmdFilter(String msgori, Agf1Menubase mb,
			SscAct1 ct, long ssbOdMax) {
		// Keys and input are both upper-cased, so matching ignores case; keys other than on/off
		// end in a space, so a bare "ranking" or "chat" with no argument is not matched.
		String kScore1="s ".toUpperCase();
		String kScore2="score ".toUpperCase();
		String kRank1="r ".toUpperCase();
		String kRank2="ranking ".toUpperCase();
		String kFame1="f ".toUpperCase();
		String kFame2="fame ".toUpperCase();
		
		String kChat="chat ".toUpperCase();
		String kSnd="sound ".toUpperCase();
		
		String kOn="on".toUpperCase();
		String kOff="off".toUpperCase();
		
        String msg=msgori.toUpperCase();
		// Short forms are expanded first, e.g. "r 12" becomes "RANKING 12", so only the long forms
		// are tested below.
		if(msg.startsWith(kRank1)) msg=msg.replaceFirst(kRank1,kRank2);
		if(msg.startsWith(kFame1)) msg=msg.replaceFirst(kFame1,kFame2);

		if(msg.startsWith(kRank2)) {
			String v1=msg.substring(kRank2.length());
			if(v1.length()>0) {
				try{
					// parseInt accepts digits only; "12" gives od 12, while "12 x" throws and
					// falls through to return false. Past the end it clamps, e.g. ssbOdMax 100 and
					// od 150 give 95, requesting 95 to 99.
					long od=Integer.parseInt(v1);
					long odlen=4;
					if(od>=ssbOdMax) od=ssbOdMax-1-odlen;
					ct.ssbReqGetScore_old(od, od+odlen);
					return true;
				}
				catch(NumberFormatException e){
					//숫자가 아님
				}
			}
		}
		else
		if(msg.startsWith(kFame2)) {
			String v1=msg.substring(kFame2.length());
			if(v1.length()>0) {
				try{
					long od=Integer.parseInt(v1);
					long odlen=4;
					if(od>=ssbOdMax) od=ssbOdMax-1-odlen;
					ct.ssbReqGetFame_old(od, od+odlen);
					return true;
				}
				catch(NumberFormatException e){
					//숫자가 아님
				}
			}
		}
		else
		if(msg.startsWith(kChat)) {
			String v1=msg.substring(kChat.length());
			if(v1.length()>0) {
				// Any argument not starting with OFF turns receiving on, e.g. "chat xyz".
				if(v1.startsWith(kOff)) {
					mb.chatviewClear();
					mb.setChatrecvallow(false);
					mb.chatStatePrt();
					return true;
				}
				mb.setChatrecvallow(true);
				mb.chatStatePrt();
				return true;
			}
		}
		else
		if(msg.startsWith(kSnd)) {
			String v1=msg.substring(kSnd.length());
			if(v1.length()>0) {
				// Only ON and OFF are handled; other words fall through to false. The echo is
				// upper-case, e.g. "SOUND OFF".
				if(v1.startsWith(kOff)) {
					mb.setSoundallow(false);
					mb.prt(""+kSnd+kOff);
					return true;
				}
				if(v1.startsWith(kOn)) {
					mb.setSoundallow(true);
					mb.prt(""+kSnd+kOn);
					return true;
				}
			}
		}
	    
	    return false;
	}
	
	/** 로비 채팅 전송. 명령이면 먼저 처리한다.
	 * @param msg message
	 * @param mb menu
	 * @param ct ct
	 * @param ssbOdMax ssb.ssbOdMax
	 * */
	public static boolean chatSendLobby(String msg,
			Agf1Menubase mb,
			SscAct1 ct, long ssbOdMax){
		// False when not logged on, when the nick fails stNickChk, or when msg is empty; otherwise
		// true, whether or not msg was a command.
		boolean bRet=true;
		if(ct.isLogon()==false) {bRet=false;}
		else
		if(false==Af1Cmn.stNickChk(ct.mNick)) {bRet=false;}
		else
		if(msg.length()<=0) bRet=false;
		else {
        	boolean caOld=mb.isChatrecvallow();
 			boolean bFtd=innCmdFilter(msg,mb,ct, ssbOdMax); 
 			if(!bFtd) {
 				// A message that is not a command forces receiving on before the send check.
 				if(!mb.isChatrecvallow()) {mb.setChatrecvallow(true); mb.chatStatePrt();}
 				
 			}
 			
 			// Sends when receiving was on before the call or is on now, so command text is sent
 			// too unless receiving was off and stayed off; e.g. "chat off" typed while chat is on
 			// is still sent.
 			if(caOld||mb.isChatrecvallow()) {
				// Written as int32 3, reserved int64, nick, msg, which is the order ScruMm.recvPcs
				// reads for type 190 subtype 3.
				SscAct1.Pk p = ct.sendAlloc(190,255);
				p.wInt32(3);
				p.wInt64(0); //Reserved
				p.wUtf8(ct.mNick);
				p.wUtf8(msg);
				ct.send(p);
 			}
	    }
		
		return bRet;
	}
}
