/*
 * Static device helpers: brand and model checks built from Build fields, a reader for vendor ROM
 * version properties, and a motion test on a three-axis reading. getOsVersion chooses a system
 * property by brand and reads it through getSystemProperty, which runs the getprop command.
 * isBigMotion is the negation of isNoMovement. isRedmi depends on isXiaoMi.
 */
package com.ixrovo.videocore.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class EnvironmentDetector {
	
	private static final String TAG = "EnvironmentDetector";
	
	private static EnvironmentDetector instance_ = null;
	
	private SensorManager sensorManager_;
	
	private Sensor sensor_;
	
	private Context mContext;
	
	private static boolean isScreenOn = true;

	/**
	 * Reference magnitude that isNoMovement subtracts from the vector length.
	 */
	private static float sGravity=9.812345f;
    /**
     * Computed once when the class loads. isXiaoMi reads this cached value instead of rebuilding
     * the string.
     */
    private static String BrandType =  Build.BRAND + Build.MANUFACTURER;

    /**
     * The first brand branch that matches picks the property. For example, "HONORHUAWEI"
     * lowercased matches the first branch and reads the EMUI property. The brand must not be null,
     * because it is lowercased first.
     */
    public static String getOsVersion(String brand) {
        String verion = "";

        brand = brand.toLowerCase(Locale.CHINA);

        if (brand.contains("huawei") || brand.contains("honor")) {
            verion = getSystemProperty("ro.build.version.emui");
        } else if (brand.contains("xiaomi")) {
            verion = getSystemProperty("ro.build.version.incremental");
        } else if (brand.contains("vivo")) {
            verion = getSystemProperty("ro.vivo.os.version");
        } else if (brand.contains("oppo")) {
            verion = getSystemProperty("ro.build.version.opporom");
        } else if (brand.contains("htc")) {
            verion = getSystemProperty("ro.build.chinasense");
        } else if (brand.contains("meizu") || brand.contains("gionee")) {
            verion = getSystemProperty("ro.build.display.id");
        } else if (brand.contains("letv") || brand.contains("leeco")) {
            verion = getSystemProperty("ro.letv.release.version");
        }

        // Covers both an unknown brand (empty string) and a failed or empty property read (null or
        // empty), by falling back to the Android release string.
        if (TextUtils.isEmpty(verion)) {
            verion = Build.VERSION.RELEASE;
        }

        return verion;
    }

    /**
     * Returns only the first output line. The result is null when exec or reading throws
     * IOException, and also null when getprop prints nothing. The finally block closes the reader
     * and destroys the process on every path.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

	public static boolean isBigMotion(float[] gyroscopeVal) {
        if (isNoMovement(gyroscopeVal)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isMeiZuOrGionee() {
        try {
            String brand = Build.BRAND + Build.MANUFACTURER;
            brand = brand.toLowerCase();
            return brand.contains("meizu") || brand.contains("gionee");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs at least three values. The reading counts as still when its vector length is within
     * 0.45 of sGravity. For example, (0, 0, 9.8) gives |9.8 - 9.812345| ≈ 0.012, so the result is
     * true. (0, 0, 10.5) gives about 0.69, so the result is false.
     */
    public static boolean isNoMovement(float[] values) {
		double baseval = Math.abs(Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]) - sGravity);
        if (baseval < 0.45) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOppo() {
        try {
            String brand = Build.BRAND + Build.MANUFACTURER;
            brand = brand.toLowerCase();
            if (!TextUtils.isEmpty(brand)) {
                return brand.contains("oppo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches only on Xiaomi devices whose model contains "hm" or "redmi", in lowercase.
     */
    public static boolean isRedmi() {
		if (!isXiaoMi()) {
			return false;
		}

		String model = Build.MODEL.toLowerCase();
		if (model.contains("hm") || model.contains("redmi")) {
			return true;
		}

        return false;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isXiaoMi() {
        if (BrandType != null) {
			if (BrandType.toLowerCase().contains("xiaomi")) {
				LogUtils.i("isXiaoMi is: true");
				return true;
			}
		} else {
			return false;
		}

        return false;
    }
}
