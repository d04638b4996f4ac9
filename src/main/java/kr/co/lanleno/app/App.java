/*
 * Demo screen that drives an ad view from a spinner and two buttons. Picking a spinner entry
 * stores that slot ID and immediately asks the ad view for a new ad, with house ads off. One
 * button hides the ad view. The other button reapplies the stored slot ID, turns house ads off and
 * shows the view. The show button uses an empty slot ID until onItemSelected has run at least
 * once.
 */
package kr.co.lanleno.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ixlaria.fs1.R;

import kr.co.lanleno.dmpcontrol.LGUDMPAdCpm;
import kr.co.lanleno.dmpcontrol.LGUDMPAdView;

public class App extends Activity implements OnItemSelectedListener {
	LGUDMPAdView ad;
	LGUDMPAdCpm cpm;
	private String slotID = "";
	/**
	 * The spinner shows these entries, and onItemSelected indexes this array directly by the
	 * selected position.
	 */
	private String[] mStrings = new String[]{
			"sBNR000491"
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlgiptmsg1);
		ImageView image = new ImageView(this);

		image.setBackgroundDrawable(Drawable.createFromPath("/sdcard/koala.jpg"));

		Spinner s = (Spinner) findViewById(R.raw.pyshot);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrings);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(this);
		// onItemSelected calls methods on ad without a null check, so this lookup must find the
		// view.
		ad = (LGUDMPAdView) findViewById(R.raw.pywpchg);
		Button button = (Button) findViewById(R.raw.humandeathfrompy);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (null != ad) {
					ad.setVisibility(View.GONE);
				}
			}
		});

		Button button1 = (Button) findViewById(R.raw.pydmg);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (null != ad) {
					ad.setSlotID(slotID);
					ad.setHouseAD(false);
					ad.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	public void cpm(View view) {

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Keeps the chosen slot ID for the show button, then starts an ad request at once with house
	 * ads turned off.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		slotID = mStrings[position];

		Log.d("DMP Test", "requestAd >>>>>>>>>>>>>>");
		ad.setSlotID(slotID);
		ad.setHouseAD(false);
		ad.requestAd();

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	
}
