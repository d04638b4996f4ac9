/*
 * Empty type; Agf1Appmain1 keeps a reference to one in mGv.
 */
package game.frame;

public class Agf1Gv1 {

}
