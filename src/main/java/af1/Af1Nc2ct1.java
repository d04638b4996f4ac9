/*
 * Implements the client side of a TCP session with a game server that handles logon, scoreboard
 * entries and score-page queries. A caller starts with connect and then calls framemove
 * repeatedly. Each call advances the state machine in ssPcsTake, which runs version check, logon
 * and keep-alive packets. Three threads share this object's fields: the caller's thread, a connect
 * thread that opens the socket and sets mbConnected, and a Recvthread that parses incoming frames
 * into the mRq queue, which recv drains. Every packet is a Pk wrapping a little-endian ByteBuffer.
 * On the wire it is a flag byte, a 2-byte length, then a 2-byte type and the body.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.Vector;

public class Af1Nc2ct1
{
    //--------------------------
    public static class Page1
    //--------------------------
    {
        /**
         * Holds one Line1 per entry of the most recently read page; readFrom rebuilds it.
         */
        public Vector<Line1>    mLs = new Vector<> ();
        public long             mOdStart;
        public long             mOdEnd;
        public long             mOdSel;
        public long             mOdMax;
        public int              mOdLen;

        /**
         * Reads start, max and selected as int64, then the entry count as int32, then that many
         * entries, in that order. The count comes straight from the packet: a count of zero or
         * less reads no entries, and a count larger than the data makes a later get throw
         * BufferUnderflowException.
         */
        public void readFrom( Pk p )
        {
            mOdStart    = p.rInt64 ( );
            mOdMax      = p.rInt64 ( );
            mOdSel      = p.rInt64 ( );
            mOdLen      = p.rInt32 ( );
            // Derived, not read. For example, start 100 with 10 entries gives 110.
            mOdEnd      = mOdStart + mOdLen;
            // Cleared first, so a reused Page1 never keeps entries from an earlier page.
            mLs.clear ( );
            for ( int i = 0; i < mOdLen; i++ )
            {
                Line1 l = new Line1();
                l.readFrom( p );
                mLs.add(l);
            }
        }

        //--------------------------
        public static class Line1
        //--------------------------
        {
            public long         mScore;
            public String       mUid;   // C Str

            public void readFrom( Pk p )
            {
                // Each entry is an int64 score followed by a NUL-terminated string decoded with
                // the platform's default charset.
                mScore  = p.rInt64 ( );
                mUid    = p.rStr   ( StrLimit );
            }
        };

    };

    //----------------------------
    static public class Req1
    //----------------------------
    {
        int     mRid;
        public  String  mTbn;
        String  mType;

        public Req1()
        {
            init ( 0, "", "" );
        }

        public Req1( int rid, String type, String tbn )
        {
            init ( rid, type, tbn );
        }

        public void init( int rid, String type, String tbn )
        {
            mRid    = rid;
            mType   = type;
            mTbn    = tbn;
        }

        public void readFrom( Pk p )
        {
            mRid    = p.rInt32  ( );
            mType   = p.rStr    ( StrLimit );
            mTbn    = p.rStr    ( StrLimit );
        }

        /**
         * Writes the rid as int32, then type and table name as NUL-terminated default-charset
         * strings. readFrom reads the same order, so the two must change together.
         */
        public void writeTo( Pk p )
        {
            p.wInt32    ( mRid );
            p.wStr      ( mType );
            p.wStr      ( mTbn );
        }
    }

    //-----------------------
    static public class Pk
    //-----------------------
    {
        public int getRemain()
        {
            // Counts bytes between position and limit. On a received packet this is the unread
            // body after the type.
            return mBb.remaining ();
        }

        public int getType () { return mType; };

        // length of the zero-terminated string at si, or 0 if no terminator is found
        public int innStrLen( byte[] bt, int si, int remainlen )
        {
            // A terminator at si also returns 0, so callers cannot tell an empty string from a
            // missing terminator. Either way they advance one byte.
            for ( int i = 0; i < remainlen; i++)
                if ( bt[ si + i] == 0 )
                    return i;
            return 0;
        }

        /**
         * Scans for the terminator within min(remaining, maxbuf) bytes and decodes that many bytes
         * with the default charset. It then moves past the terminator. Example: bytes 'a','b',0 at
         * position 4 give len 2, the string "ab" and a new position of 7.
         */
        public String rStr( int maxbuf )
        {
            byte[] bt   = mBb.array ( );
            int si      = mBb.position ( );
            int len     = innStrLen ( bt, si, Math.min( mBb.remaining ( ), maxbuf ) );
            String s    = new String ( mBb.array(), si, len );
            ((Buffer) mBb).position ( mBb.position ( ) + len + 1 );
            return s;
        }

        public String rStr( )
        {
            // Caps the scan only by the bytes left in the buffer.
            return rStr ( mBb.remaining ( ) );
        }

        public void wStr( String s )
        {
            // Uses the default charset. If the bytes plus terminator exceed the capacity left from
            // sendAlloc, put throws BufferOverflowException.
            mBb.put ( s.getBytes ( ) );
            mBb.put ( (byte) 0 );
        }

        /**
         * Like rStr but decodes as UTF-8 with no extra cap. If decoding throws, the result stays
         * "" yet the position still moves past the string.
         */
        public String rUtf8( )
        {
            byte[] bt   = mBb.array ( );
            int si      = mBb.position ( );
            int len     = innStrLen ( bt, si, mBb.remaining () );
            String s    = "";
            try
            {
                s = new String( mBb.array(), si, len, "UTF-8" );
            }
            catch ( UnsupportedEncodingException e ) { e.printStackTrace(); }
            ((Buffer) mBb).position ( mBb.position ( ) + len + 1 );
            return s;
        }

        /**
         * If encoding throws, only the terminator is written, so the reader sees an empty string.
         */
        public void wUtf8( String s )
        {
            try
            {
                mBb.put ( s.getBytes ( "UTF-8" ) );
            }
            catch ( UnsupportedEncodingException e ) { e.printStackTrace(); }
            mBb.put ( (byte) 0 );
        }

        public void wBytes( byte[] bptr, int blen )
        {
            // Copies the first blen bytes of bptr. The buffer must have blen bytes of room, or put
            // throws BufferOverflowException.
            mBb.put ( bptr, 0, blen );
        }

        public void rBytes( byte[] bptr, int blen )
        {
            // Fills the first blen bytes of bptr. Fewer than blen bytes left makes get throw
            // BufferUnderflowException.
            mBb.get ( bptr, 0, blen );
        }

        /**
         * Multi-byte values follow the buffer's order, which sendAlloc sets to little-endian.
         */
        public void wInt64( long i ) { mBb.putLong ( i ); }
        public void wInt32( int i ) { mBb.putInt ( i ); }
        public void wInt16( short i ) { mBb.putShort ( i ); }
        public void wInt8 ( byte i ) { mBb.put ( i ); }
        public void wReal32( float v ) { mBb.putFloat ( v ); }

        /**
         * Received buffers are set to little-endian in Recvthread, so these reads match the writes
         * above.
         */
        public long  rInt64 ( ) { return mBb.getLong  ( ); }
        public int   rInt32 ( ) { return mBb.getInt   ( ); }
        public short rInt16 ( ) { return mBb.getShort ( ); }
        public byte  rInt8  ( ) { return mBb.get      ( ); }
        public float rReal32( ) { return mBb.getFloat ( ); }

        /**
         * On an outgoing packet the position marks the end of written data, and send uses it as
         * the frame length. On a received packet reads start right after the type short.
         */
        public ByteBuffer mBb;
        /**
         * The requested body size for outgoing packets, or the bytes after the type for received
         * ones. send uses it only in its failure message.
         */
        public int mDlen;
        /**
         * Set only on received packets. An outgoing packet's type is the first two bytes of mBb.
         */
        public int mType;

    };

    /**
     * Static and shared by every instance. innBuildDesc and the logon and game-start packets read
     * them, so set them before connecting.
     */
    public    static String  mgGamename;
    public    static String  mgDevid;
    public    static String  mgPnum;
    public    static String  mgLanguage;
    public    static String  mgOsVn;
    public    static String  mgDmdn;
    public    static String  mgBuilddate;

    /**
     * getTbn returns the score table name; ssbReqGetFame sends the fame table name instead.
     */
    public    static String mgScoreTbn;
    public    static String mgFameTbn;

    // scoreboard request types
    public    final static String GrtUser         = "Ssb-User";
    public    final static String GrtNew          = "Sbb-New";
    public    final static String GrtGroom        = "Ssb-Groom";

    final static public int PklenLimit      = 32766;
    /**
     * Caps the terminator scan when Page1 and Req1 read strings. The scan also never passes the
     * buffer's remaining bytes.
     */
    final static public int StrLimit        = 65535;

    // packet types
    final static public int PktNone        = 0;

    final static public int PktExit        = 40;

    final static public int PktLogon       = 41;

    final static public int PktUserEnter   = 42;
    final static public int PktUserLeave   = 43;
    final static public int PktUserInfo    = 44;

    final static public int PktAlive       = 50;
    final static public int PktTimesync    = 51;

    final static public int PktLobbyEnter  = 100;
    final static public int PktLobbyLeave  = 101;

    final static public int PktLbUss       = 110;
    final static public int PktLbLrs       = 120;
    final static public int PktLbGrs       = 130;

    final static public int PktChat        = 190;
    final static public int PktServerMsg   = 191;

    final static public int PktDua         = 194;
    final static public int PktNb          = 195;
    final static public int PktMgr         = 196;

    final static public int PktGameUserCtl = 400;

    final static public int PktRes1        = 700;

    /**
     * Both scoreboard request kinds below go out as PktGdbReq; the PktSsb requests start their
     * body with a PkSsb subtype.
     */
    final static public int PktGdbReq      = 500;
    final static public int PktScoreBoard  = 505;

    final static public int PktSsb         = 506;

    /**
     * Subtype written as the first int32 of a PktSsb body.
     */
    final static public int PkSsbNone                = 0;
    final static public int PkSsbGamestart           = 1;
    final static public int PkSsbGameresult          = 2;
    final static public int PkSsbGetScores           = 3;

    // session states
    final static public int SsNone          = 0;
    final static public int SsErr           = 1;
    final static public int SsDisconnected  = 2;
    final static public int SsConnect       = 3;    // tcp connecting
    final static public int SsPtp           = 4;    // tcp connected
    final static public int SsVerchk        = 5;    // version check
    final static public int SsLogin         = 6;
    final static public int SsLogon         = 7;

    /**
     * ssPcsTake leaves every failure state below, and SsReconnectWait, unchanged. Only a new
     * connect call moves the session on.
     */
    final static public int SsConnectFail      = 10;
    final static public int SsVerchkFail       = 11;
    final static public int SsVersionDiffer    = 12;
    final static public int SsPtpFail          = 13;
    final static public int SsLoginBlocking    = 14;
    final static public int SsLoginFail        = 15;
    final static public int SsLoginMiss        = 16;
    final static public int SsTransFail        = 17;

    final static public int SsReconnectWait    = 20;

    final static public int UictNone      = 0;
    final static public int UictNtfSys    = 1;

    final static public int UitNone         = 0;
    final static public int UitResult       = 1;

    /**
     * In a PktUserEnter reply this subtype means the user fields follow.
     */
    final static public int UitDatas1       = 2;
    final static public int UitNick         = 3;
    final static public int UitTitle1       = 4;
    final static public int UitResource1    = 5;
    final static public int UitStrvalue1    = 6;

    final static public int UitConfig1      = 7;

    final static public int Uitt1ImgName   = 1;

    final static public int UirtDuaiImgInfo1 = 1;
    final static public int UirtNbui1Up1     = 2;
    final static public int UirtDuaiUpReq1   = 3;
    final static public int UirtDuaiDnReq1   = 4;

    final static public int Res1None         = 0;
    final static public int Res1Upload       = 1;
    final static public int Res1Dnload       = 2;

    final boolean mbCryptograph;

    public    static final int ChatNone             = 0;
    public    static final int ChatNormal           = 1;
    public    static final int ChatTarget           = 2;
    public    static final int ChatLobby            = 3;
    public    static final int ChatEvent            = 4;

    public    static final int ChatReport           = 400;
    public    static final int DuaNone              = 0;
    public    static final int DuaMsg1              = 1;

    public    static final int EctNone              = 0;
    public    static final int EctUpdateDefault     = 20;
    public    static final int EctExecute1          = 10;
    public    static final int EctUpdateAddress     = 21;

    public    static final int NbNone               = 0;
    public    static final int NbInit1              = 1;
    public    static final int NbReport             = 20;
    public    static final int NbEvent              = 50;

    public    static final int NbInfo               = 40;
    public    static final int NbListByNum          = 12;
    public    static final int NbListByIds          = 13;
    public    static final int NbFocus              = 15;
    public    static final int NbTarget             = 60;
    public    static final int NbDetail             = 14;
    public    static final int NbData               = 30;
    public    static final int NbWriteNew           = 11;

    /**
     * Created when the connect thread succeeds. Whether it is still alive is how the SsPtp,
     * SsVerchk, SsLogin and SsLogon steps detect a dropped link.
     */
    protected Recvthread        mRecvthread;
    protected String            mHost;
    protected int               mServ;

    /**
     * Written only through ssChg under this object's lock; ssPcsTake and isLogon read it directly.
     */
    protected int               mSs = SsNone;
    public    Socket            mSk = null;
    OutputStream                mOs;
    InputStream                 mIs;

    LinkedList<Pk>              mSq = new LinkedList<Pk>();
    /**
     * The receive thread appends and recv removes, both while holding mRq's own monitor.
     */
    LinkedList<Pk>              mRq = new LinkedList<Pk>();
    protected Thread            mConnectthread;

    /**
     * Set by the connect thread once the socket and both streams are open; polled in the SsConnect
     * step.
     */
    boolean     mbConnected     = false;

    /**
     * Sent as the version check packet body in the SsPtp step.
     */
    public    String mSvCode      = "SsbDbsv2";
    public    long   mSvVer       = 5;

    public    int              mSvui   = -1;          // user identifier
    /**
     * These are filled from a PktUserEnter reply carrying UitDatas1.
     */
    public    long             mDuai   = -1;
    public    String           mUid    = "";
    public    String           mUpw    = "";
    public    String           mNick   = "";

    /**
     * Compared with mAet, which accumulates fEt, so it uses the same time units as framemove's
     * argument.
     */
    public static final float   Alivetime = 60;
    float   mAet;
    /**
     * Grows in framemove and is reset by recv, so it measures time since a packet was last taken
     * from the queue.
     */
    public float   mRecvLastEt = 0.f;

    public byte     mEdcSend = 0;
    public byte     mEdcRecv = 0;

    public Af1Nc2ct1( String svc, long svv )
    {
        mbCryptograph = false;
        mEdcSend = 0;
        mEdcRecv = 0;
        mSvCode = svc;
        mSvVer = svv;
    }

    /**
     * Returns false, changing nothing, while an earlier connect thread still runs. Otherwise it
     * returns true as soon as the thread starts, before any connection exists. The caller must
     * keep calling framemove for the outcome.
     */
    public boolean connect( String host, int serv )
    {
        if ( mConnectthread != null && mConnectthread.isAlive() )
            return false;

        if ( true )
        {
            mHost = host;
            mServ = serv;
        }

        // Cleared so the SsConnect step cannot act on the flag from a previous session.
        mbConnected = false;

        ////////////////
        mConnectthread = new Thread( )
        ////////////////
        {
            // Blocks until the TCP connect succeeds or fails. Any failure leaves mSk null and
            // returns false.
            boolean innCon( String h, int s )
            {
                boolean b = false;

                try
                {
                    mSk = new Socket( h, s );

                    b = true;
                }
                catch ( UnknownHostException e )
                {
                    mSk = null;
                }
                catch ( IOException e )
                {
                    mSk = null;
                }
                return b;
            }

            // Opens input, then output. A failure at either step sets mSk to null and returns
            // false, leaving mbConnected unset.
            boolean innStreamIo( )
            {
                boolean b = false;
                try
                {
                    mIs = mSk.getInputStream( );
                }
                catch ( IOException e1 )
                {
                    e1.printStackTrace( );
                    mSk = null;
                    return b;
                }

                try
                {
                    mOs = mSk.getOutputStream( );
                    b = true;
                }
                catch ( IOException e1 )
                {
                    e1.printStackTrace( );
                    mSk = null;
                }
                return b;
            }

            @Override
            public void run( )
            {
                String host = mHost;

                // domain name to ip: take the first resolved address
                if ( true )
                {

                    try
                    {
                        // If resolution fails, host keeps the given name and Socket resolves it
                        // itself.
                        InetAddress[] addrs = Inet4Address.getAllByName( host );
                        if ( addrs.length > 0 )
                        {
                            host = addrs[ 0 ].getHostAddress( );
                        }
                    }
                    catch ( UnknownHostException e )
                    {
                    }
                }

                // Either failure sets SsConnectFail and ends the thread without setting
                // mbConnected.
                if ( !innCon( host, mServ ) )
                {
                    ssChg( SsConnectFail );
                    return;
                }
                if ( !innStreamIo( ) )
                {
                    if ( mSk != null )
                    {
                        try
                        {
                            mSk.close( );
                        }
                        catch ( IOException e )
                        {
                        }
                        mSk = null;
                    }
                    ssChg( SsConnectFail );
                    return;
                }

                // Success is signalled only through this flag; the SsConnect step picks it up.
                mbConnected = true;
            }
        };
        mConnectthread.start( );

        // Set after start, so it can overwrite a SsConnectFail the thread already set. The
        // SsConnect step recovers by seeing the thread dead with mbConnected still false.
        ssChg( SsConnect );
        return true;
    }

    /**
     * An opt of -1 sends nothing and returns true. Otherwise it sends PktExit with opt as int32
     * and msg1 as UTF-8 and returns send's result.
     */
    public boolean exitsyncSend( int opt, String msg1 )
    {
        if ( opt != -1 )
        {
            Pk p = sendAlloc( PktExit, 300 );

            if ( p == null )
                return false;

            p.wInt32 ( opt );
            p.wUtf8  ( msg1 );
            return send( p );
        }

        return true;
    }

    /**
     * Tears down in order: state, thread references, streams, socket, queues. Closing the streams
     * unblocks a read in the receive thread, so it ends after stopReserve. The connect thread's
     * reference is only dropped; that thread is not interrupted. Clearing mRq keeps stale packets
     * from reaching the next session's state machine.
     */
    public void disconnectNosync( )
    {
        synchronized ( this )
        {
            ssChg( SsDisconnected );
            if ( mConnectthread != null )
            {
                mConnectthread = null;
            }
            if ( mRecvthread != null )
            {
                mRecvthread.stopReserve( );
                mRecvthread = null;
            }

            if ( mOs != null )
            {
                try
                {
                    mOs.close( );
                }
                catch ( IOException e )
                {
                    e.printStackTrace( );
                }
                mOs = null;
            }
            if ( mIs != null )
            {
                try
                {
                    mIs.close( );
                }
                catch ( IOException e )
                {
                    e.printStackTrace( );
                }
                mIs = null;
            }
            if ( mSk != null )
            {
                try
                {
                    mSk.close( );
                }
                catch ( IOException e )
                {
                    e.printStackTrace( );
                }
                mSk = null;
            }
            mRq.clear( );
            mSq.clear( );

            mEdcSend = 0;
            mEdcRecv = 0;
        }
    }

    /**
     * The 100 ms pause gives the exit packet time to leave before the socket closes. The lock is
     * held throughout.
     */
    public void disconnect( int opt, String msg1 )
    {
        synchronized ( this )
        {
            exitsyncSend( opt, msg1 );

            try { Thread.sleep( 100 ); } catch ( InterruptedException e ) {}

            disconnectNosync( );
        }
    }

    public void ssChg( int s )
    {
        synchronized ( this )
        {
            mSs = s;
        }
    }

    public int ssGet( )
    {
        synchronized ( this )
        {
            return mSs;
        }
    }

    public boolean isLogon( )
    {
        return ( mSs == SsLogon );
    }

    public String innBuildDesc( )
    {
        String gname    = "Game=" + mgGamename;
        String did      = "Did=" + mgDevid;
        String pn       = "Dpn=" + mgPnum;
        String lgg      = "Lang=" + mgLanguage;
        String ovn      = "Osvn=" + mgOsVn;
        String dmdn     = "Dmdn=" + mgDmdn;
        return gname + ";" + did + ";" + pn + ";" + lgg + ";" + ovn + ";" + dmdn;
    }

    /**
     * Performs at most one step of the session per call. It returns true when it sent the next
     * request, acted on a login reply, or the session is still connecting or logged on. It returns
     * false when no packet was waiting or the state is idle or failed.
     */
    public boolean ssPcsTake( float fEt )
    {
        switch ( mSs )
        {
        case SsNone:
            return false;
        case SsErr:
            break;
        case SsDisconnected:
            break;

        case SsVerchkFail:
        case SsVersionDiffer:
        case SsConnectFail:
        case SsPtpFail:
        case SsTransFail:
            break;
        case SsLoginFail:
            break;
        case SsConnect:
        {
            // Starts the receive thread only after the connect thread has opened the streams it
            // reads.
            if ( mbConnected )
            {
                innRecvThread( );
                ssChg( SsPtp );
            }
            else
            {
                // A dead thread without mbConnected means connecting failed, even if its own
                // SsConnectFail was overwritten.
                if ( !mConnectthread.isAlive( ) )
                {
                    ssChg( SsConnectFail );
                }
            }
        }
        return true;
        case SsPtp:
        {
            // The first packet is consumed without being read; its arrival alone triggers the
            // version packet.
            Pk p = recv ( );
            if ( p == null )
            {
                if ( !mRecvthread.isAlive( ) )
                {
                    ssChg( SsPtpFail );
                }
                break;
            }

            // Runs once. If send fails it has already called disconnect, which set SsDisconnected,
            // so false is returned with no further state change.
            for ( ; ; )
            {
                // Version packet: type PktNone, then the server code string and the int64 version.
                p = sendAlloc( PktNone, 300 );

                p.wStr   ( mSvCode );
                p.wInt64 ( mSvVer );   // main version num
                if ( !send( p ) )
                {
                    break;
                }
                ssChg( SsVerchk );
                return true;
            }

            return false;
        }

        case SsVerchk:
        {
            Pk p = recv( );

            if ( p == null )
            {
                if ( !mRecvthread.isAlive( ) )
                {
                    ssChg( SsVerchkFail );
                }
                break;
            }

            // Packets of any other type are dropped and the state stays SsVerchk.
            if ( p.mType == PktNone )
            {
                int pkvct = p.rInt32( );
                boolean bBreak = false;
                // Codes 2 to 4 trigger the update hook and end in SsVersionDiffer. Code 5 leaves
                // the state in SsVerchk to wait for another reply. Any other code proceeds to
                // logon.
                switch ( pkvct )
                {
                case 2:
                case 3:
                case 4:
                {
                    onEmergencyCmd( EctUpdateDefault, "Update-Essential" );
                    ssChg( SsVersionDiffer );
                    bBreak = true;
                }
                break;
                case 5:
                {
                    bBreak = true;
                }
                break;
                default:
                    break;
                }
                if ( !bBreak )
                {
                    // Logon body: the build date string, then the key=value description from
                    // innBuildDesc.
                    p = sendAlloc( PktLogon, 300 );
                    p.wStr ( mgBuilddate );
                    p.wStr ( innBuildDesc ( ) );
                    if ( send( p ) )
                    {
                        ssChg( SsLogin );
                        return true;
                    }
                }
            }
            break;
        }

        case SsLogin:
        {
            Pk p = recv ( );
            if ( p == null )
            {
                if ( !mRecvthread.isAlive( ) )
                {
                    ssChg ( SsLoginFail );
                }
                break;
            }

            switch ( p.getType ( ) )
            {
            case PktLogon:
            {
                // A PktLogon reply always means no logon. Code 11 gives SsLoginBlocking and any
                // other code SsLoginMiss.
                int pklgt = p.rInt32( );
                switch ( pklgt )
                {
                case 11:
                    ssChg ( SsLoginBlocking );
                    return true;
                default:
                    ssChg ( SsLoginMiss );
                    return true;
                }
            }
            case PktUserEnter:
            {
                // With any subtype other than UitDatas1 the session still becomes logged on,
                // keeping the previous user fields.
                int uit = p.rInt32( );
                if ( uit == UitDatas1 )
                {
                    mSvui = p.rInt32( );                    // User Identifier
                    mDuai = p.rInt64( );
                    mUid = p.rUtf8();
                    mUpw = p.rUtf8();
                    mNick = p.rUtf8();
                }

                ssChg ( SsLogon );

                // The hook receives the packet positioned after the fields already read.
                onLogoned ( p );

                return true;
            }
            default:
            {
                // Any other packet type during login fails the session.
                ssChg ( SsLoginFail );
            }
            return true;
            }
        }

        case SsLogon:
        {
            // Stays logged on only while the receive thread runs; once it exits the state becomes
            // SsTransFail.
            if ( mRecvthread != null && mRecvthread.isAlive( ) )
            {
                return true;
            }
            ssChg ( SsTransFail );
        }
        break;

        default:
        {

        }
        return false;
        }

        return false;
    }

    /**
     * Body is UitNick, an option of 0, then the UTF-8 nick. The 105-byte buffer leaves 94 bytes
     * for the nick and terminator.
     */
    public boolean userinfoNickSend( String nick )
    {
        Pk p = sendAlloc( PktUserInfo, 100 );
        p.wInt32( UitNick );
        p.wInt32( 0 );
        p.wUtf8( nick );
        return send( p );

    }

    /**
     * Expects the read position at the option field. A nonzero option returns the cached mNick
     * without reading further; zero reads, caches and returns the new nick.
     */
    public String userinfoNickRead( Pk rp )
    {
        int    opt          = rp.rInt32( );
        String nick;
        if( opt != 0 )
        {
            return mNick;
        }

        nick = rp.rUtf8( );

        mNick = nick;
        return nick;
    }

    public String getTbn( )
    {
        return mgScoreTbn;
    }

    public void onLogoned( Pk rp )
    {
    }

    /**
     * A frame on the wire is a flag byte, a 2-byte length, then the 2-byte type and body counted
     * by that length.
     */
    public final static int PkCftLen = 1;
    public final static int PkLenLen = 2;
    public final static int PkTypeLen = 2;

    /**
     * Body: subtype, gmt, game name as UTF-8, then three int64 zeros.
     */
    public void ssbReqGamestart( int gmt )
    {
        Pk p = sendAlloc( PktSsb, 200 );
        p.wInt32( PkSsbGamestart );
        p.wInt32( gmt );
        p.wUtf8( mgGamename );
        p.wInt64( 0 );
        p.wInt64( 0 );
        p.wInt64( 0 );

        send( p );

    }

    /**
     * After the result fields and two zero int64s, a new-entry request is appended in which score1
     * serves as the entry score.
     */
    public void ssbReqGameresult( int gmt, long gid, int gseed, String uid, long score1, long score2, float gptime, String desc, long OdMinus, long OdPlus )
    {
        Pk p = sendAlloc( PktSsb, 1000 );
        p.wInt32( PkSsbGameresult );
        p.wInt32( gmt );
        p.wInt64( gid );
        p.wInt32( gseed );
        p.wInt64( score1 );
        p.wInt64( score2 );
        p.wReal32( gptime );
        p.wInt64( 0 );
        p.wInt64( 0 );
        innSsbReqNew( p, uid, score1, gid, desc, OdMinus, OdPlus );

        send( p );
    }

    /**
     * The Os and Oe range is written twice: once after the subtype and again after the Req1 block
     * inside innSsbReqUser.
     */
    public void ssbReqGetScore( long Os, long Oe )
    {
        Pk p = sendAlloc( PktSsb, 300 );
        p.wInt32( PkSsbGetScores );
        p.wInt64( Os );
        p.wInt64( Oe );
        innSsbReqUser( p, Os, Oe );
        send( p );
    }

    /**
     * Same layout as ssbReqGetScore but names the fame table.
     */
    public void ssbReqGetFame( long Os, long Oe )
    {
        Pk p = sendAlloc( PktSsb, 200 );
        p.wInt32( PkSsbGetScores );
        p.wInt64( Os );
        p.wInt64( Oe );
        innSsbReqUser( p, Os, Oe, mgFameTbn );
        send( p );
    }

    public void innSsbReqUser( Pk p, long Os, long Oe )
    {
        innSsbReqUser( p, Os, Oe, getTbn( ) );
    }

    /**
     * Writes a Req1 of type GrtUser for table tbn, then the range.
     */
    public void innSsbReqUser( Pk p, long Os, long Oe, String tbn )
    {
        Req1 s = new Req1( 0, GrtUser, tbn );
        s.writeTo( p );
        p.wInt64( Os );
        p.wInt64( Oe );
    }

    public void ssbReqUser( long Os, long Oe )
    {
        Pk p = sendAlloc( PktGdbReq, 200 );
        innSsbReqUser( p, Os, Oe );

        send( p );
    }

    /**
     * Writes a Req1 of type GrtNew for the score table, then uid, score, gid, desc, OdMinus and
     * OdPlus. Strings use the default charset.
     */
    public void innSsbReqNew( Pk p, String uid, long score, long gid, String desc, long OdMinus, long OdPlus )
    {
        Req1 s = new Req1( 0, GrtNew, getTbn( ) );
        s.writeTo( p );
        p.wStr( uid );
        p.wInt64( score );
        p.wInt64( gid );
        p.wStr( desc );
        p.wInt64( OdMinus );
        p.wInt64( OdPlus );
    }

    public void ssbReqNew_old( String uid, long score, long gid, String desc, long OdMinus, long OdPlus )
    {
        Pk p = sendAlloc( PktGdbReq, 1000 );
        innSsbReqNew( p, uid, score, gid, desc, OdMinus, OdPlus );

        send( p );
    }

    public void onEmergencyCmd( int ect, String ecdata )
    {
    }



    /**
     * Runs one state-machine step, then sends a keep-alive when logged on and mAet has reached
     * Alivetime. mAet also grows before logon, so the first keep-alive can go out on the first
     * logged-on frame.
     */
    public void framemove( float fEt )
    {
        mRecvLastEt += fEt;
        mAet += fEt;

        ssPcsTake( fEt );

        if ( isLogon() && mAet >= Alivetime )
        {
            mAet = 0;
            Pk spk = sendAlloc( PktAlive, 50 );
            spk.wInt8( (byte)0 );
            // The cast keeps only the low 32 bits of the current millisecond time.
            spk.wInt32( (int)( System.currentTimeMillis () ) );
            send( spk );
        }
    }


    /**
     * Returns the oldest received packet, or null when none is queued.
     */
    public Pk recv( )
    {
        Pk p;
        synchronized ( mRq )
        {
            if ( mRq.isEmpty( ) )
                return null;

            // Reset only when a packet is actually taken.
            mRecvLastEt = 0;
            p = mRq.removeFirst( );
        }

        return p;
    }

    // buffer holds the type (2 bytes) followed by up to dlen bytes of data
    public Pk sendAlloc( int type, int dlen )
    {
        // Capacity is dlen plus five header bytes, and only the two type bytes are written here.
        // For example, dlen 300 gives 305 bytes, leaving 303 for the body.
        Pk  p = new Pk( );
        ByteBuffer bb = ByteBuffer.allocate( dlen + PkCftLen + PkLenLen + PkTypeLen );
        bb.order( ByteOrder.LITTLE_ENDIAN );
        bb.putShort( (short)type );
        p.mDlen = dlen;
        p.mBb = bb;
        return p;
    }

    // frame: flag byte, 2-byte length, then the packet buffer (type + data)
    public boolean send( Pk p )
    {
        boolean bValue = true;

        if ( mOs == null )
        {
            assert ( false );

            bValue = false;
        }
        else
        {
            try
            {
                ByteBuffer bb1 = ByteBuffer.allocate( PkCftLen + PkLenLen );
                bb1.order( ByteOrder.LITTLE_ENDIAN );
                bb1.put( (byte)0 );
                // The length is the buffer's position, type included. A keep-alive with a 1-byte
                // and a 4-byte field gives 7, so 10 bytes go on the wire.
                bb1.putShort( (short)p.mBb.position() );

                // Holding the lock across both writes keeps frames sent from different threads
                // from interleaving.
                synchronized ( this )
                {
                    mOs.write( bb1.array(), 0, bb1.position() );
                    mOs.write( p.mBb.array( ), 0, p.mBb.position( ) );
                    mOs.flush( );
                }
            }
            catch ( IOException e )
            {
                // Passing -1 skips the exit packet, so a broken stream is not written to again.
                String s = "SandFail L:" + p.mDlen;
                disconnect( -1, s );
                bValue = false;
            }
        }
        return bValue;
    }

    public void innRecvThread( )
    {
        // A new thread replaces the reference each time; mRecvthread is only cleared in
        // disconnectNosync.
        mRecvthread = new Recvthread( );
        mRecvthread.start( );
    }

    public void sbNew( String name, long score, String desc )
    {
    }

    public void chatreportSend( int opt, String msg1, String msg2 )
    {
        // Body: ChatReport, opt, then the two strings in the default charset.
        Pk spk = sendAlloc( PktChat, 1000 );
        spk.wInt32( ChatReport );
        spk.wInt32( opt );
        spk.wStr( msg1 );
        spk.wStr( msg2 );
        send( spk );
    }

    public class Recvthread extends Thread
    {
        boolean mbRunable = true;
        String  mEs;

        /*
          receive all
      */
        int innRecv( byte[] d, int reqlen, InputStream is )
        {
            // Loops because one read may return fewer bytes than asked. It returns -1 on end of
            // stream or IOException, and 0 at once when reqlen is 0.
            int rlen = 0;
            while ( reqlen != rlen )
            {
                try
                {
                    int ir = is.read( d, rlen, reqlen - rlen );
                    if ( ir == -1 )
                    {
                        rlen = -1;
                        break;
                    }
                    rlen += ir;
                }
                catch ( IOException e )
                {
                    e.printStackTrace( );
                    mEs = "excep123312 e:" + e;
                    rlen = -1;
                    break;
                }
            }
            return rlen;
        }

        /**
         * Returns null when there is no stream or the full length could not be read. Otherwise it
         * returns a little-endian buffer wrapping exactly reqlen bytes.
         */
        ByteBuffer innRecv( int reqlen )
        {
            ByteBuffer bb = null;

            if ( mIs != null )
            {
                byte[] d = new byte[ reqlen ];

                InputStream is = mIs;
                int ir = innRecv( d, reqlen, is );
                if ( ir == -1 )
                {
                    mEs = "read -1";
                }
                else if ( ir != reqlen )
                {
                    mEs = "len miss";
                }
                else
                {
                    bb = ByteBuffer.wrap( d );
                    bb.order( ByteOrder.LITTLE_ENDIAN );
                }
            }
            return bb;
        }

        public void stopReserve( )
        {
            // Only clears the flag, so a thread blocked in read exits once the stream closes.
            mbRunable = false;
        }

        @Override
        public void run( )
        {
            // Any read or length failure breaks the loop and ends the thread, which the state
            // machine sees through isAlive.
            while( mbRunable )
            {
                Pk  p = new Pk( );
                int blen = 0;
                ByteBuffer bb = innRecv( PkCftLen + PkLenLen );
                if ( bb == null )
                    break;

                bb.get();
                // The length is a signed short. Values of 0x8000 and above read as negative and
                // fail the check below, as do lengths too short to hold a type.
                blen = bb.getShort();
                if ( blen < PkTypeLen )
                {
                    mEs = "len miss";
                    break;
                }

                bb = innRecv( blen );
                if ( bb == null )
                    break;

                p.mBb = bb;
                // Reads the type first, so the remaining bytes are the body that mDlen records.
                p.mType = bb.getShort();
                p.mDlen = bb.remaining();

                synchronized ( mRq )
                {
                    mRq.addLast( p );
                }
            }
        }

    }
}
