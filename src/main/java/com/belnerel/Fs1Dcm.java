/*
 * Static drawing helpers that put Drawables, text and lines on the Canvas held by Ggv. Display
 * coordinates have y pointing up and are negated before drawing, while object coordinates go
 * through the game's Fd via cnvDx/cnvDy. Image size is intrinsic size times Cmn.DspIs, and alpha
 * variants set the Drawable back to opaque after drawing.
 */
package com.belnerel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class Fs1Dcm
{
	public Fs1Dcm(Ggv gv)
	{
		mGv=gv;
	}

	public static float CnvY(float robjy)
	{
		float	dspy;

		dspy=-robjy;

		return dspy;
	}
	/**
	 * Measures robjy from fdy-rdsph and negates it, e.g. fdy 100, rdsph 40, robjy 70 gives
	 * -(70-60) = -10.
	 */
	public static float CnvY(float fdy,float rdsph,float robjy)
	{
		float	dspy;

		dspy=-(robjy-(fdy-rdsph));

		return dspy;
	}

	public static float[] innGetImgXyrwh(Drawable img,float x,float y)
	{
		float	imgscale=Cmn.DspIs;
		float	[] ir={x,y,img.getIntrinsicWidth()*imgscale,img.getIntrinsicHeight()*imgscale};

		return ir;
	}

	public static float[] innGetImgRadwh(Drawable img)
	{
		float	imgscale=Cmn.DspIs;
		float	[] ir={img.getIntrinsicWidth()*imgscale,img.getIntrinsicHeight()*imgscale};

		return ir;
	}

	public static float[] GetImgRadwh(int tt,Ggv gv)
	{
		Drawable img=gv.getImg(tt);

		return innGetImgRadwh(img);
	}

	/**
	 * Centres img on (x, y) using w and h as half-extents, so a 16 px wide image at DspIs 1 spans
	 * x-16 to x+16.
	 */
	public static void innSetImgrect(Drawable img,float x,float y)
	{
		float	imgscale=Cmn.DspIs;

		float w=img.getIntrinsicWidth()*imgscale;
		float h=img.getIntrinsicHeight()*imgscale;

		img.setBounds((int)(x-w),(int)(y-h),(int)(x+w),(int)(y+h));
	}

	public static void drawtt(float dspx,float dspy,int tt,Ggv gv)
	{
		Canvas	c=gv.mCvs;

		Drawable img=gv.getImg(tt);

		// dspy is up-positive, so it is negated to get the Canvas y.
		innSetImgrect(img,dspx,-dspy);
		img.draw(c);
	}

	public static void drawInrectFromObjsexy(float objsx,float objsy,float objex,float objey,int tt,float alpha,Ggv gv)
	{
		Fd	fd=gv.mGame.mFd;

		drawInrect1((int)fd.cnvDx(objsx),(int)fd.cnvDy(objsy),(int)fd.cnvDx(objex),(int)fd.cnvDy(objey),tt,alpha,gv);
	}
	public static void drawInrect1(float sx,float sy,float ex,float ey,int tt,float alpha,Ggv gv)
	{
		Canvas	c=gv.mCvs;

		Drawable img=gv.getImg(tt);

		// ey becomes the top edge and sy the bottom, so sy must convert to the larger screen y for
		// positive height.
		img.setBounds((int)sx,(int)ey,(int)ex,(int)sy);
		// alpha 0..1 maps to 0..255, e.g. 0.5 gives 127; the reset to 255 keeps later draws of
		// this Drawable opaque.
		img.setAlpha((int)(255.0f*alpha));
		img.draw(c);
		img.setAlpha(255);
	}
	public static void drawInrect1(float sx,float sy,float ex,float ey,int tt,Ggv gv)
	{
		Canvas	c=gv.mCvs;

		Drawable img=gv.getImg(tt);

		// Inputs are up-positive, so negated ey is the top and negated sy the bottom.
		img.setBounds((int)sx,-(int)ey,(int)ex,-(int)sy);
		img.draw(c);
	}
	public static void drawobjtt(float objx,float objy,int tt,Ggv gv)
	{
		Fd	fd=gv.mGame.mFd;
		Canvas	c=gv.mCvs;

		Drawable img=gv.getImg(tt);

		innSetImgrect(img,fd.cnvDx(objx),fd.cnvDy(objy));
		img.draw(c);
	}

	public static void drawobjtt(float objx,float objy,int tt,float alpha,Ggv gv)
	{
		Fd	fd=gv.mGame.mFd;
		Canvas	c=gv.mCvs;

		Drawable img=gv.getImg(tt);

		innSetImgrect(img,fd.cnvDx(objx),fd.cnvDy(objy));
		img.setAlpha((int)(255.0f*alpha));
		img.draw(c);
		img.setAlpha(255);
	}

	public static void drawscore1(float dspx,float dspy,String st,Ggv gv)
	{
		float	x=dspx;
		float	y=-dspy;
		Canvas	c=gv.mCvs;

		c.drawText(st,x,y,gv.getPt(1));
	}

	public static void drawscore2(float objx,float objy,String st,Ggv gv)
	{
		Fd	fd=gv.mGame.mFd;

		float	x=fd.cnvDx(objx);
		float	y=fd.cnvDy(objy);
		Canvas	c=gv.mCvs;

		c.drawText(st,x,y,gv.getPt(2));
	}

	public static void drawammo1(float dspx,float dspy,String st,Ggv gv)
	{
		float	x=dspx;
		float	y=-dspy;
		Canvas	c=gv.mCvs;

		c.drawText(st,x,y,gv.getPt(3));

	}

	public static void drawammo2(float objx,float objy,String st,Ggv gv)
	{
		Fd fd=gv.mGame.mFd;

		// Subtracts the Fd view offset, then draws as display coordinates, where drawammo1 negates
		// y.
		float dspx=objx-fd.getVx();
		float dspy=objy-fd.getVy();

		drawammo1(dspx,dspy,st,gv);

	}
	public void drawtimer1(float dspratex,float dspratey,String st)
	{
		Canvas	c=mGv.mCvs;

		c.drawText(st,mGv.getDspW()*dspratex,-mGv.getDspH()*dspratey,mGv.getPt(5));

	}

	public static void drawline1(float objsx,float objsy,float objex,float objey,int color,float alpha,Ggv gv)
	{
		Fd	fd=gv.mGame.mFd;
		// Paint 4 keeps this colour and alpha after the call, so each caller sets both first.
		Paint	pt=gv.getPt(4);
		pt.setColor(color);
		pt.setAlpha((int)(255.0f*alpha));
		Canvas	c=gv.mCvs;

		c.drawLine(fd.cnvDx(objsx),fd.cnvDy(objsy),fd.cnvDx(objex),fd.cnvDy(objey),pt);
	}

	Ggv mGv=null;
}
