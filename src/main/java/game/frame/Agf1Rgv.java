package game.frame;

public class Agf1Rgv {

}
