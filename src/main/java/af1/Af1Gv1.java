package af1;

/* ----------------------------------------------------------------------------------------------------------------------------- */
public class Af1Gv1 {
	public Af1Appmain1 mAm = null;

	public Af1Gv1(Af1Appmain1 am) {
		mAm = am;
	}

	public Af1Appmain1 getAm() {
		return mAm;
	}
}
