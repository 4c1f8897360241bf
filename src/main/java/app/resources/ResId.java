/*
 * Holds int keys as public static final fields on an abstract class that has no methods, so
 * callers only read values by field name. Most fields have a literal initializer and are
 * compile-time constants, which the compiler copies into every class that reads them. The rest are
 * blank finals declared without a value and assigned once in the static block at the end, so
 * callers read them from this class at run time, after it has been initialized. Declaration order
 * does not follow numeric order, and names that look like a series do not always hold evenly
 * spaced numbers, so each value should be treated as opaque and looked up by its name.
 */
package app.resources;

/**
 * View id constants.
 */
public abstract class ResId {
   
   /**
    * Blank final: it gets its value in the static block below, not here. Java requires each such
    * field to be assigned exactly once before class initialization ends, so deleting its
    * assignment in the static block, or adding a second one, stops the class from compiling.
    * Because it is not a constant expression, it cannot serve as a switch case label, and each
    * read goes through this class at run time.
    */
   public static final int square;
   /**
    * The ratio series is not spaced by its numeric suffix. The static block sets ratio1 =
    * 2131362720, ratio10 = 2131362721 through ratio15 = 2131362726, and only then ratio2 =
    * 2131362727. So ratio2 - ratio1 is 7, not 1, and code that computes ratio1 + (n - 1) to reach
    * ratioN gets the wrong field for every n from 2 to 15.
    */
   public static final int ratio1;
   public static final int ratio2;
   public static final int ratio3;
   public static final int ratio4;
   public static final int ratio5;
   public static final int ratio6;
   public static final int ratio7;
   public static final int ratio8;
   public static final int ratio9;
   public static final int ratio10;
   public static final int ratio11;
   public static final int ratio12;
   public static final int ratio13;
   public static final int ratio14;
   public static final int ratio15;
   public static final int img_proversion;
   public static final int header;
   public static final int headertext;
   public static final int headertext1;
   public static final int img_close;
   public static final int noImage;
   public static final int cancel;
   /**
    * content_main_List and content_main (declared further down) are separate keys, 2131362090 and
    * 2131362089 once the static block runs. Code that looks up one will not find what is
    * registered under the other.
    */
   public static final int content_main_List;
   /**
    * pBarDownload (2131362676), progressBarDownload (2131362703) and progressBar (2131362701) are
    * three distinct keys, all assigned in the static block. None of them is an alias for another.
    */
   public static final int pBarDownload;
   public static final int cropimage;
   public static final int btn_bck_choose_shape;
   public static final int btn_bck;
   public static final int lay_shapes;
   public static final int img_search;
   public static final int searchView;
   public static final int cont;
   public static final int lay_stickerView;
   public static final int sticker_view;
   public static final int mainParent;
   public static final int btn_MyEditSticker;
   public static final int btn_Gallery;
   /**
    * Spelled as shown, cutom is its own field with its own value, 2131362105 from the static
    * block. It is unrelated by value to any similarly named constant in this class.
    */
   public static final int cutom;
   /**
    * Unlike the blank finals around it, this field has a literal initializer, so it is a
    * compile-time constant. Callers get 2131362330 copied into their own class files, and reading
    * it does not on its own trigger this class's static block. If its value changes, every class
    * that reads it must be recompiled, or it keeps the old number.
    */
   public static final int img_logo = 2131362330;
   public static final int content_main;
   public static final int done;
   public static final int backImage;
   public static final int back;
   public static final int footer;
   public static final int rippleView;
   public static final int txt_use;
   public static final int txt_edit;
   public static final int txt_mask;
   public static final int progressBarDownload;
   public static final int progressBar;
   public static final int lay_progressBar;
   public static final int ivColorifyCatIcon;
   public static final int tvColorifyCatTitle;
   public static final int tvViewAll;
   public static final int tv_title;
   public static final int rvColorifyCat;
   public static final int tv_categoryName;
   public static final int ivImage;
   /**
    * ivDownload and ivDownloadd are two keys that differ by one, 2131362364 and 2131362365.
    * Swapping which name a caller uses silently selects the other key, with no compile error.
    */
   public static final int ivDownload;
   public static final int ivDownloadd;
   public static final int tv_categoryType;
   public static final int recyclerView_category;
   public static final int recyclerView;
   
   /**
    * From here on, most fields are constant expressions. For example, case ResId.btn_Image:
    * compiles as a switch label, whereas case ResId.square: does not, because square gets its
    * value only in the static block.
    */
   public static final int btn_Image = 2131361984;
   public static final int btn_purchase_template = 2131362017;
   
   public static final int txt_price_purchase_template = 2131363094;
   
   /**
    * btn_restorePurchase (2131362020) and txt_restorePurchase, declared much further down
    * (2131363104), are separate keys. They are not one value shared under two names.
    */
   public static final int btn_restorePurchase = 2131362020;
   public static final int btn_selectPhoto = 2131362022;
   public static final int ivShader = 2131362380;
   
   public static final int tvErase = 2131363026;
   public static final int tvRestore = 2131363034;
   public static final int llayoutEraseRestore = 2131362505;
   
   /**
    * ivSelectOption and ivSelectedColor are adjacent values, 2131362377 and 2131362378. Nearby
    * names such as ivShader (2131362380) show that this numbering does not follow declaration
    * order.
    */
   public static final int ivSelectOption = 2131362377;
   public static final int ivSelectedColor = 2131362378;
   public static final int customPanel = 2131362103;
   public static final int editChildLayout = 2131362148;
   public static final int tvBrushSize = 2131363021;
   public static final int seekBarBrushSize = 2131362819;
   public static final int llayoutBrush = 2131362504;
   public static final int tvBrushAlpha = 2131363020;
   public static final int seekBarBrushAlpha = 2131362820;
   public static final int drawingImageView = 2131362142;
   public static final int brushContainingView = 2131361959;
   public static final int layout = 2131362477;
   public static final int img_pbar = 2131362333;
   public static final int ivPhotoCroppedImage = 2131362372;
   public static final int ivBlurCroppedImage = 2131362358;
   public static final int ivBlurBGImage = 2131362357;
   public static final int tvPhotoCatName = 2131363030;
   public static final int rvTemplateCat = 2131362778;
   public static final int mRecycleColor = 2131362553;
   public static final int mRecycleImage = 2131362555;
   public static final int mRecycleGradient = 2131362554;
   public static final int img_bg = 2131362319;
   /**
    * Where a field is declared does not affect its value. This one is 2131362129 plus 1,000,000,
    * that is 2131363129, which sits between view_tree_lifecycle_owner (2131363128) and
    * view_tree_view_model_store_owner (2131363130), both declared hundreds of fields later.
    */
   public static final int view_tree_saved_state_registry_owner = 2131363129;
   public static final int rel = 2131362744;
   /**
    * item1 through item4 are consecutive, 2131362348 to 2131362351, so item1 + k equals the field
    * for item k+1 only for k from 0 to 3. The next series is spaced differently, so that
    * arithmetic must not be carried over to it.
    */
   public static final int item1 = 2131362348;
   public static final int item2 = 2131362349;
   public static final int item3 = 2131362350;
   public static final int item4 = 2131362351;
   /**
    * txt1 through txt5 step by two: 2131363043, 2131363045, 2131363047, 2131363049 and 2131363051.
    * So txt1 + 1 = 2131363044, which is not txt2, and computing txtN as txt1 + (N - 1) gives wrong
    * keys from txt2 onward.
    */
   public static final int txt1 = 2131363043;
   public static final int txt2 = 2131363045;
   public static final int txt3 = 2131363047;
   public static final int txt4 = 2131363049;
   /**
    * rel_ is a blank final in the middle of constants. It is assigned 2131362745 in the static
    * block, one more than rel (2131362744). Despite sitting beside constant fields, it cannot be
    * used as a switch label, and reading it runs this class's initializer if that has not yet
    * happened.
    */
   public static final int rel_;
   public static final int txt5 = 2131363051;
   public static final int parentLay = 2131362682;
   public static final int adView = 2131361874;
   /**
    * txt_product1 through txt_product7 are not a clean series because txt_product5_ lies between
    * them. txt_product5 = 2131363100, txt_product5_ = 2131363101 and txt_product6 = 2131363102. So
    * txt_product1 + 5 lands on txt_product5_, not on txt_product6.
    */
   public static final int txt_product1 = 2131363096;
   public static final int txt_product2 = 2131363097;
   public static final int txt_product3 = 2131363098;
   public static final int txt_product4 = 2131363099;
   public static final int txt_product5 = 2131363100;
   public static final int txt_product5_ = 2131363101;
   public static final int txt_product6 = 2131363102;
   public static final int txt_product7 = 2131363103;
   public static final int txt_apply = 2131363071;
   public static final int txt_info = 2131363086;
   public static final int txt_header = 2131363083;
   public static final int img_gif = 2131362328;
   public static final int rvFilters = 2131362775;
   public static final int filter_thumb_image = 2131362178;
   public static final int filter_thumb_selected = 2131362181;
   public static final int filter_root = 2131362177;
   public static final int filter_thumb_name = 2131362179;
   public static final int filter_thumb_overlay = 2131362180;
   public static final int edit_query = 2131362150;
   public static final int img_user = 2131362339;
   public static final int img_filter = 2131362325;
   public static final int details_label = 2131362121;
   public static final int selection_type = 2131362825;
   /**
    * none holds an ordinary positive value, 2131362658, like its neighbours. Nothing in this class
    * reserves it, or any other field, as an "absent" marker.
    */
   public static final int none = 2131362658;
   public static final int cancel_button = 2131362045;
   public static final int clear_text = 2131362063;
   public static final int dropdown_menu = 2131362143;
   /**
    * gone, visible and invisible are int keys like every other field here (2131362198, 2131363134
    * and 2131362345). Nothing in this class relates their values to each other or to any other set
    * of constants.
    */
   public static final int gone = 2131362198;
   public static final int visible = 2131363134;
   public static final int invisible = 2131362345;
   /**
    * iv_color and iv_Color differ only in letter case, which Java treats as two identifiers. They
    * hold different keys, 2131362391 and 2131362388, so a one-letter case change in a caller
    * switches keys without any compile error.
    */
   public static final int iv_color = 2131362391;
   public static final int iv_Color = 2131362388;
   public static final int select_dialog_listview = 2131362822;
   /**
    * The search_ fields from search_badge to search_voice_btn are consecutive, 2131362809 to
    * 2131362818, and are declared in that same order. That makes this one of the few runs where
    * declaration order and numeric order agree.
    */
   public static final int search_badge = 2131362809;
   public static final int search_bar = 2131362810;
   public static final int search_button = 2131362811;
   public static final int search_close_btn = 2131362812;
   public static final int search_edit_frame = 2131362813;
   public static final int search_go_btn = 2131362814;
   public static final int search_mag_icon = 2131362815;
   public static final int search_plate = 2131362816;
   public static final int search_src_text = 2131362817;
   public static final int search_voice_btn = 2131362818;
   public static final int submit_area = 2131362930;
   public static final int alertTitle = 2131361890;
   public static final int btn_outline = 2131362015;
   public static final int btn_transparent = 2131362023;
   public static final int btn_color = 2131362004;
   public static final int btn_pro = 2131362016;
   public static final int btn_gradient = 2131362009;
   public static final int ll = 2131362495;
   public static final int ivColorCroppedImage = 2131362360;
   public static final int ivPreviewBack = 2131362373;
   public static final int ivUndo = 2131362383;
   public static final int ivRedo = 2131362375;
   public static final int sb_outLine = 2131362789;
   public static final int parent = 2131362680;
   public static final int text = 2131362963;
   public static final int ifRoom = 2131362226;
   public static final int custom = 2131362101;
   public static final int scrollView = 2131362805;
   public static final int cancel_action = 2131362043;
   public static final int title = 2131362990;
   public static final int line1 = 2131362487;
   public static final int line3 = 2131362488;
   public static final int scrollView1 = 2131362806;
   public static final int content = 2131362087;
   public static final int txt_sub_header = 2131363107;
   public static final int purchase_template_layout = 2131362707;
   public static final int text_purchase_template = 2131362977;
   public static final int title_template = 2131362992;
   public static final int progress_circular = 2131362705;
   public static final int progress_horizontal = 2131362706;
   public static final int adjust_height = 2131361886;
   public static final int adjust_width = 2131361887;
   /**
    * Although declared here, action_bar (2131361848) to action_bar_container (2131361850)
    * numerically precede action_bar_root (2131361851) and action_bar_spinner (2131361852), which
    * are declared much later. Related names are spread across the file, so searching by prefix is
    * more reliable than reading nearby lines.
    */
   public static final int action_bar = 2131361848;
   public static final int action_bar_activity_content = 2131361849;
   public static final int action_bar_container = 2131361850;
   public static final int action_menu_divider = 2131361859;
   public static final int action_menu_presenter = 2131361860;
   public static final int action_mode_bar = 2131361861;
   public static final int action_mode_bar_stub = 2131361862;
   public static final int action_mode_close_button = 2131361863;
   public static final int activity_chooser_view_content = 2131361869;
   public static final int add = 2131361885;
   public static final int auto = 2131361924;
   public static final int baseline = 2131361937;
   public static final int bottom = 2131361945;
   public static final int buttonPanel = 2131362024;
   public static final int checkbox = 2131362054;
   public static final int confirm_button = 2131362083;
   public static final int contiguous = 2131362091;
   public static final int default_activity_button = 2131362111;
   public static final int end = 2131362154;
   public static final int expand_activities_button = 2131362165;
   public static final int fill = 2131362173;
   public static final int fixed = 2131362183;
   public static final int image = 2131362229;
   public static final int info = 2131362342;
   public static final int item_touch_helper_previous_elevation = 2131362353;
   public static final int left = 2131362482;
   public static final int masked = 2131362573;
   public static final int middle = 2131362600;
   public static final int multiply = 2131362641;
   public static final int normal = 2131362659;
   public static final int offer_layout = 2131362666;
   /**
    * off and on are int keys (2131362664 and 2131362669), not flags. Their values carry no true or
    * false meaning, and the larger value does not indicate "on".
    */
   public static final int off = 2131362664;
   public static final int on = 2131362669;
   public static final int packed = 2131362677;
   public static final int position = 2131362696;
   public static final int radio = 2131362715;
   public static final int right = 2131362753;
   public static final int right_icon = 2131362756;
   public static final int screen = 2131362801;
   public static final int scrollIndicatorDown = 2131362803;
   public static final int scrollIndicatorUp = 2131362804;
   public static final int sin = 2131362834;
   public static final int start = 2131362916;
   public static final int src_atop = 2131362912;
   public static final int src_in = 2131362913;
   public static final int src_over = 2131362914;
   public static final int tag_transition_group = 2131362955;
   public static final int textinput_counter = 2131362980;
   public static final int textinput_error = 2131362981;
   public static final int textinput_helper_text = 2131362982;
   public static final int textinput_placeholder = 2131362983;
   public static final int textinput_prefix_text = 2131362984;
   public static final int textinput_suffix_text = 2131362985;
   public static final int top = 2131362996;
   public static final int topPanel = 2131362998;
   public static final int transition_layout_save = 2131363005;
   public static final int transition_position = 2131363006;
   public static final int txt_restorePurchase = 2131363104;
   public static final int unchecked = 2131363114;
   public static final int view_offset_helper = 2131363126;
   public static final int wrap = 2131363146;
   public static final int wrap_content = 2131363147;
   public static final int scale = 2131362800;
   public static final int fragment_container_view_tag = 2131362190;
   public static final int ghost_view_holder = 2131362196;
   public static final int glide_custom_view_target_tag = 2131362197;
   public static final int motion_base = 2131362616;
   public static final int mtrl_calendar_main_pane = 2131362622;
   public static final int offer_banner_layout = 2131362665;
   public static final int postLayout = 2131362697;
   public static final int media_actions = 2131362595;
   public static final int media_controller_compat_view_tag = 2131362596;
   public static final int surface_view = 2131362932;
   public static final int action_bar_title = 2131361854;
   public static final int action_bar_subtitle = 2131361853;
   public static final int close = 2131362067;
   public static final int parent_matrix = 2131362685;
   public static final int image_offer_banner = 2131362234;

   /**
    * The upper-case names are ordinary static int fields, the same as the lower-case ones. Naming
    * style does not change how they are initialized or whether they are constants. BOTTOM_END,
    * 2131361793, is the smallest value in the class.
    */
   public static final int BOTTOM_END = 2131361793;
   public static final int BOTTOM_START = 2131361794;
   /**
    * CropOverlayView and ImageView_image are blank finals placed among constants. They take
    * 2131361796 and 2131361798 from the static block, so, unlike BOTTOM_START just above, they are
    * not compile-time constants and cannot be switch case labels.
    */
   public static final int CropOverlayView;
   public static final int ImageView_image;
   public static final int NO_DEBUG = 2131361800;
   public static final int SHOW_ALL = 2131361802;
   public static final int SHOW_PATH = 2131361803;
   public static final int SHOW_PROGRESS = 2131361804;
   public static final int TOP_END = 2131361806;
   public static final int TOP_START = 2131361807;
   public static final int accelerate = 2131361809;
   public static final int accessibility_action_clickable_span = 2131361810;
   /**
    * The accessibility_custom_action_ values follow the text order of their names, not the numeric
    * suffix. _0 = 2131361811, _1 = 2131361812, _10 = 2131361813, and _2 comes only after _19, at
    * 2131361823. So _0 + 2 gives 2131361813, which is _10, not _2.
    */
   public static final int accessibility_custom_action_0 = 2131361811;
   public static final int accessibility_custom_action_1 = 2131361812;
   public static final int accessibility_custom_action_10 = 2131361813;
   public static final int accessibility_custom_action_11 = 2131361814;
   public static final int accessibility_custom_action_12 = 2131361815;
   public static final int accessibility_custom_action_13 = 2131361816;
   public static final int accessibility_custom_action_14 = 2131361817;
   public static final int accessibility_custom_action_15 = 2131361818;
   public static final int accessibility_custom_action_16 = 2131361819;
   public static final int accessibility_custom_action_17 = 2131361820;
   public static final int accessibility_custom_action_18 = 2131361821;
   public static final int accessibility_custom_action_19 = 2131361822;
   public static final int accessibility_custom_action_2 = 2131361823;
   public static final int accessibility_custom_action_20 = 2131361824;
   public static final int accessibility_custom_action_21 = 2131361825;
   public static final int accessibility_custom_action_22 = 2131361826;
   public static final int accessibility_custom_action_23 = 2131361827;
   public static final int accessibility_custom_action_24 = 2131361828;
   public static final int accessibility_custom_action_25 = 2131361829;
   public static final int accessibility_custom_action_26 = 2131361830;
   public static final int accessibility_custom_action_27 = 2131361831;
   public static final int accessibility_custom_action_28 = 2131361832;
   public static final int accessibility_custom_action_29 = 2131361833;
   public static final int accessibility_custom_action_3 = 2131361834;
   public static final int accessibility_custom_action_30 = 2131361835;
   public static final int accessibility_custom_action_31 = 2131361836;
   public static final int accessibility_custom_action_4 = 2131361837;
   public static final int accessibility_custom_action_5 = 2131361838;
   public static final int accessibility_custom_action_6 = 2131361839;
   public static final int accessibility_custom_action_7 = 2131361840;
   public static final int accessibility_custom_action_8 = 2131361841;
   public static final int accessibility_custom_action_9 = 2131361842;
   public static final int action0 = 2131361843;
   public static final int actionDown = 2131361845;
   public static final int actionDownUp = 2131361846;
   public static final int actionUp = 2131361847;
   public static final int action_bar_root = 2131361851;
   public static final int action_bar_spinner = 2131361852;
   public static final int action_container = 2131361855;
   public static final int action_context_bar = 2131361856;
   public static final int action_divider = 2131361857;
   public static final int action_image = 2131361858;
   public static final int action_text = 2131361867;
   public static final int actions = 2131361868;
   public static final int activity_select_image = 2131361871;
   public static final int activity_sticker_gallery = 2131361872;
   /**
    * adContainerView is a blank final, assigned 2131361873 in the static block. Code that reads it
    * triggers this class's initialization, while reading neighbours such as aligned does not.
    */
   public static final int adContainerView;
   public static final int aligned = 2131361891;
   public static final int allStates = 2131361893;
   public static final int always = 2131361894;
   public static final int animateToEnd = 2131361908;
   public static final int animateToStart = 2131361909;
   /**
    * The annual_ keys here and the month_ keys further down are separate runs, 2131361910 to
    * 2131361917 and 2131362603 to 2131362612. Matching names across the two runs, such as
    * annual_intro_amount_txt and month_intro_amount_txt, have no fixed numeric offset between
    * them.
    */
   public static final int annual_approx_amount_lay = 2131361910;
   public static final int annual_approx_amount_txt = 2131361911;
   public static final int annual_intro_amount_lay = 2131361912;
   public static final int annual_intro_amount_txt = 2131361913;
   public static final int annual_plan_lay = 2131361914;
   public static final int annual_regular_amount_lay = 2131361915;
   public static final int annual_regular_amount_txt = 2131361916;
   public static final int annual_txt = 2131361917;
   public static final int antiClockwise = 2131361918;
   public static final int anticipate = 2131361919;
   public static final int arc = 2131361921;
   public static final int asConfigured = 2131361922;
   public static final int async = 2131361923;
   public static final int autoComplete = 2131361925;
   public static final int autoCompleteToEnd = 2131361926;
   public static final int autoCompleteToStart = 2131361927;
   public static final int background = 2131361930;
   public static final int barrier = 2131361936;
   public static final int beginning = 2131361939;
   public static final int bestChoice = 2131361940;
   public static final int blocking = 2131361944;
   public static final int bottomLayout = 2131361946;
   public static final int bounce = 2131361950;
   public static final int browser_actions_header_text = 2131361954;
   public static final int browser_actions_menu_item_icon = 2131361955;
   public static final int browser_actions_menu_item_text = 2131361956;
   public static final int browser_actions_menu_items = 2131361957;
   public static final int browser_actions_menu_view = 2131361958;
   public static final int btn_close = 2131362003;
   public static final int btn_ok = 2131362014;
   public static final int button_ll = 2131362028;
   public static final int callMeasure = 2131362034;
   public static final int calligraphy_tag_id = 2131362035;
   public static final int carryVelocity = 2131362046;
   public static final int center = 2131362047;
   public static final int chain = 2131362051;
   public static final int checked = 2131362055;
   public static final int chip = 2131362056;
   /**
    * chip, chip1, chip2 and chip3 are consecutive, 2131362056 to 2131362059, followed by
    * chip_group at 2131362060. Here the plain name comes first, just before the numbered ones.
    */
   public static final int chip1 = 2131362057;
   public static final int chip2 = 2131362058;
   public static final int chip3 = 2131362059;
   public static final int chip_group = 2131362060;
   public static final int chronometer = 2131362061;
   public static final int circle_center = 2131362062;
   public static final int clockwise = 2131362066;
   public static final int closest = 2131362068;
   public static final int collapseActionView = 2131362069;
   public static final int constraint = 2131362084;
   public static final int container = 2131362086;
   public static final int contentPanel = 2131362088;
   public static final int continuousVelocity = 2131362092;
   public static final int coordinator = 2131362094;
   public static final int cos = 2131362095;
   public static final int counterclockwise = 2131362096;
   public static final int currentState = 2131362100;
   public static final int cut = 2131362104;
   public static final int dark = 2131362106;
   public static final int date_picker_actions = 2131362107;
   public static final int decelerate = 2131362108;
   public static final int decelerateAndComplete = 2131362109;
   public static final int decor_content_parent = 2131362110;
   public static final int deltaRelative = 2131362113;
   public static final int design_bottom_sheet = 2131362116;
   public static final int design_menu_item_action_area = 2131362117;
   public static final int design_menu_item_action_area_stub = 2131362118;
   public static final int design_menu_item_text = 2131362119;
   public static final int design_navigation_view = 2131362120;
   public static final int dialog_button = 2131362122;
   public static final int disableHome = 2131362126;
   public static final int disjoint = 2131362130;
   public static final int dragAnticlockwise = 2131362132;
   public static final int dragClockwise = 2131362133;
   public static final int dragDown = 2131362134;
   public static final int dragEnd = 2131362135;
   public static final int dragLeft = 2131362136;
   public static final int dragRight = 2131362137;
   public static final int dragStart = 2131362138;
   public static final int dragUp = 2131362139;
   public static final int drawer = 2131362141;
   public static final int easeIn = 2131362144;
   public static final int easeInOut = 2131362145;
   public static final int easeOut = 2131362146;
   public static final int east = 2131362147;
   public static final int editParentLayout = 2131362149;
   public static final int elastic = 2131362152;
   public static final int enable_service_text = 2131362153;
   public static final int endToStart = 2131362155;
   public static final int end_padder = 2131362156;
   public static final int expanded_menu = 2131362166;
   public static final int fade = 2131362169;
   public static final int filled = 2131362176;
   public static final int flip = 2131362184;
   public static final int floating = 2131362185;
   public static final int forever = 2131362189;
   public static final int frost = 2131362193;
   public static final int ghost_view = 2131362195;
   public static final int group_divider = 2131362205;
   public static final int guideline = 2131362208;
   public static final int header_rel = 2131362211;
   public static final int header_text = 2131362212;
   public static final int header_title = 2131362213;
   public static final int home = 2131362217;
   public static final int homeAsUp = 2131362218;
   public static final int honorRequest = 2131362219;
   public static final int horizontal_only = 2131362221;
   public static final int icon = 2131362222;
   public static final int icon_group = 2131362223;
   public static final int icon_only = 2131362224;
   public static final int ignore = 2131362227;
   public static final int ignoreRequest = 2131362228;
   /**
    * imgColor and imgColor1 are adjacent keys, 2131362305 and 2131362306. They are not
    * interchangeable.
    */
   public static final int imgColor = 2131362305;
   public static final int imgColor1 = 2131362306;
   public static final int immediateStop = 2131362340;
   public static final int included = 2131362341;
   public static final int inward = 2131362346;
   public static final int italic = 2131362347;
   public static final int ivColorItem = 2131362361;
   public static final int ivLightEffectImage = 2131362368;
   public static final int ivMain = 2131362370;
   public static final int iv_ok = 2131362395;
   public static final int jumpToEnd = 2131362399;
   public static final int jumpToStart = 2131362400;
   public static final int label = 2131362401;
   public static final int labeled = 2131362402;
   public static final int lay_bottom = 2131362433;
   public static final int lay_button = 2131362434;
   public static final int lay_main = 2131362452;
   public static final int lay_new_purchases = 2131362457;
   public static final int lay_outLine = 2131362460;
   public static final int layout_yearly = 2131362481;
   public static final int leftToRight = 2131362483;
   public static final int light = 2131362486;
   public static final int linear = 2131362490;
   public static final int listMode = 2131362493;
   public static final int list_item = 2131362494;
   public static final int ll_sticker = 2131362502;
   public static final int mainLayout = 2131362568;
   public static final int match_constraint = 2131362574;
   public static final int match_parent = 2131362575;
   public static final int material_clock_display = 2131362576;
   public static final int material_clock_face = 2131362577;
   public static final int material_clock_hand = 2131362578;
   public static final int material_clock_period_am_button = 2131362579;
   public static final int material_clock_period_pm_button = 2131362580;
   public static final int material_clock_period_toggle = 2131362581;
   public static final int material_hour_text_input = 2131362582;
   public static final int material_hour_tv = 2131362583;
   public static final int material_label = 2131362584;
   public static final int material_minute_text_input = 2131362585;
   public static final int material_minute_tv = 2131362586;
   public static final int material_textinput_timepicker = 2131362587;
   public static final int material_timepicker_cancel_button = 2131362588;
   public static final int material_timepicker_container = 2131362589;
   public static final int material_timepicker_edit_text = 2131362590;
   public static final int material_timepicker_mode_button = 2131362591;
   public static final int material_timepicker_ok_button = 2131362592;
   public static final int material_timepicker_view = 2131362593;
   public static final int material_value_index = 2131362594;
   public static final int message = 2131362598;
   public static final int mini = 2131362601;
   public static final int month_grid = 2131362602;
   public static final int month_intro_amount_lay = 2131362603;
   public static final int month_intro_amount_txt = 2131362604;
   public static final int month_navigation_bar = 2131362605;
   public static final int month_navigation_fragment_toggle = 2131362606;
   public static final int month_navigation_next = 2131362607;
   public static final int month_navigation_previous = 2131362608;
   public static final int month_regular_amount_lay = 2131362609;
   public static final int month_regular_amount_txt = 2131362610;
   public static final int month_title = 2131362611;
   public static final int month_txt = 2131362612;
   public static final int monthly_plan_lay = 2131362613;
   public static final int msg = 2131362617;
   public static final int mtrl_anchor_parent = 2131362618;
   /**
    * This mtrl_calendar_ run skips one value. mtrl_calendar_main_pane, 2131362622, declared far
    * above, fills the gap between mtrl_calendar_frame (2131362621) and mtrl_calendar_months
    * (2131362623).
    */
   public static final int mtrl_calendar_day_selector_frame = 2131362619;
   public static final int mtrl_calendar_days_of_week = 2131362620;
   public static final int mtrl_calendar_frame = 2131362621;
   public static final int mtrl_calendar_months = 2131362623;
   public static final int mtrl_calendar_selection_frame = 2131362624;
   public static final int mtrl_calendar_text_input_frame = 2131362625;
   public static final int mtrl_calendar_year_selector_frame = 2131362626;
   public static final int mtrl_card_checked_layer_id = 2131362627;
   public static final int mtrl_child_content_container = 2131362628;
   public static final int mtrl_internal_children_alpha_tag = 2131362629;
   public static final int mtrl_motion_snapshot_view = 2131362630;
   public static final int mtrl_picker_fullscreen = 2131362631;
   public static final int mtrl_picker_header = 2131362632;
   public static final int mtrl_picker_header_selection_text = 2131362633;
   public static final int mtrl_picker_header_title_and_selection = 2131362634;
   public static final int mtrl_picker_header_toggle = 2131362635;
   public static final int mtrl_picker_text_input_date = 2131362636;
   public static final int mtrl_picker_text_input_range_end = 2131362637;
   public static final int mtrl_picker_text_input_range_start = 2131362638;
   public static final int mtrl_picker_title_text = 2131362639;
   public static final int mtrl_view_tag_bottom_padding = 2131362640;
   public static final int navigation_bar_item_icon_view = 2131362644;
   public static final int navigation_bar_item_labels_group = 2131362645;
   public static final int navigation_bar_item_large_label_view = 2131362646;
   public static final int navigation_bar_item_small_label_view = 2131362647;
   public static final int navigation_header_container = 2131362648;
   public static final int never = 2131362649;
   public static final int neverCompleteToEnd = 2131362650;
   public static final int neverCompleteToStart = 2131362651;
   public static final int no = 2131362653;
   public static final int noState = 2131362656;
   public static final int no_thanks = 2131362657;
   public static final int north = 2131362660;
   public static final int notification_background = 2131362661;
   public static final int notification_main_column = 2131362662;
   public static final int notification_main_column_container = 2131362663;
   public static final int offer_txt = 2131362667;
   public static final int outline = 2131362672;
   public static final int outward = 2131362673;
   public static final int overshoot = 2131362675;
   public static final int parallax = 2131362679;
   public static final int parentL = 2131362681;
   public static final int parentPanel = 2131362683;
   public static final int parentRelative = 2131362684;
   public static final int password_toggle = 2131362686;
   public static final int path = 2131362687;
   public static final int pathRelative = 2131362688;
   public static final int percent = 2131362691;
   public static final int pin = 2131362693;
   public static final int plus = 2131362695;
   public static final int premiumViewContainer = 2131362699;
   public static final int rLayoutTopBar = 2131362714;
   public static final int rectangles = 2131362737;
   public static final int relative = 2131362748;
   public static final int remove_watermark_msg = 2131362749;
   public static final int reveal = 2131362750;
   public static final int reverseSawtooth = 2131362751;
   public static final int rightToLeft = 2131362754;
   public static final int right_side = 2131362757;
   public static final int rounded = 2131362763;
   public static final int row_index_key = 2131362768;
   public static final int save_non_transition_alpha = 2131362784;
   public static final int save_overlay_view = 2131362785;
   public static final int sawtooth = 2131362786;
   public static final int scrollable = 2131362807;
   public static final int selected = 2131362824;
   public static final int selector = 2131362826;
   public static final int sharedValueSet = 2131362828;
   public static final int sharedValueUnset = 2131362829;
   public static final int shortcut = 2131362830;
   public static final int showCustom = 2131362831;
   public static final int showHome = 2131362832;
   public static final int showTitle = 2131362833;
   public static final int skipped = 2131362894;
   public static final int slide = 2131362895;
   public static final int snackbar_action = 2131362897;
   public static final int snackbar_text = 2131362898;
   public static final int south = 2131362901;
   public static final int spacer = 2131362902;
   public static final int special_effects_controller_view_tag = 2131362903;
   public static final int spline = 2131362906;
   public static final int split_action_bar = 2131362907;
   public static final int spread = 2131362908;
   public static final int spread_inside = 2131362909;
   public static final int spring = 2131362910;
   public static final int standard = 2131362915;
   public static final int startHorizontal = 2131362917;
   public static final int startToEnd = 2131362918;
   public static final int startVertical = 2131362919;
   public static final int staticLayout = 2131362922;
   public static final int staticPostLayout = 2131362923;
   public static final int status_bar_latest_event_content = 2131362924;
   public static final int stop = 2131362926;
   public static final int stretch = 2131362927;
   public static final int submenuarrow = 2131362929;
   public static final int tabMode = 2131362936;
   /**
    * The tag_ run is split in the same way. tag_transition_group, 2131362955, declared earlier in
    * the file, sits between tag_state_description (2131362954) and tag_unhandled_key_event_manager
    * (2131362956).
    */
   public static final int tag_accessibility_actions = 2131362946;
   public static final int tag_accessibility_clickable_spans = 2131362947;
   public static final int tag_accessibility_heading = 2131362948;
   public static final int tag_accessibility_pane_title = 2131362949;
   public static final int tag_on_apply_window_listener = 2131362950;
   public static final int tag_on_receive_content_listener = 2131362951;
   public static final int tag_on_receive_content_mime_types = 2131362952;
   public static final int tag_screen_reader_focusable = 2131362953;
   public static final int tag_state_description = 2131362954;
   public static final int tag_unhandled_key_event_manager = 2131362956;
   public static final int tag_unhandled_key_listeners = 2131362957;
   public static final int tag_window_insets_animation_callback = 2131362958;
   public static final int test_checkbox_android_button_tint = 2131362959;
   public static final int test_checkbox_app_button_tint = 2131362960;
   public static final int test_radiobutton_android_button_tint = 2131362961;
   public static final int test_radiobutton_app_button_tint = 2131362962;
   public static final int text2 = 2131362964;
   public static final int textSpacerNoButtons = 2131362969;
   public static final int textSpacerNoTitle = 2131362970;
   public static final int text_input_end_icon = 2131362974;
   public static final int text_input_error_icon = 2131362975;
   public static final int text_input_start_icon = 2131362976;
   public static final int texture_view = 2131362987;
   public static final int time = 2131362989;
   public static final int titleDividerNoCustom = 2131362991;
   public static final int touch_outside = 2131363000;
   public static final int transition_current_scene = 2131363004;
   public static final int transition_scene_layoutid_cache = 2131363007;
   public static final int transition_transform = 2131363008;
   /**
    * trial_txt_month, trial_txt_yearly and trial_txt_yearly_lay are consecutive, 2131363009 to
    * 2131363011. They are distinct from layout_yearly (2131362481) and from the month_ and annual_
    * keys.
    */
   public static final int trial_txt_month = 2131363009;
   public static final int trial_txt_yearly = 2131363010;
   public static final int trial_txt_yearly_lay = 2131363011;
   public static final int triangle = 2131363012;
   public static final int tvTitle = 2131363035;
   public static final int uniform = 2131363115;
   public static final int unlabeled = 2131363116;
   public static final int up = 2131363117;
   public static final int useLogo = 2131363118;
   public static final int vertical_only = 2131363120;
   public static final int video_loader = 2131363122;
   public static final int view_transition = 2131363127;
   public static final int view_tree_lifecycle_owner = 2131363128;
   public static final int view_tree_view_model_store_owner = 2131363130;
   public static final int viewpump_layout_res = 2131363132;
   public static final int viewpump_tag_id = 2131363133;
   public static final int visible_removing_fragment_view_tag = 2131363135;
   public static final int watch_ad = 2131363136;
   public static final int west = 2131363142;
   public static final int wide = 2131363143;
   public static final int withText = 2131363144;
   public static final int withinBounds = 2131363145;
   public static final int wrap_content_constrained = 2131363148;
   public static final int x_left = 2131363149;
   public static final int x_right = 2131363150;
   public static final int yes = 2131363151;
   /**
    * zero_corner_chip, 2131363152, is the largest value here, and BOTTOM_END, 2131361793, is the
    * smallest, a span of 1359. The headroom below Integer.MAX_VALUE (2147483647) is 16120495, so
    * adding any larger offset to one of these keys overflows to a negative int.
    */
   public static final int zero_corner_chip = 2131363152;

   // Assigned at class initialization, so these ids are not compile-time constants.
   static {
      // The block runs once, when the class is first initialized, for example on the first read of
      // any blank final above. Reading only compile-time constants does not run it. Each
      // assignment is independent of the others, so their order inside the block has no effect on
      // the resulting values.
      CropOverlayView = 2131361796;
      ImageView_image = 2131361798;
      adContainerView = 2131361873;
      back = 2131361928;
      backImage = 2131361929;
      btn_Gallery = 2131361982;
      btn_MyEditSticker = 2131361986;
      btn_bck = 2131361996;
      btn_bck_choose_shape = 2131361997;
      cancel = 2131362038;
      cont = 2131362085;
      content_main = 2131362089;
      content_main_List = 2131362090;
      cropimage = 2131362097;
      cutom = 2131362105;
      done = 2131362131;
      footer = 2131362188;
      header = 2131362210;
      headertext = 2131362214;
      headertext1 = 2131362215;
      img_close = 2131362320;
      img_proversion = 2131362334;
      img_search = 2131362335;
      ivColorifyCatIcon = 2131362362;
      ivDownload = 2131362364;
      ivDownloadd = 2131362365;
      ivImage = 2131362367;
      lay_progressBar = 2131362462;
      lay_shapes = 2131362467;
      lay_stickerView = 2131362469;
      mainParent = 2131362569;
      noImage = 2131362654;
      pBarDownload = 2131362676;
      progressBar = 2131362701;
      progressBarDownload = 2131362703;
      // ratio1 is followed by ratio10 to ratio15 and only then ratio2 to ratio9. The assigned
      // numbers rise by one in exactly this order, from 2131362720 to 2131362734, which is the
      // ordering worked through beside the ratio declarations.
      ratio1 = 2131362720;
      ratio10 = 2131362721;
      ratio11 = 2131362722;
      ratio12 = 2131362723;
      ratio13 = 2131362724;
      ratio14 = 2131362725;
      ratio15 = 2131362726;
      ratio2 = 2131362727;
      ratio3 = 2131362728;
      ratio4 = 2131362729;
      ratio5 = 2131362730;
      ratio6 = 2131362731;
      ratio7 = 2131362732;
      ratio8 = 2131362733;
      ratio9 = 2131362734;
      recyclerView = 2131362738;
      recyclerView_category = 2131362739;
      // rel_ is assigned here because it was declared without a value among constant fields.
      // Leaving this line out would fail compilation, since a blank final must be definitely
      // assigned by the end of the static initializer.
      rel_ = 2131362745;
      rippleView = 2131362759;
      rvColorifyCat = 2131362774;
      searchView = 2131362808;
      square = 2131362911;
      sticker_view = 2131362925;
      tvColorifyCatTitle = 2131363024;
      tvViewAll = 2131363036;
      tv_categoryName = 2131363037;
      tv_categoryType = 2131363038;
      tv_title = 2131363040;
      txt_edit = 2131363080;
      txt_mask = 2131363089;
      // txt_use, 2131363110, is the last blank final assigned. After this line every field in the
      // class holds its final value, and the values cannot be changed again.
      txt_use = 2131363110;
   }

}
