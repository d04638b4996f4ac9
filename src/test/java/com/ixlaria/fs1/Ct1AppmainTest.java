/*
 * Drives the whole activity through Fs1Host as a user would and checks the main state, which views
 * show or hide, and that the game object outlives pause and resume. The assertions pair state 11
 * with the main menu's buttons, 20 with the mode buttons and 22 with play. Each test starts the
 * app with its own device id, and tearDown destroys the activity after every test.
 */
package com.ixlaria.fs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;

import com.belnerel.BelneRel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

/** The start and the menus: main menu, mode select, pause and resume, exit, the ad banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ct1AppmainTest {
	Fs1Host host = new Fs1Host();

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void startsToMainMenuThenModeSelect() {
		Ct1Appmain am = host.start("350000000000001");
		// kgrb shows at start and is hidden once the main menu appears, about 3.5 s of run time
		// later.
		assertEquals(View.VISIBLE, host.view("kgrb").getVisibility());
		host.run(3500);
		assertEquals(11, am.mM.mMainState);
		for (String id : new String[] {"start_btn", "resume_btn", "exit_btn", "chatview"})
			assertEquals(id, View.VISIBLE, host.view(id).getVisibility());
		assertEquals(View.INVISIBLE, host.view("kgrb").getVisibility());
		assertEquals(View.INVISIBLE, host.view("gmt_kill_btn").getVisibility());

		host.tap("start_btn");
		assertEquals(20, am.mM.mMainState);
		for (String id : new String[] {"gmt_kill_btn", "gmt_gater_btn", "gmt_strategy_btn"})
			assertEquals(id, View.VISIBLE, host.view(id).getVisibility());
		assertEquals(View.INVISIBLE, host.view("start_btn").getVisibility());
	}

	@Test
	public void backOrMenuPausesThePlayAndResumeContinuesTheSameGame() {
		Ct1Appmain am = host.start("350000000000002");
		host.tap("start_btn");
		host.tap("gmt_kill_btn");
		host.run(3000);
		BelneRel g = am.mGt.mGame;
		// Back during play returns to the main menu (11) and pauses the game rather than ending
		// it; resume_btn offers the way back.
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(11, am.mM.mMainState);
		assertTrue(am.mGt.isGamePause());
		assertEquals(View.VISIBLE, host.view("resume_btn").getVisibility());
		float time = g.mPy.mCdtEt;
		host.run(1000);
		// Delta 0: the player's condition timer must not move at all while paused.
		assertEquals("no time passes in the paused game", time, g.mPy.mCdtEt, 0);

		host.tap("resume_btn");
		assertEquals(22, am.mM.mMainState);
		assertFalse(am.mGt.isGamePause());
		// assertSame shows that resume keeps the same BelneRel instead of starting a new game.
		assertSame(g, am.mGt.mGame);
		host.run(500);
		assertTrue(g.mPy.mCdtEt > time);

		// MENU toggles: once to the main menu, again back to play with the same game.
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(11, am.mM.mMainState);
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(22, am.mM.mMainState);
		assertSame(g, am.mGt.mGame);
	}

	@Test
	public void resumeTakesTiltAndDestroyStopsTheFrameTimer() {
		Ct1Appmain am = host.start("350000000000005");
		SensorManager sm = (SensorManager) am.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager lists no sensors by default, so an orientation sensor is
		// added before pause and resume; afterwards the surface view must be registered as its
		// listener.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		host.mCtl.pause().resume();
		assertTrue(shadowOf(sm).hasListener(am.mSfcView));

		// After destroy, mGset must stay fixed over 500 ms of looper time, which shows the timer
		// no longer posts.
		host.stop();
		float menuTime = am.mM.mGset;
		host.run(500);
		assertEquals("the frame timer no longer ticks", menuTime, am.mM.mGset, 0);
	}

	@Test
	public void exitFinishesTheActivity() {
		Ct1Appmain am = host.start("350000000000003");
		host.tap("exit_btn");
		assertTrue(am.isFinishing());
	}

	@Test
	public void adRotationShowsTheBannerInMenusAndHidesItInPlay() {
		host.start("350000000000004");
		View banner = host.view("xmladview");
		// The banner appears only after the ad rotation has run, so the test waits up to 5 s for
		// it.
		assertTrue(host.runUntil(5000, () -> banner.getVisibility() == View.VISIBLE));
		host.key(KeyEvent.KEYCODE_BACK); // chat
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap("start_btn"); // mode select
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.tap("gmt_kill_btn");
		// Starting play hides the banner with GONE, and 16 s later the rotation still has not
		// shown it.
		assertEquals(View.GONE, banner.getVisibility());
		host.run(16000);
		assertEquals("the rotation does not show it in play", View.GONE, banner.getVisibility());
	}
}
