/*
 * Holds the last ad error code for the whole process in a lazily created, synchronized singleton.
 * The container and element code overwrite the one int, and LGUDMPAdCpm reads it right after
 * building a container to decide whether the ad is usable. No history is kept, and it reads 0
 * (AD_OK) until something sets it.
 */
package kr.co.lanleno.dmpcontrol;

import android.util.Log;

public class AdStateManage {

	public final static int AD_OK = 0;
	public final static int AD_SERVER_DB_ERROR = 1;
	public final static int AD_IMAGE_TRANS_ERROR = 2;
	public final static int AD_INVALID_XML = 3;
	public final static int AD_NOT_SUPPORT_IMAGE = 4;
	public final static int AD_NETWORK_ERROR = 5;
	public final static int AD_UNKNOWN_ERROR = 6;

	private static AdStateManage mInstance;
	private int error;

	public synchronized static AdStateManage getInstance() {
		if (null == mInstance) {
			Log.i("DMP", "AdStateManage Instance create");
			mInstance = new AdStateManage();
		}
		return mInstance;
	}

	
	
	public void setError(int error){
		this.error = error;
	}
	public int getError(){
		return error;
	}
}
