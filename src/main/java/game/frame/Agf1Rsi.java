/*
 * Holds mGmt, mGid and mGseed and offsets scores: score2encode subtracts gid and twice the seed,
 * and score2decode adds them back.
 */
package game.frame;

public class Agf1Rsi {
    public int mGmt = 0;

    public long mGid = 0;

    public int mGseed = 0;

    /**
     * @param scorev 普通のスコア
     * @param gidv
     * @param gseedv
     * @return スコアのエンコード値
     */
    public static long score2encode(long scorev, long gidv, int gseedv) {
        long scorer = scorev;
        // Both directions shift the seed as an int, so they cancel exactly; e.g. score 100, gid 10
        // and seed 5 encode to 80 and decode back to 100.
        scorer -= (long)(gseedv << 1);
        scorer -= gidv;

        return scorer;
    }

    public static long score2decode(long score2, long gidv, int gseedv) {
        long scorer = score2;
        scorer += gseedv << 1;

        scorer += gidv;

        return scorer;
    }


    public void copyvalue(Agf1Rsi r) {
        mGmt = r.mGmt;
        mGid = r.mGid;
        mGseed = r.mGseed;
    }

    public long score2encode(long scr1) {
        return score2encode(scr1, mGid, mGseed);
    }

}
