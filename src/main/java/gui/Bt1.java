/*
 * Declares an empty class in the gui package with no members.
 */
package gui;

public class Bt1 {

}
