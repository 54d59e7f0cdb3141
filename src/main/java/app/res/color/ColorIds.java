/*
 * Maps color names to fixed int IDs, one public static final field per name, with no methods and
 * no mutable state. The values ascend in step with the names sorted character by character, so a
 * base name and its _dark and _translucent forms usually sit close together, but each has its own
 * ID that callers must read by name. Every field but one is a constant expression set in its
 * declaration; hwedittext_color_control_highlight is assigned in the static block, and reading it
 * is what makes the class initialize. No call order applies, since every field is read directly as
 * ColorIds.name.
 */
package app.res.color;

/**
 * Color IDs
 *
 */
public final class ColorIds {
    /**
     * Each value here is a compile-time constant, so javac copies it into every class that reads
     * it. After changing a value, recompile every class that reads it, or those classes keep the
     * old number.
     */
    public static final int emui_accent = 2131034168;

    /**
     * The _dark form sorts right after a bare base name because "_dark" comes before "_inverse",
     * "_pressed" and "_translucent" ('d' is lower than 'i', 'p' and 't'). That is why
     * emui_accent_dark is the only sibling here that sits next to its base.
     */
    public static final int emui_accent_dark = 2131034169;

    /**
     * A compound name such as emui_accent_inverse acts as a base of its own, with its _dark and
     * _translucent forms in one block of three values, 2131034170 to 2131034172, before the
     * _pressed block starts.
     */
    public static final int emui_accent_inverse = 2131034170;

    public static final int emui_accent_inverse_dark = 2131034171;

    public static final int emui_accent_inverse_translucent = 2131034172;

    public static final int emui_accent_pressed = 2131034173;

    public static final int emui_accent_pressed_dark = 2131034174;

    public static final int emui_accent_pressed_translucent = 2131034175;

    /**
     * A variant's ID cannot be worked out from its base name's ID by a fixed offset. Here
     * emui_accent_dark is the base plus 1, but emui_accent_translucent is the base plus 8, because
     * other names fall between them. For emui_card_bg the same offsets are 1 and 2.
     */
    public static final int emui_accent_translucent = 2131034176;

    /**
     * emui_activated follows the whole emui_accent family because "emui_acc" sorts before
     * "emui_act" ('c' is lower than 't'). So it is emui_accent_translucent plus 1: 2131034176 + 1
     * = 2131034177.
     */
    public static final int emui_activated = 2131034177;

    public static final int emui_activated_dark = 2131034178;

    /**
     * The _end forms sort after _dark ('d' before 'e') and before _start and _translucent. The
     * activated family therefore covers nine values, 2131034177 to 2131034185, and the base's own
     * _translucent form comes last at 2131034185, eight above the base.
     */
    public static final int emui_activated_end = 2131034179;

    public static final int emui_activated_end_dark = 2131034180;

    public static final int emui_activated_end_translucent = 2131034181;

    public static final int emui_activated_start = 2131034182;

    public static final int emui_activated_start_dark = 2131034183;

    public static final int emui_activated_start_translucent = 2131034184;

    public static final int emui_activated_translucent = 2131034185;

    public static final int emui_appbar_bg = 2131034186;

    /**
     * emui_appbar_bg_blur sorts before emui_appbar_bg_dark because 'b' is lower than 'd'. The
     * three blur fields (2131034187 to 2131034189) split the base from its dark form, so
     * emui_appbar_bg_dark is the base plus 4, not plus 1.
     */
    public static final int emui_appbar_bg_blur = 2131034187;

    public static final int emui_appbar_bg_blur_dark = 2131034188;

    public static final int emui_appbar_bg_blur_translucent = 2131034189;

    public static final int emui_appbar_bg_dark = 2131034190;

    public static final int emui_appbar_bg_translucent = 2131034191;

    /**
     * emui_appbar_icon has its _pressed block between _dark and _translucent ('p' between 'd' and
     * 't'). Its _translucent form is 2131034197, five above the base at 2131034192.
     */
    public static final int emui_appbar_icon = 2131034192;

    public static final int emui_appbar_icon_dark = 2131034193;

    public static final int emui_appbar_icon_pressed = 2131034194;

    public static final int emui_appbar_icon_pressed_dark = 2131034195;

    public static final int emui_appbar_icon_pressed_translucent = 2131034196;

    public static final int emui_appbar_icon_translucent = 2131034197;

    public static final int emui_appbar_subtitle = 2131034198;

    public static final int emui_appbar_subtitle_dark = 2131034199;

    public static final int emui_appbar_subtitle_translucent = 2131034200;

    public static final int emui_appbar_title = 2131034201;

    public static final int emui_appbar_title_dark = 2131034202;

    public static final int emui_appbar_title_translucent = 2131034203;

    /**
     * emui_badge_red is a plain three-field group: base, _dark and _translucent at offsets 0, 1
     * and 2 from 2131034204.
     */
    public static final int emui_badge_red = 2131034204;

    public static final int emui_badge_red_dark = 2131034205;

    public static final int emui_badge_red_translucent = 2131034206;

    /**
     * emui_black has no _dark or _translucent sibling, so code that builds a variant name from a
     * base name must handle a missing field.
     */
    public static final int emui_black = 2131034207;

    /**
     * The bottombar names come after emui_black because "emui_bl" sorts before "emui_bo" ('l' is
     * lower than 'o'). The four groups here go icon_off, icon_on, text_off, text_on, since "off"
     * sorts before "on" ('f' before 'n').
     */
    public static final int emui_bottombar_icon_off = 2131034208;

    public static final int emui_bottombar_icon_off_dark = 2131034209;

    public static final int emui_bottombar_icon_off_translucent = 2131034210;

    public static final int emui_bottombar_icon_on = 2131034211;

    public static final int emui_bottombar_icon_on_dark = 2131034212;

    public static final int emui_bottombar_icon_on_translucent = 2131034213;

    public static final int emui_bottombar_text_off = 2131034214;

    public static final int emui_bottombar_text_off_dark = 2131034215;

    public static final int emui_bottombar_text_off_translucent = 2131034216;

    public static final int emui_bottombar_text_on = 2131034217;

    public static final int emui_bottombar_text_on_dark = 2131034218;

    public static final int emui_bottombar_text_on_translucent = 2131034219;

    public static final int emui_button_default = 2131034220;

    public static final int emui_button_default_dark = 2131034221;

    /**
     * "disabled" sorts after "dark" because the second letters differ, 'a' before 'i'. So
     * emui_button_default_disabled (2131034222) lands between emui_button_default_dark
     * (2131034221) and emui_button_default_translucent (2131034225).
     */
    public static final int emui_button_default_disabled = 2131034222;

    public static final int emui_button_default_disabled_dark = 2131034223;

    public static final int emui_button_default_disabled_translucent = 2131034224;

    public static final int emui_button_default_translucent = 2131034225;

    /**
     * The offsets for emui_card_bg's siblings are 1 and 2 only because no longer name starting
     * with "emui_card_bg" sorts between them. Adding such a name would shift every later value in
     * the run.
     */
    public static final int emui_card_bg = 2131034226;

    public static final int emui_card_bg_dark = 2131034227;

    public static final int emui_card_bg_translucent = 2131034228;

    /**
     * emui_center_color and its two forms take 2131034229 to 2131034231, just after the card
     * group, because "ca" sorts before "ce".
     */
    public static final int emui_center_color = 2131034229;

    public static final int emui_center_color_dark = 2131034230;

    public static final int emui_center_color_translucent = 2131034231;

    /**
     * emui_clickeffic_default_color sorts before the emui_color_ names because "cli" comes before
     * "col" ('i' is lower than 'o').
     */
    public static final int emui_clickeffic_default_color = 2131034232;

    public static final int emui_clickeffic_default_color_dark = 2131034233;

    public static final int emui_clickeffic_default_color_translucent = 2131034234;

    /**
     * Values follow the names sorted character by character, not by number. So emui_color_1 is
     * 2131034235 and emui_color_10 is 2131034236, but emui_color_1_dark is 2131034242, because '_'
     * sorts after the digits.
     */
    public static final int emui_color_1 = 2131034235;

    public static final int emui_color_10 = 2131034236;

    public static final int emui_color_10_dark = 2131034237;

    public static final int emui_color_10_translucent = 2131034238;

    /**
     * emui_color_11 still sorts before emui_color_1_dark, since its third-to-last compared
     * character is '1' against '_'.
     */
    public static final int emui_color_11 = 2131034239;

    public static final int emui_color_11_dark = 2131034240;

    public static final int emui_color_11_translucent = 2131034241;

    /**
     * This comes after the whole emui_color_10 and emui_color_11 groups for the same reason: '_'
     * sorts after '0' and '1'.
     */
    public static final int emui_color_1_dark = 2131034242;

    public static final int emui_color_1_translucent = 2131034243;

    /**
     * emui_color_2 is emui_color_1_translucent plus 1 (2131034243 + 1 = 2131034244), because once
     * the emui_color_1 family ends, '2' is the next digit in sort order.
     */
    public static final int emui_color_2 = 2131034244;

    public static final int emui_color_2_dark = 2131034245;

    public static final int emui_color_2_translucent = 2131034246;

    public static final int emui_color_3 = 2131034247;

    public static final int emui_color_3_dark = 2131034248;

    public static final int emui_color_3_translucent = 2131034249;

    public static final int emui_color_4 = 2131034250;

    public static final int emui_color_4_dark = 2131034251;

    public static final int emui_color_4_translucent = 2131034252;

    public static final int emui_color_5 = 2131034253;

    public static final int emui_color_5_dark = 2131034254;

    public static final int emui_color_5_translucent = 2131034255;

    public static final int emui_color_6 = 2131034256;

    public static final int emui_color_6_dark = 2131034257;

    public static final int emui_color_6_translucent = 2131034258;

    public static final int emui_color_7 = 2131034259;

    public static final int emui_color_7_dark = 2131034260;

    public static final int emui_color_7_translucent = 2131034261;

    public static final int emui_color_8 = 2131034262;

    public static final int emui_color_8_dark = 2131034263;

    public static final int emui_color_8_translucent = 2131034264;

    /**
     * emui_color_9 is the last numbered color group, ending at 2131034267. Letters sort after
     * digits, so emui_color_badge follows at 2131034268.
     */
    public static final int emui_color_9 = 2131034265;

    public static final int emui_color_9_dark = 2131034266;

    public static final int emui_color_9_translucent = 2131034267;

    public static final int emui_color_badge = 2131034268;

    public static final int emui_color_badge_dark = 2131034269;

    public static final int emui_color_badge_translucent = 2131034270;

    /**
     * The _floating forms sort between _dark and _translucent ('f' between 'd' and 't'). So
     * emui_color_bg_translucent is 2131034276, five above the base at 2131034271.
     */
    public static final int emui_color_bg = 2131034271;

    public static final int emui_color_bg_dark = 2131034272;

    public static final int emui_color_bg_floating = 2131034273;

    public static final int emui_color_bg_floating_dark = 2131034274;

    public static final int emui_color_bg_floating_translucent = 2131034275;

    public static final int emui_color_bg_translucent = 2131034276;

    public static final int emui_color_connected = 2131034277;

    public static final int emui_color_connected_dark = 2131034278;

    public static final int emui_color_connected_translucent = 2131034279;

    public static final int emui_color_divider_horizontal = 2131034280;

    public static final int emui_color_divider_horizontal_dark = 2131034281;

    public static final int emui_color_divider_horizontal_translucent = 2131034282;

    /**
     * The _dark form of emui_color_fg is 2131034302, 19 above this base at 2131034283. The six
     * numbered fg groups (3, 4, 6, 7, 8 and 9), three fields each, fill the 18 values between
     * them, because digits sort before 'd'.
     */
    public static final int emui_color_fg = 2131034283;

    public static final int emui_color_fg_3 = 2131034284;

    public static final int emui_color_fg_3_dark = 2131034285;

    public static final int emui_color_fg_3_translucent = 2131034286;

    public static final int emui_color_fg_4 = 2131034287;

    public static final int emui_color_fg_4_dark = 2131034288;

    public static final int emui_color_fg_4_translucent = 2131034289;

    /**
     * The numbered fg steps declared here are 3, 4, 6, 7, 8 and 9; there is no emui_color_fg_5
     * field, so a caller building such a name from a loop index must allow for that step being
     * absent.
     */
    public static final int emui_color_fg_6 = 2131034290;

    public static final int emui_color_fg_6_dark = 2131034291;

    public static final int emui_color_fg_6_translucent = 2131034292;

    public static final int emui_color_fg_7 = 2131034293;

    public static final int emui_color_fg_7_dark = 2131034294;

    public static final int emui_color_fg_7_translucent = 2131034295;

    public static final int emui_color_fg_8 = 2131034296;

    public static final int emui_color_fg_8_dark = 2131034297;

    public static final int emui_color_fg_8_translucent = 2131034298;

    public static final int emui_color_fg_9 = 2131034299;

    public static final int emui_color_fg_9_dark = 2131034300;

    public static final int emui_color_fg_9_translucent = 2131034301;

    /**
     * emui_color_fg_dark is placed after every digit-suffixed fg name and before the _inverse
     * names, because 'd' is lower than 'i'.
     */
    public static final int emui_color_fg_dark = 2131034302;

    public static final int emui_color_fg_inverse = 2131034303;

    public static final int emui_color_fg_inverse_dark = 2131034304;

    /**
     * "disable" sorts after "dark" on the second letter ('a' before 'i'). So the inverse_disable
     * trio starts at 2131034305, right after emui_color_fg_inverse_dark.
     */
    public static final int emui_color_fg_inverse_disable = 2131034305;

    public static final int emui_color_fg_inverse_disable_dark = 2131034306;

    public static final int emui_color_fg_inverse_disable_translucent = 2131034307;

    public static final int emui_color_fg_inverse_translucent = 2131034308;

    /**
     * emui_color_fg_translucent closes the fg family at 2131034309, which is 26 above the base,
     * since "translucent" sorts after every other suffix used in this family.
     */
    public static final int emui_color_fg_translucent = 2131034309;

    /**
     * The gray steps have no _dark or _translucent variants. By the same sorting rule,
     * emui_color_gray_10 (2131034311) sits between gray_1 (2131034310) and gray_2 (2131034312).
     */
    public static final int emui_color_gray_1 = 2131034310;

    public static final int emui_color_gray_10 = 2131034311;

    public static final int emui_color_gray_2 = 2131034312;

    public static final int emui_color_gray_3 = 2131034313;

    public static final int emui_color_gray_4 = 2131034314;

    public static final int emui_color_gray_5 = 2131034315;

    public static final int emui_color_gray_6 = 2131034316;

    public static final int emui_color_gray_7 = 2131034317;

    public static final int emui_color_gray_8 = 2131034318;

    public static final int emui_color_gray_9 = 2131034319;

    /**
     * emui_color_handup follows the gray steps because 'h' sorts after 'g'. The last gray step,
     * emui_color_gray_9 at 2131034319, plus 1 gives 2131034320.
     */
    public static final int emui_color_handup = 2131034320;

    public static final int emui_color_handup_dark = 2131034321;

    public static final int emui_color_handup_translucent = 2131034322;

    public static final int emui_color_list_divider = 2131034323;

    public static final int emui_color_list_divider_dark = 2131034324;

    public static final int emui_color_list_divider_translucent = 2131034325;

    /**
     * emui_color_primary, secondary and tertiary each form a plain three-field group, spaced three
     * apart: 2131034326, 2131034332 and 2131034341.
     */
    public static final int emui_color_primary = 2131034326;

    public static final int emui_color_primary_dark = 2131034327;

    public static final int emui_color_primary_translucent = 2131034328;

    public static final int emui_color_progress = 2131034329;

    public static final int emui_color_progress_dark = 2131034330;

    public static final int emui_color_progress_translucent = 2131034331;

    public static final int emui_color_secondary = 2131034332;

    public static final int emui_color_secondary_dark = 2131034333;

    public static final int emui_color_secondary_translucent = 2131034334;

    public static final int emui_color_spinner_icon = 2131034335;

    public static final int emui_color_spinner_icon_dark = 2131034336;

    public static final int emui_color_spinner_icon_translucent = 2131034337;

    public static final int emui_color_subheader_divider = 2131034338;

    public static final int emui_color_subheader_divider_dark = 2131034339;

    public static final int emui_color_subheader_divider_translucent = 2131034340;

    public static final int emui_color_tertiary = 2131034341;

    public static final int emui_color_tertiary_dark = 2131034342;

    public static final int emui_color_tertiary_translucent = 2131034343;

    public static final int emui_color_text_highlight = 2131034344;

    public static final int emui_color_text_highlight_dark = 2131034345;

    public static final int emui_color_text_highlight_translucent = 2131034346;

    /**
     * The text color groups go highlight, primary, secondary, tertiary by letter, each as base,
     * _dark and _translucent at offsets 0, 1 and 2.
     */
    public static final int emui_color_text_primary = 2131034347;

    public static final int emui_color_text_primary_dark = 2131034348;

    public static final int emui_color_text_primary_translucent = 2131034349;

    public static final int emui_color_text_secondary = 2131034350;

    public static final int emui_color_text_secondary_dark = 2131034351;

    public static final int emui_color_text_secondary_translucent = 2131034352;

    public static final int emui_color_text_tertiary = 2131034353;

    public static final int emui_color_text_tertiary_dark = 2131034354;

    public static final int emui_color_text_tertiary_translucent = 2131034355;

    public static final int emui_color_tips_bg = 2131034356;

    public static final int emui_color_tips_bg_dark = 2131034357;

    public static final int emui_color_tips_bg_translucent = 2131034358;

    public static final int emui_color_tooltips_bg = 2131034359;

    public static final int emui_color_tooltips_bg_dark = 2131034360;

    public static final int emui_color_tooltips_bg_translucent = 2131034361;

    public static final int emui_color_warning = 2131034362;

    public static final int emui_color_warning_dark = 2131034363;

    public static final int emui_color_warning_translucent = 2131034364;

    /**
     * The emui_control_ names follow every emui_color_ name because "col" sorts before "con" ('l'
     * is lower than 'n').
     */
    public static final int emui_control_focused = 2131034365;

    public static final int emui_control_focused_dark = 2131034366;

    public static final int emui_control_focused_translucent = 2131034367;

    public static final int emui_control_highlight = 2131034368;

    public static final int emui_control_highlight_dark = 2131034369;

    public static final int emui_control_highlight_translucent = 2131034370;

    public static final int emui_control_normal = 2131034371;

    public static final int emui_control_normal_dark = 2131034372;

    /**
     * emui_control_normal_disabled follows the same pattern as emui_button_default_disabled: it
     * sits between the base's _dark form and its _translucent form, so
     * emui_control_normal_translucent is the base plus 5.
     */
    public static final int emui_control_normal_disabled = 2131034373;

    public static final int emui_control_normal_disabled_dark = 2131034374;

    public static final int emui_control_normal_disabled_translucent = 2131034375;

    public static final int emui_control_normal_translucent = 2131034376;

    /**
     * emui_dialog_bg and its two forms hold 2131034377 to 2131034379.
     */
    public static final int emui_dialog_bg = 2131034377;

    public static final int emui_dialog_bg_dark = 2131034378;

    public static final int emui_dialog_bg_translucent = 2131034379;

    public static final int emui_end_color = 2131034380;

    public static final int emui_end_color_dark = 2131034381;

    public static final int emui_end_color_translucent = 2131034382;

    /**
     * The fab names sort as bg, icon, shadow ('b' before 'i' before 's'). Within each, "normal"
     * comes before "pressed" and "end" before "start".
     */
    public static final int emui_fab_bg_normal = 2131034383;

    public static final int emui_fab_bg_normal_dark = 2131034384;

    public static final int emui_fab_bg_normal_translucent = 2131034385;

    public static final int emui_fab_bg_pressed = 2131034386;

    public static final int emui_fab_bg_pressed_dark = 2131034387;

    public static final int emui_fab_bg_pressed_translucent = 2131034388;

    public static final int emui_fab_icon = 2131034389;

    public static final int emui_fab_icon_dark = 2131034390;

    /**
     * The _end and _start blocks of emui_fab_icon sit between its _dark and _translucent forms, so
     * emui_fab_icon_translucent (2131034397) is eight above emui_fab_icon (2131034389).
     */
    public static final int emui_fab_icon_end = 2131034391;

    public static final int emui_fab_icon_end_dark = 2131034392;

    public static final int emui_fab_icon_end_translucent = 2131034393;

    public static final int emui_fab_icon_start = 2131034394;

    public static final int emui_fab_icon_start_dark = 2131034395;

    public static final int emui_fab_icon_start_translucent = 2131034396;

    public static final int emui_fab_icon_translucent = 2131034397;

    /**
     * Unlike emui_fab_icon, the shadow names have no bare base field; only the _end and _start
     * forms and their siblings are declared.
     */
    public static final int emui_fab_shadow_end = 2131034398;

    public static final int emui_fab_shadow_end_dark = 2131034399;

    public static final int emui_fab_shadow_end_translucent = 2131034400;

    public static final int emui_fab_shadow_start = 2131034401;

    public static final int emui_fab_shadow_start_dark = 2131034402;

    public static final int emui_fab_shadow_start_translucent = 2131034403;

    /**
     * The three emui_focused_color_ groups are numbered 1 to 3, so their single-digit names sort
     * in numeric order, with no "_10" case to reorder them.
     */
    public static final int emui_focused_color_1 = 2131034404;

    public static final int emui_focused_color_1_dark = 2131034405;

    public static final int emui_focused_color_1_translucent = 2131034406;

    public static final int emui_focused_color_2 = 2131034407;

    public static final int emui_focused_color_2_dark = 2131034408;

    public static final int emui_focused_color_2_translucent = 2131034409;

    public static final int emui_focused_color_3 = 2131034410;

    public static final int emui_focused_color_3_dark = 2131034411;

    public static final int emui_focused_color_3_translucent = 2131034412;

    /**
     * emui_functional_blue has an _inverse block between _dark and _translucent, so its own
     * _translucent form is 2131034418, five above the base.
     */
    public static final int emui_functional_blue = 2131034413;

    public static final int emui_functional_blue_dark = 2131034414;

    public static final int emui_functional_blue_inverse = 2131034415;

    public static final int emui_functional_blue_inverse_dark = 2131034416;

    public static final int emui_functional_blue_inverse_translucent = 2131034417;

    public static final int emui_functional_blue_translucent = 2131034418;

    /**
     * Unlike emui_functional_blue and emui_functional_red, emui_functional_green has only a base
     * name and no _dark or _translucent sibling.
     */
    public static final int emui_functional_green = 2131034419;

    /**
     * emui_functional_red is emui_functional_green plus 1 (2131034419 + 1 = 2131034420), because
     * the green name has no siblings to take values after it.
     */
    public static final int emui_functional_red = 2131034420;

    public static final int emui_functional_red_dark = 2131034421;

    public static final int emui_functional_red_translucent = 2131034422;

    /**
     * emui_list_separator_text and its two forms take 2131034423 to 2131034425.
     */
    public static final int emui_list_separator_text = 2131034423;

    public static final int emui_list_separator_text_dark = 2131034424;

    public static final int emui_list_separator_text_translucent = 2131034425;

    /**
     * The navigationbar names repeat the appbar layout: the _blur trio sorts before _dark, so
     * emui_navigationbar_bg_dark is the base plus 4.
     */
    public static final int emui_navigationbar_bg = 2131034426;

    public static final int emui_navigationbar_bg_blur = 2131034427;

    public static final int emui_navigationbar_bg_blur_dark = 2131034428;

    public static final int emui_navigationbar_bg_blur_translucent = 2131034429;

    public static final int emui_navigationbar_bg_dark = 2131034430;

    public static final int emui_navigationbar_bg_translucent = 2131034431;

    /**
     * emui_primary follows the emui_navigationbar names because 'p' sorts after 'n'. Its _inverse
     * block again pushes the _translucent form to the base plus 5.
     */
    public static final int emui_primary = 2131034432;

    public static final int emui_primary_dark = 2131034433;

    public static final int emui_primary_inverse = 2131034434;

    public static final int emui_primary_inverse_dark = 2131034435;

    public static final int emui_primary_inverse_translucent = 2131034436;

    public static final int emui_primary_translucent = 2131034437;

    /**
     * The emui_selector_ names sort after emui_primary because 's' comes after 'p'. Each selector
     * base keeps its _dark and _translucent forms nearby.
     */
    public static final int emui_selector_button_default = 2131034438;

    public static final int emui_selector_button_default_dark = 2131034439;

    public static final int emui_selector_button_default_translucent = 2131034440;

    public static final int emui_selector_color_primary = 2131034441;

    public static final int emui_selector_color_primary_dark = 2131034442;

    public static final int emui_selector_color_primary_translucent = 2131034443;

    public static final int emui_selector_color_secondary = 2131034444;

    public static final int emui_selector_color_secondary_dark = 2131034445;

    public static final int emui_selector_color_secondary_translucent = 2131034446;

    public static final int emui_selector_color_tertiary = 2131034447;

    public static final int emui_selector_color_tertiary_dark = 2131034448;

    public static final int emui_selector_color_tertiary_translucent = 2131034449;

    public static final int emui_selector_control_normal = 2131034450;

    public static final int emui_selector_control_normal_dark = 2131034451;

    public static final int emui_selector_control_normal_translucent = 2131034452;

    public static final int emui_selector_text_color_highlight = 2131034453;

    public static final int emui_selector_text_color_highlight_dark = 2131034454;

    public static final int emui_selector_text_color_highlight_translucent = 2131034455;

    public static final int emui_selector_text_primary = 2131034456;

    public static final int emui_selector_text_primary_dark = 2131034457;

    /**
     * "disable_only" sorts after "dark" on the second letter, so this block starts right after
     * emui_selector_text_primary_dark at 2131034458.
     */
    public static final int emui_selector_text_primary_disable_only = 2131034458;

    public static final int emui_selector_text_primary_disable_only_dark = 2131034459;

    public static final int emui_selector_text_primary_disable_only_translucent = 2131034460;

    public static final int emui_selector_text_primary_inverse_disable_only = 2131034461;

    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131034462;

    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131034463;

    /**
     * "nodisable" sorts after "inverse_disable_only" ('n' after 'i') and before "translucent".
     */
    public static final int emui_selector_text_primary_nodisable = 2131034464;

    public static final int emui_selector_text_primary_nodisable_dark = 2131034465;

    public static final int emui_selector_text_primary_nodisable_translucent = 2131034466;

    /**
     * This is 2131034467, eleven above emui_selector_text_primary (2131034456). The disable_only,
     * inverse_disable_only and nodisable blocks, three fields each, plus the _dark form, fill the
     * ten values between them.
     */
    public static final int emui_selector_text_primary_translucent = 2131034467;

    public static final int emui_selector_text_secondary = 2131034468;

    public static final int emui_selector_text_secondary_dark = 2131034469;

    public static final int emui_selector_text_secondary_nodisable = 2131034470;

    public static final int emui_selector_text_secondary_nodisable_dark = 2131034471;

    public static final int emui_selector_text_secondary_nodisable_translucent = 2131034472;

    /**
     * Only one extra block (nodisable) sorts between the base and this form, so
     * emui_selector_text_secondary_translucent is the base plus 5 (2131034468 + 5 = 2131034473).
     */
    public static final int emui_selector_text_secondary_translucent = 2131034473;

    public static final int emui_selector_text_tertiary = 2131034474;

    public static final int emui_selector_text_tertiary_dark = 2131034475;

    public static final int emui_selector_text_tertiary_translucent = 2131034476;

    /**
     * emui_start_color and its two forms take 2131034477 to 2131034479, between the selector and
     * subtab names because "sta" sorts before "sub".
     */
    public static final int emui_start_color = 2131034477;

    public static final int emui_start_color_dark = 2131034478;

    public static final int emui_start_color_translucent = 2131034479;

    /**
     * The subtab background uses the same blur layout as appbar and toolbar, with the _blur trio
     * before the base's _dark form.
     */
    public static final int emui_subtab_bg = 2131034480;

    public static final int emui_subtab_bg_blur = 2131034481;

    public static final int emui_subtab_bg_blur_dark = 2131034482;

    public static final int emui_subtab_bg_blur_translucent = 2131034483;

    public static final int emui_subtab_bg_dark = 2131034484;

    public static final int emui_subtab_bg_translucent = 2131034485;

    /**
     * The subtab text groups go off then on, as in the bottombar names, since 'f' sorts before
     * 'n'.
     */
    public static final int emui_subtab_line_on = 2131034486;

    public static final int emui_subtab_line_on_dark = 2131034487;

    public static final int emui_subtab_line_on_translucent = 2131034488;

    public static final int emui_subtab_text_off = 2131034489;

    public static final int emui_subtab_text_off_dark = 2131034490;

    public static final int emui_subtab_text_off_translucent = 2131034491;

    public static final int emui_subtab_text_on = 2131034492;

    public static final int emui_subtab_text_on_dark = 2131034493;

    public static final int emui_subtab_text_on_translucent = 2131034494;

    /**
     * Only the _dark form of this name is declared, with no base or _translucent field beside it.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131034495;

    /**
     * emui_text_disabled follows emui_text_alert_dialog_list_item_dark because 'a' is lower than
     * 'd'.
     */
    public static final int emui_text_disabled = 2131034496;

    public static final int emui_text_disabled_dark = 2131034497;

    public static final int emui_text_disabled_translucent = 2131034498;

    public static final int emui_text_highlight_inverse = 2131034499;

    public static final int emui_text_highlight_inverse_dark = 2131034500;

    public static final int emui_text_highlight_inverse_translucent = 2131034501;

    public static final int emui_text_hint = 2131034502;

    public static final int emui_text_hint_dark = 2131034503;

    public static final int emui_text_hint_inverse = 2131034504;

    public static final int emui_text_hint_inverse_dark = 2131034505;

    public static final int emui_text_hint_inverse_translucent = 2131034506;

    public static final int emui_text_hint_translucent = 2131034507;

    public static final int emui_text_inverse_disable = 2131034508;

    public static final int emui_text_inverse_disable_dark = 2131034509;

    public static final int emui_text_inverse_disable_translucent = 2131034510;

    /**
     * emui_text_primary has an _inverse block between _dark and _translucent, so its _translucent
     * form is 2131034516, five above the base.
     */
    public static final int emui_text_primary = 2131034511;

    public static final int emui_text_primary_dark = 2131034512;

    public static final int emui_text_primary_inverse = 2131034513;

    public static final int emui_text_primary_inverse_dark = 2131034514;

    public static final int emui_text_primary_inverse_translucent = 2131034515;

    public static final int emui_text_primary_translucent = 2131034516;

    /**
     * For secondary and tertiary text only the _inverse names and their siblings are declared
     * here; there are no emui_text_secondary or emui_text_tertiary base fields.
     */
    public static final int emui_text_secondary_inverse = 2131034517;

    public static final int emui_text_secondary_inverse_dark = 2131034518;

    public static final int emui_text_secondary_inverse_translucent = 2131034519;

    public static final int emui_text_tertiary_inverse = 2131034520;

    public static final int emui_text_tertiary_inverse_dark = 2131034521;

    public static final int emui_text_tertiary_inverse_translucent = 2131034522;

    public static final int emui_toast_bg = 2131034523;

    public static final int emui_toast_bg_dark = 2131034524;

    public static final int emui_toast_bg_translucent = 2131034525;

    /**
     * The toolbar names repeat the bg, bg_blur and bg_dark layout of appbar and subtab, then add
     * icon and text families.
     */
    public static final int emui_toolbar_bg = 2131034526;

    public static final int emui_toolbar_bg_blur = 2131034527;

    public static final int emui_toolbar_bg_blur_dark = 2131034528;

    public static final int emui_toolbar_bg_blur_translucent = 2131034529;

    public static final int emui_toolbar_bg_dark = 2131034530;

    public static final int emui_toolbar_bg_translucent = 2131034531;

    public static final int emui_toolbar_icon = 2131034532;

    /**
     * "actived" sorts before "dark" ('a' before 'd'), so this block comes between
     * emui_toolbar_icon and emui_toolbar_icon_dark, which is then the base plus 4.
     */
    public static final int emui_toolbar_icon_actived = 2131034533;

    public static final int emui_toolbar_icon_actived_dark = 2131034534;

    public static final int emui_toolbar_icon_actived_translucent = 2131034535;

    public static final int emui_toolbar_icon_dark = 2131034536;

    public static final int emui_toolbar_icon_pressed = 2131034537;

    public static final int emui_toolbar_icon_pressed_dark = 2131034538;

    public static final int emui_toolbar_icon_pressed_translucent = 2131034539;

    public static final int emui_toolbar_icon_translucent = 2131034540;

    /**
     * emui_toolbar_text mirrors the icon family: actived block, then _dark, then pressed block,
     * then _translucent at the base plus 8 (2131034541 + 8 = 2131034549).
     */
    public static final int emui_toolbar_text = 2131034541;

    public static final int emui_toolbar_text_actived = 2131034542;

    public static final int emui_toolbar_text_actived_dark = 2131034543;

    public static final int emui_toolbar_text_actived_translucent = 2131034544;

    public static final int emui_toolbar_text_dark = 2131034545;

    public static final int emui_toolbar_text_pressed = 2131034546;

    public static final int emui_toolbar_text_pressed_dark = 2131034547;

    public static final int emui_toolbar_text_pressed_translucent = 2131034548;

    public static final int emui_toolbar_text_translucent = 2131034549;

    /**
     * This is the last value of the unbroken run. The next field starts at 2131034602, so the 51
     * values from 2131034551 to 2131034601 belong to no field in this class.
     */
    public static final int emui_white = 2131034550;

    /**
     * This pair has a base and a _dark form only, with no _translucent form.
     */
    public static final int hwclickeffic_default_color_emui = 2131034602;

    /**
     * The hwclickeffic and hwedittext names sort after every emui_ name because 'h' comes after
     * 'e', and they start a new run of consecutive values at 2131034602.
     */
    public static final int hwclickeffic_default_color_emui_dark = 2131034603;

    /**
     * From here to hwedittext_selector_text_color_hint the values run without a break, 2131034604
     * to 2131034613, counting the field set in the static block.
     */
    public static final int hwedittext_color_click = 2131034604;

    /**
     * This is a blank final assigned in the static block below, so it is not a constant expression
     * even though its value never changes. It cannot be used as a switch case label or an
     * annotation value, and other classes read it at run time instead of having it copied in.
     */
    public static final int hwedittext_color_control_highlight;

    public static final int hwedittext_color_cursor = 2131034606;

    public static final int hwedittext_color_cursor_dark = 2131034607;

    /**
     * hwedittext_color_error and its _dark form are two consecutive values with no _translucent
     * form.
     */
    public static final int hwedittext_color_error = 2131034608;

    public static final int hwedittext_color_error_dark = 2131034609;

    /**
     * Only the _dark hint color is declared here, with no matching base hwedittext_color_hint
     * field.
     */
    public static final int hwedittext_color_hint_dark = 2131034610;

    /**
     * hwedittext_selector_text_color_hint sorts after the _dark form because 'h' comes after 'd'.
     */
    public static final int hwedittext_selector_text_color = 2131034611;

    public static final int hwedittext_selector_text_color_dark = 2131034612;

    public static final int hwedittext_selector_text_color_hint = 2131034613;

    /**
     * There is a jump from 2131034613 to 2131034651, so 37 values in between have no field in this
     * class.
     */
    public static final int notification_action_color_filter = 2131034651;

    /**
     * notification_icon_bg_color sorts after notification_action_color_filter ('i' after 'a'), so
     * it is that field plus 1.
     */
    public static final int notification_icon_bg_color = 2131034652;

    /**
     * Again the values skip ahead, from 2131034652 to 2131034662, so the nine values between them
     * are unused here.
     */
    public static final int ripple_material_light = 2131034662;

    /**
     * 2131034663 is skipped. This field holds the largest value in the class, and it is still
     * 16448983 below Integer.MAX_VALUE (2147483647), so every value stays positive in an int.
     */
    public static final int secondary_text_default_material_light = 2131034664;

    static {
        // This runs once, when ColorIds is initialized. Java requires this blank final to be
        // assigned exactly once here, or the class does not compile. Reading this field triggers
        // that initialization, while reading any of the constant fields does not. 2131034605 fills
        // the slot between hwedittext_color_click (2131034604) and hwedittext_color_cursor
        // (2131034606), so this run stays consecutive.
        hwedittext_color_control_highlight = 2131034605;
    }
}
