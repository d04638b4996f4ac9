/*
 * Draws indexed images, rectangles, text and lines onto the canvas in mCvs. It converts object
 * coordinates, where y grows upward, into screen coordinates using the Gv height. Images and
 * paints are looked up by index in the two vectors, so each used index must be filled and mCvs set
 * before any draw. Rectangle, text and line drawing and the drawInrect1 overloads flip y with
 * cnvDy, while drawtt only negates y.
 */
package group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Vector;

public class Gu1 {
	public Gv mGv = null;
	
	public Vector<Drawable> mImgs = new Vector<Drawable>();
	public Vector<Paint> mPaints = new Vector<Paint>();
	public Canvas mCvs = null;
	
	public float mIs = 0.4f;

	public Gu1(Gv gv){
		mGv = gv;
	}
	public Drawable getImg(int tt){
		return mImgs.get(tt);
	}
	public Paint getPt(int pt){
		return mPaints.get(pt);
	}

	public float cnvY(float robjy){
		return - robjy;
	}
	/**
	 * Shifts the object y by fdy minus rdsph before negating: fdy=100, rdsph=20, robjy=90 gives
	 * -(90-80) = -10.
	 */
	public float cnvY(float fdy, float rdsph, float robjy){
		return -(robjy - (fdy - rdsph));
	}
	public float cnvDx(float objvx){
		return objvx; 
	}
	// Flips y: object space grows upward, the screen grows downward.
	public float cnvDy(float objvy){
		return mGv.mH - objvy;
	}
	public float cnvRx(float dx){
		return dx;
	}
	public float cnvRy(float dy){
		return mGv.mH - dy;
	}
	public float[] innGetImgXyrwh(Drawable img, float x, float y){
		float imgscale = this.mIs;
		return new float[] {x, y, img.getIntrinsicWidth() * imgscale, img.getIntrinsicHeight() * imgscale};
	}
	public void innSetImgrect(Drawable img, float x, float y){
		float imgscale = this.mIs;
		float w = img.getIntrinsicWidth() * imgscale;
		float h = img.getIntrinsicHeight() * imgscale;
		// The scaled width and height are half-extents around (x, y), so the bounds span twice the
		// scaled size centred on the point.
		img.setBounds((int)(x - w), (int)(y - h), (int)(x + w), (int)(y + h));
	}
	public void drawtt(float dspx, float dspy, int tt){
		Canvas c = mCvs;
		Drawable img = getImg(tt);
		innSetImgrect(img, dspx, -dspy);
		img.draw(c);
	}
	public void drawInrect1(float sx, float sy, float ex, float ey, int tt, float alpha, float rot){
		Canvas c = mCvs;
		Drawable img = getImg(tt);
		// Flipping swaps the ends: with mH=800, sy=100, ey=300 gives top 500 and bottom 700, so
		// top stays above bottom.
		float vsy = cnvDy(ey), vey = cnvDy(sy);
		img.setBounds((int)sx, (int)vsy, (int)ex, (int)vey);
		img.setAlpha((int) (alpha * 255));
		c.save();
		// rot is in full turns; rotate around the rectangle's center
		c.rotate(rot * 360.0f, (ex - sx) * 0.5f + sx, (vey - vsy) * 0.5f + vsy);
		img.draw(c);
		c.restore();
		// The drawable is shared through mImgs, so alpha is reset or later draws of this index
		// would inherit the fade.
		img.setAlpha(255);
	}
	public void drawInrect1(float sx, float sy, float ex, float ey, int tt, float alpha){
		Canvas c = mCvs;
		Drawable img = getImg(tt);
		img.setBounds((int)sx, (int)cnvDy(ey), (int)ex, (int)cnvDy(sy));
		img.setAlpha((int) (alpha * 255));
		img.draw(c);
		img.setAlpha(255);
	}
	public void drawInrect1(float sx, float sy, float ex, float ey, int tt){
		Canvas c = mCvs;
		Drawable img = getImg(tt);
		img.setBounds((int)sx, (int)cnvDy(ey), (int)ex, (int)cnvDy(sy));
		img.draw(c);
	}
	
	public void drawRect(float ovsx, float ovsy, float ovex, float ovey, int pti){
		mCvs.drawRect(cnvDx(ovsx), cnvDy(ovsy), cnvDx(ovex), cnvDy(ovey), getPt(pti));
	}
	public void drawObjText(String msg, float objvx, float objvy, int pti){
		drawDspText(msg, objvx, objvy, pti);
	}
	public void drawDspText(String msg, float objvx, float objvy, int pti){
		mCvs.drawText(msg, cnvDx(objvx), cnvDy(objvy), getPt(pti));
	}
	public void drawline1(float objsx, float objsy, float objex, float objey, int color, float alpha, int paintidx){
		Paint pt = getPt(paintidx);
		// Color and alpha are set on the stored paint itself, so they remain for every later use
		// of that paint index.
		pt.setColor(color);
		pt.setAlpha((int) (alpha * 255));
		Canvas c = mCvs;
		c.drawLine(cnvDx(objsx), cnvDy(objsy), cnvDx(objex), cnvDy(objey), pt);
	}
}
