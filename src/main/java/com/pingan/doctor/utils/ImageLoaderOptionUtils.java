/*
 * Builds Universal Image Loader display options once, at class load, and hands out the shared
 * instances. Every set caches in memory and on disk and follows EXIF orientation. They differ only
 * in the placeholder drawables shown while loading, for an empty URI and on failure.
 */
package com.pingan.doctor.utils;

import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pingan.doctor.R;

public class ImageLoaderOptionUtils {
  /**
   * Man and woman options have identical settings, and both show the doctor table drawable on
   * failure.
   */
  private static DisplayImageOptions	manAvatar	= new DisplayImageOptions.Builder()
      .showImageOnLoading(ImImageViewUtil.getImageDefaultBG())
      .showImageForEmptyUri(ImImageViewUtil.getImageEmpty())
      .showImageOnFail(R.drawable.im_consult_doctor_table)
      .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .build();

  private static DisplayImageOptions womanAvatar = new DisplayImageOptions
      .Builder()
      .showImageOnLoading(ImImageViewUtil.getImageDefaultBG())
      .showImageForEmptyUri(ImImageViewUtil.getImageEmpty())
      .showImageOnFail(R.drawable.im_consult_doctor_table)
      .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .build();

  /**
   * Uses the ImImageViewUtil placeholder in all three states. Referencing that class loads it,
   * which reads dimension resources through the application context.
   */
  private static DisplayImageOptions loadingImage = new DisplayImageOptions
      .Builder()
      .showImageOnLoading(com.pingan.doctor.utils.ImImageViewUtil
          .getImageDefaultBG())
      .showImageForEmptyUri(com.pingan.doctor.utils.ImImageViewUtil
          .getImageEmpty())
      .showImageOnFail(com.pingan.doctor.utils.ImImageViewUtil
          .getImageErrorBG())
      .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .build();

  /**
   * Case history photos show the same photo placeholder in every state.
   */
  private static DisplayImageOptions caseHistoryImage = new DisplayImageOptions
      .Builder()
      .showImageOnLoading(R.drawable.consult_photo_default)
      .showImageForEmptyUri(R.drawable.consult_photo_default)
      .showImageOnFail(R.drawable.consult_photo_default)
      .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .build();

  /**
   * Patient avatars show the patient table drawable in every state.
   */
  private static DisplayImageOptions patientAvatar = new DisplayImageOptions
      .Builder()
      .showImageOnLoading(R.drawable.im_consult_doctor_patient_table)
      .showImageForEmptyUri(R.drawable.im_consult_doctor_patient_table)
      .showImageOnFail(R.drawable.im_consult_doctor_patient_table)
      .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .build();

  public static DisplayImageOptions getPatientAvatarOptions() {
    return patientAvatar;
  }

  public static DisplayImageOptions getManAvatarOptions() {
    return manAvatar;
  }

  public static DisplayImageOptions getWomanAvatarOptions() {
    return womanAvatar;
  }

  /**
   * Only "MALE", in any letter case, picks the man options. Null, "female" or any other value gets
   * the woman options.
   */
  public static DisplayImageOptions getAvatarOptionsBy(String sex) {
    // Logs every call at debug level.
    Log.d("ttt","getAvatarOptionsBy-------------->>"+sex);
    return "MALE".equalsIgnoreCase(sex) ? getManAvatarOptions() : getWomanAvatarOptions();
  }

  public static DisplayImageOptions getImageLoadingOptions() {
    return loadingImage;
  }

  public static DisplayImageOptions getCaseImageLoadingOptions() {
    return caseHistoryImage;
  }
}
