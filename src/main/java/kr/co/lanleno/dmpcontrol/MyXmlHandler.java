/*
 * SAX handler that collects one ad response. It reads resultCode from the ads element and, only
 * when that code is 200, takes slotID, type, houseAD and interval from an ad or cpm element. It
 * also gathers the text inside banner and url elements, and the getters return the collected
 * values once parsing is done.
 */
package kr.co.lanleno.dmpcontrol;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class MyXmlHandler extends DefaultHandler {
    private static final String TAG = "MyXmlHandler";

    private int resultCode;

    private String slotID;
    private String type;
    private String houseAD;
    private int interval;

    private StringBuffer banner = new StringBuffer();
    private StringBuffer url = new StringBuffer();

    private boolean hasBanner = false;
    private boolean hasURL = false;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {

        // Elements are matched by localName, which SAX fills only when the parser is namespace
        // aware. A missing or non-numeric resultCode makes parseInt throw out of the parse.
        if (localName.equals("ads")) resultCode = Integer.parseInt(atts.getValue("resultCode"));

        // resultCode is 0 until the ads element is seen, so nothing is recorded before it.
        if (resultCode == 200) {
            if (localName.equals("ad")) {
                slotID = atts.getValue("slotID");
                type = atts.getValue("type");
                houseAD = atts.getValue("houseAD");
                interval = Integer.parseInt(atts.getValue("interval"));
            } else if (localName.equals("cpm")) {
                slotID = atts.getValue("slotID");
                type = atts.getValue("type");
                houseAD = atts.getValue("houseAD");
                interval = Integer.parseInt(atts.getValue("interval"));
            } else if (localName.equals("banner")) hasBanner = true;
            else if (localName.equals("url")) hasURL = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("ad")) {
            PhoneManager.Debug(TAG, String.format("banner:%s", banner));
            PhoneManager.Debug(TAG, String.format("url:%s", url));
        } else if (localName.equals("banner")) hasBanner = false;
        else if (localName.equals("url")) hasURL = false;
    }

    @Override
    public void characters(char[] ch, int start, int leng) {
        // Text can arrive in several chunks, so it is appended; the banner flag is checked before
        // the url flag.
        if (hasBanner) banner.append(ch, start, leng);
        else if (hasURL) url.append(ch, start, leng);
    }

    public int getResultCode() {
        return resultCode;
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

    /**
     * Trimmed to drop whitespace around the element text.
     */
    public String getBanner() {
        return banner.toString().trim();
    }

    public String getUrl() {
        return url.toString().trim();
    }
}
