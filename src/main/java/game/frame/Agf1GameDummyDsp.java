/*
 * Empty type used as the draw-target parameter of Agf1Game.framerender and Agf1Obj.framedraw.
 */
package game.frame;

public class Agf1GameDummyDsp {

}
