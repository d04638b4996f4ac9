package com.ixlaria.fs1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortetor.BelneRelSfcView1;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device's part for Ct1Appmain under Robolectric: it starts the activity, gives the game
 * surface a canvas on a bitmap (Robolectric's surface has none), runs the main looper in step
 * with real time, acts as the user (taps, touches, keys, typing) and takes screenshots.
 */
public class Fs1Host {
	public ActivityController<Ct1Appmain> mCtl;
	public Ct1Appmain mAm;
	public final BitmapHolder mHolder = new BitmapHolder();

	/** Starts the app as the device does; deviceId is the phone's id that the app reports. */
	public Ct1Appmain start(String deviceId) {
		Context ctx = RuntimeEnvironment.getApplication();
		// Set before the activity is built, so the app sees this id from its first start.
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		// setup runs create, start and resume, and the first layout pass.
		mCtl = Robolectric.buildActivity(Ct1Appmain.class).setup();
		mAm = mCtl.get();
		giveSurface();
		return mAm;
	}

	/** The display's part: the surface exists with the view's size. */
	public void giveSurface() {
		BelneRelSfcView1 sv = mAm.mSfcView;
		// Layout must already have given the view a size, because createBitmap throws on a zero
		// width or height.
		int w = sv.getWidth(), h = sv.getHeight();
		mHolder.setSize(w, h);
		// Created, then changed, in the order a real surface reports them.
		sv.surfaceCreated(mHolder);
		sv.surfaceChanged(mHolder, PixelFormat.RGBA_8888, w, h);
	}

	/** Lets ms of real time pass, the main looper's clock keeping step. */
	public void run(long ms) {
		// Time passes in 100 ms steps, rounded up: run(150) takes two steps, or 200 ms.
		for (long t = 0; t < ms; t += 100) {
			try {
				// The real sleep gives the app's own threads wall time. The looper's clock is then
				// moved by the same 100 ms and its due tasks run.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs until cond holds or ms pass; tells whether it held. */
	public boolean runUntil(long ms, java.util.function.BooleanSupplier cond) {
		for (long t = 0; t < ms; t += 100) {
			// Checked before each step, so a condition that already holds costs no time. After the
			// time is up it is checked once more.
			if (cond.getAsBoolean()) return true;
			run(100);
		}
		return cond.getAsBoolean();
	}

	public View view(String idName) {
		// An unknown name gives id 0, so the view comes back null.
		int id = mAm.getResources().getIdentifier(idName, "id", mAm.getPackageName());
		return mAm.findViewById(id);
	}

	/** A finger tap at the middle of the view named by its id. */
	public void tap(String idName) {
		View v = view(idName);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
	}

	/** A finger tap at a point of the window. */
	public void touch(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up share the down time. The up comes 100 ms later, after that much time has
		// run, like a short press.
		mAm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		run(100);
		mAm.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the release posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void key(int keyCode) {
		// Down then up, as a real key press, so handlers on either action see it.
		mAm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		mAm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types a line and Enter into the open dialog's text box, or else into the chat box. */
	public void type(String line) {
		// The latest dialog may already be closed, hence the isShowing check.
		Dialog d = ShadowDialog.getLatestDialog();
		EditText et = (d != null && d.isShowing()) ? findEdit(d.getWindow().getDecorView())
				: (EditText) view("chatipt");
		et.requestFocus();
		// Enter goes to the text box itself, so listeners on that box act on the line.
		et.setText(line);
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static EditText findEdit(View v) {
		// Depth-first search: the first EditText in child order wins. It returns null when the
		// tree holds none.
		if (v instanceof EditText) return (EditText) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				EditText e = findEdit(g.getChildAt(i));
				if (e != null) return e;
			}
		}
		return null;
	}

	public String chatText() {
		return ((TextView) view("chatview")).getText().toString();
	}

	/** What the window shows: the game surface where the SurfaceView sits, the views over it. */
	public Bitmap screenshot() {
		View root = mAm.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(shot);
		// The decor draw leaves the SurfaceView's area without the game image. The bitmap is put
		// there next, and the views over it are drawn again.
		root.draw(c);
		int[] at = new int[2];
		mAm.mSfcView.getLocationInWindow(at);
		// Same lock as setSize, so mBitmap is not replaced during the copy.
		synchronized (mHolder) {
			c.drawBitmap(mHolder.mBitmap, at[0], at[1], null);
		}
		ViewGroup content = (ViewGroup) mAm.mSfcView.getParent();
		content.getLocationInWindow(at);
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			if (v == mAm.mSfcView || v.getVisibility() != View.VISIBLE) continue;
			c.save();
			// Canvas coordinates are window coordinates: the parent's place plus the child's
			// offset within it.
			c.translate(at[0] + v.getLeft(), at[1] + v.getTop());
			v.draw(c);
			c.restore();
		}
		return shot;
	}

	public void saveScreenshot(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality 100 is not used.
			screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Ends the activity as the system does, which stops the game thread and the connections. */
	public void stop() {
		// Pause, stop, destroy, in the system's order. It is skipped when never started or already
		// destroyed, so tests may call it twice.
		if (mCtl != null && !mAm.isDestroyed()) mCtl.pause().stop().destroy();
	}

	/** A surface holder whose canvas draws on a bitmap of the surface's size. */
	public static class BitmapHolder implements SurfaceHolder {
		Bitmap mBitmap;
		Canvas mCanvas;

		synchronized void setSize(int w, int h) {
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
		}

		/**
		 * Every lock returns the same bitmap canvas. Posting does nothing because the drawing has
		 * already landed in the bitmap.
		 */
		@Override public Canvas lockCanvas() { return mCanvas; }
		@Override public Canvas lockCanvas(Rect dirty) { return mCanvas; }
		@Override public void unlockCanvasAndPost(Canvas canvas) { }
		/**
		 * Needs setSize first, since mBitmap is null before it.
		 */
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()); }
		@Override public Surface getSurface() { return null; }
		/**
		 * Callbacks are not kept. The host calls surfaceCreated and surfaceChanged itself.
		 */
		@Override public void addCallback(Callback callback) { }
		@Override public void removeCallback(Callback callback) { }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
	}
}
