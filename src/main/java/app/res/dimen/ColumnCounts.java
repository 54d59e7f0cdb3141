/*
 * Holds int resource identifiers for column count values, one pair per component kind plus a
 * single total. Each pair names a count and a max count, with the max count listed directly after
 * its count. The kinds are bubble, button, card, content, double button, large and small
 * bottomtab, large and small dialog, large and small toolbar, menu and toast. Code that reads
 * these values goes through Android Resources with these identifiers, so each constant must match
 * an entry in the app's built resource table.
 */
package app.res.dimen;

public final class ColumnCounts {
    public static final int hwcolumnsystem_cs_bubble_count = 0x7f090010;
    public static final int hwcolumnsystem_cs_bubble_max_count = 0x7f090011;
    public static final int hwcolumnsystem_cs_button_count = 0x7f090012;
    public static final int hwcolumnsystem_cs_button_max_count = 0x7f090013;
    public static final int hwcolumnsystem_cs_card_count = 0x7f090014;
    public static final int hwcolumnsystem_cs_card_max_count = 0x7f090015;
    public static final int hwcolumnsystem_cs_content_count = 0x7f090016;
    public static final int hwcolumnsystem_cs_content_max_count = 0x7f090017;
    public static final int hwcolumnsystem_cs_double_button_count = 0x7f090018;
    public static final int hwcolumnsystem_cs_double_button_max_count = 0x7f090019;
    public static final int hwcolumnsystem_cs_large_bottomtab_count = 0x7f09001a;
    public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 0x7f09001b;
    public static final int hwcolumnsystem_cs_large_dialog_count = 0x7f09001c;
    public static final int hwcolumnsystem_cs_large_dialog_max_count = 0x7f09001d;
    public static final int hwcolumnsystem_cs_large_toolbar_count = 0x7f09001e;
    public static final int hwcolumnsystem_cs_large_toolbar_max_count = 0x7f09001f;
    public static final int hwcolumnsystem_cs_menu_count = 0x7f090020;
    public static final int hwcolumnsystem_cs_menu_max_count = 0x7f090021;
    public static final int hwcolumnsystem_cs_small_bottomtab_count = 0x7f090022;
    public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 0x7f090023;
    public static final int hwcolumnsystem_cs_small_dialog_count = 0x7f090024;
    public static final int hwcolumnsystem_cs_small_dialog_max_count = 0x7f090025;
    public static final int hwcolumnsystem_cs_small_toolbar_count = 0x7f090026;
    public static final int hwcolumnsystem_cs_small_toolbar_max_count = 0x7f090027;
    public static final int hwcolumnsystem_cs_toast_count = 0x7f090028;
    public static final int hwcolumnsystem_cs_toast_max_count = 0x7f090029;
    /**
     * The total count stands alone, with no max count partner and no gutter or margin entry in
     * ColumnDimens.
     */
    public static final int hwcolumnsystem_cs_total_count = 0x7f09002a;
}
