/*
 * FIFO of Bundle messages. alloc tags a Bundle with an int type under the key "Msger1-Type", push
 * appends to the list, and pop removes the oldest entry or returns null when the list is empty;
 * both push and pop synchronize on the list.
 */
package af1;

import android.os.Bundle;

import java.util.LinkedList;

/* ------------------------------------------------------------------------------------------------------------- */
public class Af1Msger1 {
	public LinkedList<Bundle> mTms = new LinkedList<Bundle>();

	public static Bundle stAlloc() {
		return new Bundle();
	}

	public int readType(Bundle bd, int defval) {
		// defval comes back when the Bundle has no type entry.
		return bd.getInt("Msger1-Type", defval);
	}

	public int getType(Bundle bd, int defval) {
		return readType(bd, defval);
	}

	public Bundle alloc(int type) {
		Bundle bd = stAlloc();
		bd.putInt("Msger1-Type", type);
		return bd;
	}



	public void push(Bundle bd) {
		synchronized (mTms) {
			mTms.addLast(bd);
		}
	}

	public Bundle pop() {
		Bundle bd = null;

		synchronized (mTms) {
			if (!mTms.isEmpty()) {
				bd = mTms.getFirst();
				mTms.removeFirst();
			}
		}

		return bd;
	}
}
