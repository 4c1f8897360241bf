/*
 * Declares a fixed table of named integer identifiers as public static final fields on one
 * abstract class, with no methods and no state that changes. Callers read a field by name and get
 * a distinct int, which they pass on wherever an identifier is expected. Every initializer is an
 * int literal, so each field is a compile-time constant that the Java compiler copies into the
 * code of each class that reads it. The names are listed in character-code order, and the values
 * rise with them from 2131886082 to 2131886853 without repeating, though many numbers in between
 * are skipped.
 */
package app.resources;

/**
 * The class is abstract and declares no constructor, so nothing can create a StringResources
 * directly and the fields are reached only through the class name. Because every field is a static
 * final int with a literal value, each counts as a constant expression: a field can be used as a
 * case label in a switch over an int, or compared with ==. The compiler copies the literal into
 * each caller's bytecode, so changing a value here does nothing for already built callers until
 * they are recompiled too. If two fields ever shared a value, a switch that used both as labels
 * would no longer compile.
 */
public abstract class StringResources {
	/**
	 * This is the smallest value in the class, 2131886082. From here on each field's value is
	 * larger than the one on the line before it, so the sorted order of names and the order of
	 * values agree. A maintainer who adds a field should keep both orders intact, or a reader
	 * scanning by name will no longer be able to trust the neighbouring numbers.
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
	 * Values are not contiguous. The field above ends at 2131886108 and this one is 2131886112,
	 * which skips three numbers, and the next field skips three more to reach 2131886116. Code
	 * therefore cannot move from one field to another by adding or subtracting a fixed step. It
	 * has to name each field it needs.
	 */
	public static final int add_id = 2131886112;
	public static final int add_shape = 2131886116;
	public static final int add_shapes = 2131886117;
	public static final int advertisement = 2131886121;
	public static final int album = 2131886122;
	public static final int amber = 2131886128;
	public static final int android_animations_lib_name = 2131886131;
	public static final int androidx_startup = 2131886132;
	public static final int animal_right = 2131886133;
	public static final int annual_plan = 2131886135;
	public static final int app_name = 2131886139;
	public static final int appbar_scrolling_view_behavior = 2131886140;
	public static final int apply = 2131886141;
	public static final int approx = 2131886142;
	public static final int baby = 2131886144;
	public static final int beach = 2131886150;
	public static final int billed = 2131886156;
	public static final int billed_onetime = 2131886157;
	public static final int billing_unavailable = 2131886158;
	public static final int birthday = 2131886159;
	public static final int blizzard = 2131886160;
	public static final int bottom_sheet_behavior = 2131886162;
	public static final int bottomsheet_action_expand_halfway = 2131886163;
	public static final int bright = 2131886164;
	public static final int brightness = 2131886165;
	public static final int bubble = 2131886166;
	public static final int business_market = 2131886168;
	public static final int buy_now = 2131886170;
	public static final int bw = 2131886171;
	public static final int camellia = 2131886172;
	public static final int cancel = 2131886174;
	public static final int cartoon = 2131886176;
	public static final int change_color = 2131886178;
	public static final int character_counter_content_description = 2131886179;
	public static final int character_counter_overflowed_content_description = 2131886180;
	public static final int character_counter_pattern = 2131886181;
	public static final int check_internet = 2131886182;
	public static final int chip_text = 2131886184;
	public static final int choose_shapes = 2131886191;
	public static final int choose_sticker = 2131886192;
	public static final int christmas = 2131886193;
	public static final int classic = 2131886195;
	public static final int clear_text_end_icon_content_description = 2131886196;
	public static final int college = 2131886198;
	public static final int color = 2131886199;
	public static final int color_bg = 2131886201;
	/**
	 * The fields from here down to common_signin_button_text_long hold the unbroken run 2131886202
	 * to 2131886220, which is nineteen values for nineteen names. That adjacency comes only from
	 * the current literals, so nothing in the class keeps it true if a value is edited or a field
	 * is added between them.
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
	public static final int common_huawei_services_unknown_issue = 2131886217;
	public static final int common_open_on_phone = 2131886218;
	public static final int common_signin_button_text = 2131886219;
	public static final int common_signin_button_text_long = 2131886220;
	public static final int contrast = 2131886227;
	public static final int cool = 2131886229;
	public static final int copy_toast_msg = 2131886230;
	public static final int cream = 2131886231;
	public static final int crop = 2131886238;
	public static final int custom = 2131886239;
	public static final int dark = 2131886241;
	public static final int day = 2131886242;
	public static final int days = 2131886243;
	public static final int dehaze = 2131886246;
	/**
	 * The trailing underscore is part of the field name. Java treats des1_ and a name without the
	 * underscore as different identifiers, so a caller has to spell it exactly as written. These
	 * three fields take the consecutive values 2131886257, 2131886258 and 2131886259.
	 */
	public static final int des1_ = 2131886257;
	public static final int des2_ = 2131886258;
	public static final int des3_ = 2131886259;
	public static final int dev_error = 2131886263;
	public static final int dusk = 2131886273;
	public static final int early = 2131886277;
	public static final int easter_egg = 2131886278;
	public static final int edge = 2131886279;
	public static final int edit = 2131886280;
	public static final int edit_image = 2131886282;
	public static final int egg = 2131886285;
	public static final int egoi = 2131886286;
	public static final int elegant = 2131886287;
	public static final int enter_category_name = 2131886293;
	public static final int erase = 2131886295;
	public static final int error = 2131886296;
	public static final int error_icon_content_description = 2131886298;
	public static final int evening = 2131886299;
	public static final int exposed_dropdown_menu_content_description = 2131886302;
	public static final int exposure = 2131886303;
	public static final int fab_transformation_scrim_behavior = 2131886305;
	public static final int fab_transformation_sheet_behavior = 2131886306;
	public static final int fade = 2131886307;
	public static final int faded_glow = 2131886308;
	public static final int fall = 2131886312;
	public static final int fallback_menu_item_copy_link = 2131886313;
	public static final int fallback_menu_item_open_in_browser = 2131886314;
	public static final int fallback_menu_item_share_link = 2131886315;
	public static final int fashion = 2131886317;
	public static final int fast_food = 2131886318;
	public static final int feature_not_supported = 2131886321;
	public static final int festival = 2131886324;
	public static final int film = 2131886330;
	public static final int filter = 2131886331;
	public static final int fire = 2131886332;
	public static final int fitness = 2131886333;
	public static final int foggy = 2131886335;
	public static final int food_and_resturant = 2131886338;
	public static final int for_first = 2131886339;
	public static final int fresh = 2131886343;
	public static final int gallery = 2131886345;
	/**
	 * glow1 to glow8 currently hold consecutive values 2131886351 to 2131886358. An expression
	 * such as glow1 + (n - 1) gives the matching field only while that run holds: for n = 3 it
	 * yields 2131886353, which is glow3 today. If any of the eight literals changes, the same
	 * expression silently returns a number that matches no field, or the wrong one.
	 */
	public static final int glow1 = 2131886351;
	public static final int glow2 = 2131886352;
	public static final int glow3 = 2131886353;
	public static final int glow4 = 2131886354;
	public static final int glow5 = 2131886355;
	public static final int glow6 = 2131886356;
	public static final int glow7 = 2131886357;
	public static final int glow8 = 2131886358;
	public static final int gradient = 2131886365;
	public static final int gradient_bg = 2131886366;
	public static final int green = 2131886367;
	public static final int haze = 2131886370;
	public static final int hep = 2131886374;
	public static final int hide_bottom_view_on_scroll_behavior = 2131886375;
	public static final int highlight = 2131886377;
	/**
	 * The six hms_ fields form the unbroken run 2131886379 to 2131886384. They sit between
	 * hide_bottom_view_on_scroll_behavior and ico because the listing is sorted by character code.
	 * The underscore (95) sorts after lowercase 'e' (101)? No: hms is placed by its second letter,
	 * 'm', which comes after 'i' in "hide" and "highlight".
	 */
	public static final int hms_apk_not_installed_hints = 2131886379;
	public static final int hms_bindfaildlg_message = 2131886380;
	public static final int hms_bindfaildlg_title = 2131886381;
	public static final int hms_confirm = 2131886382;
	public static final int hms_is_spoof = 2131886383;
	public static final int hms_spoof_hints = 2131886384;
	public static final int ico = 2131886387;
	public static final int icon_content_description = 2131886388;
	public static final int image = 2131886390;
	public static final int image_bg = 2131886391;
	public static final int image_filters = 2131886392;
	public static final int inapp = 2131886394;
	public static final int intro_offer = 2131886397;
	public static final int item_already_owned = 2131886399;
	public static final int item_not_owned = 2131886400;
	public static final int item_view_role_description = 2131886401;
	public static final int jazz = 2131886402;
	/**
	 * lifeTime_access and lifetime_access differ only in the case of one letter, yet they are
	 * separate fields with separate values, 2131886411 and 2131886412. Java identifiers are
	 * case-sensitive, so a caller that changes the case of the T gets the other value without any
	 * compile error. This one comes first because uppercase 'T' (84) sorts before lowercase 't'
	 * (116).
	 */
	public static final int lifeTime_access = 2131886411;
	public static final int lifetime_access = 2131886412;
	public static final int lomo = 2131886423;
	public static final int love = 2131886425;
	public static final int man = 2131886429;
	public static final int maple = 2131886431;
	public static final int mask = 2131886432;
	/**
	 * The material_ fields through material_timepicker_text_input_mode_description hold the
	 * gap-free run 2131886433 to 2131886452, which is twenty values for twenty names. Inside the
	 * block, names still follow character-code order: for example, "minute" sorts before "motion"
	 * because 'i' comes before 'o'.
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
	public static final int mix = 2131886461;
	public static final int models = 2131886462;
	public static final int modern = 2131886463;
	public static final int monthly_plan = 2131886464;
	public static final int monthly_subs = 2131886465;
	public static final int moon = 2131886466;
	public static final int morning = 2131886469;
	/**
	 * From this field through mtrl_picker_toggle_to_year_selection the values run without a gap
	 * from 2131886471 to 2131886505, which is thirty-five consecutive numbers for thirty-five
	 * names. The field that follows, music, resumes at 2131886506, so this run flows directly into
	 * the next name.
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
	public static final int music = 2131886506;
	public static final int native_body = 2131886509;
	public static final int native_headline = 2131886510;
	public static final int native_media_view = 2131886511;
	public static final int neo = 2131886515;
	public static final int new_year = 2131886516;
	public static final int no = 2131886518;
	/**
	 * Uppercase letters in a name decide where it sorts. no_Ads (2131886519) and no_Image
	 * (2131886520) come before no_internet (2131886525) because 'A' (65) and 'I' (73) are lower
	 * than 'i' (105). The bare field no sorts ahead of all three, since a shorter name that is a
	 * prefix of another comes first.
	 */
	public static final int no_Ads = 2131886519;
	public static final int no_Image = 2131886520;
	public static final int no_internet = 2131886525;
	public static final int no_person_detected_in_image = 2131886528;
	public static final int no_purchase_found = 2131886529;
	public static final int noir = 2131886533;
	public static final int none = 2131886534;
	public static final int nostalgia = 2131886535;
	public static final int not_valid_area = 2131886536;
	/**
	 * The fields from here to opacity take the consecutive values 2131886537 to 2131886549. The
	 * run crosses from the offline_ prefix into unrelated names such as offset, so two fields
	 * having neighbouring numbers says nothing about how their names are related.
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
	public static final int old = 2131886546;
	public static final int one_time_purchase = 2131886547;
	public static final int onetime_sku = 2131886548;
	public static final int opacity = 2131886549;
	/**
	 * outLine and outline_bg are separate fields with values 2131886554 and 2131886555. The
	 * capital 'L' sorts before lowercase 'l', and that alone puts this field first.
	 */
	public static final int outLine = 2131886554;
	public static final int outline_bg = 2131886555;
	public static final int paper = 2131886557;
	public static final int password_toggle_content_description = 2131886558;
	public static final int pastel = 2131886559;
	public static final int path_password_eye = 2131886560;
	public static final int path_password_eye_mask_strike_through = 2131886561;
	public static final int path_password_eye_mask_visible = 2131886562;
	public static final int path_password_strike_through = 2131886563;
	public static final int pink = 2131886568;
	public static final int please_wait = 2131886571;
	/**
	 * please_wait_ differs from please_wait above only by its trailing underscore, and the two
	 * hold separate values, 2131886572 and 2131886571. A typo that adds or drops the underscore
	 * still compiles and quietly selects the other value.
	 */
	public static final int please_wait_ = 2131886572;
	public static final int pop = 2131886574;
	public static final int portrait = 2131886575;
	public static final int poster_maker_story = 2131886577;
	public static final int pre1_ = 2131886580;
	public static final int preview_image = 2131886583;
	public static final int processing = 2131886587;
	public static final int purchased = 2131886593;
	public static final int rainbow = 2131886596;
	public static final int real_estate = 2131886600;
	public static final int regular = 2131886602;
	/**
	 * remove_bg and remove_bg_ below are another pair that differ only by a trailing underscore,
	 * with values 2131886603 and 2131886604. The unsuffixed name always sorts first, because it is
	 * a prefix of the other.
	 */
	public static final int remove_bg = 2131886603;
	public static final int remove_bg_ = 2131886604;
	public static final int remove_sticker_vid_msg = 2131886606;
	public static final int remove_watermark = 2131886607;
	public static final int remove_watermark_vid_msg = 2131886608;
	public static final int restore = 2131886609;
	/**
	 * restore_ (2131886610) sits between restore (2131886609) and restore_purchase (2131886611). A
	 * bare name ending in the underscore sorts ahead of any longer name that continues after it,
	 * which is why this field falls in the middle.
	 */
	public static final int restore_ = 2131886610;
	public static final int restore_purchase = 2131886611;
	public static final int restored_successfuly = 2131886612;
	public static final int rewarded_ad_unit_id = 2131886613;
	public static final int ribbon = 2131886615;
	public static final int s1 = 2131886618;
	public static final int s2 = 2131886619;
	public static final int s3 = 2131886620;
	public static final int s4 = 2131886621;
	public static final int s5 = 2131886622;
	public static final int s6 = 2131886623;
	public static final int s7 = 2131886624;
	public static final int sakura = 2131886625;
	public static final int sale = 2131886626;
	public static final int sand = 2131886627;
	public static final int saturation = 2131886628;
	public static final int save_image_success = 2131886635;
	public static final int save_premium = 2131886637;
	public static final int search_menu_title = 2131886648;
	public static final int select = 2131886649;
	/**
	 * select_Picture (2131886653) comes before select_another (2131886654) because uppercase 'P'
	 * (80) sorts below lowercase 'a' (97). Callers must keep the capital P when they name this
	 * field.
	 */
	public static final int select_Picture = 2131886653;
	public static final int select_another = 2131886654;
	public static final int select_photo = 2131886656;
	public static final int sepia = 2131886661;
	public static final int service_disconnected = 2131886662;
	public static final int service_timeout = 2131886663;
	public static final int service_unavailable = 2131886664;
	public static final int shade = 2131886667;
	public static final int shadow = 2131886668;
	public static final int shape_sticker = 2131886670;
	public static final int shapes = 2131886671;
	public static final int sharp = 2131886676;
	public static final int shine1 = 2131886677;
	public static final int shine2 = 2131886678;
	public static final int size = 2131886679;
	public static final int sketch = 2131886680;
	public static final int softness = 2131886682;
	public static final int something_wrong = 2131886684;
	public static final int spa = 2131886685;
	public static final int sports = 2131886686;
	public static final int square = 2131886687;
	public static final int start_now = 2131886691;
	public static final int status_bar_notification_info_overflow = 2131886692;
	public static final int stock = 2131886694;
	public static final int style1 = 2131886697;
	public static final int style2 = 2131886698;
	public static final int summer = 2131886702;
	public static final int sunset = 2131886703;
	public static final int temp = 2131886706;
	public static final int text_month = 2131886714;
	public static final int text_year = 2131886715;
	public static final int then = 2131886722;
	public static final int tint = 2131886725;
	public static final int transparent = 2131886730;
	public static final int transparent_bg = 2131886731;
	public static final int transport = 2131886732;
	public static final int travel = 2131886733;
	public static final int try_free = 2131886735;
	public static final int try_free_for = 2131886736;
	public static final int try_free_trial = 2131886737;
	public static final int try_trial = 2131886739;
	public static final int txt_failedloading_ad = 2131886774;
	public static final int txt_failedloading_ad_des = 2131886775;
	public static final int txt_full_access = 2131886778;
	public static final int txt_information = 2131886783;
	public static final int txt_loading_ad = 2131886790;
	public static final int txt_loading_ad_des = 2131886791;
	public static final int txt_or = 2131886797;
	public static final int txt_pro_version = 2131886803;
	/**
	 * The txt_product fields hold consecutive values 2131886804 to 2131886811, but the underscore
	 * variants 3_ and 4_ sit among them, so the digit in a name does not match its offset. For
	 * example, txt_product1 + 4 gives 2131886808, which is txt_product4, not txt_product5.
	 */
	public static final int txt_product1 = 2131886804;
	public static final int txt_product2 = 2131886805;
	public static final int txt_product3 = 2131886806;
	public static final int txt_product3_ = 2131886807;
	public static final int txt_product4 = 2131886808;
	public static final int txt_product4_ = 2131886809;
	public static final int txt_product5 = 2131886810;
	public static final int txt_product6 = 2131886811;
	public static final int txt_semi_des = 2131886814;
	public static final int unknown_error = 2131886829;
	public static final int unlock_shapes = 2131886830;
	public static final int use = 2131886831;
	public static final int useart = 2131886832;
	public static final int user_canceled = 2131886833;
	public static final int valencia = 2131886834;
	public static final int vanilla = 2131886835;
	public static final int view_all = 2131886837;
	public static final int vignette = 2131886838;
	public static final int vintage = 2131886839;
	public static final int warm = 2131886843;
	public static final int watchnow = 2131886844;
	public static final int week = 2131886847;
	/**
	 * The two fields that close the class continue the rising order: 2131886852 here, then
	 * 2131886853 below.
	 */
	public static final int yearly_plan = 2131886852;
	/**
	 * This is the largest value in the class, 2131886853. It leaves 15,596,794 before
	 * Integer.MAX_VALUE (2147483647), so adding an offset at least that large to any of these
	 * constants overflows int and wraps to a negative number. Every value in the class is positive
	 * and fits in a signed 32-bit int.
	 */
	public static final int yearly_subs = 2131886853;
}
