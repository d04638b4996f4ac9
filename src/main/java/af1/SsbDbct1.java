/*
 * Runs a client session over a TCP socket. A background thread opens the connection, and a second
 * thread reads length-prefixed packets into a locked queue. The caller drives a handshake state
 * machine by calling framemove each frame: connect, version check, logon text, then the logged-on
 * state, where a keep-alive goes out every 60 seconds. Outgoing packets come from sendAlloc, are
 * filled through Pk's write methods and go out through send. Incoming packets are taken with recv
 * and parsed with Pk's read methods, and Req1 and Page1 give the layouts of requests and of a
 * returned score page.
 */
package af1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.Vector;

public class SsbDbct1 {
	public final static String SvCode = "SsbDbsv1";
	public final static int SvVer = 2;
	public final static int PktUserEnter = 42;
	public final static int PktLogon = 41;
	public final static int PktExit = 40;
	public final static int PkTypeLen = 4;
	public final static int PkLenLen = 2;
	public final static int PktSvMsg = 191;
	public final static int PktChat = 190;
	public final static int PktGdbReq = 500;
	public final static int PktScoreBoard = 505;
	public final static int PklenLimit = 0x7ffe;
	public final static int PktAlive = 50;
	public final static float Alivetime = 60.0f;
	public final static int StrLimit = 0xffff;

	public final static int SsNone = 0;
	public final static int SsErr = 1;
	public final static int SsConnect = 2;
	public final static int SsPtp = 3;
	public final static int SsVerchk = 4;
	public final static int SsLogin = 5;
	public final static int SsLogon= 6;
	public final static String GrtUser = "Ssb-User";
	public final static String GrtNew = "Sbb-New";
	public final static String GrtGroom = "Ssb-Groom";

	/**
	 * Static, so every instance shares them; innBuildDesc reads them during the version check, so
	 * they must be set before that step or the logon text carries the word null.
	 */
	public static String mgGamename;
	public static String mgDevid;
	public static String mgPnum;
	public static String mgLanguage;
	public static String mgTbn;

	String mHost;
	int mServ;
	Socket socket = null;
	LinkedList<Pk> sendQueue = new LinkedList<Pk>();
	LinkedList<Pk> recvQueue = new LinkedList<Pk>();
	
	Thread mConnectthread;
	/**
	 * Written by the connect thread and read by ssPcs; being volatile, once ssPcs sees true it
	 * also sees the socket and streams that were set before it.
	 */
	volatile boolean mbConnected = false;
	Thread mRecvthread;

	OutputStream outputStream;
	InputStream inputStream;
	
	int state = SsNone;
	float elapsedTime;

	/**
	 * Wraps a little-endian buffer whose position sits just past the 4-byte type, for both
	 * outgoing and incoming packets, and each read or write moves that position forward.
	 */
	static public class Pk {
		public int getRemain() {
			return mBb.remaining();
		}
		public int getType(){
			return mType;
		}
		/**
		 * Returns the offset of the first zero byte within buflen bytes from start, or 0 when
		 * there is none, so an unterminated string reads as empty and one byte is skipped.
		 */
		public int innStrLen(byte[] bt, int start, int buflen) {
			for (int i = 0; i < buflen; i++) {
				if (bt[start + i] == 0) {
					return i;
				}
			}
			return 0;
		}
		/**
		 * Reads a zero-terminated string in the platform default charset, searching at most maxbuf
		 * bytes; for the bytes 'a','b',0 it returns ab and moves the position by 3.
		 */
		public String rStr(int maxbuf) {

			byte[] bt = mBb.array();
			int si = mBb.position();
			int len = innStrLen(bt, si, Math.min(mBb.remaining(), maxbuf));
			String s = new String(mBb.array(), si, len);
			// skip the string bytes and the terminating zero
			mBb.position(si + len + 1);
			return s;
		}
		public String rStr() {
			return rStr(mBb.remaining());
		}
		/**
		 * The buffer must have room for the bytes plus the zero, or put throws.
		 */
		public void wStr(String s) {
			mBb.put(s.getBytes());
			mBb.put((byte) 0);
		}
		/**
		 * Same as rStr but decodes UTF-8 and searches every remaining byte.
		 */
		public String rUtf8() {

			byte[] bt = mBb.array();
			int si = mBb.position();
			int len = innStrLen(bt, si, mBb.remaining());
			String s = "";
			try {
				s = new String(mBb.array(), si, len, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// skip the encoded bytes and the terminating zero
			mBb.position(si + len + 1);
			return s;
		}
		public void wUtf8(String s) {
			try {
				mBb.put(s.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mBb.put((byte) 0);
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
			return mBb.get();
		}
		public ByteBuffer mBb;
		public int mDlen;
		public int mType;
	}
	/**
	 * Returns true at once; whether the connection worked shows up later in ssPcs, which moves
	 * SsConnect to SsPtp or to SsErr.
	 */
	public boolean connect(String host, int serv) {
		
		mHost = host;
		mServ = serv;
		
		mbConnected = false;
		mConnectthread = new Thread() {
			public void run() {
				
				// Uses the text form of the first resolved address; if lookup fails, the name is
				// passed to Socket unchanged.
				String host = mHost;
				try {
					InetAddress[] addrs = Inet4Address.getAllByName(mHost);
					for (int i = 0; i < addrs.length; i++) {
						host = addrs[i].getHostAddress();
						break;
					}
				} catch (UnknownHostException e) {

				}
				try {
					socket = new Socket(host, mServ);

				} catch (UnknownHostException e) {
					socket = null;
					return;
				} catch (IOException e) {
					socket = null;
					return;
				}
				try {
					inputStream = socket.getInputStream();
				} catch (IOException e1) {
					e1.printStackTrace();
					socket = null;
					return;
				}
				try {
					outputStream = socket.getOutputStream();
				} catch (IOException e1) {
					e1.printStackTrace();
					socket = null;
					return;
				}
				// Set last, so ssPcs never sees true before both streams exist.
				mbConnected = true;
			}
		};
		mConnectthread.start();

		ssChg(SsConnect);
		return true;
	}

	/**
	 * Sends an exit packet, waits 100 ms for it to leave, drops the thread references, then closes
	 * both streams and the socket; closing the socket makes the receive thread's blocked read fail
	 * and end the thread.
	 */
	public void disconnect() {
		Pk p = sendAlloc(PktExit, 1);
		if (p != null) {
			send(p);
		}
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {

		}

		if (mConnectthread != null) {
			mConnectthread = null;
		}

		if (mRecvthread != null) {
			mRecvthread = null;
		}

		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {

		}

	}

	public void ssChg(int s) {
		state = s;

	}
	
	public boolean isLogon(){
		return (state == SsLogon);
		
	}

	public static class Req1 {
		int mRid;
		String mType;
		String mTbn;
		
		public Req1(){
			init(0, "", "" );
		}
		public Req1(int rid, String type, String tbn ) {
			init(rid, type, tbn);
		}
		
		public void init(int rid, String type, String tbn ){
			mRid = rid;
			mType = type;
			mTbn = tbn;
		}
		public void readFrom(Pk p){
			mRid = p.rInt32();
			mType = p.rStr(StrLimit);
			mTbn = p.rStr(StrLimit);
		}
		public void writeTo(Pk p){
			p.wInt32(mRid);
			p.wStr(mType);
			p.wStr(mTbn);
		}
	}
	
	/**
	 * Produces text such as Game=g;Did=d;Dpn=p;Lang=l.
	 */
	public String innBuildDesc(){
		String gname = "Game=" + mgGamename;
		String did = "Did=" + mgDevid;
		String pn ="Dpn="+mgPnum;
		String lgg = "Lang="+mgLanguage;
		return gname+";"+did+";"+pn+";"+lgg;
	}

	/**
	 * Advances the handshake at most one step per call; each waiting state polls recv once and
	 * does nothing while no packet has arrived.
	 */
	public void ssPcs(float fEt) {
		switch (state) {
		case SsConnect: {
			if (mbConnected) {
				innRecvThread();
				ssChg(SsPtp);
			} else if (!mConnectthread.isAlive()) {
				ssChg(SsErr);
			}
		}
			break;
		case SsPtp:
		{			
			// Any first packet, whatever its type, triggers the version packet: type 0, the SvCode
			// string, then SvVer as an 8-byte value.
			Pk recvp = recv();
			if( recvp != null ){				
				Pk p = sendAlloc(0, 120);
			
				p.wStr(SvCode);			
				p.wInt64(SvVer);
				send(p);
				ssChg(SsVerchk);
			}
		}
			break;
		case SsVerchk: {
			Pk recvp = recv();
			if( recvp != null ){
				final int VerchkT_Success = 1;	
				// The status int is read only when the reply has type 0, and any status other than
				// 1 is an error.
				if( recvp.mType != 0 || recvp.rInt32() != VerchkT_Success ){
					ssChg(SsErr);
				}else{
					String desc = innBuildDesc();
					// Sized to the text bytes plus the terminating zero that wStr adds.
					Pk p = sendAlloc(PktLogon, desc.getBytes().length + 1);
					p.wStr(desc);
					send(p);
					ssChg(SsLogin);
				}				
			}

		}	
			break;
		case SsLogin: {	
			Pk recvp = recv();
			if( recvp != null ){
				if( recvp.getType() != PktUserEnter ){
					ssChg(SsErr);
				}else{
					ssChg(SsLogon);
					onlogoned();
				}
			}
		} 
			break;
		case SsErr: {
			
		} 
			break;
		case SsLogon: {
			// The receive thread ending means the connection is gone; the session drops to SsNone,
			// so ondisconnected runs once.
			if( mRecvthread != null && mRecvthread.isAlive() ){
			} else {
				ssChg(SsNone);
				ondisconnected();
			}
				
		} 			
		break;
		case SsNone: break;
		}
		
	}
	public String getTbn(){
		return mgTbn;
	}
	public void ondisconnected() {		
	}
	
	/**
	 * Runs once on reaching SsLogon and requests user records for the range 0 to 5.
	 */
	public void onlogoned(){
		ssbReqUser(0, 5);
	}
	
	/**
	 * elapsedTime also grows before logon, so the first keep-alive can go out on the first
	 * logged-on frame.
	 */
	public void framemove(float fEt) {
		elapsedTime += fEt;
		ssPcs(fEt);

		if (isLogon()) {
			if (elapsedTime >= Alivetime) {
				elapsedTime = 0.0f;
				Pk p = sendAlloc(PktAlive, 0);
				send(p);
			}
		}
		
	}

	/**
	 * Locks recvQueue, which the receive thread fills, and returns the oldest packet or null.
	 */
	public Pk recv() {
		
		synchronized (recvQueue) {
			Pk pk = null;
			if( recvQueue.isEmpty() ){
				pk = null;
			} else {
				pk = recvQueue.removeFirst();
			}
			
			return pk;
		}
		
	}

	/**
	 * Allocates dlen plus 6 bytes and writes the type first; the length goes out as a separate
	 * write, so sendAlloc(PktAlive, 0) leaves position 4 and send writes a prefix of 4 followed by
	 * the 4 type bytes.
	 */
	public Pk sendAlloc(int type, int dlen) {
		Pk p = new Pk();
		ByteBuffer bb = ByteBuffer.allocate(dlen + PkTypeLen + PkLenLen);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(type);
		p.mDlen = dlen;
		p.mBb = bb;
		return p;
	}

	/**
	 * The 2-byte little-endian prefix counts the bytes written so far, type plus payload; returns
	 * false when there is no output stream or a write fails.
	 */
	public boolean send(Pk p) {
		if (outputStream == null) {
			assert (false);			
			return false;
		} else {
			try {
				ByteBuffer bb = ByteBuffer.allocate(PkLenLen);
				bb.order(ByteOrder.LITTLE_ENDIAN);
				bb.putShort((short) p.mBb.position());
				outputStream.write(bb.array(), 0, bb.position());
				outputStream.flush();

				// Adds 0x33 to every byte of the packet's own array but not to the prefix; the
				// array changes in place, so a Pk must be sent only once, and the receive thread
				// subtracts the same value.
				if( mbCryptograph ){	
					byte[] bs = p.mBb.array();
					for (int i = 0; i < bs.length; i++) {
						bs[i] += 0x0033;
					}
				}
				
				
				outputStream.write(p.mBb.array(), 0, p.mBb.position());
				outputStream.flush();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	
	boolean mbCryptograph = true;

	public void innRecvThread() {
		mRecvthread = new Thread() {
			String mEs;
			// Loops until reqlen bytes are in d, since one read can return fewer; gives -1 on end
			// of stream or an I/O error.
			int innRecv(byte[] d, int reqlen, InputStream is) {
				int rlen = 0;
				while (reqlen != rlen) {
					try {
						int ir = is.read(d, rlen, reqlen - rlen);
						if (ir == -1) {
							rlen = -1;
							break;
						}
						rlen += ir;
					} catch (IOException e) {
						e.printStackTrace();
						mEs = "excep123312 e:" + e;
						rlen = -1;
						break;
					}
				}
				return rlen;
			}

			ByteBuffer innRecv(int reqlen) {
				byte[] d = new byte[reqlen];
				int ir = innRecv(d, reqlen, inputStream);

				ByteBuffer bb = null;
				if (ir == -1) {
					mEs = "read -1";
				} else if (ir != reqlen) {
					mEs = "len miss";
				} else {
					bb = ByteBuffer.wrap(d);
					bb.order(ByteOrder.LITTLE_ENDIAN);
				}
				return bb;
			}

			// Each packet is a 2-byte little-endian length followed by that many bytes holding a
			// 4-byte type and the payload; any read failure or a length below 4 ends the loop and
			// the thread, which ssPcs notices in SsLogon.
			public void run() {
				for (;;) {
					Pk p = new Pk();
					ByteBuffer bb = innRecv(PkLenLen);
					if( bb == null ){
						break ;
					}
					// getShort is signed, so a prefix above 0x7fff reads negative and fails the
					// check below.
					int blen = bb.getShort();
					if (blen < PkTypeLen) {
						mEs = "len bad";
						break;
					}

					bb = innRecv(blen);
					if (bb == null) {
						break;
					}
					if (mbCryptograph) {
						byte[] bs = bb.array();
						for (int i = 0; i < bs.length; i++) {
							bs[i] -= 0x0033;
						}
					}

					p.mBb = bb;
					p.mType = bb.getInt();
					// The position is now past the type, so the Pk is ready for its read methods.
					p.mDlen = bb.remaining();

					synchronized (recvQueue) {						
						recvQueue.addLast(p);
					}

				}
				
			}
		};
		mRecvthread.start();
	}
	
/**
 * Sends a Req1 header for the user group and the current table name, followed by the two range
 * bounds as 8-byte values.
 */
public void ssbReqUser(long Os, long Oe) {
		
		Pk p = sendAlloc(PktGdbReq,100);
		SsbDbct1.Req1 s = new Req1(0, SsbDbct1.GrtUser, getTbn());
		s.writeTo(p);		
		p.wInt64(Os);
		p.wInt64(Oe); 
		
		send(p);
		return ;		 
	}
public void ssbReqNew( String uid, long score, long gid, String desc, long OdMinus, long OdPlus){
	Pk p = sendAlloc(PktGdbReq,1000);
	
	Req1 s = new Req1(0, GrtNew, getTbn());
	s.writeTo(p);		
	p.wStr(uid);
	p.wInt64(score);
	p.wInt64(gid);
	p.wStr(desc);
	p.wInt64(OdMinus);
	p.wInt64(OdPlus); 
	
	send(p);
		
}

	public void sbNew(String name, long score, String desc) {
	}


	/**
	 * Reads start, max and selected as 8-byte values and a 4-byte line count, then up to that many
	 * score and uid lines while bytes remain; start 10 with count 5 gives mOdEnd 15.
	 */
	public static class Page1 {
		public static class Line1 {
			public long mScore;
			public String mUid;
			public void readFrom(Pk p){
				mScore = p.rInt64();
				mUid = p.rStr(StrLimit);
			}
			
		}
		public long mOdStart;
		public long mOdMax;
		public long mOdSel; 
		public int mOdLen;
		public Vector<Line1> mLs = new Vector<Line1>();
		public long mOdEnd;
		
		public void readFrom(Pk p){
			mOdStart = p.rInt64();
			mOdMax =p.rInt64();
			mOdSel =p.rInt64();
			mOdLen = p.rInt32();
			mOdEnd = mOdStart + mOdLen;		
			mLs.clear();
			for( int i = 0; i < mOdLen && p.getRemain() > 0; i++ ){				
				Line1 l = new Line1();
				l.readFrom(p);
				mLs.add(l);
			}
		}
	}

	
}
