/*
 * Makes sure each image item in a list has a thumbnail file on disk, generating missing ones on a
 * background thread and reporting the list back on the main thread. checkThumbnailLists starts a
 * CheckThumbnail runnable only when no worker is pending; the runnable fills in thumbnail paths,
 * stores the list in data and posts message 110. The main-looper handler then clears
 * generatorThumThread and hands data to the listener. isThreadRunning is shared between the two
 * threads: stopCheckThumbnail clears it to end the loop early and drops any pending result.
 */
package com.ixrovo.selectedphoto;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pingan.papd.utils.FileUtil;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.cameraphontopop.PhotoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailHandler extends Handler {

  /**
   * Concatenated directly with the file name, so it must end with a path separator.
   */
  private  String thumbnailPath ;
  private Thread generatorThumThread = null;
  private boolean isThreadRunning = false;
  private List<ImageItem> data = null;

  public ThumbnailHandler(String thumbnailPath) {
    this.thumbnailPath = thumbnailPath;
    isThreadRunning = false;
  }

  public void setCustomThumbnailDir(String path){
    thumbnailPath = path;
  }

  /**
   * Runs on the main thread; clearing generatorThumThread here lets the next checkThumbnailLists
   * call start a new worker.
   */
  private Handler handler = new Handler(Looper.getMainLooper()){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      generatorThumThread = null;
      switch (msg.what){
        case 110:
          if (thumbnailListener != null)
            thumbnailListener.onResult(data);
          break;
      }
    }
  };

  class CheckThumbnail implements Runnable{

    List<ImageItem> selectData = null;

    public void setThumbnailLists(List<ImageItem> data){
      this.selectData = data;
    }

    @Override public void run() {
      if(selectData != null) {
        int count = selectData.size();
        // The loop ends early once isThreadRunning is cleared, leaving the remaining items
        // unchecked.
        for (int m = 0; m < count && isThreadRunning; m++) {
          File file = null;
          if (!TextUtils.isEmpty(selectData.get(m).thumbnailPath))
            file = new File(selectData.get(m).thumbnailPath);
          // Regenerates when the item has no thumbnail path or that file no longer exists; on
          // failure the old path is kept.
          if (file == null || !file.exists()) {
            String imagePath =
                generatorThumbnail(selectData.get(m).imagePath);
            if (!TextUtils.isEmpty(imagePath))
              selectData.get(m).thumbnailPath = imagePath;
          }
        }

        data = selectData;
      }
      // The result message is posted even when selectData was null, in which case data keeps its
      // previous value.
      isThreadRunning = false;
      handler.sendEmptyMessage(110);
    }
  }

  public void checkThumbnailLists(List<ImageItem> data){
    if(data != null && data.size() != 0) {
      CheckThumbnail checkThumnail = new CheckThumbnail();
      checkThumnail.setThumbnailLists(data);
      // While a worker is pending, a new request is not started and its list is not reported.
      if(generatorThumThread == null) {
        generatorThumThread = new Thread(checkThumnail, "ThumbnailHandler");
        isThreadRunning = true;
        generatorThumThread.start();
      }
    } else if (thumbnailListener != null){
      thumbnailListener.onResult(new ArrayList<ImageItem>());
    }
  }

  public interface OnCheckThumbnailListener{
    void onResult(List<ImageItem> data);
  }

  private OnCheckThumbnailListener thumbnailListener = null;
  /**
   * Only the first listener set is kept; later calls have no effect.
   */
  public void setOnCheckThumbnail(OnCheckThumbnailListener listener){
    if(thumbnailListener == null)
      thumbnailListener = listener;
  }

  public void stopCheckThumbnail(){
    isThreadRunning = false;
    // A pending result message is about to be removed, so the thread reference is cleared here
    // because that message can no longer clear it.
    if (handler.hasMessages(110))
      generatorThumThread = null;
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * Returns the written thumbnail path, or null for an empty image path or any failure.
   */
  public String generatorThumbnail(String imagePath){
    if(TextUtils.isEmpty(imagePath)){
      return  null;
    }
    int thumnailWidth = 200;
    int thumnailHeight = 200;

    String fileName = FileUtil.getFilePathContentByCharacter(imagePath, "/");
    new PhotoUtil();
    Bitmap bitmap = PhotoUtil.getThenumBitmap(imagePath, thumnailWidth, thumnailHeight);
    FileOutputStream fos = null;
    String s = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try{
      // If getThenumBitmap returned null, the resulting exception is caught and null is returned,
      // since s is only set after the write succeeds.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
      fos = new FileOutputStream(thumbnailPath + fileName);
      baos.writeTo(fos);
      baos.flush();
      s = thumbnailPath + fileName;
    } catch (Exception e) {
      e.printStackTrace();
    }finally {
      if (baos != null) {
        try {
          baos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return s;
  }
}
