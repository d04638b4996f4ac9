/* Stand-in for the Cauly ad SDK's banner view (an ad service is not rebuilt): a plain view in the layout, with no ad in it. */
package com.fsn.cauly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CaulyAdView extends View {
	public CaulyAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
