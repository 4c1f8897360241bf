/*
 * Gives named int constants, each fixed at compile time, that other code reads by name instead of
 * writing the raw numbers. There are no methods and no state that changes, so nothing here depends
 * on call order. Going down the listing, the values rise strictly, so no two fields share a value.
 * The names also appear in character-code order, with capitals before underscores and underscores
 * before lowercase letters. The values are not evenly spaced, so code must look a value up by its
 * name and never work it out from a neighbour.
 */
package app.resources;

/**
 * Being abstract, the class cannot be created with new, and no instance is needed because every
 * member is static. It declares no constructor, so a subclass can still extend it and then use the
 * constants by their simple names. Each field is a constant variable: a static final int set from
 * a literal. The Java compiler copies such values into the classes that use them. If a number here
 * changes, those classes keep the old number until they are compiled again.
 */
public abstract class ColorResources {
  /**
   * A field ending in _dark is one below the matching _light field: 2131099652 here and 2131099653
   * on the next line. The same holds for the foreground, text, background and switch pairs further
   * down. Code that needs both values should still name each one, because the signin pair below
   * does not follow this rule.
   */
  public static final int abc_background_cache_hint_selector_material_dark=2131099652;
  public static final int abc_background_cache_hint_selector_material_light=2131099653;
  public static final int abc_btn_colored_borderless_text_material=2131099654;
  public static final int abc_btn_colored_text_material=2131099655;
  public static final int abc_color_highlight_material=2131099656;
  public static final int abc_decor_view_status_guard=2131099657;
  public static final int abc_decor_view_status_guard_light=2131099658;
  public static final int abc_hint_foreground_material_dark=2131099659;
  public static final int abc_hint_foreground_material_light=2131099660;
  /**
   * Before this field sits abc_hint_foreground_material_light at 2131099660, and this field takes
   * 2131099661. The step of one follows from name order, since "hint" sorts before "primary".
   */
  public static final int abc_primary_text_disable_only_material_dark=2131099661;
  public static final int abc_primary_text_disable_only_material_light=2131099662;
  public static final int abc_primary_text_material_dark=2131099663;
  public static final int abc_primary_text_material_light=2131099664;
  public static final int abc_search_url_text=2131099665;
  public static final int abc_search_url_text_normal=2131099666;
  public static final int abc_search_url_text_pressed=2131099667;
  public static final int abc_search_url_text_selected=2131099668;
  public static final int abc_secondary_text_material_dark=2131099669;
  public static final int abc_secondary_text_material_light=2131099670;
  public static final int abc_tint_btn_checkable=2131099671;
  public static final int abc_tint_default=2131099672;
  public static final int abc_tint_edittext=2131099673;
  public static final int abc_tint_seek_thumb=2131099674;
  public static final int abc_tint_spinner=2131099675;
  public static final int abc_tint_switch_track=2131099676;
  public static final int accent_material_dark=2131099677;
  public static final int accent_material_light=2131099678;
  /**
   * The values jump from 2131099678 to 2131099683, so the four numbers 2131099679 to 2131099682
   * belong to no field here. Looking up one of those numbers in this class finds nothing.
   */
  public static final int androidx_core_ripple_material_light=2131099683;
  public static final int androidx_core_secondary_text_default_material_light=2131099684;
  public static final int appColorStrip=2131099685;
  public static final int appToggleColor=2131099686;
  /**
   * app_bg_color comes after appColorStrip and appToggleColor because uppercase letters have lower
   * character codes than the underscore. Its value 2131099689 also leaves a gap of two after
   * appToggleColor at 2131099686.
   */
  public static final int app_bg_color=2131099689;
  public static final int background_color_main=2131099692;
  public static final int background_floating_material_dark=2131099693;
  public static final int background_floating_material_light=2131099694;
  public static final int background_material_dark=2131099695;
  public static final int background_material_light=2131099696;
  public static final int bg_color=2131099698;
  public static final int black=2131099699;
  public static final int blackTransparent=2131099700;
  public static final int blockColor=2131099707;
  public static final int blur_icon_color=2131099709;
  public static final int bottom_icon_strip_color=2131099712;
  public static final int bottom_strip_color=2131099713;
  public static final int bottom_text_color_home_page=2131099714;
  /**
   * box1, box2 and box3 take consecutive values, 2131099715 to 2131099717. Only this short run
   * allows stepping by one, and the next field breaks the pattern.
   */
  public static final int box1=2131099715;
  public static final int box2=2131099716;
  public static final int box3=2131099717;
  public static final int bright_foreground_disabled_material_dark=2131099718;
  public static final int bright_foreground_disabled_material_light=2131099719;
  public static final int bright_foreground_inverse_material_dark=2131099720;
  public static final int bright_foreground_inverse_material_light=2131099721;
  public static final int bright_foreground_material_dark=2131099722;
  public static final int bright_foreground_material_light=2131099723;
  public static final int browser_actions_bg_grey=2131099724;
  public static final int browser_actions_divider_color=2131099725;
  public static final int browser_actions_text_color=2131099726;
  public static final int browser_actions_title_color=2131099727;
  public static final int button_material_dark=2131099730;
  public static final int button_material_light=2131099731;
  public static final int cardview_dark_background=2131099732;
  public static final int cardview_light_background=2131099733;
  public static final int cardview_shadow_end_color=2131099734;
  public static final int cardview_shadow_start_color=2131099735;
  public static final int checkbox_themeable_attribute_color=2131099740;
  /**
   * The colorAccent value 2131099741 is five above checkbox_themeable_attribute_color. After
   * colorAccent comes another gap of five before colorBlack at 2131099746.
   */
  public static final int colorAccent=2131099741;
  public static final int colorBlack=2131099746;
  public static final int colorBlackTransparent=2131099747;
  public static final int colorBlue=2131099748;
  public static final int colorBlueTransparent=2131099749;
  public static final int colorGray=2131099750;
  public static final int colorGreen=2131099751;
  public static final int colorInAppItemPurchaseButton=2131099752;
  public static final int colorLightBlack=2131099753;
  public static final int colorLightBlack1=2131099754;
  public static final int colorLightGray=2131099755;
  public static final int colorLightGray1=2131099756;
  public static final int colorLightGray2=2131099757;
  public static final int colorLightGray3=2131099758;
  public static final int colorPrimary=2131099759;
  public static final int colorPrimaryDark=2131099760;
  public static final int colorSecondary=2131099764;
  public static final int colorSecondaryBackground=2131099765;
  public static final int colorSkyBlue=2131099766;
  public static final int colorTextPath=2131099767;
  public static final int colorTheme=2131099768;
  public static final int colorTransprentBlue=2131099769;
  public static final int colorTransprentWhite=2131099770;
  public static final int colorWhite=2131099771;
  public static final int colorYellow=2131099772;
  /**
   * Here the dark and light sets are not next to each other. common_google_signin_btn_text_dark is
   * 2131099776 and the _light field is 2131099781, five apart, because the four dark state fields
   * sort between them.
   */
  public static final int common_google_signin_btn_text_dark=2131099776;
  public static final int common_google_signin_btn_text_dark_default=2131099777;
  public static final int common_google_signin_btn_text_dark_disabled=2131099778;
  public static final int common_google_signin_btn_text_dark_focused=2131099779;
  public static final int common_google_signin_btn_text_dark_pressed=2131099780;
  public static final int common_google_signin_btn_text_light=2131099781;
  public static final int common_google_signin_btn_text_light_default=2131099782;
  public static final int common_google_signin_btn_text_light_disabled=2131099783;
  public static final int common_google_signin_btn_text_light_focused=2131099784;
  public static final int common_google_signin_btn_text_light_pressed=2131099785;
  public static final int common_google_signin_btn_tint=2131099786;
  public static final int darkPinkColor=2131099787;
  public static final int dark_blue_gradient=2131099788;
  public static final int dark_gray_gradient=2131099789;
  public static final int design_bottom_navigation_shadow_color=2131099790;
  public static final int design_box_stroke_color=2131099791;
  public static final int design_dark_default_color_background=2131099792;
  public static final int design_dark_default_color_error=2131099793;
  public static final int design_dark_default_color_on_background=2131099794;
  public static final int design_dark_default_color_on_error=2131099795;
  public static final int design_dark_default_color_on_primary=2131099796;
  public static final int design_dark_default_color_on_secondary=2131099797;
  public static final int design_dark_default_color_on_surface=2131099798;
  public static final int design_dark_default_color_primary=2131099799;
  public static final int design_dark_default_color_primary_dark=2131099800;
  public static final int design_dark_default_color_primary_variant=2131099801;
  public static final int design_dark_default_color_secondary=2131099802;
  public static final int design_dark_default_color_secondary_variant=2131099803;
  public static final int design_dark_default_color_surface=2131099804;
  public static final int design_default_color_background=2131099805;
  public static final int design_default_color_error=2131099806;
  public static final int design_default_color_on_background=2131099807;
  public static final int design_default_color_on_error=2131099808;
  public static final int design_default_color_on_primary=2131099809;
  public static final int design_default_color_on_secondary=2131099810;
  public static final int design_default_color_on_surface=2131099811;
  public static final int design_default_color_primary=2131099812;
  public static final int design_default_color_primary_dark=2131099813;
  public static final int design_default_color_primary_variant=2131099814;
  public static final int design_default_color_secondary=2131099815;
  public static final int design_default_color_secondary_variant=2131099816;
  public static final int design_default_color_surface=2131099817;
  public static final int design_error=2131099818;
  public static final int design_fab_shadow_end_color=2131099819;
  public static final int design_fab_shadow_mid_color=2131099820;
  public static final int design_fab_shadow_start_color=2131099821;
  public static final int design_fab_stroke_end_inner_color=2131099822;
  public static final int design_fab_stroke_end_outer_color=2131099823;
  public static final int design_fab_stroke_top_inner_color=2131099824;
  public static final int design_fab_stroke_top_outer_color=2131099825;
  public static final int design_icon_tint=2131099826;
  public static final int design_snackbar_background_color=2131099827;
  public static final int dialog_base_color=2131099828;
  public static final int dialog_button_bg_color=2131099829;
  public static final int dialog_header_color=2131099830;
  public static final int dialog_header_text_color=2131099831;
  public static final int dialog_text_colo=2131099832;
  public static final int dim_foreground_disabled_material_dark=2131099833;
  public static final int dim_foreground_disabled_material_light=2131099834;
  public static final int dim_foreground_material_dark=2131099835;
  public static final int dim_foreground_material_light=2131099836;
  /**
   * The numeric suffixes follow text order, not number order: _1, _10, _7 take 2131099839,
   * 2131099840 and 2131099841. Sorting these fields by their suffix as numbers would not give
   * ascending values.
   */
  public static final int emui_color_gray_1=2131099839;
  public static final int emui_color_gray_10=2131099840;
  public static final int emui_color_gray_7=2131099841;
  public static final int error_color_material_dark=2131099843;
  public static final int error_color_material_light=2131099844;
  public static final int font_bg=2131099846;
  public static final int foreground_material_dark=2131099847;
  public static final int foreground_material_light=2131099848;
  public static final int gold_color=2131099849;
  public static final int gradient1=2131099850;
  public static final int gradient2=2131099851;
  /**
   * gray, gray_color and graydark take 2131099852 to 2131099854 in that order. The underscore,
   * character code 95, sorts before the letter d, code 100.
   */
  public static final int gray=2131099852;
  public static final int gray_color=2131099853;
  public static final int graydark=2131099854;
  public static final int highlighted_text_material_dark=2131099860;
  public static final int highlighted_text_material_light=2131099861;
  public static final int kprogresshud_default_color=2131099867;
  public static final int kprogresshud_grey_color=2131099868;
  public static final int large_text_color=2131099869;
  public static final int light_blue_gradient=2131099870;
  public static final int light_gray_gradient=2131099871;
  public static final int material_blue_grey_800=2131099872;
  public static final int material_blue_grey_900=2131099873;
  public static final int material_blue_grey_950=2131099874;
  public static final int material_cursor_color=2131099875;
  public static final int material_deep_teal_200=2131099876;
  public static final int material_deep_teal_500=2131099877;
  public static final int material_gray2=2131099880;
  public static final int material_grey_100=2131099881;
  public static final int material_grey_300=2131099882;
  /**
   * material_grey_50 comes after material_grey_300 and before material_grey_600, because "5" is
   * compared to "3" and "6" as a single character. Its value 2131099883 falls between those two
   * fields in the same way.
   */
  public static final int material_grey_50=2131099883;
  public static final int material_grey_600=2131099884;
  public static final int material_grey_800=2131099885;
  public static final int material_grey_850=2131099886;
  public static final int material_grey_900=2131099887;
  public static final int material_on_background_disabled=2131099888;
  public static final int material_on_background_emphasis_high_type=2131099889;
  public static final int material_on_background_emphasis_medium=2131099890;
  public static final int material_on_primary_disabled=2131099891;
  public static final int material_on_primary_emphasis_high_type=2131099892;
  public static final int material_on_primary_emphasis_medium=2131099893;
  public static final int material_on_surface_disabled=2131099894;
  public static final int material_on_surface_emphasis_high_type=2131099895;
  public static final int material_on_surface_emphasis_medium=2131099896;
  public static final int material_on_surface_stroke=2131099897;
  public static final int material_slider_active_tick_marks_color=2131099898;
  public static final int material_slider_active_track_color=2131099899;
  public static final int material_slider_halo_color=2131099900;
  public static final int material_slider_inactive_tick_marks_color=2131099901;
  public static final int material_slider_inactive_track_color=2131099902;
  public static final int material_slider_thumb_color=2131099903;
  public static final int material_timepicker_button_background=2131099904;
  public static final int material_timepicker_button_stroke=2131099905;
  public static final int material_timepicker_clock_text_color=2131099906;
  public static final int material_timepicker_clockface=2131099907;
  public static final int material_timepicker_modebutton_tint=2131099908;
  /**
   * The largest gap is here: from 2131099908 on the line above to 2131100165, a step of 257. Any
   * range test written as lowest-to-highest value still covers these skipped numbers, so it should
   * not be used to prove that a value belongs to a field.
   */
  public static final int mtrl_btn_bg_color_selector=2131100165;
  public static final int mtrl_btn_ripple_color=2131100166;
  public static final int mtrl_btn_stroke_color_selector=2131100167;
  public static final int mtrl_btn_text_btn_bg_color_selector=2131100168;
  public static final int mtrl_btn_text_btn_ripple_color=2131100169;
  public static final int mtrl_btn_text_color_disabled=2131100170;
  public static final int mtrl_btn_text_color_selector=2131100171;
  public static final int mtrl_btn_transparent_bg_color=2131100172;
  public static final int mtrl_calendar_item_stroke_color=2131100173;
  public static final int mtrl_calendar_selected_range=2131100174;
  public static final int mtrl_card_view_foreground=2131100175;
  public static final int mtrl_card_view_ripple=2131100176;
  public static final int mtrl_chip_background_color=2131100177;
  public static final int mtrl_chip_close_icon_tint=2131100178;
  public static final int mtrl_chip_surface_color=2131100179;
  public static final int mtrl_chip_text_color=2131100180;
  public static final int mtrl_choice_chip_background_color=2131100181;
  public static final int mtrl_choice_chip_ripple_color=2131100182;
  public static final int mtrl_choice_chip_text_color=2131100183;
  public static final int mtrl_error=2131100184;
  public static final int mtrl_fab_bg_color_selector=2131100185;
  public static final int mtrl_fab_icon_text_color_selector=2131100186;
  public static final int mtrl_fab_ripple_color=2131100187;
  public static final int mtrl_filled_background_color=2131100188;
  public static final int mtrl_filled_icon_tint=2131100189;
  public static final int mtrl_filled_stroke_color=2131100190;
  public static final int mtrl_indicator_text_color=2131100191;
  public static final int mtrl_navigation_bar_colored_item_tint=2131100192;
  public static final int mtrl_navigation_bar_colored_ripple_color=2131100193;
  public static final int mtrl_navigation_bar_item_tint=2131100194;
  public static final int mtrl_navigation_bar_ripple_color=2131100195;
  public static final int mtrl_navigation_item_background_color=2131100196;
  public static final int mtrl_navigation_item_icon_tint=2131100197;
  public static final int mtrl_navigation_item_text_color=2131100198;
  public static final int mtrl_on_primary_text_btn_text_color_selector=2131100199;
  public static final int mtrl_on_surface_ripple_color=2131100200;
  public static final int mtrl_outlined_icon_tint=2131100201;
  public static final int mtrl_outlined_stroke_color=2131100202;
  public static final int mtrl_popupmenu_overlay_color=2131100203;
  public static final int mtrl_scrim_color=2131100204;
  public static final int mtrl_tabs_colored_ripple_color=2131100205;
  public static final int mtrl_tabs_icon_color_selector=2131100206;
  public static final int mtrl_tabs_icon_color_selector_colored=2131100207;
  public static final int mtrl_tabs_legacy_text_color_selector=2131100208;
  public static final int mtrl_tabs_ripple_color=2131100209;
  public static final int mtrl_text_btn_text_color_selector=2131100210;
  public static final int mtrl_textinput_default_box_stroke_color=2131100211;
  public static final int mtrl_textinput_disabled_color=2131100212;
  public static final int mtrl_textinput_filled_box_default_background_color=2131100213;
  public static final int mtrl_textinput_focused_box_stroke_color=2131100214;
  public static final int mtrl_textinput_hovered_box_stroke_color=2131100215;
  public static final int notification_action_color_filter=2131100218;
  public static final int notification_icon_bg_color=2131100219;
  public static final int notification_material_background_media_default_color=2131100220;
  /**
   * pink22 at 2131100222 sits between fields with values 2131100220 and 2131100224. The trailing
   * digits are part of the name only and have no link to the value.
   */
  public static final int pink22=2131100222;
  public static final int primary_dark_material_dark=2131100224;
  public static final int primary_dark_material_light=2131100225;
  public static final int primary_material_dark=2131100226;
  public static final int primary_material_light=2131100227;
  public static final int primary_text_default_material_dark=2131100228;
  public static final int primary_text_default_material_light=2131100229;
  public static final int primary_text_disabled_material_dark=2131100230;
  public static final int primary_text_disabled_material_light=2131100231;
  public static final int radiobutton_themeable_attribute_color=2131100232;
  public static final int red=2131100233;
  public static final int ripple_material_dark=2131100234;
  public static final int ripple_material_light=2131100235;
  public static final int secondary_text_default_material_dark=2131100236;
  public static final int secondary_text_default_material_light=2131100237;
  public static final int secondary_text_disabled_material_dark=2131100238;
  public static final int secondary_text_disabled_material_light=2131100239;
  public static final int seek_bar_default_bg=2131100240;
  public static final int seek_bar_range_bg=2131100241;
  public static final int selectedStripBar=2131100245;
  public static final int sticker_box_stroke=2131100251;
  public static final int switch_thumb_disabled_material_dark=2131100254;
  public static final int switch_thumb_disabled_material_light=2131100255;
  public static final int switch_thumb_material_dark=2131100256;
  public static final int switch_thumb_material_light=2131100257;
  public static final int switch_thumb_normal_material_dark=2131100258;
  public static final int switch_thumb_normal_material_light=2131100259;
  /**
   * These two test_ fields are one apart, 2131100261 and 2131100262. A _selected suffix sorts
   * straight after its base name, just as the _dark and _light pairs do.
   */
  public static final int test_mtrl_calendar_day=2131100261;
  public static final int test_mtrl_calendar_day_selected=2131100262;
  public static final int text_color=2131100265;
  public static final int text_control_bgcolor=2131100266;
  public static final int toggle_color=2131100275;
  public static final int tooltip_background_dark=2131100276;
  public static final int tooltip_background_light=2131100277;
  public static final int top_button_color_code=2131100278;
  public static final int top_button_toggle_color_code=2131100279;
  /**
   * All the values are close to the top of the int range, whose largest value is 2147483647.
   * Adding 16383350 or more to the largest value here, 2131100298, overflows and wraps to a
   * negative number.
   */
  public static final int transparent=2131100280;
  public static final int white=2131100292;
  /**
   * yellow_box is the largest value in the class, 2131100298, six above white. A loop that runs
   * from the first value, 2131099652, to this one covers 647 numbers, but far fewer fields are
   * declared, so most numbers in that range have no field.
   */
  public static final int yellow_box=2131100298;
}
