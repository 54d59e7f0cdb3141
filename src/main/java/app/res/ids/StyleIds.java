/*
 * Holds integer resource IDs for widget styles and themes as public static final fields, grouped
 * by widget, with variant suffixes such as Dark, Light, Translucent, Small and Large; it has no
 * methods and no state beyond these values. Every field except Theme_Emui_HwButton has a constant
 * initializer, so callers compile the literal into their own code. Theme_Emui_HwButton is assigned
 * in the static initializer, so it is read from this class at run time once the class has
 * initialized.
 */
package app.res.ids;

/** 控件样式的资源ID。 */
public final class StyleIds {
    public static final int Widget_Emui = 2131820909;
    /**
     * From this field through Widget_Emui_HwButton_Warning_Light the values rise by one per field,
     * in the same order as the names sort alphabetically.
     */
    public static final int Widget_Emui_HwButton = 2131820926;
    
    /**
     * Left blank here and given its value in the static block at the end. Because it is not a
     * constant expression, it cannot appear as a switch case label, unlike the other fields in
     * this class.
     */
    public static final int Theme_Emui_HwButton;
    public static final int Theme_Emui_HwProgressBar = 2131820821;
    public static final int Theme_Emui_HwTextView = 2131820824;
    
    /**
     * The Borderless, Emphasize, Small and Warning families each pair a base ID with only some of
     * the Dark, Light and Translucent suffixes. There is, for example, no Small_Warning and no
     * Warning_Translucent, so look up the exact name rather than assuming a combination exists.
     */
    public static final int Widget_Emui_HwButton_Borderless = 2131820927;
    public static final int Widget_Emui_HwButton_Borderless_Dark = 2131820928;
    public static final int Widget_Emui_HwButton_Borderless_Light = 2131820929;
    public static final int Widget_Emui_HwButton_Borderless_Translucent = 2131820930;
    public static final int Widget_Emui_HwButton_Borderless_Warning = 2131820931;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Dark = 2131820932;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Light = 2131820933;
    public static final int Widget_Emui_HwButton_Dark = 2131820934;
    public static final int Widget_Emui_HwButton_Emphasize = 2131820935;
    public static final int Widget_Emui_HwButton_Emphasize_Dark = 2131820936;
    public static final int Widget_Emui_HwButton_Emphasize_Light = 2131820937;
    public static final int Widget_Emui_HwButton_Emphasize_Translucent = 2131820938;
    public static final int Widget_Emui_HwButton_Light = 2131820939;
    public static final int Widget_Emui_HwButton_Small = 2131820940;
    public static final int Widget_Emui_HwButton_Small_Dark = 2131820941;
    public static final int Widget_Emui_HwButton_Small_Emphasize = 2131820942;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Dark = 2131820943;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Light = 2131820944;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Translucent = 2131820945;
    public static final int Widget_Emui_HwButton_Small_Light = 2131820946;
    public static final int Widget_Emui_HwButton_Small_Translucent = 2131820947;
    public static final int Widget_Emui_HwButton_Translucent = 2131820948;
    public static final int Widget_Emui_HwButton_Warning = 2131820949;
    public static final int Widget_Emui_HwButton_Warning_Dark = 2131820950;
    public static final int Widget_Emui_HwButton_Warning_Light = 2131820951;
    
    public static final int Widget_Emui_HwClickEffectStyle = 2131820967;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2131820968;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2131820969;
    
    /**
     * Progress bar styles are not declared in numeric order. The plain Light variant has a value
     * above every Large one, and FilledRing_Light is above the FilledRing Large ones, so nothing
     * should rely on field order matching value order.
     */
    public static final int Widget_Emui_HwProgressBar = 2131821057;
    public static final int Widget_Emui_HwProgressBar_Dark = 2131821058;
    public static final int Widget_Emui_HwProgressBar_Light = 2131821074;
    public static final int Widget_Emui_HwProgressBar_Horizontal = 2131821068;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Dark = 2131821069;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Light = 2131821070;
    public static final int Widget_Emui_HwProgressBar_Small = 2131821075;
    public static final int Widget_Emui_HwProgressBar_Small_Dark = 2131821076;
    public static final int Widget_Emui_HwProgressBar_Small_Light = 2131821077;
    public static final int Widget_Emui_HwProgressBar_Large = 2131821071;
    public static final int Widget_Emui_HwProgressBar_Large_Dark = 2131821072;
    public static final int Widget_Emui_HwProgressBar_Large_Light = 2131821073;
    public static final int Widget_Emui_HwProgressBar_FilledRing = 2131821059;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Dark = 2131821060;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Light = 2131821064;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small = 2131821065;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Dark = 2131821066;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Light = 2131821067;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large = 2131821061;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Dark = 2131821062;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Light = 2131821063;
    /**
     * TickRing comes only as base, Dark and Light, with no Small or Large sizes.
     */
    public static final int Widget_Emui_HwProgressBar_TickRing = 2131821078;
    public static final int Widget_Emui_HwProgressBar_TickRing_Dark = 2131821079;
    public static final int Widget_Emui_HwProgressBar_TickRing_Light = 2131821080;
    
    public static final int Widget_Emui_HwTextView = 2131821095;
    public static final int Widget_Emui_HwTextView_Dark = 2131821096;
    public static final int Widget_Emui_HwTextView_Light = 2131821097;
    public static final int Widget_Emui_HwTextView_Translucent = 2131821098;
    
    /**
     * Check-box IDs are written in hex, unlike the decimal fields around them. Large, Normal and
     * Small each come with Dark and Light, but the base check-box style has only Dark.
     */
    public final static int Theme_Emui_HwCheckBox = 0x7f110112;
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
    
    /**
     * This last group mixes the alpha-indexer list view, its popup-window animation and
     * compatibility notification text appearances, and it is not arranged by value.
     */
    public static final int Animation_Emui_HwAlphaIndexerListView_PopupWindow = 2131820549;
    public static final int TextAppearance_Compat_Notification = 2131820786;
    public static final int TextAppearance_Compat_Notification_Info = 2131820787;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820788;
    public static final int TextAppearance_Compat_Notification_Time = 2131820789;
    public static final int TextAppearance_Compat_Notification_Title = 2131820790;
    public static final int Theme_Emui_HwAlphaIndexerListView = 2131820815;
    public static final int Widget_Compat_NotificationActionContainer = 2131820907;
    public static final int Widget_Compat_NotificationActionText = 2131820908;
    public static final int Widget_Emui_HwAlphaIndexerListView = 2131820910;
    public static final int Widget_Emui_HwAlphaIndexerListView_Dark = 2131820911;
    public static final int Widget_Emui_HwAlphaIndexerListView_Light = 2131820912;
    public static final int Widget_Emui_HwAlphaIndexerListView_Translucent = 2131820913;

    static {
        // This is the single assignment of the blank final Theme_Emui_HwButton, and it runs once
        // when the class initializes. Dropping it makes the class fail to compile.
        Theme_Emui_HwButton = 2131820816;
    }
}
