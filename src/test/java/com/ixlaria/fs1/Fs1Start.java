package com.ixlaria.fs1;

import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs Ct1Appmain in Robolectric as a device would (see README). Properties:
 * start.seconds (how long it runs after the actions), start.actions (';'-separated: tap:ID,
 * touch:X,Y, back, menu, type:LINE, wait:SECONDS, shot), start.device (the phone's id),
 * start.out (the folder for the screenshots).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Fs1Start {
	@Test
	public void start() throws Exception {
		File out = new File(System.getProperty("start.out", "target/start"));
		out.mkdirs();
		Fs1Host host = new Fs1Host();
		host.start(System.getProperty("start.device", "350000000000001"));
		host.run(1000);
		int shots = 0;
		// An empty property splits into one empty action, which every branch ignores.
		for (String a : System.getProperty("start.actions", "").split(";")) {
			// Without ':' indexOf gives -1, so arg is the whole action.
			String arg = a.substring(a.indexOf(':') + 1);
			if (a.startsWith("tap:")) host.tap(arg);
			else if (a.startsWith("touch:")) host.touch(Float.parseFloat(arg.split(",")[0]), Float.parseFloat(arg.split(",")[1]));
			else if (a.equals("back")) host.key(KeyEvent.KEYCODE_BACK);
			else if (a.equals("menu")) host.key(KeyEvent.KEYCODE_MENU);
			else if (a.startsWith("type:")) host.type(arg);
			else if (a.startsWith("wait:")) host.run((long) (Double.parseDouble(arg) * 1000));
			else if (a.equals("shot")) host.saveScreenshot(new File(out, "shot" + (++shots) + ".png").getPath());
			else if (a.length() > 0) throw new IllegalArgumentException("unknown action: " + a);
			// Half a second after every action, empty ones included, lets the app react.
			host.run(500);
		}
		host.run((long) (Double.parseDouble(System.getProperty("start.seconds", "5")) * 1000));
		File last = new File(out, "screen.png");
		host.saveScreenshot(last.getPath());
		System.out.println("screenshot: " + last.getAbsolutePath());
		System.out.println("chat view:\n" + host.chatText());
		// Stopping ends the activity, which stops the game thread and its connections.
		host.stop();
	}
}
