/*
 * Turns freshly drawn SecureRandom bytes into a lowercase hex string twice as long as the byte
 * count, and returns an empty string when generation throws.
 */
package app.security.util;

import com.huawei.secure.android.common.util.LogsUtil;

import java.security.SecureRandom;

public class  RandomHex
{
    public static final String TAG = "a";

    /** Returns {@code length} secure random bytes as lowercase hex, or "" if they cannot be generated. */
    public static String randomHex(int length) {
        byte[] bytes=null;
        try {
            SecureRandom random = new SecureRandom();
            bytes = new byte[length];
            random.nextBytes(bytes);
        } catch (Exception e) {

                LogsUtil.a(TAG, "generate secure random error" + e.getMessage(),true);
                bytes = new byte[0];

        }

        // Also taken when length is zero; a negative length throws at the array allocation and
        // ends up here as well.
        if (bytes.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < bytes.length) {
            // Masking with 255 yields 0 to 255 rather than a negative int, so byte -1 becomes
            // "ff"; a one-digit result such as "a" gets a leading zero.
            String str = Integer.toHexString(bytes[i] & 255);
            if (str.length() == 1){
                stringBuilder.append('0');
            }
            stringBuilder.append(str);
            i++;
        }
        return stringBuilder.toString();
    }
}
