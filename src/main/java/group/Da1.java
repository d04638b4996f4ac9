/*
 * Wraps one drawable resource and draws it onto the canvas held by the shared Gv. The resource id
 * is set with setResource1, and restore must run before any draw call. Drawing reads the drawable
 * that restore loads, and that drawable is null until then or after a failed load. Each draw
 * negates y, so callers pass y that grows upward and the canvas receives its negation.
 */
package group;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Da1 {
	public Gv mGv = null;
	Drawable mDa = null;
	int mRid = -1;
	
	/**
	 * Scale applied to the intrinsic size and used as a half-extent, so the drawn size is twice
	 * this factor times the size: 0.4 on a 100-pixel image gives 40 each side, 80 in all.
	 */
	public float mIs = 0.4f;
	
	public Da1(Gv gv){
		mGv = gv;
		mRid = -1;
		mDa = null;
	}
	public void setResource1(int rid){
		mRid = rid;
	}
	public void restore(){
		try{
			mDa = mGv.mCtt.getResources().getDrawable(mRid);
		}
		catch(Exception e){
			mDa = null;
			mGv.rpt("Texture alloc fail pt:" + mRid);
		}
	}
	public float[] innGetImgXyrwh(Drawable img, float x, float y){
		float imgscale = this.mIs;
		return new float[] {x, y, img.getIntrinsicWidth() * imgscale, img.getIntrinsicHeight() * imgscale};
	}
	public void innSetImgrect(Drawable img, float x, float y){
		float imgscale = this.mIs;
		float w = img.getIntrinsicWidth() * imgscale;
		float h = img.getIntrinsicHeight() * imgscale;
		img.setBounds((int)(x - w), (int)(y - h), (int)(x + w), (int)(y + h));
	}
	public void drawtt(float dspx, float dspy){
		Canvas c = mGv.mCv;
		innSetImgrect(mDa, dspx, -dspy);
		mDa.draw(c);
	}
	public void drawInrect1(float sx, float sy, float ex, float ey, float alpha, float rot){
		Canvas c = mGv.mCv;
		// Negating swaps the ends so top stays above bottom: sy=10, ey=50 gives top -50 and bottom
		// -10.
		float vsy = -ey, vey = -sy;
		mDa.setBounds((int)sx, (int)vsy, (int)ex, (int)vey);
		mDa.setAlpha((int) (alpha * 255));
		c.save();
		// rot is in full turns; rotate around the rectangle's center
		c.rotate(rot * 360.0f, (ex - sx) * 0.5f + sx, (vey - vsy) * 0.5f + vsy);
		mDa.draw(c);
		c.restore();
		// Alpha is put back to opaque so later draws of the same drawable are not faded.
		mDa.setAlpha(255);
	}
	public void drawInrect1(float sx, float sy, float ex, float ey, float alpha){
		Canvas c = mGv.mCv;
		mDa.setBounds((int)sx, -(int)ey, (int)ex, -(int)sy);
		mDa.setAlpha((int) (alpha * 255));
		mDa.draw(c);
		mDa.setAlpha(255);
	}
	public void drawInrect1(float sx, float sy, float ex, float ey){
		Canvas c = mGv.mCv;
		mDa.setBounds((int)sx, -(int)ey, (int)ex, -(int)sy);
		mDa.draw(c);
	}
}
