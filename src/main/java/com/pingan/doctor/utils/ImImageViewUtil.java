/*
 * Sizes chat image views by aspect ratio and rescales bitmaps. The size bounds are read from
 * dimension resources through the application context when the class first loads, so that context
 * must exist before first use. The three drawable getters all return the same placeholder.
 */
package com.pingan.doctor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.main.PriDocApplication;

public class ImImageViewUtil {
  //处理图片大小
  public static final int MAX_WIDTH =(int)PriDocApplication.getAppContext().getResources().getDimension(R.dimen.consult_image_max_width);
  public static final int MAX_HEIGHT =(int)PriDocApplication.getAppContext().getResources().getDimension(R.dimen.consult_image_max_height);
  public static final int SMALLWIDTH =(int)PriDocApplication.getAppContext().getResources().getDimension(R.dimen.consult_image_small_width);
  public static final int SMALLHEIGTH =(int)PriDocApplication.getAppContext().getResources().getDimension(R.dimen.consult_image_small_height);
  /**
   * 改變view 尺寸
   */
  public static void changView(View view,float imagscale){
    if(view != null){
      // The view must already have layout params, or the next lines throw.
      ViewGroup.LayoutParams  para = view
              .getLayoutParams();
      // For a scale above 1 (a wide image), width is fixed at the maximum and height comes from
      // the ratio, with a minimum floor. For example, MAX_WIDTH 300 and scale 2 give height 150. A
      // scale of 1 or less uses maximum height instead. A scale of zero or less leaves the size
      // unchanged but still re-applies the params.
      if(1 < imagscale){
        para.width = MAX_WIDTH;
        para.height = (int) (MAX_WIDTH / imagscale);
        if(para.height < SMALLHEIGTH){
          para.height = SMALLHEIGTH;
        }
      }else if(0 < imagscale){
        para.height = MAX_HEIGHT;
        para.width = (int) (MAX_HEIGHT * imagscale);
        if(para.width < SMALLWIDTH){
          para.width = SMALLWIDTH;
        }
      }
      view.setLayoutParams(para);
    }
  }

  /**
   * Returns bm itself when it already has the requested size. Otherwise it scales each axis
   * independently, so the aspect ratio is not preserved.
   */
  public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight,boolean recycle) {
    // 获得图片的宽高
    if(bm.getWidth()!= newWidth || bm.getHeight() != newHeight) {
      int width = bm.getWidth();
      int height = bm.getHeight();
      // 计算缩放比例
      float scaleWidth = ((float) newWidth) / width;
      float scaleHeight = ((float) newHeight) / height;
      // 取得想要缩放的matrix参数
      Matrix matrix = new Matrix();
      matrix.postScale(scaleWidth, scaleHeight);
      // 得到新的图片
      Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
      // createBitmap can return the same object, so the source is recycled only when a distinct
      // bitmap was made.
      if (recycle && newbm != bm) {
        bm.recycle();
      }
      return newbm;
    } else {
      return bm;
    }
  }

  public static int getImageDefaultBG() {
    return com.pingan.doctor.R.drawable.im_image_default_bg;
  }

  public static int getImageErrorBG() {
    return com.pingan.doctor.R.drawable.im_image_default_bg;
  }

  public static int getImageEmpty() {
    return com.pingan.doctor.R.drawable.im_image_default_bg;
  }

}
