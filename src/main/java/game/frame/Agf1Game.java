/*
 * Game base class whose per-frame update, render and input hooks do nothing; loadresource reports
 * success, and both input handlers return false, leaving the event unhandled.
 */
package game.frame;

import android.view.MotionEvent;
import android.view.View;

public class Agf1Game {

    public void framemove(float fEt, boolean bPause) { }

    public boolean loadresource() { return true; }

    public void framerender(Agf1GameDummyDsp dsp,
                     float fEt, boolean bPause) { }

    public boolean evtTouch(View v, MotionEvent event) { return false; }

    public boolean evtKey(View v, MotionEvent event) { return false; }
}
