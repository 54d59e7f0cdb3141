/*
 * Maps color names to int resource ids through public static int fields alone, with no methods and
 * no instance state, so every use is a plain field read such as EmuiColorIds.emui_card_bg. The
 * values climb by one in the text order of the names. The emui_ names take the 383 consecutive ids
 * from 2131034168 to 2131034550, and the hwclickeffic and hwprogressbar names take 2131034602 to
 * 2131034603 and 2131034626 to 2131034633. Only emui_control_normal_dark is written by the static
 * block, so it holds its value once class initialization has run, which its first read triggers.
 */
package app.res.color;

/**
 * Color resource ids.
 */
public final class EmuiColorIds {
    /**
     * Holds color resource ids as int fields. Every field except emui_control_normal_dark is a
     * compile-time constant, and Java copies those values into the code that uses them. A changed
     * number therefore reaches callers only once they are recompiled as well. All values are
     * positive and below Integer.MAX_VALUE (2147483647). The largest, 2131034633, leaves a margin
     * of 16449014, so adding a larger offset to an id overflows int. Most base names come with
     * _dark and _translucent siblings, each with its own id. A lookup that picks a variant by
     * suffix has to cope with names that lack one.
     */
    public final static int emui_accent = 2131034168;
    /**
     * Here the _dark sibling is base plus one (2131034168 + 1 = 2131034169), but _translucent is
     * not base plus two. The six inverse and pressed ids sort between them, so
     * emui_accent_translucent is 2131034176, eight above emui_accent. Adding a fixed offset to a
     * base id to reach a variant lands on a different resource whenever longer names share the
     * prefix.
     */
    public final static int emui_accent_dark = 2131034169;
    public final static int emui_accent_inverse = 2131034170;
    public final static int emui_accent_inverse_dark = 2131034171;
    public final static int emui_accent_inverse_translucent = 2131034172;
    public final static int emui_accent_pressed = 2131034173;
    public final static int emui_accent_pressed_dark = 2131034174;
    public final static int emui_accent_pressed_translucent = 2131034175;
    public final static int emui_accent_translucent = 2131034176;
    /**
     * The activated, fab icon and fab shadow groups carry _start and _end forms. Each has its own
     * _dark and _translucent siblings, which sort between the plain and the suffixed names.
     */
    public final static int emui_activated = 2131034177;
    public final static int emui_activated_dark = 2131034178;
    public final static int emui_activated_end = 2131034179;
    public final static int emui_activated_end_dark = 2131034180;
    public final static int emui_activated_end_translucent = 2131034181;
    public final static int emui_activated_start = 2131034182;
    public final static int emui_activated_start_dark = 2131034183;
    public final static int emui_activated_start_translucent = 2131034184;
    public final static int emui_activated_translucent = 2131034185;
    /**
     * Because _blur sorts before _dark, emui_appbar_bg_dark is 2131034190, four above
     * emui_appbar_bg (2131034186), with the three blur ids in between. The navigationbar, subtab
     * and toolbar backgrounds repeat this layout, each _dark four above its base and each
     * _translucent five above.
     */
    public final static int emui_appbar_bg = 2131034186;
    public final static int emui_appbar_bg_blur = 2131034187;
    public final static int emui_appbar_bg_blur_dark = 2131034188;
    public final static int emui_appbar_bg_blur_translucent = 2131034189;
    public final static int emui_appbar_bg_dark = 2131034190;
    public final static int emui_appbar_bg_translucent = 2131034191;
    /**
     * The pressed forms sit between the base and its _translucent sibling, so
     * emui_appbar_icon_translucent is 2131034197, five above emui_appbar_icon (2131034192), while
     * emui_appbar_icon_dark is still base plus one.
     */
    public final static int emui_appbar_icon = 2131034192;
    public final static int emui_appbar_icon_dark = 2131034193;
    public final static int emui_appbar_icon_pressed = 2131034194;
    public final static int emui_appbar_icon_pressed_dark = 2131034195;
    public final static int emui_appbar_icon_pressed_translucent = 2131034196;
    public final static int emui_appbar_icon_translucent = 2131034197;
    /**
     * Subtitle and title are plain triples whose _dark and _translucent ids are base plus one and
     * plus two, as 2131034198, 2131034199 and 2131034200 show, because no longer name shares
     * either prefix.
     */
    public final static int emui_appbar_subtitle = 2131034198;
    public final static int emui_appbar_subtitle_dark = 2131034199;
    public final static int emui_appbar_subtitle_translucent = 2131034200;
    public final static int emui_appbar_title = 2131034201;
    public final static int emui_appbar_title_dark = 2131034202;
    public final static int emui_appbar_title_translucent = 2131034203;
    public final static int emui_badge_red = 2131034204;
    public final static int emui_badge_red_dark = 2131034205;
    public final static int emui_badge_red_translucent = 2131034206;
    /**
     * emui_black has no variants, so the very next id, 2131034208, already belongs to
     * emui_bottombar_icon_off, and a lookup that appends _dark to this name finds no field.
     */
    public final static int emui_black = 2131034207;
    /**
     * The twelve bottombar ids fill 2131034208 to 2131034219 as four triples. Since off sorts
     * before on, each off base is three below the matching on base, as 2131034208 for icon_off and
     * 2131034211 for icon_on show.
     */
    public final static int emui_bottombar_icon_off = 2131034208;
    public final static int emui_bottombar_icon_off_dark = 2131034209;
    public final static int emui_bottombar_icon_off_translucent = 2131034210;
    public final static int emui_bottombar_icon_on = 2131034211;
    public final static int emui_bottombar_icon_on_dark = 2131034212;
    public final static int emui_bottombar_icon_on_translucent = 2131034213;
    public final static int emui_bottombar_text_off = 2131034214;
    public final static int emui_bottombar_text_off_dark = 2131034215;
    public final static int emui_bottombar_text_off_translucent = 2131034216;
    public final static int emui_bottombar_text_on = 2131034217;
    public final static int emui_bottombar_text_on_dark = 2131034218;
    public final static int emui_bottombar_text_on_translucent = 2131034219;
    /**
     * The three disabled ids split this group, so emui_button_default_translucent is 2131034225,
     * five above emui_button_default (2131034220), while its _dark sibling is base plus one.
     */
    public final static int emui_button_default = 2131034220;
    public final static int emui_button_default_dark = 2131034221;
    public final static int emui_button_default_disabled = 2131034222;
    public final static int emui_button_default_disabled_dark = 2131034223;
    public final static int emui_button_default_disabled_translucent = 2131034224;
    public final static int emui_button_default_translucent = 2131034225;
    public final static int emui_card_bg = 2131034226;
    public final static int emui_card_bg_dark = 2131034227;
    public final static int emui_card_bg_translucent = 2131034228;
    public final static int emui_center_color = 2131034229;
    public final static int emui_center_color_dark = 2131034230;
    public final static int emui_center_color_translucent = 2131034231;
    /**
     * This id and hwclickeffic_default_color_emui (2131034602) belong to separate fields 370
     * apart, so code that expects one of them cannot be handed the other.
     */
    public final static int emui_clickeffic_default_color = 2131034232;
    public final static int emui_clickeffic_default_color_dark = 2131034233;
    public final static int emui_clickeffic_default_color_translucent = 2131034234;
    /**
     * Within the emui block the ids grow by one in the sorted order of the field names, and that
     * sort compares text, not numbers. So emui_color_10 (2131034236) and emui_color_11 come
     * straight after emui_color_1 (2131034235), while emui_color_1_dark only gets 2131034242.
     * Every value must stay distinct, because two names with one id would refer to the same
     * resource.
     */
    public final static int emui_color_1 = 2131034235;
    public final static int emui_color_10 = 2131034236;
    public final static int emui_color_10_dark = 2131034237;
    public final static int emui_color_10_translucent = 2131034238;
    public final static int emui_color_11 = 2131034239;
    public final static int emui_color_11_dark = 2131034240;
    public final static int emui_color_11_translucent = 2131034241;
    public final static int emui_color_1_dark = 2131034242;
    public final static int emui_color_1_translucent = 2131034243;
    /**
     * From emui_color_2 to emui_color_9 each base is three above the previous one, so emui_color_N
     * is 2131034244 + 3 * (N - 2). For N = 9 that gives 2131034244 + 21 = 2131034265. Names 1, 10
     * and 11 break the rule because of the text sort, so these ids cannot be computed from N
     * across the whole range.
     */
    public final static int emui_color_2 = 2131034244;
    public final static int emui_color_2_dark = 2131034245;
    public final static int emui_color_2_translucent = 2131034246;
    public final static int emui_color_3 = 2131034247;
    public final static int emui_color_3_dark = 2131034248;
    public final static int emui_color_3_translucent = 2131034249;
    public final static int emui_color_4 = 2131034250;
    public final static int emui_color_4_dark = 2131034251;
    public final static int emui_color_4_translucent = 2131034252;
    public final static int emui_color_5 = 2131034253;
    public final static int emui_color_5_dark = 2131034254;
    public final static int emui_color_5_translucent = 2131034255;
    public final static int emui_color_6 = 2131034256;
    public final static int emui_color_6_dark = 2131034257;
    public final static int emui_color_6_translucent = 2131034258;
    public final static int emui_color_7 = 2131034259;
    public final static int emui_color_7_dark = 2131034260;
    public final static int emui_color_7_translucent = 2131034261;
    public final static int emui_color_8 = 2131034262;
    public final static int emui_color_8_dark = 2131034263;
    public final static int emui_color_8_translucent = 2131034264;
    public final static int emui_color_9 = 2131034265;
    public final static int emui_color_9_dark = 2131034266;
    public final static int emui_color_9_translucent = 2131034267;
    /**
     * emui_color_badge (2131034268) and emui_badge_red (2131034204) are unrelated ids in different
     * parts of the sort.
     */
    public final static int emui_color_badge = 2131034268;
    public final static int emui_color_badge_dark = 2131034269;
    public final static int emui_color_badge_translucent = 2131034270;
    /**
     * The floating forms sort between _dark and _translucent, which puts emui_color_bg_translucent
     * at 2131034276, five above the base 2131034271.
     */
    public final static int emui_color_bg = 2131034271;
    public final static int emui_color_bg_dark = 2131034272;
    public final static int emui_color_bg_floating = 2131034273;
    public final static int emui_color_bg_floating_dark = 2131034274;
    public final static int emui_color_bg_floating_translucent = 2131034275;
    public final static int emui_color_bg_translucent = 2131034276;
    public final static int emui_color_connected = 2131034277;
    public final static int emui_color_connected_dark = 2131034278;
    public final static int emui_color_connected_translucent = 2131034279;
    /**
     * Three divider names have separate ids: emui_color_divider_horizontal (2131034280),
     * emui_color_list_divider (2131034323) and emui_color_subheader_divider (2131034338). Each has
     * its own _dark and _translucent siblings.
     */
    public final static int emui_color_divider_horizontal = 2131034280;
    public final static int emui_color_divider_horizontal_dark = 2131034281;
    public final static int emui_color_divider_horizontal_translucent = 2131034282;
    /**
     * This base is 2131034283, yet emui_color_fg_dark is 2131034302 and emui_color_fg_translucent
     * is 2131034309, 19 and 26 above it. The eighteen numbered ids sort before _dark, and the six
     * inverse ids sort between _dark and _translucent.
     */
    public final static int emui_color_fg = 2131034283;
    /**
     * The numbered foreground levels run 3, 4, 6, 7, 8 and 9. There is no emui_color_fg_1, _2 or
     * _5, so code must not build these names from a counter. Because the names are sorted as text,
     * emui_color_fg_dark and the other plain fg variants come after all the numbered ones.
     */
    public final static int emui_color_fg_3 = 2131034284;
    public final static int emui_color_fg_3_dark = 2131034285;
    public final static int emui_color_fg_3_translucent = 2131034286;
    public final static int emui_color_fg_4 = 2131034287;
    public final static int emui_color_fg_4_dark = 2131034288;
    public final static int emui_color_fg_4_translucent = 2131034289;
    /**
     * Because there is no fg_5, emui_color_fg_6 (2131034290) is only three above emui_color_fg_4
     * (2131034287), the same step as from fg_3 to fg_4, so the level number does not map linearly
     * to an id.
     */
    public final static int emui_color_fg_6 = 2131034290;
    public final static int emui_color_fg_6_dark = 2131034291;
    public final static int emui_color_fg_6_translucent = 2131034292;
    public final static int emui_color_fg_7 = 2131034293;
    public final static int emui_color_fg_7_dark = 2131034294;
    public final static int emui_color_fg_7_translucent = 2131034295;
    public final static int emui_color_fg_8 = 2131034296;
    public final static int emui_color_fg_8_dark = 2131034297;
    public final static int emui_color_fg_8_translucent = 2131034298;
    public final static int emui_color_fg_9 = 2131034299;
    public final static int emui_color_fg_9_dark = 2131034300;
    public final static int emui_color_fg_9_translucent = 2131034301;
    public final static int emui_color_fg_dark = 2131034302;
    /**
     * The _dark sibling and the three disable ids sit between this base and
     * emui_color_fg_inverse_translucent, which is 2131034308, five above 2131034303.
     */
    public final static int emui_color_fg_inverse = 2131034303;
    public final static int emui_color_fg_inverse_dark = 2131034304;
    public final static int emui_color_fg_inverse_disable = 2131034305;
    public final static int emui_color_fg_inverse_disable_dark = 2131034306;
    public final static int emui_color_fg_inverse_disable_translucent = 2131034307;
    public final static int emui_color_fg_inverse_translucent = 2131034308;
    public final static int emui_color_fg_translucent = 2131034309;
    /**
     * The gray shades follow the same text ordering, so emui_color_gray_10 sits between gray_1 and
     * gray_2. Like emui_black and emui_white, these shades have no _dark or _translucent variant.
     */
    public final static int emui_color_gray_1 = 2131034310;
    public final static int emui_color_gray_10 = 2131034311;
    /**
     * From gray_2 to gray_9 the id equals 2131034310 + N, as gray_9 at 2131034319 shows. Gray_1 is
     * 2131034310 and gray_10 is 2131034311, so the formula holds only for those eight shades.
     */
    public final static int emui_color_gray_2 = 2131034312;
    public final static int emui_color_gray_3 = 2131034313;
    public final static int emui_color_gray_4 = 2131034314;
    public final static int emui_color_gray_5 = 2131034315;
    public final static int emui_color_gray_6 = 2131034316;
    public final static int emui_color_gray_7 = 2131034317;
    public final static int emui_color_gray_8 = 2131034318;
    public final static int emui_color_gray_9 = 2131034319;
    public final static int emui_color_handup = 2131034320;
    public final static int emui_color_handup_dark = 2131034321;
    public final static int emui_color_handup_translucent = 2131034322;
    public final static int emui_color_list_divider = 2131034323;
    public final static int emui_color_list_divider_dark = 2131034324;
    public final static int emui_color_list_divider_translucent = 2131034325;
    /**
     * Besides emui_selector_color_primary, emui_primary (2131034432) is another primary name with
     * its own id, 106 above this one, and each has separate _dark and _translucent siblings.
     */
    public final static int emui_color_primary = 2131034326;
    public final static int emui_color_primary_dark = 2131034327;
    public final static int emui_color_primary_translucent = 2131034328;
    public final static int emui_color_progress = 2131034329;
    public final static int emui_color_progress_dark = 2131034330;
    public final static int emui_color_progress_translucent = 2131034331;
    /**
     * emui_color_primary, _secondary and _tertiary are not evenly spaced: they are 2131034326,
     * 2131034332 and 2131034341, because the progress, spinner and subheader triples sort among
     * them.
     */
    public final static int emui_color_secondary = 2131034332;
    public final static int emui_color_secondary_dark = 2131034333;
    public final static int emui_color_secondary_translucent = 2131034334;
    public final static int emui_color_spinner_icon = 2131034335;
    public final static int emui_color_spinner_icon_dark = 2131034336;
    public final static int emui_color_spinner_icon_translucent = 2131034337;
    public final static int emui_color_subheader_divider = 2131034338;
    public final static int emui_color_subheader_divider_dark = 2131034339;
    public final static int emui_color_subheader_divider_translucent = 2131034340;
    public final static int emui_color_tertiary = 2131034341;
    public final static int emui_color_tertiary_dark = 2131034342;
    public final static int emui_color_tertiary_translucent = 2131034343;
    /**
     * Text highlight appears under three names with separate ids: this one (2131034344),
     * emui_selector_text_color_highlight (2131034453) and emui_text_highlight_inverse
     * (2131034499).
     */
    public final static int emui_color_text_highlight = 2131034344;
    public final static int emui_color_text_highlight_dark = 2131034345;
    public final static int emui_color_text_highlight_translucent = 2131034346;
    /**
     * emui_color_text_primary (2131034347) and emui_text_primary (2131034511) differ only by the
     * color_ part of the name, yet they are separate ids 164 apart.
     */
    public final static int emui_color_text_primary = 2131034347;
    public final static int emui_color_text_primary_dark = 2131034348;
    public final static int emui_color_text_primary_translucent = 2131034349;
    public final static int emui_color_text_secondary = 2131034350;
    public final static int emui_color_text_secondary_dark = 2131034351;
    public final static int emui_color_text_secondary_translucent = 2131034352;
    public final static int emui_color_text_tertiary = 2131034353;
    public final static int emui_color_text_tertiary_dark = 2131034354;
    public final static int emui_color_text_tertiary_translucent = 2131034355;
    /**
     * The tips and tooltips backgrounds are separate triples, 2131034356 to 2131034358 and
     * 2131034359 to 2131034361.
     */
    public final static int emui_color_tips_bg = 2131034356;
    public final static int emui_color_tips_bg_dark = 2131034357;
    public final static int emui_color_tips_bg_translucent = 2131034358;
    public final static int emui_color_tooltips_bg = 2131034359;
    public final static int emui_color_tooltips_bg_dark = 2131034360;
    public final static int emui_color_tooltips_bg_translucent = 2131034361;
    public final static int emui_color_warning = 2131034362;
    public final static int emui_color_warning_dark = 2131034363;
    public final static int emui_color_warning_translucent = 2131034364;
    public final static int emui_control_focused = 2131034365;
    public final static int emui_control_focused_dark = 2131034366;
    public final static int emui_control_focused_translucent = 2131034367;
    public final static int emui_control_highlight = 2131034368;
    public final static int emui_control_highlight_dark = 2131034369;
    public final static int emui_control_highlight_translucent = 2131034370;
    /**
     * As a constant, emui_control_normal is copied into the code that reads it, and such a read
     * does not initialize this class. Reading emui_control_normal_dark just below does initialize
     * it.
     */
    public final static int emui_control_normal = 2131034371;
    /**
     * This field is a blank final assigned in the static block below, so unlike its neighbours it
     * is not a compile-time constant. Callers read it at run time, after class initialization,
     * instead of getting the number copied into their own class files. It also cannot serve as a
     * switch case label or as an annotation value. Its value continues the one-step run:
     * emui_control_normal is 2131034371 and emui_control_normal_disabled is 2131034373.
     */
    public final static int emui_control_normal_dark;
    /**
     * The disabled triple sits between the _dark slot and emui_control_normal_translucent, so the
     * latter is 2131034376, five above the base 2131034371.
     */
    public final static int emui_control_normal_disabled = 2131034373;
    public final static int emui_control_normal_disabled_dark = 2131034374;
    public final static int emui_control_normal_disabled_translucent = 2131034375;
    public final static int emui_control_normal_translucent = 2131034376;
    public final static int emui_dialog_bg = 2131034377;
    public final static int emui_dialog_bg_dark = 2131034378;
    public final static int emui_dialog_bg_translucent = 2131034379;
    /**
     * emui_end_color (2131034380) and emui_start_color (2131034477) are far apart, because the
     * text sort places every name from emui_fab_ to emui_selector_ between them.
     */
    public final static int emui_end_color = 2131034380;
    public final static int emui_end_color_dark = 2131034381;
    public final static int emui_end_color_translucent = 2131034382;
    /**
     * The six fab background ids form two triples, normal at 2131034383 and pressed three above at
     * 2131034386.
     */
    public final static int emui_fab_bg_normal = 2131034383;
    public final static int emui_fab_bg_normal_dark = 2131034384;
    public final static int emui_fab_bg_normal_translucent = 2131034385;
    public final static int emui_fab_bg_pressed = 2131034386;
    public final static int emui_fab_bg_pressed_dark = 2131034387;
    public final static int emui_fab_bg_pressed_translucent = 2131034388;
    /**
     * With the end and start forms in between, emui_fab_icon_translucent is 2131034397, eight
     * above emui_fab_icon (2131034389). That is the same spread as emui_activated, which runs from
     * 2131034177 to 2131034185.
     */
    public final static int emui_fab_icon = 2131034389;
    public final static int emui_fab_icon_dark = 2131034390;
    public final static int emui_fab_icon_end = 2131034391;
    public final static int emui_fab_icon_end_dark = 2131034392;
    public final static int emui_fab_icon_end_translucent = 2131034393;
    public final static int emui_fab_icon_start = 2131034394;
    public final static int emui_fab_icon_start_dark = 2131034395;
    public final static int emui_fab_icon_start_translucent = 2131034396;
    public final static int emui_fab_icon_translucent = 2131034397;
    /**
     * This class has no plain emui_fab_shadow or emui_fab_shadow_dark; the shadow exists only as
     * the _end and _start triples, 2131034398 to 2131034403.
     */
    public final static int emui_fab_shadow_end = 2131034398;
    public final static int emui_fab_shadow_end_dark = 2131034399;
    public final static int emui_fab_shadow_end_translucent = 2131034400;
    public final static int emui_fab_shadow_start = 2131034401;
    public final static int emui_fab_shadow_start_dark = 2131034402;
    public final static int emui_fab_shadow_start_translucent = 2131034403;
    /**
     * The three focused colors are plain triples in a row, so emui_focused_color_N is 2131034404 +
     * 3 * (N - 1) for N from 1 to 3, and N = 3 gives 2131034410.
     */
    public final static int emui_focused_color_1 = 2131034404;
    public final static int emui_focused_color_1_dark = 2131034405;
    public final static int emui_focused_color_1_translucent = 2131034406;
    public final static int emui_focused_color_2 = 2131034407;
    public final static int emui_focused_color_2_dark = 2131034408;
    public final static int emui_focused_color_2_translucent = 2131034409;
    public final static int emui_focused_color_3 = 2131034410;
    public final static int emui_focused_color_3_dark = 2131034411;
    public final static int emui_focused_color_3_translucent = 2131034412;
    /**
     * The inverse forms sit between this base and emui_functional_blue_translucent, which is
     * 2131034418, five above 2131034413.
     */
    public final static int emui_functional_blue = 2131034413;
    public final static int emui_functional_blue_dark = 2131034414;
    public final static int emui_functional_blue_inverse = 2131034415;
    public final static int emui_functional_blue_inverse_dark = 2131034416;
    public final static int emui_functional_blue_inverse_translucent = 2131034417;
    public final static int emui_functional_blue_translucent = 2131034418;
    /**
     * emui_functional_green has neither a _dark nor a _translucent sibling, unlike
     * emui_functional_blue and emui_functional_red.
     */
    public final static int emui_functional_green = 2131034419;
    /**
     * emui_functional_red is a plain triple, so its variants are base plus one and plus two,
     * 2131034421 and 2131034422.
     */
    public final static int emui_functional_red = 2131034420;
    public final static int emui_functional_red_dark = 2131034421;
    public final static int emui_functional_red_translucent = 2131034422;
    public final static int emui_list_separator_text = 2131034423;
    public final static int emui_list_separator_text_dark = 2131034424;
    public final static int emui_list_separator_text_translucent = 2131034425;
    public final static int emui_navigationbar_bg = 2131034426;
    public final static int emui_navigationbar_bg_blur = 2131034427;
    public final static int emui_navigationbar_bg_blur_dark = 2131034428;
    public final static int emui_navigationbar_bg_blur_translucent = 2131034429;
    public final static int emui_navigationbar_bg_dark = 2131034430;
    public final static int emui_navigationbar_bg_translucent = 2131034431;
    /**
     * As with emui_accent, the inverse forms split this group: emui_primary_dark is 2131034433,
     * but emui_primary_translucent is 2131034437.
     */
    public final static int emui_primary = 2131034432;
    public final static int emui_primary_dark = 2131034433;
    public final static int emui_primary_inverse = 2131034434;
    public final static int emui_primary_inverse_dark = 2131034435;
    public final static int emui_primary_inverse_translucent = 2131034436;
    public final static int emui_primary_translucent = 2131034437;
    /**
     * The selector names mirror many of the plain color names, but they are separate ids. For
     * example, emui_selector_color_primary is 2131034441 while emui_color_primary is 2131034326,
     * so one cannot be swapped for the other by number.
     */
    public final static int emui_selector_button_default = 2131034438;
    public final static int emui_selector_button_default_dark = 2131034439;
    public final static int emui_selector_button_default_translucent = 2131034440;
    /**
     * The three selector_color triples follow one another three apart: primary at 2131034441,
     * secondary at 2131034444 and tertiary at 2131034447.
     */
    public final static int emui_selector_color_primary = 2131034441;
    public final static int emui_selector_color_primary_dark = 2131034442;
    public final static int emui_selector_color_primary_translucent = 2131034443;
    public final static int emui_selector_color_secondary = 2131034444;
    public final static int emui_selector_color_secondary_dark = 2131034445;
    public final static int emui_selector_color_secondary_translucent = 2131034446;
    public final static int emui_selector_color_tertiary = 2131034447;
    public final static int emui_selector_color_tertiary_dark = 2131034448;
    public final static int emui_selector_color_tertiary_translucent = 2131034449;
    /**
     * emui_selector_control_normal (2131034450) is a separate id from emui_control_normal
     * (2131034371), and its _dark sibling is an ordinary constant, unlike
     * emui_control_normal_dark.
     */
    public final static int emui_selector_control_normal = 2131034450;
    public final static int emui_selector_control_normal_dark = 2131034451;
    public final static int emui_selector_control_normal_translucent = 2131034452;
    public final static int emui_selector_text_color_highlight = 2131034453;
    public final static int emui_selector_text_color_highlight_dark = 2131034454;
    public final static int emui_selector_text_color_highlight_translucent = 2131034455;
    /**
     * Nine ids for the disable_only, inverse_disable_only and nodisable forms sort between
     * emui_selector_text_primary_dark and emui_selector_text_primary_translucent. That puts the
     * latter at 2131034467, eleven above the base 2131034456.
     */
    public final static int emui_selector_text_primary = 2131034456;
    public final static int emui_selector_text_primary_dark = 2131034457;
    /**
     * The _disable_only and _nodisable forms are full names of their own, each with _dark and
     * _translucent siblings. They are not suffixes that can be added to every selector.
     */
    public final static int emui_selector_text_primary_disable_only = 2131034458;
    public final static int emui_selector_text_primary_disable_only_dark = 2131034459;
    public final static int emui_selector_text_primary_disable_only_translucent = 2131034460;
    /**
     * This class has no emui_selector_text_primary_inverse; the inverse form comes only combined
     * with disable_only.
     */
    public final static int emui_selector_text_primary_inverse_disable_only = 2131034461;
    public final static int emui_selector_text_primary_inverse_disable_only_dark = 2131034462;
    public final static int emui_selector_text_primary_inverse_disable_only_translucent = 2131034463;
    public final static int emui_selector_text_primary_nodisable = 2131034464;
    public final static int emui_selector_text_primary_nodisable_dark = 2131034465;
    public final static int emui_selector_text_primary_nodisable_translucent = 2131034466;
    public final static int emui_selector_text_primary_translucent = 2131034467;
    /**
     * The secondary selector has a nodisable form but no disable_only form, so its _translucent id
     * is 2131034473, five above 2131034468.
     */
    public final static int emui_selector_text_secondary = 2131034468;
    public final static int emui_selector_text_secondary_dark = 2131034469;
    public final static int emui_selector_text_secondary_nodisable = 2131034470;
    public final static int emui_selector_text_secondary_nodisable_dark = 2131034471;
    public final static int emui_selector_text_secondary_nodisable_translucent = 2131034472;
    public final static int emui_selector_text_secondary_translucent = 2131034473;
    /**
     * The tertiary selector has neither extra form and is a plain triple, 2131034474 to
     * 2131034476.
     */
    public final static int emui_selector_text_tertiary = 2131034474;
    public final static int emui_selector_text_tertiary_dark = 2131034475;
    public final static int emui_selector_text_tertiary_translucent = 2131034476;
    public final static int emui_start_color = 2131034477;
    public final static int emui_start_color_dark = 2131034478;
    public final static int emui_start_color_translucent = 2131034479;
    public final static int emui_subtab_bg = 2131034480;
    public final static int emui_subtab_bg_blur = 2131034481;
    public final static int emui_subtab_bg_blur_dark = 2131034482;
    public final static int emui_subtab_bg_blur_translucent = 2131034483;
    public final static int emui_subtab_bg_dark = 2131034484;
    public final static int emui_subtab_bg_translucent = 2131034485;
    /**
     * The subtab line has only an _on form, while the subtab text has both _off (2131034489) and
     * _on (2131034492).
     */
    public final static int emui_subtab_line_on = 2131034486;
    public final static int emui_subtab_line_on_dark = 2131034487;
    public final static int emui_subtab_line_on_translucent = 2131034488;
    public final static int emui_subtab_text_off = 2131034489;
    public final static int emui_subtab_text_off_dark = 2131034490;
    public final static int emui_subtab_text_off_translucent = 2131034491;
    public final static int emui_subtab_text_on = 2131034492;
    public final static int emui_subtab_text_on_dark = 2131034493;
    public final static int emui_subtab_text_on_translucent = 2131034494;
    /**
     * This _dark name has no base or _translucent sibling in this class, so a lookup that strips
     * or appends suffixes finds nothing for it.
     */
    public final static int emui_text_alert_dialog_list_item_dark = 2131034495;
    /**
     * emui_text_disabled and emui_text_inverse_disable are spelled differently, disabled versus
     * disable, so a name built with the wrong ending matches no field.
     */
    public final static int emui_text_disabled = 2131034496;
    public final static int emui_text_disabled_dark = 2131034497;
    public final static int emui_text_disabled_translucent = 2131034498;
    public final static int emui_text_highlight_inverse = 2131034499;
    public final static int emui_text_highlight_inverse_dark = 2131034500;
    public final static int emui_text_highlight_inverse_translucent = 2131034501;
    /**
     * The hint inverse forms sort in between, so emui_text_hint_translucent is 2131034507, five
     * above 2131034502.
     */
    public final static int emui_text_hint = 2131034502;
    public final static int emui_text_hint_dark = 2131034503;
    public final static int emui_text_hint_inverse = 2131034504;
    public final static int emui_text_hint_inverse_dark = 2131034505;
    public final static int emui_text_hint_inverse_translucent = 2131034506;
    public final static int emui_text_hint_translucent = 2131034507;
    public final static int emui_text_inverse_disable = 2131034508;
    public final static int emui_text_inverse_disable_dark = 2131034509;
    public final static int emui_text_inverse_disable_translucent = 2131034510;
    /**
     * Like emui_text_hint, this base has its inverse triple between _dark and _translucent, which
     * lands at 2131034516. Secondary and tertiary text appear here only as _inverse forms; this
     * class has no plain emui_text_secondary or emui_text_tertiary.
     */
    public final static int emui_text_primary = 2131034511;
    public final static int emui_text_primary_dark = 2131034512;
    public final static int emui_text_primary_inverse = 2131034513;
    public final static int emui_text_primary_inverse_dark = 2131034514;
    public final static int emui_text_primary_inverse_translucent = 2131034515;
    public final static int emui_text_primary_translucent = 2131034516;
    public final static int emui_text_secondary_inverse = 2131034517;
    public final static int emui_text_secondary_inverse_dark = 2131034518;
    public final static int emui_text_secondary_inverse_translucent = 2131034519;
    public final static int emui_text_tertiary_inverse = 2131034520;
    public final static int emui_text_tertiary_inverse_dark = 2131034521;
    public final static int emui_text_tertiary_inverse_translucent = 2131034522;
    /**
     * emui_toast_bg is a plain triple, 2131034523 to 2131034525.
     */
    public final static int emui_toast_bg = 2131034523;
    public final static int emui_toast_bg_dark = 2131034524;
    public final static int emui_toast_bg_translucent = 2131034525;
    public final static int emui_toolbar_bg = 2131034526;
    public final static int emui_toolbar_bg_blur = 2131034527;
    public final static int emui_toolbar_bg_blur_dark = 2131034528;
    public final static int emui_toolbar_bg_blur_translucent = 2131034529;
    public final static int emui_toolbar_bg_dark = 2131034530;
    public final static int emui_toolbar_bg_translucent = 2131034531;
    public final static int emui_toolbar_icon = 2131034532;
    /**
     * The _actived forms of the toolbar icon and text sort before _dark, so emui_toolbar_icon_dark
     * (2131034536) comes after all three _actived ids.
     */
    public final static int emui_toolbar_icon_actived = 2131034533;
    public final static int emui_toolbar_icon_actived_dark = 2131034534;
    public final static int emui_toolbar_icon_actived_translucent = 2131034535;
    public final static int emui_toolbar_icon_dark = 2131034536;
    public final static int emui_toolbar_icon_pressed = 2131034537;
    public final static int emui_toolbar_icon_pressed_dark = 2131034538;
    public final static int emui_toolbar_icon_pressed_translucent = 2131034539;
    public final static int emui_toolbar_icon_translucent = 2131034540;
    /**
     * The toolbar text group has the same nine-id layout as the toolbar icon group, so each text
     * id is nine above the icon id with the same suffix. For the bases that is 2131034532 + 9 =
     * 2131034541, and for _translucent it is 2131034540 + 9 = 2131034549.
     */
    public final static int emui_toolbar_text = 2131034541;
    public final static int emui_toolbar_text_actived = 2131034542;
    public final static int emui_toolbar_text_actived_dark = 2131034543;
    public final static int emui_toolbar_text_actived_translucent = 2131034544;
    public final static int emui_toolbar_text_dark = 2131034545;
    public final static int emui_toolbar_text_pressed = 2131034546;
    public final static int emui_toolbar_text_pressed_dark = 2131034547;
    public final static int emui_toolbar_text_pressed_translucent = 2131034548;
    public final static int emui_toolbar_text_translucent = 2131034549;
    /**
     * emui_white, like emui_black, has no variants and closes the emui_ run at 2131034550.
     */
    public final static int emui_white = 2131034550;
    /**
     * The ids jump here from 2131034550 (emui_white) to 2131034602, so the 51 values strictly
     * between them have no field in this class. Code that walks a numeric range must not assume
     * every id in it is named here. The hwclickeffic and hwprogressbar entries come only as a base
     * and _dark pair, with no _translucent sibling. In the hwclickeffic names the _emui part sits
     * before _dark.
     */
    public final static int hwclickeffic_default_color_emui = 2131034602;
    /**
     * The _dark sibling here is base plus one, 2131034603, and this class has no
     * hwclickeffic_default_color name without the _emui part.
     */
    public final static int hwclickeffic_default_color_emui_dark = 2131034603;
    /**
     * A second jump, from 2131034603 to 2131034626, leaves another 22 values without a field here.
     */
    public final static int hwprogressbar_background_color = 2131034626;
    /**
     * The four hwprogressbar bases, background, first, indeterminate and secondary, take
     * 2131034626, 2131034628, 2131034630 and 2131034632. Each is followed by its _dark sibling one
     * above.
     */
    public final static int hwprogressbar_background_color_dark = 2131034627;
    public final static int hwprogressbar_first_progress_color = 2131034628;
    public final static int hwprogressbar_first_progress_color_dark = 2131034629;
    public final static int hwprogressbar_indeterminate_color = 2131034630;
    public final static int hwprogressbar_indeterminate_color_dark = 2131034631;
    public final static int hwprogressbar_secondary_progress_color = 2131034632;
    /**
     * This highest id ends a gap-free run of eight from 2131034626, so the hwprogressbar pairs can
     * be walked numerically, unlike the span across the two jumps above.
     */
    public final static int hwprogressbar_secondary_progress_color_dark = 2131034633;

    static {
        // This is the only assignment of emui_control_normal_dark, and it must stay the only one,
        // since a blank static final has to be assigned exactly once during class initialization.
        // The value 2131034372 fills the slot between emui_control_normal and
        // emui_control_normal_disabled. Any other number here would either duplicate a neighbour's
        // id or skip one.
        emui_control_normal_dark = 2131034372;
    }
}
