/*
 * Declares nothing but public static final int fields set from literals, with no methods or
 * instance state, so callers read values by name, e.g. DimenIds.margin_m. Values run from
 * 2131099729 up to 2131100112, all distinct, with undeclared gaps between several name groups.
 * With no declared constructor, Java supplies a public no-argument one, though no field needs an
 * instance.
 */
package app.res.ids;

/**
 * javac inlines these compile-time constants into readers, so a changed value needs those classes
 * recompiled. Within this class, values ascend in the same order as the names.
 */
public final class DimenIds{


/**
 * The seven entries here run 2131099729–2131099735. The next jumps to 2131099743, so the seven
 * values between are not declared in this class.
 */
public static final int compat_button_inset_horizontal_material = 2131099729;
/**
 * Because every field is a compile-time constant, it may serve as a switch case label. Case labels
 * must be distinct, so giving two fields the same value would stop any switch that uses both from
 * compiling.
 */
public static final int compat_button_inset_vertical_material = 2131099730;
public static final int compat_button_padding_horizontal_material = 2131099731;
public static final int compat_button_padding_vertical_material = 2131099732;
public static final int compat_control_corner_material = 2131099733;
/**
 * max_height comes before max_width because "height" sorts before "width", giving 2131099734 and
 * then 2131099735.
 */
public static final int compat_notification_large_icon_max_height = 2131099734;
public static final int compat_notification_large_icon_max_width = 2131099735;
/**
 * Four consecutive ids, 2131099743–2131099746.
 */
public static final int download_bar_height = 2131099743;
/**
 * item_min_text (2131099745) comes before item_text (2131099746) because "m" sorts before "t". The
 * order follows the name, not the meaning.
 */
public static final int download_bar_item_icon_size = 2131099744;
public static final int download_bar_item_min_text = 2131099745;
public static final int download_bar_item_text = 2131099746;
/**
 * The corner radius run is 26 consecutive ids, from 2131099747 (badge) to 2131099772 (xsmal).
 * Field names must be referenced exactly as spelled.
 */
public static final int emui_corner_radius_badge = 2131099747;
public static final int emui_corner_radius_banner = 2131099748;
public static final int emui_corner_radius_button = 2131099749;
/**
 * A name that extends another follows it directly: button is 2131099749 and button_small is
 * 2131099750.
 */
public static final int emui_corner_radius_button_small = 2131099750;
public static final int emui_corner_radius_card = 2131099751;
public static final int emui_corner_radius_checkbox = 2131099752;
public static final int emui_corner_radius_chips = 2131099753;
public static final int emui_corner_radius_clicked = 2131099754;
public static final int emui_corner_radius_dialog = 2131099755;
public static final int emui_corner_radius_grid = 2131099756;
public static final int emui_corner_radius_icon = 2131099757;
public static final int emui_corner_radius_inputbox = 2131099758;
public static final int emui_corner_radius_large = 2131099759;
public static final int emui_corner_radius_mark = 2131099760;
/**
 * The suffix is mediums, with a trailing s, at 2131099761. It sits between mark and notification
 * in the sorted run.
 */
public static final int emui_corner_radius_mediums = 2131099761;
public static final int emui_corner_radius_notification = 2131099762;
public static final int emui_corner_radius_popwindow = 2131099763;
public static final int emui_corner_radius_progressbar = 2131099764;
public static final int emui_corner_radius_small = 2131099765;
public static final int emui_corner_radius_subtab = 2131099766;
public static final int emui_corner_radius_switchbar = 2131099767;
public static final int emui_corner_radius_toast = 2131099768;
public static final int emui_corner_radius_toggle = 2131099769;
public static final int emui_corner_radius_tooltips = 2131099770;
public static final int emui_corner_radius_xlarge = 2131099771;
/**
 * xlarge (2131099771) comes before xsmal (2131099772) because "l" sorts before "s". The last value
 * here is the one the next group continues from.
 */
public static final int emui_corner_radius_xsmal = 2131099772;
/**
 * This group continues the run without a gap up to 2131099798.
 */
public static final int emui_dimens_card_end = 2131099773;
/**
 * end, middle and start are in alphabetic order rather than layout order: card_start is
 * 2131099775, two above card_end at 2131099773.
 */
public static final int emui_dimens_card_middle = 2131099774;
public static final int emui_dimens_card_start = 2131099775;
/**
 * bottom_fixed and bottom_flexible sit on adjacent ids, 2131099776 and 2131099777, ahead of
 * default_end.
 */
public static final int emui_dimens_default_bottom_fixed = 2131099776;
public static final int emui_dimens_default_bottom_flexible = 2131099777;
public static final int emui_dimens_default_end = 2131099778;
public static final int emui_dimens_default_start = 2131099779;
public static final int emui_dimens_default_top = 2131099780;
public static final int emui_dimens_dialog_bottom = 2131099781;
public static final int emui_dimens_dialog_end = 2131099782;
public static final int emui_dimens_dialog_start = 2131099783;
public static final int emui_dimens_element_horizontal_large = 2131099784;
public static final int emui_dimens_element_horizontal_middle = 2131099785;
public static final int emui_dimens_element_vertical_large = 2131099786;
public static final int emui_dimens_element_vertical_middle = 2131099787;
public static final int emui_dimens_max_end = 2131099788;
public static final int emui_dimens_max_start = 2131099789;
public static final int emui_dimens_notification_end = 2131099790;
public static final int emui_dimens_notification_start = 2131099791;
public static final int emui_dimens_text_horizontal = 2131099792;
/**
 * The margin ordinals sort by spelling, so fifth (2131099793) and fourth (2131099794) come before
 * primary (2131099795). Secondary and tertiary follow.
 */
public static final int emui_dimens_text_margin_fifth = 2131099793;
public static final int emui_dimens_text_margin_fourth = 2131099794;
public static final int emui_dimens_text_margin_primary = 2131099795;
public static final int emui_dimens_text_margin_secondary = 2131099796;
public static final int emui_dimens_text_margin_tertiary = 2131099797;
public static final int emui_dimens_text_vertical = 2131099798;
/**
 * The alpha entries come in threes on adjacent ids: base, _dark, _translucent. For example:
 * 2131099799, 2131099800, 2131099801.
 */
public static final int emui_disabled_alpha = 2131099799;
/**
 * For the _dark entry the offset from its base is always 1, and for _translucent it is 2. For
 * example, divider_alpha is 2131099802, its _dark is 2131099803 and its _translucent is
 * 2131099804.
 */
public static final int emui_disabled_alpha_dark = 2131099800;
public static final int emui_disabled_alpha_translucent = 2131099801;
public static final int emui_divider_alpha = 2131099802;
public static final int emui_divider_alpha_dark = 2131099803;
public static final int emui_divider_alpha_translucent = 2131099804;
public static final int emui_highlight_bg_alpha = 2131099805;
public static final int emui_highlight_bg_alpha_dark = 2131099806;
public static final int emui_highlight_bg_alpha_translucent = 2131099807;
/**
 * bolded_divider_height (2131099808) comes before divider_height (2131099809) because "b" sorts
 * before "d" after the shared horizontal_ prefix.
 */
public static final int emui_horizontal_bolded_divider_height = 2131099808;
public static final int emui_horizontal_divider_height = 2131099809;
/**
 * Two parallel sets of twelve: body 1–2, caption 1–2, display 1–5, subtitle, title 1–2. The first
 * takes 2131099810–2131099821. The second spans 2131099825–2131099839, with three alpha entries
 * interleaved at 2131099829–2131099831.
 */
public static final int emui_master_body_1 = 2131099810;
public static final int emui_master_body_2 = 2131099811;
public static final int emui_master_caption_1 = 2131099812;
public static final int emui_master_caption_2 = 2131099813;
public static final int emui_master_display_1 = 2131099814;
public static final int emui_master_display_2 = 2131099815;
public static final int emui_master_display_3 = 2131099816;
public static final int emui_master_display_4 = 2131099817;
public static final int emui_master_display_5 = 2131099818;
public static final int emui_master_subtitle = 2131099819;
public static final int emui_master_title_1 = 2131099820;
public static final int emui_master_title_2 = 2131099821;
/**
 * This alpha triple, 2131099822–2131099824, falls between the master and primary sets because
 * "normal" sorts between "master" and "primary". That is why the primary set starts at 2131099825.
 */
public static final int emui_normal_bg_alpha = 2131099822;
public static final int emui_normal_bg_alpha_dark = 2131099823;
public static final int emui_normal_bg_alpha_translucent = 2131099824;
public static final int emui_primary_body_1 = 2131099825;
public static final int emui_primary_body_2 = 2131099826;
public static final int emui_primary_caption_1 = 2131099827;
public static final int emui_primary_caption_2 = 2131099828;
/**
 * These three fall inside the primary set because "content" sorts after "caption" and before
 * "display". That pushes primary_display_1 to 2131099832.
 */
public static final int emui_primary_content_alpha = 2131099829;
public static final int emui_primary_content_alpha_dark = 2131099830;
public static final int emui_primary_content_alpha_translucent = 2131099831;
public static final int emui_primary_display_1 = 2131099832;
public static final int emui_primary_display_2 = 2131099833;
public static final int emui_primary_display_3 = 2131099834;
public static final int emui_primary_display_4 = 2131099835;
public static final int emui_primary_display_5 = 2131099836;
public static final int emui_primary_subtitle = 2131099837;
public static final int emui_primary_title_1 = 2131099838;
public static final int emui_primary_title_2 = 2131099839;
/**
 * The secondary and tertiary content alpha triples follow the primary set without a gap, taking
 * 2131099840–2131099845.
 */
public static final int emui_secondary_content_alpha = 2131099840;
public static final int emui_secondary_content_alpha_dark = 2131099841;
public static final int emui_secondary_content_alpha_translucent = 2131099842;
public static final int emui_tertiary_content_alpha = 2131099843;
public static final int emui_tertiary_content_alpha_dark = 2131099844;
public static final int emui_tertiary_content_alpha_translucent = 2131099845;
/**
 * The text size entries are 22 consecutive ids, 2131099846–2131099867.
 */
public static final int emui_text_size_body1 = 2131099846;
public static final int emui_text_size_body2 = 2131099847;
public static final int emui_text_size_body3 = 2131099848;
public static final int emui_text_size_button1 = 2131099849;
public static final int emui_text_size_button2 = 2131099850;
public static final int emui_text_size_caption = 2131099851;
/**
 * caption1 (2131099852) directly follows the bare caption (2131099851), since a name sorts after
 * any shorter prefix of it.
 */
public static final int emui_text_size_caption1 = 2131099852;
public static final int emui_text_size_chart1 = 2131099853;
public static final int emui_text_size_headline1 = 2131099854;
public static final int emui_text_size_headline2 = 2131099855;
public static final int emui_text_size_headline3 = 2131099856;
public static final int emui_text_size_headline4 = 2131099857;
public static final int emui_text_size_headline5 = 2131099858;
public static final int emui_text_size_headline6 = 2131099859;
public static final int emui_text_size_headline7 = 2131099860;
public static final int emui_text_size_headline8 = 2131099861;
/**
 * overline at 2131099862 sits between headline8 and space_large in plain alphabetic order, not
 * among the heading sizes.
 */
public static final int emui_text_size_overline = 2131099862;
public static final int emui_text_size_space_large = 2131099863;
public static final int emui_text_size_space_short = 2131099864;
public static final int emui_text_size_subtitle1 = 2131099865;
public static final int emui_text_size_subtitle2 = 2131099866;
public static final int emui_text_size_subtitle3 = 2131099867;
/**
 * This triple, 2131099868–2131099870, holds the last ids before the jump to the
 * hwalphaindexerlistview group.
 */
public static final int emui_tips_bg_alpha = 2131099868;
public static final int emui_tips_bg_alpha_dark = 2131099869;
public static final int emui_tips_bg_alpha_translucent = 2131099870;
/**
 * After a jump from 2131099870, seven entries take 2131099881–2131099887.
 */
public static final int hwalphaindexerlistview_bottom_gap = 2131099881;
public static final int hwalphaindexerlistview_bottom_margin = 2131099882;
public static final int hwalphaindexerlistview_popup_height = 2131099883;
public static final int hwalphaindexerlistview_popup_horizontal_offset = 2131099884;
public static final int hwalphaindexerlistview_popup_text_size = 2131099885;
public static final int hwalphaindexerlistview_text_size = 2131099886;
/**
 * view_width at 2131099887 ends this group. The next declared value, 2131099980, leaves 92 values,
 * 2131099888–2131099979, with no field here.
 */
public static final int hwalphaindexerlistview_view_width = 2131099887;
/**
 * Five consecutive ids, 2131099980–2131099984, under field names that must be used as spelled.
 */
public static final int hwclickeffic_default_alpha_emui = 2131099980;
/**
 * The prefix is spelled hwclickeffic, and each name in this group ends in _emui. Code must use
 * these names exactly as written.
 */
public static final int hwclickeffic_default_corner_radius_emui = 2131099981;
public static final int hwclickeffic_default_max_rec_scale_emui = 2131099982;
public static final int hwclickeffic_default_min_rec_scale_emui = 2131099983;
public static final int hwclickeffic_other_alpha_emui = 2131099984;
/**
 * A single entry at 2131100011, with gaps on both sides.
 */
public static final int hwcommon_focused_path_padding = 2131100011;
/**
 * Order is alphabetic, not by size, so l precedes m and s, and xl and xs come last. margin_s is
 * 2131100083 but margin_xl is 2131100086, skipping two values.
 */
public static final int linespacing_l = 2131100078;
/**
 * From hwcommon_focused_path_padding at 2131100011 up to this 2131100078, the 66 values
 * 2131100012–2131100077 have no field in this class.
 */
public static final int linespacing_m = 2131100079;
public static final int linespacing_s = 2131100080;
public static final int margin_l = 2131100081;
public static final int margin_m = 2131100082;
public static final int margin_s = 2131100083;
public static final int margin_xl = 2131100086;
/**
 * margin_xs at 2131100087 is one above margin_xl. The next declared value, 2131100090, leaves
 * 2131100088 and 2131100089 undeclared.
 */
public static final int margin_xs = 2131100087;
/**
 * Fifteen consecutive ids, 2131100090–2131100104.
 */
public static final int notification_action_icon_size = 2131100090;
public static final int notification_action_text_size = 2131100091;
public static final int notification_big_circle_margin = 2131100092;
public static final int notification_content_margin_start = 2131100093;
public static final int notification_large_icon_height = 2131100094;
public static final int notification_large_icon_width = 2131100095;
public static final int notification_main_column_padding_top = 2131100096;
public static final int notification_media_narrow_margin = 2131100097;
public static final int notification_right_icon_size = 2131100098;
public static final int notification_right_side_padding_top = 2131100099;
public static final int notification_small_icon_background_padding = 2131100100;
/**
 * small_icon_size_as_large (2131100101) follows small_icon_background_padding (2131100100) because
 * "s" sorts after "b".
 */
public static final int notification_small_icon_size_as_large = 2131100101;
public static final int notification_subtext_size = 2131100102;
public static final int notification_top_pad = 2131100103;
/**
 * top_pad_large_text (2131100104) directly follows top_pad (2131100103) because the longer name
 * extends the shorter one.
 */
public static final int notification_top_pad_large_text = 2131100104;
/**
 * The padding and radius entries continue without a gap, 2131100105–2131100112.
 */
public static final int padding_l = 2131100105;
public static final int padding_m = 2131100106;
public static final int padding_s = 2131100107;
public static final int padding_xl = 2131100108;
public static final int padding_xs = 2131100109;
/**
 * The radius entries have only l, m and s, unlike padding and margin, which also have xl and xs.
 * radius_s at 2131100112 is the highest value in the class.
 */
public static final int radius_l = 2131100110;
public static final int radius_m = 2131100111;
public static final int radius_s = 2131100112;

}
