/*
 * Opens a URL as an input stream and swallows every failure.
 */
package af1;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class Af1WebUt1 {




	/**
	 * Logs any exception and returns null, so the caller must check for null and close the stream.
	 */
	public static InputStream urlToInputstream(String url1) {
		InputStream is = null;
		try {
			URL url = new URL(url1);
			is = url.openStream();
		} catch (MalformedURLException e) {
			Log.d("af1","urlToInputstream::MalformedURLException e:" + e);
		} catch(IOException e) {
			Log.d("af1","urlToInputstream::IOException e:"  + e);
		} catch(Exception  e) {
			Log.d("af1","urlToInputstream::Exception e:" + e);
		}
		return is;
	}
}
