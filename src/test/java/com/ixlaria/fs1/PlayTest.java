/*
 * Plays whole games through touches: a host is logged on, given a nick and put into a mode, then
 * it shoots until the main state leaves 22. The end must bring state 33 and a chat line with the
 * nick, the final score and <NEW>, which shows the result was sent and ranked. Two more checks:
 * without a nick a dialog asks for one and no such line appears, and a result with no answered
 * game start is neither ranked nor refused.
 */
package com.ixlaria.fs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belnerel.BelneRel;
import com.belnerel.Cmn;
import com.belnerel.Fs1Obj;

import game.frame.Agf1Obj;
import game.frame.Agf1Rsi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Kill and Gather games played through touches to their end, and the result's way to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest extends ServerTestBase {

	/** Plays until the game ends: shoots at targets, the side menu's belt picks the laser. */
	static long playToTheEnd(Fs1Host h, BelneRel g) {
		// The point is scaled by the display size, 5% across and 71% down, so it hits the same
		// slot at any screen size; the weapon index must become 1 within a second.
		touchScreen(h, Cmn.DspW * 0.05f, Cmn.DspH * 0.71f); // belt slot 1
		assertTrue("weapon changed", h.runUntil(1000, () -> g.mPy.wsIdx() == 1));
		long score = 0;
		// At most 600 rounds, each either a shot or a 200 ms wait, so the loop ends when play ends
		// or at the cap.
		for (int i = 0; i < 600 && h.mAm.mM.mMainState == 22; i++) {
			if (!shootAtATarget(h, g)) h.run(200);
			// The score is taken only while the player lives, so the returned value is the last
			// one seen during play.
			if (g.mPy.isLiving()) score = g.mPy.mScore1;
		}
		return score;
	}

	/** The end takes the app to the chat, which prints the list around the score's new rank. */
	static long playToTheEndAndSeeTheNewRank(Fs1Host h, BelneRel g, String nick) {
		long score = playToTheEnd(h, g);
		assertEquals(33, h.mAm.mM.mMainState);
		// Nick right-aligned in 10 columns, score in 10, then <NEW>: kim7 with 120 gives "
		// kim7        120 <NEW>".
		String line = String.format("%10s %10d <NEW>", nick, g.mPy.mScore1);
		assertTrue(h.runUntil(3000, () -> h.chatText().contains(line)));
		return score;
	}

	@Test
	public void killGameEndsAndItsScoreReachesTheServer() {
		Fs1Host h = logon("350000000000701");
		takeNick(h, "kim7");
		BelneRel g = startGame(h, "gmt_kill_btn");
		assertEquals(2, g.mRsi.mGmt);

		float x0 = g.mPy.getX();
		long ammo = g.mPy.wsAmmoGetTotalNum();
		// The point sits 20 units below the field line getVy(), in the bottom band; the player
		// must walk to x 40 without spending ammunition.
		touchField(h, 40, g.mFd.getVy() + 20); // the bottom band moves the player
		assertTrue(h.runUntil(2000, () -> Math.abs(g.mPy.getX() - 40) < 1));
		// With delta 1, the player must have moved by more than one unit from where it started.
		assertNotEquals(x0, g.mPy.getX(), 1);
		assertEquals("moving fires nothing", ammo, g.mPy.wsAmmoGetTotalNum());

		assertTrue("kills raise the score", playToTheEndAndSeeTheNewRank(h, g, "kim7") > 0);
	}

	@Test
	public void gatherGameBringsPeopleAndEndsWithItsResultSent() {
		Fs1Host h = logon("350000000000801");
		takeNick(h, "gus8");
		BelneRel g = startGame(h, "gmt_gater_btn");
		assertEquals(1, g.mRsi.mGmt);
		boolean[] people = {false};
		assertTrue(h.runUntil(15000, () -> {
			// The object list is read under the game's sync object so the game thread does not
			// change it during the scan.
			synchronized (h.mAm.mGt.syncobjGet()) {
				for (Agf1Obj o : g.mOm.scExist_all()) people[0] |= ((Fs1Obj) o).isHumantype();
			}
			return people[0];
		}));

		playToTheEndAndSeeTheNewRank(h, g, "gus8");
	}

	@Test
	public void playerWithoutNickIsAskedForOneAtTheEnd() {
		Fs1Host h = logon("350000000000901");
		// Closing the nick dialog leaves this player with no nick.
		ShadowDialog.getLatestDialog().dismiss();
		BelneRel g = startGame(h, "gmt_kill_btn");
		// Up to 60 s for the game to end by itself, since nothing shoots here.
		assertTrue(h.runUntil(60000, () -> h.mAm.mM.mMainState == 33));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(h.chatText().contains("<NEW>"));
	}

	@Test
	public void resultIsNotSentWithoutTheServersReplyToTheGameStart() {
		Fs1Host h = logon("350000000001001");
		takeNick(h, "ned10");
		// A result posted straight to the menu, with no game start answered, must bring neither a
		// <NEW> line nor a "result refused" line within 1.5 s.
		h.mAm.mM.onGameResult(2, false, 40, Agf1Rsi.score2encode(40, 1, 1), 1, 1, 5f);
		h.run(1500);
		assertFalse(h.chatText().contains("<NEW>"));
		assertFalse(h.chatText().contains("result refused"));
	}
}
