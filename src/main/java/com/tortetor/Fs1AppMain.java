/*
 * Hosts the game as an Android activity. The constructor builds the group view, ad manager, menu,
 * network client and log reporter around one shared Fs1ApiGv, and onCreate starts the game thread,
 * the connections and a 100 ms UI frame timer. The game thread reports back through the mGameLsn
 * handler with typed Bundle messages, while the frame timer drains received network packets into
 * the menu. Each resume rebuilds the layout, which rebinds the surface view and every menu widget,
 * and sensor registration pairs onResume with onPause. gAm exposes the live instance statically to
 * the view and other classes.
 */
package com.tortetor;

import af1.Af1FileUt1;
import af1.SscAct1;
import af1.SvlogUt1;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.fs1.R;
import com.belnerel.Fs1Rsi;

import game.frame.Agf1Appmain1;

import group.Gv;

import gui.Rm1;

import java.util.List;

public class Fs1AppMain extends Agf1Appmain1 
{
	public Gv mGrpGv;	
	public Agf1Adm mAdm;
	public Fs1Sct mCt; 
	public SvlogUt1 mRpt;
	public Fs1ApiRm1 mRm;         
	public Rm1 mGuiRm;	
	public ImageView mIz = null;
	public String mMainText = "";
	public static final boolean mbScoreKct = false;
	/**
	 * Only MENU_START and MENU_RESUME are added to the options menu, but onOptionsItemSelected
	 * treats all seven ids as handled.
	 */
	private static final int MENU_EASY = Menu.FIRST + 0;
	private static final int MENU_MEDIUM = Menu.FIRST + 2;
	private static final int MENU_HARD = Menu.FIRST + 1;
	private static final int MENU_PAUSE = Menu.FIRST + 3;
	private static final int MENU_RESUME = Menu.FIRST + 4;
	private static final int MENU_START = Menu.FIRST + 5;
	private static final int MENU_STOP = Menu.FIRST + 6;
    Handler mGameLsn = null;
    Bundle mSavedInstanceState;
    /**
     * Sent in the version report line and passed to descbuild for both the game and the report
     * connections.
     */
    public final String mBuildDate = "00007a251700"; //00007a251700
    /**
     * mbDebug picks the game-server endpoint, switches ads off and skips the log-server
     * connection; mbSsbUseMode decides whether the game server is connected at all.
     */
    public boolean mbDebug = false;
    public boolean mbSsbUseMode = true;
	
	public BelneRelSfcView1 mSfcView = null;
	

	AbsoluteLayout mAstLayout = null;
	
	/**
	 * Set at the start of onCreate; the surface view and the handler reach the reporter and the
	 * main text through it.
	 */
	static public Fs1AppMain gAm = null;  
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		@SuppressWarnings("unused")
        MenuItem item0;
		item0 = menu.add(0, MENU_START, 0, R.string.menu_start);
		item0 = menu.add(0, MENU_RESUME, 0, R.string.menu_resume);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Known ids just return true with no further action; unknown ids return false so the
		// platform can handle them.
		switch (item.getItemId()) {
			case MENU_EASY:
			case MENU_MEDIUM:
			case MENU_HARD:
			case MENU_PAUSE:
			case MENU_RESUME:
			case MENU_START:
			case MENU_STOP:
				break;
			default:
				return false;
		}
		return true;
	}
    /**
     * This field initializer runs before the constructor body, so mGv is already set when it is
     * passed to the menu, the network client and initFirst.
     */
    public Fs1ApiGv mGv = new Fs1ApiGv(this);
    public Fs1ApiMenu mM;
    public Fs1Gamethread mGt = null;
    public Vibrator mVib = null;
    private SensorManager mSensorManager;
    CountDownTimer mFrameTimer = null;
    public Fs1AppMain()
    {
        mGrpGv = new Gv(this);
        mAdm = new Agf1Adm();
        mM = new Fs1ApiMenu(this, mGv);
        mCt = new Fs1Sct(mGv, "SsbDbsv3", 1);
        mRpt = new SvlogUt1();
        mRm = null; //android resource 
        mGuiRm = null;
        // initFirst receives the shared view only after every helper above exists.
        super.initFirst(mGv);
    }

    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	mRpt.rpt("ver:" + mBuildDate);
    	mRpt.rpt("onCreate");
    	Log.i("fs1","atv.onCreate" + savedInstanceState);
		// Published before super.onCreate, so any static access through gAm during the base setup
		// sees this instance.
		gAm = this;
        super.onCreate(savedInstanceState);
        super.onSysCreate();
        
        mAdm.create(this);
        
        mSavedInstanceState = savedInstanceState;
        ScruUt.descbuild(  this, "Fs1", mBuildDate,  mCt );
    	mM.ssbTbnUpdate(mM.mGameGmtLast);
        mAdm.setLanguage(Fs1Sct.mgLanguage);
    	mM.onSysCreate();
        
        // Initialize the vibrator for effects
        mVib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Game width and height are taken from the default display at creation time and travel
		// into the game thread through Fs1Rsi.
		Fs1Rsi ge = new Fs1Rsi();
    	Display display = getWindowManager().getDefaultDisplay(); 
    	int width = display.getWidth(); 
    	int height = display.getHeight(); 
    	ge.gameW = width;
		ge.gameH = height;
		mRm = new Fs1ApiRm1(this);
		mGuiRm = new Rm1(this);
		// Both resource managers must exist before the thread is constructed. onSysCreate is
		// called before start, so it runs before the thread's own work begins.
		mGt = new Fs1Gamethread(ge,mGrpGv,mRm,mGuiRm);
		mGt.onSysCreate(this);
        mGt.start();

        // The handler runs on the main thread that created it, so game-thread events can touch
        // views and the vibrator. Messages with a Type string are game events; messages without
        // one carry status text.
        mGameLsn = new Handler() 
		{
			private boolean firstTime = false;
			@Override
			public void handleMessage(Message m) 
			{
				try
				{
				Bundle b = m.getData();
				String st = b.getString("Type");
				mRpt.rpt("handleMessage :" + m + " t:" + st);

				if(st != null) //message back 
				{
					if( st == "Gevt-StgSel")
					{
						boolean ba = b.getBoolean("bActive");
						mAdm.setVisible(ba);
					}
					else if( st == "Gevt-StgRstSave") //stage success save
					{
	                    // The latest stage result is kept on the menu and also written to
	                    // StdRst.dat.
	                    mM.mStgRst = b.getString("StgRst");
	                	Af1FileUt1.stringtofile(mGv.mAm, "StdRst.dat", mM.mStgRst);
					}
					else if( st == "Gevt-StgRstLoad") //stage success load
					{
					}
					else if( st == "Gevt-Vib") //vibrate event
					{
						// Vibrates for the number of milliseconds carried in Time.
						long vt = b.getLong("Time"); 
						mVib.vibrate(vt);
					}
					else if( st == "Gevt-Result") //game result event
					{
						int gmt = b.getInt("Gmt");
						boolean rstwin = b.getBoolean("RstWin");
						long sc1 = b.getLong("Score1");
						long sc2 = b.getLong("Score2");
						long am1 = b.getLong("Ammo1");
						long am2 = b.getLong("Ammo2");
						long gid = b.getLong("Gid");
						int gsd = b.getInt("Gseed");
						float gpt = b.getFloat("Gptime");
						
						
						// When the two ammo counts disagree, a report goes out over the network
						// client first; the result reaches the menu either way.
						if( am1 != am2)
						{
							mCt.chatreportSend(0,"GameRst-AmmoChk", " gmt:" + gmt + " gid:" + gid + " gsd:" + gsd + " am1:" + am1 + " am2:" + am2 + " s:" + sc1);									
						}
						mM.onGameResult( gmt, rstwin, sc1, sc2, gid, gsd, gpt);	
						mRpt.rpt("gameres :" + gmt + " s1:" + sc1 + " s2:" + sc2 + " a1:" + am1 + " a2:" + am2
								+ " gid:" + gid + " gsd:" + gsd + " gpt:" + gpt);									
					}
					else if( st == "Gevt-GameEnd") //game end event
					{
						mM.onGameEnd();
					}
						
				}
				else
				{
					// The text is stored on gAm so surfaceCreated can show it again on a new
					// surface. It is displayed now only if the view has a status TextView.
					int viz = m.getData().getInt("viz");
					Fs1AppMain.gAm.mMainText = m.getData().getString("text");
					if(mSfcView.mStatusText != null )
						mSfcView.mStatusText.setText(Fs1AppMain.gAm.mMainText);
					firstTime = false;
				}
				}
				catch (Exception e2)
				{
					mRpt.rpt("handler exectption :" + e2);
				}
			}
		};

        //SSB connect
        if(mbSsbUseMode)
        {
        	if(mbDebug)
        		mCt.connect("10.10.10.1",11301);
        	else
        		mCt.connect("game-server.example",11311);
        }
		if(!mbDebug) // report server connection only outside debug mode
		{
            // descbuild on the report connection runs while holding that connection object's lock,
            // and before connect is called.
            synchronized(mRpt.mCt)
        	{
            	ScruUt.descbuild(  this, "Fs1", mBuildDate,  mRpt.mCt );
        	}
			mRpt.connect("log-server.example", 11399);
		}

		// frame loop timer, mostly for UI
	    mFrameTimer = new CountDownTimer(68719476735L, 100) //68719476735L milliseconds == 2^36 - 1
		{
			@Override
			public void onFinish()
			{
			}

			@Override
			public void onTick(long mst) //milli sec time
			{
				try
				{
				// A fixed step matching the 100 ms tick interval, not a measured elapsed time.
				float fEt = 0.1f;
				mAdm.framemove(fEt);
				mCt.framemove(fEt);
				mM.framemove(fEt);
				mRpt.framemove(fEt);
				if(mCt.isLogon())
				{
					// Drains every queued packet within one tick. The loop exits only when recv
					// returns null; outside the game state it then sets the game thread's sleep to
					// 100 before returning.
					while(true)
					{
						SscAct1.Pk rp = mCt.recv();
						if(rp == null)
						{
							if(mM.mMainState != Agf1Menubase.MsGame)
							{
								mGt.mThreadSleep = 100;
							}
							return;							
						}
						recvPcs(rp.getType(),rp);
					}
				}
				}
				catch (Exception e)
				{
					mRpt.rpt("timer exception1 :" + e);
				}
				
			}
		}.start(); //quick timer end
 		
        
    }
    /**
     * Passes each received packet and its type on to the menu.
     */
    public void recvPcs(int pac_id, SscAct1.Pk rp)
    {
    	mM.recvPcs(pac_id, rp);
    }
    
	@Override
	protected void onDestroy() 
	{
    	mRpt.rpt("onDestroy");
		// The frame timer and the game thread are stopped before the network connections are closed.
		mFrameTimer.cancel();
		mGt.onSysRelease();		
		this.mRpt.disconnect(0, "onDestroy");
		this.mCt.disconnect(0, "onDestroy");
		
		try {
			// Leaves 200 ms after both disconnect calls before the menu and ad manager are
			// released; an interrupt only prints the stack trace and teardown continues.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.mM.onSysRelease();
		mAdm.release();
		super.onSysRelease();
		
		super.onDestroy();
		// The process is killed only when the menu has set its exit flag; otherwise destruction
		// ends with the normal activity teardown.
		if(mM.mbExit) //exit process only
		{
			finish();
			android.os.Process.killProcess( android.os.Process.myPid() ); 		
		}
	}
	@Override
	protected void onStart() 
	{		
    	mRpt.rpt("onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{		
		mRpt.rpt("onStop");
		super.onStop();
	}
	

	
	@Override
	protected void onPause() 
	{
		mRpt.rpt("onPause");
    	Log.i("fs1","atv.pause");
		mM.onSysPause();
        // Pairs with the registration in onResume, so no orientation updates arrive while paused.
        if (mSensorManager != null)
        	mSensorManager.unregisterListener(mSfcView);
        super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		mRpt.rpt("onResume");
    	Log.i("fs1","atv.resume");
		super.onResume();
        // The layout is rebuilt before sensor registration, so the listener registered is the
        // newly inflated surface view.
        switchToLunarView();
        if (mSensorManager != null) 
        {
            // Only the first orientation sensor is used, at the fastest delivery rate; when none
            // exists, no pitch input reaches the view.
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
            if (sensors.size() > 0) 
            {
                Sensor s = sensors.get(0);
                mSensorManager.registerListener(mSfcView, s, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
		mM.onSysResume();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		Log.i("fs1","atv.saveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e)
	{
		boolean bRst = false;
		try
		{
			// Exceptions from dispatch are reported and the event is returned as unhandled instead
			// of propagating.
			bRst = super.dispatchTouchEvent(e);
		}
		catch (Exception ee)
		{	
			bRst = false;
			mRpt.rpt("dispatchTouchEvent exeception :" + ee);		
		}
		return bRst;
	}
	@Override
	public boolean dispatchTrackballEvent(MotionEvent evt)
	{
		boolean bRst = false;
		try
		{
			bRst = super.dispatchTrackballEvent(evt);
		}
		catch (Exception ee)
		{	
			bRst = false;
			mRpt.rpt("dispatchTrackballEvent exectption :" + ee);		
		}
		return bRst;
	}
	@Override
	public boolean dispatchKeyEvent (KeyEvent e)
	{
		// Back and menu keys are consumed on both press and release but act only on release; every
		// other key goes to the default dispatch. An exception makes the result false.
		boolean bRst = true;
		try
		{
			int kc = e.getKeyCode();
			switch (kc) 
			{ 
			case KeyEvent.KEYCODE_BACK: 
				if( e.getAction() == KeyEvent.ACTION_UP )
					mM.onBackKey();
		    	break;
		    case KeyEvent.KEYCODE_MENU:
		    	if( e.getAction() == KeyEvent.ACTION_UP )
		    		mM.onMenuKey();
		    	break;

		    default:
				bRst = super.dispatchKeyEvent(e);
			}		
		}
		catch (Exception ee)
		{	
			bRst = false;
			mRpt.rpt("dispatchKeyEvent exectption :" + ee);		
		}
		return bRst;
	}
	
	private void switchToLunarView() 
	{
		Log.i("fs1","atv.switchToLunarView");
		// mOsVer above 6 picks main, above 3 up to 6 picks main6, and 3 or below picks main3; for
		// example, a value of 5 selects main6.
		if(mM.mOsVer > 6)
		    setContentView(R.layout.main);
		else if(mM.mOsVer > 3)
	        setContentView(R.layout.main6);
		else
			setContentView(R.layout.main3);

        // setContentView replaces every view, so the surface view, widget fields and listeners
        // below are fetched and attached again on each call. init must run before the new
        // surface's callbacks use mGv.
        mSfcView = (BelneRelSfcView1)findViewById(R.id.gamesfcview);
        mSfcView.init(mGv,mGt);
        mIz = (ImageView)findViewById(R.id.inputzone);
        
        mM.mStartBtn = (Button)findViewById(R.id.start_btn);
        mM.mResumeBtn = (Button)findViewById(R.id.resume_btn);
        mM.mExitBtn = (Button)findViewById(R.id.exit_btn);
        mM.mGmTrBtn = (Button)findViewById(R.id.gmt_train_btn);
        mM.mGmKdBtn = (Button)findViewById(R.id.gmt_kill_btn);
        mM.mGmGsBtn = (Button)findViewById(R.id.gmt_gater_btn);
        mM.mGmSttBtn = (Button)findViewById(R.id.gmt_strategy_btn);
        mM.mChatBg = (ImageView)findViewById(R.id.chatbg);
        mM.mChatEdit = (EditText )findViewById(R.id.chatipt);
        mM.mChatView = (TextView)findViewById(R.id.chatview);
        mM.mNickBtn = (Button)findViewById(R.id.nick_btn);
        mM.mSendBtn = (Button)findViewById(R.id.send_btn);
        mM.mKgrbBg = (ImageView)findViewById(R.id.kgrb);

        mM.mStartBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onMmGstart();
					}
				});
        mM.mResumeBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onMmResume();
					}
				});
        mM.mExitBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onMmExit();
					}
				});

        mM.mNickBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onCmNickchg();
					}
				});
        mM.mSendBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onCmSendbtn();
					}
				});
        mM.mGmTrBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onMgmStg();
					}
				});
        mM.mGmKdBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onMgmKd();
					}
				});
        mM.mGmGsBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onMgmGs();
					}
				});
        mM.mGmSttBtn.setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						mM.onMgmStt();
					}
				});
        
        TextWatcher tw = new TextWatcher() 
        {
			@Override
			public void afterTextChanged(Editable s) 
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Mirrors the edit text into mChatMsg on every change.
				mM.mChatMsg = s.toString();
			}      	
        };
        
        mM.mChatEdit.addTextChangedListener(tw);
        mM.mChatEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) 
            {
                switch(keyCode)
                {
                // Enter sends the edit text to the lobby on release; returning false still lets
                // the edit text process the key itself.
                case KeyEvent.KEYCODE_ENTER:
                	if(event.getAction() == KeyEvent.ACTION_UP)
        			{
                    	String es = mM.mChatEdit.getText().toString();
                		
                		mM.chatSendLobby(es); 
        			}
                	break;
                default:
                	break;
                }
                return false;
            }
        });
        
	    // In debug mode ads are switched off. The ad view is set up only when mOsVer is above 6,
	    // matching the layout chosen above.
	    if(mbDebug)
	    	mAdm.mbAdoff = true;
		if(mM.mOsVer > 6)
		{
		    new Agf1AdCauly(mAdm, mAdm).caulyInit(R.id.xmladview, true);
		}
           
        // The menu's status TextView is reattached to the new surface view after each layout
        // rebuild.
        mSfcView.mStatusText = mM.mStateView;
        if (mSavedInstanceState == null)
            Log.w(getClass().getName(), "SIS is null");
        else
            Log.w(getClass().getName(), "SIS is nonnull");
    }
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.i("fs1","atv.ActiveResult");
		// The layout is rebuilt only when the returning Intent carries the boolean extra checked
		// here set to true.
		if(data != null) 
		{
			if (data.getBooleanExtra("admob_activity", false))  {
				switchToLunarView();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
