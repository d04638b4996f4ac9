/*
 * Empty base class with no members; Ib1 extends it and inherits nothing.
 */
package app.ui;

public class Base1 {
	
}
