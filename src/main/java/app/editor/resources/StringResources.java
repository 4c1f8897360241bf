/*
 * Holds a flat table of named int constants and nothing else: there are no methods and no instance
 * state. Some fields get their value in their own declaration and are compile-time constants.
 * Others are declared blank and get their value in the single static initializer at the bottom, so
 * finding or changing a value means looking in one of two places. Callers only read the fields
 * through the class name. Class initialization ensures the static block has run before any outside
 * code can read a blank field. Across the class the values rise in declaration order, so no two
 * fields share a value.
 */
package app.editor.resources;

/**
 * Being abstract, the class cannot be created with new. It declares no constructor, so a subclass
 * could still extend it. Every member is static, and the class works as a namespace that is read
 * as StringResources.name.
 */
public abstract class StringResources {
    /**
     * A field like this, with a literal initializer, is a constant variable. The compiler copies
     * 2131886082 into every class that reads it, so changing the number here only takes effect in
     * callers once they are recompiled. This is also the lowest value in the class.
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
     * Between 2131886108 and this field's 2131886112, no field in this class uses 2131886109 to
     * 2131886111. The values have gaps, so nothing can be derived from a field's position alone.
     */
    public static final int add_id = 2131886112;
    /**
     * This is the first blank final field. Its value comes from the static block, so it is not a
     * constant variable: readers load it at run time, it cannot appear as a switch case label, and
     * the compiler demands exactly one assignment to it in the static block. Its value,
     * 2131886122, sits between add_id and android_animations_lib_name, matching its place in the
     * declarations.
     */
    public static final int album;
    public static final int amber;
    public static final int android_animations_lib_name = 2131886131;
    public static final int androidx_startup = 2131886132;
    public static final int annual_plan = 2131886135;
    public static final int app_name = 2131886139;
    public static final int appbar_scrolling_view_behavior = 2131886140;
    public static final int apply = 2131886141;
    public static final int approx = 2131886142;
    public static final int baby;
    public static final int beach;
    /**
     * The literal-initialized and blank fields are interleaved. Whether a name can be used in a
     * constant expression depends on which form it has, not on its position.
     */
    public static final int billed = 2131886156;
    public static final int billed_onetime = 2131886157;
    public static final int billing_unavailable = 2131886158;
    public static final int blizzard;
    public static final int bottom_sheet_behavior = 2131886162;
    public static final int bottomsheet_action_expand_halfway = 2131886163;
    public static final int bright;
    public static final int brightness;
    public static final int buy_now = 2131886170;
    public static final int bw;
    public static final int camellia;
    public static final int cancel = 2131886174;
    public static final int change_color = 2131886178;
    public static final int character_counter_content_description = 2131886179;
    public static final int character_counter_overflowed_content_description = 2131886180;
    public static final int character_counter_pattern = 2131886181;
    public static final int check_internet = 2131886182;
    public static final int chip_text = 2131886184;
    public static final int classic;
    public static final int clear_text_end_icon_content_description = 2131886196;
    public static final int color;
    public static final int color_bg = 2131886201;
    /**
     * The fields sharing this common_google_play_services_ prefix take consecutive values from
     * 2131886202 to 2131886216, with no gap inside the run.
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
    /**
     * This field's 2131886217 continues the run directly after
     * common_google_play_services_wear_update_text.
     */
    public static final int common_huawei_services_unknown_issue = 2131886217;
    public static final int common_open_on_phone = 2131886218;
    public static final int common_signin_button_text = 2131886219;
    public static final int common_signin_button_text_long = 2131886220;
    public static final int contrast;
    public static final int cool;
    public static final int copy_toast_msg = 2131886230;
    public static final int cream;
    public static final int crop = 2131886238;
    public static final int custom = 2131886239;
    public static final int dark;
    public static final int day = 2131886242;
    public static final int days = 2131886243;
    public static final int dehaze;
    public static final int des1_ = 2131886257;
    public static final int des2_ = 2131886258;
    public static final int des3_ = 2131886259;
    public static final int dev_error = 2131886263;
    public static final int dusk;
    public static final int early;
    public static final int edge;
    public static final int egg;
    public static final int egoi;
    public static final int elegant;
    public static final int erase = 2131886295;
    public static final int error = 2131886296;
    public static final int error_icon_content_description = 2131886298;
    public static final int evening;
    public static final int exposed_dropdown_menu_content_description = 2131886302;
    public static final int exposure;
    public static final int fab_transformation_scrim_behavior = 2131886305;
    public static final int fab_transformation_sheet_behavior = 2131886306;
    public static final int fade;
    public static final int faded_glow;
    public static final int fall;
    public static final int fallback_menu_item_copy_link = 2131886313;
    public static final int fallback_menu_item_open_in_browser = 2131886314;
    public static final int fallback_menu_item_share_link = 2131886315;
    public static final int feature_not_supported = 2131886321;
    public static final int film;
    public static final int filter;
    public static final int fire;
    public static final int foggy;
    public static final int for_first = 2131886339;
    public static final int fresh;
    /**
     * The eight glowN fields are all blank. The static block gives them consecutive values from
     * 2131886351 to 2131886358.
     */
    public static final int glow1;
    public static final int glow2;
    public static final int glow3;
    public static final int glow4;
    public static final int glow5;
    public static final int glow6;
    public static final int glow7;
    public static final int glow8;
    public static final int gradient = 2131886365;
    public static final int gradient_bg = 2131886366;
    public static final int green;
    public static final int haze;
    public static final int hep;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886375;
    public static final int highlight;
    /**
     * The six hms_ fields run consecutively from 2131886379 to 2131886384.
     */
    public static final int hms_apk_not_installed_hints = 2131886379;
    public static final int hms_bindfaildlg_message = 2131886380;
    public static final int hms_bindfaildlg_title = 2131886381;
    public static final int hms_confirm = 2131886382;
    public static final int hms_is_spoof = 2131886383;
    public static final int hms_spoof_hints = 2131886384;
    public static final int ico;
    public static final int icon_content_description = 2131886388;
    public static final int image = 2131886390;
    public static final int image_bg = 2131886391;
    public static final int image_filters = 2131886392;
    public static final int inapp = 2131886394;
    public static final int intro_offer = 2131886397;
    public static final int item_already_owned = 2131886399;
    public static final int item_not_owned = 2131886400;
    public static final int item_view_role_description = 2131886401;
    public static final int jazz;
    /**
     * This name and the next differ only in the case of one letter. Java identifiers are
     * case-sensitive, so both exist, with 2131886411 here and 2131886412 below. A slip in
     * capitalization compiles and silently picks the other value.
     */
    public static final int lifeTime_access = 2131886411;
    public static final int lifetime_access = 2131886412;
    public static final int lomo;
    public static final int maple;
    /**
     * The material_ fields from here through material_timepicker_text_input_mode_description take
     * consecutive values from 2131886433 to 2131886452.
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
    public static final int mix;
    public static final int modern;
    public static final int monthly_plan = 2131886464;
    /**
     * This is blank while monthly_plan just above is literal-initialized. So switch (id) { case
     * StringResources.monthly_plan: } compiles, but the same case with monthly_subs does not.
     */
    public static final int monthly_subs;
    public static final int moon;
    public static final int morning;
    /**
     * The mtrl_ fields down to mtrl_picker_toggle_to_year_selection form one unbroken run of 35
     * values, from 2131886471 to 2131886505.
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
    public static final int native_body = 2131886509;
    public static final int native_headline = 2131886510;
    public static final int native_media_view = 2131886511;
    public static final int neo;
    /**
     * Here no takes 2131886518 and no_Ads takes 2131886519. As with the other near-identical
     * names, only the exact spelling separates them.
     */
    public static final int no = 2131886518;
    public static final int no_Ads = 2131886519;
    public static final int no_internet = 2131886525;
    /**
     * This is a blank field placed between two literal-initialized neighbours. Its value,
     * 2131886528, is set in the static block and falls between no_internet's 2131886525 and
     * no_purchase_found's 2131886529.
     */
    public static final int no_person_detected_in_image;
    public static final int no_purchase_found = 2131886529;
    public static final int noir;
    public static final int none;
    public static final int nostalgia;
    /**
     * The seven offline_ fields run consecutively from 2131886537 to 2131886543.
     */
    public static final int offline_notification_text = 2131886537;
    public static final int offline_notification_title = 2131886538;
    public static final int offline_opt_in_confirm = 2131886539;
    public static final int offline_opt_in_confirmation = 2131886540;
    public static final int offline_opt_in_decline = 2131886541;
    public static final int offline_opt_in_message = 2131886542;
    public static final int offline_opt_in_title = 2131886543;
    public static final int offset = 2131886544;
    public static final int ok = 2131886545;
    public static final int old;
    public static final int one_time_purchase = 2131886547;
    /**
     * This is blank, whereas one_time_purchase just above is a literal constant. Their values,
     * 2131886548 and 2131886547, are adjacent even though they are set in different places.
     */
    public static final int onetime_sku;
    public static final int opacity = 2131886549;
    public static final int outLine = 2131886554;
    public static final int outline_bg = 2131886555;
    public static final int password_toggle_content_description = 2131886558;
    public static final int pastel;
    public static final int path_password_eye = 2131886560;
    public static final int path_password_eye_mask_strike_through = 2131886561;
    public static final int path_password_eye_mask_visible = 2131886562;
    public static final int path_password_strike_through = 2131886563;
    public static final int pink;
    public static final int please_wait = 2131886571;
    public static final int pop;
    public static final int portrait;
    public static final int poster_maker_story = 2131886577;
    public static final int pre1_ = 2131886580;
    public static final int preview_image = 2131886583;
    public static final int processing;
    public static final int purchased = 2131886593;
    public static final int rainbow;
    public static final int regular = 2131886602;
    /**
     * These two names differ only by a trailing underscore, with 2131886603 and 2131886604. The
     * same pattern recurs in restore and restore_, and in txt_product3 and txt_product3_, where
     * one missing underscore selects the neighbouring value.
     */
    public static final int remove_bg = 2131886603;
    public static final int remove_bg_ = 2131886604;
    public static final int remove_sticker_vid_msg = 2131886606;
    public static final int remove_watermark = 2131886607;
    public static final int remove_watermark_vid_msg = 2131886608;
    public static final int restore = 2131886609;
    public static final int restore_ = 2131886610;
    public static final int restore_purchase = 2131886611;
    public static final int restored_successfuly = 2131886612;
    public static final int rewarded_ad_unit_id = 2131886613;
    /**
     * The fields s1 to s7 take consecutive values from 2131886618 to 2131886624. The digit suffix
     * matches the order of the values but is not used to compute them.
     */
    public static final int s1 = 2131886618;
    public static final int s2 = 2131886619;
    public static final int s3 = 2131886620;
    public static final int s4 = 2131886621;
    public static final int s5 = 2131886622;
    public static final int s6 = 2131886623;
    public static final int s7 = 2131886624;
    public static final int sakura;
    public static final int sand;
    public static final int saturation;
    public static final int save_image_success;
    public static final int save_premium = 2131886637;
    public static final int search_menu_title = 2131886648;
    /**
     * Of the four select fields, the first three are blank and only select_photo is a compile-time
     * constant. In sort order, select_Picture comes before select_another because uppercase
     * letters sort ahead of lowercase.
     */
    public static final int select;
    public static final int select_Picture;
    public static final int select_another;
    public static final int select_photo = 2131886656;
    public static final int sepia;
    public static final int service_disconnected = 2131886662;
    public static final int service_timeout = 2131886663;
    public static final int service_unavailable = 2131886664;
    public static final int shade;
    public static final int shadow;
    public static final int sharp;
    /**
     * Both shine fields are blank and get adjacent values in the static block, 2131886677 and
     * 2131886678. The literal size field follows with 2131886679.
     */
    public static final int shine1;
    public static final int shine2;
    public static final int size = 2131886679;
    public static final int sketch;
    public static final int softness;
    public static final int something_wrong;
    public static final int square = 2131886687;
    public static final int start_now = 2131886691;
    public static final int status_bar_notification_info_overflow = 2131886692;
    public static final int stock;
    public static final int style1;
    public static final int style2;
    public static final int summer;
    public static final int sunset;
    public static final int temp;
    public static final int text_month = 2131886714;
    public static final int text_year = 2131886715;
    public static final int then = 2131886722;
    public static final int tint;
    public static final int transparent = 2131886730;
    public static final int transparent_bg = 2131886731;
    public static final int try_free = 2131886735;
    public static final int try_free_for = 2131886736;
    public static final int try_free_trial = 2131886737;
    public static final int try_trial = 2131886739;
    /**
     * The txt_ fields are not contiguous. Their values skip numbers, for example 2131886775 to
     * 2131886778 to 2131886783, so a new entry cannot be placed by counting neighbours.
     */
    public static final int txt_failedloading_ad = 2131886774;
    public static final int txt_failedloading_ad_des = 2131886775;
    public static final int txt_full_access = 2131886778;
    public static final int txt_information = 2131886783;
    public static final int txt_loading_ad = 2131886790;
    public static final int txt_loading_ad_des = 2131886791;
    public static final int txt_or = 2131886797;
    public static final int txt_pro_version = 2131886803;
    public static final int txt_product1 = 2131886804;
    public static final int txt_product2 = 2131886805;
    public static final int txt_product3 = 2131886806;
    public static final int txt_product3_ = 2131886807;
    public static final int txt_product4 = 2131886808;
    public static final int txt_product4_ = 2131886809;
    public static final int txt_product5 = 2131886810;
    public static final int txt_product6 = 2131886811;
    /**
     * This field, with 2131886814, is the last txt_ entry. The next field, unknown_error, has
     * 2131886829.
     */
    public static final int txt_semi_des = 2131886814;
    public static final int unknown_error = 2131886829;
    public static final int unlock_shapes = 2131886830;
    public static final int useart = 2131886832;
    public static final int user_canceled = 2131886833;
    public static final int valencia;
    public static final int vanilla;
    public static final int vignette;
    public static final int vintage;
    public static final int warm;
    public static final int watchnow = 2131886844;
    public static final int week = 2131886847;
    public static final int yearly_plan = 2131886852;
    /**
     * This is the last declaration and a blank field. Its value is the highest in the class and
     * comes from the final line of the static block.
     */
    public static final int yearly_subs;

    static {
        // The static block runs once, when the class is first initialized. Reading a
        // literal-initialized field from elsewhere does not trigger it, because that value is
        // already compiled into the reader, but reading any field assigned here does. The
        // assignments follow the declaration order of the blank fields. Each one must be assigned
        // exactly once: dropping a line or repeating one is a compile error.
        album = 2131886122;
        amber = 2131886128;
        baby = 2131886144;
        beach = 2131886150;
        blizzard = 2131886160;
        bright = 2131886164;
        brightness = 2131886165;
        bw = 2131886171;
        camellia = 2131886172;
        classic = 2131886195;
        color = 2131886199;
        contrast = 2131886227;
        cool = 2131886229;
        cream = 2131886231;
        dark = 2131886241;
        dehaze = 2131886246;
        dusk = 2131886273;
        early = 2131886277;
        edge = 2131886279;
        egg = 2131886285;
        egoi = 2131886286;
        elegant = 2131886287;
        evening = 2131886299;
        exposure = 2131886303;
        fade = 2131886307;
        faded_glow = 2131886308;
        fall = 2131886312;
        film = 2131886330;
        filter = 2131886331;
        fire = 2131886332;
        foggy = 2131886335;
        fresh = 2131886343;
        glow1 = 2131886351;
        glow2 = 2131886352;
        glow3 = 2131886353;
        glow4 = 2131886354;
        glow5 = 2131886355;
        glow6 = 2131886356;
        glow7 = 2131886357;
        glow8 = 2131886358;
        green = 2131886367;
        haze = 2131886370;
        hep = 2131886374;
        highlight = 2131886377;
        ico = 2131886387;
        jazz = 2131886402;
        lomo = 2131886423;
        maple = 2131886431;
        mix = 2131886461;
        modern = 2131886463;
        // This value, 2131886465, is one above monthly_plan's literal 2131886464. Values set here
        // interleave with the declared ones rather than forming a separate block.
        monthly_subs = 2131886465;
        moon = 2131886466;
        morning = 2131886469;
        neo = 2131886515;
        // This is the only name beginning with no_ that is assigned here; the other no_ names
        // carry literals in their declarations.
        no_person_detected_in_image = 2131886528;
        noir = 2131886533;
        none = 2131886534;
        nostalgia = 2131886535;
        old = 2131886546;
        onetime_sku = 2131886548;
        pastel = 2131886559;
        pink = 2131886568;
        pop = 2131886574;
        portrait = 2131886575;
        processing = 2131886587;
        rainbow = 2131886596;
        sakura = 2131886625;
        sand = 2131886627;
        saturation = 2131886628;
        // This value, 2131886635, lies between saturation's 2131886628 and save_premium's
        // 2131886637.
        save_image_success = 2131886635;
        select = 2131886649;
        select_Picture = 2131886653;
        select_another = 2131886654;
        sepia = 2131886661;
        shade = 2131886667;
        shadow = 2131886668;
        sharp = 2131886676;
        shine1 = 2131886677;
        shine2 = 2131886678;
        sketch = 2131886680;
        softness = 2131886682;
        something_wrong = 2131886684;
        stock = 2131886694;
        // These two style values are adjacent, 2131886697 and 2131886698. Swapping the two lines
        // would change no field, since each assignment names its target.
        style1 = 2131886697;
        style2 = 2131886698;
        summer = 2131886702;
        sunset = 2131886703;
        temp = 2131886706;
        tint = 2131886725;
        // From here to the end, the values jump from tint's 2131886725 to 2131886834, which leaves
        // room for the literal-initialized txt_ fields declared between them.
        valencia = 2131886834;
        vanilla = 2131886835;
        vignette = 2131886838;
        vintage = 2131886839;
        warm = 2131886843;
        // This value, 2131886853, is one above yearly_plan's 2131886852 and is the largest in the
        // class.
        yearly_subs = 2131886853;
    }
}
