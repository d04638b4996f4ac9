package com.tortetor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import com.ixlaria.fs1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's image and paint store: a slot beyond the list is stored, not lost. */
@RunWith(RobolectricTestRunner.class)
public class Fs1ApiRm1Test {
	@Test
	public void slotsOfAFreshStoreAreStored() {
		Fs1ApiRm1 rm = new Fs1ApiRm1(RuntimeEnvironment.getApplication());
		// Slots 3, 2 and 5 are filled out of order on a store given none before.
		rm.innImg(3, R.drawable.py1);
		assertNotNull(rm.getImg(3));
		// assertSame checks that the paint returned is the very one stored, not a copy.
		assertSame(rm.innPt1(2, Color.WHITE), rm.getPt(2));
		assertSame(rm.innPt2(5, Color.YELLOW, 12), rm.getPt(5));
	}
}
