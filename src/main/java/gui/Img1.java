/*
 * Stores a resource id and size for an image with its Gv and resource manager; draw1 draws
 * nothing.
 */
package gui;

import com.tortetor.Fs1ApiRm1;

public class Img1 {
	Gv mGv = null;
	Fs1ApiRm1 mRm = null;
	
	int mRid = -1;

	float mW, mH;

	public Img1(Gv gv, Fs1ApiRm1 rm) {
		this.mGv = gv;
		this.mRm = rm;
	}
	public void init1(int rid, float w, float h){
		this.mRid = rid;
		this.mW = w;
		this.mH = h;
	}
	public void draw1(){
	}

}
