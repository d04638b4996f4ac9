package com.ixlaria.fs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belnerel.BelneRel;
import com.belnerel.Cmn;
import com.belnerel.Fd;
import com.belnerel.Fs1Obj;

import game.frame.Agf1Obj;

import fs1server.Fs1StandinServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** The stand-in server in-process, and the app's logon and nickname as a user does them. */
public abstract class ServerTestBase {
	/**
	 * One server serves every test of a class, so its users, nicks and score tables carry over
	 * from test to test within the class.
	 */
	static Fs1StandinServer server;
	List<Fs1Host> hosts = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("ssc.host", "127.0.0.1");
		// The ports are fixed, not 0. If either port is already taken, start throws and every test
		// of the class fails.
		server = Fs1StandinServer.start(11311, 11399);
	}

	@AfterClass
	public static void stopServer() {
		server.close();
	}

	@After
	public void tearDown() {
		// Every host a test logged on is stopped here, so a failed assertion does not leave a host
		// running into the next test.
		for (Fs1Host h : hosts) h.stop();
	}

	Fs1Host logon(String device) {
		Fs1Host h = new Fs1Host();
		hosts.add(h);
		h.start(device);
		assertTrue("logged on", h.runUntil(5000, () -> h.mAm.mCt.isLogon()));
		h.run(500);
		return h;
	}

	static void takeNick(Fs1Host h, String nick) {
		h.type(nick);
		// The server refuses an empty nick and one another user of this server already holds.
		// Within a class, each test needs a nick no earlier test took.
		assertTrue("nick taken", h.runUntil(3000, () -> nick.equals(h.mAm.mCt.mNick)));
	}

	/** Starts the mode from mode select; the server's game id and seed reach the running game. */
	static BelneRel startGame(Fs1Host h, String modeButton) {
		h.tap("start_btn");
		h.tap(modeButton);
		assertEquals(22, h.mAm.mM.mMainState);
		assertEquals("ads hidden in play", View.GONE, h.view("xmladview").getVisibility());
		BelneRel g = h.mAm.mGt.mGame;
		assertTrue("server's game id", h.runUntil(3000, () -> g.mRsi.mGid != 119));
		return g;
	}

	/** Taps the lowest target on the screen, as a player aims at what comes nearest. */
	static boolean shootAtATarget(Fs1Host h, BelneRel g) {
		Agf1Obj low = null;
		// The lock from syncobjGet is held while the targets and their positions are read, so they
		// are read as one state.
		synchronized (h.mAm.mGt.syncobjGet()) {
			for (Agf1Obj o : g.mOm.scPyTarSelable()) {
				// This gives the target's height above the bottom of the screen. With DspH = 800,
				// only targets from 200 to 760 qualify, which skips those at the very bottom and
				// those barely on screen.
				float y = o.getY() - g.mFd.getVy();
				if (((Fs1Obj) o).dmgRecvable() && y > Cmn.DspH * 0.25f && y < Cmn.DspH * 0.95f
						&& (low == null || o.getY() < low.getY())) low = o;
			}
		}
		// False tells the caller to let time pass instead.
		if (low == null) return false;
		// The tap is made after the lock is released, so the game is not held while the touch is
		// delivered.
		touchField(h, low.getX(), low.getY());
		return true;
	}

	/** A tap where the game draws the field point (x, y): the field's origin is bottom left. */
	static void touchField(Fs1Host h, float x, float y) {
		Fd fd = h.mAm.mGt.mGame.mFd;
		// For example, with DspSmx = 40, a view x of 100 and a field x of 150, the tap lands at
		// screen x 90.
		touchScreen(h, Cmn.DspSmx + x - fd.getVx(), y - fd.getVy());
	}

	/** A tap at the game's screen point (x, y), whose origin is the surface's bottom left. */
	static void touchScreen(Fs1Host h, float x, float y) {
		int[] at = new int[2];
		h.mAm.mSfcView.getLocationInWindow(at);
		// Window y grows downwards, so y is flipped against DspH. For example, a surface at window
		// y 50 with DspH = 800 puts screen y 100 at window y 750.
		h.touch(at[0] + x, at[1] + Cmn.DspH - y);
	}
}
