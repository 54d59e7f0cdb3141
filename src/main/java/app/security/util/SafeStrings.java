/*
 * Wraps String substring and replace so that bad arguments give a fallback instead of an
 * exception: the substring helpers return an empty string, while replaceSafe returns its input
 * unchanged, which may be null.
 */
package app.security.util;

import android.util.Log;

public class SafeStrings {
    public static final String TAG = "c";

    public static String substringFrom(String str, int beginIndex) {
        // beginIndex equal to the length passes and yields an empty string; a larger or negative
        // index skips to the empty result.
        if (str != null && str.length() >= beginIndex && beginIndex >= 0){
            try {
                return str.substring(beginIndex);
            } catch (Exception e) {
                Log.e(TAG, "substring exception: " + e.getMessage());
            }
        }
        return "";
    }

    public static String substringRange(String str, int beginIndex, int endIndex) {
        // ("abcd", 1, 3) passes and returns "bc"; an endIndex below beginIndex returns an empty
        // string without calling substring.
        if (str != null && beginIndex >= 0 && endIndex <= str.length() && endIndex
                >= beginIndex){
            try {
                return str.substring(beginIndex, endIndex);
            } catch (Exception e) {
                Log.e(TAG, "substring: " + e.getMessage());
            }
        }
        return "";
    }

    public static String replaceSafe(String str, CharSequence target, CharSequence replacement) {
        if (str != null && target != null && replacement != null){
            try {
                return str.replace(target, replacement);
            } catch (Exception e) {
                Log.e(TAG, "replace: " + e.getMessage());
            }
        }
        return str;
    }
}
