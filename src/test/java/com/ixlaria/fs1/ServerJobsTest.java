/*
 * Runs the app against the server set up in the base class and checks what reaches the chat view,
 * dialogs, toasts and the client's fields. A second player is built from SscAct1 itself, logging
 * on with its own device id and nick, so messages can be checked both ways as raw packets. The
 * tests wait for type 44 after a nick is sent, 506 after a game start and 500 after a result, and
 * use 190 for chat lines.
 */
package com.ixlaria.fs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import af1.SscAct1;

import android.view.KeyEvent;

import game.frame.Agf1Rsi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logon, nickname, lobby chat, rankings and log lines, through the app against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerJobsTest extends ServerTestBase {
	/** Another player on another device, through the app's own client class. */
	static SscAct1 otherPlayer(Fs1Host h, String device, String nick) {
		// The anonymous subclass makes innBuildDesc carry the given device id, so the server sees
		// a separate device.
		SscAct1 ct = new SscAct1("SsbDbsv3", 1) {
			@Override
			public String innBuildDesc() {
				return "Game=Fs1;Did=" + device;
			}
		};
		ct.connect("game-server.example", 11311);
		// framemove is called on each poll so the client moves on through connect and logon; the
		// wait's result is not asserted, only the nick reply below.
		h.runUntil(5000, () -> {
			ct.framemove(0.1f);
			return ct.isLogon();
		});
		ct.userinfoNickSend(nick);
		assertTrue(h.runUntil(3000, () -> recv(ct, 44) != null));
		return ct;
	}

	static SscAct1.Pk recv(SscAct1 ct, int type) {
		// Drains the receive queue until a packet of the wanted type appears; packets of other
		// types read on the way are dropped, so a later call cannot see them.
		for (SscAct1.Pk p = ct.recv(); p != null; p = ct.recv())
			if (p.getType() == type) return p;
		return null;
	}

	@Test
	public void logonOpensNickDialogAndPrintsTopLists() {
		Fs1Host h = logon("350000000000101");
		assertEquals(SscAct1.SsLogon, h.mAm.mCt.ssGet());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(h.runUntil(2000, () -> h.chatText().contains("Fame") && h.chatText().contains("SCORE")));
	}

	@Test
	public void nicknameIsCheckedSentStoredAndRefusedWhenTaken() {
		Fs1Host a = logon("350000000000201");
		// "_bad" starts with an underscore, which the nick rule refuses, so nothing is sent and
		// mNick stays empty.
		a.type("_bad");
		a.run(1500);
		assertEquals("a nick the client refuses is not sent", "", a.mAm.mCt.mNick);
		a.key(KeyEvent.KEYCODE_BACK); // main menu -> chat, where the Nick button is
		a.tap("nick_btn");
		takeNick(a, "alice2");
		a.stop();

		// Logging on again with the same device id brings the stored nick back.
		Fs1Host again = logon("350000000000201");
		assertEquals("alice2", again.mAm.mCt.mNick);
		again.stop();

		Fs1Host b = logon("350000000000202");
		b.type("alice2");
		// A second device asking for the taken nick gets the refusal toast, keeps an empty nick
		// and sees the dialog again.
		assertTrue(b.runUntil(3000, () -> "NICK NAME Duplicate or Can't use".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", b.mAm.mCt.mNick);
		assertTrue("asked again", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void chatLinesReachEveryPlayer() {
		Fs1Host h = logon("350000000000301");
		takeNick(h, "carol3");
		SscAct1 dave = otherPlayer(h, "350000000000302", "dave3");
		h.key(KeyEvent.KEYCODE_BACK); // main menu -> chat

		h.type("hello all");
		assertTrue(h.runUntil(3000, () -> h.chatText().contains("carol3: hello all")));
		// The chat packet as dave reads it: an int 3, a 64-bit value skipped here, then the
		// sender's nick and the line as UTF-8.
		SscAct1.Pk p = recv(dave, 190);
		assertEquals(3, p.rInt32());
		p.rInt64();
		assertEquals("carol3", p.rUtf8());
		assertEquals("hello all", p.rUtf8());

		// Dave builds the same layout with room 255 and sends it; carol's chat view must show it
		// as "dave3: hi carol".
		SscAct1.Pk out = dave.sendAlloc(190, 255);
		out.wInt32(3);
		out.wInt64(0);
		out.wUtf8("dave3");
		out.wUtf8("hi carol");
		dave.send(out);
		assertTrue(h.runUntil(3000, () -> h.chatText().contains("dave3: hi carol")));

		// send_btn opens a dialog, so type() fills the dialog's box instead of the chat box.
		h.tap("send_btn");
		h.type("through the dialog");
		assertTrue(h.runUntil(3000, () -> h.chatText().contains("carol3: through the dialog")));
		dave.disconnect(0, "");
	}

	@Test
	public void chatAndSoundSwitchesAreKept() {
		Fs1Host h = logon("350000000000401");
		takeNick(h, "erin4");
		// The typed commands switch chat receiving and sound off; a later logon on the same device
		// still finds both off until "on" is typed.
		h.type("chat off");
		h.type("sound off");
		assertFalse(h.mAm.mM.isChatrecvallow());
		assertFalse(h.mAm.mM.isSoundallow());
		h.stop();

		Fs1Host again = logon("350000000000401");
		assertFalse(again.mAm.mM.isChatrecvallow());
		assertFalse(again.mAm.mM.isSoundallow());
		again.type("chat on");
		again.type("sound on");
		assertTrue(again.mAm.mM.isChatrecvallow());
		assertTrue(again.mAm.mM.isSoundallow());
	}

	@Test
	public void rankingsPrintAndLogonListsAroundTheNick() {
		Fs1Host first = logon("350000000000501");
		// frank5 uses the same device id as the later logon, so the logon list is centered on
		// frank5 with 555, behind gina5's 777.
		postScore(first, otherPlayer(first, "350000000000501", "frank5"), 555);
		postScore(first, otherPlayer(first, "350000000000502", "gina5"), 777);
		first.stop();

		Fs1Host h = logon("350000000000501");
		// Rank in 5 columns, nick and score in 10 each: frank5 is second.
		assertTrue(h.runUntil(3000, () -> h.chatText().contains(String.format("%5d %10s %10d <NEW>", 2, "frank5", 555))));
		h.key(KeyEvent.KEYCODE_BACK);
		// "ranking 1" lists from rank 1 with gina5 first; the output of "fame 1" must end with
		// frank5's line.
		h.type("ranking 1");
		assertTrue(h.runUntil(3000, () -> h.chatText().contains(String.format("%5d %10s %10d \n", 1, "gina5", 777))));
		h.type("fame 1");
		assertTrue(h.runUntil(3000, () -> h.chatText().endsWith(String.format("%5d %10s %10d ", 2, "frank5", 555))));
	}

	static void postScore(Fs1Host h, SscAct1 ct, long score) {
		// A game start for mode 2; the 506 reply gives an int, the game id and the seed, which
		// score2encode ties to the score, and the result must be answered with 500.
		ct.ssbReqGamestart(2);
		SscAct1.Pk[] p = new SscAct1.Pk[1];
		assertTrue(h.runUntil(3000, () -> (p[0] = recv(ct, 506)) != null));
		p[0].rInt32();
		long gid = p[0].rInt64();
		int gseed = p[0].rInt32();
		ct.ssbReqGameresult(2, gid, gseed, ct.mNick, score, Agf1Rsi.score2encode(score, gid, gseed), 1, 10f, "", -2, 2);
		assertTrue(h.runUntil(3000, () -> recv(ct, 500) != null));
		ct.disconnect(0, "");
	}

	@Test
	public void logServerReceivesTheReportLines() {
		logon("350000000000601");
		// The first host's loop advances time while the log server is awaited for the report line,
		// up to 3 s.
		assertTrue(hosts.get(0).runUntil(3000, () -> server.logLines.contains("ver:00007a251700")));
	}
}
