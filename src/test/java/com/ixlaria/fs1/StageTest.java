/*
 * Drives stage mode through one logged-on host at a time: stageSelect opens it from mode select,
 * stageButton finds a stage's button on the dialog by its value, and tapStage taps that button's
 * centre. One test wins stage one by shooting targets until the mission leaves stage 1, then
 * checks StdRst.dat and a second logon. The other waits for the player to die and checks that
 * stage 2 stays locked and unsaved.
 */
package com.ixlaria.fs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import af1.Af1FileUt1;

import android.view.View;

import com.belnerel.BelneRel;
import com.belnerel.GuiBtnStg;
import com.belnerel.MissionMgr;
import com.belnerel.Stg2;

import gui.Elm1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Stage mode from the Strategy button: stage select, a stage won or lost, the saved progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageTest extends ServerTestBase {

	/** Strategy opens the stage-select dialog on the game surface. */
	static BelneRel stageSelect(Fs1Host h) {
		BelneRel g = startGame(h, "gmt_strategy_btn");
		assertEquals(4, g.mRsi.mGmt);
		assertEquals(MissionMgr.CmiStgSel, g.mMsm.mCmi);
		assertTrue(g.mDlgSs.isVisible());
		return g;
	}

	static GuiBtnStg stageButton(BelneRel g, int stage) {
		for (Elm1 e : g.mDlgSs.mEs)
			if (e instanceof GuiBtnStg && ((GuiBtnStg) e).getValue() == stage) return (GuiBtnStg) e;
		return null;
	}

	static void tapStage(Fs1Host h, BelneRel g, int stage) {
		GuiBtnStg b = stageButton(g, stage);
		// The button's fields are used as screen points with the surface's bottom-left origin, so
		// the centre goes straight to touchScreen; a stage with no button gives a null b and a
		// NullPointerException here.
		touchScreen(h, b.mX + b.mW / 2, b.mY + b.mH / 2);
	}

	@Test
	public void stageOneWonUnlocksStageTwoAndSurvivesARestart() {
		Fs1Host h = logon("350000000001101");
		BelneRel g = stageSelect(h);
		assertEquals(GuiBtnStg.SsWait, stageButton(g, 1).mSs);
		assertEquals(GuiBtnStg.SsLock, stageButton(g, 2).mSs);
		tapStage(h, g, 2);
		h.run(500);
		assertEquals("a locked stage does not start", MissionMgr.CmiStgSel, g.mMsm.mCmi);

		tapStage(h, g, 1);
		assertTrue(h.runUntil(1000, () -> g.mMsm.mCmi == MissionMgr.CmiStg1));
		// At most 2000 rounds, each tapping the lowest reachable target or, with none, running the
		// host for 100 ms; the loop stops as soon as the mission leaves stage 1.
		for (int i = 0; i < 2000 && g.mMsm.mCmi == MissionMgr.CmiStg1; i++) {
			if (!shootAtATarget(h, g)) h.run(100);
		}
		assertEquals(MissionMgr.CmiStgSel, g.mMsm.mCmi);
		assertEquals("stage 2 open", GuiBtnStg.SsWait, stageButton(g, 2).mSs);
		h.run(300);
		assertTrue(Af1FileUt1.stringfromfile(h.mAm, "StdRst.dat").contains(Stg2.stGetStrid()));
		h.stop();

		// The same device string after the first host has stopped, so stage 2 must stay open for a
		// new host.
		Fs1Host again = logon("350000000001101");
		BelneRel g2 = stageSelect(again);
		assertEquals("stage 2 still open", GuiBtnStg.SsWait, stageButton(g2, 2).mSs);
	}

	@Test
	public void stageLostGoesBackToStageSelect() {
		Fs1Host h = logon("350000000001201");
		BelneRel g = stageSelect(h);
		h.run(3000);
		assertEquals("ads shown with stage select", View.VISIBLE, h.view("xmladview").getVisibility());
		tapStage(h, g, 1);
		assertTrue(h.runUntil(1000, () -> g.mMsm.mCmi == MissionMgr.CmiStg1));
		assertTrue("ads hidden in a stage", h.runUntil(1000, () -> h.view("xmladview").getVisibility() == View.GONE));
		// Up to 60 s with no taps, waiting for the player to be killed.
		assertTrue(h.runUntil(60000, () -> !g.mPy.isLiving()));
		assertTrue(h.runUntil(5000, () -> g.mMsm.mCmi == MissionMgr.CmiStgSel));
		assertTrue(g.mDlgSs.isVisible());
		assertEquals(GuiBtnStg.SsLock, stageButton(g, 2).mSs);
		assertFalse(Af1FileUt1.stringfromfile(h.mAm, "StdRst.dat").contains(Stg2.stGetStrid()));
	}
}
