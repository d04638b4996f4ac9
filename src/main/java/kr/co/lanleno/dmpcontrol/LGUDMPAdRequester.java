package kr.co.lanleno.dmpcontrol;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends ad requests to the delivery server and builds the ad from the response.
 * No need to use this class directly, an LGUDMPAdView should be created instead.
 */
public class LGUDMPAdRequester {
    private static final String TAG = "LGUDMPAdRequester";
    /**
     * Used when the caller passes a null or empty delivery URL.
     */
    private static final String DEFAULT_DLY_URL = "http://ads.example/cd/cdNavi/retrieveImage.dmd";
    
    /**
     * Zero means no timeout for HttpURLConnection, so connect and read wait indefinitely.
     */
    private static int CON_TIMEOUT = 0;   //http timeout
    private static int READ_TIMEOUT = 0;  //http timeout
    
    /**
     * Request ad.
     *
     * @param context the context
     * @param deliveryURL the delivery url
     * @param slotID the slot id
     * @param houseAD the house ad
     * @return the lGUDMP ad elem
     */
    public static LGUDMPAdElem requestAd(Context context, String deliveryURL, String slotID, boolean houseAD) {
        LGUDMPAdElem adElem = null;

        BufferedWriter wr = null;
        BufferedReader rd = null;

        String param = makeParam(context, slotID, houseAD);

        PhoneManager.Debug(TAG, String.format("Request Param:%s", param));

        try {
            // Send data
            URL url = null;
            if (deliveryURL != null&&deliveryURL.length()>0) url = new URL(deliveryURL);
            else url = new URL(DEFAULT_DLY_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The body is fully URL-encoded ASCII, so its char count equals its byte count.
            conn.setRequestProperty("Content-Length", Integer.toString(param.length()));

            conn.setConnectTimeout(CON_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            OutputStream os = conn.getOutputStream();
            wr = new BufferedWriter(new OutputStreamWriter(os));
            wr.write(param);
            // Closing the writer ends the request body before the response is read.
            wr.close();

            InputStream is = conn.getInputStream();
            adElem = LGUDMPAdElem.createAdElem(context, is);
        } catch (Exception e) {
            e.printStackTrace();
            AdStateManage.getInstance().setError(AdStateManage.AD_NETWORK_ERROR);
        } finally {
            try {
                if (wr != null) wr.close();
                if (rd != null) rd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adElem;
    }

    /**
     * Make param.
     *
     * @param context the context
     * @param slotID the slot id
     * @param houseAD the house ad
     * @return the string
     */
    private static String makeParam(Context context, String slotID, boolean houseAD) {
        StringBuilder sb = new StringBuilder();

        PhoneManager.getPhoneNumber(context);
        String carrier = PhoneManager.getBrand();
        String model = PhoneManager.getModel();
        String ip = PhoneManager.getLocalIpAddress();

        appendParams(sb, "slotID", slotID);

        PhoneManager.Debug(TAG, String.format("carrier:%s", carrier));

        if (carrier == null) appendParams(sb, "carrier", "");
        else {
            // Only the upper-cased first letter is sent, and only if it is L, S or K; for example
            // "skt" becomes "S". Any other brand sends an empty carrier.
            char result = Character.toUpperCase(carrier.charAt(0));

            if (result == 'L' || result == 'S' || result == 'K') {
                carrier = Character.toString(result);
                appendParams(sb, "carrier", carrier);
            } else {
                appendParams(sb, "carrier", "");
            }
        }

        PhoneManager.Debug(TAG, String.format("model:%s", model));
        if (model == null) appendParams(sb, "model", "");
        else {
            appendParams(sb, "model", model);
        }

        PhoneManager.Debug(TAG, String.format("ip:%s", ip));
        if (ip == null) appendParams(sb, "ip", "");
        else appendParams(sb, "ip", ip);

        if (houseAD) appendParams(sb, "houseAD", "TRUE");
        else appendParams(sb, "houseAD", "FALSE");

        return sb.toString();
    }

    /**
     * Append params.
     *
     * @param param the param
     * @param key the key
     * @param val the val
     */
    private static void appendParams(StringBuilder param, String key, String val) {
        try {
            if (val == null || val.trim().length() == 0) param.append("&").append(URLEncoder.encode(key, "UTF-8")).append("=");
            else param.append("&").append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(val, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
