/*
 * Bo is a nested predicate whose op returns true for every object.
 */
package common;

public class Op {
	static public class Bo {
		public boolean op(Object o) {
			return true;
		}
	}

}
