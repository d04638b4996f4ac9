/*
 * Checks nicknames. stNickChk requires an ASCII letter or digit as the first character and at most
 * 10 bytes when encoded as KSC5601, while stNickCharChk applies only the first-character test.
 */
package af1;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/* -------------------------------------------------------------------------------------------------------------------------- */
public class Af1Cmn {
	public static final String mgNickFormat = "^[0-9a-zA-Z]";
	public static final String mgCharset = "KSC5601";
	public static final int mgNickByteLen = 10;

	/* ----------------------------------------------------------------------------------------------------------------------------- */
	static public boolean stNickChk(String str) {
		Pattern ps;

		boolean result = false;

		try {
			ps = Pattern.compile(mgNickFormat);
		} catch (PatternSyntaxException e1) {
			return result;
		}

		Matcher m = ps.matcher(str);

		// find with the ^ anchor tests the first character only, so "a_b" passes and "_ab" fails
		// here.
		if (m.find()) {
			try {
				// An unsupported charset leaves the result false.
				if (str.getBytes(mgCharset).length <= mgNickByteLen) {
					result = true;
				}
			} catch (UnsupportedEncodingException e) {
			}
		}

		return result;
	}

	static public boolean stNickCharChk(CharSequence str) {
		Pattern ps;

		boolean result = false;

		try {
			ps = Pattern.compile(mgNickFormat);
		} catch (PatternSyntaxException e1) {
			return result;
		}

		Matcher m = ps.matcher(str);

		if (m.find()) {
			result = true;
		}

		return result;
	}

}
