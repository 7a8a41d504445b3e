/*
 * Turns a patient's age in months and a numeric gender code into display strings taken from app
 * resources.
 */
package com.pingan.doctor.utils;

import android.content.Context;

import com.pingan.doctor.R;

public class Constance {
  private static Constance mInstance = new Constance();

  private Constance() {
  }

  /**
   * Ages under 12 are shown in months. Otherwise whole years are shown by integer division, so 30
   * months becomes "2" plus the year suffix.
   */
  public static String getAge(Context context, int age) {
    if (age < 12) {
      return age + context.getString(R.string.patient_month);
    } else {
      return (age / 12) + context.getString(R.string.patient_age);
    }
  }

  /**
   * Code 10 is male, 20 is female and 0 is unknown. Any other code returns null.
   */
  public static String getGender(Context context,int gender) {
    String genderStr = null;
    switch (gender) {
      case 10:
        genderStr = context.getString(R.string.gender_male);
        break;
      case 20:
        genderStr = context.getString(R.string.gender_female);
        break;
      case 0:
        genderStr = context.getString(R.string.gender_unknow);
        break;
    }
    return genderStr;
  }
}
