/*
 * Declares six named int constants whose values skip between groups, so none can be derived from
 * another by adding an offset.
 */
package app.res.ids;

public final class StringIds{


public static final int emui_text_font_family_medium = 2131755078;
public static final int emui_text_font_family_regular = 2131755079;
public static final int hwalphaindexerlistview_label = 2131755083;
public static final int hwalphaindexerlistview_text_medium = 2131755084;
public static final int hwalphaindexerlistview_text_regular = 2131755085;
public static final int status_bar_notification_info_overflow = 2131755125;

}
