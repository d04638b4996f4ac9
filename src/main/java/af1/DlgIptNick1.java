/*
 * Nickname-entry dialog with no buttons. Enter on key-up copies the text into mResult, clears the
 * field and dismisses the dialog. The field length is limited in encoded bytes, not characters, by
 * ByteLengthFilter1 using Af1Cmn.mgCharset, with character checking turned off.
 */
package af1;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class DlgIptNick1 {
	Context mCtt;
	LayoutInflater mFactory;
	View mView;
	AlertDialog.Builder mBd;
	AlertDialog mDlg;
	public EditText mEt;
	public String mResult;
	boolean mbEnd;

	public DlgIptNick1(Context ctt,int dlgResId,int editResId,String title,String defstr,int maxlen) {
		mResult = defstr;
		mCtt = ctt;
		mFactory = LayoutInflater.from(mCtt);
		mView = mFactory.inflate(dlgResId,null);

		mBd = new AlertDialog.Builder(mCtt).setTitle(title)
				.setView(mView);

		mDlg = mBd.create();	

		mEt = (EditText) mView.findViewById(editResId);
		mEt.setText(defstr);

		mEt.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v,int keyCode,KeyEvent e) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					if (e.getAction() == KeyEvent.ACTION_UP) {
						mResult = mEt.getText().toString();
						mEt.setText("");
						mDlg.dismiss();
					}
					break;
				}
				return false;
			}
		});  
		InputFilter[] filters = new InputFilter[1];
		// false disables the stNickCharChk branch, so only the byte limit applies.
		filters[0] = new ByteLengthFilter1(maxlen, Af1Cmn.mgCharset, false);
		mEt.setFilters(filters);
	}
	public void show() {
		mDlg.show(); 
	}
	public boolean isShow() { return mDlg.isShowing(); }

	public class ByteLengthFilter1 implements InputFilter {
		protected int mMaxByte;
		protected boolean mbCharFilter;
		private String mCharset;
	
		public ByteLengthFilter1(int maxbyte,String charset,boolean bCharFilter) {
			mMaxByte = maxbyte;
			mCharset = charset;
			mbCharFilter = bCharFilter;
		}
		/**
		 * Returns "" to reject the insertion, null to accept it unchanged, or a prefix of source
		 * to truncate it.
		 */
		public CharSequence filter(CharSequence source,int start,int end,Spanned dest,int dstart,int dend) {
			CharSequence sequen = null;
			// When enabled, a failing source is rejected as a whole, with no partial keep.
			if( mbCharFilter && !Af1Cmn.stNickCharChk( source)) {
				sequen ="";
			}
			else {
				// Builds the text as it would read after the edit, so the byte count covers the
				// whole result.
				String expected = new String();
				expected += dest.subSequence(0,dstart);	
				expected += source.subSequence(start,end);	
				expected += dest.subSequence(dend,dest.length());		
				// For example, mMaxByte 10, dest "abcd" and 2 chars added at the end: the 6-char
				// result encodes to 9 bytes, so the max is 7 and keep is 7 minus 4, which is 3.
				// That is at least 2, so the input is accepted.
				int keep = calculateMaxLength(expected) - (dest.length() - (dend - dstart));
				if (keep <= 0) {
					sequen ="";
				}
				else if (keep >= end - start) {
					sequen = null;
				}
				else {
					sequen = source.subSequence(start,start + keep);
				}
			}
			return sequen;
		}
		// multi-byte characters reduce the allowed char count by their extra bytes
		protected int calculateMaxLength(String expected) {
			return mMaxByte - (getByteLength(expected) - expected.length());
		}
		/**
		 * An unsupported charset name gives 0, which makes calculateMaxLength exceed mMaxByte.
		 */
		private int getByteLength(String str) {
			int count = 0;
			try {
				count = str.getBytes(mCharset).length;
			} catch (UnsupportedEncodingException e) {
			}
			return count;
		}	
	}
}
