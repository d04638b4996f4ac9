/*
 * Runs LGUDMPAdView and LGUDMPAdCpm against a JDK HttpServer on a free local port. Its /ad context
 * answers every request with the current reply string and counts the requests in adRequests. Each
 * test sets reply, builds a view aimed at base + "/ad" whose listener records events in heard,
 * requests ads and polls with waitFor, which sleeps and idles the main looper in turn. Before each
 * test the SAX factory property points at DeviceSaxFactory and AdStateManage is set to AD_OK;
 * afterwards the server is stopped and the property cleared.
 */
package kr.co.lanleno.dmpcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/** The banner and CPM views with a local delivery server in place of the ad network. */
@RunWith(RobolectricTestRunner.class)
public class LGUDMPAdTest {
	/** The device's default SAX parser reads element names with namespaces on; the host's has them off. */
	public static class DeviceSaxFactory extends SAXParserFactory {
		/**
		 * newDefaultInstance returns the JDK's built-in factory without reading the system
		 * property, so this class never ends up creating itself.
		 */
		private final SAXParserFactory f = SAXParserFactory.newDefaultInstance();
		{ f.setNamespaceAware(true); }
		public SAXParser newSAXParser() throws ParserConfigurationException, SAXException { return f.newSAXParser(); }
		public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException { f.setFeature(name, value); }
		public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException { return f.getFeature(name); }
	}

	private HttpServer server;
	private String base;
	/**
	 * Written by the test thread and read on the server's handler thread, hence volatile.
	 */
	private volatile String reply;
	private final AtomicInteger adRequests = new AtomicInteger();
	private final List<String> heard = new CopyOnWriteArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Set before any view is built, so a SAXParserFactory.newInstance call during the test
		// finds DeviceSaxFactory through this property.
		System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxFactory.class.getName());
		// Port 0 lets the system pick a free port, which base reads back once started; a backlog
		// of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad", x -> {
			adRequests.incrementAndGet();
			// The body is read from reply at request time, so each test sets reply before its
			// first request; its byte length is sent as the content length.
			byte[] b = reply.getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// AdStateManage is reached through getInstance and outlives a single test, so its error is
		// set back to AD_OK before each one.
		AdStateManage.getInstance().setError(AdStateManage.AD_OK);
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Clearing the property returns later factory lookups to the normal search.
		System.clearProperty("javax.xml.parsers.SAXParserFactory");
	}

	/**
	 * A one-ad reply for slot s1 with result code 200, the given type, banner text or image URL
	 * and interval, and houseAD always FALSE.
	 */
	private static String ad(String type, String banner, int interval) {
		return "<ads resultCode=\"200\"><ad slotID=\"s1\" type=\"" + type + "\" houseAD=\"FALSE\" interval=\"" + interval
				+ "\"><banner>" + banner + "</banner><url>http://127.0.0.1/</url></ad></ads>";
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 s; on timeout it returns silently and the test's
		// own asserts report the failure.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Idling runs whatever has been posted to the main looper, so work handed to the main
			// thread can happen between sleeps.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private LGUDMPAdView view() {
		LGUDMPAdView v = new LGUDMPAdView(RuntimeEnvironment.getApplication());
		v.setDeliveryURL(base + "/ad");
		v.setSlotID("s1");
		v.setListener(new LGUDMPAdView.AdListener() {
			public void onReceiveAd(LGUDMPAdView ad) { heard.add("view ad " + ad.getChildCount()); }
			public void onFailedToReceiveAd(LGUDMPAdView ad) { heard.add("view none"); }
			public void onNewAd() { }
		});
		return v;
	}

	private LGUDMPAdCpm cpm() {
		LGUDMPAdCpm c = new LGUDMPAdCpm(RuntimeEnvironment.getApplication());
		c.setDeliveryURL(base + "/ad");
		c.setSlotID("s1");
		c.setListener(new LGUDMPAdCpm.LanleNoListener() {
			public void onReceiveAd(LGUDMPAdCpm ad) { heard.add("cpm ad " + ad.getChildCount()); }
			public void onFailedToReceiveAd(LGUDMPAdCpm ad) { heard.add("cpm none"); }
			public void onNewAd() { }
		});
		return c;
	}

	@Test
	public void aViewAsksForOneAdAtATime() throws Exception {
		reply = ad("TEXT", "Hello", 0);
		LGUDMPAdView v = view();
		v.requestAd();
		// A second request while the first is still pending; the test expects one server hit and
		// one child.
		v.requestAd();
		waitFor(() -> v.getChildCount() > 0);
		assertEquals(1, adRequests.get());
		assertEquals(1, v.getChildCount());
	}

	@Test
	public void aHiddenViewKeepsOnlyItsNewestAd() throws Exception {
		reply = ad("TEXT", "Hello", 0);
		LGUDMPAdView v = view();
		v.setVisibility(View.GONE);
		v.requestAd();
		waitFor(() -> v.getChildCount() > 0);
		View first = v.getChildAt(0);
		v.requestAd();
		// Waits until the last child is no longer the first ad's view, that is, until the second
		// ad is in; only one child may then remain.
		waitFor(() -> v.getChildAt(v.getChildCount() - 1) != first);
		assertEquals(1, v.getChildCount());
	}

	@Test
	public void anAdForAViewOffTheWindowStartsNoRefresh() throws Exception {
		// An interval of 1 here, where other tests use 0; the view is never attached to a window,
		// and 1.5 s later still only one request is expected.
		reply = ad("TEXT", "Hello", 1);
		LGUDMPAdView v = view();
		v.requestAd();
		waitFor(() -> v.getChildCount() > 0);
		Thread.sleep(1500);
		assertEquals(1, adRequests.get());
	}

	@Test
	public void anImageAdWhoseImageFailsIsNotShown() throws Exception {
		// The image URL is /none.png on the local server, which has no context for that path and
		// answers 404.
		reply = ad("IMAGE", base + "/none.png", 0);
		LGUDMPAdView v = view();
		v.requestAd();
		waitFor(() -> !heard.isEmpty());
		assertEquals(Arrays.asList("view none"), heard);
		assertEquals(0, v.getChildCount());
	}

	@Test
	public void listenersHearOfAnAdOnceItIsShown() throws Exception {
		reply = ad("TEXT", "Hello", 0);
		view().requestAd();
		// The CPM asks only after the view's event is heard, so the order in heard is fixed.
		waitFor(() -> heard.size() == 1);
		cpm().requestAd();
		waitFor(() -> heard.size() == 2);
		assertEquals(Arrays.asList("view ad 1", "cpm ad 1"), heard);
	}

	@Test
	public void aCpmWithoutAnAdTellsItsListener() throws Exception {
		// Result code 300 and no ad element at all.
		reply = "<ads resultCode=\"300\"/>";
		cpm().requestAd();
		waitFor(() -> !heard.isEmpty());
		assertEquals(Arrays.asList("cpm none"), heard);
	}
}
