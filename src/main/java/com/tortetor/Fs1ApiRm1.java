/*
 * Keeps drawables and paints in Vectors indexed by caller-chosen ids, growing each Vector to fit
 * the id. A load or setup failure stores null in that slot and reports it, and the getters read
 * the slots back by the same id.
 */
package com.tortetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import gui.Bi1;

import java.util.HashMap;
import java.util.Vector;

public class Fs1ApiRm1 {
	public Context	mCtt=null;
	
	// resource
	public Vector<Drawable> mImgs=new Vector<Drawable>();
	public Vector<Paint> mPaints=new Vector<Paint>();
	
	// bg
	public Bitmap mBackgroundImage=null;

	// 
	public HashMap<Integer,Bi1> mRotBtn = new HashMap<Integer,Bi1>();
	
	//////////////////////////////////////////////////
	// constructor
	//
	public Fs1ApiRm1(Context ctt) {
		mCtt=ctt;
	}

	//////////////////////////////////////////////////
	// resource
	//
	// tex
	public void innImg(int tt, int rid) {
		// setSize pads with nulls, so with size 2 and tt 5 the size becomes 6 and slots 2 to 4
		// stay null.
		if (mImgs.size()<=tt) mImgs.setSize(tt+1);
		try {
			Drawable d=mCtt.getResources().getDrawable(rid);
			mImgs.set(tt, d);
		} catch(Exception ex) {
			mImgs.set(tt,null);		
			Fs1AppMain.gAm.mRpt.rpt("Texture alloc fail pt:"+tt);
		}		
	}
	
	// paint
	public Paint innPt1(int pt, int color) {
		Paint p;
		if (mPaints.size()<=pt) mPaints.setSize(pt+1);
		
		try {
			p = new Paint();
			p.setColor(color);
			
			mPaints.set(pt, p);
		} catch(Exception ex) {
			mPaints.set(pt,null);		
			Fs1AppMain.gAm.mRpt.rpt("Paint alloc1 fail pt:"+pt);
			
			p=null;
		}
		
		return p;
	}
	
	/**
	 * Same as innPt1 but also sets the text size for text drawing.
	 */
	public Paint innPt2(int pt, int color,int textsize) {
		Paint p;
		if (mPaints.size()<=pt) mPaints.setSize(pt+1);
		
		try {
			p = new Paint();
			p.setColor(color);
			p.setTextSize(textsize);
			
			mPaints.set(pt, p);
		} catch(Exception ex) {
			mPaints.set(pt,null);		
			Fs1AppMain.gAm.mRpt.rpt("Paint alloc2 fail pt:"+pt);
			
			p=null;
		}
		
		return p;
	}
	
	//////////////////////////////////////////////////
	// 
	//
	public Drawable getImg(int tt) { return mImgs.get(tt); }
	/**
	 * Ids never registered inside the size return null; ids at or beyond the size throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Paint getPt(int pt) { return mPaints.get(pt); }
	
	//
}
