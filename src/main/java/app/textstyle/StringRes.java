/*
 * Holds a flat table of named int constants, one public static final field per name. Values rise
 * strictly in declaration order, so no two names share a value, but the sequence has gaps. Every
 * field except action_settings is a compile-time constant that other classes copy into their own
 * bytecode. action_settings is assigned in the static block instead, so it is read from this class
 * at run time.
 */
package app.textstyle;

/**
 * Being abstract, the class cannot be instantiated with new; every member is static, so values are
 * read as StringRes.name. A subclass could still be declared, but static fields are hidden, not
 * overridden, so StringRes.x always means the value declared here.
 */
public abstract class StringRes {
    /**
     * Begins a run of consecutive values: from _3d at 2131886081 to
     * abc_toolbar_collapse_description at 2131886108, each field is one more than the one before.
     * 2131886108 - 2131886081 = 27, so the run covers 28 fields. Because callers inline these
     * constants, changing a value here takes effect elsewhere only after the classes that read it
     * are recompiled.
     */
    public static final int _3d = 2131886081;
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
     * Declared without an initializer, so it is a blank final that the static block must assign
     * exactly once; Java rejects the class if that assignment is missing or repeated. It is not a
     * constant variable, so it cannot serve as a switch case label. Each read goes through the
     * field, which triggers class initialization if it has not yet run.
     */
    public static final int action_settings;
    /**
     * The run breaks here. After action_settings at 2131886110 the next value is 2131886131, and
     * 2131886109 is skipped entirely. No value can be derived from a neighbour by adding an offset
     * across such gaps, so look each one up by name.
     */
    public static final int android_animations_lib_name = 2131886131;
    public static final int androidx_startup = 2131886132;
    public static final int appbar_scrolling_view_behavior = 2131886140;
    public static final int bgColor = 2131886154;
    public static final int bottom_sheet_behavior = 2131886162;
    public static final int bottomsheet_action_expand_halfway = 2131886163;
    public static final int character_counter_content_description = 2131886179;
    public static final int character_counter_overflowed_content_description = 2131886180;
    public static final int character_counter_pattern = 2131886181;
    public static final int chip_text = 2131886184;
    public static final int clear_text_end_icon_content_description = 2131886196;
    public static final int color = 2131886199;
    /**
     * These fifteen fields form another consecutive run, 2131886202 to 2131886216. The next field
     * jumps to 2131886218, leaving 2131886217 unassigned.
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
    public static final int control = 2131886228;
    public static final int copy_toast_msg = 2131886230;
    public static final int error_icon_content_description = 2131886298;
    public static final int exposed_dropdown_menu_content_description = 2131886302;
    public static final int fab_transformation_scrim_behavior = 2131886305;
    public static final int fab_transformation_sheet_behavior = 2131886306;
    public static final int fallback_menu_item_copy_link = 2131886313;
    public static final int fallback_menu_item_open_in_browser = 2131886314;
    public static final int fallback_menu_item_share_link = 2131886315;
    public static final int fonts = 2131886336;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886375;
    public static final int icon_content_description = 2131886388;
    public static final int item_view_role_description = 2131886401;
    /**
     * Twenty consecutive values, 2131886433 to 2131886452, with no gaps inside this group.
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
     * The longest unbroken run: thirty-five fields from 2131886471 to 2131886505, each one above
     * the previous.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886471;
    public static final int mtrl_chip_close_icon_content_description = 2131886472;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886473;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886474;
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
    /**
     * Three consecutive values, 2131886509 to 2131886511, follow a gap that leaves 2131886506 to
     * 2131886508 unassigned.
     */
    public static final int native_body = 2131886509;
    public static final int native_headline = 2131886510;
    public static final int native_media_view = 2131886511;
    public static final int offline_notification_text = 2131886537;
    public static final int offline_notification_title = 2131886538;
    public static final int offline_opt_in_confirm = 2131886539;
    public static final int offline_opt_in_confirmation = 2131886540;
    public static final int offline_opt_in_decline = 2131886541;
    public static final int offline_opt_in_message = 2131886542;
    public static final int offline_opt_in_title = 2131886543;
    public static final int opacity = 2131886549;
    public static final int password_toggle_content_description = 2131886558;
    public static final int path_password_eye = 2131886560;
    public static final int path_password_eye_mask_strike_through = 2131886561;
    public static final int path_password_eye_mask_visible = 2131886562;
    public static final int path_password_strike_through = 2131886563;
    /**
     * s1 to s7 are consecutive, so within this group sN equals 2131886617 + N; for example, s4 =
     * 2131886617 + 4 = 2131886621. The pattern stops at s7, since search_menu_title jumps to
     * 2131886648.
     */
    public static final int s1 = 2131886618;
    public static final int s2 = 2131886619;
    public static final int s3 = 2131886620;
    public static final int s4 = 2131886621;
    public static final int s5 = 2131886622;
    public static final int s6 = 2131886623;
    public static final int s7 = 2131886624;
    public static final int search_menu_title = 2131886648;
    public static final int shadow = 2131886668;
    public static final int status_bar_notification_info_overflow = 2131886692;
    public static final int text_color = 2131886712;
    /**
     * Largest value in the table; all values lie between 2131886081 and 2131886716.
     */
    public static final int texture = 2131886716;

    static {
        // Runs once, during class initialization, which Java triggers on the first read of
        // action_settings or another active use of the class. Reading only the inlined constants
        // does not trigger it, since their values are already copied into the caller.
        action_settings = 2131886110;
    }
}
