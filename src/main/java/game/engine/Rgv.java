/*
 * Exposes a Game's rate, seconds per frame and frame count, and frame distances computed by its
 * counter.
 */
package game.engine;

import game.frame.Agf1Rgv;

public class Rgv extends Agf1Rgv {

	public Game mGame=null;

	public Rgv(Game g) { mGame=g; }

	public int getRps() { return mGame.mRps; }

	public float getSpr() { return mGame.mSpr; }

	public long getEcv() { return mGame.mEc.cur(); }

	public long getEcvDist(long ec1,long ec2) { return mGame.mEc.distance(ec1, ec2); }	
}
