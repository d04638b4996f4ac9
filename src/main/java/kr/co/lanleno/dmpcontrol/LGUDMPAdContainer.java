/*
 * Builds the on-screen view for one parsed ad element. A TEXT ad becomes a full-size TextView, and
 * an IMAGE ad is downloaded from its banner URL, decoded and shown in a matrix-scaled ImageView.
 * Construction reports its result through AdStateManage's shared error code instead of throwing,
 * so callers must read that code right after constructing. The container registers itself as the
 * element's network listener and scales the image in onLayout once its bounds are known. A
 * completed press is forwarded to the element's clicked(), and CPM ads hide the container first.
 */
package kr.co.lanleno.dmpcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class LGUDMPAdContainer extends RelativeLayout implements LGUDMPAdElem.NetworkListener {

	LGUDMPAdElem adElem;
	/**
	 * Size of the decoded bitmap in pixels. Both stay 0 for text ads and failed downloads, and
	 * that zero makes onLayout skip scaling.
	 */
	private int width, height;
	public static int IO_BUFFER_SIZE = 4 * 1024;
	
	/**
	 * TextView.setTextSize(float) reads this value in scaled pixels.
	 */
	private static final float AD_FONT_SIZE =13.0f; // AD_FONT_SIZE 조정
	/**
	 * ARGB values: opaque white for text and opaque black for the background.
	 */
	public static int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
	public static int DEFAULT_BACKGROUND_COLOR = 0xFF000000;
	
	private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
	private int textColor = DEFAULT_TEXT_COLOR;

	private static final String TAG = "LGUDMPAdContainer";
	private ImageView adImageView;
	private TextView adTextView;

	public LGUDMPAdContainer(LGUDMPAdElem adElem, Context context) {
		super(context);
		initialize(adElem, context, null, 0);
	}

	public LGUDMPAdContainer(LGUDMPAdElem adElem, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(adElem, context, attrs, defStyle);
	}

	public LGUDMPAdContainer(LGUDMPAdElem adElem, Context context, AttributeSet attrs) {
		this(adElem, context, attrs, 0);
	}

	/**
	 * All three constructors end here. Type matching ignores case. A type other than TEXT or IMAGE
	 * adds no child and does not touch the shared error code, so callers then see whatever code
	 * was recorded earlier.
	 */
	private void initialize(LGUDMPAdElem adElem, Context context, AttributeSet attrs, int defStyle) {
		this.adElem = adElem;
		adElem.setNetworkListener(this);

		setFocusable(true);
		setClickable(true);

		PhoneManager.Debug(
				TAG,
				String.format("AdContainer %s type banner:%s", adElem.getType(), adElem.getBanner()));
		if (adElem.getType().equalsIgnoreCase("TEXT")) {
			adTextView = new TextView(context);
			adTextView.setText(adElem.getBanner());
			adTextView.setTextColor(textColor);
			adTextView.setTextSize(AD_FONT_SIZE);

			LayoutParams adViewParams = new LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			adTextView.setLayoutParams(adViewParams);
			this.addView(adTextView);
			
			// Success is written out explicitly because the shared code may still hold an earlier
			// failure.
			AdStateManage.getInstance().setError(AdStateManage.AD_OK);
		} else if (adElem.getType().equalsIgnoreCase("IMAGE")) {
			adImageView = new ImageView(context);
			try {
				String imageSrc = adElem.getBanner();
				
				
				// Blocking download on the calling thread. LGUDMPAdCpm builds containers on its
				// worker thread, so this does not run on the UI thread there.
				BufferedInputStream in = new BufferedInputStream(new URL(imageSrc).openStream(), IO_BUFFER_SIZE);
				ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
				
				BufferedOutputStream out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
				copy(in, out);
				// The flush pushes the last buffered bytes into dataStream; without it toByteArray
				// could return a truncated image.
				out.flush();
				byte[] data = dataStream.toByteArray();

				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,data.length);
				
				// decodeByteArray returns null for bytes it cannot decode. Returning here leaves
				// an empty container, records AD_NOT_SUPPORT_IMAGE and skips the color setup
				// below.
				if ( null==bitmap){
					PhoneManager.Debug(TAG, "image NULL");
					AdStateManage.getInstance().setError(AdStateManage.AD_NOT_SUPPORT_IMAGE);
					return ;
				} 
				
				adImageView.setImageBitmap(bitmap);
				width = bitmap.getWidth();
				height = bitmap.getHeight();
 
				PhoneManager.Debug(TAG, String.format("image width:%d height:%d", width, height));
			} catch (MalformedURLException e) {
				e.printStackTrace();
				AdStateManage.getInstance().setError(AdStateManage.AD_UNKNOWN_ERROR);
				return;
			} catch (IOException e) {
				PhoneManager.Debug(TAG, "fetch FAILED-IOException");
				e.printStackTrace();
				AdStateManage.getInstance().setError(AdStateManage.AD_NETWORK_ERROR);
				return;
			}

			LayoutParams adViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			adImageView.setLayoutParams(adViewParams);
			// MATRIX scale type lets the matrix built in onLayout alone decide the image's size
			// and position.
			adImageView.setScaleType(ImageView.ScaleType.MATRIX);
			this.addView(adImageView);
			
			AdStateManage.getInstance().setError(AdStateManage.AD_OK);
		}
		
		int tc = LGUDMPAdContainer.DEFAULT_TEXT_COLOR;
		int bc = LGUDMPAdContainer.DEFAULT_BACKGROUND_COLOR;
		// Colors come from the app package's custom namespace. The two-argument constructor passes
		// null attrs, so the defaults apply there.
		if (attrs != null) {
			String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
			tc = attrs.getAttributeUnsignedIntValue(namespace, "textColor", LGUDMPAdContainer.DEFAULT_TEXT_COLOR);
			bc = attrs.getAttributeUnsignedIntValue(namespace, "backgroundColor", LGUDMPAdContainer.DEFAULT_BACKGROUND_COLOR);
		}
		setTextColor(tc);
		setBackgroundColor(bc);

		
	}

	/**
	 * Returns whatever object URL.getContent produces for the address, and URL or I/O exceptions
	 * pass to the caller.
	 */
	public Object fetch(String address) throws MalformedURLException,
			IOException {
		URL url = new URL(address);
		return url.getContent();
	}

	public LGUDMPAdElem getAdElem() {
		return adElem;
	}

	/**
	 * Stores the color for getTextColor and recolors the text view if there is one; an image ad
	 * only keeps the stored value.
	 */
	public void setTextColor(int c) {
		textColor = c;
		if (adTextView != null) {
			adTextView.setTextColor(textColor);
		}

		postInvalidate();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setBackgroundColor(int c) {
		backgroundColor = c;
		super.setBackgroundColor(c);
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getImageWidth() {
		return width;
	}

	public int getImageHeight() {
		return height;
	}

	
	/**
	 * Reacts only to ACTION_UP while the view is pressed, meaning a tap that ended on the view.
	 * The event is still dispatched normally afterwards.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isPressed()) {
			if (null != adElem) {
				if (null != adElem.getServiceType()&& adElem.getServiceType().equals("CPM")) {
					// AD_CPM인 경우에만, URL요청과 스크린 갱신이 별개로 진행되므로.
					// URL 요청 시점부터는 광고화면을 뷰로부터 가린다.
					super.setVisibility(View.GONE);
				}

				adElem.clicked();
			}
		}
		
		return super.dispatchTouchEvent(event);
	}

	public void onNetworkActivityEnd() {
		
	}

	public void onNetworkActivityStart() {
		
	}

	/**
	 * Reads chunks of at most IO_BUFFER_SIZE bytes until read returns -1 at end of stream, writing
	 * each chunk's filled part.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];

		while (true) {
			final int read = in.read(b);
			if (read == -1)
				break;
			out.write(b, 0, read);
		}
	}

	/**
	 * width > 0 implies an image was decoded, so adImageView is set here. Example: a 300x100 image
	 * in a 480x72 view gives scale = 72/100 = 0.72 and x = 216, so translate_x = (480-216)/2 =
	 * 132. The image is centered horizontally and top-aligned.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		// setting image to fit the view after inflated
		if(changed && width > 0 && height > 0){
			Matrix matrix = new Matrix();
			
			int w = right - left;
			int h = bottom - top;
			
			float scale = (float)w/(float)width;
			scale = (float)h/(float)height;
			
			int x = (int)(width * scale);
			
			//TODO 만약 가로나 세로에 화면 전체를 채우고 싶다면 여기처럼 조작해주면 됨.
			int translate_x = (w - x) / 2;
			int translate_y = 0;
			matrix.setScale(scale, scale);
			matrix.postTranslate(translate_x, translate_y);
			adImageView.setImageMatrix(matrix);
		}
		super.onLayout(changed, left, top, right, bottom);
	}
}
