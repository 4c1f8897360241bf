/*
 * Holds a flat table of named int constants, one per animation name, in an abstract class, so the
 * values are reached only through static access and the class itself can't be instantiated
 * directly. Callers read a field such as AnimRes.scale and pass the int on; nothing here computes
 * or checks a value.
 */
package app.sticker;

public abstract class AnimRes {
  /**
   * Values rise down the list but skip some numbers, so they are not contiguous and no constant
   * should be derived from another by adding an offset.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  public static final int bottom_slide = 2130771987;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
  public static final int design_bottom_sheet_slide_in = 2130772000;
  public static final int design_bottom_sheet_slide_out = 2130772001;
  public static final int design_snackbar_in = 2130772002;
  public static final int design_snackbar_out = 2130772003;
  public static final int fragment_fast_out_extra_slow_in = 2130772008;
  public static final int mtrl_bottom_sheet_slide_in = 2130772009;
  public static final int mtrl_bottom_sheet_slide_out = 2130772010;
  public static final int mtrl_card_lowers_interpolator = 2130772011;
  public static final int scale = 2130772012;
  public static final int slide_hide = 2130772014;
  public static final int slide_in_right = 2130772015;
  public static final int slide_out_right = 2130772017;
  public static final int slide_show = 2130772019;
  /**
   * These two are declared blank final and given their values in the static block below, so unlike
   * the others they are not compile-time constants: other classes read them at run time instead of
   * inlining them, and they cannot be used as switch case labels.
   */
  public static final int sticker_scale_zoom_in;
  public static final int sticker_scale_zoom_out;
  public static final int up_slide = 2130772025;

  static {
    // Each blank final must be assigned exactly once before class initialization ends, or the
    // class does not compile.
    sticker_scale_zoom_in = 2130772021;
    sticker_scale_zoom_out = 2130772022;
  }
}
