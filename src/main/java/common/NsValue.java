/*
 * Holds Pos2d, a non-static inner class with x and y floats.
 */
package common;

public class NsValue {
	public class Pos2d {
		float mY=0;
		float mX=0;
	}
}
