/*
 * Tests NsMath.IntersectLineCircle on the unit circle and NsMath.removeCollidePoints on points
 * along the x axis.
 */
package common;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** Line-circle intersections and the thinning of point lists. */
public class NsMathTest {

	@Test
	public void verticalLineDownwardsCrossingOnlyTheUpperEdge() {
		// The line stops at y = 0.5, so y = 1 is crossed and y = -1 is not.
		Vector<double[]> ist = NsMath.IntersectLineCircle(0, 2, 0, 0.5, 0, 0, 1);
		assertEquals(1, ist.size());
		assertEquals(1, ist.get(0)[1], 1e-9);
	}

	@Test
	public void collidingPointsInARowAreAllRemoved() {
		Vector<float[]> ps = new Vector<float[]>();
		for (float x : new float[] {0, 0.1f, 0.2f, 5}) ps.add(new float[] {x, 0});
		NsMath.removeCollidePoints(ps, 1);
		assertEquals(2, ps.size());
		assertEquals(5, ps.get(1)[0], 0);
	}
}
