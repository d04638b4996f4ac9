/*
 * Bridges the platform's surface, touch and orientation-sensor callbacks to the game objects
 * reached through the shared Fs1ApiGv. Touches become Fs1Ipt.Ti records written into the running
 * game's input buffer, and pitch readings set the input acceleration. Surface lifecycle events go
 * to the app main, the game thread and the menu. init must supply mGv before any surface, touch or
 * sensor callback runs, because each of them dereferences it.
 */
package com.tortetor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.belnerel.BelneRel;
import com.belnerel.Fs1Ipt;
import com.belnerel.Fs1Rsi;

public class BelneRelSfcView1 extends SurfaceView implements SurfaceHolder.Callback, SensorEventListener 
{
	
	SurfaceHolder mHolder;
    Context mContext;
    Fs1ApiGv mGv;
	Fs1Gamethread mGt;
	TextView mStatusText = null;
	Vibrator mVib = null;
	
	public BelneRelSfcView1(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	    // register our interest in hearing about changes to our surface
		mContext = context;
		// Registering this view as the holder callback is what routes surfaceCreated,
		// surfaceChanged and surfaceDestroyed below.
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		// Initialize the vibrator for effects
        mVib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		Fs1Rsi ge = new Fs1Rsi();
    	// The context is cast to Activity here and in surfaceCreated, so this view can only be
    	// inflated inside an Activity.
    	Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); 
    	int width = display.getWidth(); 
    	int height = display.getHeight(); 
    	ge.gameW = width;
		ge.gameH = height;

	    setFocusable(true); // make sure we get key events
	}
    /**
     * Stores the shared game objects; switchToLunarView calls this right after inflating the view,
     * before the callbacks below read mGv.
     */
    public void init(Fs1ApiGv gv, Fs1Gamethread gt)
    {
    	mGv = gv;
    	mGt = gt;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// The event is reported as consumed in both branches; only an exception hands the decision
		// to the platform's default handling.
		boolean bRst = false;
		try
		{
        	int at = event.getAction();
        	if(mGv.isGameIptAcceptable())
        	{
        		Fs1Gamethread gt = mGv.mAm.mGt;
        		BelneRel g = gt.mGame; 
           		Fs1Ipt ipt = g.mIpt;
          		// A fresh record is built for each event. Start and end are set only for
          		// ACTION_DOWN and ACTION_UP, so an ACTION_MOVE yields a touch with both flags
          		// false.
          		Fs1Ipt.Ti ti = new Fs1Ipt.Ti();
        		ti.mbTouch = true;
        		ti.mbStart |= at == MotionEvent.ACTION_DOWN;
        		ti.mbEnd |= at == MotionEvent.ACTION_UP;
				ti.mX = event.getX();
				// Flips the vertical axis so y grows upward from the bottom: with a view height of
				// 800, a touch at screen y 100 becomes 700.
				ti.mY = gt.getViewHeight() - event.getY();
        		ipt.tbWrite(ti);
        	}
        	else
        	{
        		// Outside accepted game input, lifting a finger switches the menu to its chat
        		// state; other actions are ignored but still reported as handled.
        		if(at == MotionEvent.ACTION_UP) 
        			mGv.mAm.mM.stateChg(Agf1Menubase.MsChat);
        	}
	    	bRst = true;
		}
		catch (Exception e) 
		{
			Log.e("fs1","err te: " + e);
			Fs1AppMain.gAm.mRpt.rpt("touch exception :" + e);
			bRst = super.onTouchEvent(event);
		} 
	    return bRst;
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		Log.i("fs1","view.winFocusChg b:" + hasWindowFocus);
		mGv.mAm.mM.onSysFocusChange(hasWindowFocus);
	}
	@Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) 
    {
        // Do nothing.
    }
	@Override
    public void onSensorChanged(SensorEvent event) 
    {
    	try
    	{
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) 
			{
				if(mGv.isGameIptAcceptable())
				{
					BelneRel g = mGv.mAm.mGt.mGame; 
					// Pitch is skipped while the game thread holds no game object.
					if(g != null)
					{
						// map pitch from [-70, -10] degrees onto an acceleration of 1..2
						float f2 = Math.min(Math.max(event.values[1],-70.0f),-10.0f);
						// Worked example: a pitch of -40 survives the clamp, becomes 30 here, and
						// 30/60 gives an acceleration of 1.5. Any pitch at or below -70 gives 1.0,
						// and any at or above -10 gives 2.0.
						f2 += 70.0f;
						g.mIpt.mAccel = 1.0f + f2 / ( 70.0f - 10.0f);
					}
				}
			}
    	}
		catch (Exception e) 
		{
			Fs1AppMain.gAm.mRpt.rpt("onSensorChanged exception :" + e);
		}
    }
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		Log.i("fs1","view.surfaceChanged : " + width + ":" + height);
		// Forwarded in a fixed order: app main first, then the game thread with the holder and new
		// size, then the menu.
		mGv.mAm.onSysViewCreate();
    	mGv.mAm.mGt.onSysViewChanged(holder, format, width, height);
    	mGv.mAm.mM.onSysViewchange();
	 }
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
    	// Reads the display size for logging and refreshes the status text from the app's current
    	// main text. It then hands the new holder to the game thread before notifying the menu.
    	Activity atv = (Activity)mContext;
	   	Display display = atv.getWindowManager().getDefaultDisplay(); 
	   	
	   	int width = display.getWidth(); 
	   	int height = display.getHeight(); 

	   	if(width == height)
	   	{
	   		width = height;
	   	}
	   	atv.getResources().getDisplayMetrics();
	   	DisplayMetrics metrics = new DisplayMetrics();
	   	
	   	atv.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	   	
		Log.i("fs1","view.surfaceCreated : " + width + ":" + height);
		if(mStatusText != null)
			mStatusText.setText(Fs1AppMain.gAm.mMainText);
		
		mGv.mAm.mGt.onSysViewCreate(holder);
		mGv.mAm.mM.onSysViewcreate();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		Log.i("fs1","view.surfaceDestroy");
		{
			// Teardown runs in the reverse of surfaceChanged's order: menu first, then the game
			// thread, then the app main.
			mGv.mAm.mM.onSysViewrelease();
	    	mGv.mAm.mGt.onSysViewRelease();
	    	mGv.mAm.onSysViewRelease();
		}
	}



}
