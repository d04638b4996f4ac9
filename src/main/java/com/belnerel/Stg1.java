/*
 * Runs the first stage as a state machine stepped by framemove. Setup states give the player a
 * starting gun and build the zombie generators. Play states spawn enemies, bring in a boss and
 * wait for its death. The win and lose states return to stage selection after a delay. ssChg
 * resets mSsEt, so every timed check counts from the latest state change.
 */
package com.belnerel;

import java.util.Vector;

/**
  ステージ設定。
  初期装備型
*/
public class Stg1 extends StgBase1 {
  public Ggv mGv = null;
  public int mSs = SsBegin;
  public float mSsEt = 0.0f;
  public int mGenCnt = 0;
  public float mZenZbX = 0.0f;
  // 各種zb生成機能のインターフェース。
  OgenBase mGenRand = null;
  OgenBase mGenLine = null;
  OgenBase mGenZbdc = null;
  /**
   * Slot index of the boss. It stays -1 until SsPlayboss1 spawns the boss, and SsPlayboss2 then
   * polls objExist on it.
   */
  public int mBossRoi = -1;
  public Stg1(Ggv gv) {
    this.mGv = gv;
  }
  /**
    次ステージのID文字列
  */
  public static final String stGetNextStrid() {
    return Stg2.stGetStrid();
  }
  public static final String stGetStrid() {
    return "StgNn1Begin1";
  }
  public String getStgIdStr() {
    return stGetStrid();
  }
  public static final int SsNull = 0;
  public static final int SsBegin = 1;
  public static final int SsOpening = 10;
  public static final int SsWpSetting = 20;
  public static final int SsPlay = 30;
  public static final int SsPlayboss1 = 31;
  public static final int SsPlayboss2 = 32;
  public static final int SsPlayend = 33;
  public static final int SsWin = 40;
  public static final int SsLose = 50;
  public static final int SsEnd = 100;

  public void ssChg(int ss) {
    mSs = ss;
    mSsEt = 0;
  }
  public void framemove(float fEt){
    float[] genrand = new float[]{0.3f,0.2f}; // ランダム生成設定
    float[] genline = new float[]{0.1f,0.015f}; // ライン生成設定
    float[] genzbdc = new float[]{1.0f,0.2f}; // ドラム缶
    Fd fd = mGv.getFd();
    mGv.getRrd();
    Om om = mGv.getOm();
    GuiDlgWpStore wsd = mGv.mGame.mDlgWpStore;
    GuiDlgSideMemu wbd = mGv.mGame.mDlgWpBelt;
    mSsEt += fEt;
    // Gameplay input is switched off at the start of every frame and switched back on only inside
    // the play states, so setup, win and lose frames ignore play input.
    mGv.mGame.mbIptGplayEnable = false;
    switch(mSs) {
    case SsBegin: {
      this.mStgRate = 0f;
      ssChg(SsOpening);
      break;
    }
    case SsOpening : {
      Fs1Gmt md = mGv.getMd();
      ObjPy objPy  = mGv.mGame.getPy();
      Vector<WsBase> wbt = objPy.mWpBelt;
      Vector<WsBase> wst = objPy.mWpStore;
      WsBase w;
      // Both lists are emptied and then share one WsGun instance, whose count comes from
      // md.wpammoGet for the gun type.
      wbt.clear(); wst.clear();
      // 初期装備として銃を追加。
      w = new WsGun(mGv); w.mNum = md.wpammoGet(w.getType());
      wbt.add(w); wst.add(w);
      objPy.mAmmoChk = objPy.wsAmmoGetTotalNum();
      objPy.mWsi = 0;
      wbd.setVisible(true);
      wbd.mbPlay = false;
      ssChg(SsWpSetting);
      break;
    }
    case SsWpSetting: {
      // Stays in this state until the weapon store dialog is hidden; only then are the three
      // generators built and configured.
      if(wsd.isVisible()!=true) {
        mGenRand = new OgenRand1(mGv);
        mGenRand.set1(genrand[0],genrand[1]);
        mGenLine = new OgenLine1(mGv);
        mGenLine.set1(genline[0],genline[1]);
        mGenZbdc = new OgenZbdcRand1(mGv);
        mGenZbdc.set1(genzbdc[0],genzbdc[1]);
        wbd.mbPlay = true;
        ssChg(SsPlay);
      }
      break;
    }
    case SsPlay:
    case SsPlayboss1:
    case SsPlayboss2: case SsPlayend: {
      mGv.mGame.mbIptGplayEnable = true;
      boolean bGenExec =false;
      // Player death overrides every play state and switches to SsLose before any spawning or
      // timing checks.
      if(!om.getPy().isLiving()) {
        ssChg(SsLose); break;
      }
      switch(mSs) { case SsPlay: {
        // Spawning runs while mSsEt is up to 48; past 33.6 the line setting's second value doubles
        // (0.015 to 0.03). After 48, spawning stops, and the boss phase starts only once no
        // damage-receivable object is left.
        if(mSsEt > 48f) {
          // やっつけたら終了。
          if(om.scDmgrecvable_all().size() <=0) {
            ssChg(SsPlayboss1);
          }
          break;
        }
        else if(mSsEt > 33.6f) {
          mGenLine.set1(genline[0],genline[1]*2.0f);
        }
        bGenExec = true;
        break;
      } case SsPlayboss1: {
        if(mSsEt > 2f) {
          // The boss appears at the view's horizontal centre, X = getVx + getVw/2, so Vx 0 and Vw
          // 320 give X 160, at Y getVey.
          ObjZbbase1 p = om.zombieAdd(fd.getVx() + fd.getVw()*0.5f  ,fd.getVey(),Cmn.ObjBossBoomer);
          mBossRoi = p.roiGet();
          mGenLine.set1(genline[0],genline[1]*1.0f);
          ssChg(SsPlayboss2);
        }
        break;
      } case SsPlayboss2: {
        boolean bBossDeath = false;
        // The boss counts as dead once its slot no longer holds an existing object; spawning
        // continues until then.
        if(!om.objExist(mBossRoi)) bBossDeath = true;
        if(bBossDeath) {
          ssChg(SsPlayend);
        }
        bGenExec = true;
        break;
      } case SsPlayend: {
        if(mSsEt > 3f) {
          // After 3, the stage clears only when no damage-receivable object remains, setting
          // mStgRate to 1 and enabling the next stage id before SsWin.
          if(om.scDmgrecvable_all().size() <=0) {
            mStgRate = 1f;
            innStgEnable(mGv,stGetNextStrid());
            ssChg(SsWin);
          }
        }
        break;
      }} // end of switch
      // bGenExec is set only in SsPlay up to the 48 mark and in SsPlayboss2.
      if(bGenExec) {
        mGenRand.execute(fEt);
      }
      break;
    }
    case SsWin: {
      // Both outcomes wait 2, switch the mission to stage selection, and park in SsEnd, which the
      // default branch leaves idle.
      if(mSsEt > 2f) {
        MissionMgr missionMgr = mGv.mGame.mMsm;
        missionMgr.missionChg(MissionMgr.CmiStgSel);
        ssChg(SsEnd);
      }
      break;
    }
    case SsLose: {
      if(mSsEt > 2f) {
        MissionMgr missionMgr = mGv.mGame.mMsm;
        missionMgr.missionChg(MissionMgr.CmiStgSel);
        ssChg(SsEnd);
      }
      break;
    }
    default: {}
    } // end of switch
  } // end of function
  public void framedraw(float fEt) {
  }
  public void framedrawafter(float fEt) {
    Fs1Dcm dcm = mGv.getDcm();
    // SsPlayboss1 shows the boss message during its 2-unit wait; SsWin and SsLose show their
    // result across the full getRdw × getRdh area.
    switch(mSs) {
    case SsPlayboss1:
      Fs1Dcm.drawInrect1(0,0,
        mGv.getRdw(),
        mGv.getRdh(),Cmn.TtStgMsgBoss,mGv);
      break;
    case SsWin:
      Fs1Dcm.drawInrect1(0,0,
        mGv.getRdw(),
        mGv.getRdh(),Cmn.TtStgResComplete,mGv);
      break;
    case SsLose:
      Fs1Dcm.drawInrect1(0,0,
        mGv.getRdw(),
        mGv.getRdh(),Cmn.TtStgResFailure,mGv);
      break;
    default: break;
    }
  }
}
