/*
 * Network client built on Af1Nc2ct1 that formats a few request packets and drives reconnection and
 * login through the inherited session state mSs. Each request method allocates a packet, writes a
 * sub-command pair and its arguments, then sends it. ssPcsTake moves failure states into the wait
 * state 20 with a delay, reconnects when the delay runs out, and parses the login reply. framemove
 * forces a reconnect after a long gap without received data.
 */
package com.tortetor;

import af1.Af1Nc2ct1;

import java.util.Vector;

public class Zr1Nc2ct extends Af1Nc2ct1
{
	//context
	public Fs1ApiGv mGv;

	//data
	public long mSvTimeDiffer = 0;	//server time - local time

	/**
	 * Countdown, in the same units as fEt, until the next reconnect attempt in state 20.
	 */
	float mReconRt = 0;

	//method------------------------------------------------------
	public Zr1Nc2ct( Fs1ApiGv gv , String serv, long uiResvCount )
	{
		super( serv, uiResvCount );
		mGv = gv;
	}

	public boolean nblistReqByNum( String lbidMb, long nbiStart, long nbiParent, int nbNum )
	{
		Pk p = sendAlloc( 0xc3, 255 );
		p.wInt32( 0x0C );	//nblist
		p.wInt32( 0x00 );	//nblist req by first num
		p.wInt64( nbiStart );
		p.wInt64( nbiParent );
		p.wInt32( nbNum );
		return send( p );
	}

	public boolean nblistReqByIds( Vector<Long> vecids  )
	{
		Pk p = sendAlloc( 0xc3, 255 );
		p.wInt32( 0x0D );	//nblist
		p.wInt32( 0x00 );	//nblist req by nb id array
		// The id count comes before the ids, each written as 64 bits; an empty vector sends a
		// count of 0 and no ids.
		p.wInt32( vecids.size() );
		for( long v: vecids )	p.wInt64( v );

		return send( p );
	}

	public boolean nblistReqByIds( long nbid )
	{
		Vector<Long> vecids =  new Vector<Long>();
		vecids.add( nbid );
		return nblistReqByIds( vecids );
	}

	public boolean nbDetailSend( long nbid )
	{
		Pk p = sendAlloc( 0xc3, 255 );
		p.wInt32( 0x0E );	//netboard detail
		p.wInt32( 0x01 );	//send
		p.wInt64( nbid );
		return send( p );
	}

	public boolean pkUiSvSend( String sname, String sval )
	{
		Pk p = sendAlloc( 0x2c, 255 );
		p.wInt32( 0x06 );	//server ui
		p.wInt32( 0x00 );	//set
		// Each packet carries exactly one name/value pair.
		p.wInt32( 0x01 );	//count
		p.wUtf8( sname );
		p.wUtf8( sval );
		return send( p );
	}

	public boolean pkUiSvNtfsysSend( boolean bOn )
	{
		String sv = ( bOn ) ? "On" : "Off";
		return pkUiSvSend( "NtfSys", sv );
	}

//connection ----------------------------------------------------------------------------------
	@Override
	public boolean ssPcsTake( float fEt )
	{
		switch( mSs )
		{
		// These states wait 1 before reconnecting when mGv.mAm is set, and 60 otherwise.
		case 1:	case 10: case 11: case 15:
			if( mGv.mAm != null )
				mReconRt = 1;
			else
				mReconRt = 60;

			ssChg( 20 );	//wait recon
			return false;

		case 2: case 13: case 17:
			mReconRt = 1;
			ssChg( 20 );	//wait recon
			return false;

		// These states are left as they are, and no reconnect is scheduled.
		case 16: case 12: case 14:
			break;

		case 20:	//wait recon
			mReconRt -= fEt;
			// After reconnecting, the timer is re-armed at 1; the state is not changed here.
			if( mReconRt <= 0 )	//reconect
			{
				disconnectNosync();
				connect( mHost, mServ );
				mReconRt = 1;
			}

			break;

		case 6:	//game login
			{
				Pk rp = recv();
				// With no packet yet, the call returns false and the state stays 6 for the next
				// frame.
				if( rp == null )	break;

				switch( rp.getType() )
				{
				case 0x29:	//login error
					{
						int pklgt = rp.rInt32();
						rp.rUtf8();
						// Error code 11 leads to state 14, which the reconnect logic leaves alone.
						// Any other code leads to 15, which schedules a reconnect.
						if( pklgt == 11 )
							ssChg( 14 );
						else
							ssChg( 15 );	//fail
						return true;
					}

				case 0x2a: //server login complete
					{
						long svfv = rp.rInt32();
						// The account fields are read only when the first field is 2; otherwise
						// the reply still counts as a completed login.
						if( svfv == 2 )
						{
							mSvui = rp.rInt32();
							mDuai = rp.rInt64();
							mUid = rp.rUtf8();
							mUpw = rp.rUtf8();
							mNick = rp.rUtf8();
							mSvTimeDiffer = rp.rInt32();
							long lctime = System.currentTimeMillis();
							// Server time minus local milliseconds, masked to its low 32 bits so
							// the stored difference is never negative.
							mSvTimeDiffer -= lctime;
							mSvTimeDiffer = mSvTimeDiffer & 0xffffffffL;
						}

						ssChg( 7 );	//complete
						onLogoned( rp );
						return true;
					}

				default:
					// Any other packet type during login is treated as a failure.
					ssChg( 15 );	//fail
					return true;
				}
			}

		default:
			return super.ssPcsTake( fEt );
		}

		return false;
	}

	@Override
	public void onLogoned( Pk rp )
	{
	}

//emergency -----------------------------------------------------------------------------------
	@Override
	public void onEmergencyCmd( int ect, String ecdata )
	{
		switch( ect )
		{
		case 1:
			break;
		}
	}

//frame move -----------------------------------------------------------------------------------
	@Override
	public void framemove( float fEt )
	{
		super.framemove( fEt );

		// After more than 180 units without received data, every state except 0, 12, 14 and 16 is
		// sent to wait 1 and reconnect; the counter is reset either way.
		if( mRecvLastEt > 180 )
		{
			mRecvLastEt = 0;
			switch( ssGet() )
			{
			case 0:	case 16: case 14: case 12:
				break;

			default:
				mReconRt = 1;
				ssChg( 20 );	//wait recon
				break;
			}
		}
	}
}
