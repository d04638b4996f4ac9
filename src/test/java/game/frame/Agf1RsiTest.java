package game.frame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The score check value that the server verifies a result with. */
public class Agf1RsiTest {
	@Test
	public void checkValueIsScoreLessTwiceTheSeedLessTheGameId() {
		// 1000 - 600 - 7 = 393.
		assertEquals(1000 - 2 * 300 - 7, Agf1Rsi.score2encode(1000, 7, 300));
		assertEquals(1000, Agf1Rsi.score2decode(Agf1Rsi.score2encode(1000, 7, 300), 7, 300));
		// the seed is doubled as an int, so a seed of 2^30 or more wraps, and decode wraps alike
		int seed = 0x50000000;
		// 0x50000000 << 1 is -1610612736 as an int, so the expected value is 5 + 1610612736 - 9.
		assertEquals(5 - (long) (seed << 1) - 9, Agf1Rsi.score2encode(5, 9, seed));
		assertEquals(5, Agf1Rsi.score2decode(Agf1Rsi.score2encode(5, 9, seed), 9, seed));
	}
}
