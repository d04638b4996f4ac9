/*
 * Creates the shared text and line paints in the app's resource manager, storing seven entries by
 * Cmn index into a paint table sized to seven; it returns true in every case.
 */
package com.tortetor;

import android.graphics.Color;
import android.graphics.Paint;

import com.belnerel.Cmn;

public class Zr1GuiMgr {
	
   public Fs1ApiRm1 innGetRm() {
	   return Fs1AppMain.gAm.mRm; 
	}
	
    /**
     * @return 항상 true
     * */
	public boolean innLoadFonts() {
		Fs1ApiRm1 rm=innGetRm();
		
      //font create
	  rm.mPaints.setSize(7);
	  
	  //인덱스번호, 색, font size 
	  //rm.mPaints 인덱스번호 주의.
      rm.innPt2(Cmn.ResPtDefault, Color.WHITE, 12); //font size 12
      rm.innPt2(Cmn.ResPtScore1, Color.YELLOW, 12);
      // innPt2 returns the Paint, so centred alignment is set in place for this entry and for the
      // timer and result paints.
      rm.innPt2(Cmn.ResPtScore2, Color.YELLOW, 12).setTextAlign(Paint.Align.CENTER);
      rm.innPt2(Cmn.ResPtAmmor, 0xFFBF5500, 12);

      rm.innPt1(Cmn.ResPtLine1, Color.WHITE);
      
      rm.innPt2(Cmn.ResPtTimer1, 0xFFB10000, 24).setTextAlign(Paint.Align.CENTER);
      rm.innPt2(Cmn.ResPtResultScore, Color.YELLOW, 32).setTextAlign(Paint.Align.CENTER);
      return true;
	}

}
