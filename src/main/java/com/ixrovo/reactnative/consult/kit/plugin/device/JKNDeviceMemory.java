/*
 * Exposes the device's total RAM to JS as the constant totalRam, in whole gigabytes rounded up.
 * getConstants calls getTotalRam, which reads the kilobyte total from the first line of
 * /proc/meminfo and converts it. A failure to read the file or to find a second field on that line
 * yields 0.
 */
package com.ixrovo.reactnative.consult.kit.plugin.device;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNDeviceMemory extends BasicMedicJavaModule {
    public static final String RN_NAME = "JKNDeviceMemory";

    public JKNDeviceMemory(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static int getTotalRam(Context context) {

        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] fields;
        String totalKb = null;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            firstLine = bufferedReader.readLine();
            // A line such as "MemTotal:  3915564 kB" splits on runs of whitespace into three
            // fields, so index 1 holds the number.
            fields = firstLine.split("\\s+");
            // totalKb stays null if any step in this block throws, and the result is then 0.
            // Otherwise, for example, 3915564 / 1048576 is about 3.73, and Math.ceil gives 4.
            totalKb = fields[1];
            bufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();// 如果获取失败，返回0
        }
        //系统总内存，单位是KB，除以1024*1024转换为GB
        return totalKb!=null?(int)Math.ceil(new Float(Float.valueOf(totalKb) / (1024 * 1024)).doubleValue()):0;
    }

    @Override public @Nullable Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("totalRam",getTotalRam(getReactApplicationContext()));
        return constants;
    }

    @Override public String getName() {
        return RN_NAME;
    }
}
