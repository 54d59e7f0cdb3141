/*
 * Declares four named int constants with consecutive values, inlined as compile-time constants
 * wherever other code references them.
 */
package app.res.ids;

public final class AnimIds{


public static final int hwalphaindexerlistview_popup_window_hide = 2130771992;
public static final int hwalphaindexerlistview_popup_window_show = 2130771993;
public static final int hwalphaindexerlistview_translate_bottom2top = 2130771994;
public static final int hwalphaindexerlistview_translate_top2bottom = 2130771995;

}
