/*
 * Public string fields with no checks, so any of them may be null until set; five of them also
 * have same-named accessors that return the field as it is.
 */
package net.daum.mobilead_private;

/**
 * One ad as XMLContentHandler reads it from the ad server's reply.
 */
public class MobileAd {
	public String version;
	public String type;
	public String text;
	public String imgUrl;
	public String ctypeimgUrl;
	public String bgimgUrl;
	public String curl;
	public String turl;
	public String ctype;
	public String bgcolor;
	public String txcolor;

	public String imgUrl() { return imgUrl; }

	public String ctypeimgUrl() { return ctypeimgUrl; }

	public String text() { return text; }

	public String bgcolor() { return bgcolor; }

	public String txcolor() { return txcolor; }
}
