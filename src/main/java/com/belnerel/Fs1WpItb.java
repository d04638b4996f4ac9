/*
 * Holds a Ggv reference and an integer type that the constructor sets to 0.
 */
package com.belnerel;

public class Fs1WpItb {
	Ggv mGv;
public Fs1WpItb(Ggv gv) {mGv = gv;mType = 0;}
int mType;}
