/*
 * Holds a list of Da1 drawables for a Gv; restore does nothing here.
 */
package group;

import java.util.Vector;

public class Rm1 {
	Gv mGv = null;
	
	public Vector<Da1> mDs = new Vector<Da1>();
	
	public Rm1(Gv gv){
		mGv = gv;
	}
	public void restore(){
		
	}
}
