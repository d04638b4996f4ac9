/*
 * Drives the game's menu screens as a state machine over the base class's mMainState, with main
 * menu, chat, game mode select, gameplay and none states. stateChg hides the widgets of the state
 * being left and hides ads, lets the base class record the new state, then shows the new state's
 * widgets. Lifecycle callbacks from the host activity and touch handlers all move between screens
 * through stateChg, onGameStart and onGameResume. framemove is polled each frame to apply finished
 * nickname and message dialog results and to set game thread sleep. Preferences load on create and
 * save on release.
 */
package com.tortetor;

import af1.Af1Cmn;
import af1.Af1FileUt1;
import af1.DlgIptMsg1;
import af1.DlgIptNick1;
import af1.SscAct1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.fs1.R;
import com.belnerel.Cmn;
import com.belnerel.Stg1;

import game.frame.Agf1Rsi;

import java.util.Random;

public class Fs1ApiMenu extends Agf1Menubase{
	/**
	 * Passed to the nickname dialog as its maximum input length.
	 */
	static final public int NickMaxLen=10;
	
	// ssb
	public long mSsbOdMax;
	
	// start btn line
	public String mStgRst="Stg:"+Stg1.stGetStrid()+"=;";

	//
	public Button	mStartBtn=null;
	public Button	mResumeBtn=null;
	public Button	mExitBtn=null;
	
	//
	public Button mGmTrBtn=null;
	public Button mGmKdBtn=null;
	public Button mGmGsBtn=null;
	public Button mGmSttBtn=null;
	
	
	// chat line
	public Button mNickBtn;
	public Button mSendBtn;
	public EditText mChatEdit;
	public TextView mChatView=null;
	public ImageView mChatBg;

	// state view line
	public TextView mStateView=null;
	
	//
	public String mChatMsg="";
	
	// kgrb line	
	public ImageView mKgrbBg = null;
	/**
	 * Accumulates frame time in framemove; once it exceeds 3 the kgrb background is hidden on
	 * every later frame.
	 */
	public float mKgrbEt=0.0f;
    /**
     * Score of a game that ended while logged on but without a valid nick; cleared once the
     * nickname dialog returns a valid nick.
     */
    public long mWaitScore=0;
    /**
     * Added to on every frame in every state and sent as the time value with each game result.
     */
    public float mGset=0.0f;

	// ref line
	Fs1AppMain	mAm = null;
	Fs1ApiGv mGv = null;

	// ver
	public int mOsVer = 0;

	//
	boolean mbGaming=false;
	/**
	 * Set only by onExit; after that, onSysPause and onGameResume do nothing, so late lifecycle
	 * calls cannot restart play.
	 */
	boolean mbExit=false;

	// nick
	DlgIptNick1 mNickDlg = null;

	//
	DlgIptMsg1 mSendDlg = null;
	
	// Game Mode++
	int mGameGmtLast=Cmn.GmtGs;

	// Gms ScoreB
    boolean mbGplayRecved=false;

    //
	Agf1Rsi mRsi=new Agf1Rsi();
	
	//////////////////////////////////////////////////
	// constructor
	//
    public Fs1ApiMenu(Fs1AppMain am,Fs1ApiGv gv) {
    	mAm=am;
    	mGv=gv;	
    }
    
	/**
	 * Each key falls back to the current field value, so a first run keeps the field initializers;
	 * the stored game mode goes through ssbTbnUpdate so the score table name matches it.
	 */
	public void loadSp() {
		SharedPreferences sps=mAm.getSharedPreferences("ixlaria.SharedPreferences",Context.MODE_PRIVATE);
		mChatrecvAllow=sps.getInt("ChatrecvAllow", mChatrecvAllow);		
		setSoundallow((sps.getInt("SoundAllow", mSoundAllow)!=0));

		ssbTbnUpdate(sps.getInt("GameGmt",mGameGmtLast));
	}
	
	public void saveSp() {
		SharedPreferences sps=mAm.getSharedPreferences("ixlaria.SharedPreferences",Context.MODE_PRIVATE);
		SharedPreferences.Editor spse=sps.edit();
		
		spse.putInt("ChatrecvAllow", mChatrecvAllow);
		spse.putInt("SoundAllow",mSoundAllow);

		spse.putInt("GameGmt", mGameGmtLast);
		// commit writes synchronously before onSysRelease continues.
		spse.commit();	
	}
	
	//
	public void innMmShow(boolean bShow) {
		// INVISIBLE keeps layout space; only the state view is null-checked, so the three buttons
		// must be bound before any state change.
		int visval=(bShow)?View.VISIBLE:View.INVISIBLE;
		
		if (mStateView!=null) {
			mStateView.setVisibility(visval);
		}
		
		mStartBtn.setVisibility(visval);
		mResumeBtn.setVisibility(visval);
		mExitBtn.setVisibility(visval);
	}
	
	public void innChatViewShow(boolean bShow) {
		int visval=(bShow)?View.VISIBLE:View.INVISIBLE;
		
		mChatBg.setVisibility(visval); // chatview
		mChatView.setVisibility(visval);
	}
	
	
	//////////////////////////////////////////////////
	// Fs1AppMain Handle
	//
    public void onSysCreate() {
    	mSnd.create();
    	
    	loadSp();
    	
    	// stgrst
		String sr=Af1FileUt1.stringfromfile(mGv.mAm,"StdRst.dat");
		if (sr!=null && sr.length()>0) {
			mStgRst=sr;	
		}
		
		// Build.VERSION.SDK is a string, so it is parsed into mOsVer.
		String sv = android.os.Build.VERSION.SDK;
		mOsVer = Integer.parseInt(sv);
    }

    public void onSysRelease() {
    	saveSp();
    	
    	// Leaving to MsNone runs stateChg's hide branch for the current screen before sound is
    	// released.
    	stateChg(MsNone);
    	
    	mSnd.release();
    }
    
    public void onSysFocusChange(boolean hasWindowFocus) {
    	if (hasWindowFocus==false) {
    		// Focus loss pauses only during gameplay; menus are left as they are.
    		if (stateGet()==MsGame) { // gaming
    			onSysPause(); // pause
    		}
    	}
    }

    public void onSysViewcreate() {	
    	//
		stateChg(MsMain); // mm
    }
    
    public void onSysViewchange() {
		chatviewRefresh();
		mAm.mAdm.restore();	// restore ads
    }
    
    public void onSysViewrelease() {

    }
    
    public void onSysPause() {
    	// Pausing stops the game thread and shows the main menu, whose Resume button reaches
    	// onGameResume through onMmResume.
    	if (mbExit==false) {
    		mAm.mGt.setGamePause(true);
    		stateChg(MsMain); // mm
    	}
    }
    
    public void onSysResume() {
    }
    
    //////////////////////////////////////////////////
	// touchhadle
	//
	public void onMmGstart() {
		stateChg(MsGsmode); // game mode select
	}

	public void onMmResume() {
		// With a game in progress Resume continues it; otherwise it opens the chat screen.
		if (mbGaming) {
			onGameResume();
		} else {
			stateChg(MsChat); // cmds1
		}
	}

	public void onMmExit() {
		mAm.mRpt.rpt("ExitBtn");
		onExit();
	}

	public void onMgmStg() {
		int gmt=Cmn.GmtStg;

		// In ssb mode the server is told the mode before the local game starts; the other mode
		// handlers follow the same order.
		if (mAm.mbSsbUseMode) {
			mAm.mCt.ssbReqGamestart(gmt);
		}
		
		onGameStart(gmt);
	}

	public void onMgmTr() {
		int gmt=Cmn.GmtTrn;

		if (mAm.mbSsbUseMode) {
			mAm.mCt.ssbReqGamestart(gmt);
		}
		
		onGameStart(gmt);
	}

	public void onMgmKd() {
		int gmt=Cmn.GmtKnd;

		if (mAm.mbSsbUseMode) {
			mAm.mCt.ssbReqGamestart(gmt);
		}
		
		onGameStart(gmt);
	}

	public void onMgmGs() {
		int gmt=Cmn.GmtGs;

		if (mAm.mbSsbUseMode) {
			mAm.mCt.ssbReqGamestart(gmt);
		}
		
		onGameStart(gmt);
	}

	public void onMgmStt() {
		onMgmStg();
	}

	//
	public void onCmNickchg() {
		nickIptActive(getNick());
	}

	public void onCmSendbtn() {
		sendIptActive("");
	}

	// game interface
	public void onMenuKey() {
		onMenuSwitch(false);
	}

	public void onBackKey() {
		onMenuSwitch(true);
	}
	
	//////////////////////////////////////////////////
	// 
	//
	public void onGameStart(int gmt) {
		// Set before the game thread starts so menu and back-key logic treat this session as
		// resumable.
		mbGaming=true;
		
		mAm.mGt.gamestart(mAm.mGameLsn,gmt,mStgRst);
		
		stateChg(MsGame); // gameplay
		
		// score clear
		if (mStateView!=null) {
			mStateView.setText("");
		}
	}

	public void onGameResume() {
		if (mbExit==false) {
    		mAm.mGt.setGamePause(false);
    		
    		stateChg(MsGame); // game
		}
	}
	
	public void onGameResult(int gmt,boolean bGrstWin,long sc1,long sc2
			,long gid,int gseed,float gptime) {
		// record score
        if (Af1Cmn.stNickChk(getNick())) {
        	sendscore(gmt,sc1,sc2,bGrstWin,gid,gseed,gptime);
        } else {
        	if (mAm.mCt.isLogon()) {
            	mWaitScore=sc1;            	
            	nickIptActive("");
        	}
        }
        
        // score
        String svt="SCORE: "+sc1
				  +"\nGAME OVER";
		if (mStateView!=null) {
			mStateView.setText(svt);
			mStateView.setVisibility(View.VISIBLE);
		}
	}
	
	public void onGameEnd() {
		mbGaming=false;

		// In ssb mode the player returns to the chat screen, otherwise to the main menu.
		if (mGv.mAm.mbSsbUseMode) {
			stateChg(MsChat);
		} else {
			stateChg(MsMain);
		}
	}
	
	//////////////////////////////////////////////////
	// ui
	//	
	public void onExit() {
		// Widgets are hidden and mbExit is set before finish, so pause or resume callbacks
		// arriving during shutdown are ignored.
		stateChg(MsNone);
		
		mbExit=true;
		mAm.finish();
	}

	//////////////////////////////////////////////////
	// ui
	//
	// mm - cmds - gameplay
	void onMenuSwitch(boolean isBackkey) {
		// Keys pressed before the game thread or surface view exist are ignored.
		if (mAm.mGt==null || mAm.mSfcView==null) return;
		
		// Back and menu keys take the same path: main menu resumes a game or opens chat, gameplay
		// pauses to the main menu, and chat, mode select or any other state return to the main
		// menu.
		switch (mMainState) {
		case MsMain: // mm
			if (mbGaming) {
				onGameResume();
			} else {
				stateChg(MsChat); // cmds1
			}
			break;
		case MsGame: // game
			onSysPause(); // pause
			break;
		case MsChat:
		case MsGsmode:
			stateChg(MsMain); // mm
			break;
		default:
			stateChg(MsMain); // mm
			break;
		}
	}

	public String getNick() {
		return mAm.mCt.mNick;
	}
	public void setNick(String n) {
		mAm.mCt.mNick=n;
	}

	// chatview
	public void chatviewRefresh() {
		super.chatviewRefresh(mChatView);
	}

	@Override
	public void prt(String s) {
		if (mGv.mAm.mbSsbUseMode) {
			// Messages are queued and shown only in ssb mode; the refresh runs inside the lock so
			// the view reads a consistent queue.
			synchronized (mMessageQueue) {
				mMessageQueue.addLast(s);
				
				chatviewRefresh();
			}
		}
	}

	// DLG_NICK
	public void nickIptActive(String defnick) {
		// Built lazily on first use and reused for every later prompt.
		if (mNickDlg==null) {
			mNickDlg=new DlgIptNick1(mAm,
										R.layout.dlgiptnick1
	    								,R.id.iptnick1_edit1
										,"NICKNAME (Alphabat)"
										,""
										,NickMaxLen);
		}

		String s="";
		{
	    	// An empty default becomes "n" plus a random number from 0 to 99999999, for example
	    	// "n4821".
	    	if (defnick.length()<=0) {
				Random ra=new Random();
				int id=ra.nextInt(100000000);
		    	s="n"+id;
	    	} else {
	    		s=defnick;
	    	}
		}

		// Clearing and then appending puts the cursor after the text; selectAll lets the first
		// keystroke replace it.
		mNickDlg.mEt.setText("");
		mNickDlg.mEt.append(s);
		mNickDlg.mEt.selectAll();
		
		mNickDlg.show();
	}

	// DLG_MESSAGE
	public void sendIptActive(String defmsg) {
		// Text kept from a cancelled dialog is sent directly on the next press instead of
		// reopening the dialog.
		if (mChatMsg.length()>0) { // send remain msg
			chatSendLobby(mChatMsg);
			mChatMsg="";
		} else {
			if (mSendDlg==null) {
				mSendDlg=new DlgIptMsg1(mAm,
											R.layout.dlgiptmsg1
											,R.id.iptmsg1_edit1
											,"Send message"
											,"");
			}

			mSendDlg.mEt.setText("");
			mSendDlg.mEt.append(defmsg);
			mSendDlg.show();
		}
	}
	
	//////////////////////////////////////////////////
	// game++
	//
	
	//
	public void ssbTbnUpdate(int gmt) {
		mGameGmtLast=gmt;

		// Game Knd maps to table 2 and Trn to 3; Gs, Stg and any other mode use 1, so a Knd game
		// gives tbnbuild1(gamename, 2).
		int gtbn=1; // 1~3
		switch (mGameGmtLast) {
		case Cmn.GmtKnd: gtbn=2; break; // kd
		case Cmn.GmtTrn: gtbn=3; break; // tr
		default: 
			break;
		}

		// ++
		Fs1Sct.mgScoreTbn=ScruUt.tbnbuild1(Fs1Sct.mgGamename,gtbn);
	}
    
	public void rsiUpdate(long gid,int gseed) {
		// set rsi
		mRsi.mGmt=mGameGmtLast;
		mRsi.mGid=gid;
		mRsi.mGseed=gseed;
		
		Fs1AppMain.gAm.mRpt.rpt("gamersi gid:"+gid+" gseed:"+gseed);
		
		// game_rsi_change
		{
			// mbLoopWait is raised around the lock on the thread's sync object so rsiChange does
			// not run while the game loop is inside a frame.
			Fs1Gamethread gt=mAm.mGt;
			
			if (gt!=null) {
				if (gt.mGame!=null) {
					gt.mbLoopWait=true;
						synchronized (gt.syncobjGet()) {
							gt.mGame.rsiChange(mRsi);
						}
					gt.mbLoopWait=false;
				}
			}
		}
	}
	
	//////////////////////////////////////////////////
	// sendscore
	//
	public void sendscore(int gmt,long score1,long score2,boolean bGrstWin
			,long gid,int gsd,float gptime) {
	    // Not logged on prints a connect failure; an invalid nick clears the stored nick and
	    // prompts for one; the result goes out once per raised mbGplayRecved flag and only in ssb
	    // mode.
	    if (mAm.mCt.isLogon()) {
	    	if (Af1Cmn.stNickChk(getNick())) {
		    	// send msg
		    	if (mbGplayRecved) {
		    		mbGplayRecved=false;
			    	
			    	if (mAm.mbSsbUseMode) {	// send
				    	// tbn
				    	ssbTbnUpdate(gmt);
				
			    		mAm.mCt.ssbReqGameresult(gmt,gid,gsd
			    				,getNick(),score1,score2
			    				,(bGrstWin)?1:2, // 1: win, 2: lose
				    				mGset,
									mAm.mCt.innBuildDesc()
									,-2L,2L);
			    	}
		    	}		
	    	} else {
	    		setNick("");
	    		
	    		nickIptActive("");
	    	}
	    } else {
	    	prtConnectfail();
	    }
	}
	
	// recv score (for mss service line)
	public
	boolean innCmdFilter(String msgori) {
		// Delegates received-message filtering to ScruUt with this menu, the connection and
		// mSsbOdMax.
		return ScruUt.innCmdFilter(msgori,this,mAm.mCt,mSsbOdMax);
	}

	public void chatSendLobby(String msg) {
    	// Without a valid nick the nickname dialog opens instead of sending; the chat edit is
    	// cleared only when ScruUt reports the send succeeded.
    	if (Af1Cmn.stNickChk(getNick())==false) {
    		nickIptActive("");
    	}
    	else if (ScruUt.chatSendLobby(msg,this,mAm.mCt,mSsbOdMax)) { // send common
        	mChatEdit.setText("");
    	}	
    }
	
	
	//////////////////////////////////////////////////
	// recvPcs
	//
	public void recvPcs(int type,SscAct1.Pk rp) { // Ssc recvcallback
		ScruMm.recvPcs(mAm, type, rp);		
	}
	
	//////////////////////////////////////////////////
	// framemove
	//
	public void framemove(float fEt) {
    	// kgrb
    	mKgrbEt+=fEt;
    	if (mKgrbEt>3) {
    		mKgrbBg.setVisibility(View.INVISIBLE);
    	}
    	
    	//
    	if (stateGet()==MsGame) { // gaming
        	// The game thread runs without sleep during gameplay and sleeps 100 per loop on menu
        	// screens.
        	mGv.mAm.mGt.mThreadSleep=0;
    	} else {
        	mGv.mAm.mGt.mThreadSleep=100;    		
    	}

    	// gameplay time accum, for mssb
    	mGset+=fEt;
    	
    	// dlg_nick
    	if (mNickDlg!=null) {
    		String nn=mNickDlg.mResult;
        	
        	// A valid result is sent once, then cleared so later frames do not resend it.
        	if (Af1Cmn.stNickChk(nn)) {
        		if (Af1Cmn.stNickChk(nn)) {
	        		mAm.mCt.userinfoNickSend(nn);
        		}
        		
        		// result done
    			mNickDlg.mResult="";
    			
        		if (mWaitScore!=0) {
        			mWaitScore=0;
        		}
        	}
    	}
    	
    	// dlg_send
    	if (mSendDlg!=null) {
    		// Ok sends the typed message; Cancel keeps it in mChatMsg and the chat edit for the
    		// next send press. Both reset the dialog to S_None so each result is handled only
    		// once.
    		switch (mSendDlg.stateGet()) {
    		case DlgIptMsg1.S_Ok: // ok
    			mChatMsg=mSendDlg.mResult;
    	    	chatSendLobby(mChatMsg);
    			mSendDlg.stateChg(DlgIptMsg1.S_None);
    			break;
    		case DlgIptMsg1.S_Cancel: // continue
    			mChatMsg=mSendDlg.mEt.getText().toString();
    	    	mChatEdit.setText(mChatMsg);
    			mSendDlg.stateChg(DlgIptMsg1.S_None);
    			break;
    		}
    	}
	}

	//////////////////////////////////////////////////
	// state
	//
	public int stateGet() { return mMainState; }

	@Override
	public void stateChg(int s) {
		// The status text is hidden on every transition; onGameResult shows it again after a
		// change.
		if (mStateView!=null) {
			mStateView.setVisibility(View.INVISIBLE);
		}
		
		// visible==false , if last state
		//
		switch (mMainState) {
		case MsMain: // mm
			innMmShow(false);
			
			innChatViewShow(false);
			break;
		case MsChat: // cmds1
			innChatViewShow(false);
			
			// nick send
			mChatEdit.setVisibility(View.INVISIBLE);
			mNickBtn.setVisibility(View.INVISIBLE);
			mSendBtn.setVisibility(View.INVISIBLE);
			break;
		case MsGsmode: // game mode select
			mGmTrBtn.setVisibility(View.INVISIBLE);
			mGmKdBtn.setVisibility(View.INVISIBLE);
			mGmGsBtn.setVisibility(View.INVISIBLE);
			mGmSttBtn.setVisibility(View.INVISIBLE);
			
			innChatViewShow(false);
			break;
		default:
			break;
		}
		
		// invisible ads
		mAm.mAdm.setVisible(false);

		// default - proc
		super.stateChg(s);
		
		// visible==true , if next state
		//
		switch (s) {
		case MsMain: // mm
			innChatViewShow(true);	
			innMmShow(true);
			
			mAm.mAdm.setVisible(true);
			break;
		case MsChat: // cmds1
			mChatEdit.setVisibility(View.VISIBLE);
			mNickBtn.setVisibility(View.VISIBLE);
			mSendBtn.setVisibility(View.VISIBLE);

			innChatViewShow(true);
			mAm.mAdm.setVisible(true);
			
        	if (mAm.mCt.isLogon()) {
        		chatStatePrt();
        	} else {
        		prtConnectfail();
        	}
			break;
		case MsGsmode: // game mode select
			if (mStgRst.indexOf("StgEnding1")!=-1) {
			}
			
			// In mode select the Trn button stays hidden, while Kd, Gs and Stt are shown and Kd
			// and Gs are enabled.
			boolean be=true;
			mGmKdBtn.setEnabled(be);mGmGsBtn.setEnabled(be);
			mGmTrBtn.setVisibility(View.INVISIBLE);
			mGmKdBtn.setVisibility(View.VISIBLE);
			mGmGsBtn.setVisibility(View.VISIBLE);
			mGmSttBtn.setVisibility(View.VISIBLE);
			
			innChatViewShow(true);
			mAm.mAdm.setVisible(true);
			break;
		default:
			break;
		}
	}

	//
}
