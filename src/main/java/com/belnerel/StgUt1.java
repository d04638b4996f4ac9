/*
 * Holds a Ggv and turns a line into points, keeping only those whose x lies strictly between the
 * field's visible left and right edges.
 */
package com.belnerel;

import common.NsMath;

import java.util.Vector;

public class StgUt1
{
	Ggv mGv = null ;

	public StgUt1(Ggv gv)
	{
		mGv = gv;
	}

	public Vector<float[]> innLineToPointlist(float x,float y, float turn,float len,float pointDist)
	{
		Fd fd = mGv.mGame.mFd ;
		float fdsx = fd.getVx() ;
		float fdw  = fd.getVw() ;
		
		Vector<float[]> vr = new Vector<float[]>();
		Vector<float[]> ps = NsMath.buildLintToPoints2(x,y, turn,len, pointDist);
		
		for(float[] p1 : ps){
			if( p1[0] <= fdsx
			||  p1[0] >= fdsx+fdw )
			{vr.add(p1);}
		}
		// vrのものを除いて使う
		ps.removeAll(vr);
		return ps;
	}
	
}
