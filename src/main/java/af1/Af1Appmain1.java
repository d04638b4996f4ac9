/*
 * Activity base whose lifecycle, surface, focus, touch and sensor hooks are all empty, for a
 * subclass to fill in. af1aminit stores the shared Af1Gv1, and mScene holds a scene object.
 */
package af1;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/* ------------------------------------------------------------------------------------------------------------------------ */
public class Af1Appmain1 extends Activity {
	/**
	 * Scene states numbered 0, 1 and 2; Amst_End_ equals the last one, AmstCleanup.
	 */
	public final int AmstNone = 0;
	public final int AmstStartup = AmstNone + 1;
	public final int AmstCleanup = AmstStartup + 1;
	public final int Amst_End_ = AmstCleanup;

	public Af1Gv1 mGv = null;
	public Af1Scenebase1 mScene = null;


	/* ------------------------------------------------------------------------------------------------------------------------ */
	public void af1aminit(Af1Gv1 gv) {
		// Af1Gv1 also keeps a reference back to its Af1Appmain1, so the two point at each other.
		mGv = gv;
	}

	public void errrpt(String msg1) {
	}



	/* ------------------------------------------------------------------------------------------------------------------------ */
	public void onSysCreate() {

	}

	public void onSysRelease() {

	}

	/**
	 * Receives one of the Amst values; the base class does nothing with it.
	 */
	public void scenechg( int amst ) {

	}



	/* ------------------------------------------------------------------------------------------------------------------------ */
	public void onSysViewCreate(SurfaceHolder holder) {

	}

	public void onSysViewChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void onSysViewRelease(SurfaceHolder holder) {

	}

	public void onSysViewFocusChange(boolean bFocus) {

	}

	public boolean onSysViewTouchevent(MotionEvent event) {
		// Returning false reports the touch as not handled.
		return false;
	}

	public void onSysViewAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSysViewSensorChanged(SensorEvent event) {

	}

}
