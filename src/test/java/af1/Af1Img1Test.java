/*
 * Draws a red drawable through Test_DrawInRect into a 100x100 bitmap and samples one pixel inside
 * the target rectangle and one outside it.
 */
package af1;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** An image drawn into a rectangle of a canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Af1Img1Test {
	@Test
	public void drawInRectFillsThatRect() {
		Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		ColorDrawable red = new ColorDrawable(Color.RED);
		red.setBounds(0, 0, 20, 30);
		Af1Img1.Test_DrawInRect(new Canvas(bm), 50, 40, 20, 30, red);
		// (65,65) must come out red, while (45,45), left of x 50, must stay 0 because a new
		// ARGB_8888 bitmap starts fully transparent.
		assertEquals(Color.RED, bm.getPixel(65, 65));
		assertEquals(0, bm.getPixel(45, 45));
	}
}
