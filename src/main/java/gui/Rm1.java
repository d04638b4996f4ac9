/*
 * Owns the drawables, paints and Da1 objects for a context. It fills image and paint slots by
 * index and reloads every Da1 on restore. Vector.set only replaces an existing entry, so each slot
 * index must already exist before the inn methods run. When a slot's setup fails, the inn methods
 * store null in that slot and report the index.
 */
package gui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tortetor.Fs1AppMain;

import group.Da1;

import java.util.Iterator;
import java.util.Vector;

public class Rm1 {
	public Context mCtt = null;
	public Vector<Drawable> mImgs = new Vector<Drawable>();
	public Vector<Paint> mPaints = new Vector<Paint>();
	public Vector<Da1> mDs = new Vector<Da1>();

	public Rm1(Context ctt) {
		this.mCtt = ctt;
	}
	/**
	 * Calls restore on each Da1 in insertion order, so each reloads its drawable from its own
	 * resource id.
	 */
	public void restore() {
		Iterator<Da1> dit = mDs.iterator();
		while (dit.hasNext()) {
			Da1 d = dit.next();
			d.restore();
		}
	}

	public void innImg(int tt, int rid) {
		try {
			// getDrawable throws for an unknown resource id; the catch then stores null in the
			// slot and reports the index.
			mImgs.set(tt, this.mCtt.getResources().getDrawable(rid));
		} catch (Exception e) {
			mImgs.set(tt, null);
			Fs1AppMain.gAm.mRpt.rpt("Texture alloc fail pt:" + tt);
		}
	}
	public Paint innPt1(int pt, int color){
		try {
			Paint paint = new Paint();
			paint.setColor(color);
			mPaints.set(pt, paint);
			return paint;
		} catch (Exception e) {
			mPaints.set(pt, null);
			Fs1AppMain.gAm.mRpt.rpt("Paint alloc1 fail pt:" + pt);
			return null;
		}
	}

	public Paint innPt2(int pt, int color, int textsize) {
		try {
			Paint paintText = new Paint();
			paintText.setColor(color);
			// Paint.setTextSize takes the size in pixels.
			paintText.setTextSize(textsize);
			mPaints.set(pt, paintText);
			return paintText;
		} catch (Exception e) {
			mPaints.set(pt, null);
			Fs1AppMain.gAm.mRpt.rpt("Paint alloc2 fail pt:" + pt);
			return null;
		}
	}

	public Drawable getImg(int tt) {
		return mImgs.get(tt);
	}

	public Paint getPt(int pt) {
		return mPaints.get(pt);
	}
}
