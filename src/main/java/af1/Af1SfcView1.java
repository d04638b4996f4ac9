/*
 * SurfaceView that registers itself as its own holder callback. It forwards surface lifecycle,
 * window focus, touch and sensor events to mGv.mAm. init1 must be called before any callback
 * arrives, because each callback dereferences mGv. The format and size from the latest
 * surfaceChanged are kept in public fields.
 */
package af1;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Af1SfcView1 extends SurfaceView implements SurfaceHolder.Callback,SensorEventListener {


	Af1Gv1 mGv = null;
	Context mContext = null;
	public SurfaceHolder mHolder = null;
	/**
	 * Each stays -1 until the first surfaceChanged.
	 */
	public int mPxFormat = -1,mPxWidth = -1,mPxHeight = -1;
	
	
	public Af1SfcView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		SurfaceHolder holder = getHolder();
		// Without this registration the surface lifecycle methods below would never be called.
		holder.addCallback(this);
		// Focusable so the view can receive focus and input.
		setFocusable(true);
	}
	public void init1(Af1Gv1 gv) { 
		mGv = gv;
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Log.i("af1","view.winFocusChg b:" +hasWindowFocus);
		mGv.mAm.onSysViewFocusChange(hasWindowFocus);
	}
	/**
	 * If the handler consumes the event, true is returned. An exception is reported, and the event
	 * then falls through to the default SurfaceView handling.
	 */
	@Override public boolean onTouchEvent(MotionEvent me) {
		try {
			if (mGv.mAm.onSysViewTouchevent(me)) 
				return true;
		} catch (Exception e) { 
			mGv.mAm.errrpt("touch exception :" + e);
		}
		return super.onTouchEvent(me); 
	}
	public void onAccuracyChanged(Sensor sensor,int accuracy) {
		try {
			mGv.mAm.onSysViewAccuracyChanged(sensor,accuracy);
		} catch (Exception e) { 
			mGv.mAm.errrpt("onAccuracyChanged exception :" + e);
		}
	}
	public void onSensorChanged(SensorEvent event) {
		try {
			mGv.mAm.onSysViewSensorChanged(event);
		} catch (Exception e) { 
			mGv.mAm.errrpt("onSensorChanged exception :" + e);
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		mHolder = holder;
		mPxFormat = format; mPxWidth = width; mPxHeight = height; 
		mGv.mAm.onSysViewChanged(holder,format,width,height);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		mGv.mAm.onSysViewCreate(holder);
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = holder;
		mGv.mAm.onSysViewRelease(holder);
	}
}
