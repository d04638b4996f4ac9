/*
 * Keeps a list of short-lived visual effects, such as aim lines, shot lines, explosions,
 * scattering sprites, a plane and messages, each added with a lifetime in seconds. framemove
 * advances every effect's position and remaining time and removes those at zero or below.
 * framedraw draws the rest through Fs1Dcm, many of them fading with the fraction of lifetime left.
 */
package com.belnerel;

import common.NsMath;

import java.util.Vector;

public class Fs1Eft
{
	public Fs1Eft(Ggv gv)
	{
		mGv=gv;
	}

	void init()
	{

	}
	void addTarget(float x,float y)				//標的の照準を追加
	{
		// Adds two lines crossing at (x, y), each 2r long with r 3% of getRdw(); both fade over 1
		// s.
		float	r=mGv.getRdw()*0.03f;

		Elm	e=new Elm(mGv);
		e.setType(Cmn.EftShottar);
		e.setSexy(x-r,y,x+r,y);
		e.setRtData(1.0f);
		mEs.add(e);

		Elm	e1=new Elm(mGv);
		e1.setType(Cmn.EftShottar);
		e1.setSexy(x,y-r,x,y+r);
		e1.setRtData(1.0f);
		mEs.add(e1);

	}
	void addShot(float sx,float sy,float ex,float ey)				//発射体の固定弾道を追加
	{
		Elm	e=new Elm(mGv);
		e.setType(Cmn.EftShotline);
		e.setSexy(sx,sy,ex,ey);
		e.setRtData(1.0f);
		mEs.add(e);
	}

	void addExplode(float x,float y,float rad)		//爆破
	{
		Elm	e=new Elm(mGv);
		e.setType(Cmn.EftWpGnExplode);
		e.setXy(x, y);
		e.mRad=rad;
		e.setRtData(0.5f);
		mEs.add(e);
	}
	void addAmmoEmpty(float x,float y)		//弾切れを表示する
	{
		Elm	e=new Elm(mGv);
		e.setType(Cmn.EftAmmoEmpty);
		e.setXy(x, y);
		e.setRtData(1.0f);
		mEs.add(e);
	}
	void addAirplane1(float sx,float sy,float ex,float ey,float remaintime)			//飛行機を他座標へ飛ばす
	{
		Elm	e=new Elm(mGv);
		e.setType(Cmn.EftAirplane1);
		e.setSexy(sx,sy,ex,ey);
		e.setRtData(remaintime);
		mEs.add(e);
	}
	void addNuclear1(float remaintime)		//核ミサイル
	{
		Elm	e=new Elm(mGv);
		e.setType(Cmn.EftWpNuclear1);
		e.setRtData(remaintime);
		mEs.add(e);

	}
	void addZbburst(float x,float y,float gpower,float gturn)		//ランダムな絵柄で方向gturnへ飛び散らせる
	{
		// Offset of length getFdDw()*gpower*0.1 along gturn; one of three burst sprites, picked at
		// random, travels that offset over 0.5 s.
		float	dist=mGv.getFdDw()*gpower*0.1f;
		float	[] xy=NsMath.CnvTurnToXy2(gturn,dist);

		Elm	e=new Elm(mGv);
		int t=Cmn.EftZbBurst1;
		switch (mGv.getRrd().nextInt(3))
		{
		case 0:t=Cmn.EftZbBurst1;break;
		case 1:t=Cmn.EftZbBurst2;break;
		case 2:t=Cmn.EftZbBurst3;break;
		}
		e.setType(t);
		e.setXy(x,y);
		e.setSexy(x,y,xy[0]+x,xy[1]+y);
		e.setRtData(0.5f);

		mEs.add(e);
	}
	void addMessage1(float x,float y,float rt,String msg1)
	{
		Elm	e=new Elm(mGv);
		e.setType(Cmn.EftMessage1);
		e.setXy(x,y);
		e.mMsg1=msg1;
		e.setRtData(rt);
		mEs.add(e);
	}
	void framemove(float fEt)
	{
		// Expired effects are removed after the loop, since changing mEs during its for-each would
		// throw ConcurrentModificationException.
		Vector<Elm> rm=new Vector<Elm>();

		for (Elm e:mEs)
		{
			e.framemove(fEt);

			if (e.mRt<=0.0f)
			{
				rm.add(e);
			}
		}

		mEs.removeAll(rm);
	}
	void framedraw(float fEt)
	{
		for (Elm e:mEs)
		{
			e.framedraw(fEt);
		}
	}
	/**
	 * One effect: mTypeEft picks motion and drawing, mSx..mEy a start and end point, mX/mY the
	 * current point, mRt/mRtMax remaining and initial lifetime.
	 */
	public static class Elm
	{
		public Elm(Ggv gv)
		{
			mGv=gv;
			mType1=0;
			setType(0);
			setSexy(0.0f, 0.0f, 0.0f, 0.0f);
			setXy(0.0f,0.0f);
			mRad=0.0f;
			mRt=0.0f;
		}
		void setType(int t)
		{
			mTypeEft=t;
		}
		int getType()
		{
			return mTypeEft;
		}
		void setSexy(float sx,float sy,float ex,float ey)
		{
			mSx=sx;
			mSy=sy;
			mEx=ex;
			mEy=ey;
		}
		void setXy(float x,float y)
		{
			mX=x;
			mY=y;
		}
		void setRtData(float rt)
		{
			mRt=rt;
			mRtMax=rt;
		}
		float getRtMax()
		{
			return mRtMax;
		}
		float getRtRate()
		{
			// Fraction of lifetime left, 1 at creation falling to 0 at expiry; used as draw alpha.
			return mRt/getRtMax();
		}
		void framemove(float fEt)
		{
			float	r;
			float	dx,dy;

			switch (getType())
			{
			case Cmn.EftZbBurst1:	//飛び散り（減速しながら移動）
			case Cmn.EftZbBurst2:
			case Cmn.EftZbBurst3:
				dx=mEx-mSx;
				dy=mEy-mSy;

				// r is the elapsed fraction 0..1; sqrt(sin(r*pi/2)) rises fast then flattens so
				// the sprite slows, e.g. r 0.5 gives sqrt(0.707) ≈ 0.84 of the way.
				r=(mRtMax-mRt)/mRtMax;
				r=NsMath.Sqrt((float)Math.sin(1.5707964f*r));

				mX=mSx+dx*r;
				mY=mSy+dy*r;
				break;
			case Cmn.EftAirplane1:	//飛行機（等速移動）
				dx=mEx-mSx;
				dy=mEy-mSy;

				r=(mRtMax-mRt)/mRtMax;

				mX=mSx+dx*r;
				mY=mSy+dy*r;

				break;
				default:
			}
			// Position uses mRt before this subtraction, so the first call places a moving effect
			// at its start point.
			mRt=mRt+(-fEt);
		}
		void framedraw(float fEt)
		{
			switch (getType())
			{
			case Cmn.EftShottar:	//照準
			case Cmn.EftShotline:	//弾道
				int	color;

				switch (getType())
				{
				case Cmn.EftShotline:
					color=0xFFFF7700;
					break;
				default:
					color=0xFFFF1100;
					break;
				}
				Fs1Dcm.drawline1(mSx, mSy, mEx, mEy, color, getRtRate(), mGv);
				break;
			case Cmn.EftAmmoEmpty:	//弾切れ
				int tt=Cmn.TtEftAmmoEmpty;
				Fs1Dcm.drawobjtt(mX,mY,tt,getRtRate(),mGv);
				break;
			case Cmn.EftWpGnExplode:	//爆破
				float	gr=mRad;

				Fs1Dcm.drawInrectFromObjsexy(mX-gr,mY-gr,mX+gr,mY+gr,Cmn.TtEftWpGn1,getRtRate(),mGv);

				break;
			case Cmn.EftWpNuclear1:	//核ミサイル
				tt=Cmn.TtEftWpNuclear1;
				float	fr=getRtRate();
				// fr = 1 - sin(rate*pi/2)^10 goes from 0 at creation to 1 at expiry and rises
				// fast: halfway, rate 0.5 already gives 1 - 0.707^10 ≈ 0.97.
				fr=(float)Math.pow(Math.sin(1.5707964f*fr),10.0);
				fr=1.0f-fr;
				float drw=mGv.getDspW()*0.5f;
				float drh=mGv.getDspH()*0.5f;
				// Square half-size is 1.3 × half the display width × fr, centred on the display
				// centre, yet passed through cnvDx/cnvDy as object coordinates.
				float drr=drw*fr*1.3f;

				float sx=drw-drr;
				float sy=drh-drr;
				float ex=drw+drr;
				float	ey=drh+drr;
				Fs1Dcm.drawInrectFromObjsexy(sx,sy,ex,ey,tt,fr,mGv);
				break;
			case Cmn.EftZbBurst1:	//飛び散り
			case Cmn.EftZbBurst2:
			case Cmn.EftZbBurst3:
				tt=Cmn.TtEftZbburst1;
				switch (getType())
				{
				case Cmn.EftZbBurst1:tt=Cmn.TtEftZbburst1;break;
				case Cmn.EftZbBurst2:tt=Cmn.TtEftZbburst2;break;
				case Cmn.EftZbBurst3:tt=Cmn.TtEftZbburst3;break;
				}
				Fs1Dcm.drawobjtt(mX,mY,tt,getRtRate(),mGv);
				break;
			case Cmn.EftMessage1:	//メッセージ
				Fs1Dcm dcm=mGv.getDcm();

				dcm.drawscore2(mX, mY, mMsg1, mGv);
				break;
			case Cmn.EftAirplane1:	//飛行機
				tt=Cmn.TtAirplane1;
				Fs1Dcm.drawobjtt(mX,mY,tt,1.0f,mGv);
				break;
			default:
				break;
			}
		}

		Ggv mGv=null;

		int mType1;
		int mTypeEft;
		float mSx;										//始点
		float mSy;
		float mEx;										//終点
		float mEy;
		float mX;
		float mY;
		float mRt;										//残りTime
		float mRad;
		float mRtMax;									//設定時のRt
		String mMsg1="";
	}

	Ggv mGv=null;
	Vector<Elm> mEs=new Vector<Elm>();
}
