/*
 * Bitmap utilities that decode files with scaling, save as JPEG, resize by width, crop the center,
 * blend an overlay onto a square thumbnail, and draw a Drawable through an offscreen bitmap.
 * BitmapResize, BitmapCrop and BitmapOverlay1 recycle the input bitmap when they produce a new
 * one, so callers must not use it afterwards.
 */
package af1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Af1Img1 {

void test1(){
}
	
	public static Bitmap bitmapFromFile(String fn, int w, int h) {
		Bitmap src, dest;
		
		// decodeFile returns null for a file it cannot read or decode.
		src = BitmapFactory.decodeFile(fn);
		// Stretches to exactly w by h; the aspect ratio is not kept.
		dest = Bitmap.createScaledBitmap(src, w, h, true);
		return dest;
	}
	public static Bitmap bitmapFromFileScaleautorate(String fn, int limitw, int limith) {
		Bitmap src, dest;
		int w,h;
		float fsw, fsh; 
		
		src = BitmapFactory.decodeFile(fn);
		
		// Ratios of source size to limit: for 800x600 into 400x400, fsw is 2.0 and fsh is 1.5, so
		// the branch below keeps w at 400 and sets h to 600/2 = 300.
		fsw = (float) src.getWidth() / limitw;
		fsh = (float) src.getHeight() / limith;
		
		w = limitw;
		h = limith;
		
		// Keep the aspect ratio, fitting the larger side to its limit.
		if (fsw >= fsh) {
			h = (int) (src.getHeight()/fsw);
		}else {
			w = (int) (src.getWidth()/fsh);
		}
		
		dest = Bitmap.createScaledBitmap(src, w, h, true);
		return dest;
	}

	
	public static boolean bitmapToJpegfile(Bitmap bm, String fn, int quality) {
		boolean result = false;
		
		try {
            FileOutputStream out = new FileOutputStream(fn);
            // quality is the JPEG quality from 0 to 100 that Bitmap.compress takes.
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            result = true;
		}catch(FileNotFoundException e) {
		}catch(IOException e) {
		}
		
		return result;
	}
	
	
	
	
	
	
	public static Bitmap BitmapResize(Bitmap original, int resizeWidth) {
		double aspectRatio = (double) original.getHeight() / original.getWidth();	
		// For example, 800x600 with resizeWidth 200 gives 200 * 0.75 = 150.
		int targetHeight = (int) (resizeWidth * aspectRatio);
	    
		Bitmap result = Bitmap.createScaledBitmap(original, resizeWidth, targetHeight, false);
	    
		// createScaledBitmap can hand back the same object when the size is unchanged, and that
		// object must stay usable.
		if (result != original) {
	        original.recycle();
	    }
	    
		return result;
	}
	

	public static Bitmap BitmapCrop(Bitmap original){
        // Takes the middle half in each direction: 800x600 gives the 400x300 region starting at
        // (200, 150).
        Bitmap result=Bitmap.createBitmap(original,original.getWidth()/4,original.getHeight()/4,original.getWidth()/2,original.getHeight()/2);
		
        if (result!=original) {
            original.recycle();
        }
        
        return result;
    }
	
    public static Bitmap BitmapOverlay1(Bitmap original, Bitmap overlay, Context context) {
        double aspectRatio = (double) original.getHeight() / original.getWidth();
        int MAX_LENGTH = 120;
        Bitmap result;
        
        int targetWidth; 
        int targetHeight;
        int startW = 0, startH = 0;
        
        // Scale the shorter side to MAX_LENGTH and center-crop to a square.
        if(aspectRatio >= 1){
            targetWidth = MAX_LENGTH;
            targetHeight = (int) (targetWidth * aspectRatio);
            
            startH = (targetHeight - MAX_LENGTH)/2;
            
        } else {
            targetHeight = MAX_LENGTH;
            targetWidth = (int) (targetHeight / aspectRatio);
        
            // For example, 400x200 takes this branch with height 120 and width 240, so startW is
            // 60 and the crop is the 120x120 square starting at x 60.
            startW = (targetWidth - MAX_LENGTH)/2;
        }
        
        Bitmap originalResizeBmp = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, false);
        originalResizeBmp =  Bitmap.createBitmap(originalResizeBmp, startW, startH, targetWidth > targetHeight ? targetHeight : targetWidth , targetWidth > targetHeight ? targetHeight : targetWidth);
        
        // The overlay is stretched to the same square, ignoring its own proportions.
        Bitmap overlayBmp = Bitmap.createScaledBitmap(overlay, targetWidth > targetHeight ? targetHeight : targetWidth , targetWidth > targetHeight ? targetHeight : targetWidth, false);
        Bitmap resultOverlayBmp = Bitmap.createBitmap(originalResizeBmp.getWidth(), originalResizeBmp.getHeight(), originalResizeBmp.getConfig());
        
        Paint alphaPaint = new Paint();
        // Alpha 125 of 255 draws the overlay at about half opacity over the thumbnail.
        alphaPaint.setAlpha(125);
        
        result = resultOverlayBmp;
        
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(originalResizeBmp, new Matrix(), null);
        canvas.drawBitmap(overlayBmp, new Matrix(), alphaPaint);
      
        // original is recycled whenever the cropped bitmap is a distinct object, so callers drop
        // their reference to it.
        if (originalResizeBmp != original) {
            original.recycle();
        }

        if (originalResizeBmp != result) {
            originalResizeBmp.recycle();
        }

        if (overlayBmp != result) {
            overlayBmp.recycle();
        }
        
        return result;
    }


    public static void Test_DrawInRect(Canvas cv1, int cvx, int cvy, int cvw, int cvh, Drawable img)
    {
        Canvas cv2 = new Canvas();

        Bitmap bm = Bitmap.createBitmap(cvw, cvh, Bitmap.Config.ARGB_8888);
        BitmapDrawable bd = new BitmapDrawable(bm);
        
        // img draws into the offscreen bitmap within its own current bounds, not the size of the
        // new bitmap.
        cv2.setBitmap(bd.getBitmap());

        // draw image.
        img.draw(cv2);

        // The offscreen image is then drawn on cv1, stretched into the rectangle at (cvx, cvy) of
        // size cvw by cvh.
        bd.setBounds(cvx, cvy, cvx + cvw, cvy + cvh);
        bd.draw(cv1);
    }







}
