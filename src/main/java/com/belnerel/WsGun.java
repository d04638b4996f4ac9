/*
 * Gun slot firing through the shared non-piercing line-shot path.
 */
package com.belnerel;

public class WsGun extends WsBase{
	public WsGun(Ggv p){
		super(p);
		setType(Cmn.ItWpGun);

	}
	public boolean shotipttake(float sx,float sy,float ex,float ey){
		return super.innGuntypeShotIptTake(sx,sy,ex,ey);
	}
}
