/*
 * Activity base that keeps the Agf1Gv1 passed to initFirst in mGv and offers empty system
 * lifecycle hooks for subclasses to override.
 */
package game.frame;

import android.app.Activity;

public class Agf1Appmain1 extends Activity {
    public Agf1Gv1 mGv;

    public void initFirst(Agf1Gv1 vrefv)
    {
        mGv = vrefv;
    }

    public void onSysCreate() { }

    public void onSysRelease() { }

    public void onSysViewCreate() { }

    public void onSysViewRelease() { }

    public void onSysFocusBegin() { }

    public void onSysFocusEnd() { }


}
