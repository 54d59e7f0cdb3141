package app.res.ids2;

/**
 * Attribute resource ids in the 0x7f app package. Each value must equal the id generated for the
 * attribute of the same name, or styled lookups read the wrong attribute.
 */
public final class AttrIds {
    public final static int hwBgEndColor = 0x7f0300a9;
    public final static int hwBgStartColor = 0x7f0300aa;
    public final static int hwCheckBoxStyle = 0x7f0300b1;
    public final static int hwClickAnimationEnabled = 0x7f0300b2;
    public final static int hwColumnEnabled = 0x7f0300ba;
    public final static int hwFocusedElevationEnabled = 0x7f0300cb;
    public final static int hwFocusedGradientAnimEnabled = 0x7f0300cc;
    public final static int hwFocusedPathColor = 0x7f0300cd;
    public final static int hwFocusedScaleAnimEnabled = 0x7f0300ce;
    public final static int hwSensitivityMode = 0x7f0300ef;
}
