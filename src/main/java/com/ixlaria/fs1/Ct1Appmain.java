/*
 * Subclass of Fs1AppMain whose onCreate only passes savedInstanceState up to the superclass.
 */
package com.ixlaria.fs1;

import android.os.Bundle;

import com.tortetor.Fs1AppMain;

public class Ct1Appmain extends Fs1AppMain {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
}
