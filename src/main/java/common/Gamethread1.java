/*
 * A render-loop thread: run repeatedly measures elapsed seconds and calls onThreadFramemove. When
 * a surface holder is set and view resources are marked ready, it also locks a canvas and calls
 * onThreadFramedraw. The onSys* methods are called from other threads for lifecycle and surface
 * events. Each one raises mbLoopWait so the loop idles, then changes state under the syncobjGet
 * lock, which the loop also holds for every frame. Drawing starts only after
 * setViewResourceReady(true) follows a view create or change; onSysViewRelease clears that flag,
 * and onSysRelease stops the loop and waits for the thread to end.
 */
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.LinkedList;

public class Gamethread1 extends Thread {
	protected long mEtNano=0;
	/**
	 * Clearing mbLoopContinue ends run at the top of the next pass; while mbLoopWait is set, each
	 * pass sleeps 10 ms instead of running a frame.
	 */
	public boolean mbLoopContinue=true, mbLoopWait=false;
	Context mContext=null;
	SurfaceHolder mSurfaceHolder=null;
	public LinkedList<Bundle> mTms=new LinkedList<Bundle>();

	boolean mbViewResourcesReady=false;
	/**
	 * Extra sleep in milliseconds before each frame; 0 or less turns it off.
	 */
	public long mThreadSleep=0;
	int mViewHeight, mViewWidth;
	
	public Gamethread1() {
		// Seeds the frame clock, so the first frame's elapsed time is counted from construction.
		mEtNano=System.nanoTime();
		mViewHeight=mViewWidth=0;


	}



	
	public Context getContext() {
		return mContext;
	}
	
	public int getViewWidth() {
		return mViewWidth;
	}
	
	public int getViewHeight() {
		return mViewHeight;
	}
	
	public void setViewResourceReady(boolean b) {
		// Raising mbLoopWait before taking the lock makes the loop back off instead of competing
		// for the lock frame after frame.
		mbLoopWait=true;
		synchronized (syncobjGet()) {
			mbViewResourcesReady=b;
		}
		mbLoopWait=false;
	}
	
	public boolean onSysCreate(Context ctt) {
		Log.i("gthread", "Gamethread1.onSysCreate");
		mContext = ctt;
		return true;
	}

	public void onSysRelease() {
		Log.i("gthread", "Gamethread1.onSysRelease");
		mbLoopContinue=false;
		// Polls every 1 ms until run returns; the loop checks the flag only at the top of a pass,
		// so the current frame finishes first.
		while(isAlive()) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mContext = null;
	}

	public boolean onSysViewCreate(SurfaceHolder hd) {
		Log.i("gthread", "Gamethread1.onSysViewCreate");
		mbLoopWait=true;
		synchronized (syncobjGet()) {
			mSurfaceHolder=hd;
			// The hook runs with the loop lock held, so it never overlaps a frame.
			onThreadViewCreate(mContext,hd);
		}
		mbLoopWait=false;
		return true;
	}

	public boolean onSysViewChanged(SurfaceHolder hd, int PixelFormat, int width, int height) {
		Log.i("gthread", "Gamethread1.onSysViewChanged");
		mbLoopWait=true;
		synchronized (syncobjGet()) {
			// These values serve getViewWidth and getViewHeight; onSysViewRelease resets them to
			// 0.
			mViewWidth=width; mViewHeight=height;
			mSurfaceHolder=hd;
			onThreadViewChanged(mContext,hd,PixelFormat,width,height);
		}
		mbLoopWait=false;
		return true;
	}

	public void onSysViewRelease() {
		Log.i("gthread", "Gamethread1.onSysViewRelease");
		mbLoopWait=true;
		synchronized (syncobjGet()) {
			// The subclass hook runs first, while the holder and the ready flag are still set.
			onThreadViewRelease();
			mbViewResourcesReady=false;
			mViewHeight=mViewWidth=0;
			mSurfaceHolder=null;
		}
		mbLoopWait=false;
	}


	public boolean onThreadViewCreate(Context ctt, SurfaceHolder hd) {
		Log.i("gthread", "Gamethread1.onThreadViewCreate");
		return true;
	}

	public boolean onThreadViewChanged(Context ctt, SurfaceHolder hd, int PixelFormat, int width, int height) {
		Log.i("gthread", "Gamethread1.onThreadViewCreate");
		return true;
	}
	
	public void onThreadViewRelease() {
		Log.i("gthread", "Gamethread1.onThreadViewRelease");
	}

	public void onThreadFramemove(float fEt) {
	}

	public void onThreadFramedraw(float fEt, Canvas c) {
	}

	public void onThreadMsg(android.os.Bundle bd) {
	}
	
	/**
	 * Subclasses can return another object to share the frame lock with other code.
	 */
	public Object syncobjGet() {
		return this;
	}
	
	@Override
	public void run() {
		 while( mbLoopContinue ) {
			 try {
				 // Idle while the view state is being changed from another thread.
				 if( mbLoopWait ) {
					 try {
						 // The frame clock is not advanced while idling, so the next fEt includes
						 // the idle time: after 50 ms of waiting it is about 0.05.
						 Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Thread.yield();
					 continue;
				 }
				 
				 if( mThreadSleep>0 ) {
					 try {
						 Thread.sleep(mThreadSleep);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				 }
				synchronized(syncobjGet()) {
				
				// Elapsed time since the previous frame, in seconds.
				long told=mEtNano;
				mEtNano=System.nanoTime();
				long trm=mEtNano-told;
				// Example: 16,666,667 ns between frames gives fEt of about 0.0167 s; any
				// mThreadSleep delay is included too.
				float fEt=trm * (0.000000001f);

				// Frame logic runs on every pass, even when there is no surface to draw on.
				onThreadFramemove(fEt);
				 
                 if( mSurfaceHolder != null && mbViewResourcesReady ) {
                     try {
                         synchronized (mSurfaceHolder) {
                                 Canvas c = null;
                                 try {
                                     // lockCanvas(null) requests the whole surface; if it returns
                                     // null, nothing is drawn or posted.
                                     c = mSurfaceHolder.lockCanvas( null );
                                     if (c != null) {
                                         onThreadFramedraw(fEt, c);
                                     }
                                 } catch( Exception e ) {
                                	 svlogrpt("run Exception1:"+e);
                                	 Log.e("gthread", "run() e:"+e);
                                 } finally {
                                     if (c != null) {
                                         // Posting in finally releases the canvas even when the
                                         // draw hook throws.
                                         mSurfaceHolder.unlockCanvasAndPost(c);
                                     }
                                 }
                         }
                     } catch( Exception e ) {}
                 }
				}
			 } catch( Exception e ) {
                	// Other exceptions in a pass go to svlogrpt and the loop continues; svlogrpt
                	// does nothing unless a subclass overrides it.
                	svlogrpt("run Exception2:"+e);
			 }

		 }

	}
	
	public void svlogrpt(String s) {
	}
}
