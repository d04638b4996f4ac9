/*
 * Draws rectangles, text and lines onto the Gv canvas, negating each y so callers work with y
 * growing upward. Every drawing uses mPt whatever paint index is passed.
 */
package group;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Pt1 {
	public Gv mGv = null;
	public Paint mPt = null;
	public Pt1(Gv gv, Paint pt){
		mGv = gv;
		mPt = pt;
	}
	public void drawRect(float sx, float sy, float ex, float ey, int pti){
		// Negating swaps the ends: sy=0, ey=40 gives top -40 and bottom 0.
		this.mGv.mCv.drawRect(sx, -ey, ex, -sy, mPt);
	}
	public void drawObjText(String msg, float x, float y, int pti){
		drawDspText(msg, x, y, pti);
	}
	public void drawDspText(String msg, float x, float y, int pti){
		this.mGv.mCv.drawText(msg, x, -y, mPt);
	}
	public void drawline1(float sx, float sy, float ex, float ey, int color, float alpha, int paintidx){
		Paint pt = mPt;
		// Color and alpha change the shared paint, so they persist into later rectangle and text
		// drawing.
		pt.setColor(color);
		pt.setAlpha((int) (alpha * 255));
		Canvas c = this.mGv.mCv;
		// Start and end y are negated.
		c.drawLine(sx,-sy, ex, -ey, pt);
	}
}
