/*
 * Holds mGv for an item manager whose init, framemove and framedraw bodies are empty.
 */
package com.belnerel;

public class Fs1Itm
{
	Ggv mGv;
	
	public Fs1Itm(Ggv gv)
	{
		mGv=gv;
	}
	void init()
	{
	}
	void framemove(float fEt)
	{
	}
	void framedraw(float fEt)
	{
	}
}
