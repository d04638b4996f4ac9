package af1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The nickname rules that the nickname job rests on. */
public class Af1CmnTest {
	@Test
	public void nickRules() {
		assertTrue(Af1Cmn.stNickChk("player1"));
		// Ten characters is accepted, and so is a leading digit.
		assertTrue(Af1Cmn.stNickChk("9abcdefghi"));
		assertFalse(Af1Cmn.stNickChk(""));
		assertFalse(Af1Cmn.stNickChk("_player"));
		// Eleven letters, one more than ten.
		assertFalse(Af1Cmn.stNickChk("abcdefghijk"));
		// counted in KSC5601 bytes: five Hangul syllables after a letter make 11 bytes
		assertFalse(Af1Cmn.stNickChk("a\uAC00\uAC00\uAC00\uAC00\uAC00"));
		// One letter plus four syllables make 9 bytes, within the limit.
		assertTrue(Af1Cmn.stNickChk("a\uAC00\uAC00\uAC00\uAC00"));
	}
}
