/*
 * Static Android helpers: a sleep that reports whether it finished, a short toast, a view intent
 * that opens a file path as an installable package, and a lookup of the MediaStore data column for
 * a content URI.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class ApiUt1 {
	
	public static boolean sleep(long ms) {
		boolean res=false;
		try {
			 Thread.sleep(ms);
			 res=true;
		} catch(Exception e) {}
		return res;
	}
	
	public static void showmsg1(Context ctt, String msg1) {
		Toast.makeText(ctt, msg1, Toast.LENGTH_SHORT).show();
		
	}
	

	public static void apkexec(Context ctt, String fn) {
		File apkFile= new File(fn);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		ctt.startActivity(intent);
		
		
	}
	
	public static String uriToPath(Activity atv, Uri uriPath) {
        String pathName = null;  

        String[] proj = { MediaStore.Images.Media.DATA }; 
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
        Cursor cursor = atv.managedQuery(uriPath, proj, null, null, null); 
        if( cursor == null ) return null;
        // getColumnIndexOrThrow throws IllegalArgumentException when the result has no DATA
        // column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
        // Takes the first row only; an empty result gives null.
        if( cursor.moveToFirst() ) pathName = cursor.getString(column_index); 

        return pathName;
	}
}
