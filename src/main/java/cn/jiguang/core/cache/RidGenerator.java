/*
 * Hands out odd request ids below 32767 and saves the latest in shared preferences so the sequence
 * continues across restarts; until init runs, every id is random and nothing is saved.
 */
package cn.jiguang.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class RidGenerator {
  private static SharedPreferences mSharedPreferences;

  public static void init(Context context) {
    if (mSharedPreferences == null) {
      mSharedPreferences = context.getSharedPreferences("com.ixrovo.jpush.preferences.v2.rid", 0);
    }
  }

  private static long getNextRidFromSp(long failValue) {
    long rid = failValue;
    if (mSharedPreferences != null) {
      long tmp = mSharedPreferences.getLong("next_rid", failValue);
      // A stored -1 counts as absent, so nextRid falls back to a random seed.
      if (tmp != failValue) {
        rid = modifyRid(tmp);
        mSharedPreferences.edit().putLong("next_rid", rid).commit();
      }
    }
    return rid;
  }

  // Advances to the next odd value, wrapped below 32767.
  private static long modifyRid(long rid) {
    // For example, 32766 becomes 32767 % 32767 = 0, which is mapped to 1, and 7 becomes 9.
    long next = (rid % 2L == 0 ? rid + 1L : rid + 2L) % 32767L;
    return next == 0L ? 1L : next;
  }

  public static synchronized long nextRid() {
    long nextRid = -1;
    nextRid = getNextRidFromSp(nextRid);
    if (nextRid == -1) {
      Random random = new Random();
      long tmp = Math.abs(random.nextInt(0x7FFF));
      nextRid = modifyRid(tmp);
      if (mSharedPreferences != null)
        mSharedPreferences.edit().putLong("next_rid", nextRid).commit();
    }
    return nextRid;
  }
}
