/*
 * Declares an empty public engine class with no fields or methods.
 */
package game.engine;

public class Cmn {

}
