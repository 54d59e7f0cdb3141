package app.res.ids2;

/**
 * Style resource ids in the 0x7f app package. Themes and widgets are applied by these raw ids, so
 * each must equal the id generated for the style of the same name.
 */
public final class StyleIds {
    public final static int Theme_Emui_HwCheckBox = 0x7f110112;
    public final static int Widget_Emui = 0x7f11016d;
    /**
     * The size and dark or light variants use consecutive ids starting here. Adding or renaming a
     * style can shift them.
     */
    public final static int Widget_Emui_HwCheckBox = 0x7f11019c;
    public final static int Widget_Emui_HwCheckBox_Dark = 0x7f11019d;
    public final static int Widget_Emui_HwCheckBox_Large = 0x7f11019e;
    public final static int Widget_Emui_HwCheckBox_Large_Dark = 0x7f11019f;
    public final static int Widget_Emui_HwCheckBox_Large_Light = 0x7f1101a0;
    public final static int Widget_Emui_HwCheckBox_Normal = 0x7f1101a1;
    public final static int Widget_Emui_HwCheckBox_Normal_Dark = 0x7f1101a2;
    public final static int Widget_Emui_HwCheckBox_Normal_Light = 0x7f1101a3;
    public final static int Widget_Emui_HwCheckBox_Small = 0x7f1101a4;
    public final static int Widget_Emui_HwCheckBox_Small_Dark = 0x7f1101a5;
    public final static int Widget_Emui_HwCheckBox_Small_Light = 0x7f1101a6;
}
