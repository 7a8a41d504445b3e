/*
 * Formats a byte count with a binary unit.
 */
package com.pingan.doctor.utils;

import java.text.DecimalFormat;

public class NumberHelper {

  /**
   * Each unit step is 1024. Below 1024 the value is shown as a whole number plus "Byte". Larger
   * values get two decimals, so 1536 becomes "1.50KB". Negative sizes fall into the Byte case.
   */
  public static String formatSizeWithUite(int size) {

    DecimalFormat formater = new DecimalFormat("####.00");
    if (size / 1024f < 1) {
      return size + "Byte";
    } else if (size / (1024f * 1024) < 1) {
      float result = size / 1024f;
      return formater.format(result) + "KB";
    } else if (size / (1024f * 1024 * 1024) < 1) {
      float result = size / (1024f * 1024);
      return formater.format(result) + "MB";
    } else {
      float result = size / (1024f * 1024 * 1024);
      return formater.format(result) + "GB";
    }
  }

}
