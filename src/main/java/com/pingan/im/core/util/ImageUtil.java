/*
 * Reads local image files by first decoding only their bounds. getImageScale turns those bounds
 * into a width-to-height ratio. getBitpap uses them to pick a downsampling factor from
 * calculateInSampleSize against a 480 by 800 target, then decodes the pixels. An empty path yields
 * "" or null.
 */
package com.pingan.im.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class ImageUtil {

	
	
	public static String getImageScale(String imageLocalPath){
		
		String result="";
		
		if(TextUtils.isEmpty(imageLocalPath)){
			return result;
		}
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(imageLocalPath, options);
		
		DecimalFormat df=new DecimalFormat("##0.00");
		// No pixels are loaded here, only the dimensions; a 1920 by 1080 file formats as "1.78".
		result=df.format(((float)options.outWidth)/options.outHeight);
		
		
		return result;
	}
	
	public static Bitmap getBitpap(String localImagePath) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(localImagePath)) {
			return bitmap;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// read the image size first so the sample size can be computed
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(localImagePath, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		// This must be reset, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(localImagePath, options);
		return bitmap;
	}

	public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth,int reqHeight) {
		int height = options.outHeight;
	    int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {

	       
	        // Each ratio is rounded, not forced to a power of two: 1600x1200 against 480x800 gives
	        // height round(1.5)=2 and width round(3.33)=3, so 3 is used.
	        int halfHeight = Math.round((float)height / reqHeight);
	        int halfWidth =  Math.round((float)width / reqWidth);

	        if (halfHeight < halfWidth) {
	            inSampleSize = halfWidth;
	        } else {
	            inSampleSize = halfHeight;
	        }
	    }

	    return inSampleSize;
	}
	
}
