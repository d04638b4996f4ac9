/*
 * Defines the common game object that the other object types extend, and a Dmg record that carries
 * one hit from the object that deals it to the object that receives it. A Dmg is built by
 * dmgGiveBuild1 on the receiver and passed to dmgRecv, where innDmgUserGetPy recovers the player
 * that dealt it, if any. framedraw picks an image number from the object type and draws it at the
 * object's position. innGetDspDrawY and innGetDspY turn field coordinates into display offsets,
 * with the static mMode choosing the easing curve shared by all objects.
 */
package com.belnerel;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class Fs1Obj extends Agf1Obj{
	public static final float mScaleZone = 1.5f;
	public static int mMode = 0;
	public Ggv mGv;
	public Fs1Obj(Ggv gv) {mGv = gv; mHp = 100;}
	public int mHp;
	
	public boolean mbMemMgrFromOm = false;
	public static Fs1Obj stCnv(Agf1Obj o) {return (Fs1Obj)o;}
	
	/**
	 * setType must come before resetdata so that subclasses resetting their data see the new type,
	 * and mCdt is set to 3 only after the reset.
	 */
	public void init(int rot) {
		setType(rot);
		setRwh(mGv.mRoRw, mGv.mRoRh);
		resetdata();
		mCdt = 3;
	}
	public void resetdata() {}
	public BelneRel getGame() {return mGv.mGame;}
	public boolean isPyTarSelable() {return false; }
	@Override
	public boolean dmgRecvable() {return true;}
	/**
	 * The giver and receiver of one hit: the objects, their mRoi indices (-1 when unknown), the
	 * receiver's type, a turn value and the damage amount.
	 */
	public static class Dmg {
		public Agf1Obj mGuobj;
		public Agf1Obj mGdobj;
		public int mGuroi;
		public int mGdroi;
		public float mGturn;
		public float mGdmg;
		public int mGdtype;
		/**
		 * The parameter order puts gdtype before the two floats, which differs from the field
		 * order.
		 */
		public void set1(Agf1Obj guo,Agf1Obj gdo,int gui,int gdi,int gdtype,float gt,float gd) {mGuobj=guo;mGdobj=gdo;mGuroi=gui;mGdroi=gdi;mGdtype=gdtype;mGturn=gt;mGdmg=gd;}
		public Dmg() {this.set1(null,null,-1,-1,0,0,0f);}}
	/**
	 * Builds a hit aimed at this object: the caller is the giver, and this object's mRoi and
	 * rotGet() fill the receiver index and type.
	 */
	public Dmg dmgGiveBuild1(Agf1Obj guobj,int guroi,float gturn,float gdmg) {Dmg d = new Dmg(); d.set1(guobj,this, guroi,mRoi, rotGet() ,gturn,gdmg); return d;}
	/**
	 * Returns the giver cast to ObjPy only when its rotGet() is 1; a null giver or any other value
	 * gives null.
	 */
	public ObjPy innDmgUserGetPy(Dmg d) { final ObjPy py;
		if (d.mGuobj == null) py = null;
		else switch (d.mGuobj.rotGet()) {
		case 1:py = (ObjPy)d.mGuobj;break;
		default:py = null;}
		return py;}
	public boolean dmgRecvable(Dmg d) {return dmgRecvable();}
	/**
	 * By default any received hit marks the object through setSubreserv, whatever the damage
	 * amount.
	 */
	public void dmgRecv(Dmg d) {this.setSubreserv();}
	public float getSpd() {return 0;}
	
	public boolean isHumantype() {return false;}
	public boolean isZombietype() {return false;}
	public boolean isItemtype() {return false;}
	public boolean isPierceBreak(Dmg d) {return false;}
	
	// mode 0 uses a plain offset; other modes ease the offset along a sine curve
	public float innGetDspDrawY(float fdy,float rdsph,float robjy) {
		if (mMode == 0) return fdy-robjy;
		// Example for mode 1: rdsph 100 and robjy = fdy-100+75 give y 75, ylen 150, tr 0.5 and dz
		// 110; sin(0.5·π/2) ≈ 0.707 yields about 77.8, so the result is about 22.2.
		final float ylen = rdsph*mScaleZone;
		final float dz = (rdsph*(mScaleZone-0.4f));
		final float y = robjy-(fdy-rdsph);
		final float tr = (y)/(ylen);
		return rdsph-switch(mMode) {
		default:
			final float ac = mGv.mGame.mAccelSmooth;
			// The default mode blends a linear term y/rdsph with the sine term, weighting them by
			// 1-mAccelSmooth and mAccelSmooth.
			final float ddc = dz*(float)((y/rdsph)*(1f-ac) + Math.sin(1.5707964f*tr)*ac);
			yield ddc;
		case 1:yield ( dz     *(  (float)Math.sin( tr*1.5707964f ) ) );
		};
	}
	public float innGetDspY(float fdy,float rdsph,float robjy) {return (-( robjy-(fdy-rdsph)));}
	/**
	 * Both images share one rectangle centred on the converted point that reaches irw and irh on
	 * each side, so each is drawn at twice its scaled intrinsic size; the second is overlaid with
	 * alpha tt2r·255, where tt2r 0.5 gives 127.
	 */
	public void innDrawpy(float objx,float objy,int tt1,int tt2,float tt2r) {final Fd fd = mGv.mGame.mFd; final Canvas c = mGv.mCvs;
		final Drawable img1 = mGv.getImg(tt1);
		final Drawable img2 = mGv.getImg(tt2);
		final float imgscale = Cmn.DspIs;
		final int irw = (int)(img1.getIntrinsicWidth()*imgscale);
		final int irh = (int)(img1.getIntrinsicHeight()*imgscale);
		final float x = fd.cnvDx(objx);
		final float y = fd.cnvDy(objy);
		final int yTop = (int)y;
		final int xLeft = (int)x;
		c.save(); 
		img1.setBounds(xLeft-irw, yTop-irh, xLeft+irw, yTop+irh);
		img1.draw(c);
		img2.setBounds(xLeft-irw, yTop-irh, xLeft+irw, yTop+irh);
		img2.setAlpha((int)(tt2r*255));
		img2.draw(c);
		c.restore();}
	@Override
	public void framedraw(Agf1GameDummyDsp dsp,float fEt) {int tt;
		switch (getType()) {
		default:tt=10;break;
		case 1: case 3: case 4:return;
		case 6:tt=11;break; case 7:tt=12;break;
		case 9:tt=15;break; case 10:tt=20;break;
		case 11:tt=15;break;
		case 17:tt=23;break; case 18:tt=23;break;
		case 20:tt=23;break; case 21:tt=23;break;
		case 22:tt=23;break; case 24:tt=23;break;
		case 25:tt=23;break; case 26:tt=23;break;
		case 27:tt=23;break;
		case 39:tt=38;break;
		}
		Fs1Dcm.drawobjtt(getX(),getY(),tt,this.mGv); 
}
	
	/**
	 * Collision is a circle test against the other object's centre and radius.
	 */
	@Override public boolean isCollideObj(Agf1Obj o) {return isCollideCircle(o.getX(),o.getY(), o.getRad());}

}
