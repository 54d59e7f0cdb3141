/*
 * Declares named int constants and has no behaviour of its own; the final class only groups them
 * so callers can use the values by name. Each is static final with a constant initialiser, so its
 * value is copied into referencing code at compile time, and changing one here needs its users
 * recompiled.
 */
package app.res.ids;

public final class DrawableIds{


public static final int emui_horizontal_bolded_divider = 2131165285;
public static final int emui_horizontal_bolded_divider_dark = 2131165286;
public static final int emui_horizontal_bolded_divider_no_padding = 2131165287;
public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131165288;
public static final int emui_horizontal_divider = 2131165289;
public static final int emui_horizontal_divider_dark = 2131165290;
public static final int emui_horizontal_divider_nopadding = 2131165291;
public static final int emui_horizontal_divider_nopadding_dark = 2131165292;
/**
 * The value skips ahead of the run above, so the constants do not form one contiguous range and
 * must not be derived from each other by offset.
 */
public static final int hwalphaindexerlistview_bg_label = 2131165299;
/**
 * Starts a run of twelve consecutive values ending with the last constant in the class.
 */
public static final int notification_action_background = 2131165579;
public static final int notification_bg = 2131165580;
public static final int notification_bg_low = 2131165581;
public static final int notification_bg_low_normal = 2131165582;
public static final int notification_bg_low_pressed = 2131165583;
public static final int notification_bg_normal = 2131165584;
public static final int notification_bg_normal_pressed = 2131165585;
public static final int notification_icon_background = 2131165586;
public static final int notification_template_icon_bg = 2131165587;
public static final int notification_template_icon_low_bg = 2131165588;
public static final int notification_tile_bg = 2131165589;
public static final int notify_panel_notification_icon_bg = 2131165590;

}
