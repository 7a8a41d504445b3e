package com.ixrovo.speech.tools;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.HashMap;
import java.util.Map;

public class JkPinYinUtil {

    private static Map<String, String> m_mapNumberPinYintable = null;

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


        // ASCII digits pass through unchanged. Characters above 128 are mapped by the first
        // reading of their pinyin. All other characters, such as ASCII letters and spaces, are
        // dropped. Example: "1二三" gives "123".
        for (int i = 0; i < vcChar.length; i++) {

            if (vcChar[i] >= '0' && vcChar[i] <= '9') {

                strResault += vcChar[i];
                continue;
            }

            if (vcChar[i] > 128) {

                try {
                    // A conversion exception is printed and that one character is skipped. A null
                    // or empty result array skips it too.
                    String[] strArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(vcChar[i], vcFormat);
                    if (strArray != null && strArray.length > 0) {

                        // A reading that is not a numeral returns "" for the whole input, so mixed
                        // text yields no digits at all rather than a partial number.
                        if (vcMap.containsKey(strArray[0])) {
                            strResault += vcMap.get(strArray[0]);
                        } else if (!TextUtils.isEmpty(strArray[0]))
                            return "";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return strResault;
    }

    /**
     * Keys must match the converted reading exactly. "yao" is a second reading that also maps to
     * "1".
     */
    private static Map<String, String> GetNumberPinYinMap() {
        if (m_mapNumberPinYintable == null) {
            synchronized (JkPinYinUtil.class){

                m_mapNumberPinYintable = new HashMap<String, String>();

                m_mapNumberPinYintable.put("ling", "0");
                m_mapNumberPinYintable.put("yi", "1");
                m_mapNumberPinYintable.put("er", "2");
                m_mapNumberPinYintable.put("san", "3");
                m_mapNumberPinYintable.put("si", "4");
                m_mapNumberPinYintable.put("wu", "5");
                m_mapNumberPinYintable.put("liu", "6");
                m_mapNumberPinYintable.put("qi", "7");
                m_mapNumberPinYintable.put("ba", "8");
                m_mapNumberPinYintable.put("jiu", "9");
                m_mapNumberPinYintable.put("yao", "1");
            }
        }

        return m_mapNumberPinYintable;
    }
}
