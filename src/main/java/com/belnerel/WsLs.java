/*
 * Laser slot on the shared line-shot path; its type makes shots pierce.
 */
package com.belnerel;

public class WsLs extends WsBase{
	public WsLs(Ggv p){
		super(p);
		setType(Cmn.ItWpLs);
	}
	public boolean shotipttake(float sx,float sy,float ex,float ey){
		return super.innGuntypeShotIptTake(sx,sy,ex,ey);
	}
}
