/*
 * Holds the rate that Game copies into mRps, 25 unless changed.
 */
package game.engine;

public class Rsi {

	public short mRps=25;
}
