/*
 * Holds integer resource IDs for widget attributes as public static final fields, one per
 * attribute, with no behaviour of its own. Most fields are compile-time constants, so any class
 * that reads them gets the literal copied in when it is compiled, and a changed value reaches it
 * only after recompiling. StyleableIds repeats many of these numbers as raw literals in its arrays
 * instead of referring to these fields, so an ID changed here must be changed there too.
 */
package app.res.ids;

/** 控件属性样式的资源ID。 */
public final class AttrIds {
    public static final int hwAutoSizeMinTextSize = 2130903205;
    public static final int hwAutoSizeStepGranularity = 2130903206;
    public static final int hwAutoSizeTextType = 2130903207;
    public static final int hwBgEndColor = 2130903209;
    public static final int hwBgStartColor = 2130903210;
    public static final int hwBlurEffectEnable = 2130903211;
    /**
     * Declared blank and assigned in the static block below, so it is not a constant expression.
     * It cannot serve as a switch case label, and readers get its value from this class at run
     * time rather than at compile time.
     */
    public static final int hwButtonStyle;
    public static final int hwButtonWaitIconColor = 2130903214;
    public static final int hwButtonWaitTextColor = 2130903215;
    public static final int hwClickAnimationEnabled = 2130903218;
    public static final int hwClickEffectAlpha = 2130903219;
    public static final int hwClickEffectColor = 2130903220;
    public static final int hwClickEffectCornerRadius = 2130903221;
    public static final int hwClickEffectForceDoScaleAnim = 2130903222;
    public static final int hwClickEffectMaxRecScale = 2130903223;
    public static final int hwClickEffectMinRecScale = 2130903224;
    public static final int hwClickEffectStyle = 2130903225;
    public static final int hwColumnEnabled = 2130903226;
    public static final int hwFillColor = 2130903242;
    public static final int hwFocusedElevationEnabled = 2130903243;
    public static final int hwFocusedGradientAnimEnabled = 2130903244;
    public static final int hwFocusedPathColor = 2130903245;
    public static final int hwFocusedScaleAnimEnabled = 2130903246;
    public static final int hwFromXDelta = 2130903247;
    public static final int hwFromYDelta = 2130903248;
    public static final int hwProgressBarRingTrackColor = 2130903267;
    public static final int hwProgressBarRingType = 2130903268;
    public static final int hwProgressBarRingWidth = 2130903269;
    public static final int hwProgressBarStyle = 2130903270;
    public static final int hwProgressBarTickWidth = 2130903271;
    public static final int hwSensitivityMode = 2130903279;
    public static final int hwTextViewStyle = 2130903284;
    public static final int hwToXDelta = 2130903285;
    public static final int hwToYDelta = 2130903286;
    /**
     * Written in hex while its neighbours are decimal; both are ordinary int literals, and the
     * notation makes no difference to how the value is used.
     */
    public final static int hwCheckBoxStyle = 0x7f0300b1;
    public static final int alpha = 2130903079;
    public static final int font = 2130903187;
    public static final int fontProviderAuthority = 2130903189;
    public static final int fontProviderCerts = 2130903190;
    public static final int fontProviderFetchStrategy = 2130903191;
    public static final int fontProviderFetchTimeout = 2130903192;
    public static final int fontProviderPackage = 2130903193;
    public static final int fontProviderQuery = 2130903194;
    public static final int fontStyle = 2130903195;
    public static final int fontVariationSettings = 2130903196;
    public static final int fontWeight = 2130903197;
    public static final int hwAlphaIndexerListViewStyle = 2130903204;
    public static final int hwInactiveAlphaColor = 2130903257;
    public static final int hwPopupBgColor = 2130903263;
    public static final int hwPopupTextColor = 2130903265;
    public static final int hwSelectedAlphaColor = 2130903274;
    public static final int ttcIndex = 2130903426;

    static {
        // This is the only assignment of the blank final hwButtonStyle, and it runs once when the
        // class initializes. Removing it stops the class from compiling.
        hwButtonStyle = 2130903213;
    }
}
