/*
 * Reads optional values out of a React Native ReadableMap with fallbacks. Each parser returns the
 * caller's default when the map is null, lacks the key, or holds a type it does not handle, such
 * as Null or Map, and otherwise converts between numeric and string forms.
 */
package com.pingan.rn.utils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

public class RNParamParseHelper {

        public static Boolean parseBoolean(ReadableMap options, String key, Boolean defaultValue){
            if (options != null && options.hasKey(key)){
                ReadableType type = options.getType(key);
                if (type == ReadableType.Boolean){
                    return options.getBoolean(key);
                } else if (type == ReadableType.Number) {
                    // Any nonzero number counts as true: 0.0 gives false, 2.5 and -1 give true.
                    return options.getDouble(key) == 0? false : true;
                }
            }
            return defaultValue;
        }

        /**
         * A Number of 3.9 gives 3 and -3.9 gives -3, since the cast truncates toward zero.
         */
        public static long parseLong(ReadableMap options, String key, long defaultValue){
            if (options != null && options.hasKey(key)){
                ReadableType type = options.getType(key);
                if (type == ReadableType.Number ){
                    // truncate directly; large doubles print in exponent form
                    return (long) options.getDouble(key);
                } else if (type == ReadableType.String){
                    // Text that is not a whole number, such as "1.5" or "12a", throws
                    // NumberFormatException here and is not caught.
                    return Long.valueOf(options.getString(key));
                }
            }
            return defaultValue;
        }

        public static String parseString(ReadableMap options, String key, String defaultValue){
            if (options != null && options.hasKey(key)){
                ReadableType type = options.getType(key);
                if (type == ReadableType.String ){
                    return options.getString(key);
                } else if (type == ReadableType.Number){
                    // truncate directly; large doubles print in exponent form
                    return String.valueOf((long) options.getDouble(key));
                }
            }
            return defaultValue;
        }

    }
