/*
 * Manages game objects in two places: pooled objects live in the inherited mOs slots and are
 * created by objAdd from a type constant, while auxiliary Fs1Ao objects sit in mAos outside that
 * pooling. Typed helpers such as zombieAdd and humanAdd wrap objAdd and set a starting condition
 * and position. The sc* methods filter existing objects by predicates for targeting and damage,
 * and dmgCircle and dmgGrenadeExplode apply area damage. framemove updates every existing object,
 * auxiliaries included, then runs garbagcollect over the same set. init must run before mAos is
 * touched.
 */
package com.belnerel;

import common.NsMath;
import common.Op;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;
import game.frame.Agf1Om;

import java.util.Iterator;
import java.util.Vector;

public class Om extends Agf1Om {
  // Om のメモリ管理外で生成された補助オブジェクト。
  Vector<Fs1Ao> mAos;
  public Vector<Fs1Obj> mVo = new Vector<Fs1Obj>();
  Ggv mGv;
  public Om(Ggv gv) {
    super(gv);
    mGv = gv;
  }
  /**
   * Creates the auxiliary list; getAllobjs, framedraw and objSub all dereference mAos, so they
   * depend on this having run.
   */
  void init() {
    mAos = new Vector<Fs1Ao>();
  }
  ObjPy getPy() { return mGv.mGame.mPy; }
  /**
   * Casts whatever occupies slot roi, so a slot holding a non-Fs1Obj would throw
   * ClassCastException.
   */
  public Fs1Obj objGet(int roi) {
    return (Fs1Obj)mOs.get(roi);
  }
  public Fs1Obj objGet(Agf1Obj o) {
    return (Fs1Obj)o;
  }
  /**
   * Returns null, storing nothing, when innObjAllocableToRoi gives -1 or when rot matches no case.
   * Several constants share a class: Zombie1 and Zombie2 both build ObjZbbase1, ObjBossBoomer
   * builds ObjZbdrumcan, and all six weapon item types build Fs1It1.
   */
  public Agf1Obj objAdd(int rot) {
    Agf1Obj o = null;
    int roin = this.innObjAllocableToRoi(rot); // allocate OM roi
    if(roin==-1) {
      o = null;
    }
    else {
       switch(rot) {
         case Cmn.ObjSoldier1 : o = new ObjSoldier1(mGv); break;
         case Cmn.Human1 : o = new ObjHuman1(mGv); break;
         case Cmn.HumanIt : o = new ObjHuman1(mGv); break;
         case Cmn.Zombie1 : o = new ObjZbbase1(mGv); break;
         case Cmn.Zombie2 : o = new ObjZbbase1(mGv); break;
         case Cmn.ObjThief1 : o = new Fs1Thief1(mGv); break;
         case Cmn.Boomer1 : o = new ObjZbBoomer1(mGv); break;
         case Cmn.ObjZbdrumcan : o = new ObjZbdrumcan(mGv); break;
         case Cmn.ObjBossBoomer : o = new ObjZbdrumcan(mGv); break;
         case Cmn.ObjZbShield1 : o = new ObjZbShield1(mGv); break;
         case Cmn.ObjBsShield1 : o = new ObjBsShield1(mGv); break;
         case Cmn.ObjRock1 : o = new ObjRock1(mGv); break;
         case Cmn.ObjZbRock1 : o = new ObjZbRock1(mGv); break;
         case Cmn.ObjBsRock1 : o = new ObjBsRock1(mGv); break;
         case Cmn.ObjBarricade1 : o = new ObjBarricade1(mGv); break;
         case Cmn.ObjBarricade2 : o = new ObjBarricade2(mGv); break;
         case Cmn.ObjEscape1 : o = new ObjEscape1(mGv); break;
         case Cmn.ItWpGun
            :case Cmn.ItWpLs
            :case Cmn.ItWpCn
            :case Cmn.ItWpGn
            :case Cmn.ItWpApcn
            :case Cmn.ItWpNuclear : o = new Fs1It1(mGv); break;
         default: break;
       }
       // Type, init, slot index and the pool-owned flag are all set before the object is stored at
       // its slot; objSub reads that flag to decide where the object is released.
       if(o!=null) {
         Fs1Obj objFs1 = (Fs1Obj)o;
         objFs1.rotSet(rot);
         objFs1.init(rot);
         objFs1.roiSet(roin);
         objFs1.mbMemMgrFromOm = true;
         mOs.set(roin,o);
       }
    }
    return o;
  }
  /**
   * Pool-owned objects go to the base objSub. Unowned ones are removed from mAos only for ItWpApcn
   * and ItWpNuclear; other unowned types leave the list as is and return true. A failed removal
   * trips the assert and returns false.
   */
  public boolean objSub(Agf1Obj o) {
    Fs1Obj objFs1 = (Fs1Obj)o;
    boolean f = true;
    if(objFs1.mbMemMgrFromOm!=true) {
      switch(o.getType()) {
      case Cmn.ItWpApcn:
      case Cmn.ItWpNuclear: {
        if(! mAos.remove(o)) { assert false; return false; }
        break;
      }
      default: break;
      }
    }
    else {
      f = super.objSub(o);
    }
    return f;
  }
  public ObjHuman1 humanAdd(float x,float y,int rot) {
    // objAdd may return null when no slot is free; p.init would then fail unless castToHuman1 handles
    // null.
    ObjHuman1 p = ObjHuman1.castToHuman1(objAdd(rot));
    p.init(rot);
    p.setCdt(ObjHumanBase.C_Starting);
    p.mHelpmsgRt = 3.0f;
    p.setPos(x,y); // 位置セット
    return p;
  }
  /**
   * Builds through objAdd, runs init again, and puts the object straight into the move condition
   * at (x, y); every Ogen generator spawns through here.
   */
  public ObjZbbase1 zombieAdd(float x,float y,int rot) {
    ObjZbbase1 p = ObjZbbase1.castToZbbase(objAdd(rot));
    p.init(rot);
    p.setCdt(ObjZbbase1.C_Move);
    p.setPos(x,y); // 位置セット
    return p;
  }
  /**
    泥棒を追加する。
  */
  public Fs1Thief1 thief1Add() {
    // Unlike humanAdd and zombieAdd, this passes a null from objAdd back to the caller; otherwise
    // the thief starts in move condition at the origin.
    int rot = Cmn.ObjThief1;
    Agf1Obj no = objAdd(rot);
    Fs1Thief1 thief;
    if(no!=null) {
      thief = (Fs1Thief1)no;
      thief.setCdt(Fs1Thief1.C_Move);
      thief.setPos(0,0);
    }
    else {
      thief = null;
    }
    return thief;
  }
  /*
    人間型の対象を選択。
  */
  Vector<Agf1Obj> scHms() {
    // Draws from scExist_all, so existing auxiliary objects are considered too, keeping those
    // whose isHumantype is true.
    Vector<Agf1Obj> os = new Vector<Agf1Obj>();
    os.addAll(ftOp(scExist_all(),new Op.Bo(){
        public boolean op(Object po){
          Fs1Obj o = (Fs1Obj)po;
          return (o.isHumantype());
        }  
    }));
    return os;
  }
  /**
    プレイヤーが選択できるもの。
  */
  public Vector<Agf1Obj> scPyTarEnemy() {
    // Filters existing pool objects only, not auxiliaries, with isPyTarSelable, the same test
    // scPyTarSelable applies.
    Vector<Agf1Obj> os = new Vector<Agf1Obj>();
    os.addAll(ftOp(scExist_os(),new Op.Bo(){
        public boolean op(Object po){
          Fs1Obj o = (Fs1Obj)po;
          return (o.isPyTarSelable());
        }  
    }));
    return os;
  }
  /**
    プレイヤーが対象として選択できるもの。
  */
  public Vector<Agf1Obj> scPyTarSelable() {
    Vector<Agf1Obj> os = new Vector<Agf1Obj>();
    os.addAll(ftOp(scExist_os(),new Op.Bo(){
        public boolean op(Object po){
          Fs1Obj o = (Fs1Obj)po;
          return (o.isPyTarSelable());
        }  
    }));
    return os;
  }
  /**
    ダメージ対象となるオブジェクト。
  */
  public Vector<Agf1Obj> scDmgTargetTypes() {
    // Copies scDmgrecvable_os into a new vector, so callers may change the result without
    // affecting other lists.
    Vector<Agf1Obj> os = new Vector<Agf1Obj>();
    os.addAll(scDmgrecvable_os());
    return os;
  }
  /**
   * Auxiliaries come first, followed by existing pool objects; auxiliaries are not filtered for
   * existence here.
   */
  public Vector<Agf1Obj> getAllobjs() {
    Vector<Agf1Obj> os = new Vector<Agf1Obj>();
    os.addAll(mAos);
    os.addAll(scExist_os());
    return os;
  }
  /**
    補助オブジェクトを含む全オブジェクトから存在するものを選択する。
  */
  public Vector<Agf1Obj> scExist_all() {
    // Applies isExist to every entry of getAllobjs, so auxiliaries that no longer exist drop out
    // at this step.
    Vector<Agf1Obj> or = new Vector<Agf1Obj>();
    Iterator<Agf1Obj>it = getAllobjs().iterator();
    while(it.hasNext()) {
      Fs1Obj o = objGet(it.next());
      if(o.isExist()) or.add(o);
    }
    return or;
  }
  public Vector<Agf1Obj> scExist_os() {
    return scExist();
  }
  public Vector<Agf1Obj> scRot_os(int rot) {
    return scRot(rot);
  }
  /**
   * Its source is scDmgTargetTypes, which holds only pool objects, so auxiliaries are left out.
   * Each entry is checked again for isExist and dmgRecvable. Stg1 treats an empty result as all
   * enemies cleared.
   */
  public Vector<Agf1Obj> scDmgrecvable_all() {
    Vector<Agf1Obj> os = this.scDmgTargetTypes();
    Vector<Agf1Obj> or = new Vector<Agf1Obj>();
    Iterator<Agf1Obj>it = os.iterator();
    while(it.hasNext()) {
      Fs1Obj o = (Fs1Obj)(it.next());
      if(o.isExist() && o.dmgRecvable()) or.add(o);
    }
    return or;
  }
  public Vector<Agf1Obj> scDmgrecvable_os() {
    Vector<Agf1Obj> or = new Vector<Agf1Obj>();
    Iterator<Agf1Obj>it = scExist_os().iterator();
    while(it.hasNext()) { Fs1Obj o = (Fs1Obj)(it.next());
      if(o.dmgRecvable()) or.add(o);
    }
    return or;
  }
  /*
    円範囲にダメージ。
  */
  public void dmgCircle(Vector<Agf1Obj>vector,float dx,float dy,float dmg,float dmgrad) {
    // One Dmg, built by the player for ItWpGn with the given damage, is shared by every object
    // hit. Only mGturn changes per target, set to the direction from (dx, dy) toward that object
    // before dmgRecv.
    final Om om = mGv.getOm();
    Fs1Obj.Dmg d= om.getPy().dmgGiveBuildPy2(Cmn.ItWpGn,0.0f,dmg);
    Vector<Agf1Obj> oc = this.ftCollideCircle(vector,dx,dy,dmgrad);
    Iterator<Agf1Obj>it = oc.iterator();
    while(it.hasNext()) {
      Fs1Obj o = (Fs1Obj)(it.next());
      float gturn = NsMath.CnvXyToTurn2(
        o.getX() - dx,
        o.getY() - dy );
      d.mGturn= gturn;
      o.dmgRecv(d);
    }
  }
  /**
   * Without an explicit list, every damage-receivable pool object is a candidate.
   */
  public void dmgGrenadeExplode(float dx,float dy,float dmg,float dmgrad) {
    dmgGrenadeExplode(scDmgrecvable_all(),dx,dy,dmg,dmgrad);
  }
  public void dmgGrenadeExplode(
    Vector<Agf1Obj>vector,
    float dx,float dy,
    float dmg,float dmgrad) {
    dmgCircle(vector,dx,dy,dmg,dmgrad);
    // The explosion effect radius is the damage radius plus mGv.mRoRw, so it is drawn larger than
    // the area that takes damage.
    mGv.mGame.mEm.addExplode(dx,dy, mGv.mRoRw + dmgrad);
  }

  /**
    フレーム移動。
  */
  public void framemove(float fEt) {
    // Loops over the new vector returned by scExist_all, so adds or removals during an object's
    // framemove do not disturb the iteration; garbagcollect then runs on getAllobjs.
    for(Iterator<Agf1Obj>it = scExist_all().iterator();it.hasNext();) {
      Agf1Obj o = it.next();
      o.framemove(fEt);
    }
    garbagcollect(getAllobjs());
  }
  /**
   * Draw order: pool objects, then the effect manager, then the player, with auxiliaries drawn
   * last of all.
   */
  public void framedraw(Agf1GameDummyDsp agfgdd,float fEt) {
    BelneRel g = mGv.mGame;
    for(Iterator<Agf1Obj> it= scExist_os().iterator();it.hasNext();) {
      Agf1Obj o= it.next();
      o.framedraw(agfgdd,fEt);
    }
    g.mEm.framedraw(fEt);
    g.mPy.framedraw(agfgdd,fEt);
    for(Iterator<Fs1Ao>it= mAos.iterator();it.hasNext();) {
      Fs1Ao ao= it.next();
      ao.framedraw(agfgdd,fEt);
    }
  }
  /**
    アイテムを抽出。
  */
  public void ftRotItems(Vector<Agf1Obj> osDesc,Vector<Agf1Obj> osSrc) {
    // Matching items are appended to whatever osDesc already holds; it is not cleared first.
    osDesc.addAll(ftOp(osSrc,new Op.Bo(){
        public boolean op(Object po){
          Fs1Obj o = (Fs1Obj)po;
          return o.isItemtype();
        }  
    }));
  }
  /*
    近い順にソート。
  */
  public void sortnear(Vector<Agf1Obj> oc,float x,float y) {
    // Sorts oc in place with a comparator built on the point (x, y).
    Fs1Ut.CompareObjDist comp = new Fs1Ut.CompareObjDist(x,y);
    java.util.Collections.sort(oc,comp);
  }
  /*
    layer順にソート。
  */
  public void sortlayer(Vector<Fs1Obj> os) {
    Fs1Ut.CompareObjLayer comp = new Fs1Ut.CompareObjLayer();
    java.util.Collections.sort(os,comp);
  }
}
