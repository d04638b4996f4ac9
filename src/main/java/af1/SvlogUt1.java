/*
 * Forwards log lines to a server as chat packets over an SscAct1 session that framemove drives. A
 * server message starting LogKey1:1 turns forwarding on, and LogKey1:0 turns it off and stops
 * queueing; until either arrives, lines only queue.
 */
package af1;

import android.util.Log;

import java.util.LinkedList;

public class SvlogUt1 {
	
	public SscAct1 mCt = new SscAct1("SsbDbsv2", 5L);
	
	public int mRptState = 0;
	float mLogEt = 0.f;
	LinkedList<String> reportQueue =new LinkedList<String>();
	
	public boolean connect(String host, int serv) {
		synchronized( mCt ) {
			return mCt.connect(host, serv);
		}		
	}

	public void disconnect( int opt, String msg ) {
		synchronized( mCt ) {
			mCt.disconnect(opt, msg);
		}
	}
	/**
	 * Every 60 seconds it queues a timer line; once logged on, rpt("") flushes the queue, then all
	 * received packets are drained and kind-0 server messages update mRptState.
	 */
	synchronized public void framemove(float fEt) {
		mLogEt += fEt;
		if( mLogEt > 60.f){
			mLogEt = 0.f;
			rpt("CountDownTimer fEt:"+fEt);
		}
		
		synchronized( mCt ) {
			mCt.framemove(fEt);
			
			if( mCt.isLogon() ){
				rpt("");
				for(;;){
					
					SscAct1.Pk rp = mCt.recv();
					if( rp == null ){
						break;
					}
					switch( rp.getType() ){
					case SscAct1.PktServerMsg:{
						int ctt = rp.rInt32();
						String msg = rp.rUtf8();
						switch( ctt ){
						case 0:{
							if( msg.startsWith("LogKey1:1")){
								mRptState = 1;
							}else if(msg.startsWith("LogKey1:0")){
								mRptState = -1;
							}						
						}break;						
						}
					}break;
					
					}
				}				
			}			
		}		
	}
	
	
	
	synchronized public void rpt(String s) {
		Log.d("svlog",s);
		if( mRptState == -1){
			return;
		}else{
			if( s.length() > 0 ){
				reportQueue.add(s);
			}
			if( mRptState == 0 ){				
			}else{				
				synchronized( mCt ) {
					
					if( mCt.isLogon() ){

						// Each line goes out as int 3, log, then the line, and leaves the queue
						// only after send.
						while( !reportQueue.isEmpty() ){						
							SscAct1.Pk p = mCt.sendAlloc(SscAct1.PktChat, 255);
							p.wInt32(3);
							p.wUtf8("log");
							p.wUtf8( reportQueue.getFirst() );					
							mCt.send(p);
							reportQueue.removeFirst();
						}
					}					
				}
			}
		}
	}	
}
