/*
 * Static 2D geometry helpers for game movement. Angles are measured in turns, where 1.0 is a full
 * circle. In the "2" methods turn 0 points along +y, and in the "Dn" methods it points along -y.
 * CnvXyToTurn2 and CnvTurnToXy2 convert between vectors and turns and are used by
 * PointToMoveStraightline2 and the point-list builders. The rest clamp values, test overlaps of
 * axis-aligned boxes given as centre and half-size, intersect a segment with a circle, and thin
 * out point lists.
 */
package common;

import java.util.Collections;
import java.util.Vector;

public class NsMath {
	static public final float Pi=3.1415926535897932384626433832795f;
	static public final float PiD2=Pi/2.0f;
	static public final float PiD4=Pi/4.0f;
	static public final float PiM2=Pi*2.0f;
	/**
	 * Tolerance for snapping near quarter turns, used by TurnToUnsafe4Section and both CnvTurnToXy
	 * methods.
	 */
	static final float precision = 0.001f;
	static public float Sqrt(float v) {
		return (float)Math.sqrt(v);
	}
	
	static public float  []  modf(float fv ) {
		// The cast truncates toward zero, so both parts keep the sign of fv: -1.75 gives {-1,
		// -0.75}.
		int intVal = (int)fv;
		float remainder = fv - intVal;
		return new float[] {intVal, remainder};
	}

	static public float minmaxf(float fv, float minv, float maxv) {
		// NaN passes through unchanged, since both comparisons are false.
		if(fv<minv ) fv= minv;
		else if( fv>maxv) fv=maxv;
		return fv;
	}
	
	static public long minmaxl(long fv, long minv, long maxv) {
		if(fv<minv ) fv= minv;
		else if( fv>maxv) fv=maxv;
		return fv;
	}

	static public float GetHypotf(float fv1,float fv2) {
		 return (float)Math.sqrt(Math.pow(fv1,2)+Math.pow(fv2,2));
	}
	static public float GetHypotf(float fv1,float fv2, float fv3) {
		 return (float)Math.sqrt(Math.pow(fv1,2)+Math.pow(fv2,2)+Math.pow(fv3,2));
	}



	// Direction of (x, y) in turns (1 turn = full circle), measured from the +y axis.
	public static float CnvXyToTurn2 (float x, float y) {
		// Examples: (1,0) gives 0.25, (0,-1) gives 0.5 and (-1,0) gives -0.25, so results lie in
		// -0.5..0.5.
		return (float)Math.atan2(x, y) / PiM2;
	}
	
	// Quarter index (0..3) when t lies on a quarter turn, otherwise -1.
	public static int TurnToUnsafe4Section(float t) {
		 float rm=t%0.25f;
		 int i=-1;
		 if( Math.abs(rm) < precision )  {
			 // Example: t=0.75 leaves rm near 0, then (0.75%1)+1=1.75 and 4*1.75+0.5=7.5 truncates
			 // to 7, which is index 3. The +1 handles negative turns: t=-0.25 becomes 0.75, which
			 // also gives 3.
			 rm=(t%1)+1;
			 i=((int)(4.0f*rm + 0.5f))%4;
		 }
		 return i;
	}
	
	// Unit vector for a turn; exact axis values are returned near quarter turns.
	public static float [] CnvTurnToXy2(float turnc) {
		float []res=new float[2];
		float flvd1=0.25f;
		float flvd2=0.125f;
		float fsafe=precision/flvd1;
		// Shifting by an eighth turn puts each quarter turn in the middle of a quarter-wide
		// bucket. For turnc=0.25, fNum=1.5, fQuarter=1 and f4v=0.5, so case 1 returns exactly
		// (1,0). fsafe converts the tolerance to bucket units, which makes the window ±0.001 turn.
		float fNum=(turnc+flvd2)/flvd1;
		float fQuarter=(float)((int)fNum);
		float f4v=fNum-fQuarter;
		if( f4v<=0.5f+fsafe && f4v>=0.5f-fsafe ) {
			// For negative turnc, f4v is zero or negative and never reaches this window, so the
			// result comes from sin and cos.
			int i4v=((int)fQuarter)%4;
			switch(i4v) {
			case 0: res[0]=0;res[1]=1;return res;
			case 1: case -3:res[0]=1;res[1]=0;return res;
			case 2: case -2:res[0]=0;res[1]=-1;return res;
			case 3: case -1:res[0]=-1;res[1]=0;return res;
			default: assert( false );
			}
		}
		
	    // Away from quarter turns, turnc=0.125 gives (sin π/4, cos π/4), about (0.707, 0.707).
	    res[0]=(float)Math.sin(turnc * PiM2);
	    res[1] =(float)Math.cos(turnc * PiM2);
	    return res;
	}
	
	public static float [] CnvTurnToXy2(float turnc, float len) {
		float []res;
		res=CnvTurnToXy2(turnc);
		// Scales the unit vector in place: len 0 gives (0,0) and a negative len reverses the
		// direction.
		res[0]*=len;
		res[1]*=len;
		return res;
	}

	// Same as CnvXyToTurn2 but with y pointing down.
	public static float CnvXyToTurnDn (float x, float y) {	
		// Results lie in 0.5..1.5, so straight up (0,-1) gives 1.0 rather than 0, and (1,0) gives
		// 1.25.
		return 1 + (float)Math.atan2(x, -y) / PiM2;
	}


	public static float [] CnvTurnToXyDn(float turnc) {
		float res[]=new float[2];
		assert(0<=turnc);
		float flvd1=0.25f;
		float flvd2=0.125f;
		float fsafe=precision/flvd1;
		float fNum=(turnc+flvd2)/flvd1;
		float fQuarter=(float)((int)fNum);
		float f4v=fNum-fQuarter;
		if( f4v<=0.5f+fsafe && f4v>=0.5f-fsafe ) {
			int i4v=((int)fQuarter)%4;
			switch(i4v) {
			case 0: res[0]=0;res[1]=-1;return res;
			case 1: case -3:res[0]=1;res[1]=0;return res;
			case 2: case -2:res[0]=0;res[1]=1;return res;
			case 3: case -1:res[0]=-1;res[1]=0;return res;
			default: assert( false );
			}
		}
		
	    res[0]=(float)Math.sin(turnc * PiM2);
	    // The y component is negated compared with CnvTurnToXy2, so turn 0 maps to (0,-1) and 0.5
	    // to (0,1).
	    res[1] = -(float)Math.cos(turnc * PiM2);
	    return res;
	}

	public  static float GetTurnAndTurnDistance(float t1, float t2) {
		// Returns the shortest signed difference in -0.5..0.5. With t1=0.9 and t2=0.1 the raw -0.8
		// becomes +0.2; swapping them gives -0.2. Whole-turn differences are removed by modf
		// first.
		float fr=GetDecimalPlace(t2-t1);
		if( fr>0.5f )
			fr-=1;
		else if(fr<-0.5f )
			fr+=1;
		return fr;
	}
	
	public static float GetDecimalPlace(float f) {
		// Returns only the fractional part, with the sign of f.
		return modf(f)[1];
	}
	
	public static float GetDecimal(float f) {
		return modf(f)[1];
	}

	public static void PointToMoveStraightline2(float []curxy, float spd, float goalX, float goalY) {
		// Moves curxy in place by at most spd toward the goal. Each axis snaps to the goal when
		// its remaining distance is no more than that axis's step, so the point lands exactly
		// instead of overshooting. From (0,0) to (3,4) with spd 10, the step (6,8) covers both
		// remainders, so the point ends at (3,4).
		float rmX=goalX - curxy[0];
		float rmY=goalY - curxy[1];
		float mt=CnvXyToTurn2(rmX,rmY);
		float []spdxy= CnvTurnToXy2(mt, spd);
		if( Math.abs(rmX) <= Math.abs(spdxy[0]) ) {
			spdxy[0]=rmX;
		}
		if( Math.abs(rmY) <= Math.abs(spdxy[1]) ) {
			spdxy[1]=rmY;
		}
		curxy[0]+=spdxy[0];
		curxy[1]+=spdxy[1];
	}
	public static float signf(float v) {
		return v!=0 ? (v>0 ? 1:-1) : 0;
	}

	 public static Vector<double []> IntersectLineCircle(double lineX1, double lineY1,
			   double lineX2,    double lineY2,    double circleX,    double circleY,    double circleRadius)
			{
		 Vector <double []> intersects = new Vector<double []>();
				 assert(circleRadius >0);
				 assert(lineX1 != lineX2);
				 int intersectionCount = 0;

				 // Vertical segment: x is fixed, so the hits are circleY ± sqrt(r²−dx²), kept when
				 // inside the y range. For x=3 and a circle at the origin with r=5, they are
				 // (3,-4) and (3,4).
				 if(lineX1 == lineX2)
				 {
					 double distX = Math.abs(lineX1 - circleX);
					if(distX > circleRadius)
					{return intersects;}
					boolean bReverseY=false;
					// The y ends are sorted so the range test works; bReverseY later puts two hits
					// back in start-to-end order.
					if(lineY1 > lineY2) {
						double ts=lineY1;
						lineY1=lineY2;
						lineY2=ts;
						bReverseY=true;
					}
					double [] intersect1=new double[2];
					if(distX == circleRadius)
					{
						intersect1[0] = lineX1;
						intersect1[1] = circleY;
						if(lineY1 <= intersect1[1] && lineY2>=intersect1[1]) {
							intersects.add(intersect1);
						}
					}
					else
					{
						double[] intersect2 = new double[2];
						intersect1[0] = lineX1;
						intersect2[0] = lineX1;
						double up =Math.sqrt(Math.abs(Math.pow(distX, 2) - Math.pow(circleRadius, 2)));
						intersect1[1] = circleY - up;
						intersect2[1] = circleY + up;
						if(lineY1 <= intersect1[1] && lineY2>=intersect1[1]) {
							intersects.add(intersect1);
						}
						if( lineY1 <= intersect2[1] && lineY2>=intersect2[1]) {
							intersects.add(intersect2);
							if( bReverseY && intersects.size() == 2 ) Collections.swap(intersects, 0, 1);
						}
					}
				 }
				 else
				 {
					 boolean bReverseX=false;

					 // Endpoints are swapped as pairs so that x increases, and the segment test
					 // then only needs lineX1 <= x <= lineX2.
					 if( lineX1 > lineX2) {
						 double ts=lineX1;
						 lineX1=lineX2;
						 lineX2=ts;
						 ts=lineY1;
						 lineY1=lineY2;
						 lineY2=ts;
						bReverseX=true;
					 }
                     // Solve a*x^2 + b*x + c = 0 for the line substituted into the circle equation.
                     double lineSlope = (lineY2 - lineY1) / (lineX2 - lineX1);
                     double a = 1.0 + Math.pow(lineSlope, 2);
                     // Example: the segment (-10,0)-(10,0) and a unit circle at the origin give
                     // slope 0, a=1, b=0 and c=-1. The discriminant is 4 and the roots are x=-1
                     // and x=1.
                     double b = -2 * (( lineSlope * lineX1 - lineY1 + circleY) * lineSlope + circleX);
                     double c = Math.pow(circleX, 2) + lineSlope * lineX1 *( lineSlope * lineX1 - 2*lineY1 + 2*circleY) + Math.pow(lineY1 - circleY, 2) - Math.pow(circleRadius, 2);                                    
                     double discriminant = Math.pow(b, 2) - 4 * a * c;
                     double [] intersect1=new double[2];

                     // Tangent case: the one touching point is added when it lies on the segment.
                     if(0 ==discriminant)
                     {
				intersect1[0] = (-b + Math.sqrt(discriminant) )/ (2 * a);
                         intersect1[1] = ((intersect1[0] - lineX1) *lineSlope) + lineY1;
                         if(intersect1[0] >= lineX1 && intersect1[0] <= lineX2)
                         {
                             intersects.add(intersect1);
                         }
                     }
                     else if(0 <discriminant)
                     {
                         // The smaller root comes first, so points are listed by increasing x
                         // before any swap.
                         intersect1[0] = (-b - Math.sqrt(discriminant) )/ (2 * a);
                         intersect1[1] = ((intersect1[0] - lineX1) *lineSlope) + lineY1;
                         if(intersect1[0] >= lineX1 && intersect1[0] <= lineX2)
                         {
                             intersects.add(intersect1);
                             intersectionCount++;
                         }
                         
                         // With the first point found, a reversed line gets both points back in
                         // the caller's order.
                         if(1 == intersectionCount) {
                         	double [] intersect2=new double[2];
                             intersect2[0] = (-b + Math.sqrt(discriminant) )/ (2 * a);
                             intersect2[1] = ((intersect2[0] - lineX1) *lineSlope) + lineY1;

                             if(intersect2[0] >= lineX1 && intersect2[0] <= lineX2)
                             {
                                 intersects.add(intersect2);
  								if( bReverseX ) Collections.swap(intersects, 0, 1);
                             }
                         } else {
                         	// Here the first root missed the segment, so the second is added on
                         	// its own with no reordering.
                         	double [] intersect2=new double[2];
                             intersect2[0] = (-b + Math.sqrt(discriminant) )/ (2 * a);
                             intersect2[1] = ((intersect2[0] - lineX1) *lineSlope) + lineY1;
                             if(intersect2[0] >= lineX1 && intersect2[0] <= lineX2)
                             {
                                 intersects.add(intersect2);
                             }
                          }
                     }
                   }
				 return intersects;
			}

	public static boolean isCollidePoint(float x, float y, float rw, float rh, float px, float py) {
	  // The box has centre (x,y) and half-sizes rw and rh. Its low edges are inclusive and its
	  // high edges exclusive: with x=0 and rw=1, px=-1 hits but px=1 does not.
	  return ( x-rw <= px && px < x+rw && y-rh <= py && py < y+rh );
	}

	public static boolean isCollideRectangle(float x, float y, float rw, float rh, float rx, float ry, float rrw, float rrh) {
		// Strict overlap: boxes that only touch, where |x-rx| equals rw+rrw, do not collide.
		if(Math.abs(x-rx)<rw+rrw && Math.abs(y-ry)<rh+rrh) return true;
		return false;
	}
	
	public static boolean isCollideCircle(float x,float y, float rw, float rh, float cx, float cy, float rad) {
		// The circle is tested as its bounding square of half-size rad, so hits near the square's
		// corners count too.
		if(Math.abs(cx-x)<rad+rw && Math.abs(cy-y)<rad+rh) return true;
		return false;
	}

	public static Vector<float[]> buildLintToPoints(float sx, float sy, float ex, float ey, float pointDist) {
		Vector<float[]> res=new Vector<float[]>();
		float []p;
		float lenw = ex-sx;
		float lenh = ey-sy;
		float lt=CnvXyToTurn2(lenw,lenh);
		float ld=GetHypotf(lenw,lenh);
		// Points start at (sx,sy) and are spaced pointDist apart; the end point is left out.
		// Length 10 with spacing 3 gives points at 0, 3, 6 and 9. A zero-length segment gives an
		// empty vector, and pointDist must be positive for the loop to end.
		for( float lc=0; lc < ld; lc+=pointDist) {
			p = CnvTurnToXy2(lt, lc);
			p[0]+=sx;
			p[1]+=sy;
			res.add(p);
		}
		return res;
	}

	public static Vector<float[]> buildLintToPoints2(float x, float y, float turn, float len, float pointDist) {
		// Unlike buildLintToPoints, each point is built by adding a fixed step vector to the
		// previous one, so rounding error builds up along the line.
		float []pxy = CnvTurnToXy2(turn, pointDist);
		Vector<float[]> vr=new Vector<float[]>();
		for( float cl=0; cl<len; cl+=pointDist) {
			float[] xy = new float[] {x,y};
			vr.add(xy);
			x+=pxy[0];
			y+=pxy[1];
		}
		return vr;
	}
	
	public static void removeCollidePoints(Vector<float[]> ps, float rad) {
		float[]p1;
		float[]p2;
		
		for(int i=0;i<ps.size(); i++) {
			p1=ps.get(i);
			for( int j=i+1; j<ps.size(); j++) {
				p2=ps.get(j);
				// Removes the item at j and steps back, so the element shifted into that slot is
				// checked next.
				if( isCollideRectangle(p1[0], p1[1], rad, rad, p2[0], p2[1], rad, rad))
					ps.remove(j--);
			}
		}
		
	}
	public static float distanceVertical(float o1y, float o1rh, float o2y, float o2rh) {
		// Gap between two intervals, each given as centre and half-extent; it is negative when
		// they overlap. Centres 0 and 5 with half-extents 2 and 2 give a gap of 1.
		return Math.abs(o1y-o2y)-(o1rh+o2rh);
	}
	
	public static float distanceHorizon(float o1x, float o1rw, float o2x, float o2rw) {
		return Math.abs(o1x-o2x)-(o1rw+o2rw);
	}
}
