package com.ixlaria.fs1;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the app opens on its main menu, and Start opens mode select. */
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
}
