/*
 * Feeds XMLContentHandler a reply built as a DAP root around COLL elements holding AD entries,
 * read through a namespace-aware SAX reader, and checks the MobileAd list it fills. The tests
 * expect one entry per AD in a collection, none for an empty collection, and entity-escaped
 * ampersands in image and click URLs read back as single characters.
 */
package net.daum.mobilead_private;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The ad server's reply read into ads. */
public class XMLContentHandlerTest {
	private static ArrayList<MobileAd> parse(String colls) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		XMLReader xr = spf.newSAXParser().getXMLReader();
		ArrayList<MobileAd> ads = new ArrayList<MobileAd>();
		xr.setContentHandler(new XMLContentHandler(ads));
		// The given COLL markup is wrapped in a DAP element with version 1, so each test passes
		// only its collections.
		xr.parse(new InputSource(new StringReader("<DAP version=\"1\">" + colls + "</DAP>")));
		return ads;
	}

	private static String ad(String image) {
		// &amp; reaches the handler as a plain &, and a SAX parser may hand text around an entity
		// over in several characters calls, which is why the last test checks that URLs come back
		// whole.
		return "<AD><type>B</type><image>" + image + "</image><curl>http://c.test/?a=1&amp;b=2</curl><turl>http://t.test/</turl></AD>";
	}

	@Test
	public void everyAdOfACollectionIsKept() throws Exception {
		ArrayList<MobileAd> ads = parse("<COLL name=\"MOBILEAD\">" + ad("http://i.test/1.png") + ad("http://i.test/2.png") + "</COLL>");
		assertEquals(2, ads.size());
		assertEquals("http://i.test/1.png", ads.get(0).imgUrl);
		assertEquals("http://i.test/2.png", ads.get(1).imgUrl);
	}

	@Test
	public void aCollectionWithoutAnAdAddsNone() throws Exception {
		ArrayList<MobileAd> ads = parse("<COLL name=\"MOBILEAD\">" + ad("http://i.test/1.png") + "</COLL><COLL name=\"MOBILEAD\"></COLL>");
		assertEquals(1, ads.size());
	}

	@Test
	public void urlsWithAnEscapedAmpersandAreKeptWhole() throws Exception {
		MobileAd ad = parse("<COLL name=\"MOBILEAD\">" + ad("http://i.test/1.png?w=1&amp;h=2") + "</COLL>").get(0);
		assertEquals("http://i.test/1.png?w=1&h=2", ad.imgUrl);
		assertEquals("http://c.test/?a=1&b=2", ad.curl);
	}
}
