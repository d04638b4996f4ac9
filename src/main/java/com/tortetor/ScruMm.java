/*
 * Handles one received socket message by type, reading fields from rp in packet order and printing
 * results on the menu: nickname replies, chat lines, notices, ranking pages or own rank, and
 * game-start data. Unknown types and subtypes are skipped without further reads.
 */
package com.tortetor;

import af1.SscAct1;

import common.ApiUt1;

//메뉴관리2.
public class ScruMm {

	/*
	 * Process Common Socket Message1*/
	public static void recvPcs(Fs1AppMain am, int type, SscAct1.Pk rp) {
		Fs1ApiMenu mm=am.mM;
	    SscAct1 ct=am.mCt;
		
		switch(type) {
		//change nickname 
		case 44:{
			int uit=rp.rInt32();
			switch(uit) {
			case 3:{
				
				//닉이 변화되었음을 알림.
				String nickOld=new String(ct.mNick); //old
				// The old nick is copied before the new one is read from the packet.
				String nickNew=ct.userinfoNickRead(rp); //new
				
				//이름이 변화되었는지 비교하여야만 한다.
				if(nickOld.equals(nickNew)) {
					// An unchanged nick is reported as a failed change.
					ApiUt1.showmsg1(am, "NICK NAME Duplicate or Can't use");
					mm.prt("change nickname: fail");
				}
				
				//nickChg
				if(nickNew.length()<=0) {
					// An empty new nick reopens the nickname input.
					mm.nickIptActive("");
				}
				}break;
			}
		}break;
		
		case 190:{
			int ctt=rp.rInt32();
			
			String nick,msg;
			switch(ctt) {
			case 3:{
				// Drops the int64 that chatSendLobby writes as 0, leaving the read position on the
				// nick.
				rp.rInt64();
				nick=rp.rUtf8();
				msg=rp.rUtf8();
				// Chat lines show only while receiving is allowed; subtype 4 messages always show.
				if(mm.isChatrecvallow()) mm.prt(nick+": "+msg);
			}break;
			
			case 4:{
				msg=rp.rUtf8();
				mm.prt(msg);
			}break;
			}
			 
		}break;
		
		case 191:{
			int ctt=rp.rInt32();
			
			String msg;
			// The message is read before the subtype check, so it is consumed even when the
			// subtype is not 0.
			msg=rp.rUtf8();
			switch(ctt) {
			case 0:{
				mm.prt(msg);
			}break;
			}
		}break;
		
		case 500:{
        	
			SscAct1.Req1 req=new SscAct1.Req1();
	        req.readFrom(rp);
	        
			//get finded od from request.
	        if(req.mType.equals("Ssb-FindFromUid")) {
        	   // A find reply carries only the rank after the request, with no page.
        	   long odFinded=rp.rInt64();
        	   mm.prt("My Rank "+odFinded);
	        }else {
			   SscAct1.Page1 pg=new SscAct1.Page1();
			   pg.readFrom(rp);

			   mm.mSsbOdMax=pg.mOdMax; //목록만들기전에 설정해야 한다.

			   //print score list
			   if(req.mTbn.equals(SscAct1.mgFameTbn)) {
				   if(SscAct1.mgLanguage.toUpperCase().equals("KR")){
					   mm.prt("Rank   Nick\t\t\t  Fame");
				   }else {
					   mm.prt("Rank   Nick\t\t\t  Fame");
				   }
			   }else {
				   mm.prt("SCORE");
			   }

			   for(int i=0;i<pg.mLs.size();i++) {
				   SscAct1.Page1.Line1 l=pg.mLs.get(i);

				   // Ranks count from the page start, e.g. mOdStart 11 and i 2 give 13; the line
				   // whose rank equals mOdSel gets <NEW>.
				   long od=pg.mOdStart+i;
				   String sel="";
				   if(pg.mOdSel==od) { sel="<NEW>";}

				   mm.prt(String.format("%5d %10s %10d %s", od, l.mUid,l.mScore,sel));
			   }
	        }

		}break;

		case 506:{
			int ctt=rp.rInt32();
			
			switch(ctt) {
			case 1:{
				mm.mbGplayRecved=true;
				
				long gid=rp.rInt64();
				int gsd=rp.rInt32();
				mm.rsiUpdate(gid,gsd);
				mm.mGset=0; //set now
				
				// Two trailing int64 values are read and dropped.
				rp.rInt64();
				rp.rInt64();
			}break;
			}
		}break;

		}
		  
		
	}

}
