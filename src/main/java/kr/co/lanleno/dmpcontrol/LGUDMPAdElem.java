/*
 * Holds one ad parsed from a server XML response and handles clicks on it. createAdElem parses the
 * stream with SAX through MyXmlHandler and copies fields only when the result code is 200. Any
 * other code or parse failure records an AdStateManage error and returns null. For ads whose
 * service type is not CPM, clicked() follows the rendering URL on a background thread to find its
 * final address after redirects, then opens it with ACTION_VIEW. The optional network listener is
 * told before and after.
 */
package kr.co.lanleno.dmpcontrol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LGUDMPAdElem {
	 
	private static final String TAG = "LGUDMPAdElem";
	
	private Context context;
	private String serviceType;
	private String slotID;
	private String type;
	private String houseAD;
	private int interval;
	private String banner;
	private String rendingURL; 

	/**
	 * HttpURLConnection treats a timeout of zero as no timeout, so the click request waits
	 * indefinitely.
	 */
	private static int CLICK_REQUEST_TIMEOUT = 0;
	private NetworkListener networkListener;

	interface NetworkListener {
		public void onNetworkActivityStart();
		public void onNetworkActivityEnd();
	}

	public void setNetworkListener(NetworkListener networkListener) {
		this.networkListener = networkListener;
	}

	public static LGUDMPAdElem createAdElem(Context context, InputStream xml) {
		LGUDMPAdElem elem = new LGUDMPAdElem();
		// The context is kept so clicked() can start the viewing activity later.
		elem.context = context;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			MyXmlHandler handler = new MyXmlHandler();
			xr.setContentHandler(handler);
			xr.parse(new InputSource(xml));

			// 300 maps to AD_SERVER_DB_ERROR and 310 to AD_IMAGE_TRANS_ERROR. Any other non-200
			// code, such as 404, maps to AD_UNKNOWN_ERROR. A successful parse does not reset the
			// code to AD_OK; the container does that.
			if( handler.getResultCode()!=200){
				PhoneManager.Debug(TAG, String.format("Request resultCode:%d", handler.getResultCode()));
				switch(handler.getResultCode()){
				case 300:
					AdStateManage.getInstance().setError(AdStateManage.AD_SERVER_DB_ERROR);							
					break;
				case 310:
					AdStateManage.getInstance().setError(AdStateManage.AD_IMAGE_TRANS_ERROR);
					break;
				default:
					AdStateManage.getInstance().setError(AdStateManage.AD_UNKNOWN_ERROR);
					break;
				}
				elem = null;
			}
			else {
				elem.slotID = handler.getSlotID();
				elem.type = handler.getType();
				elem.houseAD = handler.getHouseAD();
				elem.interval = handler.getInterval();
				elem.banner = handler.getBanner();
				elem.rendingURL = handler.getUrl();
			}

		} catch (ParserConfigurationException e) {
			// Parser setup errors and malformed XML both map to AD_INVALID_XML. Other failures,
			// including I/O errors from the stream, fall through to AD_UNKNOWN_ERROR.
			e.printStackTrace();
			AdStateManage.getInstance().setError(AdStateManage.AD_INVALID_XML);
			elem=null;
		} catch (SAXException e) {
			e.printStackTrace();
			AdStateManage.getInstance().setError(AdStateManage.AD_INVALID_XML);
			elem=null;
		} catch (Exception e) {
			e.printStackTrace();
			AdStateManage.getInstance().setError(AdStateManage.AD_UNKNOWN_ERROR);
			elem=null;
		}

		return elem;
	}

	public void setServiceType(String serviceType){
		this.serviceType = serviceType;
	}
	
	public String getServiceType(){
		return this.serviceType;
	}
	
	public String getSlotID() {
		return slotID;
	}

	public String getType() {
		return type;
	}

	public String getHouseAD() {
		return houseAD;
	}

	public int getInterval() {
		return interval;
	}

	public String getBanner() {
		return banner;
	}

	public String getRenderingUrl() {
		return rendingURL;
	}

	// 광고 AD 클릭하면, ad. urls 정보 및 각종 정보를 가져와서, 클릭시 web 으로 연결시켜주기
	public void clicked() {
		PhoneManager.Debug(TAG, "AdElem clicked.");

		// CPM clicks do nothing here; the container has already hidden itself before calling this.
		if( serviceType != null && serviceType.equals("CPM")){
			
		}else{
			// 최종 컨텐츠 정보를 얻어와서 웹으로 연결 됨.
			if (rendingURL != null) {
				Thread t = new Thread() {
					public void run() {
						URL url=null;
						URL squashedUrl = null;
						try {
							if (networkListener != null) {
								networkListener.onNetworkActivityStart();
							}
							url = new URL(rendingURL);
							// Starts as the original URL, so if the connection fails after
							// parsing, the unredirected address is still opened.
							squashedUrl = url;
							// Static setting that applies to every HttpURLConnection in the
							// process. With it on, getURL after the response gives the address
							// reached after redirects.
							HttpURLConnection.setFollowRedirects(true);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.setConnectTimeout(CLICK_REQUEST_TIMEOUT);
							conn.setReadTimeout(CLICK_REQUEST_TIMEOUT);
							conn.connect();
							// The response code is ignored; the call only forces the request and
							// any redirects to finish.
							conn.getResponseCode();
							squashedUrl = conn.getURL();
							PhoneManager.Debug(TAG, "AdElem Rendering URL:" + squashedUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Stays null only when rendingURL could not be parsed as a URL.
						if (squashedUrl != null) {
							Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(squashedUrl.toString()));
							// Needed because starting an activity from a non-Activity context
							// requires a new task.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								context.startActivity(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Runs whether or not the page opened, and on this background thread
						// rather than the UI thread.
						if (networkListener != null) {
							networkListener.onNetworkActivityEnd();
						}
					}
				};
				t.start();
			}
		}
	}
}
