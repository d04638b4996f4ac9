/*
 * A client for a framed TCP protocol that connects, checks its version, logs on and exchanges
 * packets for score boards, nicknames, chat reports and keep-alives. connect starts a thread that
 * opens the socket, and ssPcsTake, driven each frame by framemove, moves the state in mSs through
 * connect, handshake, version check and login. Outgoing packets are built by sendAlloc, filled
 * through Pk's writers and framed and encoded by send. A Recvthread decodes incoming frames into
 * the shared mRq queue, which recv drains. Both directions use a rolling byte key that must stay
 * in step with the peer; disconnectNosync resets both keys when it tears the connection down.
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

public class SscAct1{

	/**
	 * Field initializers run before this body, so the arguments always replace the default service
	 * code and version.
	 */
	public SscAct1(String svc,long svv){
		mSvCode =svc;
		mSvVer = svv;
	}
	public String mSvCode ="SsbDbsv2";
	public long mSvVer =5L;

	/**
	 * Request header written at the start of many score requests: an int32 id, then the request
	 * type and the table name as zero-terminated strings.
	 */
	static public class Req1{
		public int mRid;
		public String mType;
		public String mTbn;
		//
		public Req1(){
			init(0,"","");
		}
		public Req1(int rid,String type,String tbn){
			init(rid,type,tbn);
		}
		public void init(int rid,String type,String tbn){
			mRid =rid;
			mType=type;
			mTbn =tbn;
		}
		/**
		 * Reads the fields in the same order writeTo writes them.
		 */
		public void readFrom(Pk p){
			mRid = p.rInt32();
			mType = p.rStr(SscAct1.StrLimit);
			mTbn = p.rStr(SscAct1.StrLimit);
		}
		public void writeTo(Pk p){
			p.wInt32(mRid);
			p.wStr(mType);
			p.wStr(mTbn);
		}
	};
	//
	static final public String GrtSsbNew= "Sbb-New";
	static final public String GrtUser= "Ssb-User";
	static final public String GrtFame= "Ssb-Fame";
	static final public String GrtGroom= "Ssb-Groom";
	static final public String GrtSsbListFromUid	 ="Ssb-ListFromUid";
	static final public String GrtSsbFindFromUid	 ="Ssb-FindFromUid";
	//
	static public String mgGamename;
	/**
	 * Together with mgGamename, these static strings fill the device description built by
	 * innBuildDesc; an unset one appears there as the text null.
	 */
	static public String mgBuilddate;
	static public String mgDevid;
	static public String mgPnum;
	static public String mgOsVn;
	static public String mgLanguage;
	static public String mgDmdn;
	//
	public static final float Alivetime=60;

	static public final int	PklenLimit=0x7ffe;
	static public final int	StrLimit=0xffff;
	//
	protected Thread mConnectthread;
	protected Recvthread mRecvthread;
	//
	protected String mHost;
	protected int mServ;
	/**
	 * Connection state, one of the Ss codes, which ssPcsTake switches on.
	 */
	protected int mSs=0;
	public Socket mSk=null;
	OutputStream mOs;
	InputStream mIs;
	LinkedList<Pk> mSq =new LinkedList<Pk>();
	/**
	 * Filled by the receive thread and drained by recv; every access locks the list itself.
	 */
	LinkedList<Pk> mRq =new LinkedList<Pk>();

	/**
	 * Set by the connect thread once the socket and both streams exist; ssPcsTake polls it while
	 * in SsConnect.
	 */
	boolean mbConnected=false;
	// ServerInfo
	public int mSvui=-1;//ユーザID 32bit

	public long mDuai=-1;
	public String mUid="";
	public String mUpw="";
	public String mNick="";

	//
	float mAet;
	/**
	 * Time since recv last returned a packet, in the units framemove receives.
	 */
	public float mRecvLastEt =0;
	final boolean mbCryptograph = true;
	/**
	 * Rolling key for outgoing bytes, changed by every send; the peer must decode the packets in
	 * the same order to stay in step.
	 */
	public byte mEdcSend = 0;
	public byte mEdcRecv = 0;
	//
	static public final int 
	SsErr							= 1,
	SsDisconnected					= (SsErr +1),
	//
	SsConnect						= (SsDisconnected +1),
	SsPtp							= (SsConnect+1),
	SsVerchk						= (SsPtp+1),
	SsLogin							= (SsVerchk+1),
	SsLogon							= (SsLogin+1),
	SsConnectFail					= 10,
	SsVerchkFail					=(SsConnectFail+1),
	SsVersionDiffer					=(SsVerchkFail+1),
	SsPtpFail						=(SsVersionDiffer+1),
	SsLoginBlocking					=(SsPtpFail+1),
	SsLoginFail						=(SsLoginBlocking+1),
	SsLoginMiss						=(SsLoginFail+1),
	SsTransFail						=(SsLoginMiss+1),
	//
	SsReconnectWait					= 20,
	//
	PkSsbGrOldtype					= 0,
	PkSsbGrRankingAccept			=(PkSsbGrOldtype+1),
	PkSsbGrRankingIgnore			= (PkSsbGrRankingAccept+1),
	//
	PkSsbNone						=0,
	PkSsbGamestart					=(PkSsbNone+1),
	PkSsbGameresult					=(PkSsbGamestart+1),
	PkSsbGetScores1					=(PkSsbGameresult+1),
	PkSsbGetListFromUid				=(PkSsbGetScores1+1),
	PkSsbGetFindFromUid				=(PkSsbGetListFromUid+1);

	//
	static public final int
	PkTypeLen						= 4,
	PkLenLen						= 2,

	PktNone=	0,
	PktAlive=	50,
	PktTimesync=(PktAlive+1),
	PktExit=	40,
	PktLogon=   (PktExit+1),
	PktUserEnter=  (PktLogon+1),
	PktUserLeave=  (PktUserEnter+1),
	PktUserInfo		 =(PktUserLeave+1),
	PktLobbyEnter	 =100,
	PktLobbyLeave	 =(PktLobbyEnter+1),
	PktLbUss		 =110,
	PktLbLrs		 =120,
	PktLbGrs		 =130,
	PktChat			 =190,
	PktServerMsg	 =(PktChat+1),
	PktDua			 =194,
	PktMgr			 =196,
	PktNb			 =195,
	PktGameUserCtl	 =400,			//ユーザ間操作
	PktRes1			 =700,
	PktSsb			 =506,
	PktGdbReq		 =500,
	PktScoreBoard	 =505,

	//
	UitNone=				0,
	UitResult=				(UitNone+1),
	UitDatas1=				(UitResult+1),
	UitNick=				(UitDatas1+1),
	UitTitle1=				(UitNick+1),
	UitResource1=			(UitTitle1+1),
	UitStrvalue1=			(UitResource1+1),
	UitConfig1=				(UitStrvalue1+1),

	//
	UictNone=				0,
	UictNtfSys=				(UictNone+1),
	//
	UirtDuaiImgInfo1=	(UictNone+1),
	UirtNbui1Up1=			(UirtDuaiImgInfo1+1),
	UirtDuaiUpReq1=			(UirtNbui1Up1+1),
	UirtDuaiDnReq1=			(UirtDuaiUpReq1+1),
	//
	Uitt1ImgName=			(UictNone+1);

	//
	static public final int 
	SsNone				=0,
	ChatNone			=0,
	ChatNormal			=(ChatNone+1),
	ChatTarget			=(ChatNormal+1),
	ChatLobby			=(ChatTarget+1),
	ChatEvent			=(ChatLobby+1),
	ChatReport			=0x190,//400,
	//
	EctNone				=0,
	EctExecute1=			10,
	EctUpdateDefault=		20,
	EctUpdateAddress=		21,
	//
	DuaNone				=0,
	DuaMsg1				=(DuaNone+1),
	//
	Res1None			= 0,
	Res1Upload			= (Res1None+1),//ｱｯﾌﾟﾛｰﾄﾞ
	Res1Dnload			= (Res1Upload+1),//ﾀﾞｳﾝﾛｰﾄﾞ

	//
	NbNone								=0,
	NbInit1								=(NbNone+1),
	//
	NbReport							=20,
	NbTarget							=60,
	NbEvent								=50,
	NbInfo								=40,
	NbWriteNew							=11,
	NbListByNum							=12,
	NbListByIds							=13,
	NbDetail							=14,
	NbFocus								=15,
	NbData								=30;

	static public String mgScoreTbn;
	/**
	 * Score requests that don't ask for the fame ranking read the table name through here.
	 */
	public String getTbn(){
		return mgScoreTbn;
	}
	static public String mgFameTbn;

	/**
	 * One page of a ranking: the order range it covers and one score line for each entry.
	 */
	static public class Page1 {
		public static class Line1 {
			public long mScore;
			public String mUid;
			//
			public void readFrom(Pk p) {
				mScore = p.rInt64();
				mUid = p.rStr(SscAct1.StrLimit);
			}
		};
		//
		public Vector<Line1> mLs = new Vector<Line1>();
		public long mOdStart;
		public long mOdMax;
		public long mOdSel;
		public long mOdEnd;		//mOdStart+mOdLen
		public int mOdLen;		//mLsに格納されている個数

		/**
		 * Reads start, max and selected order as int64, then a count as int32 and that many lines;
		 * e.g. start 10 and count 5 give mOdEnd 15. Lines from an earlier read are dropped first.
		 */
		public void readFrom(Pk p){
			mOdStart= p.rInt64();
			mOdMax=	p.rInt64();
			mOdSel=	p.rInt64();
			mOdLen=	p.rInt32();
			mOdEnd=  mOdStart+mOdLen;

			mLs.clear();
			for(int i=0;i<mOdLen;i++){
				Line1 l=new Line1();
				l.readFrom(p);
				mLs.add(l);
			}

		}
	}

	/**
	 * A packet: a little-endian ByteBuffer whose position marks how much has been written or read.
	 * In a received packet the type is already consumed and mDlen is the bytes left after it.
	 */
	static public class Pk{
		public int mType;
		public int mDlen;
		public ByteBuffer mBb;
		public int getRemain(){return mBb.remaining();}
		public int getType(){return mType;}
		// length up to the terminating zero, 0 when none is found
		public int innStrLen(byte []bt,int start,int remainlen){
			for(int i=0;i<remainlen;i++){
				if(bt[start+i]==0){
					return i;
				}
			}
			return 0;
		}
		/**
		 * Decodes with the platform default charset and moves past the terminating zero. When no
		 * zero lies within min(remaining, maxbuf) bytes, the result is empty and only one byte is
		 * skipped.
		 */
		public String rStr(int maxbuf){
			byte [] bt =mBb.array();
			int si = mBb.position();
			int len = innStrLen(bt,si,Math.min(mBb.remaining(),maxbuf));
			String s =new String(mBb.array(),si, len);
			mBb.position(mBb.position()+len+1);
			return s;
		}
		public String rStr(){
			return rStr(mBb.remaining());
		}
		/**
		 * Writes the default-charset bytes plus a zero terminator, the form rStr reads back.
		 */
		public void wStr(String s){
			mBb.put(s.getBytes());
			mBb.put((byte)0);
		}

		/**
		 * Same layout as rStr but decoded as UTF-8, with no length cap beyond the bytes remaining.
		 */
		public String rUtf8(){
			byte [] bt =mBb.array();
			int si = mBb.position();
			int len = innStrLen(bt,si,mBb.remaining());
			String s="";
			try {
				s =new String(mBb.array(),si, len,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mBb.position(mBb.position()+len+1);
			return s;
		}
		public void wUtf8(String s){
			try {
				mBb.put(s.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mBb.put((byte)0);
		}

		public void wBytes(byte[] dp,int dlen){
			mBb.put(dp, 0, dlen);
		}
		/**
		 * Multi-byte values take the buffer's byte order, little-endian for buffers from sendAlloc
		 * and the receive thread. Each call advances the position, which send later uses as the
		 * frame length.
		 */
		public void wInt64(long i){
			mBb.putLong(i);
		};
		public void wInt32(int i){
			mBb.putInt(i);
		};
		public void wInt16(short i){
			mBb.putShort(i);
		};
		public void wInt8(byte i){
			mBb.put(i);
		};
		public void wReal32(float v){
			mBb.putFloat(v);
		}
		public void rBytes(byte[] dp,int dlen){
			mBb.get(dp, 0, dlen);			
		};


		public long rInt64(){
			return mBb.getLong();
		};
		public int rInt32(){
			return mBb.getInt();
		};
		public short rInt16(){
			return mBb.getShort();
		};
		public byte rInt8(){
			return mBb.get();
		};
		public float rReal32(){return mBb.getFloat();}
		//
	};

	/**
	 * Reads frames until a read fails: a 2-byte length, then that many encoded bytes whose first
	 * four, once decoded, are the packet type.
	 */
	public class Recvthread extends Thread{
		boolean mbRunable =true;
		//
		@Override
		public void run(){
			while(mbRunable){
				Pk p= new Pk();
				//
				ByteBuffer bb = innRecv(PkLenLen);
				if (null == bb) {break;}
				// The length counts the type and the payload but not these two bytes.
				int blen = bb.getShort();

				//
				bb = innRecv(blen);
				if (null == bb) {break;}

				if(mbCryptograph){
					// undo the rolling additive encoding applied by the sender
					int pdlen = bb.remaining();
					byte[] bs = bb.array();
					{
						byte tf = mEdcRecv;
						for (int i = 0 ; i < pdlen ; i++){
							byte t1 = bs[i];
							bs[i] -= mEdcRecv;
							mEdcRecv += t1;
						}
						// Worked example: a key of 0 and encoded bytes 1,3 decode to 1,2 and leave
						// the key at 4, the same key send reaches after encoding 1,2.
						mEdcRecv += ((tf << 1) + tf);
					}
				}

				p.mBb =bb;
				// Read only after decoding, since the type bytes are encoded too.
				p.mType =bb.getInt();  
				p.mDlen= bb.remaining();
				//
				synchronized (mRq) {
					mRq.addLast(p);
				}
			}
		}
		//
		String mEs;
		/**
		 * Keeps reading until reqlen bytes are in d; returns -1 on end of stream or an
		 * IOException, and 0 at once when reqlen is 0.
		 */
		int innRecv(byte[]d,int reqlen,InputStream is){
			int rlen=0;
			while(reqlen!=rlen){
				try {
					int ir = is.read(d,rlen,reqlen-rlen);
					if (ir==-1){
						return -1;
					}
					rlen+=ir;
				} catch (IOException e) {
					e.printStackTrace();
					mEs = "excep123312 e:"+e;
					return -1;
				}
			}
			return rlen;
		}
		/**
		 * Returns null when there is no stream or the read comes up short, which ends the run
		 * loop.
		 */
		ByteBuffer innRecv(int reqlen){
			if (null ==mIs){return null;}

			byte [] d = new byte[reqlen];
			int ir = innRecv(d, reqlen,mIs);
			if (ir == -1){
				mEs="read -1";
				return null;
			}else if (ir != reqlen){
				mEs="len miss";
				return null;
			}
			ByteBuffer bb = ByteBuffer.wrap(d);
	    	bb.order(ByteOrder.LITTLE_ENDIAN);
			return bb;
		}
		/**
		 * Only checked between frames; a thread blocked in read ends when disconnectNosync closes
		 * the stream.
		 */
		public void stopReserve(){
			mbRunable=false;
		}
	};
	//
	public  boolean connect(String host, int serv){
		if(mConnectthread==null||!mConnectthread.isAlive()){
			// The system property ssc.host, when set, points the connection at another host (this machine).
			mHost=System.getProperty("ssc.host", host);
			mServ = serv;
			mbConnected=false;

			mConnectthread = new Thread(){
				// Any failure leaves mSk null and returns false.
				boolean innCon(String h,int s){
					try {
						mSk = new Socket(h,s);
					} catch (UnknownHostException e1) {
						mSk=null;
						return false;
					} catch (IOException e1) {
						mSk=null;
						return false;
					}
					return true;
				}				
				// On failure mSk is nulled, so the caller's close is skipped.
				boolean innStreamIo(){
					try {
						mIs =mSk.getInputStream();
					} catch (IOException e1) {
						e1.printStackTrace();
						mSk =null;
						return false;
					}
					try {
						mOs = mSk.getOutputStream();
					} catch (IOException e1) {
						e1.printStackTrace();
						mSk = null;
						return false;
					}
					return true;

				}				
				@Override
				public void run(){
					// use the first resolved address, if any
					String host =mHost;
			    	try {
			    		InetAddress[] addrs = Inet4Address.getAllByName(host);
			    		for (int i = 0; i<addrs.length; i++){
			    			host = addrs[i].getHostAddress();
			    			break;
			    		}
					} catch (UnknownHostException e) {
					}    
					// If resolution failed, host still holds mHost and the socket resolves the
					// name itself.
					if(!innCon(host, mServ)){
						ssChg(SsConnectFail);
					}else{
						if(!innStreamIo()){
							if(mSk!=null){
								try {
									mSk.close();
								} catch (IOException e) {
								}
								mSk=null;
							}
							ssChg(SsConnectFail);
						}else{
							mbConnected=true;
						}
					}
				}
			};
			mConnectthread.start();
			ssChg(SsConnect);
			return true;
		}
		return false;
	}

	/**
	 * An opt of -1 sends nothing and reports success. Otherwise the exit packet carries opt as
	 * int32 and msg1 in UTF-8.
	 */
	public boolean exitsyncSend(int opt, String msg1) {
		if (-1!=opt){
			Pk p = sendAlloc(PktExit, 300);
			if (null == p){ return false;}
			p.wInt32(opt);
			p.wUtf8(msg1);
			return send(p);
		}
		return true;
	}
	/**
	 * Sets the state first, flags the receive thread to stop, then closes the streams and socket,
	 * which also unblocks its pending read.
	 */
	public void disconnectNosync(){
		synchronized(this) {
			ssChg(SsDisconnected);
			if(mConnectthread!=null){
				mConnectthread=null;
			}
			if (null!=mRecvthread){
				mRecvthread.stopReserve();
				mRecvthread =null;
			}
			if (mOs!=null){
				try {
					mOs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mOs =null;
			}
			if (mIs!=null){
				try {
					mIs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mIs =null;
			}
			if (mSk!=null){
				try {
					mSk.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mSk=null;
			}
			// Dropping queued packets and zeroing both keys lets a later connection start its
			// encoding from zero.
			synchronized (mRq) { mRq.clear(); }
			mSq.clear();
			mEdcSend=0;
			mEdcRecv=0;
		}
	}
	/**
	 * Sends the exit packet, leaves 100 ms before closing, then tears down; the lock on this is
	 * reentrant, so send can take it too.
	 */
	public void disconnect(int opt,String msg1){
		synchronized(this) {
			exitsyncSend(opt,msg1);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			disconnectNosync();
		}
	}

	public void ssChg(int s){synchronized(this) {mSs=s;}}
	public int ssGet(){synchronized(this) {return mSs;}}
	public boolean isLogon(){return mSs==SsLogon;}

	/**
	 * Six key=value pairs joined by semicolons, e.g.
	 * "Game=x;Did=y;Dpn=...;Lang=...;Osvn=...;Dmdn=...".
	 */
	public String innBuildDesc(){
		String gname = "Game="+mgGamename;
		String devid = "Did="+mgDevid;
		String dpn	= "Dpn="+	mgPnum;
		String lgg	= "Lang="+	mgLanguage;
		String ovn	= "Osvn="+  mgOsVn;
		String dmdn	= "Dmdn="+	mgDmdn;
		return gname+";"+devid+";"+dpn+";"+lgg+";"+ovn+";"+dmdn;
	}

	/**
	 * Advances the connection state by at most one step per call and reports whether the step
	 * succeeded. Failure states, and those not listed, return false until a new connect.
	 */
	public boolean ssPcsTake(float fEt){
		Pk p;
		switch (mSs){
		case SsNone:
		case SsErr:
		case SsDisconnected:
		case SsVerchkFail:
		case SsConnectFail:
		case SsTransFail:
		case SsPtpFail:
		case SsLoginFail:
			return false;
		case SsLogon:
			if((mRecvthread==null || !mRecvthread.isAlive())){
				ssChg(SsTransFail);
				return false;
			}
			return true;
		// Once the socket is ready the receive thread starts; if the connect thread ended without
		// it, the attempt has failed.
		case SsConnect:
			if (mbConnected){
				innRecvThread();
				ssChg(SsPtp);
				//
			}else{
				if (!mConnectthread.isAlive()){
					ssChg(SsConnectFail);
				}
			}
			return true;
		// Waits for any first packet from the server without reading its contents, then answers
		// with the service code and version.
		case SsPtp:{
			p=recv();
			if (p == null){
				if (!mRecvthread.isAlive()){
					ssChg(SsPtpFail);
				}
				return false;
			}

			Pk p1 = sendAlloc(PktNone, 300);
			p1.wStr(mSvCode);
			p1.wInt64(mSvVer);

			if (send(p1)){
				ssChg(SsVerchk);
				return true;
			}
			return false;
		}
		// Packets of any other type are dropped without changing state.
		case SsVerchk:
			p=recv();
			if (p == null){
				if (!mRecvthread.isAlive()){
					ssChg(SsVerchkFail);
				}
				return false;
			}
			if (p.mType ==PktNone){
				int pkvct = p.rInt32();
				boolean bBreak=false;
				// Replies 2 to 4 raise the update command and stop in SsVersionDiffer; 5 stops
				// without changing state; any other value sends the logon packet.
				switch(pkvct){
				case 2:
				case 3:
				case 4:
					onEmergencyCmd(EctUpdateDefault, "Update-Essential");
					ssChg(SsVersionDiffer);
					bBreak=true;
					break;
				case 5:
					bBreak=true;
					break;
				}
				if (!bBreak)				{
					p = sendAlloc(PktLogon, 300);
					p.wStr(mgBuilddate);
					p.wStr(innBuildDesc());

					if (send(p)){
						ssChg(SsLogin);
						return true;
					}
				}
			}
			return false;
		// A PktLogon reply of 11 gives SsLoginBlocking and any other value SsLoginMiss.
		// PktUserEnter logs on, and any other type gives SsLoginFail.
		case SsLogin:
			p=recv();
			if (p == null){
				if (!mRecvthread.isAlive()){
					ssChg(SsLoginFail);
				}
				return false;
			}
			switch (p.getType()){
			case PktLogon:{
				int pklgt =p.rInt32();
				switch(pklgt){
				case 11:
					ssChg(SsLoginBlocking);
					return true;
				}
				ssChg(SsLoginMiss);
				return true;
			}
			// The account fields are read only for the UitDatas1 subtype, but every PktUserEnter
			// reaches SsLogon and calls onLogoned.
			case PktUserEnter:{
				int uit =p.rInt32();
				switch(uit){
				case UitDatas1:
					mSvui= p.rInt32();
					mDuai = p.rInt64();
					mUid = p.rUtf8();
					mUpw = p.rUtf8();
					mNick = p.rUtf8();
					break;
				default:
					break;
				}
				ssChg(SsLogon);
				onLogoned(p);
				return true;
			}
			default:
				ssChg(SsLoginFail);
				return true;
			}
		default:
			return false;
		}
	}

	/**
	 * Payload: UitNick, an option of 0, then the nickname in UTF-8.
	 */
	public boolean userinfoNickSend(String nick){
		Pk p= sendAlloc(PktUserInfo, 100);
		p.wInt32(UitNick);
		p.wInt32(0);
		p.wUtf8(nick);
		return send(p);
	}

	/**
	 * With an option of 0 a new nickname is read and cached; with any other option the cached one
	 * is returned.
	 */
	public String userinfoNickRead(Pk rp ){
		int opt = rp.rInt32();
		String nick;
		if (0==opt)	{
			nick = rp.rUtf8();
			mNick =nick;
		}else{
			nick = mNick;
		}
		return nick;
	}

	/**
	 * Sends the game start with three trailing int64 zeros; the send result is not passed on.
	 */
	public void ssbReqGamestart(int gmt){
		int sz=200;
		Pk p= sendAlloc(PktSsb, sz);
		p.wInt32(PkSsbGamestart);
		p.wInt32(gmt);
		p.wUtf8(mgGamename);
		p.wInt64(0);
		p.wInt64(0);
		p.wInt64(0);
		if(send(p)){
			return;
		}
	}
	/**
	 * Writes the result fields, a zero option and a zero int64, then a full GrtSsbNew request for
	 * the same game.
	 */
	public void ssbReqGameresult(int 
			gmt, long gid, int gseed, 
			String uid, long score1, long score2, 
			int pkSsbGrOpt1, float gptime,
			String desc 
			,long OdMinus,long OdPlus
			){
		int sz=1000;
		Pk p = sendAlloc(PktSsb,sz);
		p.wInt32(PkSsbGameresult);

		p.wInt32(gmt);
		p.wInt64(gid);
		p.wInt32(gseed);

		p.wInt64(score1);
		p.wInt64(score2);
		p.wReal32(gptime);
		p.wInt32(pkSsbGrOpt1);
		int 
		opt			=0;

		p.wInt32(opt);
		p.wInt64(0);
		innSsbReqSsbNew(p,uid, score1,gid,desc,OdMinus,OdPlus);

		send(p);
	}

	public void ssbReqGetScoresFromUid(String odUid, long odDef, long odLen){
		ssbReqGetScoresFromUid(odUid, odDef, odLen, false);
	}
	/**
	 * The fame flag only switches the table name from getTbn to mgFameTbn.
	 */
	public void ssbReqGetScoresFromUid(String odUid, long odDef, long odLen, boolean bFameRanking){
		int sz=300;
		Pk p = sendAlloc(PktSsb, sz);
		p.wInt32(PkSsbGetListFromUid);
		String tbn;
		if (bFameRanking){
			tbn= mgFameTbn;
		}else{
			tbn= getTbn();
		}

		Req1 s = new Req1(0,GrtSsbListFromUid, tbn);
		s.writeTo( p);
		p.wStr( odUid);
		p.wInt64( odDef);
		p.wInt64(  odLen);

		send( p);	
	}//

	public void	ssbReqGetOrderFromUid(String odUid, long odDef, boolean bFameRanking){
		int sz=200;
		Pk p = sendAlloc(PktSsb, sz);
		p.wInt32(PkSsbGetFindFromUid);
		String tbn;
		if (bFameRanking){
			tbn= mgFameTbn;
		}else{
			tbn= getTbn();
		}

		Req1 s = new Req1(0, GrtSsbFindFromUid, tbn);
		s.writeTo( p);
		p.wStr( odUid);
		p.wInt64( odDef);

		send(p);	
	}
	/**
	 * The range is written twice, right after the subtype and again after the request header.
	 */
	public void	ssbReqGetScore_old(long Os, long Oe){
		int sz=300;
		Pk p= sendAlloc(PktSsb, sz);
		p.wInt32(PkSsbGetScores1);
		p.wInt64(Os);
		p.wInt64(Oe);

		innSsbReqUser(p, Os, Oe);
		send(p);	
	}//
	public void	ssbReqGetFame_old(long Os, long Oe){
		int sz=200;
		Pk p= sendAlloc(PktSsb, sz);
		p.wInt32(PkSsbGetScores1);
		p.wInt64(Os);
		p.wInt64(Oe);

		innSsbReqUser(p, Os, Oe, mgFameTbn);
		send(p);	
	}

	public void innSsbReqUser(Pk p,long Os,long Oe){
		String tbn=getTbn();
		innSsbReqUser(p, Os, Oe, tbn);
	}

	public void innSsbReqUser(Pk p,long Os,long Oe,String tbn){
		Req1 s = new Req1(0,GrtUser, tbn);
		s.writeTo( p);

		p.wInt64(Os);
		p.wInt64(Oe);
	}


	/**
	 * Unlike the PktSsb requests, the header comes straight after the packet type, with no
	 * subtype.
	 */
	public void ssbReqUser(long Os, long Oe){
		int sz=200;
		Pk p= sendAlloc(PktGdbReq, sz);
		innSsbReqUser(p,Os,Oe);
		send(p);
	}

	/**
	 * The request is always written for getTbn's table, never the fame table.
	 */
	public void innSsbReqSsbNew(Pk p,String uid,long score,long gid,String desc,long OdMinus,long OdPlus){
		Req1 s = new Req1(0,GrtSsbNew, getTbn());
		s.writeTo( p);

		p.wStr(uid);
		p.wInt64(score);
		p.wInt64(gid);
		p.wStr(desc);
		p.wInt64(OdMinus);
		p.wInt64(OdPlus);
	}
	public void ssbReqNew_old(String uid, long score, long gid, String desc,long OdMinus,long OdPlus){
		int sz=1000;
		Pk p= sendAlloc(PktGdbReq, sz);
		innSsbReqSsbNew(p,uid,score,gid,desc,OdMinus,OdPlus);
		send(p);
	}

	/**
	 * Empty hooks: onLogoned receives the PktUserEnter packet, and onEmergencyCmd is raised on a
	 * version mismatch.
	 */
	public void onLogoned(Pk rp){}
	public void onEmergencyCmd(int ect,String ecdata){}

	/**
	 * Runs the state machine, then every Alivetime units while logged on sends a keep-alive; e.g.
	 * steps of 0.5 send one every 120 calls.
	 */
	public void framemove(float fEt){
		mRecvLastEt += fEt;
		mAet += fEt;

		ssPcsTake(fEt);
		if(isLogon() && mAet>= Alivetime){
			mAet=0.f;
			{
				Pk p= sendAlloc(PktAlive, 50);
				p.wInt8((byte) 0);
				// Only the low 32 bits of the clock fit the int32 field.
				p.wInt32((int) System.currentTimeMillis());
				send(p);
			}
		}
	}

	/**
	 * Returns null when the queue is empty; a returned packet resets mRecvLastEt.
	 */
	public Pk recv(){
		synchronized (mRq){
			if (mRq.isEmpty()){
				return null;}
			mRecvLastEt = 0;
			return mRq.removeFirst();
		}
	}
	/**
	 * Writes the type first and leaves room for dlen payload bytes; writing more throws
	 * BufferOverflowException.
	 */
	public Pk	sendAlloc(int type,int dlen){Pk p=new Pk(); ByteBuffer bb = ByteBuffer.allocate(dlen+PkTypeLen+PkLenLen);bb.order(ByteOrder.LITTLE_ENDIAN);bb.putInt(type);p.mDlen=dlen;	p.mBb =bb;return p;}
	/**
	 * Encodes the written bytes in place, type included, so a packet must not be sent twice. The
	 * length prefix goes out unencoded.
	 */
	public boolean send(Pk p)	{
		if(null==mOs){ assert(false); return false;}
		try {
			ByteBuffer bb = ByteBuffer.allocate(PkLenLen);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			// The length is the position, so it covers the type and everything written after it.
			bb.putShort((short) p.mBb.position());

			// rolling additive encoding of the payload, undone by the receiver
			int pdlen = p.mBb.position();
			byte[] bs = p.mBb.array();
			{
				byte tf = mEdcSend;
				for (int i = 0 ; i < pdlen ; i++){
					bs[i] += mEdcSend;
					mEdcSend += bs[i];
				}
				mEdcSend += ((tf << 1) + tf);
			}

			// Prefix and payload are written under one lock, so writers on different threads don't
			// interleave them within a frame.
			synchronized (this){
				mOs.write(bb.array(),0,bb.position());
				mOs.write(p.mBb.array(),0,p.mBb.position());
				mOs.flush();
			}
			return true;
		} catch(IOException e){disconnect(-1,"SandFail L:"+ p.mDlen);}

		// Reached after an IOException, once disconnect has closed the connection without sending
		// an exit packet.
		return false;
	}

	/**
	 * Called from ssPcsTake once the streams exist, since the thread reads mIs.
	 */
	public void innRecvThread(){
		mRecvthread = new Recvthread();
		mRecvthread.start();		
	}
	public void sbNew(String name,long score,String desc){
	}

	/**
	 * Payload: ChatReport, opt, then both messages as default-charset strings.
	 */
	public void chatreportSend(int opt,String msg1,String msg2){
		Pk spk= sendAlloc(PktChat,1000);
		spk.wInt32(ChatReport);
		spk.wInt32(opt);
		spk.wStr(msg1);
		spk.wStr(msg2);
		send(spk);
	}
}
