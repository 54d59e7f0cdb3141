/*
 * Defines attribute arrays for the column frame, linear and relative layouts, each holding only
 * hwColumnType, so each index constant is 0.
 */
package app.res.styleable;

import com.hihonor.remotedesktop.R;

public final class ColumnStyleables {
    public static final int[] HwColumnFrameLayout = {R.attr.hwColumnType};
    public static final int HwColumnFrameLayout_hwColumnType = 0;
    public static final int[] HwColumnLinearLayout = {R.attr.hwColumnType};
    public static final int HwColumnLinearLayout_hwColumnType = 0;
    public static final int[] HwColumnRelativeLayout = {R.attr.hwColumnType};
    public static final int HwColumnRelativeLayout_hwColumnType = 0;
}
