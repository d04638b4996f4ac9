/*
 * Application base that drives two update paths. A CountDownTimer calls framemove at a fixed
 * interval, and an Af1Sam1Thread1 calls the onViewThreadmove and onViewThreaddraw hooks. System
 * callbacks from the surface view go to the parent class and then to the thread. Focus, touch and
 * sensor events reach onView hooks that do nothing by default. samaininit1 must run before any
 * onSys callback, since those dereference mGt and mTimer1.
 */
package af1;

import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class Af1Samain1 extends Af1Appmain1 {



	Af1Sam1Thread1 mGt = null;
	public Af1SfcView1 mSfcview = null;
	CountDownTimer mTimer1 = null;
	int mGamesfcviewRid = 0;
	boolean mbFocus = false;


	public void framemove(float fEt) {
	}
	public void onViewCreate(SurfaceHolder holder,int PixelFormat, int w, int h) { 
	}
	public void onViewRelease() { 
	}
	public void onViewThreadmove(float fEt){}
	public void onViewThreaddraw(float fEt,Canvas c){}
	public void onViewFocusChange(boolean b){}
	public boolean onViewTouchevent(MotionEvent me) { 
		return false;
	}
	public void onViewAccuracyChanged(Sensor sensor,int accuracy) {}
	public void onViewSensorChanged(SensorEvent se) {}
	/**
	 * Writes the thread's sleep field directly, with no synchronization.
	 */
	public void setViewThreadSleep(long sleepms) {
		mGt.mThreadSleep = sleepms;  
	}
	public boolean isViewFocus() { return mbFocus; }
	/**
	 * Sets the thread's wait flag; pair each call with viewThreadSyncend. A second begin before an
	 * end only logs a message and leaves the flag set.
	 */
	public void viewThreadSyncbegin() {
		if (mGt.mbLoopWait)	Log.d("af1","err multi loop wait");
		mGt.mbLoopWait = true;
	}
	public Object viewThreadSyncobj() {
		return mGt.syncobjGet();	
	}
	public void viewThreadSyncend() {
		mGt.mbLoopWait = false;
	}

	/**
	 * af1aminit must run first so that mGv exists when the thread and view receive it. init1 gives
	 * the view the mGv that all its callbacks dereference, and the timer and thread start only
	 * after that wiring.
	 */
	public void samaininit1(Af1Gv1 gv,long timerMs,int ridGamesfcview) {
		super.af1aminit(gv);
		mGamesfcviewRid = ridGamesfcview; 
		mTimer1 = innTimer1(timerMs);
		mGt = new Af1Sam1Thread1(mGv);
		mSfcview = (Af1SfcView1)findViewById(mGamesfcviewRid);
		mSfcview.init1(mGv);
		mTimer1.start();
		mGt.start();
	}
	public CountDownTimer innTimer1(long fps60SleepTime)
	{
		final long cdtms = fps60SleepTime;
		// very long total duration so the timer effectively never finishes
		return new CountDownTimer(0x0000000FFFFFFFFFL, cdtms) {
		   public void onTick(long millisUntilFinished) {
			   try {
				   // The step is fixed at the interval, not the real elapsed time, e.g. 16 ms
				   // gives 0.016 s.
				   float fEt = cdtms / 1000.0f;	
				   framemove(fEt);
			   } catch (Exception e) { 
				   	// The exception is reported instead of thrown, so the timer keeps ticking.
				   	errrpt("timer exception1 :" + e);
			   }
		   }
		   public void onFinish() {
		   }
		};
	}
	@Override
	public void onSysCreate() {
		super.onSysCreate();
		mGt.onSysCreate(this);
	}
	@Override
	public void onSysRelease() {
		super.onSysRelease();
		// Cancelled so that framemove stops once the app is released.
		mTimer1.cancel();
		mGt.onSysRelease();
	}
	@Override
	public void onSysViewCreate(SurfaceHolder holder) {
		super.onSysViewCreate(holder);
		mGt.onSysViewCreate(holder);
	}
	@Override
	public void onSysViewChanged(SurfaceHolder holder,int PixelFormat, int w, int h) {
		super.onSysViewChanged(holder,PixelFormat, w, h);
		mGt.onSysViewChanged(holder,PixelFormat, w, h);
	}
	@Override
	public void onSysViewRelease(SurfaceHolder holder) {
		super.onSysViewRelease(holder);
		mGt.onSysViewRelease();
	}
	@Override
	public void onSysViewFocusChange(boolean b) {
		// Stored before the hooks run, so isViewFocus already reports the new state inside them.
		mbFocus = b;
		super.onSysViewFocusChange(b);
		onViewFocusChange(b);
	}
	@Override
	public boolean onSysViewTouchevent(MotionEvent me) {
		return onViewTouchevent(me);
	}
	@Override
	public void onSysViewAccuracyChanged(Sensor sensor,int accuracy) {
		onViewAccuracyChanged(sensor,accuracy);
	}
	@Override
	public void onSysViewSensorChanged(SensorEvent se) { 
		onViewSensorChanged(se);
	}
}
