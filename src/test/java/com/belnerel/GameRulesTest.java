/*
 * Builds one game while the host app runs and steps it in fixed 0.1 s frames, so each test sees
 * rule outcomes without touch input. Objects are placed directly through the object manager and
 * damage is applied directly, then conditions, scores, the wave's progress rate and the side
 * menu's hit test are read back.
 */
package com.belnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.ixlaria.fs1.Fs1Host;

import game.frame.Agf1Rsi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A game driven frame by frame: zombies, scores, waves, the test mission, the side menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {
	Fs1Host host = new Fs1Host();
	BelneRel g;

	@Before
	public void setUp() {
		host.start("350000000001301"); // the app with its sounds; its own thread runs no game
		Agf1Rsi rsi = new Agf1Rsi();
		rsi.mGmt = 4;
		g = new BelneRel(new Handler(Looper.getMainLooper()), rsi, "");
		// A 480x800 field at scale 1, which the coordinates below refer to.
		g.init(480, 800, 1f);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	void frames(float seconds) {
		for (float t = 0; t < seconds; t += 0.1f) g.framemove(0.1f, false);
	}

	@Test
	public void zombieThatArrivesIsRemovedAfterItsWalk() {
		// The zombie starts one unit past the field line getVy(), so within 0.3 s it ends the
		// player's life and reaches the success condition; 5.5 s later it no longer exists.
		ObjZbbase1 z = g.mOm.zombieAdd(100, g.mFd.getVy() + 1, 6);
		frames(0.3f);
		assertFalse(g.mPy.isLiving());
		assertEquals(ObjZbbase1.C_Success, z.cdtGet());
		frames(5.5f);
		assertFalse(z.isExist());
	}

	@Test
	public void zombieKilledWhileInfectingScoresMore() {
		ObjHuman1 h = g.mOm.humanAdd(100, 400, 3);
		ObjZbbase1 walker = g.mOm.zombieAdd(200, 400, 6), infecter = g.mOm.zombieAdd(100, 400, 6);
		h.cdtChg(8);
		infecter.cdtChg(ObjZbbase1.C_Infect);
		infecter.mTarOi = h.roiGet();
		// The same damage from the player lands on a walking zombie and on one infecting a human,
		// so only the infecting state differs.
		walker.innDmgRecv(g.mPy.dmgGiveBuildPy2(1, 0, 1000), false);
		g.mCbs = new Fs1CbsMgr();
		infecter.innDmgRecv(g.mPy.dmgGiveBuildPy2(1, 0, 1000), false);
		// Killing the zombie while it infects must give the larger bonus.
		assertTrue(infecter.mBonusscore > walker.mBonusscore);
	}

	@Test
	public void testMissionTakesInput() {
		g.mMsm.missionChg(MissionMgr.CmiTest1);
		g.mMsm.frameipt(0.1f, true, null);
	}

	@Test
	public void solarSpawnFollowsProgressFromTheWaveStart() {
		WvRand1 w = g.mMsm.mWvm.mRand1;
		w.begin(0, 100, 50, 300, true, false);
		assertEquals(0.5f, w.getCurProgressRateY(200), 1e-6f);
	}

	@Test
	public void sideMenuTakesNoTouchOnThePlayField() {
		// (300,400) lies in the middle of the 480x800 play field, where the side menu must not
		// claim the touch.
		assertFalse(new Fs1Sm_del(g.mGv).isInside(300, 400));
	}
}
