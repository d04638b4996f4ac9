/*
 * Spawns objects in preset patterns as gy from getGenY advances. The constructor builds Y-sorted
 * element tables once for all instances, covering the zigzag, DNA and star patterns. A begin call
 * sets the pattern, its length and its start Y. Each genexec call then spawns the elements that gy
 * has passed and returns 1 when the pattern is done.
 */
package com.belnerel;

import common.NsMath;

import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.Vector;

public class WvPrt extends Wvb{
	public static final int PrtNull=0;
	public static final int PrtSolars=1;
	public static final int PrtStar1=2;
	public static final int PrtZigzag=3;
	public static final int PrtDna=4;
	public static final int PrtStar=5;
	public static final int PrtEnd=5;

	public class Elm{
		int mType;
		float mY;
		float mX;
		public Elm(){
			mType=0;
			mX=mY=0;
		}
	}
	int mPrtType;
	int mPrtLen;
	int mPrtCur;
	float mStartX;
	float mStartY;
	//shared pattern tables, built once on first construction
	public static Vector<Vector<Elm>> mPs=null;
	public WvPrt(Ggv p){
		super(p);
		mPrtType=PrtNull;
		mPrtLen=0;
		mPrtCur=0;

		if(mPs!=null){
			return;
		}
		mPs=new Vector<Vector<Elm>>();
		mPs.setSize(6);

		class CompY implements Comparator<Elm>{
			public int compare(Elm e1,Elm e2){
				// Sorting orders them by Y for the spawn loop.
				return Float.compare(e1.mY,e2.mY);
			}
		}
		CompY compy=new CompY();
		{
			Vector<Elm> es=new Vector<Elm>();
			float dis=mGv.mHmRw*3.0f;
			float w=mGv.getRdw();
			float h2=mGv.getRdh()*0.5f;
			int cnt;

			Vector<float[]> ps=new Vector<float[]>();
			// Four segments, each half the road height tall, cross the full width in alternating
			// directions, e.g. (0,0) to (w,h2) then (w,h2) to (0,2*h2), giving a zigzag two road
			// heights long.
			cnt=0;	ps.addAll(NsMath.buildLintToPoints(0,cnt*h2,w,1*h2,dis));
			cnt++;	ps.addAll(NsMath.buildLintToPoints(w,cnt*h2,0,2*h2,dis));
			cnt++;	ps.addAll(NsMath.buildLintToPoints(0,cnt*h2,w,3*h2,dis));
			cnt++;	ps.addAll(NsMath.buildLintToPoints(w,cnt*h2,0,4*h2,dis));

			for(int i=0;i<ps.size();i++){
				Elm e=new Elm();
				e.mType=Cmn.RandSolarRock;
				e.mX=ps.get(i)[0];
				e.mY=ps.get(i)[1];
				es.add(e);
			}
			// One zombie sits at each height h2 to 4*h2, alternating between 70% and 30% of the
			// width.
			cnt=1;
			Elm e=new Elm();
			e.mX=0+w*0.7f;
			e.mY=cnt*h2;
			e.mType=Cmn.Zombie1;
			es.add(e);
			cnt=2;
			Elm e3=new Elm();
			e3.mX=0+w*0.3f;
			e3.mY=cnt*h2;
			e3.mType=Cmn.Zombie1;
			es.add(e3);
			cnt=3;
			Elm e4=new Elm();
			e4.mX=0+w*0.7f;
			e4.mY=cnt*h2;
			e4.mType=Cmn.Zombie1;
			es.add(e4);
			cnt=4;
			Elm e5=new Elm();
			e5.mX=0+w*0.3f;
			e5.mY=cnt*h2;
			e5.mType=Cmn.Zombie1;
			es.add(e5);

			Collections.sort(es,compy);

			mPs.set(PrtZigzag,es);
		}
		{
			Vector<Elm> es=new Vector<Elm>();
			float dis=mGv.mHmRw*3.0f;
			float w=mGv.getRdw();
			float h2=mGv.getRdh()*0.5f;
			int cnt;

			Vector<float[]> ps=new Vector<float[]>();
			float wi,wx;
			wi=w*0.25f;
			wx=w*0.75f;
			// Each band of height h2 gets two crossing segments between 25% and 75% of the width,
			// forming two strands. removeCollidePoints then runs on all points with radius
			// mHmRw*0.5.
			cnt=0;	ps.addAll(NsMath.buildLintToPoints(wi,cnt*h2,wx,1*h2,dis));
			cnt=0;	ps.addAll(NsMath.buildLintToPoints(wx,cnt*h2,wi,1*h2,dis));
			cnt=1;	ps.addAll(NsMath.buildLintToPoints(wx,cnt*h2,wi,2*h2,dis));
			cnt=1;	ps.addAll(NsMath.buildLintToPoints(wi,cnt*h2,wx,2*h2,dis));
			cnt=2;	ps.addAll(NsMath.buildLintToPoints(wi,cnt*h2,wx,3*h2,dis));
			cnt=2;	ps.addAll(NsMath.buildLintToPoints(wx,cnt*h2,wi,3*h2,dis));
			cnt=3;	ps.addAll(NsMath.buildLintToPoints(wx,cnt*h2,wi,4*h2,dis));
			cnt=3;	ps.addAll(NsMath.buildLintToPoints(wi,cnt*h2,wx,4*h2,dis));

			NsMath.removeCollidePoints(ps,mGv.mHmRw*0.5f);

			for(int i=0;i<ps.size();i++){
				Elm e=new Elm();
				e.mType=Cmn.RandSolarRock;
				e.mX=ps.get(i)[0];
				e.mY=ps.get(i)[1];
				es.add(e);
			}
			// Zombies sit at mid-width at heights h2, 2*h2 and 3*h2.
			cnt=1;
			Elm e=new Elm();
			e.mX=0 + w*0.5f;
			e.mY=cnt*h2;
			e.mType=Cmn.Zombie1;
			es.add(e);
			cnt=2;
			Elm e3=new Elm();
			e3.mX=0 + w*0.5f;
			e3.mY=cnt*h2;
			e3.mType=Cmn.Zombie1;
			es.add(e3);
			cnt=3;
			Elm e4=new Elm();
			e4.mX=0 + w*0.5f;
			e4.mY=cnt*h2;
			e4.mType=Cmn.Zombie1;
			es.add(e4);

			Collections.sort(es,compy);

			mPs.set(PrtDna,es);
		}
		{
			Vector<Elm> es=new Vector<Elm>();
			float dis=mGv.mHmRw*3.0f;
			float w=mGv.getRdw();
			float h=mGv.getRdh();

			Vector<float[]> ps=new Vector<float[]>();
			// Vertices joined 0-1, 1-2, 2-3, 3-4 and 4-0 trace a five-pointed star: a stroke
			// across at 0.7h, then to (0.2w,0.2h), (0.5w,0.9h), (0.8w,0.2h) and back to the start.
			float pt[]=new float[]{
				0.01f*w,0.70f*h,
				0.99f*w,0.70f*h,
				0.20f*w,0.20f*h,
				0.50f*w,0.90f*h,
				0.80f*w,0.20f*h
			};
			ps.addAll(NsMath.buildLintToPoints(pt[0],pt[1],pt[2],pt[3],dis));
			ps.addAll(NsMath.buildLintToPoints(pt[2],pt[3],pt[4],pt[5],dis));
			ps.addAll(NsMath.buildLintToPoints(pt[4],pt[5],pt[6],pt[7],dis));
			ps.addAll(NsMath.buildLintToPoints(pt[6],pt[7],pt[8],pt[9],dis));
			ps.addAll(NsMath.buildLintToPoints(pt[8],pt[9],pt[0],pt[1],dis));
			NsMath.removeCollidePoints(ps,mGv.mHmRw*0.5f);

			for(int i=0;i<ps.size();i++){
				Elm e=new Elm();
				e.mType=Cmn.RandSolarRock;
				e.mX=ps.get(i)[0];
				e.mY=ps.get(i)[1];
				es.add(e);
			}
			Elm e=new Elm();
			e.mX=w*0.5f;
			e.mY=h*0.55f;
			e.mType=Cmn.Zombie1;
			es.add(e);

			Collections.sort(es,compy);

			mPs.set(PrtStar,es);
		}
	}

	public void begin(int type,int len){
		mPrtType=type;
		mPrtLen=len;
		mPrtCur=0;
		mStartY=0;
		mStartX=0;
	}
	public void beginPrtSolars(){
		begin(PrtSolars,10);
	}
	public void beginPrtZigzag(float curY){
		Vector<Elm> es=mPs.get(PrtZigzag);
		// The length runs from half the element count to one less than the count, e.g. 20 elements
		// give 10 to 19, so the zigzag may end before its last elements.
		begin(PrtZigzag,es.size()/2+mGv.getRrd().nextInt(es.size()/2));
		mStartY=curY;
	}
	public void beginPrtDna(float curY){
		Vector<Elm> es=mPs.get(PrtDna);
		begin(PrtDna,es.size()/2+mGv.getRrd().nextInt(es.size()/2));
		mStartY=curY;
	}
	public void beginPrtStar(float curY){
		Vector<Elm> es=mPs.get(PrtStar);
		begin(PrtStar,es.size());
		mStartY=curY;
	}
	public void solarAddFewRock(float x,float y,Random rrd){
		// Values 6 to 99 add a human and 0 to 5 a zombie, so 94 of 100 outcomes give a human.
		if(rrd.nextInt(100)>5){
			humanAdd(x,y,Cmn.Human1);
		}else{
			zombieAdd(x,y,Cmn.Zombie1);
		}
	}


	//wave時間経過終了=1 処理は終了だけど人を増やし続けるなら終わらないし
	public int genexec(float fEt){
		BelneRel g=mGv.mGame;
		Fd fd=g.mFd;
		Random rrd=g.getRrd();

		float gy=getGenY(fd);
		switch(mPrtType){
		case PrtSolars:
			// Rows spawn only on even counts, so the length of 10 from beginPrtSolars gives five
			// rows, at counts 0, 2, 4, 6 and 8. Each row spans the view from its x in steps of
			// mHmRw*3.
			if(mPrtCur%2==0)
			for(int w=0;w<fd.getVw();w+=mGv.mHmRw*3){
				solarAddFewRock(w+fd.getVx(),gy,rrd);
			}
			mPrtCur++;
			if(mPrtCur>=mPrtLen){
				return 1;
			}
			break;
		case PrtZigzag:
		case PrtDna:
		case PrtStar:{
			Vector<Elm> ps=mPs.get(mPrtType);
			// Walks the elements in ascending Y and stops at the first one whose offset Y (start Y
			// plus element Y plus getGenPreY) has not reached gy. The remaining elements wait for
			// later calls, which is why the tables are sorted.
			for(Elm e=ps.get(mPrtCur);(mStartY+e.mY+getGenPreY())<gy;e=ps.get(mPrtCur)){
				float gy2=mStartY+e.mY+getGenPreY();
				switch(e.mType){
				case Cmn.Zombie1:
					zombieAdd(e.mX,gy2,Cmn.Zombie1);
					break;
				default:
					solarAddFewRock(e.mX,gy2,rrd);
					break;
				}
				mPrtCur++;
				// Ends the pattern at the chosen length or at the table's end, which also keeps
				// ps.get(mPrtCur) in range for the next loop check.
				if((mPrtCur>=ps.size())||(mPrtCur>=mPrtLen)){
					return 1;
				}
			}
			break;
		}
		default:
			assert(false);
			return 1;
		}
		return 0;
	}
}
