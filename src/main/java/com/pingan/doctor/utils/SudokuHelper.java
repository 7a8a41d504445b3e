/*
 * Stores a per-doctor lock pattern value and decides when the lock screen must appear. init must
 * run first, because it sets the application context and preferences file that every other method
 * uses. getKey prefixes keys with the current doctor's code. When there is no doctor info, getKey
 * shows a toast and yields null, so reads return empty and writes are skipped.
 */
package com.pingan.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;

/**
 * sudoku核心代码，这里封装了所有具体业务
 */
public final class SudokuHelper {

  /**
   * 阴影有效时间，不会弹出
   */
  static long DEFAULT_LOCKED_TIME = 1000 * 60 * 5;

  private static SharedPreferences sharedPreferences;
  private static String SUDOKU_VALUE_KEY = "sudoku_value"; // 不要改动
  private static String SUDOKU_TIME_KEY = "sudoku_time"; // 不要改动
  /**
   * -1 means no time is known and 1 is the pause marker set by onPauseTime. Other positive values
   * are a millisecond timestamp read from preferences.
   */
  private static long start_time = -1;
  private static Context context;

  /**
   * 初始化sharepreference对象
   */
  public static void init(Context con) {
    context = con.getApplicationContext();
    sharedPreferences = con.getSharedPreferences("sudoku_filename.pro",
        Context.MODE_PRIVATE);
  }

  /**
   * 具体做逻辑判断的方法
   *
   * 1.如果已经存储在本地则继续探测本地存储时间
   * 2.如果是初始化阶段时，如果探测到存储时间则继续判断
   * 3.如果为非初始化阶段，当没有时间则弹出阴影界面
   * @param isInit
   * @return true 需要弹出阴影界面
   */
  public static boolean shouldToSudoku(boolean isInit) {

    boolean shouldToSudoku = false;
    long curTime = System.currentTimeMillis();

    String sudoKey = getKey(SUDOKU_TIME_KEY);
    if (!TextUtils.isEmpty(sudoKey)) {
      // Once the pause marker is set, the stored time is not reloaded. The marker lasts until
      // writeToFile or clearSudoku resets it to -1.
      if (start_time != 1) {
        start_time = sharedPreferences.getLong(sudoKey, -1);
      }
    }

    // judge whether has saved sudoku value
    if (isSettedSudoku()) {
      // At startup, a missing time or the pause marker never locks. Otherwise it locks after more
      // than 5 minutes (300000 ms), so a time stored 6 minutes ago gives true.
      if (isInit) {
        // second start will check whther sudoku timer is ok
        shouldToSudoku = start_time <= 0 || start_time == 1 ? false : curTime
            - start_time > DEFAULT_LOCKED_TIME;
      } else {
        // Outside startup, the pause marker 1 makes curTime - 1 far exceed 5 minutes, so it also
        // locks.
        if (start_time <= 0) { // 没有记录时间时直接弹出阴影界面
          shouldToSudoku = true;
        } else {
          shouldToSudoku = curTime - start_time > DEFAULT_LOCKED_TIME;
        }
      }
    }

    return shouldToSudoku;
  }

  /**
   * 移动Home健、或重新打开时使用
   *
   * 将开始时间置为标记值1，之后非初始化阶段的判断会弹出阴影界面
   */
  public static void onPauseTime() {
    start_time = 1;
  }

  /**
   * 判断sudoku value是否为空或未设置
   *
   * @return true 已设置
   */
  public static boolean isSettedSudoku() {
    // A null or empty stored value counts as unset.
    return !TextUtils.isEmpty(readFromFile());
  }

  /**
   * 获取保存sudoku value的值
   */
  public static String getSudokuValue() {
    return readFromFile();
  }

  /**
   * 当封装的界面报错时按下一个反馈震动
   *
   * @param time
   */
  public static void vibration(long time) {
    // Needs init first, since context is only set there.
    Vibrator vb = (Vibrator) context
        .getSystemService(Context.VIBRATOR_SERVICE);
    vb.vibrate(time);
  }

  public static void writeToFile(String str) {
    String sudokuKey = getKey(SUDOKU_VALUE_KEY);
    // Resetting to -1 makes the next shouldToSudoku reload the time from preferences.
    start_time = -1;
    if (!TextUtils.isEmpty(sudokuKey)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(sudokuKey, str).commit();
    }
  }

  /**
   * 清除当前的阴影密码
   */
  public static void clearSudoku() {
    String sudokuKey = getKey(SUDOKU_VALUE_KEY);
    start_time = -1;
    if (!TextUtils.isEmpty(sudokuKey)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.remove(sudokuKey).commit();
    }
  }

  /**
   * 读取保存在本地的sudoku value数据
   */
  private static String readFromFile() {
    String sudokuKey = getKey(SUDOKU_VALUE_KEY);
    if (TextUtils.isEmpty(sudokuKey)) {
      return "";
    }
    // Returns null when nothing is stored and "" when there is no doctor. isSettedSudoku treats
    // both as unset.
    return sharedPreferences.getString(sudokuKey, null);
  }

  /**
   * 以医生编码为前缀生成存储key
   */
  private static String getKey(String key) {
    String realKey = null;
    DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
    if (doctorInfo == null) {
      Toast.makeText(context, "获取医生信息异常，请重新登录", Toast.LENGTH_SHORT).show();
    } else {
      // The doctor code is joined directly to the suffix, so each doctor has a separate value and
      // time.
      realKey = doctorInfo.doctorCode + key;
    }

    return realKey;
  }
}
