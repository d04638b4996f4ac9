/*
 * SAX handler that builds MobileAd objects from an ad XML document and appends them to the list
 * given to the constructor. An AD start creates a fresh ad carrying the DAP version, and while a
 * child element flag such as in_text is set, characters copies text into that ad. When AD ends,
 * the ad is validated and added only if it survived. At document end the whole list is emptied
 * unless the DAP element closed and the last COLL was named MOBILEAD.
 */
package net.daum.mobilead_private;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * 광고 데이타의 XML 문서 파싱을 처리하는 SAX 핸들러.
 */
public final class XMLContentHandler extends DefaultHandler {
	/**
	 * Receives the parsed ads; only the one-argument constructor sets it.
	 */
	private ArrayList<MobileAd> arrAds = null;
	/**
	 * Ad being built; it is set to null to discard it, after which its remaining text is ignored
	 * until the next AD.
	 */
	private MobileAd newAd = null;
	
	/**
	 * Each flag is true between a child element's start and end; characters checks them
	 * independently, not as alternatives.
	 */
	private boolean in_type;
	private boolean in_text;
	private boolean in_imgUrl;
	private boolean in_ctypeimgUrl;
	private boolean in_bgimgUrl;
	private boolean in_curl;
	private boolean in_turl;
	private boolean in_ctype;
	private boolean in_bgcolor;
	private boolean in_txcolor;
	
	/**
	 * Set by the last type value read and not reset per AD, it decides which validation rules
	 * apply.
	 */
	private boolean isBannerAd;
	private boolean isMobileAd;
	/**
	 * True only once DAP has ended; it is needed together with isMobileAd to keep the list.
	 */
	private boolean isFinished;
	
	/**
	 * Version attribute of DAP, copied into each AD started afterwards.
	 */
	private String tempVersion;
	
	/*
	 * 기본 생성자
	 */
	public XMLContentHandler() { super(); }
	
	/*
	 * 이 핸들러로 파싱된 광고 정보를 받을 광고 객체 ArrayList 지정. 
	 */
	public XMLContentHandler(ArrayList<MobileAd> in_arrAds) {
		this.arrAds = in_arrAds;
	}
	
	/*
	 * 이번에 파싱한 광고 항목의 정보가 정상적으로 파싱되었는지 검사
	 */
	private void checkValidation() {
		// Banner ads need only a non-empty image URL; other ads also need non-empty ctypeimg and
		// text, and both colours non-null.
		if (newAd != null) {
			if (isBannerAd) {
				if (!(newAd.imgUrl != null && newAd.imgUrl.length() > 0)) { newAd = null; }
			} else {
				if (!(newAd.imgUrl() != null && newAd.imgUrl().length() > 0)) { newAd = null; }
				else if (!(newAd.ctypeimgUrl() != null && newAd.ctypeimgUrl().length() > 0)) { newAd = null; }
				else if (!(newAd.text() != null && newAd.text().length() > 0)) { newAd = null; }
				else if (!(newAd.bgcolor() != null)) { newAd = null; }
				else if (!(newAd.txcolor() != null)) { newAd = null; }
			}
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		// Reset so that flags from an earlier parse with this handler do not carry over.
		in_type = in_text = in_curl = in_turl = in_ctype = in_imgUrl = in_ctypeimgUrl = in_bgimgUrl = in_bgcolor = in_txcolor = false;
		tempVersion = null;
		isFinished = isMobileAd = isBannerAd = false;
	}

	@Override
	public void endDocument() throws SAXException {
		// Example: a document whose COLL name is not MOBILEAD, or whose DAP never closes, leaves
		// the list empty.
		if (!(isFinished && isMobileAd)) arrAds.removeAll(arrAds);
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("DAP")) {
			tempVersion = atts.getValue("version");
			isFinished = false;
		}
		
		else if (localName.equals("COLL")) {
			// Only the latest COLL counts, since each one overwrites isMobileAd.
			if (atts.getValue("name").equals("MOBILEAD")) { isMobileAd = true; }
			else { isMobileAd = false; }
		}
		
		else if (localName.equals("AD")) {
			// Replaces any ad still in progress.
			newAd = new MobileAd();
			if (tempVersion != null) { newAd.version = tempVersion; }
		}
		
		else if (localName.equals("type")) {
			in_type = true;
		}
		
		else if (localName.equals("text")) {
			in_text = true;
		}
		
		else if (localName.equals("image")) {
			in_imgUrl = true;
		}
		
		else if (localName.equals("ctypeimg")) {
			in_ctypeimgUrl = true;
		}
		
		else if (localName.equals("bgimg")) {
			in_bgimgUrl = true;
		}
		
		else if (localName.equals("curl")) {
			in_curl = true;
		}
		
		else if (localName.equals("turl")) {
			in_turl = true;
		}
		
		else if (localName.equals("ctype")) {
			in_ctype = true;
		}
		
		else if (localName.equals("bgcolor")) {
			in_bgcolor = true;
		}
		
		else if (localName.equals("txcolor")) {
			in_txcolor = true;
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equals("DAP")) {
			isFinished = true;
		}
		
		else if (localName.equals("COLL")) {
			// 광고 검증과 추가는 AD 종료 시에 처리함.
		}
		
		else if (localName.equals("AD")) {
			// Each AD is checked and added as it ends, before the next AD start replaces newAd.
			checkValidation();
			if (newAd != null) { arrAds.add(newAd); }
		}
		
		else if (localName.equals("type")) {
			in_type = false;
		}
		
		else if (localName.equals("text")) {
			in_text = false;
		}
		
		else if (localName.equals("image")) {
			in_imgUrl = false;
		}
		
		else if (localName.equals("ctypeimg")) {
			in_ctypeimgUrl = false;
		}
		
		else if (localName.equals("bgimg")) {
			in_bgimgUrl = false;
		}
		
		else if (localName.equals("curl")) {
			in_curl = false;
		}
		
		else if (localName.equals("turl")) {
			in_turl = false;
		}
		
		else if (localName.equals("ctype")) {
			in_ctype = false;
		}
		
		else if (localName.equals("bgcolor")) {
			in_bgcolor = false;
		}
		
		else if (localName.equals("txcolor")) {
			in_txcolor = false;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		if (str != null && str.length() > 0) {
			// No ad is open before the first AD or after one was discarded, so text arriving then
			// is dropped.
			if (newAd != null) {
				if (in_type) {
					// Only a whole chunk of B, b, T or t is accepted; anything else, such as ' B'
					// with a leading space, drops the ad.
					if (str.equals("B") || str.equals("b")) { isBannerAd = true; newAd.type = str; }
					else if (str.equals("T") || str.equals("t")) { isBannerAd = false; newAd.type = str; }
					else { newAd = null; }
				}
				
				if (in_text) {
					// 텍스트가 여러 번에 나뉘어 전달되는 경우를 고려함.
					if (newAd.text == null) { newAd.text = str; }
					else { newAd.text += str; }
				}
				
				if (in_imgUrl) {
					// Like text, a URL may come in several chunks (an escaped & splits it), so the
					// chunks are joined.
					newAd.imgUrl = (newAd.imgUrl == null) ? str : newAd.imgUrl + str;
				}
				
				if (in_ctypeimgUrl) {
					newAd.ctypeimgUrl = (newAd.ctypeimgUrl == null) ? str : newAd.ctypeimgUrl + str;
				}
				
				if (in_bgimgUrl) {
					newAd.bgimgUrl = (newAd.bgimgUrl == null) ? str : newAd.bgimgUrl + str;
				}
				
				if (in_curl) {
					newAd.curl = (newAd.curl == null) ? str : newAd.curl + str;
				}
				
				if (in_turl) {
					newAd.turl = (newAd.turl == null) ? str : newAd.turl + str;
				}
				
				// ctype keeps only the last chunk received, unlike the joined URL fields.
				if (in_ctype) {
					newAd.ctype = str;
				}
				
				if (in_bgcolor) {
					try { newAd.bgcolor = str; }
					catch(IllegalArgumentException e) { newAd.bgcolor = null; }
				}
				
				if (in_txcolor) {
					try { newAd.txcolor = str; }
					catch(IllegalArgumentException e) { newAd.txcolor = null; }
				}
			}
		}
		
		// type, curl, turl 값이 비어 있으면 광고를 폐기한다.
		else { if (newAd != null) { if (in_type || in_curl || in_turl) { newAd = null; } } }
	}
}
