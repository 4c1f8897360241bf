/*
 * Holds integer values as public static final int fields on an abstract class, and callers read
 * them directly as StringResources.name. Most fields take their value from a literal in the
 * declaration, which makes them compile-time constants that javac copies into each class that
 * reads them. Nine fields are declared blank and get their values in the static block at the end,
 * so reads of those go through the class at run time. The values rise strictly from the first
 * field to the last, and no two are equal, including the nine assigned later. Each of those nine
 * fits into the gap between its alphabetical neighbours.
 */
package app.res;

/**
 * Declaring the class abstract stops new StringResources() from compiling, while the implicit
 * no-argument constructor still lets a subclass exist. Every member is static, so no instance is
 * needed to read a value, and a subclass would only inherit the same shared fields rather than get
 * copies of them.
 */
public abstract class StringResources {
    /**
     * Each literal-initialized field is a constant variable: javac puts the number itself at every
     * use site in other classes. Changing a value here without recompiling those classes leaves
     * them holding the old number. Such fields may also serve as switch case labels. The abc_ run
     * climbs by one per line, from 2131886082 here to 2131886108 on
     * abc_toolbar_collapse_description.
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
     * The trailing underscore is needed because abstract is a reserved word and cannot be a Java
     * identifier on its own, so the field is read as StringResources.abstract_.
     */
    public static final int abstract_ = 2131886109;
    /**
     * Values skip numbers between some neighbours, here from 2131886109 straight to 2131886131. A
     * field's value therefore cannot be worked out from its position or from the field above it,
     * and each must be read from its own declaration.
     */
    public static final int android_animations_lib_name = 2131886131;
    public static final int androidx_startup = 2131886132;
    public static final int annual_plan = 2131886135;
    public static final int ap = 2131886136;
    public static final int ap2 = 2131886137;
    public static final int ap3 = 2131886138;
    public static final int app_name = 2131886139;
    public static final int appbar_scrolling_view_behavior = 2131886140;
    public static final int approx = 2131886142;
    public static final int bground = 2131886155;
    public static final int billed = 2131886156;
    public static final int billed_onetime = 2131886157;
    public static final int billing_unavailable = 2131886158;
    public static final int birthday = 2131886159;
    public static final int bottom_sheet_behavior = 2131886162;
    public static final int bottomsheet_action_expand_halfway = 2131886163;
    public static final int buy_now = 2131886170;
    public static final int camera = 2131886173;
    public static final int cancel = 2131886174;
    public static final int character_counter_content_description = 2131886179;
    public static final int character_counter_overflowed_content_description = 2131886180;
    public static final int character_counter_pattern = 2131886181;
    public static final int check_internet = 2131886182;
    public static final int chip_text = 2131886184;
    /**
     * Declared without a value, choose_background is a blank final that the static block assigns
     * 2131886186, between chip_text at 2131886184 and choose_ratio at 2131886190. Because it is
     * not a constant variable, it is not inlined into callers and cannot be a switch case label.
     * The first read of it forces StringResources to be initialized.
     */
    public static final int choose_background;
    public static final int choose_ratio = 2131886190;
    public static final int classic = 2131886195;
    public static final int clear_text_end_icon_content_description = 2131886196;
    public static final int color = 2131886199;
    /**
     * Within this run each value is one more than the line above it, from 2131886202 to
     * 2131886216. common_open_on_phone then resumes at 2131886218, leaving one number between them
     * unused by any field shown.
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
    public static final int copy_toast_msg = 2131886230;
    public static final int crop = 2131886238;
    public static final int custom = 2131886239;
    public static final int day = 2131886242;
    public static final int days = 2131886243;
    /**
     * des1_, des2_ and des3_ take consecutive values 2131886257 to 2131886259. The trailing
     * underscore is part of each name and must be typed when reading the field.
     */
    public static final int des1_ = 2131886257;
    public static final int des2_ = 2131886258;
    public static final int des3_ = 2131886259;
    public static final int dev_error = 2131886263;
    public static final int done = 2131886268;
    public static final int dw = 2131886274;
    public static final int dwl = 2131886275;
    public static final int dwp = 2131886276;
    public static final int end = 2131886290;
    public static final int enter_category_name = 2131886293;
    public static final int error = 2131886296;
    public static final int error_icon_content_description = 2131886298;
    public static final int exposed_dropdown_menu_content_description = 2131886302;
    public static final int fab_transformation_scrim_behavior = 2131886305;
    public static final int fab_transformation_sheet_behavior = 2131886306;
    public static final int fadi = 2131886309;
    public static final int fagcp = 2131886310;
    public static final int fai = 2131886311;
    public static final int fallback_menu_item_copy_link = 2131886313;
    public static final int fallback_menu_item_open_in_browser = 2131886314;
    public static final int fallback_menu_item_share_link = 2131886315;
    public static final int fapi = 2131886316;
    public static final int fc = 2131886319;
    public static final int feature_not_supported = 2131886321;
    public static final int food = 2131886337;
    public static final int for_first = 2131886339;
    public static final int fp = 2131886341;
    public static final int gallery = 2131886345;
    public static final int gc = 2131886346;
    public static final int gcp = 2131886347;
    public static final int gpp = 2131886363;
    public static final int grad = 2131886364;
    public static final int gradient = 2131886365;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886375;
    public static final int i = 2131886385;
    public static final int ia = 2131886386;
    public static final int icon_content_description = 2131886388;
    public static final int im = 2131886389;
    public static final int imo = 2131886393;
    public static final int inapp = 2131886394;
    public static final int intro_offer = 2131886397;
    public static final int ip = 2131886398;
    public static final int item_already_owned = 2131886399;
    public static final int item_not_owned = 2131886400;
    public static final int item_view_role_description = 2131886401;
    public static final int l = 2131886404;
    public static final int l2 = 2131886405;
    public static final int l3 = 2131886406;
    public static final int latst = 2131886407;
    public static final int lb = 2131886408;
    public static final int lc = 2131886409;
    /**
     * lifeTime_access and lifetime_access differ only in the case of one letter. Java treats them
     * as two separate fields, with values 2131886411 and 2131886412, so typing the other spelling
     * still compiles but yields the neighbouring number.
     */
    public static final int lifeTime_access = 2131886411;
    public static final int lifetime_access = 2131886412;
    public static final int logo = 2131886418;
    public static final int logo_fa = 2131886419;
    public static final int logo_go = 2131886420;
    public static final int logo_li = 2131886421;
    public static final int logo_tw = 2131886422;
    public static final int love = 2131886425;
    public static final int lp = 2131886426;
    /**
     * The material_ fields form one unbroken run of consecutive values, 2131886433 through
     * 2131886452, each one more than the line before.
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
    public static final int monthly_plan = 2131886464;
    /**
     * monthly_subs is assigned 2131886465 in the static block, one above monthly_plan on the
     * previous line. Code that switches on these values can name monthly_plan in a case label, but
     * must compare against monthly_subs with an if test instead.
     */
    public static final int monthly_subs;
    /**
     * The mtrl_ fields continue in steps of one from 2131886471 here to 2131886505 on
     * mtrl_picker_toggle_to_year_selection.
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
    public static final int no = 2131886518;
    /**
     * no_Ads holds 2131886519, one above the field before it. The capital A is part of the
     * identifier, so no_ads would not resolve against this class.
     */
    public static final int no_Ads = 2131886519;
    public static final int no_internet = 2131886525;
    public static final int no_purchase_found = 2131886529;
    public static final int offline_notification_text = 2131886537;
    public static final int offline_notification_title = 2131886538;
    public static final int offline_opt_in_confirm = 2131886539;
    public static final int offline_opt_in_confirmation = 2131886540;
    public static final int offline_opt_in_decline = 2131886541;
    public static final int offline_opt_in_message = 2131886542;
    public static final int offline_opt_in_title = 2131886543;
    public static final int ok = 2131886545;
    public static final int one_time_purchase = 2131886547;
    /**
     * onetime_sku, assigned 2131886548 in the static block, is a different field from
     * one_time_purchase at 2131886547 on the line above. The two names differ only by an
     * underscore, and only onetime_sku is left out of compile-time inlining.
     */
    public static final int onetime_sku;
    public static final int other = 2131886553;
    public static final int p = 2131886556;
    public static final int password_toggle_content_description = 2131886558;
    public static final int path_password_eye = 2131886560;
    public static final int path_password_eye_mask_strike_through = 2131886561;
    public static final int path_password_eye_mask_visible = 2131886562;
    public static final int path_password_strike_through = 2131886563;
    public static final int pbd = 2131886564;
    public static final int please_wait_ = 2131886572;
    public static final int poster_maker_story = 2131886577;
    public static final int pp = 2131886578;
    public static final int ppi = 2131886579;
    public static final int pre1_ = 2131886580;
    public static final int purchased = 2131886593;
    public static final int ratio = 2131886598;
    public static final int regular = 2131886602;
    public static final int remove_sticker_vid_msg = 2131886606;
    public static final int remove_watermark = 2131886607;
    public static final int remove_watermark_vid_msg = 2131886608;
    /**
     * restore_ and restore_purchase are distinct fields with values 2131886610 and 2131886611. The
     * trailing underscore must be typed to reach the first one.
     */
    public static final int restore_ = 2131886610;
    public static final int restore_purchase = 2131886611;
    public static final int restored_successfuly = 2131886612;
    public static final int rewarded_ad_unit_id = 2131886613;
    public static final int s1 = 2131886618;
    public static final int s2 = 2131886619;
    public static final int s3 = 2131886620;
    public static final int s4 = 2131886621;
    public static final int s5 = 2131886622;
    public static final int s6 = 2131886623;
    public static final int s7 = 2131886624;
    public static final int save_premium = 2131886637;
    public static final int search_menu_title = 2131886648;
    /**
     * select_Picture, with its capital P, is assigned 2131886653 in the static block, placing it
     * between search_menu_title at 2131886648 and selected_color at 2131886659. Spellings such as
     * select_picture would not compile against this class.
     */
    public static final int select_Picture;
    public static final int selected_color = 2131886659;
    public static final int service_disconnected = 2131886662;
    public static final int service_timeout = 2131886663;
    public static final int service_unavailable = 2131886664;
    /**
     * something_wrong receives 2131886684 in the static block, which keeps it above
     * service_unavailable at 2131886664 and below square at 2131886687.
     */
    public static final int something_wrong;
    public static final int square = 2131886687;
    public static final int start = 2131886688;
    public static final int start_now = 2131886691;
    public static final int status_bar_notification_info_overflow = 2131886692;
    public static final int sum = 2131886701;
    public static final int tc = 2131886705;
    public static final int text_month = 2131886714;
    public static final int text_year = 2131886715;
    /**
     * texture gets 2131886716 in the static block, directly after text_year at 2131886715.
     */
    public static final int texture;
    public static final int tg = 2131886718;
    public static final int thc = 2131886720;
    public static final int then = 2131886722;
    public static final int ti = 2131886723;
    public static final int tone = 2131886726;
    public static final int tp = 2131886728;
    public static final int tpi = 2131886729;
    public static final int try_free = 2131886735;
    public static final int try_free_for = 2131886736;
    public static final int try_free_trial = 2131886737;
    public static final int try_trial = 2131886739;
    public static final int tvi = 2131886740;
    public static final int twpi = 2131886741;
    public static final int txt_desk = 2131886756;
    public static final int txt_device = 2131886757;
    public static final int txt_facebook = 2131886772;
    public static final int txt_failedloading_ad = 2131886774;
    public static final int txt_failedloading_ad_des = 2131886775;
    public static final int txt_full_access = 2131886778;
    public static final int txt_google = 2131886780;
    public static final int txt_info = 2131886782;
    public static final int txt_information = 2131886783;
    public static final int txt_insta = 2131886784;
    public static final int txt_letter = 2131886788;
    public static final int txt_link = 2131886789;
    public static final int txt_loading_ad = 2131886790;
    public static final int txt_loading_ad_des = 2131886791;
    public static final int txt_logosize = 2131886793;
    public static final int txt_or = 2131886797;
    public static final int txt_paper = 2131886798;
    public static final int txt_pinterst = 2131886800;
    public static final int txt_present = 2131886801;
    public static final int txt_pro_version = 2131886803;
    /**
     * The numbered product fields and their underscore-suffixed twins share one consecutive run,
     * from 2131886804 for txt_product1 up to 2131886811 for txt_product6. txt_product3_ and
     * txt_product4_ take the numbers right after txt_product3 and txt_product4, so dropping or
     * adding the underscore selects a different value.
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
    public static final int txt_tumbler = 2131886815;
    public static final int txt_twi = 2131886816;
    public static final int txt_twitter = 2131886817;
    public static final int txt_youtube = 2131886823;
    public static final int unknown_error = 2131886829;
    public static final int unlock_shapes = 2131886830;
    public static final int useart = 2131886832;
    public static final int user_canceled = 2131886833;
    public static final int view_all = 2131886837;
    /**
     * wall here and watercolour two lines below are blank finals, set in the static block to
     * 2131886842 and 2131886845. These values fall on either side of watchnow at 2131886844.
     */
    public static final int wall;
    public static final int watchnow = 2131886844;
    public static final int watercolour;
    public static final int week = 2131886847;
    public static final int yc = 2131886851;
    public static final int yearly_plan = 2131886852;
    /**
     * yearly_subs is assigned 2131886853 later, one above yearly_plan at 2131886852, in the same
     * way that monthly_subs sits one above monthly_plan.
     */
    public static final int yearly_subs;
    public static final int yt = 2131886856;
    /**
     * ytd closes the declarations with the largest value, 2131886857. That is still below
     * Integer.MAX_VALUE of 2147483647, so every value here is a positive int and none overflows.
     */
    public static final int ytd = 2131886857;

    static {
        // This block runs once, when the class is first initialized, and assigns each of the nine
        // blank finals exactly once. The compiler rejects the class if any of them were left
        // unassigned or assigned twice. Reading a literal-initialized field from another class
        // does not trigger this block, because that value is already inlined, but reading any
        // field assigned here does. The assignments run in textual order, though none of them
        // depends on another.
        choose_background = 2131886186;
        monthly_subs = 2131886465;
        onetime_sku = 2131886548;
        select_Picture = 2131886653;
        something_wrong = 2131886684;
        texture = 2131886716;
        wall = 2131886842;
        watercolour = 2131886845;
        yearly_subs = 2131886853;
    }
}
