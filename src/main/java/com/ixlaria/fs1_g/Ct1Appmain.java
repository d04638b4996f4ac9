/*
 * Extends Fs1AppMain without changes: onCreate only hands savedInstanceState to the superclass.
 */
package com.ixlaria.fs1_g;

import android.os.Bundle;

import com.tortetor.Fs1AppMain;

public class Ct1Appmain extends Fs1AppMain {
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
}
