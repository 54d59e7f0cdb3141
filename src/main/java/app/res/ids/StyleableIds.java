/*
 * Pairs each widget's array of attribute IDs with index constants that give each attribute's
 * position within that array. Each array holds the same numbers as the matching AttrIds fields,
 * written as raw literals and kept in ascending order. The arrays, and three of the HwButton
 * indexes, are set in the static initializer, which runs once when the class first initializes.
 */
package app.res.ids;

/** 控件属性样式的资源ID数组及其下标。 */
public final class StyleableIds {
    public static final int[] HwButton;
    public static final int HwButton_hwButtonWaitIconColor;
    public static final int HwButton_hwButtonWaitTextColor;
    public static final int HwButton_hwClickAnimationEnabled = 2;
    public static final int HwButton_hwFocusedElevationEnabled = 3;
    public static final int HwButton_hwFocusedGradientAnimEnabled = 4;
    public static final int HwButton_hwFocusedPathColor;
    public static final int HwButton_hwFocusedScaleAnimEnabled = 6;
    public static final int[] HwClickEffect;
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    public static final int HwClickEffect_hwClickEffectColor = 2;
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    public static final int[] HwProgressBar;
    public static final int HwProgressBar_hwFillColor = 0;
    public static final int HwProgressBar_hwProgressBarRingTrackColor = 1;
    public static final int HwProgressBar_hwProgressBarRingType = 2;
    public static final int HwProgressBar_hwProgressBarRingWidth = 3;
    public static final int HwProgressBar_hwProgressBarTickWidth = 4;
    public static final int[] HwTextView;
    public static final int HwTextView_hwAutoSizeMinTextSize = 0;
    public static final int HwTextView_hwAutoSizeStepGranularity = 1;
    public static final int HwTextView_hwAutoSizeTextType = 2;
    public static final int[] HwTranslateAnimation;
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    public static final int HwTranslateAnimation_hwToYDelta = 3;

    static {
        HwButton_hwButtonWaitIconColor = 0;
        HwButton_hwButtonWaitTextColor = 1;
        HwButton_hwFocusedPathColor = 5;
        // Index n must name the nth element. Here 0 and 1 are the two wait colours and 5 is the
        // focused path colour, matching AttrIds.hwButtonWaitIconColor, hwButtonWaitTextColor and
        // hwFocusedPathColor. Inserting an ID into an array shifts every later index.
        HwButton = new int[]{2130903214, 2130903215, 2130903218, 2130903243, 2130903244, 2130903245, 2130903246};
        HwClickEffect = new int[]{2130903211, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224};
        // Skips hwProgressBarStyle, which lies between ring width and tick width in AttrIds, so
        // tick width is index 4 rather than 5.
        HwProgressBar = new int[]{2130903242, 2130903267, 2130903268, 2130903269, 2130903271};
        HwTextView = new int[]{2130903205, 2130903206, 2130903207};
        HwTranslateAnimation = new int[]{2130903247, 2130903248, 2130903285, 2130903286};
    }
}
