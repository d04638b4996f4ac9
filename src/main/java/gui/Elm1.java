/*
 * Serves as the base element of the gui tree, with a type code, a parent link set by Dlg1.add, and
 * empty hooks that subclasses override. Its touchevtTake returns false.
 */
package gui;

public class Elm1 {
	public int mType = 0;
	public Elm1 mPt = null;

	public int getType(){return this.mType;}
	public boolean touchevtTake(float x, float y, boolean bTs, boolean bTc, boolean bTe){
		return false;
	}
	public void screensizeChg(float chgRatioW, float chgRatioH, float pw, float ph, float nw, float nh){
		
	}
	public void framemove(float fEt){}
	public void framedraw(float fEt){}
}
