/*
 * Activity entry point that forwards onCreate to its superclass Fs1AppMain and adds nothing of its
 * own.
 */
package com.elnotra;

import android.os.Bundle;

import com.tortetor.Fs1AppMain;

public class Fs1Appmain extends Fs1AppMain {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
