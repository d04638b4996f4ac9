/*
 * Checks Bi1's hit area, BtnBase1's pressed flag through a touch down and up, and Pt1 lines drawn
 * on a canvas whose origin is moved to the bottom left.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import group.Pt1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Buttons' hit tests and pressed state; lines drawn with y growing upwards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonsAndLinesTest {

	@Test
	public void imageButtonIsHitWhereItIsDrawn() {
		Bi1 b = new Bi1(null);
		b.set1(null, null, 200, 100, 200, 100); // drawn over 100..300 x 50..150
		// (120, 60) lies in the drawn box; (320, 100) is 20 past its right edge.
		assertTrue(b.isInside(120, 60));
		assertFalse(b.isInside(320, 100));
	}

	@Test
	public void pressIsReleasedWhenTheTouchLifts() {
		BtnBase1 b = new BtnBase1();
		b.setSize(100, 50);
		// The asserts treat this as a touch down inside: mbTf is set, and the next call, a lift,
		// clears it and returns true.
		b.isInsideAndTe(10, 10, true, false);
		assertTrue(b.mbTf);
		assertTrue("a click", b.isInsideAndTe(10, 10, false, true));
		assertFalse(b.mbTf);
	}

	@Test
	public void lineKeepsItsDirection() {
		Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		group.Gv gv = new group.Gv(null);
		gv.mCv = new Canvas(bm);
		gv.mCv.translate(0, 100); // the origin at the bottom left, as the game draws
		Paint pt = new Paint();
		pt.setStrokeWidth(3);
		new Pt1(gv, pt).drawline1(10, 10, 90, 60, Color.WHITE, 1f, 0);
		assertNotEquals(0, bm.getPixel(20, 84)); // (20, 16.25) of the line
		// Row 84 is 100 - 16.25 from the bottom; row 46 is where a line falling from (10, 60) to
		// (90, 10) would pass, so it must stay empty.
		assertEquals(0, bm.getPixel(20, 46));
	}
}
