/*
 * Text-input alert dialog whose outcome the caller polls through mState. show sets S_Show. The OK
 * button, or Enter on key-up, copies the field into mResult and sets S_Ok, while Cancel sets
 * S_Cancel. mResult keeps the default string until OK or Enter.
 */
package af1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class DlgIptMsg1 {
	Context mCtt;
	LayoutInflater mFactory;
	View mView;
	AlertDialog.Builder mBd;
	AlertDialog mDlg;
	public EditText mEt;
	public String mResult;
	boolean mbEnd;
	public static final int S_None = 0;
	public static final int S_Show = 1;
	public static final int S_Ok = 2;
	public static final int S_Cancel = 3;

	/**
	 * Dismissing the dialog by other means, such as the back key, leaves this at S_Show.
	 */
	public int mState = S_None;

	public DlgIptMsg1(Context ctt,int dlgResId,int editResId,String title,String defstr) {
		mResult = defstr;
		mCtt = ctt;
		mFactory = LayoutInflater.from(mCtt);
		mView = mFactory.inflate(dlgResId,null);

		mBd = new AlertDialog.Builder(mCtt).setTitle(title)
				.setView(mView);


		mBd.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						mResult = mEt.getText().toString();
						mState = S_Ok;
					} 
				});
		mBd.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						mState = S_Cancel;
					}
				});

		mDlg = mBd.create();	

		// Looked up after the button listeners are created, which works because they read mEt only
		// when clicked.
		mEt = (EditText)mView.findViewById(editResId);
		mEt.setText(defstr);

		mEt.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v,int keyCode,KeyEvent e) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// Acting only on key-up completes the dialog once per Enter press. Enter is
					// not a dialog button, so dismiss is called here; false lets the key event
					// continue to other handlers.
					if (e.getAction() == KeyEvent.ACTION_UP) {
						mResult = mEt.getText().toString();
						mState = S_Ok;												
						mDlg.dismiss();
					}
					break;
				}
				return false;
			}
		}); 
	}
	/**
	 * Lets the caller set any state, for example to clear a finished result before showing again.
	 */
	public void stateChg(int s) {
		mState = s;
	}
	public int stateGet() {
		return mState;
	}
	public void show() {
		mState = S_Show;
		mDlg.show();
	}
	public boolean isShow() { return mDlg.isShowing(); }
}
