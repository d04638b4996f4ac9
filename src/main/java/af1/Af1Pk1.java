/*
 * Lays out and parses a little-endian binary packet held in one ByteBuffer. alloc reserves room
 * for a 4-byte type, a 2-byte length slot and the payload, then writes the type. After that, the w
 * methods append fields and the r methods consume them at the buffer's single shared position.
 * Strings are stored zero-terminated, so reads must follow the exact order of the writes.
 */
package af1;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Af1Pk1 {

	
	public static final int PkTypeLen = 4;
	public static final int PkLenLen = 2;
	

	public ByteBuffer mBb = null;	
	public int mDlen,mType;


	public void alloc(int type,int dlen) {
		mType = type;
		// Capacity is the payload plus the 6 header bytes, e.g. dlen 10 gives 16. After putInt the
		// position is 4; the length slot is not written here.
		ByteBuffer bb = ByteBuffer.allocate(dlen + PkTypeLen + PkLenLen);
		// Set before putInt, because a new ByteBuffer starts big-endian.
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(type);
		mDlen = dlen;

		mBb = bb;
	}

	public int getRemain() {
		return mBb.remaining();
	}
	public int getType() {
		return mType;
	}
	/**
	 * Gives the offset of the first zero byte within remainlen bytes. When there is none it gives
	 * 0, so an unterminated string reads as empty and only one byte is skipped.
	 */
	public int innStrLen(byte[] bt,int start,int remainlen) {
		for (int i = 0;i < remainlen;i++)
			if (bt[start + i] == 0)
				return i;
		
		return 0;
	}
	/**
	 * Decodes with the platform default charset. For example, bytes a, b, 0 at position 10 give
	 * "ab" and leave the position at 13.
	 */
	public String rStr(int maxbuf) { 
		byte[] bt = mBb.array();
		int si = mBb.position();
		int len = innStrLen(bt,si,Math.min(mBb.remaining(),maxbuf));		
		String s = new String(mBb.array(),si,len);
		mBb.position(mBb.position() +  len + 1);
		return s;
	}
	public String rStr() { 
		return rStr(mBb.remaining());
	}
	public void wStr(String s) { 
		mBb.put(s.getBytes());
		mBb.put((byte)0);
	}
	
	public String rUtf8() {
		byte[] bt = mBb.array();
		int si = mBb.position();
		int len = innStrLen(bt,si,mBb.remaining());		
		String s = "";
		
		try { 
			s = new String(mBb.array(),si,len,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The position advances even when decoding failed and s stayed empty.
		mBb.position(mBb.position() +  len + 1);
		return s;
	}
	
	public void wUtf8(String s) {
		try { 
			mBb.put(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mBb.put((byte)0);
	}
	
	public void wBytes(byte[] bptr,int blen) { 
		mBb.put(bptr,0,blen);
	}
	public void wInt64(long i) { 
		mBb.putLong(i);
	}
	public void wInt32(int i) { 
		mBb.putInt(i);
	}
	public void wInt16(short i) { 
		mBb.putShort(i);
	}
	public void wInt8(byte i) { 
		mBb.put(i);
	}
	public void wReal32(float v) {
		mBb.putFloat(v);
	}
	
	public void rBytes(byte[] bptr,int blen) { 
		mBb.get(bptr,0,blen);
	}
	public long rInt64() { 
		return mBb.getLong();
	}
	public int rInt32() { 
		return mBb.getInt();
	}
	public short rInt16() { 
		return mBb.getShort();
	}
	public byte rInt8() { 
		return  mBb.get();
	}
	public float rReal32() {
		return mBb.getFloat();
	}	
}
