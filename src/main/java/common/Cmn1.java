/*
 * AST throws AssertionError on a false argument only after astEnable(true).
 */
package common;

public class Cmn1 {
	public static boolean gbAst=false;
	public static void astEnable(boolean b) {
		gbAst=b;
	}
	public static void AST(boolean b) {
		if( gbAst && !b )
			throw new java.lang.AssertionError();
	}
}
