package app.res.styleable;

public final class ColumnStyleables {
    /**
     * Each array holds only the hwColumnType attribute, so its index is 0 for all three layouts.
     */
    public static final int[] HwColumnFrameLayout = {0x7f0300bb};
    public static final int HwColumnFrameLayout_hwColumnType = 0;
    public static final int[] HwColumnLinearLayout = {0x7f0300bb};
    public static final int HwColumnLinearLayout_hwColumnType = 0;
    public static final int[] HwColumnRelativeLayout = {0x7f0300bb};
    public static final int HwColumnRelativeLayout_hwColumnType = 0;
}
