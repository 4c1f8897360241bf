/*
 * Maps each name to a fixed int, so other code can use a symbol in place of a raw number; there
 * are no methods and no mutable state. Most fields are compile-time constants set on their
 * declarations. Twenty-seven are blank finals that the static block at the end assigns, and this
 * changes how readers obtain them. Values climb as the names go down in ASCII order, with gaps,
 * and none repeats. The range here, 2131886082 to 2131886859, does not overlap the one in
 * ImageResources.
 */
package app.resources2;

/**
 * Being abstract, the class cannot be created with new. Every member is static and is read as
 * StringResources.name.
 */
public abstract class StringResources {

  /**
   * A field initialized on its declaration like this is a compile-time constant. A class that
   * reads StringResources.abc_action_bar_home_description gets 2131886082 copied into its own
   * bytecode, so changing the value here has no effect on that class until it is recompiled.
   */
  public static final int abc_action_bar_home_description = 2131886082;
  public static final int abc_action_bar_up_description = 2131886083;
  public static final int abc_action_menu_overflow_description = 2131886084;
  public static final int abc_action_mode_done = 2131886085;
  public static final int abc_activity_chooser_view_see_all = 2131886086;
  public static final int abc_activitychooserview_choose_application = 2131886087;
  public static final int abc_capital_off = 2131886088;
  public static final int abc_capital_on = 2131886089;
  public static final int abc_menu_alt_shortcut_label = 2131886090;
  public static final int abc_menu_ctrl_shortcut_label = 2131886091;
  public static final int abc_menu_delete_shortcut_label = 2131886092;
  public static final int abc_menu_enter_shortcut_label = 2131886093;
  public static final int abc_menu_function_shortcut_label = 2131886094;
  public static final int abc_menu_meta_shortcut_label = 2131886095;
  public static final int abc_menu_shift_shortcut_label = 2131886096;
  public static final int abc_menu_space_shortcut_label = 2131886097;
  public static final int abc_menu_sym_shortcut_label = 2131886098;
  public static final int abc_prepend_shortcut_label = 2131886099;
  public static final int abc_search_hint = 2131886100;
  public static final int abc_searchview_description_clear = 2131886101;
  public static final int abc_searchview_description_query = 2131886102;
  public static final int abc_searchview_description_search = 2131886103;
  public static final int abc_searchview_description_submit = 2131886104;
  public static final int abc_searchview_description_voice = 2131886105;
  public static final int abc_shareactionprovider_share_with = 2131886106;
  public static final int abc_shareactionprovider_share_with_application = 2131886107;
  public static final int abc_toolbar_collapse_description = 2131886108;
  /**
   * alert_no_button through alert_yes_button hold 2131886123 through 2131886127. Only the first
   * and last are set here; the middle three come from the static block, and together they still
   * form one unbroken run.
   */
  public static final int alert_no_button = 2131886123;
  /**
   * This field and the other blank finals have no initializer, so they are not constant
   * expressions. Readers load them at run time, which first runs class initialization and
   * therefore the static block. They cannot be used as switch case labels.
   */
  public static final int alert_ok_button;
  public static final int alert_title_failure;
  public static final int alert_title_success;
  public static final int alert_yes_button = 2131886127;
  public static final int android_animations_lib_name = 2131886131;
  public static final int androidx_startup = 2131886132;
  public static final int appbar_scrolling_view_behavior = 2131886140;
  /**
   * bad_extension_error gets 2131886148 in the static block. That keeps it between
   * appbar_scrolling_view_behavior at 2131886140 and bottom_sheet_behavior at 2131886162, in value
   * order as well as name order.
   */
  public static final int bad_extension_error;
  public static final int bottom_sheet_behavior = 2131886162;
  public static final int bottomsheet_action_expand_halfway = 2131886163;
  public static final int button_options = 2131886169;
  public static final int character_counter_content_description = 2131886179;
  public static final int character_counter_overflowed_content_description = 2131886180;
  public static final int character_counter_pattern = 2131886181;
  public static final int chip_text = 2131886184;
  public static final int choose_contact_ringtone_button = 2131886188;
  public static final int choose_contact_title = 2131886189;
  public static final int clear_text_end_icon_content_description = 2131886196;
  /**
   * The common_ entries run from 2131886202 to 2131886220, with a single gap at 2131886217 between
   * the wear_update_text entry and common_open_on_phone. No field in this class holds that value.
   */
  public static final int common_google_play_services_enable_button = 2131886202;
  public static final int common_google_play_services_enable_text = 2131886203;
  public static final int common_google_play_services_enable_title = 2131886204;
  public static final int common_google_play_services_install_button = 2131886205;
  public static final int common_google_play_services_install_text = 2131886206;
  public static final int common_google_play_services_install_title = 2131886207;
  public static final int common_google_play_services_notification_channel_name = 2131886208;
  public static final int common_google_play_services_notification_ticker = 2131886209;
  public static final int common_google_play_services_unknown_issue = 2131886210;
  public static final int common_google_play_services_unsupported_text = 2131886211;
  public static final int common_google_play_services_update_button = 2131886212;
  public static final int common_google_play_services_update_text = 2131886213;
  public static final int common_google_play_services_update_title = 2131886214;
  public static final int common_google_play_services_updating_text = 2131886215;
  public static final int common_google_play_services_wear_update_text = 2131886216;
  public static final int common_open_on_phone = 2131886218;
  public static final int common_signin_button_text = 2131886219;
  public static final int common_signin_button_text_long = 2131886220;
  public static final int confirm_delete_ringdroid = 2131886221;
  public static final int context_menu_contact = 2131886222;
  public static final int context_menu_default_notification = 2131886223;
  public static final int context_menu_default_ringtone = 2131886224;
  public static final int context_menu_delete = 2131886225;
  public static final int context_menu_edit = 2131886226;
  public static final int copy_toast_msg = 2131886230;
  public static final int default_notification_success_message = 2131886244;
  public static final int default_ringtone_success_message = 2131886245;
  /**
   * delete_alarm through delete_ringtone fill 2131886248 to 2131886255 without a gap: eight values
   * for eight names.
   */
  public static final int delete_alarm = 2131886248;
  public static final int delete_audio = 2131886249;
  public static final int delete_cancel_button = 2131886250;
  public static final int delete_failed = 2131886251;
  public static final int delete_music = 2131886252;
  public static final int delete_notification = 2131886253;
  public static final int delete_ok_button = 2131886254;
  public static final int delete_ringtone = 2131886255;
  public static final int do_nothing_with_ringtone_button = 2131886266;
  /**
   * editMusic sorts before edit_intent because uppercase M (ASCII 77) comes before underscore
   * (ASCII 95). The values follow the same order, 2131886281 and then 2131886283.
   */
  public static final int editMusic = 2131886281;
  public static final int edit_intent = 2131886283;
  public static final int end_label = 2131886291;
  /**
   * end_marker is a blank final. The static block sets it to 2131886292, one above end_label.
   */
  public static final int end_marker;
  public static final int error_icon_content_description = 2131886298;
  public static final int exposed_dropdown_menu_content_description = 2131886302;
  public static final int external = 2131886304;
  public static final int fab_transformation_scrim_behavior = 2131886305;
  public static final int fab_transformation_sheet_behavior = 2131886306;
  public static final int fallback_menu_item_copy_link = 2131886313;
  public static final int fallback_menu_item_open_in_browser = 2131886314;
  public static final int fallback_menu_item_share_link = 2131886315;
  public static final int ffwd = 2131886325;
  /**
   * fileNotFound gets 2131886326 in the static block. This makes ffwd, fileNotFound and
   * file_save_button_cancel three consecutive values, split across declarations and the block.
   */
  public static final int fileNotFound;
  public static final int file_save_button_cancel = 2131886327;
  public static final int file_save_button_save = 2131886328;
  public static final int file_save_title = 2131886329;
  public static final int hide_bottom_view_on_scroll_behavior = 2131886375;
  public static final int icon_content_description = 2131886388;
  public static final int internal = 2131886396;
  public static final int item_view_role_description = 2131886401;
  public static final int loop = 2131886424;
  public static final int make_default_ringtone_button = 2131886427;
  /**
   * The material_ entries are twenty names on twenty consecutive values, 2131886433 through
   * 2131886452.
   */
  public static final int material_clock_display_divider = 2131886433;
  public static final int material_clock_toggle_content_description = 2131886434;
  public static final int material_hour_selection = 2131886435;
  public static final int material_hour_suffix = 2131886436;
  public static final int material_minute_selection = 2131886437;
  public static final int material_minute_suffix = 2131886438;
  public static final int material_motion_easing_accelerated = 2131886439;
  public static final int material_motion_easing_decelerated = 2131886440;
  public static final int material_motion_easing_emphasized = 2131886441;
  public static final int material_motion_easing_linear = 2131886442;
  public static final int material_motion_easing_standard = 2131886443;
  public static final int material_slider_range_end = 2131886444;
  public static final int material_slider_range_start = 2131886445;
  public static final int material_timepicker_am = 2131886446;
  public static final int material_timepicker_clock_mode_description = 2131886447;
  public static final int material_timepicker_hour = 2131886448;
  public static final int material_timepicker_minute = 2131886449;
  public static final int material_timepicker_pm = 2131886450;
  public static final int material_timepicker_select_time = 2131886451;
  public static final int material_timepicker_text_input_mode_description = 2131886452;
  /**
   * menu_about through menu_show_all_audio take 2131886455 to 2131886458 in order.
   */
  public static final int menu_about = 2131886455;
  public static final int menu_reset = 2131886456;
  public static final int menu_save = 2131886457;
  public static final int menu_show_all_audio = 2131886458;
  public static final int mtrl_badge_numberless_content_description = 2131886471;
  public static final int mtrl_chip_close_icon_content_description = 2131886472;
  public static final int mtrl_exceed_max_badge_number_content_description = 2131886473;
  public static final int mtrl_exceed_max_badge_number_suffix = 2131886474;
  /**
   * The mtrl_picker_ run is thirty-one names on consecutive values from 2131886475 to 2131886505.
   */
  public static final int mtrl_picker_a11y_next_month = 2131886475;
  public static final int mtrl_picker_a11y_prev_month = 2131886476;
  public static final int mtrl_picker_announce_current_selection = 2131886477;
  public static final int mtrl_picker_cancel = 2131886478;
  public static final int mtrl_picker_confirm = 2131886479;
  public static final int mtrl_picker_date_header_selected = 2131886480;
  public static final int mtrl_picker_date_header_title = 2131886481;
  public static final int mtrl_picker_date_header_unselected = 2131886482;
  public static final int mtrl_picker_day_of_week_column_header = 2131886483;
  public static final int mtrl_picker_invalid_format = 2131886484;
  public static final int mtrl_picker_invalid_format_example = 2131886485;
  public static final int mtrl_picker_invalid_format_use = 2131886486;
  public static final int mtrl_picker_invalid_range = 2131886487;
  public static final int mtrl_picker_navigate_to_year_description = 2131886488;
  public static final int mtrl_picker_out_of_range = 2131886489;
  public static final int mtrl_picker_range_header_only_end_selected = 2131886490;
  public static final int mtrl_picker_range_header_only_start_selected = 2131886491;
  public static final int mtrl_picker_range_header_selected = 2131886492;
  public static final int mtrl_picker_range_header_title = 2131886493;
  public static final int mtrl_picker_range_header_unselected = 2131886494;
  public static final int mtrl_picker_save = 2131886495;
  public static final int mtrl_picker_text_input_date_hint = 2131886496;
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886497;
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886498;
  public static final int mtrl_picker_text_input_day_abbr = 2131886499;
  public static final int mtrl_picker_text_input_month_abbr = 2131886500;
  public static final int mtrl_picker_text_input_year_abbr = 2131886501;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886502;
  public static final int mtrl_picker_toggle_to_day_selection = 2131886503;
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886504;
  public static final int mtrl_picker_toggle_to_year_selection = 2131886505;
  public static final int native_body = 2131886509;
  public static final int native_headline = 2131886510;
  public static final int native_media_view = 2131886511;
  /**
   * These four are blank finals assigned 2131886523, 2131886530, 2131886531 and 2131886532 in the
   * static block.
   */
  public static final int no_extension_error;
  public static final int no_sdcard;
  public static final int no_space_error;
  public static final int no_unique_filename;
  /**
   * The offline_ entries are seven names on consecutive values, 2131886537 through 2131886543.
   */
  public static final int offline_notification_text = 2131886537;
  public static final int offline_notification_title = 2131886538;
  public static final int offline_opt_in_confirm = 2131886539;
  public static final int offline_opt_in_confirmation = 2131886540;
  public static final int offline_opt_in_decline = 2131886541;
  public static final int offline_opt_in_message = 2131886542;
  public static final int offline_opt_in_title = 2131886543;
  /**
   * password_toggle_content_description is 2131886558. The path_ entries after it start at
   * 2131886560, so 2131886559 is not used here.
   */
  public static final int password_toggle_content_description = 2131886558;
  public static final int path_password_eye = 2131886560;
  public static final int path_password_eye_mask_strike_through = 2131886561;
  public static final int path_password_eye_mask_visible = 2131886562;
  public static final int path_password_strike_through = 2131886563;
  /**
   * progress_dialog_cancel through progress_dialog_stop span 2131886588 to 2131886592. Only
   * progress_dialog_saving, at 2131886591, is set on its declaration; the static block sets the
   * other four.
   */
  public static final int play;
  public static final int play_error;
  public static final int progress_dialog_cancel;
  public static final int progress_dialog_loading;
  public static final int progress_dialog_recording;
  public static final int progress_dialog_saving = 2131886591;
  public static final int progress_dialog_stop;
  public static final int read_error;
  public static final int record_error;
  public static final int rewind = 2131886614;
  public static final int ringtone_name_label = 2131886616;
  public static final int ringtone_type_label = 2131886617;
  /**
   * s1 through s7 are 2131886618 through 2131886624, each one above the last. The run starts
   * directly after ringtone_type_label at 2131886617.
   */
  public static final int s1 = 2131886618;
  public static final int s2 = 2131886619;
  public static final int s3 = 2131886620;
  public static final int s4 = 2131886621;
  public static final int s5 = 2131886622;
  public static final int s6 = 2131886623;
  public static final int s7 = 2131886624;
  public static final int save_button = 2131886631;
  public static final int save_success_message;
  public static final int sdcard_readonly;
  public static final int sdcard_shared;
  public static final int search_menu_title = 2131886648;
  public static final int selectMusic = 2131886652;
  public static final int select_storage;
  public static final int set_default_notification = 2131886666;
  public static final int start_label = 2131886689;
  public static final int start_marker;
  public static final int status_bar_notification_info_overflow = 2131886692;
  public static final int stop;
  public static final int success_contact_ringtone = 2131886699;
  public static final int time_seconds;
  public static final int too_small_error;
  /**
   * The type_ names repeat ones in ImageResources with different values, so each use must be
   * qualified by class. type_notification at 2131886826 and type_ringtone at 2131886828 leave
   * 2131886827 unused.
   */
  public static final int type_alarm = 2131886824;
  public static final int type_music = 2131886825;
  public static final int type_notification = 2131886826;
  public static final int type_ringtone = 2131886828;
  public static final int what_to_do_with_ringtone = 2131886848;
  public static final int write_error;
  public static final int zoom_in = 2131886858;
  public static final int zoom_out = 2131886859;

  static {
    alert_ok_button = 2131886124;
    alert_title_failure = 2131886125;
    alert_title_success = 2131886126;
    bad_extension_error = 2131886148;
    end_marker = 2131886292;
    fileNotFound = 2131886326;
    no_extension_error = 2131886523;
    no_sdcard = 2131886530;
    no_space_error = 2131886531;
    no_unique_filename = 2131886532;
    play = 2131886569;
    play_error = 2131886570;
    progress_dialog_cancel = 2131886588;
    progress_dialog_loading = 2131886589;
    progress_dialog_recording = 2131886590;
    progress_dialog_stop = 2131886592;
    read_error = 2131886599;
    record_error = 2131886601;
    save_success_message = 2131886638;
    sdcard_readonly = 2131886646;
    sdcard_shared = 2131886647;
    select_storage = 2131886657;
    start_marker = 2131886690;
    stop = 2131886695;
    time_seconds = 2131886724;
    too_small_error = 2131886727;
    // write_error gets 2131886850. That places it between what_to_do_with_ringtone at 2131886848
    // and zoom_in at 2131886858.
    write_error = 2131886850;
  }
}
