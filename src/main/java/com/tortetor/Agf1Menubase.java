/*
 * Holds the menu state, the chat and sound switches and a queue of chat lines. It renders that
 * queue into a TextView, sized to the view's visible lines. Text output goes through prt, which
 * does nothing in this class, so chatStatePrt and prtConnectfail print only where prt is
 * overridden.
 */
package com.tortetor;

import android.graphics.Paint;
import android.widget.TextView;

import game.frame.Agf1Snd1;

import java.util.Iterator;
import java.util.LinkedList;

public class Agf1Menubase {
	public static final int MsNone = 0;
	public static final int MsMain = 11;
	public static final int MsGsmode = 20;
	public static final int MsGame = 22;
	public static final int MsChat = 33;
	public static final int MsOption = 44;

	public int mMainState = MsMain;
	public int mMainOldState = MsNone;
	LinkedList<String> mMessageQueue = new LinkedList<String>();
	public int mChatrecvAllow=0;
	public int mSoundAllow=1;

	public Agf1Snd1 mSnd= new Agf1Snd1();

	// state change
	void stateChg(int s) {
		mMainOldState=mMainState;
		mMainState=s;
	}

	// text print function(controller)
	public void prt( String msg ){
	}

	public void setChatrecvallow(boolean b ){
		if( b ){
			mChatrecvAllow=1;
		}
		else{
			mChatrecvAllow=0;
		}
	}
	public boolean isChatrecvallow(){
		return(mChatrecvAllow!=0);
	}

	public void setSoundallow(boolean b ){
		mSnd.setEnable(b);
		if( b ){
			mSoundAllow=1;
		}
		else{
			mSoundAllow=0;
		}
	}
	public boolean isSoundallow(){
		return(mSoundAllow!=0);
	}

	public void chatviewClear() {
		mMessageQueue.clear();
	}

	public void chatviewRefresh( TextView tv ) {
		if( tv!=null ) {

			int h=tv.getHeight();
			int w=tv.getMeasuredWidth();
			int ih=tv.getLineHeight();

			// Number of whole lines that fit; for example, a height of 200 and a line height of 20
			// give 10.
			int maxc=h/ih;

			// Blank lines are added at the front and the oldest lines dropped from the front, so
			// the queue holds exactly maxc entries with the newest last. The padding stays in the
			// queue.
			while(mMessageQueue.size()<maxc){
				mMessageQueue.addFirst(" ");
			}
			while(mMessageQueue.size()>maxc){
				mMessageQueue.removeFirst();
			}

			// clip each line to the view width
			Paint pt=tv.getPaint();
			String sa = "";
			Iterator<String> sit = mMessageQueue.iterator();
			while(sit.hasNext() ){
				if( sa.length()>0 ) {
					sa=sa+"\n";
				}
				String ns = sit.next();
				// breakText returns how many characters fit in width w, so each line is cut rather
				// than wrapped, keeping one queue entry per visible line.
				int wc=pt.breakText(ns.toCharArray(), 0, ns.length(), w, null);
				ns=ns.substring(0,wc);

				sa=sa+ns;
			}
			tv.setText( sa);
		}
	}


	public void chatStatePrt() {
		if( isChatrecvallow() ) {
			prt("CHAT ON (typing 'CHAT OFF' to CHAT OFF)");
		}
		else {
			prt("CHAT OFF");
		}
	}


	public void prtConnectfail() {
		prt("** Cannot connect to server. **");
		prt("check for updates.");
	}


}
