/*
 * Turns a spoken-digit string into a digit string. ASCII digits pass through unchanged, and each
 * character above 128 is converted to lowercase toneless pinyin with pinyin4j. The first reading
 * is then looked up in a syllable-to-digit table that is built lazily and shared by all callers.
 * Any such character whose reading is not a digit syllable makes the whole result empty.
 */
package com.ixrovo.speech.tools;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.HashMap;
import java.util.Map;

public class JkPinYinUtil {

    private static volatile Map<String, String> m_mapNumberPinYintable = null;

    /**
     * 汉字转数字
     */
    public static String ConvertChinese2NumberStr(String strChinese) {

        char[] vcChar = null;
        HanyuPinyinOutputFormat vcFormat = new HanyuPinyinOutputFormat();
        vcFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        vcFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        vcChar = strChinese.toCharArray();
        Map<String, String> vcMap = GetNumberPinYinMap();
        String strResault = "";


        for (int i = 0; i < vcChar.length; i++) {

            // Digits are appended as they are, so a '3' followed by a character read "wu" yields
            // "35".
            if (vcChar[i] >= '0' && vcChar[i] <= '9') {

                strResault += vcChar[i];
                continue;
            }

            // Only characters above 128 are converted. Other ASCII such as letters, spaces or
            // punctuation is dropped without affecting the result.
            if (vcChar[i] > 128) {

                try {
                    // Only the first reading is used, so for a character with several readings the
                    // result follows pinyin4j's order. A null or empty array, as for non-Chinese
                    // symbols, skips the character.
                    String[] strArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(vcChar[i], vcFormat);
                    if (strArray != null && strArray.length > 0) {

                        // A non-empty reading that is not in the table aborts with an empty string
                        // rather than returning a partial number.
                        if (vcMap.containsKey(strArray[0])) {
                            strResault += vcMap.get(strArray[0]);
                        } else if (!TextUtils.isEmpty(strArray[0]))
                            return "";
                    }

                } catch (Exception e) {
                    // A conversion failure only prints the stack trace and skips that character.
                    e.printStackTrace();
                }
            }
        }

        return strResault;
    }

    /**
     * Builds the table once under the class lock. The inner check returns a table that another
     * thread finished while this one waited. The volatile field is assigned only after every entry
     * is put, so no reader sees a half-filled map.
     */
    private static Map<String, String> GetNumberPinYinMap() {
        if (m_mapNumberPinYintable == null) {
            synchronized (JkPinYinUtil.class){
                if (m_mapNumberPinYintable != null) {
                    return m_mapNumberPinYintable;
                }

                Map<String, String> vcTable = new HashMap<String, String>();

                vcTable.put("ling", "0");
                vcTable.put("yi", "1");
                vcTable.put("er", "2");
                vcTable.put("san", "3");
                vcTable.put("si", "4");
                vcTable.put("wu", "5");
                vcTable.put("liu", "6");
                vcTable.put("qi", "7");
                vcTable.put("ba", "8");
                vcTable.put("jiu", "9");
                // "yao" is the spoken form of one used when reading out digit strings, so it maps
                // to 1 as well.
                vcTable.put("yao", "1");

                m_mapNumberPinYintable = vcTable;
            }
        }

        return m_mapNumberPinYintable;
    }
}
