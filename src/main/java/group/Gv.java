/*
 * Holds the context, canvas and screen size that the group drawing classes share; rpt discards its
 * message.
 */
package group;

import android.content.Context;
import android.graphics.Canvas;

public class Gv {
	public Context mCtt = null;
	public Canvas mCv = null;
	float mW, mH;
	public Gv(Context ctt){
		mCtt = ctt;
	}
	public void screensizeChg(float w, float h){
		mW = w;
		mH = h;
	}
	public void rpt(String message){
		
	}
}
