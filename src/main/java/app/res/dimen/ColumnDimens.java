/*
 * Holds int resource identifiers for column spacing dimensions, one gutter and one margin per
 * component kind. The kinds match the count pairs in ColumnCounts, but there is no total entry
 * here. Within each kind the gutter is listed before the margin. As with the counts, each
 * identifier has to match an entry in the app's built resource table to be resolved through
 * Android Resources.
 */
package app.res.dimen;

public final class ColumnDimens {
    public static final int hwcolumnsystem_cs_bubble_gutter = 0x7f060151;
    public static final int hwcolumnsystem_cs_bubble_margin = 0x7f060152;
    public static final int hwcolumnsystem_cs_button_gutter = 0x7f060153;
    public static final int hwcolumnsystem_cs_button_margin = 0x7f060154;
    public static final int hwcolumnsystem_cs_card_gutter = 0x7f060155;
    public static final int hwcolumnsystem_cs_card_margin = 0x7f060156;
    public static final int hwcolumnsystem_cs_content_gutter = 0x7f060157;
    public static final int hwcolumnsystem_cs_content_margin = 0x7f060158;
    public static final int hwcolumnsystem_cs_double_button_gutter = 0x7f060159;
    public static final int hwcolumnsystem_cs_double_button_margin = 0x7f06015a;
    public static final int hwcolumnsystem_cs_large_bottomtab_gutter = 0x7f06015b;
    public static final int hwcolumnsystem_cs_large_bottomtab_margin = 0x7f06015c;
    public static final int hwcolumnsystem_cs_large_dialog_gutter = 0x7f06015d;
    public static final int hwcolumnsystem_cs_large_dialog_margin = 0x7f06015e;
    public static final int hwcolumnsystem_cs_large_toolbar_gutter = 0x7f06015f;
    public static final int hwcolumnsystem_cs_large_toolbar_margin = 0x7f060160;
    public static final int hwcolumnsystem_cs_menu_gutter = 0x7f060161;
    public static final int hwcolumnsystem_cs_menu_margin = 0x7f060162;
    public static final int hwcolumnsystem_cs_small_bottomtab_gutter = 0x7f060163;
    public static final int hwcolumnsystem_cs_small_bottomtab_margin = 0x7f060164;
    public static final int hwcolumnsystem_cs_small_dialog_gutter = 0x7f060165;
    public static final int hwcolumnsystem_cs_small_dialog_margin = 0x7f060166;
    public static final int hwcolumnsystem_cs_small_toolbar_gutter = 0x7f060167;
    public static final int hwcolumnsystem_cs_small_toolbar_margin = 0x7f060168;
    public static final int hwcolumnsystem_cs_toast_gutter = 0x7f060169;
    public static final int hwcolumnsystem_cs_toast_margin = 0x7f06016a;
}
