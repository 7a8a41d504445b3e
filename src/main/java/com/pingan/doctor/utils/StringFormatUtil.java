/*
 * Splits a doctor code into four-character groups separated by single spaces.
 */
package com.pingan.doctor.utils;

public class StringFormatUtil {

  /**
   * 格式化DoctorCode
   */
  public static String formatDoctorCode(String doctorCode){
    // Null input gives an empty string.
    String result="";
    if(doctorCode==null){
      result="";
    }else {
      StringBuffer showDoctorCode = new StringBuffer();
      //封装 格式化doctorcode。
      for (int i = 0; i < doctorCode.length(); i+=4) {
        // Codes shorter than four characters are appended whole. The loop runs only once for them.
        if(doctorCode.length()<4){
          showDoctorCode.append(doctorCode.substring(i,doctorCode.length()));
        }else if(i+4 < doctorCode.length()){
          showDoctorCode.append(doctorCode.substring(i,i+4));
          showDoctorCode.append(" ");
        }else if(i+4 == doctorCode.length()){
          showDoctorCode.append(doctorCode.substring(i,i+4));
        }else{
          showDoctorCode.append(doctorCode.substring(i,doctorCode.length()));
        }
      }
      result=showDoctorCode.toString();
    }
    return result;
  }
}
