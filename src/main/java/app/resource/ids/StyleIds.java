package app.resource.ids;

/**
 * javac inlines these compile-time constants into readers, so changing one needs those classes
 * recompiled.
 */
public final class StyleIds{


public static final int Animation_Emui_HwAlphaIndexerListView_PopupWindow = 2131820549;
public static final int TextAppearance_Compat_Notification = 2131820786;
public static final int TextAppearance_Compat_Notification_Info = 2131820787;
public static final int TextAppearance_Compat_Notification_Line2 = 2131820788;
public static final int TextAppearance_Compat_Notification_Time = 2131820789;
public static final int TextAppearance_Compat_Notification_Title = 2131820790;
public static final int Theme_Emui_HwAlphaIndexerListView = 2131820815;
public static final int Widget_Compat_NotificationActionContainer = 2131820907;
public static final int Widget_Compat_NotificationActionText = 2131820908;
public static final int Widget_Emui = 2131820909;
/**
 * The _Dark, _Light and _Translucent variants follow their base on consecutive ids
 * 2131820910–2131820913.
 */
public static final int Widget_Emui_HwAlphaIndexerListView = 2131820910;
public static final int Widget_Emui_HwAlphaIndexerListView_Dark = 2131820911;
public static final int Widget_Emui_HwAlphaIndexerListView_Light = 2131820912;
public static final int Widget_Emui_HwAlphaIndexerListView_Translucent = 2131820913;
/**
 * Same pattern without a translucent variant: base and two variants on 2131820967–2131820969.
 */
public static final int Widget_Emui_HwClickEffectStyle = 2131820967;
public static final int Widget_Emui_HwClickEffectStyle_Dark = 2131820968;
public static final int Widget_Emui_HwClickEffectStyle_Light = 2131820969;

}
