/*
 * Passes the surface and frame callbacks of the Gamethread1 base on to the Af1Samain1 held in
 * mGv.mAm, casting it on every call. When the surface changes, the app hook runs before resources
 * are marked ready; on release, the app side is torn down before the base.
 */
package af1;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import common.Gamethread1;

public class Af1Sam1Thread1 extends Gamethread1 {

	
	public Af1Gv1 mGv = null;


	public Af1Sam1Thread1(Af1Gv1 gv) {
		super();
		mGv = gv;
	}
	public Af1Samain1 getSam() {
		return (Af1Samain1)mGv.mAm;
	}
	@Override
	public boolean onThreadViewChanged(Context ctt, SurfaceHolder hd,int PixelFormat,int w, int h) {
		super.onThreadViewChanged(ctt,hd,PixelFormat,w, h);
		getSam().onViewCreate(hd,PixelFormat,w, h);
		// Marked only after onViewCreate has run, so the app's view resources exist first.
		super.setViewResourceReady(true); 
		return true;
	}
	@Override
	public void onThreadViewRelease() {
		getSam().onViewRelease();
		super.onThreadViewRelease();
	}
	@Override
	public void onThreadFramemove(float fEt) {
		getSam().onViewThreadmove(fEt);
	}
	@Override
	public void onThreadFramedraw(float fEt,Canvas c) {
		getSam().onViewThreaddraw(fEt,c);
	}
}
