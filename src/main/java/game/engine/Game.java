package game.engine;

// Object Game
public class Game {

	public int mRps;
	public float mSpr;
	float secondsAccumulated=0; // 아직 처리되지 않은 누적 경과 시간.
	public Ec mEc = new Ec();
	public Rgv mRgv=null;
	public Rsi mRsi=null;
	public Om mOm=null;

	public void og2gameinit1(Rsi rsi,Rgv rgv,Om om) {
		mRgv=rgv;
		mRsi=rsi;
		mOm=om;
		mRps=rsi.mRps;
		// Requires rsi.mRps non-zero; otherwise mSpr becomes infinity and no frame ever runs.
		mSpr=1.0f/mRps;
	}
	
	/**
	 * Runs fixed steps of mSpr seconds; at 25 rps mSpr is 0.04, so fEt 0.1 gives two steps and
	 * keeps 0.02 for the next call.
	 */
	public void framemoveVerEc(float fEt) {
		secondsAccumulated+=fEt; // (fEt는 이전 실행시간이므로 쌓인 후에 프레임무브한다는 말임) 프레임 무브가 매번 있지는 않을 수 있음.
		while (mSpr<=secondsAccumulated) {
			secondsAccumulated-=mSpr;
			mEc.plus();
			framemove(mSpr); // 이 게임의 프레임 무브가 있는 곳.
		}
	}
	
	public void framemove(float fEt) {}

	public void framedraw(float fEt) { }

}
