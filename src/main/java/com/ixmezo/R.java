package com.ixmezo;

public final class R {

	public static final class anim {

		public static final int activity_close_enter = 0x7f040000;
		public static final int activity_close_exit = 0x7f040001;
		public static final int activity_open_enter = 0x7f040002;
		public static final int activity_open_exit = 0x7f040003;
		public static final int buywindow_exit_animation = 0x7f040004;
		public static final int buywindow_show_animation = 0x7f040005;
		public static final int exchange_push_down_out = 0x7f040006;
		public static final int exchange_push_up_in = 0x7f040007;
		public static final int exchange_push_up_out = 0x7f040008;
		public static final int in_animation = 0x7f040009;
		public static final int listview_sp_refresh_loading = 0x7f04000a;
		public static final int loading_animation = 0x7f04000b;
		public static final int msp_alpha_out = 0x7f04000c;
		public static final int msp_left_in = 0x7f04000d;
		public static final int msp_left_out = 0x7f04000e;
		public static final int msp_right_in = 0x7f04000f;
		public static final int msp_right_out = 0x7f040010;
		public static final int my_alpha_action_in = 0x7f040011;
		public static final int my_alpha_action_out = 0x7f040012;
		public static final int out_animation = 0x7f040013;
		public static final int popup_enter = 0x7f040014;
		public static final int popup_exit = 0x7f040015;
		public static final int progress_round = 0x7f040016;
		public static final int progress_smallround = 0x7f040017;
		public static final int reverse_anim = 0x7f040018;
		public static final int rotating = 0x7f040019;
		public static final int scale_in = 0x7f04001a;
		public static final int scale_out = 0x7f04001b;
		public static final int slide_in_right = 0x7f04001c;
		public static final int slide_out_right = 0x7f04001d;
		public static final int ssl_fade = 0x7f04001e;
		public static final int ssl_hold = 0x7f04001f;
		public static final int ssl_lighten = 0x7f040020;
		public static final int title_exit = 0x7f040021;
		public static final int title_open = 0x7f040022;
		public static final int user_exit_animation = 0x7f040023;
		public static final int user_show_animation = 0x7f040024;
		public static final int windown_in_from_right_to_left = 0x7f040025;
		public static final int windown_out_from_left_to_right = 0x7f040026;

	}

	public static final class array {

		public static final int about_left = 0x7f0c0005;
		public static final int about_right = 0x7f0c0006;
		public static final int account_propose = 0x7f0c0004;
		public static final int country_codes = 0x7f0c0009;
		public static final int invoice_title = 0x7f0c0003;
		public static final int preferences_front_light_options = 0x7f0c000b;
		public static final int preferences_front_light_values = 0x7f0c000a;
		public static final int product_status = 0x7f0c0008;
		public static final int settings_push = 0x7f0c0007;
		public static final int third_app_key = 0x7f0c0000;
		public static final int third_app_redirect = 0x7f0c0002;
		public static final int third_app_screct_key = 0x7f0c0001;

	}

	public static final class attr {

		public static final int absListViewStyle = 0x7f01004e;
		public static final int accessibilityFocusable = 0x7f010096;
		public static final int addStatesFromChildren = 0x7f01009e;
		public static final int alpha = 0x7f010086;
		public static final int alwaysDrawnWithCache = 0x7f01009d;
		public static final int animateLayoutChanges = 0x7f010097;
		public static final int animationCache = 0x7f01009b;
		public static final int auto_play = 0x7f010003;
		public static final int barColor = 0x7f010046;
		public static final int barWeight = 0x7f010045;
		public static final int behindOffset = 0x7f010029;
		public static final int behindScrollScale = 0x7f01002b;
		public static final int behindWidth = 0x7f01002a;
		public static final int border_color = 0x7f010008;
		public static final int border_inside_color = 0x7f010005;
		public static final int border_outside_color = 0x7f010006;
		public static final int border_thickness = 0x7f010004;
		public static final int border_width = 0x7f010007;
		public static final int cacheColorHint = 0x7f0100a7;
		public static final int centered = 0x7f0100b3;
		public static final int choiceMode = 0x7f0100aa;
		public static final int click_remove_id = 0x7f01001e;
		public static final int clickable = 0x7f010078;
		public static final int clipChildren = 0x7f010098;
		public static final int clipToPadding = 0x7f010099;
		public static final int collapsed_height = 0x7f01000e;
		public static final int connectingLineColor = 0x7f010048;
		public static final int connectingLineWeight = 0x7f010047;
		public static final int contentDescription = 0x7f010083;
		public static final int currentColor = 0x7f010023;
		public static final int descendantFocusability = 0x7f01009f;
		public static final int dividerHeight = 0x7f0100ac;
		public static final int dividerWidth = 0x7f0100b1;
		public static final int dotColor = 0x7f010022;
		public static final int dotRadius = 0x7f010020;
		public static final int drag_enabled = 0x7f010018;
		public static final int drag_handle_id = 0x7f01001c;
		public static final int drag_scroll_start = 0x7f01000f;
		public static final int drag_start_mode = 0x7f01001b;
		public static final int drawSelectorOnTop = 0x7f0100a2;
		public static final int drawingCacheQuality = 0x7f01007c;
		public static final int drop_animation_duration = 0x7f010017;
		public static final int duplicateParentState = 0x7f01007e;
		public static final int duration = 0x7f01003f;
		public static final int fadeDegree = 0x7f010031;
		public static final int fadeEnabled = 0x7f010030;
		public static final int fadeScrollbars = 0x7f010066;
		public static final int fadingEdge = 0x7f010070;
		public static final int fadingEdgeLength = 0x7f010072;
		public static final int fastScrollAlwaysVisible = 0x7f0100ab;
		public static final int fastScrollEnabled = 0x7f0100a8;
		public static final int filterTouchesWhenObscured = 0x7f01007b;
		public static final int fitsSystemWindows = 0x7f010062;
		public static final int fling_handle_id = 0x7f01001d;
		public static final int float_alpha = 0x7f010014;
		public static final int float_background_color = 0x7f010011;
		public static final int focusable = 0x7f01005f;
		public static final int focusableInTouchMode = 0x7f010060;
		public static final int footerDividersEnabled = 0x7f0100ae;
		public static final int gif = 0x7f010000;
		public static final int gifMoviewViewStyle = 0x7f010002;
		public static final int hand_dial = 0x7f010039;
		public static final int hand_hour = 0x7f01003a;
		public static final int hand_minute = 0x7f01003b;
		public static final int hand_second = 0x7f01003c;
		public static final int hapticFeedbackEnabled = 0x7f010082;
		public static final int headerDividersEnabled = 0x7f0100ad;
		public static final int height = 0x7f010041;
		public static final int id = 0x7f010054;
		public static final int importantForAccessibility = 0x7f010095;
		public static final int isPassword = 0x7f01000c;
		public static final int isScrollContainer = 0x7f010065;
		public static final int keepScreenOn = 0x7f01007d;
		public static final int labelName = 0x7f010009;
		public static final int layerType = 0x7f010091;
		public static final int layoutAnimation = 0x7f01009a;
		public static final int layoutDirection = 0x7f010092;
		public static final int lineColor = 0x7f010024;
		public static final int listSelector = 0x7f0100a1;
		public static final int listViewStyle = 0x7f01004f;
		public static final int longClickable = 0x7f010079;
		public static final int maxInputLength = 0x7f01000d;
		public static final int maxValue = 0x7f01003e;
		public static final int max_drag_scroll_speed = 0x7f010010;
		public static final int minHeight = 0x7f01007f;
		public static final int minValue = 0x7f01003d;
		public static final int minWidth = 0x7f010080;
		public static final int miniInputHint = 0x7f01000b;
		public static final int mode = 0x7f010026;
		public static final int nextFocusDown = 0x7f010076;
		public static final int nextFocusForward = 0x7f010077;
		public static final int nextFocusLeft = 0x7f010073;
		public static final int nextFocusRight = 0x7f010074;
		public static final int nextFocusUp = 0x7f010075;
		public static final int onClick = 0x7f010084;
		public static final int overScrollFooter = 0x7f0100b0;
		public static final int overScrollHeader = 0x7f0100af;
		public static final int overScrollMode = 0x7f010085;
		public static final int padding = 0x7f010058;
		public static final int paddingBottom = 0x7f01005c;
		public static final int paddingEnd = 0x7f01005e;
		public static final int paddingLeft = 0x7f010059;
		public static final int paddingRight = 0x7f01005b;
		public static final int paddingStart = 0x7f01005d;
		public static final int paddingTop = 0x7f01005a;
		public static final int paused = 0x7f010001;
		public static final int persistentDrawingCache = 0x7f01009c;
		public static final int plaColumnNumber = 0x7f010050;
		public static final int plaColumnPaddingLeft = 0x7f010052;
		public static final int plaColumnPaddingRight = 0x7f010053;
		public static final int plaLandscapeColumnNumber = 0x7f010051;
		public static final int remove_animation_duration = 0x7f010016;
		public static final int remove_enabled = 0x7f01001a;
		public static final int remove_mode = 0x7f010012;
		public static final int requiresFadingEdge = 0x7f010071;
		public static final int rightIcon = 0x7f01000a;
		public static final int rotation = 0x7f01008b;
		public static final int rotationX = 0x7f01008c;
		public static final int rotationY = 0x7f01008d;
		public static final int saveEnabled = 0x7f01007a;
		public static final int scaleX = 0x7f01008e;
		public static final int scaleY = 0x7f01008f;
		public static final int scrollBarPanel = 0x7f010034;
		public static final int scrollBarPanelBottomOffset = 0x7f010038;
		public static final int scrollBarPanelInAnimation = 0x7f010035;
		public static final int scrollBarPanelOutAnimation = 0x7f010036;
		public static final int scrollBarPanelTopOffset = 0x7f010037;
		public static final int scrollX = 0x7f010056;
		public static final int scrollY = 0x7f010057;
		public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f01006e;
		public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f01006f;
		public static final int scrollbarDefaultDelayBeforeFade = 0x7f010068;
		public static final int scrollbarFadeDuration = 0x7f010067;
		public static final int scrollbarSize = 0x7f010069;
		public static final int scrollbarStyle = 0x7f010064;
		public static final int scrollbarThumbHorizontal = 0x7f01006a;
		public static final int scrollbarThumbVertical = 0x7f01006b;
		public static final int scrollbarTrackHorizontal = 0x7f01006c;
		public static final int scrollbarTrackVertical = 0x7f01006d;
		public static final int scrollbars = 0x7f010063;
		public static final int scrollingCache = 0x7f0100a4;
		public static final int selectedColor = 0x7f0100b4;
		public static final int selectorDrawable = 0x7f010033;
		public static final int selectorEnabled = 0x7f010032;
		public static final int shadowDrawable = 0x7f01002e;
		public static final int shadowWidth = 0x7f01002f;
		public static final int slide_shuffle_speed = 0x7f010015;
		public static final int smoothScrollbar = 0x7f0100a9;
		public static final int sort_enabled = 0x7f010019;
		public static final int soundEffectsEnabled = 0x7f010081;
		public static final int spacing = 0x7f010021;
		public static final int splitMotionEvents = 0x7f0100a0;
		public static final int stackFromBottom = 0x7f0100a3;
		public static final int strokeWidth = 0x7f0100b5;
		public static final int style = 0x7f010025;
		public static final int tag = 0x7f010055;
		public static final int textAlignment = 0x7f010094;
		public static final int textDirection = 0x7f010093;
		public static final int textFilterEnabled = 0x7f0100a5;
		public static final int textSize = 0x7f010042;
		public static final int thumbColorNormal = 0x7f01004c;
		public static final int thumbColorPressed = 0x7f01004d;
		public static final int thumbImageNormal = 0x7f01004a;
		public static final int thumbImagePressed = 0x7f01004b;
		public static final int thumbRadius = 0x7f010049;
		public static final int tickCount = 0x7f010043;
		public static final int tickHeight = 0x7f010044;
		public static final int touchModeAbove = 0x7f01002c;
		public static final int touchModeBehind = 0x7f01002d;
		public static final int track_drag_sort = 0x7f010013;
		public static final int transcriptMode = 0x7f0100a6;
		public static final int transformPivotX = 0x7f010089;
		public static final int transformPivotY = 0x7f01008a;
		public static final int translationX = 0x7f010087;
		public static final int translationY = 0x7f010088;
		public static final int unselectedColor = 0x7f0100b6;
		public static final int use_default_controller = 0x7f01001f;
		public static final int verticalScrollbarPosition = 0x7f010090;
		public static final int viewAbove = 0x7f010027;
		public static final int viewBehind = 0x7f010028;
		public static final int visibility = 0x7f010061;
		public static final int vpiTabPageIndicatorStyle = 0x7f0100b2;
		public static final int width = 0x7f010040;
		public static final int layoutManager = 0x7f013c00;
		public static final int fastScrollVerticalThumbDrawable = 0x7f013c01;
		public static final int fastScrollVerticalTrackDrawable = 0x7f013c02;
		public static final int fastScrollHorizontalThumbDrawable = 0x7f013c03;
		public static final int fastScrollHorizontalTrackDrawable = 0x7f013c04;

	}

	public static final class bool {

		public static final int debug = 0x7f0d0000;
		public static final int isOpenGalvizo = 0x7f0d0001;

	}

	public static final class color {

        public static final int all_brand_text_normal = 0x7f0a0048;
        public static final int background_brandshop_collection = 0x7f0a00af;
        public static final int background_brandshop_story = 0x7f0a00ae;
        public static final int background_brandshop_story_btn = 0x7f0a00b1;
        public static final int background_more_sales_clock = 0x7f0a00a5;
        public static final int banner_dot_color = 0x7f0a003e;
        public static final int banner_unselected = 0x7f0a00d8;
        public static final int bg_brandshop_imagemask = 0x7f0a00e5;
        public static final int bg_brandshop_title = 0x7f0a00e3;
        public static final int bg_hotwords_popupwindow = 0x7f0a00dd;
        public static final int bg_null = 0x7f0a0051;
        public static final int bg_product_page_count = 0x7f0a00df;
        public static final int brands_list_text_color = 0x7f0a00f1;
        public static final int btn_common_text = 0x7f0a00f2;
        public static final int category_left_devider_line = 0x7f0a00d6;
        public static final int category_sub_item_checked = 0x7f0a0047;
        public static final int category_subscribe_text = 0x7f0a00c7;
        public static final int com_sina_weibo_sdk_blue = 0x7f0a0000;
        public static final int com_sina_weibo_sdk_loginview_text_color = 0x7f0a0001;
        public static final int commend_bg_main = 0x7f0a00d9;
        public static final int commend_main_line = 0x7f0a00da;
        public static final int contents_text = 0x7f0a00e6;
        public static final int default_text = 0x7f0a00c5;
        public static final int detail_item_color = 0x7f0a00ab;
        public static final int detail_line_color = 0x7f0a00aa;
        public static final int detail_txt_blue_color = 0x7f0a00ad;
        public static final int detail_txt_red_color = 0x7f0a00ac;
        public static final int devider_brandshop_line = 0x7f0a00b2;
        public static final int devider_brandshop_shortline = 0x7f0a00b3;
        public static final int devider_brandshop_stroy = 0x7f0a00e4;
        public static final int devider_color = 0x7f0a004e;
        public static final int devider_filter_value = 0x7f0a00e0;
        public static final int dialog_content = 0x7f0a00bd;
        public static final int dialog_content_bg = 0x7f0a00bc;
        public static final int dialog_content_know = 0x7f0a00bf;
        public static final int dialog_content_my_coupons = 0x7f0a00be;
        public static final int dialog_title = 0x7f0a00bb;
        public static final int dialog_title_bg = 0x7f0a00ba;
        public static final int dot_bg = 0x7f0a0041;
        public static final int dot_select_color = 0x7f0a0043;
        public static final int dot_unselect_color = 0x7f0a0042;
        public static final int drawer_item_bg = 0x7f0a00c8;
        public static final int drawer_line_color = 0x7f0a00c9;
        public static final int encode_view = 0x7f0a00e7;
        public static final int filter_background = 0x7f0a0052;
        public static final int filter_bg_devider = 0x7f0a00b9;
        public static final int filter_clicked_color = 0x7f0a0045;
        public static final int filter_line = 0x7f0a008a;
        public static final int filter_line_devider = 0x7f0a00b8;
        public static final int filter_line_normal = 0x7f0a00b6;
        public static final int filter_line_selected = 0x7f0a00b7;
        public static final int filter_text_normal = 0x7f0a00b4;
        public static final int filter_text_selected = 0x7f0a00b5;
        public static final int giftcard_history = 0x7f0a0072;
        public static final int giftcard_logo_bg = 0x7f0a00d0;
        public static final int giftcard_status_bg = 0x7f0a0073;
        public static final int giftcard_status_line = 0x7f0a0074;
        public static final int giftcard_status_text = 0x7f0a0075;
        public static final int item_content_tag = 0x7f0a00d1;
        public static final int item_desc_bg = 0x7f0a00d2;
        public static final int layout_activitys_line = 0x7f0a0097;
        public static final int layout_back_ground_color = 0x7f0a0071;
        public static final int line = 0x7f0a004c;
        public static final int list_divider_color = 0x7f0a00cf;
        public static final int main_all_brand_orange = 0x7f0a007a;
        public static final int main_all_today_new = 0x7f0a007c;
        public static final int main_all_today_sale = 0x7f0a007d;
        public static final int main_allbrandcategory_en = 0x7f0a007e;
        public static final int main_category_en = 0x7f0a0081;
        public static final int main_hotbrands_en = 0x7f0a0080;
        public static final int main_line_devider = 0x7f0a0079;
        public static final int main_line_devider_big = 0x7f0a007b;
        public static final int main_tab_text_color_selected = 0x7f0a008c;
        public static final int main_tab_text_color_unselect = 0x7f0a008b;
        public static final int mini_account_color = 0x7f0a002e;
        public static final int mini_button_text_disable = 0x7f0a0032;
        public static final int mini_button_text_normal = 0x7f0a0033;
        public static final int mini_error_hint_color = 0x7f0a002c;
        public static final int mini_error_input = 0x7f0a002d;
        public static final int mini_hint_color = 0x7f0a002b;
        public static final int mini_input_color = 0x7f0a0037;
        public static final int mini_input_hint_color = 0x7f0a0038;
        public static final int mini_list_bg_color = 0x7f0a0035;
        public static final int mini_page_bg_color = 0x7f0a0036;
        public static final int mini_text_black = 0x7f0a0031;
        public static final int mini_text_color_desc = 0x7f0a0039;
        public static final int mini_text_color_gray = 0x7f0a002a;
        public static final int mini_text_link = 0x7f0a0034;
        public static final int mini_text_shadow = 0x7f0a002f;
        public static final int mini_text_white = 0x7f0a0030;
        public static final int mini_translucent_bg = 0x7f0a003a;
        public static final int ms_bg_color = 0x7f0a009b;
        public static final int ms_item_des_txt_color = 0x7f0a00a4;
        public static final int ms_item_line_color = 0x7f0a00a0;
        public static final int ms_item_new_line_color = 0x7f0a00a1;
        public static final int ms_item_title_des_color = 0x7f0a00a3;
        public static final int ms_item_title_main_color = 0x7f0a00a2;
        public static final int ms_line_color = 0x7f0a009d;
        public static final int ms_tab_txt_default_color = 0x7f0a009e;
        public static final int ms_tab_txt_selected_color = 0x7f0a009f;
        public static final int ms_title_txt_color = 0x7f0a009c;
        public static final int msp_combox_list_devider_color = 0x7f0a0025;
        public static final int msp_debug_layout_column_frame = 0x7f0a001f;
        public static final int msp_debug_layout_row_frame = 0x7f0a0020;
        public static final int msp_dialog_tiltle_blue = 0x7f0a001d;
        public static final int msp_error_hint_color = 0x7f0a0026;
        public static final int msp_hint_color = 0x7f0a0021;
        public static final int msp_line_color = 0x7f0a0023;
        public static final int msp_link_click_color = 0x7f0a0024;
        public static final int msp_setting_bg_color = 0x7f0a0027;
        public static final int msp_setting_button_bg_color = 0x7f0a0028;
        public static final int msp_setting_tips_color = 0x7f0a0029;
        public static final int msp_text_color_gray = 0x7f0a001e;
        public static final int msp_unenable_color = 0x7f0a0022;
        public static final int new_allbrandcategory_alpha = 0x7f0a0084;
        public static final int new_allbrandcategory_collection = 0x7f0a0078;
        public static final int new_allbrandcategory_collection_en = 0x7f0a007f;
        public static final int new_allbrandcategory_collection_line = 0x7f0a0082;
        public static final int new_allbrandcategory_collection_line_270 = 0x7f0a0083;
        public static final int new_allbrandcategory_left_background = 0x7f0a00d7;
        public static final int new_allbrandcategory_left_gray = 0x7f0a0085;
        public static final int new_allbrandcategory_left_lightgray = 0x7f0a0086;
        public static final int new_allbrandcategory_normal = 0x7f0a0076;
        public static final int new_allbrandcategory_select = 0x7f0a0077;
        public static final int new_arraval_text_background = 0x7f0a00d4;
        public static final int new_arraval_text_background_half_truncation = 0x7f0a00d5;
        public static final int new_background_normal = 0x7f0a0069;
        public static final int new_background_normal_click = 0x7f0a006a;
        public static final int new_background_normal_filter = 0x7f0a006b;
        public static final int new_background_red = 0x7f0a006c;
        public static final int new_background_red_click = 0x7f0a006d;
        public static final int new_background_red_full = 0x7f0a006e;
        public static final int new_background_red_full_click = 0x7f0a006f;
        public static final int new_background_truncate = 0x7f0a0070;
        public static final int new_border = 0x7f0a0060;
        public static final int new_cash = 0x7f0a0062;
        public static final int new_color_collection_button = 0x7f0a00f3;
        public static final int new_color_normal_filter_white_text = 0x7f0a00f4;
        public static final int new_color_normal_red_text = 0x7f0a00f5;
        public static final int new_color_normal_white_text = 0x7f0a00f6;
        public static final int new_color_red_normal_text = 0x7f0a00f7;
        public static final int new_color_red_normal_text_for_coupon = 0x7f0a00f8;
        public static final int new_coupon = 0x7f0a0061;
        public static final int new_layer_background = 0x7f0a0068;
        public static final int new_line_normal = 0x7f0a005e;
        public static final int new_line_normal_1 = 0x7f0a005f;
        public static final int new_line_product_detail = 0x7f0a0063;
        public static final int new_line_red = 0x7f0a005d;
        public static final int new_line_title = 0x7f0a005c;
        public static final int new_mall_hor_line_notselect = 0x7f0a0088;
        public static final int new_mall_hor_line_select = 0x7f0a0089;
        public static final int new_text_black = 0x7f0a0056;
        public static final int new_text_black_1 = 0x7f0a0059;
        public static final int new_text_gray = 0x7f0a0057;
        public static final int new_text_gray_1 = 0x7f0a005b;
        public static final int new_text_hint = 0x7f0a005a;
        public static final int new_text_normal = 0x7f0a0055;
        public static final int new_text_red = 0x7f0a0054;
        public static final int new_text_title = 0x7f0a0053;
        public static final int new_text_while = 0x7f0a0058;
        public static final int new_view_line = 0x7f0a0087;
        public static final int newproducts_date_line = 0x7f0a008f;
        public static final int newproducts_item_text_color = 0x7f0a0090;
        public static final int order_line = 0x7f0a00e1;
        public static final int order_list_cut_line = 0x7f0a00de;
        public static final int possible_result_points = 0x7f0a00e8;
        public static final int price_color = 0x7f0a0064;
        public static final int price_raw_color = 0x7f0a0066;
        public static final int price_tage = 0x7f0a00f9;
        public static final int price_tage_background_color = 0x7f0a0067;
        public static final int price_tage_color = 0x7f0a0065;
        public static final int product_list_devider_line = 0x7f0a00e2;
        public static final int product_list_empty_title = 0x7f0a0091;
        public static final int products_you_like_bg = 0x7f0a0098;
        public static final int result_minor_text = 0x7f0a00e9;
        public static final int result_points = 0x7f0a00ea;
        public static final int result_text = 0x7f0a00eb;
        public static final int result_view = 0x7f0a00ec;
        public static final int rts_item_r_title_des_color = 0x7f0a00a7;
        public static final int rts_item_s_title_des_color = 0x7f0a00a9;
        public static final int rts_item_t_title_des_color = 0x7f0a00a8;
        public static final int rts_item_title_main_color = 0x7f0a00a6;
        public static final int sp_new_text_gray = 0x7f0a001c;
        public static final int ssl_dot_color = 0x7f0a003d;
        public static final int ssl_dot_current_color = 0x7f0a003c;
        public static final int ssl_dot_image_color = 0x7f0a003b;
        public static final int ssl_image_gray = 0x7f0a003f;
        public static final int ssl_image_white = 0x7f0a0040;
        public static final int status_product_new = 0x7f0a00dc;
        public static final int status_product_sale = 0x7f0a00db;
        public static final int status_text = 0x7f0a00ed;
        public static final int stroll_tab_text_color_selected = 0x7f0a008e;
        public static final int stroll_tab_text_color_unselect = 0x7f0a008d;
        public static final int subscribe_activity_bg = 0x7f0a00cc;
        public static final int subscribe_bg = 0x7f0a00cd;
        public static final int subscribe_item_text_color_pressed = 0x7f0a00c6;
        public static final int subscribe_seperate_line = 0x7f0a00ce;
        public static final int subscribe_tip_text = 0x7f0a00cb;
        public static final int title_text_color = 0x7f0a00ca;
        public static final int text_about_activitys = 0x7f0a0093;
        public static final int text_about_activitys_english = 0x7f0a0094;
        public static final int text_about_activitys_lines = 0x7f0a0092;
        public static final int text_about_hot_activitys_english = 0x7f0a0096;
        public static final int text_about_style_activitys_english = 0x7f0a0095;
        public static final int text_brandshop_collection = 0x7f0a00b0;
        public static final int text_color_hint = 0x7f0a00c3;
        public static final int text_color_radiobutton = 0x7f0a00fa;
        public static final int text_color_transparent_white = 0x7f0a00c4;
        public static final int text_have_bean = 0x7f0a004d;
        public static final int text_new_products_activitys_start = 0x7f0a0099;
        public static final int text_new_products_activitys_time = 0x7f0a009a;
        public static final int transparent = 0x7f0a00ee;
        public static final int txt_black = 0x7f0a004b;
        public static final int txt_normal = 0x7f0a0044;
        public static final int txt_title = 0x7f0a0046;
        public static final int txt_white = 0x7f0a004a;
        public static final int ui_float_color = 0x7f0a004f;
        public static final int ui_float_color_1 = 0x7f0a0050;
        public static final int ui_tip_color_1 = 0x7f0a0049;
        public static final int user_card_hint = 0x7f0a00c0;
        public static final int user_card_hint_bg = 0x7f0a00c1;
        public static final int user_data_hint_bg = 0x7f0a00c2;
        public static final int viewfinder_laser = 0x7f0a00ef;
        public static final int viewfinder_mask = 0x7f0a00f0;
        public static final int worth_buy_item_line = 0x7f0a00d3;
        public static final int xn_background_color = 0x7f0a000c;
        public static final int xn_bg_color = 0x7f0a0005;
        public static final int xn_bg_color_deep = 0x7f0a0006;
        public static final int xn_black = 0x7f0a0007;
        public static final int xn_black_half = 0x7f0a000a;
        public static final int xn_blue = 0x7f0a0003;
        public static final int xn_grey = 0x7f0a0008;
        public static final int xn_items_color = 0x7f0a0010;
        public static final int xn_no_color = 0x7f0a0004;
        public static final int xn_normal_text = 0x7f0a000f;
        public static final int xn_red = 0x7f0a000b;
        public static final int xn_sdk_ad_color = 0x7f0a001b;
        public static final int xn_sdk_chat_face_color = 0x7f0a0015;
        public static final int xn_sdk_chat_left_color = 0x7f0a0012;
        public static final int xn_sdk_chat_ll_facechoose_color = 0x7f0a0016;
        public static final int xn_sdk_chat_ll_pluschoose_color = 0x7f0a0017;
        public static final int xn_sdk_chat_right_color = 0x7f0a0014;
        public static final int xn_sdk_face_textitem_color = 0x7f0a001a;
        public static final int xn_sdk_sendtime_color = 0x7f0a0013;
        public static final int xn_sdk_val_selected = 0x7f0a0019;
        public static final int xn_sdk_val_unselected = 0x7f0a0018;
        public static final int xn_text_color = 0x7f0a0009;
        public static final int xn_transparent = 0x7f0a000d;
        public static final int xn_user_list_public_bg = 0x7f0a000e;
        public static final int xn_white = 0x7f0a0002;
        public static final int xn_username_color = 0x7f0a0011;

			// more names that the code uses
		public static final int c_black = 0x7f0a00fb;
		public static final int c_fd5d5d = 0x7f0a00fc;
		public static final int c_white = 0x7f0a00fd;
		public static final int new_text_blue = 0x7f0a00fe;
	}

	public static final class dimen {

        public static final int activity_horizontal_margin=0x7f070000;

        public static final int activity_vertical_margin=0x7f070001;

        public static final int and_img_margin_hor=0x7f070102;

        public static final int and_item_margin_ver=0x7f070104;

        public static final int and_title_txt_size=0x7f070105;

        public static final int and_txt_margin_hor=0x7f070103;

        public static final int brand_des_text_size=0x7f0700e6;

        public static final int brand_name_text_size=0x7f0700e5;

        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f070008;

        public static final int com_sina_weibo_sdk_loginview_padding=0x7f070003;

        public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f070007;

        public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f070004;

        public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f070005;

        public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f070006;

        public static final int com_sina_weibo_sdk_loginview_text_size=0x7f070002;

        public static final int date_name_text_size=0x7f0700e4;

        public static final int divider_size=0x7f070107;

        public static final int favorite_des_text_size=0x7f0700e8;

        public static final int fumargin20=0x7f070106;

        public static final int half_padding=0x7f07010e;

        public static final int header_footer_left_right_padding=0x7f07010b;

        public static final int header_footer_top_bottom_padding=0x7f07010c;

        public static final int indicator_corner_radius=0x7f070109;

        public static final int indicator_internal_padding=0x7f07010a;

        public static final int indicator_right_padding=0x7f070108;

        public static final int main_tab_text_size=0x7f0700e2;

        public static final int mini_add_card_margin_left=0x7f07001e;

        public static final int mini_element_default_height=0x7f07001f;

        public static final int mini_margin_10=0x7f070016;

        public static final int mini_margin_12=0x7f070017;

        public static final int mini_margin_13=0x7f070014;

        public static final int mini_margin_14=0x7f070018;

        public static final int mini_margin_6=0x7f070015;

        public static final int mini_margin_bottom=0x7f07001c;

        public static final int mini_margin_default=0x7f07001d;

        public static final int mini_margin_left=0x7f070019;

        public static final int mini_margin_right=0x7f07001b;

        public static final int mini_margin_top=0x7f07001a;

        public static final int mini_text_size_14=0x7f07002a;

        public static final int mini_text_size_large=0x7f070025;

        public static final int mini_text_size_link=0x7f070029;

        public static final int mini_text_size_medium=0x7f070026;

        public static final int mini_text_size_small=0x7f070027;

        public static final int mini_text_size_x_large=0x7f070024;

        public static final int mini_text_size_x_small=0x7f070028;

        public static final int mini_text_size_xx_large=0x7f070023;

        public static final int mini_title_height=0x7f070022;

        public static final int mini_win_default_height=0x7f070020;

        public static final int mini_win_default_width=0x7f070021;

        public static final int mini_window_width=0x7f070013;

        public static final int ms_item_des_main_txt_size=0x7f0700fc;

        public static final int ms_item_des_margin_hor=0x7f0700f7;

        public static final int ms_item_des_sub_txt_size=0x7f0700fd;

        public static final int ms_item_line=0x7f0700ef;

        public static final int ms_item_line_margin_ver=0x7f0700f6;

        public static final int ms_item_margin_hor=0x7f0700f0;

        public static final int ms_item_margin_top=0x7f0700f3;

        public static final int ms_item_margin_top_pic=0x7f0700f2;

        public static final int ms_item_margin_ver=0x7f0700f1;

        public static final int ms_item_new_title_txt_size=0x7f0700fb;

        public static final int ms_item_tag_margin_hor=0x7f0700f5;

        public static final int ms_item_title_margin_ver=0x7f0700f4;

        public static final int ms_item_title_txt_size=0x7f0700fa;

        public static final int ms_tab_txt_size=0x7f0700f9;

        public static final int ms_title_padding_hor=0x7f0700ee;

        public static final int ms_title_padding_ver=0x7f0700ed;

        public static final int ms_title_txt_size=0x7f0700f8;

        public static final int msp_dimen_40=0x7f070010;

        public static final int msp_dimen_64=0x7f07000f;

        public static final int msp_dimen_input_40=0x7f070011;

        public static final int msp_dimen_input_43=0x7f070012;

        public static final int msp_font_medium=0x7f070009;

        public static final int msp_margin_bottom=0x7f07000d;

        public static final int msp_margin_default=0x7f07000e;

        public static final int msp_margin_left=0x7f07000a;

        public static final int msp_margin_right=0x7f07000c;

        public static final int msp_margin_top=0x7f07000b;

        public static final int newproducts_item_name_size=0x7f0700ea;

        public static final int newproducts_item_price_size=0x7f0700eb;

        public static final int product_count_text_size=0x7f0700e7;

        public static final int rts_item_btn_txt_size=0x7f070101;

        public static final int rts_item_title_cn_txt_size=0x7f0700ff;

        public static final int rts_item_title_en_txt_size=0x7f070100;

        public static final int rts_item_title_margin_ver=0x7f0700fe;

        public static final int side_indentation_large=0x7f0700df;

        public static final int side_indentation_large_x=0x7f0700de;

        public static final int side_indentation_large_xx=0x7f0700dd;

        public static final int side_indentation_large_xxx=0x7f0700dc;

        public static final int side_indentation_normal=0x7f0700e0;

        public static final int side_indentation_small=0x7f0700e1;

        public static final int special_item_text_size=0x7f0700ec;

        public static final int ssl_dot_radius=0x7f07002c;

        public static final int ssl_dot_spacing=0x7f07002d;

        public static final int standard_padding=0x7f07010d;

        public static final int stroll_count_text_size=0x7f0700e9;

        public static final int stroll_tab_text_size=0x7f0700e3;

        public static final int text_10_sp=0x7f0700c6;

        public static final int text_11_sp=0x7f0700c7;

        public static final int text_12_sp=0x7f0700c8;

        public static final int text_13_sp=0x7f0700c9;

        public static final int text_14_sp=0x7f0700ca;

        public static final int text_15_sp=0x7f0700cb;

        public static final int text_16_sp=0x7f0700cc;

        public static final int text_17_sp=0x7f0700cd;

        public static final int text_18_sp=0x7f0700ce;

        public static final int text_19_sp=0x7f0700cf;

        public static final int text_20_sp=0x7f0700d0;

        public static final int text_21_sp=0x7f0700d1;

        public static final int text_24_sp=0x7f0700d2;

        public static final int text_25_sp=0x7f0700d3;

        public static final int text_28_sp=0x7f0700d4;

        public static final int text_30_sp=0x7f0700d5;

        public static final int text_36_sp=0x7f0700d6;

        public static final int text_39_sp=0x7f0700d7;

        public static final int text_4_sp=0x7f0700c3;

        public static final int text_8_sp=0x7f0700c4;

        public static final int text_9_sp=0x7f0700c5;

        public static final int titlebar_title_text=0x7f0700db;

        public static final int ui_0_5_dip=0x7f070030;

        public static final int ui_0_5dip=0x7f070031;

        public static final int ui_0_dip=0x7f07002f;

        public static final int ui_100_dip=0x7f070094;

        public static final int ui_104_dip=0x7f070095;

        public static final int ui_10_5_dip=0x7f070041;

        public static final int ui_10_dip=0x7f070040;

        public static final int ui_110_dip=0x7f070096;

        public static final int ui_112_dip=0x7f070097;

        public static final int ui_117_dip=0x7f070098;

        public static final int ui_11_5_dip=0x7f070043;

        public static final int ui_11_dip=0x7f070042;

        public static final int ui_120_dip=0x7f070099;

        public static final int ui_125_dip=0x7f07009a;

        public static final int ui_127_dip=0x7f07009b;

        public static final int ui_128_dip=0x7f07009c;

        public static final int ui_12_5_dip=0x7f070045;

        public static final int ui_12_dip=0x7f070044;

        public static final int ui_135_dip=0x7f07009d;

        public static final int ui_136_dip=0x7f07009e;

        public static final int ui_13_dip=0x7f070046;

        public static final int ui_140_dip=0x7f07009f;

        public static final int ui_142_dip=0x7f0700a0;

        public static final int ui_145_dip=0x7f0700a1;

        public static final int ui_146_dip=0x7f0700a2;

        public static final int ui_148_dip=0x7f0700a3;

        public static final int ui_14_dip=0x7f070047;

        public static final int ui_150_dip=0x7f0700a4;

        public static final int ui_155_dip=0x7f0700a5;

        public static final int ui_158_dip=0x7f0700a6;

        public static final int ui_15_dip=0x7f070048;

        public static final int ui_160_dip=0x7f0700a7;

        public static final int ui_16_5_dip=0x7f07004a;

        public static final int ui_16_dip=0x7f070049;

        public static final int ui_17_dip=0x7f07004b;

        public static final int ui_180_dip=0x7f0700a8;

        public static final int ui_18_dip=0x7f07004c;

        public static final int ui_192_dip=0x7f0700a9;

        public static final int ui_194_dip=0x7f0700aa;

        public static final int ui_19_dip=0x7f07004d;

        public static final int ui_1_5_dip=0x7f070032;

        public static final int ui_1_dip=0x7f07002b;

        public static final int ui_200_dip=0x7f0700ab;

        public static final int ui_204_dip=0x7f0700ac;

        public static final int ui_205_dip=0x7f0700ad;

        public static final int ui_208_dip=0x7f0700ae;

        public static final int ui_20_dip=0x7f07004e;

        public static final int ui_210_dip=0x7f0700af;

        public static final int ui_213_dip=0x7f0700b0;

        public static final int ui_21_5_dip=0x7f070050;

        public static final int ui_21_dip=0x7f07004f;

        public static final int ui_220_dip=0x7f0700b1;

        public static final int ui_221_dip=0x7f0700b3;

        public static final int ui_22_dip=0x7f070051;

        public static final int ui_23_dip=0x7f070052;

        public static final int ui_240_dip=0x7f0700b4;

        public static final int ui_245_dip=0x7f0700b2;

        public static final int ui_24_dip=0x7f070053;

        public static final int ui_254_dip=0x7f0700b5;

        public static final int ui_25_dip=0x7f070054;

        public static final int ui_260_dip=0x7f0700b6;

        public static final int ui_26_dip=0x7f070055;

        public static final int ui_270_dip=0x7f0700b7;

        public static final int ui_27_5_dip=0x7f070057;

        public static final int ui_27_dip=0x7f070056;

        public static final int ui_28_dip=0x7f070058;

        public static final int ui_290_dip=0x7f0700b8;

        public static final int ui_29_dip=0x7f070059;

        public static final int ui_2_5_dip=0x7f070034;

        public static final int ui_2_dip=0x7f070033;

        public static final int ui_30_5_dip=0x7f07005b;

        public static final int ui_30_dip=0x7f07005a;

        public static final int ui_310_dip=0x7f0700b9;

        public static final int ui_31_dip=0x7f07005c;

        public static final int ui_320_dip=0x7f0700ba;

        public static final int ui_326_dip=0x7f0700bb;

        public static final int ui_32_dip=0x7f07005d;

        public static final int ui_338_dip=0x7f0700bc;

        public static final int ui_33_5_dip=0x7f07005e;

        public static final int ui_346_dip=0x7f0700bd;

        public static final int ui_34_dip=0x7f07005f;

        public static final int ui_35_dip=0x7f070060;

        public static final int ui_36_dip=0x7f070061;

        public static final int ui_375_dip=0x7f0700be;

        public static final int ui_37_dip=0x7f070062;

        public static final int ui_38_dip=0x7f070063;

        public static final int ui_39_dip=0x7f070064;

        public static final int ui_3_5_dip=0x7f070036;

        public static final int ui_3_dip=0x7f070035;

        public static final int ui_400_dip=0x7f0700bf;

        public static final int ui_40_dip=0x7f070065;

        public static final int ui_41_dip=0x7f070066;

        public static final int ui_42_dip=0x7f070067;

        public static final int ui_43_dip=0x7f070068;

        public static final int ui_44_dip=0x7f070069;

        public static final int ui_450_dip=0x7f0700c0;

        public static final int ui_45_dip=0x7f07006a;

        public static final int ui_46_dip=0x7f07006b;

        public static final int ui_47_dip=0x7f07006c;

        public static final int ui_48_dip=0x7f07006d;

        public static final int ui_49_dip=0x7f07006e;

        public static final int ui_4_5_dip=0x7f070038;

        public static final int ui_4_dip=0x7f070037;

        public static final int ui_500_dip=0x7f0700c1;

        public static final int ui_50_dip=0x7f07006f;

        public static final int ui_52_dip=0x7f070070;

        public static final int ui_53_dip=0x7f070071;

        public static final int ui_54_dip=0x7f070072;

        public static final int ui_55_dip=0x7f070073;

        public static final int ui_56_dip=0x7f070074;

        public static final int ui_57_5_dip=0x7f070076;

        public static final int ui_57_dip=0x7f070075;

        public static final int ui_58_dip=0x7f070077;

        public static final int ui_59_dip=0x7f070078;

        public static final int ui_5_5_dip=0x7f07003a;

        public static final int ui_5_dip=0x7f070039;

        public static final int ui_600_dip=0x7f0700c2;

        public static final int ui_60_dip=0x7f070079;

        public static final int ui_62_5_dip=0x7f07007b;

        public static final int ui_62_dip=0x7f07007a;

        public static final int ui_63_dip=0x7f07007c;

        public static final int ui_64_dip=0x7f07007d;

        public static final int ui_65_dip=0x7f07007e;

        public static final int ui_67_5_dip=0x7f070080;

        public static final int ui_67_dip=0x7f07007f;

        public static final int ui_68_dip=0x7f070081;

        public static final int ui_6_dip=0x7f07003b;

        public static final int ui_70_dip=0x7f070082;

        public static final int ui_72_dip=0x7f070083;

        public static final int ui_73_dip=0x7f070084;

        public static final int ui_74_dip=0x7f070085;

        public static final int ui_75_dip=0x7f070087;

        public static final int ui_77_dip=0x7f070086;

        public static final int ui_78_dip=0x7f070088;

        public static final int ui_79_dip=0x7f070089;

        public static final int ui_7_5_dip=0x7f07003d;

        public static final int ui_7_dip=0x7f07003c;

        public static final int ui_80_dip=0x7f07008a;

        public static final int ui_81_dip=0x7f07008b;

        public static final int ui_82_dip=0x7f07008c;

        public static final int ui_84_dip=0x7f07008d;

        public static final int ui_85_dip=0x7f07008e;

        public static final int ui_86_dip=0x7f07008f;

        public static final int ui_88_dip=0x7f070090;

        public static final int ui_8_dip=0x7f07003e;

        public static final int ui_90_dip=0x7f070091;

        public static final int ui_94_dip=0x7f070092;

        public static final int ui_95_dip=0x7f070093;

        public static final int ui_9_dip=0x7f07003f;

        public static final int ui_bottom_height=0x7f0700da;

        public static final int ui_line=0x7f07002e;

        public static final int ui_tabbar_height=0x7f0700d8;

        public static final int ui_title_height=0x7f0700d9;

	}

	public static final class drawable {

        public static final int aa=0x7f020000;

        public static final int about_relative_layout_bg=0x7f020001;

        public static final int account=0x7f020002;

        public static final int activities_empty=0x7f020003;

        public static final int ad_background=0x7f020004;

        public static final int ad_bg=0x7f020005;

        public static final int add_cart_pop_bg=0x7f020006;

        public static final int alipay_dialog_progress_bg=0x7f020007;

        public static final int alipay_icon=0x7f020008;

        public static final int animation_progress=0x7f020009;

        public static final int arror_green_main=0x7f02000a;

        public static final int arror_main_more_285=0x7f02000b;

        public static final int arror_main_recommend=0x7f02000c;

        public static final int arror_main_top_tips=0x7f02000d;

        public static final int arror_orange_main=0x7f02000e;

        public static final int arror_pink_main=0x7f02000f;

        public static final int arrow=0x7f020010;

        public static final int ba_pull_listview_arrow=0x7f020011;

        public static final int backback=0x7f020012;

        public static final int backgroud_detail_blue=0x7f020013;

        public static final int backgroud_detail_red=0x7f020014;

        public static final int backgroud_rating_bar=0x7f020015;

        public static final int background=0x7f020016;

        public static final int background2=0x7f020017;

        public static final int background_hotwords_search=0x7f020018;

        public static final int bdspeech_btn_greendeep_normal=0x7f020019;

        public static final int bdspeech_btn_greendeep_pressed=0x7f02001a;

        public static final int bdspeech_btn_greenlight_normal=0x7f02001b;

        public static final int bdspeech_btn_greenlight_pressed=0x7f02001c;

        public static final int bdspeech_btn_normal=0x7f02001d;

        public static final int bdspeech_btn_orangedeep_normal=0x7f02001e;

        public static final int bdspeech_btn_orangedeep_pressed=0x7f02001f;

        public static final int bdspeech_btn_orangelight_normal=0x7f020020;

        public static final int bdspeech_btn_orangelight_pressed=0x7f020021;

        public static final int bdspeech_btn_pressed=0x7f020022;

        public static final int bdspeech_btn_recognizing=0x7f020023;

        public static final int bdspeech_btn_recognizing_deep=0x7f020024;

        public static final int bdspeech_btn_reddeep_normal=0x7f020025;

        public static final int bdspeech_btn_reddeep_pressed=0x7f020026;

        public static final int bdspeech_btn_redlight_normal=0x7f020027;

        public static final int bdspeech_btn_redlight_pressed=0x7f020028;

        public static final int bdspeech_close_v2=0x7f020029;

        public static final int bdspeech_digital_bg=0x7f02002a;

        public static final int bdspeech_digital_deep_bg=0x7f02002b;

        public static final int bdspeech_help_deep=0x7f02002c;

        public static final int bdspeech_help_light=0x7f02002d;

        public static final int bdspeech_help_pressed_deep=0x7f02002e;

        public static final int bdspeech_help_pressed_light=0x7f02002f;

        public static final int bdspeech_left_deep_normal=0x7f020030;

        public static final int bdspeech_left_deep_pressed=0x7f020031;

        public static final int bdspeech_left_normal=0x7f020032;

        public static final int bdspeech_left_pressed=0x7f020033;

        public static final int bdspeech_mask_deep=0x7f020034;

        public static final int bdspeech_mask_light=0x7f020035;

        public static final int bdspeech_right_greendeep_normal=0x7f020036;

        public static final int bdspeech_right_greendeep_pressed=0x7f020037;

        public static final int bdspeech_right_greenlight_normal=0x7f020038;

        public static final int bdspeech_right_greenlight_pressed=0x7f020039;

        public static final int bdspeech_right_normal=0x7f02003a;

        public static final int bdspeech_right_orangedeep_normal=0x7f02003b;

        public static final int bdspeech_right_orangedeep_pressed=0x7f02003c;

        public static final int bdspeech_right_orangelight_normal=0x7f02003d;

        public static final int bdspeech_right_orangelight_pressed=0x7f02003e;

        public static final int bdspeech_right_pressed=0x7f02003f;

        public static final int bdspeech_right_reddeep_normal=0x7f020040;

        public static final int bdspeech_right_reddeep_pressed=0x7f020041;

        public static final int bdspeech_right_redlight_normal=0x7f020042;

        public static final int bdspeech_right_redlight_pressed=0x7f020043;

        public static final int bg_260_filter_white=0x7f020044;

        public static final int bg_260_indicator=0x7f020045;

        public static final int bg_260_indicator_selected=0x7f020046;

        public static final int bg_260_ms_title_bg=0x7f020047;

        public static final int bg_260_ms_title_white_bg=0x7f020048;

        public static final int bg_260_square_green=0x7f020049;

        public static final int bg_260_square_null=0x7f02004a;

        public static final int bg_260_square_red=0x7f02004b;

        public static final int bg_260_tab=0x7f02004c;

        public static final int bg_265_main_enter_circle=0x7f02004d;

        public static final int bg_270_arror_main_release=0x7f02004e;

        public static final int bg_all_brand_text=0x7f02004f;

        public static final int bg_bottom_custom_dialog=0x7f020050;

        public static final int bg_button_white=0x7f020051;

        public static final int bg_cart_pro_num=0x7f020052;

        public static final int bg_cart_tips=0x7f020053;

        public static final int bg_dialog_selector=0x7f020054;

        public static final int bg_discount_info=0x7f020055;

        public static final int bg_filter_hotwords=0x7f020056;

        public static final int bg_gray=0x7f020057;

        public static final int bg_green=0x7f020058;

        public static final int bg_green_main=0x7f020059;

        public static final int bg_ic265_today_sales=0x7f02005a;

        public static final int bg_img_num_desc=0x7f02005b;

        public static final int bg_main_bottom_bar=0x7f02005c;

        public static final int bg_orange_main=0x7f02005d;

        public static final int bg_pink_main=0x7f02005e;

        public static final int bg_purple=0x7f02005f;

        public static final int bg_red=0x7f020060;

        public static final int bg_search_canle_send=0x7f020061;

        public static final int bg_search_move_cancle=0x7f020062;

        public static final int bg_tab_account_default=0x7f020063;

        public static final int bg_tab_account_select=0x7f020064;

        public static final int bg_tab_activity_default=0x7f020065;

        public static final int bg_tab_activity_select=0x7f020066;

        public static final int bg_tab_bar=0x7f020067;

        public static final int bg_tab_bar_null=0x7f020068;

        public static final int bg_tab_cart_default=0x7f020069;

        public static final int bg_tab_cart_select=0x7f02006a;

        public static final int bg_tab_category_default=0x7f02006b;

        public static final int bg_tab_category_select=0x7f02006c;

        public static final int bg_tab_main_default=0x7f02006d;

        public static final int bg_tab_main_select=0x7f02006e;

        public static final int bg_title_custom_dialog=0x7f02006f;

        public static final int bg_titlebar=0x7f020070;

        public static final int bg_top_bar=0x7f020071;

        public static final int bg_top_bar_null=0x7f020072;

        public static final int bg_triangle=0x7f020073;

        public static final int bt_back=0x7f020074;

        public static final int btn_back=0x7f020075;

        public static final int btn_back_normal=0x7f020076;

        public static final int btn_back_pressed=0x7f020077;

        public static final int btn_banner_close=0x7f020078;

        public static final int btn_collected=0x7f020079;

        public static final int btn_common=0x7f02007a;

        public static final int btn_common_disabled=0x7f02007b;

        public static final int btn_common_normal=0x7f02007c;

        public static final int btn_common_pressed=0x7f02007d;

        public static final int btn_customer=0x7f02007e;

        public static final int btn_un_collect=0x7f02007f;

        public static final int btnvoice1=0x7f020080;

        public static final int btnvoice2=0x7f020081;

        public static final int cart_item_top_view=0x7f020082;

        public static final int cash=0x7f020083;

        public static final int chat_camera_style=0x7f020084;

        public static final int chat_footer_bg=0x7f020085;

        public static final int chat_menu_style=0x7f020086;

        public static final int chat_more1=0x7f020087;

        public static final int chat_more2=0x7f020088;

        public static final int chat_photo_style=0x7f020089;

        public static final int chat_send_btn=0x7f02008a;


        public static final int chat_send_time_bg=0x7f02008b;
		public static final int chat_summary_style=0x7f02008c;
		public static final int chat_tool_camera_select01=0x7f02008d;
		public static final int chat_tool_camera_select02=0x7f02008e;
		public static final int chat_tool_location01=0x7f02008f;
		public static final int chat_tool_location02=0x7f020090;
		public static final int chat_tool_location_style=0x7f020091;
		public static final int chat_tool_menu01=0x7f020092;
		public static final int chat_tool_menu02=0x7f020093;
		public static final int chat_tool_photo_select=0x7f020094;
		public static final int chat_tool_photo_select01=0x7f020095;
		public static final int chat_tool_photo_select02=0x7f020096;
		public static final int chat_tool_photo_select2=0x7f020097;
		public static final int chat_tool_summary01=0x7f020098;
		public static final int chat_tool_summary02=0x7f020099;
		public static final int chat_tool_summary_select01=0x7f02009a;
		public static final int chat_tool_summary_select02=0x7f02009b;
		public static final int chat_u_style=0x7f02009c;
		public static final int chatfrom_bg=0x7f02009d;
		public static final int chatto_bg=0x7f02009e;
		public static final int circle_01=0x7f02009f;
		public static final int clip_loading=0x7f0200a0;
		public static final int collection_270_main=0x7f0200a1;
		public static final int collection_radbtn=0x7f0200a2;
		public static final int color_all=0x7f0200a3;
		public static final int color_other=0x7f0200a4;
		public static final int com_sina_weibo_sdk_button_blue=0x7f0200a5;
		public static final int com_sina_weibo_sdk_button_grey=0x7f0200a6;
		public static final int com_sina_weibo_sdk_login_button_with_account_text=0x7f0200a7;
		public static final int com_sina_weibo_sdk_login_button_with_frame_logo=0x7f0200a8;
		public static final int com_sina_weibo_sdk_login_button_with_original_logo=0x7f0200a9;
		public static final int command_270_main=0x7f0200aa;
		public static final int comment_empty_icon=0x7f0200ab;
		public static final int comment_ratingbar=0x7f0200ac;
		public static final int coupon=0x7f0200ad;
		public static final int custom_progress_draw=0x7f0200ae;
		public static final int custombrand_help=0x7f0200af;
		public static final int d1=0x7f0200b0;
		public static final int d2=0x7f0200b1;
		public static final int data=0x7f0200b2;
		public static final int def_comment_icon=0x7f0200b3;
		public static final int def_comment_icon_top=0x7f0200b4;
		public static final int default_head=0x7f0200b5;
		public static final int default_ptr_flip=0x7f0200b6;
		public static final int default_ptr_rotate=0x7f0200b7;
		public static final int detail_guide_1=0x7f0200b8;
		public static final int detail_guide_2=0x7f0200b9;
		public static final int detail_title_bar_bg=0x7f0200ba;
		public static final int dialog_cancel=0x7f0200bb;
		public static final int dialog_content_choose=0x7f020419;
		public static final int dialog_content_default=0x7f020418;
		public static final int dialog_transparent=0x7f02041a;
		public static final int discount_coupon=0x7f0200bc;
		public static final int drag_arrow=0x7f0200bd;
		public static final int email=0x7f0200be;
		public static final int emo=0x7f0200bf;
		public static final int emo1=0x7f0200c0;
		public static final int emo2=0x7f0200c1;
		public static final int emoji_1=0x7f0200c2;
		public static final int emoji_10=0x7f0200c3;
		public static final int emoji_11=0x7f0200c4;
		public static final int emoji_12=0x7f0200c5;
		public static final int emoji_13=0x7f0200c6;
		public static final int emoji_14=0x7f0200c7;
		public static final int emoji_15=0x7f0200c8;
		public static final int emoji_16=0x7f0200c9;
		public static final int emoji_17=0x7f0200ca;
		public static final int emoji_18=0x7f0200cb;
		public static final int emoji_19=0x7f0200cc;
		public static final int emoji_2=0x7f0200cd;
		public static final int emoji_20=0x7f0200ce;
		public static final int emoji_3=0x7f0200cf;
		public static final int emoji_4=0x7f0200d0;
		public static final int emoji_5=0x7f0200d1;
		public static final int emoji_6=0x7f0200d2;
		public static final int emoji_7=0x7f0200d3;
		public static final int emoji_8=0x7f0200d4;
		public static final int emoji_9=0x7f0200d5;
		public static final int etchat=0x7f0200d6;
		public static final int face_del_ico_dafeult=0x7f0200d7;
		public static final int face_del_ico_pressed=0x7f0200d8;
		public static final int face_del_icon=0x7f0200d9;
		public static final int fail_toast=0x7f0200da;
		public static final int function_selector=0x7f0200db;
		public static final int gift_icon=0x7f0200dc;
		public static final int go_top=0x7f0200dd;
		public static final int green=0x7f0200de;
		public static final int guide_1=0x7f0200df;
		public static final int guide_2=0x7f0200e0;
		public static final int guide_3=0x7f0200e1;
		public static final int guide_4=0x7f0200e2;
		public static final int hide_password=0x7f0200e3;
		public static final int hyaline=0x7f0200e4;
		public static final int ic_260_account=0x7f0200e5;
		public static final int ic_260_account_selected=0x7f0200e6;
		public static final int ic_260_addcollection=0x7f0200e7;
		public static final int ic_260_back=0x7f0200e8;
		public static final int ic_260_car=0x7f0200e9;
		public static final int ic_260_car_selected=0x7f0200ea;
		public static final int ic_260_category=0x7f0200eb;
		public static final int ic_260_category_selected=0x7f0200ec;
		public static final int ic_260_clear_btn=0x7f0200ed;
		public static final int ic_260_delete_btn=0x7f0200ee;
		public static final int ic_260_filter=0x7f0200ef;
		public static final int ic_260_found=0x7f0200f0;
		public static final int ic_260_found_selected=0x7f0200f1;
		public static final int ic_260_gray_point_down=0x7f0200f2;
		public static final int ic_260_gray_point_up=0x7f0200f3;
		public static final int ic_260_hascollection=0x7f0200f4;
		public static final int ic_260_hotwords_close=0x7f0200f5;
		public static final int ic_260_imageselected=0x7f0200f6;
		public static final int ic_260_imageselectedforwhite=0x7f0200f7;
		public static final int ic_260_main=0x7f0200f8;
		public static final int ic_260_main_selected=0x7f0200f9;
		public static final int ic_260_red_bg=0x7f0200fa;
		public static final int ic_260_red_point_down=0x7f0200fb;
		public static final int ic_260_red_point_up=0x7f0200fc;
		public static final int ic_260_search_btn=0x7f0200fd;
		public static final int ic_260_share=0x7f0200fe;
		public static final int ic_260_top10_circle=0x7f0200ff;
		public static final int ic_260_top1_circle=0x7f020100;
		public static final int ic_260_top1_point=0x7f020101;
		public static final int ic_260_top2_circle=0x7f020102;
		public static final int ic_260_top2_point=0x7f020103;
		public static final int ic_260_top3_circle=0x7f020104;
		public static final int ic_260_top3_point=0x7f020105;
		public static final int ic_260_top4_circle=0x7f020106;
		public static final int ic_260_top5_circle=0x7f020107;
		public static final int ic_260_top6_circle=0x7f020108;
		public static final int ic_260_top7_circle=0x7f020109;
		public static final int ic_260_top8_circle=0x7f02010a;
		public static final int ic_260_top9_circle=0x7f02010b;
		public static final int ic_260_white_back=0x7f02010c;
		public static final int ic_260_white_share=0x7f02010d;
		public static final int ic_265_address_cancel=0x7f02010e;
		public static final int ic_265_address_edit=0x7f02010f;
		public static final int ic_265_card_hint=0x7f020110;
		public static final int ic_265_filter=0x7f020111;
		public static final int ic_265_main_open=0x7f020112;
		public static final int ic_265_main_shouqi=0x7f020113;
		public static final int ic_265_more_sales_clock=0x7f020114;
		public static final int ic_265_product_list_guide=0x7f020115;
		public static final int ic_265_share=0x7f020116;
		public static final int ic_265_usercard_close=0x7f020117;
		public static final int ic_265_weixin_logo=0x7f020118;
		public static final int ic_270_common=0x7f020119;
		public static final int ic_270_coupon_label=0x7f02011a;
		public static final int ic_270_desire_list_lebal=0x7f02011b;
		public static final int ic_270_diamond=0x7f02011c;
		public static final int ic_270_elec_giftcard_success=0x7f02011d;
		public static final int ic_270_favorite_brand_label=0x7f02011e;
		public static final int ic_270_giftcard_attention=0x7f02011f;
		public static final int ic_270_giftcard_lebal=0x7f020120;
		public static final int ic_270_giftcard_psw=0x7f020121;
		public static final int ic_270_giftcard_recharge_failed=0x7f020122;
		public static final int ic_270_giftcard_recharge_success=0x7f020123;
		public static final int ic_270_giftcard_selected=0x7f020124;
		public static final int ic_270_giftcard_status_1=0x7f020125;
		public static final int ic_270_giftcard_status_2=0x7f020126;
		public static final int ic_270_giftcard_status_3=0x7f020127;
		public static final int ic_270_giftcard_unselected=0x7f020128;
		public static final int ic_270_gobal_user=0x7f020129;
		public static final int ic_270_kefu_lebel=0x7f02012a;
		public static final int ic_270_pingfen_label=0x7f02012b;
		public static final int ic_270_platinum_user=0x7f02012c;
		public static final int ic_270_query_psw_failed=0x7f02012d;
		public static final int ic_270_receive_address_label=0x7f02012e;
		public static final int ic_270_setting_label=0x7f02012f;
		public static final int ic_270_sugesstion_label=0x7f020130;
		public static final int ic_270_userinfo_bg=0x7f020131;
		public static final int ic_272_setting_help=0x7f020132;
		public static final int ic_280_back=0x7f020133;
		public static final int ic_280_close=0x7f020134;
		public static final int ic_280_collection_selected=0x7f020135;
		public static final int ic_280_collection_unselected=0x7f020136;
		public static final int ic_280_count_bg=0x7f020137;
		public static final int ic_280_increase_1=0x7f020138;
		public static final int ic_280_increase_2=0x7f020139;
		public static final int ic_280_next_point=0x7f02013a;
		public static final int ic_280_reduce_1=0x7f02013b;
		public static final int ic_280_reduce_2=0x7f02013c;
		public static final int ic_280_share=0x7f02013d;
		public static final int ic_290_user_comment_products=0x7f02013e;
		public static final int ic_294_unevaluate=0x7f02013f;
		public static final int ic_298_giftcard_psw=0x7f020140;
		public static final int ic_298_setting_label=0x7f020141;
		public static final int ic_298_sugesstion_label=0x7f020142;
		public static final int ic_298_user_title=0x7f020143;
		public static final int ic_298_user_title_new=0x7f020144;
		public static final int ic_account=0x7f020145;
		public static final int ic_address_delete=0x7f020146;
		public static final int ic_address_edit=0x7f020147;
		public static final int ic_alipay=0x7f020148;
		public static final int ic_all_order=0x7f020149;
		public static final int ic_allbrandcategory_collection=0x7f02014a;
		public static final int ic_amount_input=0x7f02014b;
		public static final int ic_arrow=0x7f02014c;
		public static final int ic_arrow_new=0x7f02014d;
		public static final int ic_attention=0x7f02014e;
		public static final int ic_back=0x7f02014f;
		public static final int ic_back_clicked=0x7f020150;
		public static final int ic_back_new=0x7f020151;
		public static final int ic_bg_filter=0x7f020152;
		public static final int ic_bg_search=0x7f020153;
		public static final int ic_bg_title_1=0x7f020154;
		public static final int ic_bg_title_2=0x7f020155;
		public static final int ic_cart=0x7f020156;
		public static final int ic_cart_black=0x7f020157;
		public static final int ic_cart_red=0x7f020158;
		public static final int ic_cash_label=0x7f020159;
		public static final int ic_cash_ticket=0x7f02015a;
		public static final int ic_cat_num_bg=0x7f02015b;
		public static final int ic_category=0x7f02015c;
		public static final int ic_close=0x7f02015d;
		public static final int ic_close_gray=0x7f02015e;
		public static final int ic_close_wap=0x7f02015f;
		public static final int ic_collection=0x7f020160;
		public static final int ic_collection_clicked=0x7f020161;
		public static final int ic_collection_null=0x7f020162;
		public static final int ic_collection_select=0x7f020163;
		public static final int ic_collection_unselected=0x7f020164;
		public static final int ic_com_sina_weibo_sdk_button_blue_focused=0x7f020165;
		public static final int ic_com_sina_weibo_sdk_button_blue_normal=0x7f020166;
		public static final int ic_com_sina_weibo_sdk_button_blue_pressed=0x7f020167;
		public static final int ic_com_sina_weibo_sdk_button_grey_focused=0x7f020168;
		public static final int ic_com_sina_weibo_sdk_button_grey_normal=0x7f020169;
		public static final int ic_com_sina_weibo_sdk_button_grey_pressed=0x7f02016a;
		public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused=0x7f02016b;
		public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal=0x7f02016c;
		public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed=0x7f02016d;
		public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused=0x7f02016e;
		public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal=0x7f02016f;
		public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed=0x7f020170;
		public static final int ic_com_sina_weibo_sdk_login_with_text=0x7f020171;
		public static final int ic_com_sina_weibo_sdk_logo=0x7f020172;
		public static final int ic_connected_rad=0x7f020173;
		public static final int ic_countdown_red=0x7f020174;
		public static final int ic_coupon_is_empty=0x7f020175;
		public static final int ic_coupon_label=0x7f020176;
		public static final int ic_coupon_recharge_success=0x7f020177;
		public static final int ic_coupon_selected=0x7f020178;
		public static final int ic_coupon_ticket=0x7f020179;
		public static final int ic_coupon_unselected=0x7f02017a;
		public static final int ic_decrease=0x7f02017b;
		public static final int ic_defalut_big_pic=0x7f02017c;
		public static final int ic_default_big_pic=0x7f02017d;
		public static final int ic_defulat_picture=0x7f02017e;
		public static final int ic_defult_loading_image=0x7f02017f;
		public static final int ic_delete_order=0x7f020180;
		public static final int ic_delivery_cash=0x7f020181;
		public static final int ic_delivery_post=0x7f020182;
		public static final int ic_detail_desc_comment=0x7f020183;
		public static final int ic_detail_desc_favorite=0x7f020184;
		public static final int ic_detail_desc_sales=0x7f020185;
		public static final int ic_detail_pro_info_comment=0x7f020186;
		public static final int ic_detail_pro_info_favorite=0x7f020187;
		public static final int ic_detail_title_cart=0x7f020188;
		public static final int ic_discover=0x7f020189;
		public static final int ic_doller_sigle=0x7f02018a;
		public static final int ic_down_gray_arrow=0x7f02018b;
		public static final int ic_down_gray_arrow_product=0x7f02018c;
		public static final int ic_down_red_arrow=0x7f02018d;
		public static final int ic_down_red_arrow_product=0x7f02018e;
		public static final int ic_editext_input=0x7f02018f;
		public static final int ic_empty_address=0x7f020190;
		public static final int ic_empty_giftcard=0x7f020191;
		public static final int ic_exchange_finish=0x7f020192;
		public static final int ic_filter_bar=0x7f020193;
		public static final int ic_filter_close=0x7f020194;
		public static final int ic_filter_price_selected=0x7f020195;
		public static final int ic_filter_price_unselected=0x7f020196;
		public static final int ic_gift_logo_bg=0x7f020197;
		public static final int ic_giftcard_bindphon_info=0x7f020198;
		public static final int ic_giftcard_editext=0x7f020199;
		public static final int ic_giftcard_finish=0x7f02019a;
		public static final int ic_giftcard_logo_1=0x7f02019b;
		public static final int ic_giftcard_logo_2=0x7f02019c;
		public static final int ic_giftcard_main=0x7f02019d;
		public static final int ic_giftcard_nufinish=0x7f02019e;
		public static final int ic_giftcard_shiwu=0x7f02019f;
		public static final int ic_have_bean=0x7f0201a0;
		public static final int ic_img_num_prefix=0x7f0201a1;
		public static final int ic_increase=0x7f0201a2;
		public static final int ic_input_background=0x7f0201a3;
		public static final int ic_item_arrow=0x7f0201a4;
		public static final int ic_lakala_pay=0x7f0201a5;
		public static final int ic_launch=0x7f0201a6;
		public static final int ic_launcher=0x7f0201a7;
		public static final int ic_list_filter=0x7f0201a8;
		public static final int ic_list_item_outside=0x7f0201a9;
		public static final int ic_listview_refresh_loading_1=0x7f0201aa;
		public static final int ic_listview_refresh_loading_10=0x7f0201ab;
		public static final int ic_listview_refresh_loading_11=0x7f0201ac;
		public static final int ic_listview_refresh_loading_12=0x7f0201ad;
		public static final int ic_listview_refresh_loading_13=0x7f0201ae;
		public static final int ic_listview_refresh_loading_14=0x7f0201af;
		public static final int ic_listview_refresh_loading_15=0x7f0201b0;
		public static final int ic_listview_refresh_loading_16=0x7f0201b1;
		public static final int ic_listview_refresh_loading_17=0x7f0201b2;
		public static final int ic_listview_refresh_loading_18=0x7f0201b3;
		public static final int ic_listview_refresh_loading_19=0x7f0201b4;
		public static final int ic_listview_refresh_loading_2=0x7f0201b5;
		public static final int ic_listview_refresh_loading_20=0x7f0201b6;
		public static final int ic_listview_refresh_loading_21=0x7f0201b7;
		public static final int ic_listview_refresh_loading_22=0x7f0201b8;
		public static final int ic_listview_refresh_loading_23=0x7f0201b9;
		public static final int ic_listview_refresh_loading_24=0x7f0201ba;
		public static final int ic_listview_refresh_loading_25=0x7f0201bb;
		public static final int ic_listview_refresh_loading_26=0x7f0201bc;
		public static final int ic_listview_refresh_loading_27=0x7f0201bd;
		public static final int ic_listview_refresh_loading_28=0x7f0201be;
		public static final int ic_listview_refresh_loading_29=0x7f0201bf;
		public static final int ic_listview_refresh_loading_3=0x7f0201c0;
		public static final int ic_listview_refresh_loading_30=0x7f0201c1;
		public static final int ic_listview_refresh_loading_31=0x7f0201c2;
		public static final int ic_listview_refresh_loading_32=0x7f0201c3;
		public static final int ic_listview_refresh_loading_33=0x7f0201c4;
		public static final int ic_listview_refresh_loading_34=0x7f0201c5;
		public static final int ic_listview_refresh_loading_35=0x7f0201c6;
		public static final int ic_listview_refresh_loading_4=0x7f0201c7;
		public static final int ic_listview_refresh_loading_5=0x7f0201c8;
		public static final int ic_listview_refresh_loading_6=0x7f0201c9;
		public static final int ic_listview_refresh_loading_7=0x7f0201ca;
		public static final int ic_listview_refresh_loading_8=0x7f0201cb;
		public static final int ic_listview_refresh_loading_9=0x7f0201cc;
		public static final int ic_mall_free=0x7f0201cd;
		public static final int ic_mall_listicon=0x7f0201ce;
		public static final int ic_mall_logo=0x7f0201cf;
		public static final int ic_mall_quality=0x7f0201d0;
		public static final int ic_mall_servernday=0x7f0201d1;
		public static final int ic_mall_telphone=0x7f0201d2;
		public static final int ic_man=0x7f0201d3;
		public static final int ic_network_null=0x7f0201d4;
		public static final int ic_new=0x7f0201d5;
		public static final int ic_not_collection=0x7f0201d6;
		public static final int ic_not_network=0x7f0201d7;
		public static final int ic_notification=0x7f0201d8;
		public static final int ic_order_all=0x7f0201d9;
		public static final int ic_order_cart=0x7f0201da;
		public static final int ic_order_is_empty=0x7f0201db;
		public static final int ic_order_pay_failed=0x7f0201dc;
		public static final int ic_order_pay_succeed=0x7f0201dd;
		public static final int ic_pass_word=0x7f0201de;
		public static final int ic_payment_aft=0x7f0201df;
		public static final int ic_payment_un=0x7f0201e0;
		public static final int ic_payment_wx=0x7f0201e1;
		public static final int ic_payment_zfb=0x7f0201e2;
		public static final int ic_pickpic_dialog_close=0x7f0201e3;
		public static final int ic_postcomment_addpic=0x7f0201e4;
		public static final int ic_postcomment_delete=0x7f0201e5;
		public static final int ic_postcomment_error=0x7f0201e6;
		public static final int ic_pulltorefresh_arrow=0x7f0201e7;
		public static final int ic_pulltorefresh_arrow_up=0x7f0201e8;
		public static final int ic_qcode_search=0x7f0201e9;
		public static final int ic_qq=0x7f0201ea;
		public static final int ic_question_mark=0x7f0201eb;
		public static final int ic_question_mark_clicked=0x7f0201ec;
		public static final int ic_radio=0x7f0201ed;
		public static final int ic_radio_clicked=0x7f0201ee;
		public static final int ic_rmb=0x7f0201ef;
		public static final int ic_sale_out=0x7f0201f0;
		public static final int ic_sales_promotion=0x7f0201f1;
		public static final int ic_search_icon=0x7f0201f2;
		public static final int ic_search_product_close=0x7f0201f3;
		public static final int ic_select=0x7f0201f4;
		public static final int ic_select_clicked=0x7f0201f5;
		public static final int ic_selected=0x7f0201f6;
		public static final int ic_send_good=0x7f0201f7;
		public static final int ic_shandianfahuo=0x7f0201f8;
		public static final int ic_share_black=0x7f0201f9;
		public static final int ic_star_selected=0x7f0201fa;
		public static final int ic_star_unselected=0x7f0201fb;
		public static final int ic_tag_product_new=0x7f0201fc;
		public static final int ic_tag_product_saleout=0x7f0201fd;
		public static final int ic_timer_clock_dialer=0x7f0201fe;
		public static final int ic_timer_clock_hour_hand=0x7f0201ff;
		public static final int ic_timer_clock_minute_hand=0x7f020200;
		public static final int ic_timer_clock_second_hand=0x7f020201;
		public static final int ic_timer_white=0x7f020202;
		public static final int ic_title_background=0x7f020203;
		public static final int ic_un_pay=0x7f020204;
		public static final int ic_un_receive=0x7f020205;
		public static final int ic_uncomment_empty=0x7f020206;
		public static final int ic_unitpay=0x7f020207;
		public static final int ic_up_gray_arrow=0x7f020208;
		public static final int ic_up_gray_arrow_product=0x7f020209;
		public static final int ic_up_red_arrow=0x7f02020a;
		public static final int ic_up_red_arrow_product=0x7f02020b;
		public static final int ic_user_center_account_backgroud=0x7f02020c;


		public static final int ic_user_center_info_backgroud=0x7f02020d;
		public static final int ic_weibo=0x7f02020e;
		public static final int ic_weixin=0x7f02020f;
		public static final int ic_woman=0x7f020210;
		public static final int ic_yipay=0x7f020211;
		public static final int ic_zhifubao=0x7f020212;
		public static final int ic_zuji=0x7f020213;
		public static final int ic_zuji290=0x7f020214;
		public static final int icon=0x7f020215;
		public static final int icon_add=0x7f020216;
		public static final int icon_add_disable=0x7f020217;
		public static final int icon_bg=0x7f020218;
		public static final int icon_bg_user_data=0x7f020219;
		public static final int icon_cart_empty=0x7f02021a;
		public static final int icon_cart_product_off_shelves=0x7f02021b;
		public static final int icon_cart_product_sold_out=0x7f02021c;
		public static final int icon_message=0x7f02021d;
		public static final int icon_message_selected=0x7f02021e;
		public static final int icon_next_point=0x7f02021f;
		public static final int icon_no_message_tips=0x7f020220;
		public static final int icon_prompt=0x7f020221;
		public static final int icon_reduce=0x7f020222;
		public static final int icon_reduce_disable=0x7f020223;
		public static final int icon_select_check_empty=0x7f020224;
		public static final int icon_select_check_pressed=0x7f020225;
		public static final int icon_yunyin_search=0x7f020226;
		public static final int indicator_arrow=0x7f020227;
		public static final int indicator_bg_bottom=0x7f020228;
		public static final int indicator_bg_top=0x7f020229;
		public static final int input_bottom_dark=0x7f02022a;
		public static final int input_bottom_normal=0x7f02022b;
		public static final int input_btn_disabled_bg=0x7f02022c;
		public static final int input_btn_normal_bg=0x7f02022d;
		public static final int input_btn_pressed_bg=0x7f02022e;
		public static final int input_center_dark=0x7f02022f;
		public static final int input_center_normal=0x7f020230;
		public static final int input_matched_btn=0x7f020231;
		public static final int input_normal=0x7f020232;
		public static final int input_normal_dark=0x7f020233;
		public static final int input_selected=0x7f020234;
		public static final int input_top_dark=0x7f020235;
		public static final int input_top_normal=0x7f020236;
		public static final int item_right_pont=0x7f020237;
		public static final int item_signature_iv_menu_defaul=0x7f020238;
		public static final int iv_face=0x7f020239;
		public static final int iv_face_pressed=0x7f02023a;
		public static final int kefu=0x7f02023b;
		public static final int key1=0x7f02023c;
		public static final int key2=0x7f02023d;
		public static final int keyboard=0x7f02023e;
		public static final int l2=0x7f02023f;
		public static final int lib_progressbar_lightgreen=0x7f020240;
		public static final int line=0x7f020241;
		public static final int line1=0x7f020242;
		public static final int line_diviver=0x7f020243;
		public static final int list_back=0x7f020244;
		public static final int list_selector=0x7f020245;
		public static final int ll0=0x7f020246;
		public static final int ll1=0x7f020247;
		public static final int ll2=0x7f020248;
		public static final int ll3=0x7f020249;
		public static final int ll4=0x7f02024a;
		public static final int ll5=0x7f02024b;
		public static final int ll6=0x7f02024c;
		public static final int ll7=0x7f02024d;
		public static final int ll8=0x7f02024e;
		public static final int ll9=0x7f02024f;
		public static final int load_failed=0x7f020250;
		public static final int load_succeed=0x7f020251;
		public static final int loading=0x7f020252;
		public static final int loading_ani_1=0x7f020253;
		public static final int loading_ani_10=0x7f020254;
		public static final int loading_ani_11=0x7f020255;
		public static final int loading_ani_12=0x7f020256;
		public static final int loading_ani_2=0x7f020257;
		public static final int loading_ani_3=0x7f020258;
		public static final int loading_ani_4=0x7f020259;
		public static final int loading_ani_5=0x7f02025a;
		public static final int loading_ani_6=0x7f02025b;
		public static final int loading_ani_7=0x7f02025c;
		public static final int loading_ani_8=0x7f02025d;
		public static final int loading_ani_9=0x7f02025e;
		public static final int loading_bg=0x7f02025f;
		public static final int loading_progress=0x7f020260;
		public static final int login_edit_normal=0x7f020261;
		public static final int main_right_arror=0x7f020262;
		public static final int main_search_280=0x7f020263;
		public static final int mainsearch=0x7f020264;
		public static final int maintitle=0x7f020265;
		public static final int mini_arrow=0x7f020266;
		public static final int mini_arrow_unfold=0x7f020267;
		public static final int mini_authorize_logo=0x7f020268;
		public static final int mini_back=0x7f020269;
		public static final int mini_back_focus=0x7f02026a;
		public static final int mini_back_selector=0x7f02026b;
		public static final int mini_bank_icon=0x7f02026c;
		public static final int mini_bg=0x7f02026d;
		public static final int mini_bg_gray=0x7f02026e;
		public static final int mini_bg_red=0x7f02026f;
		public static final int mini_bg_white=0x7f020270;
		public static final int mini_bindcard=0x7f020271;
		public static final int mini_black_point=0x7f020272;
		public static final int mini_block_item=0x7f020273;
		public static final int mini_block_item_bg=0x7f020274;
		public static final int mini_block_item_normal=0x7f020275;
		public static final int mini_block_item_normal_bg=0x7f020276;
		public static final int mini_block_item_normal_press=0x7f020277;
		public static final int mini_block_item_press=0x7f020278;
		public static final int mini_block_item_top=0x7f020279;
		public static final int mini_block_item_top_bg=0x7f02027a;
		public static final int mini_block_item_top_press=0x7f02027b;
		public static final int mini_block_not_margin_bottom=0x7f02027c;
		public static final int mini_block_not_margin_bottom_bg=0x7f02027d;
		public static final int mini_block_not_margin_bottom_press=0x7f02027e;
		public static final int mini_block_not_margin_middle=0x7f02027f;
		public static final int mini_block_not_margin_middle_bg=0x7f020280;
		public static final int mini_block_not_margin_middle_press=0x7f020281;
		public static final int mini_block_not_margin_top=0x7f020282;
		public static final int mini_block_not_margin_top_bg=0x7f020283;
		public static final int mini_block_not_margin_top_press=0x7f020284;
		public static final int mini_block_single_item=0x7f020285;
		public static final int mini_btn_bg_selector=0x7f020286;
		public static final int mini_btn_cancel_bg=0x7f020287;
		public static final int mini_btn_cancel_bg_selector=0x7f020288;
		public static final int mini_btn_cancel_hover=0x7f020289;
		public static final int mini_btn_confirm_bg=0x7f02028a;
		public static final int mini_btn_confirm_bg_selector=0x7f02028b;
		public static final int mini_btn_confirm_hover=0x7f02028c;
		public static final int mini_btn_confirm_text_color_selector=0x7f02028d;
		public static final int mini_btn_disable=0x7f02028e;
		public static final int mini_btn_disable_red=0x7f02028f;
		public static final int mini_btn_hover_orange=0x7f020290;
		public static final int mini_btn_hover_red=0x7f020291;
		public static final int mini_btn_normal=0x7f020292;
		public static final int mini_btn_normal_orange=0x7f020293;
		public static final int mini_btn_normal_red=0x7f020294;
		public static final int mini_btn_push=0x7f020295;
		public static final int mini_btn_switch=0x7f020296;
		public static final int mini_btn_text_color_selector=0x7f020297;
		public static final int mini_card_title_bg=0x7f020298;
		public static final int mini_change=0x7f020299;
		public static final int mini_channel_busy=0x7f02029a;
		public static final int mini_channel_gou=0x7f02029b;
		public static final int mini_channel_hui=0x7f02029c;
		public static final int mini_check_channal=0x7f02029d;
		public static final int mini_check_red=0x7f02029e;
		public static final int mini_check_selected=0x7f02029f;
		public static final int mini_check_selected_red=0x7f0202a0;
		public static final int mini_checkbox_disable=0x7f0202a1;
		public static final int mini_checkbox_normal=0x7f0202a2;
		public static final int mini_dash_line_bg=0x7f0202a3;
		public static final int mini_default_back=0x7f0202a4;
		public static final int mini_default_head=0x7f0202a5;
		public static final int mini_drag=0x7f0202a6;
		public static final int mini_finger=0x7f0202a7;
		public static final int mini_footer_line=0x7f0202a8;
		public static final int mini_fullscreen_switch_normal=0x7f0202a9;
		public static final int mini_fullscreen_switch_press=0x7f0202aa;
		public static final int mini_fullscreen_switch_selector=0x7f0202ab;
		public static final int mini_guide_checkbox_red=0x7f0202ac;
		public static final int mini_guide_contract=0x7f0202ad;
		public static final int mini_guide_contract_nopwd=0x7f0202ae;
		public static final int mini_guide_iknow=0x7f0202af;
		public static final int mini_guide_paysetting_button=0x7f0202b0;
		public static final int mini_guide_paysetting_edit=0x7f0202b1;
		public static final int mini_guide_paysetting_list=0x7f0202b2;
		public static final int mini_guide_setting_red=0x7f0202b3;
		public static final int mini_header_line=0x7f0202b4;
		public static final int mini_help_icon=0x7f0202b5;
		public static final int mini_help_red=0x7f0202b6;
		public static final int mini_icon_camera=0x7f0202b7;
		public static final int mini_icon_clean=0x7f0202b8;
		public static final int mini_icon_info=0x7f0202b9;
		public static final int mini_icon_ok=0x7f0202ba;
		public static final int mini_icon_sure=0x7f0202bb;
		public static final int mini_index_list_label_bg=0x7f0202bc;
		public static final int mini_info_icon=0x7f0202bd;
		public static final int mini_input_bg=0x7f0202be;
		public static final int mini_input_bg_corner=0x7f0202bf;
		public static final int mini_input_delete=0x7f0202c0;
		public static final int mini_insurance=0x7f0202c1;
		public static final int mini_keyboard_item_bg=0x7f0202c2;
		public static final int mini_keyboard_key_bg=0x7f0202c3;
		public static final int mini_keyboard_key_delete=0x7f0202c4;
		public static final int mini_keyboard_key_delete_bg=0x7f0202c5;
		public static final int mini_keyboard_key_delete_down=0x7f0202c6;
		public static final int mini_keyboard_key_item_bg_press=0x7f0202c7;
		public static final int mini_keyboard_key_shift_down=0x7f0202c8;
		public static final int mini_keyboard_key_shift_up=0x7f0202c9;
		public static final int mini_keyboard_shape=0x7f0202ca;
		public static final int mini_keyboard_space=0x7f0202cb;
		public static final int mini_keyboard_space_down=0x7f0202cc;
		public static final int mini_keyboard_space_src=0x7f0202cd;
		public static final int mini_keyborad_preview=0x7f0202ce;
		public static final int mini_label_tip=0x7f0202cf;
		public static final int mini_list_bottom_mask=0x7f0202d0;
		public static final int mini_list_coner_bg=0x7f0202d1;
		public static final int mini_list_devider=0x7f020415;
		public static final int mini_loading=0x7f0202d2;
		public static final int mini_logo=0x7f0202d3;
		public static final int mini_minpwd_red=0x7f0202d4;
		public static final int mini_orange_bg=0x7f0202d5;
		public static final int mini_page_bg_color=0x7f020416;
		public static final int mini_page_card_safecode_info=0x7f0202d6;
		public static final int mini_progress_bar_webview=0x7f0202d7;
		public static final int mini_promotion_bg=0x7f0202d8;
		public static final int mini_promotion_close=0x7f0202d9;
		public static final int mini_promotion_close_pressed=0x7f0202da;
		public static final int mini_promotion_down_bg=0x7f0202db;
		public static final int mini_promotion_up_bg=0x7f0202dc;
		public static final int mini_pwd_tips=0x7f0202dd;
		public static final int mini_red_dot=0x7f0202de;
		public static final int mini_red_people=0x7f0202df;
		public static final int mini_safty_code_card=0x7f0202e0;
		public static final int mini_safty_code_close=0x7f0202e1;
		public static final int mini_safty_code_dialog_bg=0x7f0202e2;
		public static final int mini_setpwd_logo=0x7f0202e3;
		public static final int mini_setting_split=0x7f0202e4;
		public static final int mini_setting_thumbs=0x7f0202e5;
		public static final int mini_setting_thumbs_mask=0x7f0202e6;
		public static final int mini_simple_pwd_center=0x7f0202e7;
		public static final int mini_simple_pwd_center_red=0x7f0202e8;
		public static final int mini_simple_pwd_left=0x7f0202e9;
		public static final int mini_simple_pwd_left_red=0x7f0202ea;
		public static final int mini_simple_pwd_right=0x7f0202eb;
		public static final int mini_simple_pwd_right_red=0x7f0202ec;
		public static final int mini_small_close=0x7f0202ed;
		public static final int mini_small_logo=0x7f0202ee;
		public static final int mini_smsbtn_disable=0x7f0202ef;
		public static final int mini_switch=0x7f0202f0;
		public static final int mini_switch_focus=0x7f0202f1;
		public static final int mini_switch_selector=0x7f0202f2;
		public static final int mini_table_off=0x7f0202f3;
		public static final int mini_table_on=0x7f0202f4;
		public static final int mini_taobao_disable=0x7f0202f5;
		public static final int mini_taobao_hover=0x7f0202f6;
		public static final int mini_taobao_hover_second=0x7f0202f7;
		public static final int mini_taobao_normal=0x7f0202f8;
		public static final int mini_taobao_normal_second=0x7f0202f9;
		public static final int mini_three_point=0x7f0202fa;
		public static final int mini_ui_check_mark=0x7f0202fb;
		public static final int mini_ui_input_bg=0x7f0202fc;
		public static final int mini_ui_input_bg_red=0x7f0202fd;
		public static final int mini_ui_switch=0x7f0202fe;
		public static final int mini_uncheck_channal=0x7f0202ff;
		public static final int mini_vertical_line=0x7f020300;
		public static final int mini_web_back_text_default=0x7f020413;
		public static final int mini_web_back_text_press=0x7f020414;
		public static final int mini_webview_back=0x7f020301;
		public static final int mini_webview_back_disable=0x7f020302;
		public static final int mini_webview_back_selector=0x7f020303;
		public static final int mini_webview_bottom_bg=0x7f020304;
		public static final int mini_webview_close_text_selector=0x7f020305;
		public static final int mini_webview_forward=0x7f020306;
		public static final int mini_webview_forward_disable=0x7f020307;
		public static final int mini_webview_forward_selector=0x7f020308;
		public static final int mini_webview_refresh=0x7f020309;
		public static final int mini_webview_refresh_click=0x7f02030a;
		public static final int mini_webview_refresh_selector=0x7f02030b;
		public static final int mini_widget_toast_bg=0x7f02030c;
		public static final int mini_win_background_draw=0x7f020417;
		public static final int mini_year_month_picker_button=0x7f02030d;
		public static final int mini_year_month_picker_down=0x7f02030e;
		public static final int mini_year_month_picker_up=0x7f02030f;
		public static final int more1=0x7f020310;
		public static final int moreselector=0x7f020311;
		public static final int msgtx=0x7f020312;
		public static final int msp_input_delete=0x7f020313;
		public static final int negative=0x7f020314;
		public static final int new_account_backgroud_write_change=0x7f020315;
		public static final int new_account_backgroud_write_change_new=0x7f020316;
		public static final int new_account_button_background=0x7f020317;
		public static final int new_account_button_select_changed=0x7f020318;
		public static final int new_account_button_select_changed_new=0x7f020319;
		public static final int new_account_close_button=0x7f02031a;
		public static final int new_account_problem_button=0x7f02031b;
		public static final int new_account_select_button=0x7f02031c;
		public static final int new_back=0x7f02031d;
		public static final int new_backgroud_black=0x7f02031e;
		public static final int new_backgroud_cash_normal=0x7f02031f;
		public static final int new_backgroud_coupon_normal=0x7f020320;
		public static final int new_backgroud_gray=0x7f020321;
		public static final int new_backgroud_white=0x7f020322;
		public static final int new_background_all_brand_letter_selected=0x7f020323;
		public static final int new_background_black=0x7f020324;
		public static final int new_background_border_button=0x7f020325;
		public static final int new_background_brandshop_collection_btn=0x7f020326;
		public static final int new_background_brandshop_story_btn=0x7f020327;
		public static final int new_background_choice_button=0x7f020328;
		public static final int new_background_collection_button=0x7f020329;
		public static final int new_background_collection_title_button=0x7f02032a;
		public static final int new_background_connection=0x7f02032b;
		public static final int new_background_coupon_choice_button=0x7f02032c;
		public static final int new_background_coupon_type=0x7f02032d;
		public static final int new_background_filter_normal=0x7f02032e;
		public static final int new_background_filter_normal_290=0x7f02032f;
		public static final int new_background_filter_press_290=0x7f020330;
		public static final int new_background_filter_pressed=0x7f020331;
		public static final int new_background_filter_selector=0x7f020332;
		public static final int new_background_filter_values_selected=0x7f020333;
		public static final int new_background_gray=0x7f020334;
		public static final int new_background_normal=0x7f020335;
		public static final int new_background_normal_1=0x7f020336;
		public static final int new_background_normal_2=0x7f020337;
		public static final int new_background_normal_border=0x7f020338;
		public static final int new_background_normal_button=0x7f020339;
		public static final int new_background_normal_clicked=0x7f02033a;
		public static final int new_background_normal_filter_button=0x7f02033b;
		public static final int new_background_normal_white_full_border=0x7f02033c;
		public static final int new_background_normal_white_red_button=0x7f02033d;
		public static final int new_background_pickpic_dialog=0x7f02033e;
		public static final int new_background_postcomment_selected=0x7f02033f;
		public static final int new_background_red=0x7f020340;
		public static final int new_background_red_border=0x7f020341;
		public static final int new_background_red_button=0x7f020342;
		public static final int new_background_red_button285=0x7f020343;
		public static final int new_background_red_button_for_detail=0x7f020344;
		public static final int new_background_red_clicked=0x7f020345;
		public static final int new_background_red_clicked285=0x7f020346;
		public static final int new_background_red_full=0x7f020347;
		public static final int new_background_red_full_button=0x7f020348;
		public static final int new_background_red_full_clicked=0x7f020349;
		public static final int new_background_select_button=0x7f02034a;
		public static final int new_background_select_giftcard_button=0x7f02034b;
		public static final int new_background_single_goods_background=0x7f02034c;
		public static final int new_background_single_goods_text=0x7f02034d;
		public static final int new_background_text=0x7f02034e;
		public static final int new_background_title_button=0x7f02034f;
		public static final int new_background_weight_selector=0x7f020350;
		public static final int new_background_weightdialog_red=0x7f020351;
		public static final int new_button_background=0x7f020352;
		public static final int new_collectioned_null=0x7f020353;
		public static final int new_delete=0x7f020354;
		public static final int new_list=0x7f020355;
		public static final int new_qq=0x7f020356;
		public static final int new_shuaxin=0x7f020357;
		public static final int new_store=0x7f020358;
		public static final int new_weibo=0x7f020359;
		public static final int new_weixin=0x7f02035a;
		public static final int newmsg=0x7f02035b;
		public static final int overseas_icon=0x7f02035c;
		public static final int overseas_tag=0x7f02035d;
		public static final int parting_line=0x7f02035e;
		public static final int password=0x7f02035f;
		public static final int pay_order_succeed=0x7f020360;
		public static final int phone=0x7f020361;
		public static final int pic_icon=0x7f020362;
		public static final int plant=0x7f020363;
		public static final int positive=0x7f020364;
		public static final int price_tage_background=0x7f020365;
		public static final int progress_flower=0x7f020366;
		public static final int progress_flower_1=0x7f020367;
		public static final int progress_flower_2=0x7f020368;
		public static final int progress_flower_3=0x7f020369;
		public static final int progress_flower_4=0x7f02036a;
		public static final int progress_flower_5=0x7f02036b;
		public static final int progress_flower_6=0x7f02036c;
		public static final int progress_flower_7=0x7f02036d;
		public static final int progress_flower_8=0x7f02036e;
		public static final int progress_hand=0x7f02036f;
		public static final int progress_hand_1=0x7f020370;
		public static final int progress_hand_2=0x7f020371;
		public static final int progress_hand_3=0x7f020372;
		public static final int progress_hand_4=0x7f020373;
		public static final int progress_hand_5=0x7f020374;
		public static final int progress_hand_6=0x7f020375;
		public static final int progress_hand_7=0x7f020376;
		public static final int progress_hand_8=0x7f020377;
		public static final int pull_icon_big=0x7f020378;
		public static final int pullup_icon_big=0x7f020379;
		public static final int qw=0x7f02037a;
		public static final int qx=0x7f02037b;
		public static final int qy=0x7f02037c;
		public static final int qz=0x7f02037d;
		public static final int record1=0x7f02037e;
		public static final int record2=0x7f02037f;
		public static final int record3=0x7f020380;
		public static final int record_bg=0x7f020381;
		public static final int recordselector=0x7f020382;
		public static final int red=0x7f020383;
		public static final int refresh_code=0x7f020384;
		public static final int refresh_failed=0x7f020385;
		public static final int refresh_succeed=0x7f020386;
		public static final int refreshing=0x7f020387;
		public static final int reply_bg=0x7f020388;
		public static final int rt=0x7f020389;
		public static final int sdk_back=0x7f02038a;
		public static final int sdk_f=0x7f02038b;
		public static final int sdk_finish1=0x7f02038c;
		public static final int sdk_finish2=0x7f02038d;
		public static final int sdk_finsh=0x7f02038e;
		public static final int sdk_leave_back=0x7f02038f;
		public static final int sdk_list_item=0x7f020390;
		public static final int sdk_m_bottom=0x7f020391;
		public static final int sdk_pj_item_select=0x7f020392;
		public static final int sdk_pj_item_un=0x7f020393;
		public static final int sdk_submit=0x7f020394;
		public static final int sdk_title=0x7f020395;
		public static final int sdk_user_icon=0x7f020396;
		public static final int search=0x7f020397;
		public static final int searchn=0x7f020398;
		public static final int seek_thumb_normal=0x7f020399;
		public static final int seek_thumb_pressed=0x7f02039a;
		public static final int seekbarpressure_bg_normal=0x7f02039b;
		public static final int seekbarpressure_bg_progress=0x7f02039c;
		public static final int seekbarpressure_thumb=0x7f02039d;
		public static final int send_bt=0x7f02039e;
		public static final int setting_270_main_brands=0x7f02039f;
		public static final int shade_bg=0x7f0203a0;
		public static final int share_btn_bg_260=0x7f0203a1;
		public static final int share_friends=0x7f0203a2;
		public static final int share_via_barcode=0x7f0203a3;
		public static final int share_weibo=0x7f0203a4;
		public static final int share_weixin=0x7f0203a5;
		public static final int show_password=0x7f0203a6;
		public static final int showgoods1=0x7f0203a7;
		public static final int solid_divider_ccc=0x7f0203a8;
		public static final int solid_divider_fff=0x7f0203a9;
		public static final int sp_dl_title_background=0x7f0203aa;
		public static final int sp_new_background_normal=0x7f0203ab;

			// more names that the code uses
		public static final int buy_prime_selected = 0x7f02041b;
		public static final int buy_prime_unselect = 0x7f02041c;
		public static final int ic_account_duanxin = 0x7f02041d;
		public static final int ic_account_email = 0x7f02041e;
		public static final int ic_account_phone = 0x7f02041f;
		public static final int ic_account_psw_eye_close = 0x7f020420;
		public static final int ic_account_psw_eye_open = 0x7f020421;
		public static final int ic_account_verify = 0x7f020422;
		public static final int ic_address_checked = 0x7f020423;
		public static final int ic_address_unchecked = 0x7f020424;
		public static final int ic_empty_message = 0x7f020425;
		public static final int ic_empty_network = 0x7f020426;
		public static final int ic_empty_product = 0x7f020427;
		public static final int ic_qq_pay = 0x7f020428;
		public static final int login_user_icon = 0x7f020429;
		public static final int new_background_blue_full_button = 0x7f02042a;
		public static final int special_iten_bg = 0x7f02042b;
		public static final int stroll_tab_selected = 0x7f02042c;
		public static final int stroll_tab_unselect = 0x7f02042d;
		public static final int toolbar_refresh = 0x7f02042e;
		public static final int user_new = 0x7f02042f;
		public static final int verify = 0x7f020430;
		public static final int wheel_bg_def = 0x7f020431;
		public static final int wheel_val_def = 0x7f020432;
	}

	public static final class id {

        public static final int tv_leave_msg_title = 0x7f0b0716;
        public static final int tv_leavemsg = 0x7f0b0718;
        public static final int tv_left = 0x7f0b04a1;
        public static final int tv_length_r = 0x7f0b0760;
        public static final int tv_li_sendtime = 0x7f0b0739;
        public static final int tv_lt_sendtime = 0x7f0b074e;
        public static final int tv_message = 0x7f0b030d;
        public static final int tv_more_release_desc = 0x7f0b030f;
        public static final int tv_more_sales_desc = 0x7f0b0317;
        public static final int tv_name = 0x7f0b0435;
        public static final int tv_name_left = 0x7f0b0384;
        public static final int tv_name_right = 0x7f0b0385;
        public static final int tv_new_arraval_desc = 0x7f0b0335;
        public static final int tv_new_arraval_price = 0x7f0b031d;
        public static final int tv_next_step = 0x7f0b0511;
        public static final int tv_online_content = 0x7f0b021c;
        public static final int tv_online_version = 0x7f0b021b;
        public static final int tv_page_count = 0x7f0b009e;
        public static final int tv_payment_desc = 0x7f0b04d1;
        public static final int tv_phone = 0x7f0b00cf;
        public static final int tv_phone_id = 0x7f0b01a2;
        public static final int tv_phone_new = 0x7f0b00b2;
        public static final int tv_phone_now = 0x7f0b00b1;
        public static final int tv_pic_back = 0x7f0b071e;
        public static final int tv_postcomment = 0x7f0b05cb;
        public static final int tv_preview = 0x7f0b0110;
        public static final int tv_promotion_name = 0x7f0b0423;
        public static final int tv_query_psw = 0x7f0b019d;
        public static final int tv_real = 0x7f0b055e;
        public static final int tv_realenglish = 0x7f0b055f;
        public static final int tv_recharge = 0x7f0b0103;
        public static final int tv_recharge_again = 0x7f0b010a;
        public static final int tv_recharge_history = 0x7f0b00f7;
        public static final int tv_recharge_psw = 0x7f0b0516;
        public static final int tv_reset = 0x7f0b06f9;
        public static final int tv_result = 0x7f0b0106;
        public static final int tv_return_reason = 0x7f0b04b8;
        public static final int tv_ri_sendtime = 0x7f0b0740;
        public static final int tv_right = 0x7f0b05c6;
        public static final int tv_rt_sendtime = 0x7f0b0753;
        public static final int tv_rv_sendtime = 0x7f0b075c;
        public static final int tv_save = 0x7f0b0497;
        public static final int tv_search_result = 0x7f0b061e;
        public static final int tv_select_info = 0x7f0b06e4;
        public static final int tv_send = 0x7f0b019e;
        public static final int tv_setpws = 0x7f0b0513;
        public static final int tv_shangpintext = 0x7f0b0561;
        public static final int tv_share = 0x7f0b0101;
        public static final int tv_singlegoods_price = 0x7f0b0369;
        public static final int tv_singlegoods_sale = 0x7f0b0367;
        public static final int tv_specail_desc = 0x7f0b0331;
        public static final int tv_specail_desc_1 = 0x7f0b0330;
        public static final int tv_status = 0x7f0b0064;
        public static final int tv_stolocal = 0x7f0b071f;
        public static final int tv_sure = 0x7f0b06fa;
        public static final int tv_systemnotice = 0x7f0b030b;
        public static final int tv_tel = 0x7f0b04c9;
        public static final int tv_time = 0x7f0b030c;
        public static final int tv_time_and_brandname = 0x7f0b0332;
        public static final int tv_timer = 0x7f0b01af;
        public static final int tv_title = 0x7f0b031e;
        public static final int tv_title_center = 0x7f0b0086;
        public static final int tv_title_hotwords = 0x7f0b0622;
        public static final int tv_txt1 = 0x7f0b0069;
        public static final int tv_txt2 = 0x7f0b006a;
        public static final int tv_user_address = 0x7f0b0062;
        public static final int tv_user_name = 0x7f0b0063;
        public static final int tv_username = 0x7f0b00ff;
        public static final int tv_value = 0x7f0b0436;
        public static final int tv_wait_send_order = 0x7f0b022e;
        public static final int tv_yunyin = 0x7f0b0081;
        public static final int txt_action = 0x7f0b06e8;
        public static final int txt_auth_title = 0x7f0b06da;
        public static final int txt_cancel = 0x7f0b06e9;
        public static final int txt_center = 0x7f0b0491;
        public static final int txt_empty_message = 0x7f0b04b1;
        public static final int txt_item_0 = 0x7f0b0438;
        public static final int txt_item_1 = 0x7f0b0439;
        public static final int txt_item_2 = 0x7f0b043a;
        public static final int txt_layout = 0x7f0b0280;
        public static final int txt_left = 0x7f0b0432;
        public static final int txt_left_1 = 0x7f0b05af;
        public static final int txt_tip = 0x7f0b0520;
        public static final int type_one_head = 0x7f0b0294;
        public static final int type_one_head_name_cn = 0x7f0b0295;
        public static final int type_text_view = 0x7f0b0378;
        public static final int un_login_layout = 0x7f0b0222;
        public static final int un_pay_icon = 0x7f0b022a;
        public static final int un_pay_layout = 0x7f0b0229;
        public static final int un_pay_num = 0x7f0b022b;
        public static final int un_receive_icon = 0x7f0b0230;
        public static final int un_receive_layout = 0x7f0b022f;
        public static final int un_receive_num = 0x7f0b0231;
        public static final int unevaluate_iv = 0x7f0b0233;
        public static final int unevaluate_iv_num = 0x7f0b0234;
        public static final int unevaluate_layout = 0x7f0b0232;
        public static final int update_psw = 0x7f0b01e9;
        public static final int upload_layout = 0x7f0b04ba;
        public static final int userGridView = 0x7f0b00a7;
        public static final int user_address = 0x7f0b043e;
        public static final int user_card = 0x7f0b0440;
        public static final int user_card_id = 0x7f0b0269;
        public static final int user_center_address = 0x7f0b023f;
        public static final int user_center_aolai = 0x7f0b0244;
        public static final int user_center_coupon = 0x7f0b023a;
        public static final int user_center_custom_service = 0x7f0b0245;
        public static final int user_center_desire_list = 0x7f0b023e;
        public static final int user_center_favorite = 0x7f0b023d;
        public static final int user_center_feedback = 0x7f0b0242;
        public static final int user_center_gift_card = 0x7f0b023b;
        public static final int user_center_history = 0x7f0b0243;
        public static final int user_center_setting_score = 0x7f0b0241;
        public static final int user_commment_products = 0x7f0b023c;
        public static final int user_equity_item = 0x7f0b0632;
        public static final int user_icon = 0x7f0b02a4;
        public static final int user_info = 0x7f0b02ad;
        public static final int user_info_layout = 0x7f0b0221;
        public static final int user_level = 0x7f0b0227;
        public static final int user_name = 0x7f0b010f;
        public static final int user_name_dec = 0x7f0b0249;
        public static final int user_phone = 0x7f0b0268;
        public static final int user_post_code = 0x7f0b043f;
        public static final int user_sex_icon = 0x7f0b0226;
        public static final int user_tag = 0x7f0b02ab;
        public static final int value = 0x7f0b04de;
        public static final int vertical = 0x7f0b001f;
        public static final int view = 0x7f0b01f0;
        public static final int view1 = 0x7f0b01f1;
        public static final int viewEnd = 0x7f0b0037;
        public static final int viewLeft = 0x7f0b0609;
        public static final int viewRight = 0x7f0b060c;
        public static final int viewStart = 0x7f0b0038;
        public static final int view_advert_devider = 0x7f0b044a;
        public static final int view_advert_devider2 = 0x7f0b044c;
        public static final int view_blank = 0x7f0b0357;
        public static final int view_blank_white = 0x7f0b029d;
        public static final int view_bottom_devider = 0x7f0b02fe;
        public static final int view_bottom_line = 0x7f0b06fb;
        public static final int view_bottom_main = 0x7f0b03b1;
        public static final int view_hot_history_devider = 0x7f0b007a;
        public static final int view_line = 0x7f0b0552;
        public static final int view_line0_mall = 0x7f0b03b4;
        public static final int view_line2_mall = 0x7f0b0558;
        public static final int view_line3_mall = 0x7f0b055b;
        public static final int view_line_high = 0x7f0b0400;
        public static final int view_line_mall = 0x7f0b0306;
        public static final int view_singlegoods_devider = 0x7f0b060f;
        public static final int view_top_high = 0x7f0b03ff;
        public static final int view_top_line = 0x7f0b0302;
        public static final int view_top_line1 = 0x7f0b0301;
        public static final int viewfinder_view = 0x7f0b0374;
        public static final int viewpager_brandrecommended_mall = 0x7f0b0557;
        public static final int visible = 0x7f0b001c;
        public static final int vo_riv_userhead = 0x7f0b075e;
        public static final int vp_contains = 0x7f0b076e;
        public static final int vp_plus = 0x7f0b0771;
        public static final int wait_send_order = 0x7f0b022c;
        public static final int waterfall_brand_name = 0x7f0b02f7;
        public static final int waterfall_desc = 0x7f0b02f9;
        public static final int waterfall_pic = 0x7f0b02f5;
        public static final int webView1 = 0x7f0b0258;
        public static final int web_view = 0x7f0b06db;
        public static final int weight_name = 0x7f0b063a;
        public static final int weight_root = 0x7f0b0639;
        public static final int weight_unit = 0x7f0b063c;
        public static final int weight_value = 0x7f0b063b;
        public static final int wheel = 0x7f0b063d;
        public static final int wheelview_height = 0x7f0b051c;
        public static final int wheelview_weight = 0x7f0b051d;
        public static final int white_divider = 0x7f0b0659;
        public static final int white_view = 0x7f0b05dc;
        public static final int words_count = 0x7f0b04a5;
        public static final int work_day = 0x7f0b06eb;
        public static final int worthbuying_name = 0x7f0b062e;
        public static final int worthbuying_oldprice = 0x7f0b0630;
        public static final int worthbuying_pic = 0x7f0b062d;
        public static final int worthbuying_price = 0x7f0b062f;
        public static final int wrap_content = 0x7f0b0019;
        public static final int wv_biggif = 0x7f0b071b;
        public static final int wv_firstwheelview = 0x7f0b0386;
        public static final int wv_goods = 0x7f0b0789;
        public static final int wv_secondwheelview = 0x7f0b0387;
        public static final int wv_threewheelview = 0x7f0b063e;
        public static final int xlistview_footer_content = 0x7f0b06af;
        public static final int xlistview_footer_hint_textview = 0x7f0b06b1;
        public static final int xlistview_footer_progressbar = 0x7f0b06b0;
        public static final int xlistview_header_arrow = 0x7f0b06b7;
        public static final int xlistview_header_content = 0x7f0b06b3;
        public static final int xlistview_header_hint_textview = 0x7f0b06b5;
        public static final int xlistview_header_loading_view = 0x7f0b06b8;
        public static final int xlistview_header_text = 0x7f0b06b4;
        public static final int xlistview_header_time = 0x7f0b06b6;
        public static final int year_area = 0x7f0b06ab;
        public static final int year_down_btn = 0x7f0b06ae;
        public static final int year_text = 0x7f0b06ad;
        public static final int year_up_btn = 0x7f0b06ac;
        public static final int yes = 0x7f0b003a;
        public static final int you_are = 0x7f0b004b;
        public static final int zero_collection = 0x7f0b00ba;
        public static final int zhongjian = 0x7f0b011f;

			// more names that the code uses
		public static final int about_shangpin = 0x7f0b078a;
		public static final int about_version = 0x7f0b078b;
		public static final int account = 0x7f0b078c;
		public static final int account_reset_passoword = 0x7f0b078d;
		public static final int account_safety = 0x7f0b078e;
		public static final int account_safety_dec = 0x7f0b078f;
		public static final int action_choose = 0x7f0b0790;
		public static final int action_layout_pay = 0x7f0b0791;
		public static final int action_layout_unpay = 0x7f0b0792;
		public static final int action_submit_order = 0x7f0b0793;
		public static final int active_coupon_bar = 0x7f0b0794;
		public static final int active_views = 0x7f0b0795;
		public static final int active_views_tv = 0x7f0b0796;
		public static final int active_webview = 0x7f0b0797;
		public static final int activity_image = 0x7f0b0798;
		public static final int activity_text = 0x7f0b0799;
		public static final int activity_text_layout = 0x7f0b079a;
		public static final int adapter_brand_pic = 0x7f0b079b;
		public static final int adapter_category_allbrand = 0x7f0b079c;
		public static final int adapter_category_devider_12 = 0x7f0b079d;
		public static final int adapter_category_devider_21 = 0x7f0b079e;
		public static final int adapter_category_devider_42 = 0x7f0b079f;
		public static final int adapter_category_name = 0x7f0b07a0;
		public static final int adapter_detail_image = 0x7f0b07a1;
		public static final int adapter_main_allbrand = 0x7f0b07a2;
		public static final int adapter_main_collection_num = 0x7f0b07a3;
		public static final int adapter_main_commmand_num = 0x7f0b07a4;
		public static final int adapter_main_day = 0x7f0b07a5;
		public static final int adapter_main_hour = 0x7f0b07a6;
		public static final int adapter_main_month = 0x7f0b07a7;
		public static final int adapter_main_price = 0x7f0b07a8;
		public static final int adapter_main_week = 0x7f0b07a9;
		public static final int adapter_release_footer = 0x7f0b07aa;
		public static final int adapter_release_item_desc = 0x7f0b07ab;
		public static final int adapter_release_item_head = 0x7f0b07ac;
		public static final int adapter_release_item_pic = 0x7f0b07ad;
		public static final int adapter_waterfall_time = 0x7f0b07ae;
		public static final int add_product_to_cart = 0x7f0b07af;
		public static final int add_proudct = 0x7f0b07b0;
		public static final int add_to_cart = 0x7f0b07b1;
		public static final int add_to_wish_list = 0x7f0b07b2;
		public static final int address = 0x7f0b07b3;
		public static final int address_dec = 0x7f0b07b4;
		public static final int address_info = 0x7f0b07b5;
		public static final int advert_footer_line = 0x7f0b07b6;
		public static final int advert_line = 0x7f0b07b7;
		public static final int advert_line_gary = 0x7f0b07b8;
		public static final int advert_list = 0x7f0b07b9;
		public static final int all_order_layout = 0x7f0b07ba;
		public static final int all_small_loading = 0x7f0b07bb;
		public static final int allbrand_listview = 0x7f0b07bc;
		public static final int allbrandcategory_error_icon = 0x7f0b07bd;
		public static final int allbrandcategory_layout_tips = 0x7f0b07be;
		public static final int allbrandcategory_progress_bar_loading = 0x7f0b07bf;
		public static final int allbrandcategory_tv_error = 0x7f0b07c0;
		public static final int allcategory_listview = 0x7f0b07c1;
		public static final int alpha = 0x7f0b07c2;
		public static final int alpha_view = 0x7f0b07c3;
		public static final int attribute_bottom = 0x7f0b07c4;
		public static final int attribute_content = 0x7f0b07c5;
		public static final int attribute_desc = 0x7f0b07c6;
		public static final int attribute_layout = 0x7f0b07c7;
		public static final int attribute_title = 0x7f0b07c8;
		public static final int auto_edit = 0x7f0b07c9;
		public static final int auto_listview = 0x7f0b07ca;
		public static final int back = 0x7f0b07cb;
		public static final int back_btn = 0x7f0b07cc;
		public static final int back_to_top = 0x7f0b07cd;
		public static final int bank_name = 0x7f0b07ce;
		public static final int big_order_id = 0x7f0b07cf;
		public static final int big_picture_viewer = 0x7f0b07d0;
		public static final int bind_phone = 0x7f0b07d1;
		public static final int birthday = 0x7f0b07d2;
		public static final int birthday_dec = 0x7f0b07d3;
		public static final int bottom_bar = 0x7f0b07d4;
		public static final int bottom_img = 0x7f0b07d5;
		public static final int bottom_layout_for_pay = 0x7f0b07d6;
		public static final int bottom_line = 0x7f0b07d7;
		public static final int bottom_view = 0x7f0b07d8;
		public static final int brandEN = 0x7f0b07d9;
		public static final int brandName = 0x7f0b07da;
		public static final int brand_btn = 0x7f0b07db;
		public static final int brand_letter_listview = 0x7f0b07dc;
		public static final int brand_list = 0x7f0b07dd;
		public static final int brand_logo = 0x7f0b07de;
		public static final int brand_name = 0x7f0b07df;
		public static final int brand_store = 0x7f0b07e0;
		public static final int brand_tag_view = 0x7f0b07e1;
		public static final int brandshop_dotindicatorview = 0x7f0b07e2;
		public static final int brandshop_gallery = 0x7f0b07e3;
		public static final int bt_cart = 0x7f0b07e4;
		public static final int bt_connction = 0x7f0b07e5;
		public static final int bt_share = 0x7f0b07e6;
		public static final int bt_sms_code = 0x7f0b07e7;
		public static final int bt_title_left = 0x7f0b07e8;
		public static final int bt_title_left2 = 0x7f0b07e9;
		public static final int bt_title_right = 0x7f0b07ea;
		public static final int bt_title_right_1 = 0x7f0b07eb;
		public static final int btn_allbrandcategory_search = 0x7f0b07ec;
		public static final int btn_cancel = 0x7f0b07ed;
		public static final int btn_close = 0x7f0b07ee;
		public static final int btn_interface = 0x7f0b07ef;
		public static final int btn_mall_category_1 = 0x7f0b07f0;
		public static final int btn_mall_category_2 = 0x7f0b07f1;
		public static final int btn_mall_category_3 = 0x7f0b07f2;
		public static final int btn_mall_category_4 = 0x7f0b07f3;
		public static final int btn_mall_category_5 = 0x7f0b07f4;
		public static final int btn_mall_category_6 = 0x7f0b07f5;
		public static final int btn_mall_category_7 = 0x7f0b07f6;
		public static final int btn_mall_category_8 = 0x7f0b07f7;
		public static final int btn_mall_category_9 = 0x7f0b07f8;
		public static final int btn_single_good = 0x7f0b07f9;
		public static final int btn_single_pic = 0x7f0b07fa;
		public static final int btn_sure = 0x7f0b07fb;
		public static final int btn_to_top = 0x7f0b07fc;
		public static final int btn_top = 0x7f0b07fd;
		public static final int btn_zuji = 0x7f0b07fe;
		public static final int buy_button = 0x7f0b07ff;
		public static final int buy_prime_btn = 0x7f0b0800;
		public static final int buy_prime_layout = 0x7f0b0801;
		public static final int buy_prime_txt = 0x7f0b0802;
		public static final int cancel = 0x7f0b0803;
		public static final int cancle_collection_brand_logo = 0x7f0b0804;
		public static final int cancle_collection_brand_text = 0x7f0b0805;
		public static final int card_id = 0x7f0b0806;
		public static final int card_receive_name = 0x7f0b0807;
		public static final int care_info_comment_num = 0x7f0b0808;
		public static final int care_info_favorite_num = 0x7f0b0809;
		public static final int care_info_sales_num = 0x7f0b080a;
		public static final int cart = 0x7f0b080b;
		public static final int cart_icon = 0x7f0b080c;
		public static final int cart_num = 0x7f0b080d;
		public static final int cart_products = 0x7f0b080e;
		public static final int cart_tips = 0x7f0b080f;
		public static final int category_devider = 0x7f0b0810;
		public static final int category_filter_line = 0x7f0b0811;
		public static final int category_head = 0x7f0b0812;
		public static final int category_head_name_cn = 0x7f0b0813;
		public static final int category_list = 0x7f0b0814;
		public static final int change_phone_id = 0x7f0b0815;
		public static final int check = 0x7f0b0816;
		public static final int check_more = 0x7f0b0817;
		public static final int check_more_desc = 0x7f0b0818;
		public static final int checkout = 0x7f0b0819;
		public static final int child_order_status = 0x7f0b081a;
		public static final int chn_name = 0x7f0b081b;
		public static final int clean = 0x7f0b081c;
		public static final int clean_btn = 0x7f0b081d;
		public static final int clean_edittext = 0x7f0b081e;
		public static final int close = 0x7f0b081f;
		public static final int collect_layout = 0x7f0b0820;
		public static final int collection_btn = 0x7f0b0821;
		public static final int collection_text = 0x7f0b0822;
		public static final int collection_text_zero = 0x7f0b0823;
		public static final int collectlogo = 0x7f0b0824;
		public static final int colorvalue = 0x7f0b0825;
		public static final int comfirm = 0x7f0b0826;
		public static final int comment_bottom = 0x7f0b0827;
		public static final int comment_content = 0x7f0b0828;
		public static final int comment_content_1 = 0x7f0b0829;
		public static final int comment_content_1_line = 0x7f0b082a;
		public static final int comment_content_2 = 0x7f0b082b;
		public static final int comment_content_2_line = 0x7f0b082c;
		public static final int comment_content_more = 0x7f0b082d;
		public static final int comment_date = 0x7f0b082e;
		public static final int comment_empty = 0x7f0b082f;
		public static final int comment_layout = 0x7f0b0830;
		public static final int comment_tag = 0x7f0b0831;
		public static final int comment_title = 0x7f0b0832;
		public static final int comment_windown = 0x7f0b0833;
		public static final int confirm = 0x7f0b0834;
		public static final int content_clear = 0x7f0b0835;
		public static final int content_empty = 0x7f0b0836;
		public static final int content_layout = 0x7f0b0837;
		public static final int content_tips = 0x7f0b0838;
		public static final int count = 0x7f0b0839;
		public static final int country_image = 0x7f0b083a;
		public static final int coupon = 0x7f0b083b;
		public static final int coupon_1 = 0x7f0b083c;
		public static final int coupon_2 = 0x7f0b083d;
		public static final int coupon_3 = 0x7f0b083e;
		public static final int coupon_amount = 0x7f0b083f;
		public static final int coupon_count = 0x7f0b0840;
		public static final int coupon_date = 0x7f0b0841;
		public static final int coupon_desc = 0x7f0b0842;
		public static final int coupon_detail = 0x7f0b0843;
		public static final int coupon_expried = 0x7f0b0844;
		public static final int coupon_information = 0x7f0b0845;
		public static final int coupon_list = 0x7f0b0846;
		public static final int coupon_listview = 0x7f0b0847;
		public static final int coupon_loading_layout = 0x7f0b0848;
		public static final int coupon_title = 0x7f0b0849;
		public static final int coupon_unused = 0x7f0b084a;
		public static final int coupon_used = 0x7f0b084b;
		public static final int customclipload_1 = 0x7f0b084c;
		public static final int customclipload_2 = 0x7f0b084d;
		public static final int customclipload_3 = 0x7f0b084e;
		public static final int customer_btn = 0x7f0b084f;
		public static final int dadapter_release_devider_11 = 0x7f0b0850;
		public static final int dadapter_release_devider_18 = 0x7f0b0851;
		public static final int dadapter_release_devider_21 = 0x7f0b0852;
		public static final int daily_worthbuying = 0x7f0b0853;
		public static final int date_tag_view = 0x7f0b0854;
		public static final int date_text = 0x7f0b0855;
		public static final int delivery_information = 0x7f0b0856;
		public static final int delivery_layout = 0x7f0b0857;
		public static final int desc = 0x7f0b0858;
		public static final int desc_layout = 0x7f0b0859;
		public static final int desc_name = 0x7f0b085a;
		public static final int deserve_to_buy = 0x7f0b085b;
		public static final int detail_banner_text = 0x7f0b085c;
		public static final int detail_guide = 0x7f0b085d;
		public static final int detail_image = 0x7f0b085e;
		public static final int detail_info = 0x7f0b085f;
		public static final int detail_pager = 0x7f0b0860;
		public static final int detail_tabs = 0x7f0b0861;
		public static final int detail_title = 0x7f0b0862;
		public static final int devider_brandshop = 0x7f0b0863;
		public static final int devider_brandshop_banner = 0x7f0b0864;
		public static final int devider_center_line = 0x7f0b0865;
		public static final int devider_hotwords = 0x7f0b0866;
		public static final int devider_line = 0x7f0b0867;
		public static final int dialog = 0x7f0b0868;
		public static final int dialog_bt_left = 0x7f0b0869;
		public static final int dialog_bt_right = 0x7f0b086a;
		public static final int dialog_cancel = 0x7f0b086b;
		public static final int dialog_confirm = 0x7f0b086c;
		public static final int dialog_message = 0x7f0b086d;
		public static final int dialog_title = 0x7f0b086e;
		public static final int dir_name = 0x7f0b086f;
		public static final int discount_desc = 0x7f0b0870;
		public static final int discount_info = 0x7f0b0871;
		public static final int discount_tag = 0x7f0b0872;
		public static final int divider = 0x7f0b0873;
		public static final int diy_layout = 0x7f0b0874;
		public static final int dot_indicator = 0x7f0b0875;
		public static final int edit_center = 0x7f0b0876;
		public static final int electron_giftcard_layout = 0x7f0b0877;
		public static final int email_register_here = 0x7f0b0878;
		public static final int empty_icon = 0x7f0b0879;
		public static final int empty_layout = 0x7f0b087a;
		public static final int empty_tv = 0x7f0b087b;
		public static final int empty_view = 0x7f0b087c;
		public static final int error_icon = 0x7f0b087d;
		public static final int error_root = 0x7f0b087e;
		public static final int error_view = 0x7f0b087f;
		public static final int et_code = 0x7f0b0880;
		public static final int et_gift_id = 0x7f0b0881;
		public static final int et_gift_psw = 0x7f0b0882;
		public static final int et_gift_psw_again = 0x7f0b0883;
		public static final int et_phone_number = 0x7f0b0884;
		public static final int et_receive_address = 0x7f0b0885;
		public static final int et_receive_name = 0x7f0b0886;
		public static final int et_receive_tel = 0x7f0b0887;
		public static final int et_remark = 0x7f0b0888;
		public static final int et_sms_code = 0x7f0b0889;
		public static final int europe_image = 0x7f0b088a;
		public static final int ex_img_icon = 0x7f0b088b;
		public static final int ex_layout = 0x7f0b088c;
		public static final int ex_txt_1 = 0x7f0b088d;
		public static final int ex_txt_2 = 0x7f0b088e;
		public static final int exchange_hint = 0x7f0b088f;
		public static final int exchange_layout = 0x7f0b0890;
		public static final int expandable = 0x7f0b0891;
		public static final int expandable_toggle_button = 0x7f0b0892;
		public static final int fashion_name = 0x7f0b0893;
		public static final int fashiontrend_horizontallistview = 0x7f0b0894;
		public static final int favorite_icon = 0x7f0b0895;
		public static final int favorite_image = 0x7f0b0896;
		public static final int favorite_text = 0x7f0b0897;
		public static final int femail = 0x7f0b0898;
		public static final int filter_by_abroad = 0x7f0b0899;
		public static final int filter_by_default = 0x7f0b089a;
		public static final int filter_by_filter = 0x7f0b089b;
		public static final int filter_by_hot = 0x7f0b089c;
		public static final int filter_by_new = 0x7f0b089d;
		public static final int filter_by_price = 0x7f0b089e;
		public static final int filter_colors = 0x7f0b089f;
		public static final int filter_content = 0x7f0b08a0;
		public static final int filter_devider_up = 0x7f0b08a1;
		public static final int filter_layout = 0x7f0b08a2;
		public static final int filter_name = 0x7f0b08a3;
		public static final int filter_postarea = 0x7f0b08a4;
		public static final int filter_promotion = 0x7f0b08a5;
		public static final int filter_values = 0x7f0b08a6;
		public static final int filter_words = 0x7f0b08a7;
		public static final int filterwords_horlistview = 0x7f0b08a8;
		public static final int filterwords_horlistview_search = 0x7f0b08a9;
		public static final int flag_icon = 0x7f0b08aa;
		public static final int forget_password = 0x7f0b08ab;
		public static final int frist_property_name = 0x7f0b08ac;
		public static final int gallery = 0x7f0b08ad;
		public static final int get_sms_code = 0x7f0b08ae;
		public static final int giftcard_balance = 0x7f0b08af;
		public static final int giftcard_count = 0x7f0b08b0;
		public static final int giftcard_information = 0x7f0b08b1;
		public static final int giftcard_information_amount = 0x7f0b08b2;
		public static final int giftcard_input_passwrod = 0x7f0b08b3;
		public static final int giftcard_layout = 0x7f0b08b4;
		public static final int go_back = 0x7f0b08b5;
		public static final int go_finish = 0x7f0b08b6;
		public static final int go_next = 0x7f0b08b7;
		public static final int go_refresh = 0x7f0b08b8;
		public static final int go_top = 0x7f0b08b9;
		public static final int go_top_image = 0x7f0b08ba;
		public static final int good_price = 0x7f0b08bb;
		public static final int goods_btn = 0x7f0b08bc;
		public static final int goods_list = 0x7f0b08bd;
		public static final int goodsimg = 0x7f0b08be;
		public static final int goto_stroll = 0x7f0b08bf;
		public static final int graph_layout_verify_code = 0x7f0b08c0;
		public static final int graph_layout_verify_code_include = 0x7f0b08c1;
		public static final int graph_query_verify_code = 0x7f0b08c2;
		public static final int gridview__category = 0x7f0b08c3;
		public static final int gridview_brands = 0x7f0b08c4;
		public static final int gridview_enter = 0x7f0b08c5;
		public static final int gv_allbrandcategory_collection = 0x7f0b08c6;
		public static final int head_pic = 0x7f0b08c7;
		public static final int head_view = 0x7f0b08c8;
		public static final int header = 0x7f0b08c9;
		public static final int header_message = 0x7f0b08ca;
		public static final int header_view = 0x7f0b08cb;
		public static final int hide_password_click = 0x7f0b08cc;
		public static final int high_layout = 0x7f0b08cd;
		public static final int history_search_layout = 0x7f0b08ce;
		public static final int history_search_title = 0x7f0b08cf;
		public static final int horlistview_filterwords = 0x7f0b08d0;
		public static final int hot_text = 0x7f0b08d1;
		public static final int hot_words_search_devider_line = 0x7f0b08d2;
		public static final int hot_words_search_layout = 0x7f0b08d3;
		public static final int hot_words_search_title = 0x7f0b08d4;
		public static final int hotwords_filter_view = 0x7f0b08d5;
		public static final int ic_arrow_delivery = 0x7f0b08d6;
		public static final int ic_right = 0x7f0b08d7;
		public static final int ic_zuji = 0x7f0b08d8;
		public static final int icon = 0x7f0b0247;
		public static final int icon_dec = 0x7f0b08da;
		public static final int icon_layout = 0x7f0b08db;
		public static final int icon_left = 0x7f0b08dc;
		public static final int icon_new = 0x7f0b08dd;
		public static final int icon_right = 0x7f0b08de;
		public static final int icon_right_1 = 0x7f0b08df;
		public static final int image = 0x7f0b08e0;
		public static final int imageView1 = 0x7f0b08e1;
		public static final int imageView1_cover = 0x7f0b08e2;
		public static final int imageView2 = 0x7f0b08e3;
		public static final int imageView2_cover = 0x7f0b08e4;
		public static final int imageView3 = 0x7f0b08e5;
		public static final int imageView3_cover = 0x7f0b08e6;
		public static final int imageView4 = 0x7f0b08e7;
		public static final int imageView4_cover = 0x7f0b08e8;
		public static final int imageView5 = 0x7f0b08e9;
		public static final int imageView5_cover = 0x7f0b08ea;
		public static final int imageView6 = 0x7f0b08eb;
		public static final int imageView6_cover = 0x7f0b08ec;
		public static final int imageView7 = 0x7f0b08ed;
		public static final int imageView7_cover = 0x7f0b08ee;
		public static final int imageView8 = 0x7f0b08ef;
		public static final int imageView8_cover = 0x7f0b08f0;
		public static final int imageView9 = 0x7f0b08f1;
		public static final int imageView9_cover = 0x7f0b08f2;
		public static final int imageViewOne = 0x7f0b08f3;
		public static final int imageViewThree = 0x7f0b08f4;
		public static final int imageViewTwo = 0x7f0b08f5;
		public static final int image_1 = 0x7f0b08f6;
		public static final int image_2 = 0x7f0b08f7;
		public static final int image_3 = 0x7f0b08f8;
		public static final int image_4 = 0x7f0b08f9;
		public static final int image_choose = 0x7f0b08fa;
		public static final int image_label_2 = 0x7f0b08fb;
		public static final int image_lable_1 = 0x7f0b08fc;
		public static final int image_layout = 0x7f0b08fd;
		public static final int image_left = 0x7f0b08fe;
		public static final int image_setting_brands_main = 0x7f0b08ff;
		public static final int imagerightprice = 0x7f0b0900;
		public static final int img_num_desc = 0x7f0b0901;
		public static final int img_num_desc_layout = 0x7f0b0902;
		public static final int increase_count = 0x7f0b0903;
		public static final int info = 0x7f0b043c;
		public static final int info_time = 0x7f0b0905;
		public static final int info_title = 0x7f0b0906;
		public static final int input_coupon = 0x7f0b0907;
		public static final int interface_online = 0x7f0b0908;
		public static final int interface_pre = 0x7f0b0909;
		public static final int interface_test = 0x7f0b090a;
		public static final int invoice_company = 0x7f0b090b;
		public static final int invoice_company_num = 0x7f0b090c;
		public static final int invoice_context = 0x7f0b090d;
		public static final int invoice_email = 0x7f0b090e;
		public static final int invoice_information = 0x7f0b090f;
		public static final int invoice_layout = 0x7f0b0910;
		public static final int invoice_phone = 0x7f0b0911;
		public static final int invoice_save = 0x7f0b0912;
		public static final int invoice_switch_button = 0x7f0b0913;
		public static final int is_login_layout = 0x7f0b0914;
		public static final int is_show_coupon = 0x7f0b0915;
		public static final int item_0 = 0x7f0b0916;
		public static final int item_1 = 0x7f0b0917;
		public static final int item_2 = 0x7f0b0918;
		public static final int item_3 = 0x7f0b0919;
		public static final int item_4 = 0x7f0b091a;
		public static final int item_content_img = 0x7f0b091b;
		public static final int item_content_img2 = 0x7f0b091c;
		public static final int item_content_layout = 0x7f0b091d;
		public static final int item_content_layout2 = 0x7f0b091e;
		public static final int item_content_tag = 0x7f0b091f;
		public static final int item_content_tag_top = 0x7f0b0920;
		public static final int item_content_timer = 0x7f0b0921;
		public static final int item_des_layout = 0x7f0b0922;
		public static final int item_des_txt_left = 0x7f0b0923;
		public static final int item_des_txt_left2 = 0x7f0b0924;
		public static final int item_devider = 0x7f0b0925;
		public static final int item_footer_1_content = 0x7f0b0926;
		public static final int item_footer_1_content_name = 0x7f0b0927;
		public static final int item_footer_1_layout = 0x7f0b0928;
		public static final int item_footer_1_line = 0x7f0b0929;
		public static final int item_footer_layout = 0x7f0b092a;
		public static final int item_header_1_des = 0x7f0b092b;
		public static final int item_header_1_layout = 0x7f0b092c;
		public static final int item_header_1_title = 0x7f0b092d;
		public static final int item_header_des = 0x7f0b092e;
		public static final int item_header_layout = 0x7f0b092f;
		public static final int item_header_title = 0x7f0b0930;
		public static final int item_image = 0x7f0b0931;
		public static final int item_line = 0x7f0b0932;
		public static final int item_select = 0x7f0b0933;
		public static final int item_title = 0x7f0b0934;
		public static final int item_top_view = 0x7f0b0935;
		public static final int item_value = 0x7f0b0936;
		public static final int iv_ad = 0x7f0b0937;
		public static final int iv_ad_1 = 0x7f0b0938;
		public static final int iv_ad_2 = 0x7f0b0939;
		public static final int iv_ad_3 = 0x7f0b093a;
		public static final int iv_ad_4 = 0x7f0b093b;
		public static final int iv_ad_5 = 0x7f0b093c;
		public static final int iv_ad_6 = 0x7f0b093d;
		public static final int iv_advert = 0x7f0b093e;
		public static final int iv_allAdUrl = 0x7f0b093f;
		public static final int iv_back = 0x7f0b0940;
		public static final int iv_banner_line = 0x7f0b0941;
		public static final int iv_buy_history = 0x7f0b0942;
		public static final int iv_by_abroad = 0x7f0b0943;
		public static final int iv_by_default = 0x7f0b0944;
		public static final int iv_by_filter = 0x7f0b0945;
		public static final int iv_by_filter_down = 0x7f0b0946;
		public static final int iv_by_filter_up = 0x7f0b0947;
		public static final int iv_by_hot = 0x7f0b0948;
		public static final int iv_by_new = 0x7f0b0949;
		public static final int iv_by_price = 0x7f0b094a;
		public static final int iv_by_price_down = 0x7f0b094b;
		public static final int iv_by_price_up = 0x7f0b094c;
		public static final int iv_close = 0x7f0b094d;
		public static final int iv_close1 = 0x7f0b094e;
		public static final int iv_close2 = 0x7f0b094f;
		public static final int iv_code = 0x7f0b0950;
		public static final int iv_collection = 0x7f0b0951;
		public static final int iv_consume_history = 0x7f0b0952;
		public static final int iv_countdown = 0x7f0b0953;
		public static final int iv_countdown_bg = 0x7f0b0954;
		public static final int iv_coupon1 = 0x7f0b0955;
		public static final int iv_coupon2 = 0x7f0b0956;
		public static final int iv_coupon3 = 0x7f0b0957;
		public static final int iv_coupon_1 = 0x7f0b0958;
		public static final int iv_coupon_2 = 0x7f0b0959;
		public static final int iv_coupon_3 = 0x7f0b095a;
		public static final int iv_coupon_mask1 = 0x7f0b095b;
		public static final int iv_coupon_mask2 = 0x7f0b095c;
		public static final int iv_coupon_mask3 = 0x7f0b095d;
		public static final int iv_delete1 = 0x7f0b095e;
		public static final int iv_delete2 = 0x7f0b095f;
		public static final int iv_delete3 = 0x7f0b0960;
		public static final int iv_divider = 0x7f0b0961;
		public static final int iv_error_center = 0x7f0b0962;
		public static final int iv_error_left = 0x7f0b0963;
		public static final int iv_error_right = 0x7f0b0964;
		public static final int iv_ex = 0x7f0b0965;
		public static final int iv_filter = 0x7f0b0966;
		public static final int iv_filter_close = 0x7f0b0967;
		public static final int iv_filtercolor = 0x7f0b0968;
		public static final int iv_filtercolor_selected = 0x7f0b0969;
		public static final int iv_float = 0x7f0b096a;
		public static final int iv_gallery = 0x7f0b096b;
		public static final int iv_gif_1 = 0x7f0b096c;
		public static final int iv_gif_2 = 0x7f0b096d;
		public static final int iv_gif_3 = 0x7f0b096e;
		public static final int iv_giftcard = 0x7f0b096f;
		public static final int iv_gridview_adapter = 0x7f0b0970;
		public static final int iv_icon = 0x7f0b0971;
		public static final int iv_invoice_no = 0x7f0b0972;
		public static final int iv_invoice_yes = 0x7f0b0973;
		public static final int iv_logo = 0x7f0b0974;
		public static final int iv_mall_category = 0x7f0b0975;
		public static final int iv_mall_line = 0x7f0b0976;
		public static final int iv_newgoods = 0x7f0b0977;
		public static final int iv_payment = 0x7f0b0978;
		public static final int iv_product = 0x7f0b0979;
		public static final int iv_progress = 0x7f0b097a;
		public static final int iv_promotion_sub = 0x7f0b097b;
		public static final int iv_recharge_history = 0x7f0b097c;
		public static final int iv_search = 0x7f0b097d;
		public static final int iv_search_close = 0x7f0b097e;
		public static final int iv_select = 0x7f0b097f;
		public static final int iv_show = 0x7f0b0980;
		public static final int iv_title_share = 0x7f0b0981;
		public static final int iv_topimage = 0x7f0b0982;
		public static final int iv_topimagemask = 0x7f0b0983;
		public static final int iv_vip_model = 0x7f0b0984;
		public static final int iv_vipicon = 0x7f0b0985;
		public static final int iv_yunyin_search_tips = 0x7f0b0986;
		public static final int just_to_buy = 0x7f0b0987;
		public static final int key_activity = 0x7f0b0988;
		public static final int keyt = 0x7f0b0989;
		public static final int lable_content_empty = 0x7f0b098a;
		public static final int lable_content_layout = 0x7f0b098b;
		public static final int lable_ex_img_icon = 0x7f0b098c;
		public static final int lable_ex_layout = 0x7f0b098d;
		public static final int lable_ex_txt_1 = 0x7f0b098e;
		public static final int lable_go_top = 0x7f0b098f;
		public static final int lable_list = 0x7f0b0990;
		public static final int lable_page_loading = 0x7f0b0991;
		public static final int layou_searcht = 0x7f0b0992;
		public static final int layout = 0x7f0b0993;
		public static final int layout_account = 0x7f0b0994;
		public static final int layout_accout_email = 0x7f0b0995;
		public static final int layout_actions = 0x7f0b0996;
		public static final int layout_active_coupon_bar = 0x7f0b0997;
		public static final int layout_address = 0x7f0b0998;
		public static final int layout_address_information = 0x7f0b0999;
		public static final int layout_advert_main_leftone = 0x7f0b099a;
		public static final int layout_advert_main_rightone = 0x7f0b099b;
		public static final int layout_aolai_order = 0x7f0b099c;
		public static final int layout_aolai_product = 0x7f0b099d;
		public static final int layout_aolai_product_root = 0x7f0b099e;
		public static final int layout_belove = 0x7f0b099f;
		public static final int layout_body = 0x7f0b09a0;
		public static final int layout_bottom = 0x7f0b09a1;
		public static final int layout_buy_history = 0x7f0b09a2;
		public static final int layout_center = 0x7f0b09a3;
		public static final int layout_check_verify = 0x7f0b09a4;
		public static final int layout_company = 0x7f0b09a5;
		public static final int layout_company_num = 0x7f0b09a6;
		public static final int layout_consume_history = 0x7f0b09a7;
		public static final int layout_content = 0x7f0b09a8;
		public static final int layout_coupon = 0x7f0b09a9;
		public static final int layout_coupon_code = 0x7f0b09aa;
		public static final int layout_coupon_codet_root = 0x7f0b09ab;
		public static final int layout_coupon_giftcard_payment = 0x7f0b09ac;
		public static final int layout_editor_recommend = 0x7f0b09ad;
		public static final int layout_empty = 0x7f0b09ae;
		public static final int layout_error = 0x7f0b09af;
		public static final int layout_exchange_reason = 0x7f0b09b0;
		public static final int layout_filter = 0x7f0b09b1;
		public static final int layout_filter_content = 0x7f0b09b2;
		public static final int layout_frist_properties = 0x7f0b09b3;
		public static final int layout_giftcard_information = 0x7f0b09b4;
		public static final int layout_gridview_brand = 0x7f0b09b5;
		public static final int layout_gridview_category = 0x7f0b09b6;
		public static final int layout_hotwords = 0x7f0b09b7;
		public static final int layout_icon = 0x7f0b09b8;
		public static final int layout_image = 0x7f0b09b9;
		public static final int layout_invoice = 0x7f0b09ba;
		public static final int layout_invoice_information = 0x7f0b09bb;
		public static final int layout_invoice_no = 0x7f0b09bc;
		public static final int layout_invoice_yes = 0x7f0b09bd;
		public static final int layout_loading = 0x7f0b09be;
		public static final int layout_login = 0x7f0b09bf;
		public static final int layout_order_base_information = 0x7f0b09c0;
		public static final int layout_out_filter_header = 0x7f0b09c1;
		public static final int layout_password = 0x7f0b09c2;
		public static final int layout_pay_more = 0x7f0b09c3;
		public static final int layout_payment_information = 0x7f0b09c4;
		public static final int layout_payments = 0x7f0b09c5;
		public static final int layout_product = 0x7f0b09c6;
		public static final int layout_product_basic = 0x7f0b09c7;
		public static final int layout_product_body = 0x7f0b09c8;
		public static final int layout_product_details = 0x7f0b09c9;
		public static final int layout_product_information = 0x7f0b09ca;
		public static final int layout_product_picture = 0x7f0b09cb;
		public static final int layout_product_second_property = 0x7f0b09cc;
		public static final int layout_property = 0x7f0b09cd;
		public static final int layout_recharge_history = 0x7f0b09ce;
		public static final int layout_register_by_phone = 0x7f0b09cf;
		public static final int layout_root = 0x7f0b09d0;
		public static final int layout_search = 0x7f0b09d1;
		public static final int layout_second_properties = 0x7f0b09d2;
		public static final int layout_shangin_product = 0x7f0b09d3;
		public static final int layout_shangpin_order = 0x7f0b09d4;
		public static final int layout_shangpin_product_root = 0x7f0b09d5;
		public static final int layout_smscode = 0x7f0b09d6;
		public static final int layout_smscode_include = 0x7f0b09d7;
		public static final int layout_special_information = 0x7f0b09d8;
		public static final int layout_status = 0x7f0b09d9;
		public static final int layout_tab = 0x7f0b09da;
		public static final int layout_tips = 0x7f0b09db;
		public static final int layout_title = 0x7f0b09dc;
		public static final int layout_verify = 0x7f0b09dd;
		public static final int layout_verify_code = 0x7f0b09de;
		public static final int layout_verify_email = 0x7f0b09df;
		public static final int line = 0x7f0b09e0;
		public static final int line_1 = 0x7f0b09e1;
		public static final int line_2 = 0x7f0b09e2;
		public static final int line_bottom = 0x7f0b09e3;
		public static final int line_content3_devider = 0x7f0b09e4;
		public static final int line_devider_brandproduct_filter = 0x7f0b09e5;
		public static final int line_divider_filter = 0x7f0b09e6;
		public static final int line_top = 0x7f0b09e7;
		public static final int line_top_short = 0x7f0b09e8;
		public static final int line_type_five = 0x7f0b09e9;
		public static final int line_type_one = 0x7f0b09ea;
		public static final int list_content = 0x7f0b09eb;
		public static final int list_empty_message = 0x7f0b09ec;
		public static final int list_error_message = 0x7f0b09ed;
		public static final int list_history = 0x7f0b09ee;
		public static final int list_item_left = 0x7f0b09ef;
		public static final int list_item_left_sale = 0x7f0b09f0;
		public static final int list_item_right = 0x7f0b09f1;
		public static final int list_item_right_sale = 0x7f0b09f2;
		public static final int list_view = 0x7f0b09f3;
		public static final int list_view_allbrandcategory = 0x7f0b09f4;
		public static final int listview = 0x7f0b0092;
		public static final int listview_allbrand = 0x7f0b09f6;
		public static final int listview_main_header = 0x7f0b09f7;
		public static final int ll1 = 0x7f0b09f8;
		public static final int ll2 = 0x7f0b09f9;
		public static final int ll3 = 0x7f0b09fa;
		public static final int ll4 = 0x7f0b09fb;
		public static final int ll5 = 0x7f0b09fc;
		public static final int ll6 = 0x7f0b09fd;
		public static final int ll7 = 0x7f0b09fe;
		public static final int ll8 = 0x7f0b09ff;
		public static final int ll9 = 0x7f0b0a00;
		public static final int ll_allbrandcategory_left = 0x7f0b0a01;
		public static final int ll_allbrands = 0x7f0b0a02;
		public static final int ll_bottom_page = 0x7f0b0a03;
		public static final int ll_bottom_page_view = 0x7f0b0a04;
		public static final int ll_center_brandname = 0x7f0b0a05;
		public static final int ll_child = 0x7f0b0a06;
		public static final int ll_collectionandstory = 0x7f0b0a07;
		public static final int ll_container = 0x7f0b0a08;
		public static final int ll_correct = 0x7f0b0a09;
		public static final int ll_coupon = 0x7f0b0a0a;
		public static final int ll_devider_hot_words = 0x7f0b0a0b;
		public static final int ll_dialog = 0x7f0b0a0c;
		public static final int ll_discountprice = 0x7f0b0a0d;
		public static final int ll_filterscrollview = 0x7f0b0a0e;
		public static final int ll_girdview = 0x7f0b0a0f;
		public static final int ll_history = 0x7f0b0a10;
		public static final int ll_hot_search_words = 0x7f0b0a11;
		public static final int ll_hotwords_view = 0x7f0b0a12;
		public static final int ll_item1 = 0x7f0b0a13;
		public static final int ll_item2 = 0x7f0b0a14;
		public static final int ll_item3 = 0x7f0b0a15;
		public static final int ll_license = 0x7f0b0a16;
		public static final int ll_more_fashion = 0x7f0b0a17;
		public static final int ll_more_newarraval = 0x7f0b0a18;
		public static final int ll_out_filter_header = 0x7f0b0a19;
		public static final int ll_parent = 0x7f0b0a1a;
		public static final int ll_presale = 0x7f0b0a1b;
		public static final int ll_promotion = 0x7f0b0a1c;
		public static final int ll_promotion_pics = 0x7f0b0a1d;
		public static final int ll_root = 0x7f0b0a1e;
		public static final int ll_tag = 0x7f0b0a1f;
		public static final int ll_topics = 0x7f0b0a20;
		public static final int ll_worthbuying = 0x7f0b0a21;
		public static final int ll_worthbuying_content = 0x7f0b0a22;
		public static final int ll_yunyin = 0x7f0b0a23;
		public static final int loading_layout = 0x7f0b0a24;
		public static final int loading_layout_image = 0x7f0b0a25;
		public static final int login = 0x7f0b0a26;
		public static final int login_btn = 0x7f0b0a27;
		public static final int login_qq = 0x7f0b0a28;
		public static final int login_right_away = 0x7f0b0a29;
		public static final int login_weibo = 0x7f0b0a2a;
		public static final int login_zhifubao = 0x7f0b0a2b;
		public static final int logistics_desc_1 = 0x7f0b0a2c;
		public static final int logistics_desc_2 = 0x7f0b0a2d;
		public static final int logout_btn = 0x7f0b0a2e;
		public static final int lv_allbarndcategory_line = 0x7f0b0a2f;
		public static final int lv_index = 0x7f0b0a30;
		public static final int lv_main_item = 0x7f0b0a31;
		public static final int lv_normal_filter = 0x7f0b0a32;
		public static final int lv_product = 0x7f0b0a33;
		public static final int lv_saLe_onGoing = 0x7f0b0a34;
		public static final int lv_saLe_toBegin = 0x7f0b0a35;
		public static final int lv_taglia_filter = 0x7f0b0a36;
		public static final int lv_type3 = 0x7f0b0a37;
		public static final int lv_type4 = 0x7f0b0a38;
		public static final int mail = 0x7f0b0a39;
		public static final int main_banner_imageindicatorview = 0x7f0b0a3a;
		public static final int main_banner_viewpager = 0x7f0b0a3b;
		public static final int main_list = 0x7f0b0a3c;
		public static final int main_top_tips = 0x7f0b0a3d;
		public static final int mall_error_icon = 0x7f0b0a3e;
		public static final int mall_gridview_brandrecommend = 0x7f0b0a3f;
		public static final int mall_layout_tips = 0x7f0b0a40;
		public static final int mall_list_view = 0x7f0b0a41;
		public static final int mall_progress_bar_loading = 0x7f0b0a42;
		public static final int mall_tv_error = 0x7f0b0a43;
		public static final int marketPrice = 0x7f0b0a44;
		public static final int message_list = 0x7f0b0a45;
		public static final int mode_of_payment = 0x7f0b0a46;
		public static final int more_pay = 0x7f0b0a47;
		public static final int my_letter_view = 0x7f0b0a48;
		public static final int my_list_view = 0x7f0b0a49;
		public static final int my_size_info_group = 0x7f0b0a4a;
		public static final int my_size_info_layout = 0x7f0b0a4b;
		public static final int my_web_view = 0x7f0b0a4c;
		public static final int name = 0x7f0b0482;
		public static final int new_products_list = 0x7f0b0a4e;
		public static final int new_products_text = 0x7f0b0a4f;
		public static final int new_topis = 0x7f0b0a50;
		public static final int newarraval_horizontallistview = 0x7f0b0a51;
		public static final int newarraval_name = 0x7f0b0a52;
		public static final int next_step = 0x7f0b0a53;
		public static final int nick_name = 0x7f0b0a54;
		public static final int nick_name_dec = 0x7f0b0a55;
		public static final int notnetwork_collection = 0x7f0b0a56;
		public static final int num_tip = 0x7f0b0a57;
		public static final int obtain_sms_code = 0x7f0b0a58;
		public static final int operation_pic = 0x7f0b0a59;
		public static final int order_aolai_origin = 0x7f0b0a5a;
		public static final int order_cancel = 0x7f0b0a5b;
		public static final int order_confirm = 0x7f0b0a5c;
		public static final int order_evaluation = 0x7f0b0a5d;
		public static final int order_exchange = 0x7f0b0a5e;
		public static final int order_id = 0x7f0b0a5f;
		public static final int order_information = 0x7f0b0a60;
		public static final int order_layout_action = 0x7f0b0a61;
		public static final int order_list_body = 0x7f0b0a62;
		public static final int order_logistics = 0x7f0b0a63;
		public static final int order_no = 0x7f0b0a64;
		public static final int order_pattern = 0x7f0b0a65;
		public static final int order_pay = 0x7f0b0a66;
		public static final int order_pay_now = 0x7f0b0a67;
		public static final int order_payment_left = 0x7f0b0a68;
		public static final int order_price_show = 0x7f0b0a69;
		public static final int order_remind = 0x7f0b0a6a;
		public static final int order_shangpin_origin = 0x7f0b0a6b;
		public static final int order_source = 0x7f0b0a6c;
		public static final int order_status = 0x7f0b0a6d;
		public static final int order_status_left = 0x7f0b0a6e;
		public static final int order_status_right = 0x7f0b0a6f;
		public static final int order_status_tip = 0x7f0b0a70;
		public static final int order_time = 0x7f0b0a71;
		public static final int order_timer = 0x7f0b0a72;
		public static final int order_track = 0x7f0b0a73;
		public static final int original_price = 0x7f0b0a74;
		public static final int page_group = 0x7f0b0a75;
		public static final int page_layout = 0x7f0b0a76;
		public static final int page_loading = 0x7f0b0a77;
		public static final int page_stroll = 0x7f0b0a78;
		public static final int pager = 0x7f0b0a79;
		public static final int password = 0x7f0b0a7a;
		public static final int password_comfirme = 0x7f0b0a7b;
		public static final int pay_amount = 0x7f0b0a7c;
		public static final int pay_amount_detail = 0x7f0b0a7d;
		public static final int pay_amount_fee = 0x7f0b0a7e;
		public static final int pay_content_layout = 0x7f0b0a7f;
		public static final int pay_desc = 0x7f0b0a80;
		public static final int pay_ex_layout = 0x7f0b0a81;
		public static final int pay_money = 0x7f0b0a82;
		public static final int pay_money_desc = 0x7f0b0a83;
		public static final int pay_name = 0x7f0b0a84;
		public static final int pay_page_loading = 0x7f0b0a85;
		public static final int pay_tex_desc = 0x7f0b0a86;
		public static final int payment = 0x7f0b0a87;
		public static final int payment_aft = 0x7f0b0a88;
		public static final int payment_information = 0x7f0b0a89;
		public static final int payment_un = 0x7f0b0a8a;
		public static final int payment_wx = 0x7f0b0a8b;
		public static final int payment_zfb = 0x7f0b0a8c;
		public static final int pb_loading = 0x7f0b0a8d;
		public static final int phone_login = 0x7f0b0a8e;
		public static final int phone_register_here = 0x7f0b0a8f;
		public static final int pic_center = 0x7f0b0a90;
		public static final int pic_left = 0x7f0b0a91;
		public static final int pic_postcommend1 = 0x7f0b0a92;
		public static final int pic_postcommend2 = 0x7f0b0a93;
		public static final int pic_postcommend3 = 0x7f0b0a94;
		public static final int pic_right = 0x7f0b0a95;
		public static final int pop_list_view = 0x7f0b0a96;
		public static final int price = 0x7f0b0a97;
		public static final int price_desc = 0x7f0b0a98;
		public static final int price_layout = 0x7f0b0a99;
		public static final int price_layout_overseas = 0x7f0b0a9a;
		public static final int price_overseas_desc = 0x7f0b0a9b;
		public static final int price_tag = 0x7f0b0a9c;
		public static final int price_title = 0x7f0b0a9d;
		public static final int productName = 0x7f0b0a9e;
		public static final int product_1 = 0x7f0b0a9f;
		public static final int product_1_layout = 0x7f0b0aa0;
		public static final int product_1_name = 0x7f0b0aa1;
		public static final int product_1_price = 0x7f0b0aa2;
		public static final int product_2 = 0x7f0b0aa3;
		public static final int product_2_layout = 0x7f0b0aa4;
		public static final int product_2_name = 0x7f0b0aa5;
		public static final int product_2_price = 0x7f0b0aa6;
		public static final int product_3 = 0x7f0b0aa7;
		public static final int product_3_layout = 0x7f0b0aa8;
		public static final int product_3_name = 0x7f0b0aa9;
		public static final int product_3_price = 0x7f0b0aaa;
		public static final int product_basic_information = 0x7f0b0aab;
		public static final int product_bottom = 0x7f0b0aac;
		public static final int product_care_info_layout = 0x7f0b0aad;
		public static final int product_collection = 0x7f0b0aae;
		public static final int product_color = 0x7f0b0aaf;
		public static final int product_comment = 0x7f0b0ab0;
		public static final int product_count = 0x7f0b0ab1;
		public static final int product_detail_wap = 0x7f0b0ab2;
		public static final int product_editor_recommend = 0x7f0b0ab3;
		public static final int product_favorable = 0x7f0b0ab4;
		public static final int product_filter_popup_listview = 0x7f0b0ab5;
		public static final int product_firstproperty = 0x7f0b0ab6;
		public static final int product_flag = 0x7f0b0ab7;
		public static final int product_image = 0x7f0b0ab8;
		public static final int product_img = 0x7f0b0ab9;
		public static final int product_info = 0x7f0b0aba;
		public static final int product_information = 0x7f0b0abb;
		public static final int product_last_price = 0x7f0b0abc;
		public static final int product_last_price_desc = 0x7f0b0abd;
		public static final int product_last_price_title = 0x7f0b0abe;
		public static final int product_layout = 0x7f0b0abf;
		public static final int product_list = 0x7f0b0ac0;
		public static final int product_market_price = 0x7f0b0ac1;
		public static final int product_market_price_desc = 0x7f0b0ac2;
		public static final int product_market_price_title = 0x7f0b0ac3;
		public static final int product_name = 0x7f0b0ac4;
		public static final int product_old_price = 0x7f0b0ac5;
		public static final int product_price = 0x7f0b0ac6;
		public static final int product_price_raw = 0x7f0b0ac7;
		public static final int product_price_title = 0x7f0b0ac8;
		public static final int product_receive_layout = 0x7f0b0ac9;
		public static final int product_secondproperty = 0x7f0b0aca;
		public static final int product_size = 0x7f0b0acb;
		public static final int product_special_information = 0x7f0b0acc;
		public static final int product_status = 0x7f0b0acd;
		public static final int product_tag = 0x7f0b0ace;
		public static final int products_more = 0x7f0b0acf;
		public static final int progress_bar_loading = 0x7f0b0ad0;
		public static final int promise_desc = 0x7f0b0ad1;
		public static final int promo_Logo = 0x7f0b0ad2;
		public static final int promologo_image = 0x7f0b0ad3;
		public static final int promotionPriceNumber = 0x7f0b0ad4;
		public static final int promotion_pics = 0x7f0b0ad5;
		public static final int property_name = 0x7f0b0ad6;
		public static final int psw_layout = 0x7f0b0ad7;
		public static final int query_verify_code = 0x7f0b0ad8;
		public static final int radio_group = 0x7f0b0ad9;
		public static final int rangebar1 = 0x7f0b0ada;
		public static final int rebate = 0x7f0b0adb;
		public static final int receive_address = 0x7f0b0adc;
		public static final int receive_address_detail = 0x7f0b0add;
		public static final int receive_card = 0x7f0b0ade;
		public static final int receive_card_2 = 0x7f0b0adf;
		public static final int receive_name = 0x7f0b0ae0;
		public static final int receive_phone = 0x7f0b0ae1;
		public static final int recomendvieible = 0x7f0b0ae2;
		public static final int recomgallery = 0x7f0b0ae3;
		public static final int recommendLayout = 0x7f0b0ae4;
		public static final int recommendProducts = 0x7f0b0ae5;
		public static final int recommend_layout = 0x7f0b0ae6;
		public static final int recommend_products = 0x7f0b0ae7;
		public static final int recommendpic = 0x7f0b0ae8;
		public static final int recommendproudctname = 0x7f0b0ae9;
		public static final int recomprice = 0x7f0b0aea;
		public static final int reduce_count = 0x7f0b0aeb;
		public static final int reduce_proudct = 0x7f0b0aec;
		public static final int refresh = 0x7f0b0aed;
		public static final int refund_type_1 = 0x7f0b0aee;
		public static final int refund_type_2 = 0x7f0b0aef;
		public static final int register_btn = 0x7f0b0af0;
		public static final int register_email = 0x7f0b0af1;
		public static final int register_right_away = 0x7f0b0af2;
		public static final int release_list = 0x7f0b0af3;
		public static final int reply_content = 0x7f0b0af4;
		public static final int reply_layout = 0x7f0b0af5;
		public static final int reply_title = 0x7f0b0af6;
		public static final int reset_giftcard_password = 0x7f0b0af7;
		public static final int return_goods_layout = 0x7f0b0af8;
		public static final int rl_allbrandcategory_search = 0x7f0b0af9;
		public static final int rl_center = 0x7f0b0afa;
		public static final int rl_content = 0x7f0b0afb;
		public static final int rl_count_down = 0x7f0b0afc;
		public static final int rl_coupon = 0x7f0b0afd;
		public static final int rl_distribution = 0x7f0b0afe;
		public static final int rl_exchange_choice = 0x7f0b0aff;
		public static final int rl_exchange_reason = 0x7f0b0b00;
		public static final int rl_filtercolor = 0x7f0b0b01;
		public static final int rl_freigth_coupon = 0x7f0b0b02;
		public static final int rl_giftcard = 0x7f0b0b03;
		public static final int rl_headview = 0x7f0b0b04;
		public static final int rl_image = 0x7f0b0b05;
		public static final int rl_invoice = 0x7f0b0b06;
		public static final int rl_item_content_tag2 = 0x7f0b0b07;
		public static final int rl_main_allhotbrand = 0x7f0b0b08;
		public static final int rl_out_filter = 0x7f0b0b09;
		public static final int rl_out_sort = 0x7f0b0b0a;
		public static final int rl_payment = 0x7f0b0b0b;
		public static final int rl_product_filter = 0x7f0b0b0c;
		public static final int rl_product_filter_header = 0x7f0b0b0d;
		public static final int rl_product_filter_out = 0x7f0b0b0e;
		public static final int rl_product_sort = 0x7f0b0b0f;
		public static final int rl_product_sort_out = 0x7f0b0b10;
		public static final int rl_right = 0x7f0b0b11;
		public static final int rl_root = 0x7f0b0b12;
		public static final int rl_root_1 = 0x7f0b0b13;
		public static final int rl_root_2 = 0x7f0b0b14;
		public static final int rl_root_3 = 0x7f0b0b15;
		public static final int rl_size_form = 0x7f0b0b16;
		public static final int rl_title = 0x7f0b0b17;
		public static final int rl_topimageview = 0x7f0b0b18;
		public static final int rl_view1 = 0x7f0b0b19;
		public static final int rl_view2 = 0x7f0b0b1a;
		public static final int root_type1 = 0x7f0b0b1b;
		public static final int root_type2 = 0x7f0b0b1c;
		public static final int root_type3 = 0x7f0b0b1d;
		public static final int root_type4 = 0x7f0b0b1e;
		public static final int root_type5 = 0x7f0b0b1f;
		public static final int root_view = 0x7f0b0b20;
		public static final int rts_arror = 0x7f0b0b21;
		public static final int rts_devider = 0x7f0b0b22;
		public static final int sale_header_pic = 0x7f0b0b23;
		public static final int sale_image = 0x7f0b0b24;
		public static final int sale_list = 0x7f0b0b25;
		public static final int sale_right = 0x7f0b0b26;
		public static final int sales_promotion_desc = 0x7f0b0b27;
		public static final int sales_promotion_layout = 0x7f0b0b28;
		public static final int sales_time = 0x7f0b0b29;
		public static final int salr_right = 0x7f0b0b2a;
		public static final int scroll_view = 0x7f0b0b2b;
		public static final int search = 0x7f0b0b2c;
		public static final int search_back_btn = 0x7f0b0b2d;
		public static final int search_button = 0x7f0b0b2e;
		public static final int second_property_name = 0x7f0b0b2f;
		public static final int select_all = 0x7f0b0b30;
		public static final int select_all_txt = 0x7f0b0b31;
		public static final int select_bank_layout = 0x7f0b0b32;
		public static final int service_agreement = 0x7f0b0b33;
		public static final int service_desc_logistics = 0x7f0b0b34;
		public static final int service_desc_payment = 0x7f0b0b35;
		public static final int service_desc_promise = 0x7f0b0b36;
		public static final int setting_about = 0x7f0b0b37;
		public static final int setting_clear = 0x7f0b0b38;
		public static final int setting_help = 0x7f0b0b39;
		public static final int setting_update = 0x7f0b0b3a;
		public static final int sex = 0x7f0b0b3b;
		public static final int sex_choose = 0x7f0b0b3c;
		public static final int sex_dec = 0x7f0b0b3d;
		public static final int share_contact = 0x7f0b0b3e;
		public static final int share_image = 0x7f0b0b3f;
		public static final int share_input_sum = 0x7f0b0b40;
		public static final int shop_contiune = 0x7f0b0b41;
		public static final int shortcut_by_phone_verification_register = 0x7f0b0b42;
		public static final int single_goods_bar = 0x7f0b0b43;
		public static final int sizevalue = 0x7f0b0b44;
		public static final int small_loading = 0x7f0b0b45;
		public static final int small_loading_image = 0x7f0b0b46;
		public static final int sms_code = 0x7f0b0b47;
		public static final int space = 0x7f0b0b48;
		public static final int specail_list = 0x7f0b0b49;
		public static final int special_list = 0x7f0b0b4a;
		public static final int special_text = 0x7f0b0b4b;
		public static final int stroll_content = 0x7f0b0b4c;
		public static final int stroll_info_bar = 0x7f0b0b4d;
		public static final int stroll_tab = 0x7f0b0b4e;
		public static final int submit_application = 0x7f0b0b4f;
		public static final int suspend_filter_view = 0x7f0b0b50;
		public static final int sv_giftcard = 0x7f0b0b51;
		public static final int tab_coupon_code = 0x7f0b0b52;
		public static final int tab_coupon_ticket = 0x7f0b0b53;
		public static final int tab_favorite = 0x7f0b0b54;
		public static final int tab_group = 0x7f0b0b55;
		public static final int tab_hot = 0x7f0b0b56;
		public static final int tab_line = 0x7f0b0b57;
		public static final int tab_line1 = 0x7f0b0b58;
		public static final int tab_line2 = 0x7f0b0b59;
		public static final int tab_line3 = 0x7f0b0b5a;
		public static final int tab_mall = 0x7f0b0b5b;
		public static final int tab_mall_text = 0x7f0b0b5c;
		public static final int tab_name = 0x7f0b0b5d;
		public static final int tab_name1 = 0x7f0b0b5e;
		public static final int tab_name2 = 0x7f0b0b5f;
		public static final int tab_name3 = 0x7f0b0b60;
		public static final int tab_new_products = 0x7f0b0b61;
		public static final int tab_special = 0x7f0b0b62;
		public static final int table_size_entrance = 0x7f0b0b63;
		public static final int tabs_content = 0x7f0b0b64;
		public static final int tag_content = 0x7f0b0b65;
		public static final int tag_img = 0x7f0b0b66;
		public static final int tempValue = 0x7f0b0b67;
		public static final int test_text = 0x7f0b0b68;
		public static final int text1 = 0x7f0b0b69;
		public static final int text2 = 0x7f0b0b6a;
		public static final int text3 = 0x7f0b0b6b;
		public static final int text4 = 0x7f0b0b6c;
		public static final int text5 = 0x7f0b0b6d;
		public static final int text6 = 0x7f0b0b6e;
		public static final int text7 = 0x7f0b0b6f;
		public static final int text8 = 0x7f0b0b70;
		public static final int text9 = 0x7f0b0b71;
		public static final int theme_list = 0x7f0b0b72;
		public static final int time_des = 0x7f0b0b73;
		public static final int tips_txt = 0x7f0b0b74;
		public static final int title = 0x7f0b0b75;
		public static final int title_back = 0x7f0b0b76;
		public static final int title_bar = 0x7f0b0b77;
		public static final int title_btn_left = 0x7f0b0b78;
		public static final int title_btn_right = 0x7f0b0b79;
		public static final int title_collect = 0x7f0b0b7a;
		public static final int title_layout = 0x7f0b0b7b;
		public static final int title_left = 0x7f0b0b7c;
		public static final int title_name = 0x7f0b0b7d;
		public static final int title_share = 0x7f0b0b7e;
		public static final int titlebar_1 = 0x7f0b0b7f;
		public static final int titlebar_2 = 0x7f0b0b80;
		public static final int titlebar_3 = 0x7f0b0b81;
		public static final int today_sales_time = 0x7f0b0b82;
		public static final int toolbar = 0x7f0b0b83;
		public static final int topPicone = 0x7f0b0b84;
		public static final int top_image = 0x7f0b0b85;
		public static final int top_line = 0x7f0b0b86;
		public static final int top_wap = 0x7f0b0b87;
		public static final int topic_pic = 0x7f0b0b88;
		public static final int topics = 0x7f0b0b89;
		public static final int topics_count = 0x7f0b0b8a;
		public static final int total_amount = 0x7f0b0b8b;
		public static final int track_order = 0x7f0b0b8c;
		public static final int tvWeixin = 0x7f0b0b8d;
		public static final int tv_act_title = 0x7f0b0b8e;
		public static final int tv_adapter_allcategory = 0x7f0b0b8f;
		public static final int tv_allbrandcategory_item = 0x7f0b0b90;
		public static final int tv_attention = 0x7f0b0b91;
		public static final int tv_bindphone = 0x7f0b0b92;
		public static final int tv_brandname = 0x7f0b0b93;
		public static final int tv_brandstory = 0x7f0b0b94;
		public static final int tv_browse = 0x7f0b0b95;
		public static final int tv_buy_gc = 0x7f0b0b96;
		public static final int tv_buy_history = 0x7f0b0b97;
		public static final int tv_by_abroad = 0x7f0b0b98;
		public static final int tv_by_default = 0x7f0b0b99;
		public static final int tv_by_hot = 0x7f0b0b9a;
		public static final int tv_by_new = 0x7f0b0b9b;
		public static final int tv_by_price = 0x7f0b0b9c;
		public static final int tv_call_custom = 0x7f0b0b9d;
		public static final int tv_center_title = 0x7f0b0b9e;
		public static final int tv_certificate = 0x7f0b0b9f;
		public static final int tv_check = 0x7f0b0ba0;
		public static final int tv_choice_size = 0x7f0b0ba1;
		public static final int tv_company = 0x7f0b0ba2;
		public static final int tv_confirm = 0x7f0b0ba3;
		public static final int tv_consume_history = 0x7f0b0ba4;
		public static final int tv_consume_prompt = 0x7f0b0ba5;
		public static final int tv_correct_name = 0x7f0b0ba6;
		public static final int tv_count = 0x7f0b0ba7;
		public static final int tv_count_time = 0x7f0b0ba8;
		public static final int tv_countdown_title = 0x7f0b0ba9;
		public static final int tv_coupon_desc = 0x7f0b0baa;
		public static final int tv_coupon_title = 0x7f0b0bab;
		public static final int tv_current_page = 0x7f0b0bac;
		public static final int tv_date = 0x7f0b0bad;
		public static final int tv_desc = 0x7f0b0bae;
		public static final int tv_discount_price = 0x7f0b0baf;
		public static final int tv_disincres = 0x7f0b0bb0;
		public static final int tv_distribution_address = 0x7f0b0bb1;
		public static final int tv_distribution_title = 0x7f0b0bb2;
		public static final int tv_district = 0x7f0b0bb3;
		public static final int tv_elctir_giftcard_tips = 0x7f0b0bb4;
		public static final int tv_error = 0x7f0b0bb5;
		public static final int tv_exchange_desc = 0x7f0b0bb6;
		public static final int tv_freight_desc = 0x7f0b0bb7;
		public static final int tv_freigth_coupon_desc = 0x7f0b0bb8;
		public static final int tv_freigth_coupon_title = 0x7f0b0bb9;
		public static final int tv_giftcard_desc = 0x7f0b0bba;
		public static final int tv_giftcard_psw = 0x7f0b0bbb;
		public static final int tv_giftcard_title = 0x7f0b0bbc;
		public static final int tv_hot = 0x7f0b0bbd;
		public static final int tv_hotwords = 0x7f0b0bbe;
		public static final int tv_index = 0x7f0b0bbf;
		public static final int tv_invoice_no = 0x7f0b0bc0;
		public static final int tv_invoice_prompt = 0x7f0b0bc1;
		public static final int tv_invoice_yes = 0x7f0b0bc2;
		public static final int tv_iscollection = 0x7f0b0bc3;
		public static final int tv_license_item = 0x7f0b0bc4;
		public static final int tv_log = 0x7f0b0bc5;
		public static final int tv_login = 0x7f0b0bc6;
		public static final int tv_merger_account = 0x7f0b0bc7;
		public static final int tv_more_newgoods = 0x7f0b0bc8;
		public static final int tv_onGoing = 0x7f0b0bc9;
		public static final int tv_password_check_reason = 0x7f0b0bca;
		public static final int tv_payment_title = 0x7f0b0bcb;
		public static final int tv_personal = 0x7f0b0bcc;
		public static final int tv_pic_tips = 0x7f0b0bcd;
		public static final int tv_presale_desc = 0x7f0b0bce;
		public static final int tv_product_filter = 0x7f0b0bcf;
		public static final int tv_product_group_title = 0x7f0b0bd0;
		public static final int tv_product_sort = 0x7f0b0bd1;
		public static final int tv_receiveaddress_tips = 0x7f0b0bd2;
		public static final int tv_recommend = 0x7f0b0bd3;
		public static final int tv_remind = 0x7f0b0bd4;
		public static final int tv_reset_bind_email = 0x7f0b0bd5;
		public static final int tv_show1 = 0x7f0b0bd6;
		public static final int tv_show2 = 0x7f0b0bd7;
		public static final int tv_size_title = 0x7f0b0bd8;
		public static final int tv_skip = 0x7f0b0bd9;
		public static final int tv_tag_first = 0x7f0b0bda;
		public static final int tv_tag_gold = 0x7f0b0bdb;
		public static final int tv_tag_second = 0x7f0b0bdc;
		public static final int tv_tag_virtual = 0x7f0b0bdd;
		public static final int tv_tip = 0x7f0b0bde;
		public static final int tv_tips = 0x7f0b0bdf;
		public static final int tv_tips_exchange_product = 0x7f0b0be0;
		public static final int tv_tips_pic = 0x7f0b0be1;
		public static final int tv_tips_receive = 0x7f0b0be2;
		public static final int tv_title2 = 0x7f0b0be3;
		public static final int tv_toBegin = 0x7f0b0be4;
		public static final int tv_total_freight = 0x7f0b0be5;
		public static final int tv_user_bind_check_tip = 0x7f0b0be6;
		public static final int tv_virtualDesc = 0x7f0b0be7;
		public static final int tv_words = 0x7f0b0be8;
		public static final int txt_district = 0x7f0b0be9;
		public static final int txt_top = 0x7f0b0bea;
		public static final int viewPager = 0x7f0b0beb;
		public static final int view_divider = 0x7f0b0bec;
		public static final int view_divider2 = 0x7f0b0bed;
		public static final int view_line_product_header = 0x7f0b0bee;
		public static final int view_line_product_header_out = 0x7f0b0bef;
		public static final int view_root = 0x7f0b0bf0;
		public static final int viewpager_main_activity = 0x7f0b0bf1;
		public static final int viewpager_main_newgoods = 0x7f0b0bf2;
		public static final int vip_tips = 0x7f0b0bf3;
		public static final int weak_loading_layout = 0x7f0b0bf4;
		public static final int item_header_2_layout = 0x7f0b0bf5;
		public static final int item_header_2_title = 0x7f0b0bf6;
		public static final int item_header_2_des = 0x7f0b0bf7;
		public static final int item_des_txt_layout = 0x7f0b0bf8;
		public static final int item_des_txt_up = 0x7f0b0bf9;
		public static final int item_des_txt_down = 0x7f0b0bfa;
		public static final int item_footer_1_content_bg = 0x7f0b0bfb;
		public static final int tv_address_edit = 0x7f0b3800;
		public static final int tv_address_delete = 0x7f0b3801;
		public static final int splash_video = 0x7f0b2000;
		public static final int receive_coupons = 0x7f0b3400;
		public static final int listview_filterwords = 0x7f0b3401;
		public static final int layout_user_psw = 0x7f0b5000;
		public static final int layout_user_gc_psw = 0x7f0b5001;
		public static final int layout_user_bind_phone = 0x7f0b5002;
		public static final int set_psw_gc = 0x7f0b5003;
		public static final int pay_contiune = 0x7f0b4800;
		public static final int layout_forget_password = 0x7f0b4801;
		public static final int filter_price_name = 0x7f0b3802;
		public static final int item_advert_pic = 0x7f0b3803;
		public static final int iv_advert1 = 0x7f0b3804;
		public static final int iv_advert2 = 0x7f0b3805;
		public static final int iv_advert3 = 0x7f0b3806;
		public static final int iv_advert4 = 0x7f0b3807;
		public static final int iv_advert_big = 0x7f0b3808;
		public static final int iv_gif = 0x7f0b3809;
		public static final int iv_gif_4 = 0x7f0b380a;
		public static final int iv_gif_big = 0x7f0b380b;
		public static final int iv_introduce = 0x7f0b380c;
		public static final int layout_advert_main_dividethree = 0x7f0b380d;
		public static final int layout_advert_main_leftfour = 0x7f0b380e;
		public static final int layout_advert_main_right_three = 0x7f0b380f;
		public static final int layout_advert_main_rightfour = 0x7f0b3810;
		public static final int layout_sale_top = 0x7f0b3811;
		public static final int layout_top = 0x7f0b3812;
		public static final int line_devider = 0x7f0b3813;
		public static final int ll_molde_type_one = 0x7f0b3814;
		public static final int ll_molde_type_two = 0x7f0b3815;
		public static final int lv_recommend = 0x7f0b3816;
		public static final int pageIndicator = 0x7f0b3817;
		public static final int price_horlistview = 0x7f0b3818;
		public static final int rl_img = 0x7f0b3819;
		public static final int sv_advert = 0x7f0b381a;
		public static final int tv_type_one_fu = 0x7f0b381b;
		public static final int tv_type_one_main = 0x7f0b381c;
		public static final int tv_type_two_fu = 0x7f0b381d;
		public static final int tv_type_two_main = 0x7f0b381e;
		public static final int vp_advert = 0x7f0b381f;
		public static final int recommend_left = 0x7f0b4400;
		public static final int recommend_right = 0x7f0b4401;
		public static final int buy_colors = 0x7f0b4402;
		public static final int buy_sizes = 0x7f0b4403;
		public static final int buy_count = 0x7f0b4404;
		public static final int buy_minus = 0x7f0b4405;
		public static final int buy_plus = 0x7f0b4406;
	}

	public static final class integer {

        public static final int activity_anim_duration = 0x7f0e0002;
        public static final int anim_duration = 0x7f0e0000;
        public static final int anim_duration_popupwindow = 0x7f0e0001;

	}

	public static final class layout {

        public static final int acitivity_register_by_phone = 0x7f030000;
        public static final int act_pull_to_refresh_sample = 0x7f030001;
        public static final int activity_about = 0x7f030002;
        public static final int activity_active_product_lists = 0x7f030003;
        public static final int activity_address_edits = 0x7f030004;
        public static final int activity_addresses = 0x7f030005;
        public static final int activity_allbrand = 0x7f030006;
        public static final int activity_allcategory = 0x7f030007;
        public static final int activity_autokeywords_search = 0x7f030008;
        public static final int activity_bind_phone_for_user = 0x7f030009;
        public static final int activity_brand_product_list1 = 0x7f03000a;
        public static final int activity_brand_product_list_2 = 0x7f03000b;
        public static final int activity_brandmanager = 0x7f03000c;
        public static final int activity_cart_native = 0x7f03000d;
        public static final int activity_category_product_list = 0x7f03000e;
        public static final int activity_change_user_phone = 0x7f03000f;
        public static final int activity_collection = 0x7f030010;
        public static final int activity_comfirm_order = 0x7f030011;
        public static final int activity_comfirm_order_abroad = 0x7f030012;
        public static final int activity_comfirm_order_new = 0x7f030013;
        public static final int activity_comment_list = 0x7f030014;
        public static final int activity_commom_product_list = 0x7f030015;
        public static final int activity_confirm_phone = 0x7f030016;
        public static final int activity_coupon = 0x7f030017;
        public static final int activity_exchange_finish = 0x7f030018;
        public static final int activity_exchange_goods = 0x7f030019;
        public static final int activity_exchange_list = 0x7f03001a;
        public static final int activity_feed_back = 0x7f03001b;
        public static final int activity_find_password = 0x7f03001c;
        public static final int activity_find_password_by_email = 0x7f03001d;
        public static final int activity_gift_card_list = 0x7f03001e;
        public static final int activity_giftcard = 0x7f03001f;
        public static final int activity_giftcard_history_view = 0x7f030020;
        public static final int activity_giftcard_preview_popwindow = 0x7f030021;
        public static final int activity_giftcard_recharge = 0x7f030022;
        public static final int activity_giftcard_recharge_qrcode = 0x7f030023;
        public static final int activity_giftcard_recharge_result = 0x7f030024;
        public static final int activity_giftcard_share_friends = 0x7f030025;
        public static final int activity_history = 0x7f030026;
        public static final int activity_invoices = 0x7f030027;
        public static final int activity_login = 0x7f030028;
        public static final int activity_main = 0x7f030029;
        public static final int activity_message = 0x7f03002a;
        public static final int activity_more_releases = 0x7f03002b;
        public static final int activity_more_sales = 0x7f03002c;
        public static final int activity_more_themes = 0x7f03002d;
        public static final int activity_new_arraval = 0x7f03002e;
        public static final int activity_new_coupon = 0x7f03002f;
        public static final int activity_new_details = 0x7f030030;
        public static final int activity_new_product_list = 0x7f030031;
        public static final int activity_new_sepecial = 0x7f030032;
        public static final int activity_nick_name = 0x7f030033;
        public static final int activity_order = 0x7f030034;
        public static final int activity_order_details = 0x7f030035;
        public static final int activity_order_details_abroad = 0x7f030036;
        public static final int activity_order_details_new = 0x7f030037;
        public static final int activity_pay_failed = 0x7f030038;
        public static final int activity_pay_giftcards = 0x7f030039;
        public static final int activity_pay_success_new = 0x7f03003a;
        public static final int activity_pay_successed_elec_gd = 0x7f03003b;
        public static final int activity_pay_successed_elec_gd_new = 0x7f03003c;
        public static final int activity_phone_now = 0x7f03003d;
        public static final int activity_postcommend = 0x7f03003e;
        public static final int activity_product_details = 0x7f03003f;
        public static final int activity_product_list = 0x7f030040;
        public static final int activity_product_list_commom_1 = 0x7f030041;
        public static final int activity_provisions = 0x7f030042;
        public static final int activity_query_recharge_psw = 0x7f030043;
        public static final int activity_query_recharge_psw_new = 0x7f030044;
        public static final int activity_query_recharge_psw_new_item = 0x7f030045;
        public static final int activity_recharge_coupon = 0x7f030046;
        public static final int activity_recommend_product_list = 0x7f030047;
        public static final int activity_register = 0x7f030048;
        public static final int activity_register_by_email = 0x7f030049;
        public static final int activity_register_compelete = 0x7f03004a;
        public static final int activity_reset_login_password = 0x7f03004b;
        public static final int activity_reset_password = 0x7f03004c;
        public static final int activity_safe_for_user = 0x7f03004d;
        public static final int activity_search = 0x7f03004e;
        public static final int activity_search_product_list = 0x7f03004f;
        public static final int activity_setting = 0x7f030050;
        public static final int activity_setting_push = 0x7f030051;
        public static final int activity_share = 0x7f030052;
        public static final int activity_shortcut_by_phone = 0x7f030053;
        public static final int activity_special_product_list = 0x7f030054;
        public static final int activity_splash = 0x7f030055;
        public static final int activity_upate_psw_for_user = 0x7f030056;
        public static final int activity_update = 0x7f030057;
        public static final int activity_use_coupons = 0x7f030058;
        public static final int activity_user_center = 0x7f030059;
        public static final int activity_user_data = 0x7f03005a;
        public static final int activity_user_equity = 0x7f03005b;
        public static final int activity_user_guide = 0x7f03005c;
        public static final int activity_user_size_info = 0x7f03005d;
        public static final int activity_verify_account = 0x7f03005e;
        public static final int activity_web_view = 0x7f03005f;
        public static final int activity_worth_buy = 0x7f030060;
        public static final int adapter_address_item_view = 0x7f030061;
        public static final int adapter_address_list = 0x7f030062;
        public static final int adapter_allbrandcategory_gridview_item = 0x7f030063;
        public static final int adapter_allbrandcategory_left = 0x7f030064;
        public static final int adapter_allbrandcollection_gridview_item = 0x7f030065;
        public static final int adapter_autokeywords_search = 0x7f030066;
        public static final int adapter_brand_item = 0x7f030067;
        public static final int adapter_brand_main = 0x7f030068;
        public static final int adapter_cart_item_content_view = 0x7f030069;
        public static final int adapter_cart_item_group_view = 0x7f03006a;
        public static final int adapter_cart_item_title_view = 0x7f03006b;
        public static final int adapter_cart_item_tool_view = 0x7f03006c;
        public static final int adapter_category_item = 0x7f03006d;
        public static final int adapter_category_list = 0x7f03006e;
        public static final int adapter_common_detail_item_view = 0x7f03006f;
        public static final int adapter_common_detail_item_view_1 = 0x7f030070;
        public static final int adapter_detail_comments_bottom_item_view = 0x7f030071;
        public static final int adapter_detail_comments_empty_item_view = 0x7f030072;
        public static final int adapter_detail_comments_item_view = 0x7f030073;
        public static final int adapter_detail_native_attribute_item_view = 0x7f030074;
        public static final int adapter_detail_native_attribute_view = 0x7f030075;
        public static final int adapter_detail_native_brand_view = 0x7f030076;
        public static final int adapter_detail_native_guarantee_view = 0x7f030077;
        public static final int adapter_detail_native_recommend_view = 0x7f030078;
        public static final int adapter_drop_dowan_text_view = 0x7f030079;
        public static final int adapter_enter_gridview = 0x7f03007a;
        public static final int adapter_exchange_item_view = 0x7f03007b;
        public static final int adapter_fashiontrend_main = 0x7f03007c;
        public static final int adapter_gallery_item_view = 0x7f03007d;
        public static final int adapter_gallery_view = 0x7f03007e;
        public static final int adapter_gift_card_item_view = 0x7f03007f;
        public static final int adapter_goods_item = 0x7f030080;
        public static final int adapter_history = 0x7f030081;
        public static final int adapter_hot_brand_item = 0x7f030082;
        public static final int adapter_layout_label_product_list = 0x7f030083;
        public static final int adapter_layout_lable_lists = 0x7f030084;
        public static final int adapter_layout_new_product_lists = 0x7f030085;
        public static final int adapter_layout_product_lists = 0x7f030086;
        public static final int adapter_main_waterfall = 0x7f030087;
        public static final int adapter_mall_banner_item = 0x7f030088;
        public static final int adapter_mall_banner_item_new = 0x7f030089;
        public static final int adapter_mall_category = 0x7f03008a;
        public static final int adapter_mall_gallery = 0x7f03008b;
        public static final int adapter_mall_hotbrand = 0x7f03008c;
        public static final int adapter_mall_item_line = 0x7f03008d;
        public static final int adapter_message = 0x7f03008e;
        public static final int adapter_more_releases_item_view = 0x7f03008f;
        public static final int adapter_more_sale_new_item_header_view = 0x7f030090;
        public static final int adapter_more_sale_new_item_view = 0x7f030091;
        public static final int adapter_more_sales_item_view = 0x7f030092;
        public static final int adapter_more_themes_item_view = 0x7f030093;
        public static final int adapter_new_arraval_item_gridview = 0x7f030094;
        public static final int adapter_new_product_item = 0x7f030095;
        public static final int adapter_new_products_double_view = 0x7f030096;
        public static final int adapter_new_products_three_horizontal_view = 0x7f030097;
        public static final int adapter_new_products_three_vertical_view = 0x7f030098;
        public static final int adapter_new_specail_item_view = 0x7f030099;
        public static final int adapter_newarraval = 0x7f03009a;
        public static final int adapter_newarraval_282 = 0x7f03009b;
        public static final int adapter_orders_view = 0x7f03009c;
        public static final int adapter_orders_view_1 = 0x7f03009d;
        public static final int adapter_orders_view_new = 0x7f03009e;
        public static final int adapter_otherview = 0x7f03009f;
        public static final int adapter_postcomment_hlistview_size = 0x7f0300a0;
        public static final int adapter_price_horlistview = 0x7f0300a1;
        public static final int adapter_recommend_item = 0x7f0300a2;
        public static final int adapter_release_main = 0x7f0300a3;
        public static final int adapter_release_theme_sale_item_view = 0x7f0300a4;
        public static final int adapter_singlegoods_item = 0x7f0300a5;
        public static final int adapter_special_activity_view = 0x7f0300a6;
        public static final int adapter_special_bottom_view = 0x7f0300a7;
        public static final int adapter_use_coupon = 0x7f0300a8;
        public static final int adapter_worth_buy_item_view = 0x7f0300a9;
        public static final int alipay_dialog_progress = 0x7f0300aa;
        public static final int app_picker_list_item = 0x7f0300ab;
        public static final int bdspeech_digital_layout = 0x7f0300ac;
        public static final int bdspeech_suggestion_item = 0x7f0300ad;
        public static final int bookmark_picker_list_item = 0x7f0300ae;
        public static final int capture = 0x7f0300af;
        public static final int custom_loading = 0x7f0300b0;
        public static final int dialog_myinfo_changeaddress = 0x7f0300b1;
        public static final int encode = 0x7f0300b2;
        public static final int exception_layout = 0x7f0300b3;
        public static final int expandable_list_item = 0x7f0300b4;
        public static final int fragment_cart_native = 0x7f0300b5;
        public static final int fragment_category_270 = 0x7f0300b6;
        public static final int fragment_gift_card_list = 0x7f0300b7;
        public static final int fragment_hot = 0x7f0300b8;
        public static final int fragment_lable_list = 0x7f0300b9;
        public static final int fragment_main = 0x7f0300ba;
        public static final int fragment_main_270 = 0x7f0300bb;
        public static final int fragment_main_293 = 0x7f0300bc;
        public static final int fragment_main_category = 0x7f0300bd;
        public static final int fragment_main_hotbrand = 0x7f0300be;
        public static final int fragment_main_page_group = 0x7f0300bf;
        public static final int fragment_mall = 0x7f0300c0;
        public static final int fragment_new_detail = 0x7f0300c1;
        public static final int fragment_new_detail_comment = 0x7f0300c2;
        public static final int fragment_new_detail_wap = 0x7f0300c3;
        public static final int fragment_new_products = 0x7f0300c4;
        public static final int fragment_sale = 0x7f0300c5;
        public static final int fragment_special = 0x7f0300c6;
        public static final int fragment_stroll = 0x7f0300c7;
        public static final int fragment_tab_detail = 0x7f0300c8;
        public static final int fragment_unuser_coupon = 0x7f0300c9;
        public static final int fragment_wap = 0x7f0300ca;
        public static final int help = 0x7f0300cb;
        public static final int history_list_item = 0x7f0300cc;
        public static final int infos_list = 0x7f0300cd;
        public static final int item_advert_list = 0x7f0300ce;
        public static final int item_birth_year = 0x7f0300cf;
        public static final int item_brandshop_promotion = 0x7f0300d0;
        public static final int item_brandshop_promotion_subitem = 0x7f0300d1;
        public static final int item_category_270 = 0x7f0300d2;
        public static final int item_size_info = 0x7f0300d3;
        public static final int item_size_select = 0x7f0300d4;
        public static final int item_size_select_info = 0x7f0300d5;
        public static final int item_txt_left_icon_right = 0x7f0300d6;
        public static final int item_txt_left_icon_right_new = 0x7f0300d7;
        public static final int layou_size_child_view = 0x7f0300d8;
        public static final int layout_adapter_brandlist_filter = 0x7f0300d9;
        public static final int layout_adapter_order_item_view = 0x7f0300da;
        public static final int layout_address_addressinfo = 0x7f0300db;
        public static final int layout_address_user_card_hint = 0x7f0300dc;

			// more names that the code uses
		public static final int activity_check_sms_login = 0x7f0301ef;
		public static final int activity_email_merge = 0x7f0301f0;
		public static final int activity_find_password_by_email_success = 0x7f0301f1;
		public static final int activity_invoices_new = 0x7f0301f2;
		public static final int activity_main_item_one = 0x7f0301f3;
		public static final int activity_message_notice = 0x7f0301f4;
		public static final int activity_normal_filter = 0x7f0301f5;
		public static final int activity_order_product = 0x7f0301f6;
		public static final int activity_pay_succeed = 0x7f0301f7;
		public static final int activity_phone_password_check = 0x7f0301f8;
		public static final int activity_rn_add_address = 0x7f0301f9;
		public static final int activity_rn_address_list = 0x7f0301fa;
		public static final int activity_rn_general = 0x7f0301fb;
		public static final int activity_rn_payment_list = 0x7f0301fc;
		public static final int activity_rn_use_coupon = 0x7f0301fd;
		public static final int activity_sub_category_list = 0x7f0301fe;
		public static final int activity_submit_order = 0x7f0301ff;
		public static final int activity_taglia_filter = 0x7f030200;
		public static final int activity_user_bind_email = 0x7f030201;
		public static final int activity_usercenter_email_password_check = 0x7f030202;
		public static final int activity_usercenter_modify_email = 0x7f030203;
		public static final int fragment_brand_list = 0x7f030204;
		public static final int fragment_cart_native_new = 0x7f030205;
		public static final int fragment_exchange_goods_init = 0x7f030206;
		public static final int fragment_filter_allbrand = 0x7f030207;
		public static final int fragment_message_item = 0x7f030208;
		public static final int fragment_order = 0x7f030209;
		public static final int fragment_return_goods_init = 0x7f03020a;
		public static final int item_main_activity = 0x7f03020b;
		public static final int item_main_gallery = 0x7f03020c;
		public static final int item_main_newgoods = 0x7f03020d;
		public static final int layout_activity_type1 = 0x7f03020e;
		public static final int layout_activity_type2 = 0x7f03020f;
		public static final int layout_activity_type3 = 0x7f030210;
		public static final int layout_activity_type4 = 0x7f030211;
		public static final int layout_activity_type5 = 0x7f030212;
		public static final int layout_advert_banner_item = 0x7f030213;
		public static final int layout_advert_banner_item2 = 0x7f030214;
		public static final int layout_advert_main = 0x7f030215;
		public static final int layout_advert_main_old = 0x7f030216;
		public static final int layout_advert_product = 0x7f030217;
		public static final int layout_allbrandcategory_collection = 0x7f030218;
		public static final int layout_banner_main = 0x7f030219;
		public static final int layout_brandcategory = 0x7f03021a;
		public static final int layout_brandshop_coupon_item = 0x7f03021b;
		public static final int layout_brandshop_gallery = 0x7f03021c;
		public static final int layout_brandshop_head_item = 0x7f03021d;
		public static final int layout_brandshop_promotion_item = 0x7f03021e;
		public static final int layout_certificate_head_item = 0x7f03021f;
		public static final int layout_custom_brandshopview = 0x7f030220;
		public static final int layout_detail_attribute_desc = 0x7f030221;
		public static final int layout_detail_comment_tag = 0x7f030222;
		public static final int layout_detail_product_tag = 0x7f030223;
		public static final int layout_detail_tab = 0x7f030224;
		public static final int layout_enter_main = 0x7f030225;
		public static final int layout_exchange_product__select_size = 0x7f030226;
		public static final int layout_fashiontrend_main = 0x7f030227;
		public static final int layout_filter_item_290 = 0x7f030228;
		public static final int layout_filter_item_color = 0x7f030229;
		public static final int layout_filter_item_size = 0x7f03022a;
		public static final int layout_filter_item_text = 0x7f03022b;
		public static final int layout_filter_price_290 = 0x7f03022c;
		public static final int layout_filter_product_list_popupwindow = 0x7f03022d;
		public static final int layout_filterwords_popupwindow = 0x7f03022e;
		public static final int layout_fragment_main = 0x7f03022f;
		public static final int layout_fragment_main_item_one = 0x7f030230;
		public static final int layout_fragment_main_item_two = 0x7f030231;
		public static final int layout_fragment_main_sale_ongoing = 0x7f030232;
		public static final int layout_fragment_main_sale_tobegin = 0x7f030233;
		public static final int layout_gift_card_input = 0x7f030234;
		public static final int layout_gift_history = 0x7f030235;
		public static final int layout_giftcard_bindphone = 0x7f030236;
		public static final int layout_giftcard_setpsd = 0x7f030237;
		public static final int layout_height_and_weight_popup = 0x7f030238;
		public static final int layout_hlv_product_item = 0x7f030239;
		public static final int layout_hlv_product_item_last = 0x7f03023a;
		public static final int layout_home_advert = 0x7f03023b;
		public static final int layout_hotwords_itme = 0x7f03023c;
		public static final int layout_hotwords_search_item = 0x7f03023d;
		public static final int layout_input_coupon_ticket_and_code = 0x7f03023e;
		public static final int layout_license_item = 0x7f03023f;
		public static final int layout_list_exception = 0x7f030240;
		public static final int layout_main_coupon_item = 0x7f030241;
		public static final int layout_main_gallery_item = 0x7f030242;
		public static final int layout_main_header_270 = 0x7f030243;
		public static final int layout_main_item_activity_title = 0x7f030244;
		public static final int layout_main_item_index = 0x7f030245;
		public static final int layout_main_item_one_gallery = 0x7f030246;
		public static final int layout_main_item_one_image = 0x7f030247;
		public static final int layout_main_item_one_rec_product = 0x7f030248;
		public static final int layout_main_item_sale_activity_title = 0x7f030249;
		public static final int layout_main_vip_model = 0x7f03024a;
		public static final int layout_mall_brand_recommended = 0x7f03024b;
		public static final int layout_new_arraval_282 = 0x7f03024c;
		public static final int layout_operation_item = 0x7f03024d;
		public static final int layout_order_detail_product_view = 0x7f03024e;
		public static final int layout_order_list = 0x7f03024f;
		public static final int layout_order_list_body = 0x7f030250;
		public static final int layout_order_list_header = 0x7f030251;
		public static final int layout_order_list_product_view = 0x7f030252;
		public static final int layout_order_price_show = 0x7f030253;
		public static final int layout_order_product_list_header = 0x7f030254;
		public static final int layout_order_wait_pay = 0x7f030255;
		public static final int layout_pickpic_dialog = 0x7f030256;
		public static final int layout_product__correct_header = 0x7f030257;
		public static final int layout_product_detail_select_size = 0x7f030258;
		public static final int layout_product_filterwords = 0x7f030259;
		public static final int layout_product_frist_property_view = 0x7f03025a;
		public static final int layout_product_list_active_header = 0x7f03025b;
		public static final int layout_product_main = 0x7f03025c;
		public static final int layout_product_recommend_view = 0x7f03025d;
		public static final int layout_product_recommend_view_new = 0x7f03025e;
		public static final int layout_product_second_property_view = 0x7f03025f;
		public static final int layout_recommend_main = 0x7f030260;
		public static final int layout_recommend_product_title_item = 0x7f030261;
		public static final int layout_rename_wish_list_dir = 0x7f030262;
		public static final int layout_single_goods = 0x7f030263;
		public static final int layout_title_hotwords_itme = 0x7f030264;
		public static final int layout_topsandbuy_item = 0x7f030265;
		public static final int layout_txt_left_icon_right_payment = 0x7f030266;
		public static final int layout_user_equity_item = 0x7f030267;
		public static final int layout_user_equity_popupview = 0x7f030268;
		public static final int layout_verify_code = 0x7f030269;
		public static final int layout_virtualdesc_item = 0x7f03026a;
		public static final int list_active_coupon_view = 0x7f03026b;
		public static final int list_active_head_view = 0x7f03026c;
		public static final int list_empty_view_2 = 0x7f03026d;
		public static final int list_filter_view = 0x7f03026e;
		public static final int list_head_foot_view = 0x7f03026f;
		public static final int list_letter_item = 0x7f030270;
		public static final int rn_fragment_user_center = 0x7f030271;
		public static final int rn_general_page_layout = 0x7f030272;
		public static final int sp_count_view = 0x7f030273;
		public static final int subscribe_category_item = 0x7f030274;
		public static final int success_receive_coupons = 0x7f030275;
		public static final int toast_window = 0x7f0301ee;
		public static final int view_add_to_cart_popup = 0x7f030277;
		public static final int view_log_popwindow = 0x7f030278;
		public static final int view_payment = 0x7f030279;
		public static final int view_product_certificate = 0x7f03027a;
		public static final int view_product_filter_popup = 0x7f03027b;
		public static final int adapter_user_notice_item = 0x7f033800;
		public static final int adapter_logistics_message_item = 0x7f033801;
		public static final int uc_title = 0x7f035401;
		public static final int uc_gift_title = 0x7f035402;
		public static final int uc_item_row = 0x7f035403;
		public static final int uc_loading_tips = 0x7f035404;
		public static final int uc_empty = 0x7f035405;
		public static final int account_title = 0x7f035000;
		public static final int account_title_back = 0x7f035001;
		public static final int account_input = 0x7f035002;
		public static final int account_input_password = 0x7f035003;
		public static final int activity_merge_success = 0x7f035004;
		public static final int activity_payment = 0x7f034800;
		public static final int activity_user_coupons = 0x7f034801;
		public static final int activity_rn_product_detail = 0x7f034400;
		public static final int view_product_buy = 0x7f034401;
		public static final int view_filter_popup_290 = 0x7f034402;
		public static final int layout_product_sort_bar = 0x7f034403;
		public static final int layout_product_list_states = 0x7f034404;
		public static final int layout_product_list_bottom = 0x7f034405;
		public static final int activity_logistics_details = 0x7f034c00;
		public static final int adapter_comment_product_item = 0x7f034c01;
		public static final int activity_exchange_product = 0x7f034c02;
		public static final int activity_sale_after = 0x7f034c03;
	}

	public static final class string {

        public static final int xn_inputfunction_select = 0x7f080003;
        public static final int xn_leave_message = 0x7f080018;
        public static final int xn_mylocation = 0x7f080015;
        public static final int xn_noevaluat = 0x7f080008;
        public static final int xn_notify_newmsg = 0x7f08003a;
        public static final int xn_recent_person = 0x7f080005;
        public static final int xn_require_evaluation = 0x7f080006;
        public static final int xn_showphoto_title = 0x7f080011;
        public static final int xn_text_pulldown = 0x7f080026;
        public static final int xn_text_recentlyupdate = 0x7f080028;
        public static final int xn_text_refresh = 0x7f080027;
        public static final int xn_toast_authority = 0x7f080022;
        public static final int xn_toast_callcsfalse = 0x7f080023;
        public static final int xn_toast_cancel = 0x7f080021;
        public static final int xn_toast_errorinput = 0x7f08001e;
        public static final int xn_toast_filempty = 0x7f080029;
        public static final int xn_toast_formaterror = 0x7f080025;
        public static final int xn_toast_getservicefail = 0x7f08001c;
        public static final int xn_toast_netexception = 0x7f08001a;
        public static final int xn_toast_nointernet = 0x7f080019;
        public static final int xn_toast_nonet = 0x7f08001f;
        public static final int xn_toast_paramserror = 0x7f080024;
        public static final int xn_toast_sendfail = 0x7f08001b;
        public static final int xn_toast_submit = 0x7f080020;
        public static final int xn_tt_cameratip_iscanceled = 0x7f080036;
        public static final int xn_tt_cameratip_nofindapplication = 0x7f080034;
        public static final int xn_tt_cameratip_photoismissing = 0x7f080035;
        public static final int xn_tt_clearcache_success = 0x7f080038;
        public static final int xn_tt_leavemsgtip_content = 0x7f08002b;
        public static final int xn_tt_leavemsgtip_failed = 0x7f080030;
        public static final int xn_tt_leavemsgtip_nikname = 0x7f08002c;
        public static final int xn_tt_leavemsgtip_phoneormail = 0x7f08002d;
        public static final int xn_tt_leavemsgtip_success = 0x7f08002f;
        public static final int xn_tt_leavemsgtip_truephone = 0x7f08002e;
        public static final int xn_tt_openspecifiedactivity_fail = 0x7f080037;
        public static final int xn_tt_savepicture_success = 0x7f080039;
        public static final int xn_tt_sdcardtip_nofindsdcard = 0x7f080033;
        public static final int xn_tt_voicetip_tooshort = 0x7f080031;
        public static final int xn_valuationtip_hasposted = 0x7f080032;
        public static final int year = 0x7f08052d;
        public static final int yes_str = 0x7f0804c8;
        public static final int yi_payment = 0x7f0801a8;
        public static final int zhengpin_baozhang = 0x7f080142;
        public static final int zhengpin_baozhang_1 = 0x7f080143;
        public static final int zhouer = 0x7f0803ee;
        public static final int zhouliu = 0x7f0803f2;
        public static final int zhouri = 0x7f0803f3;
        public static final int zhousan = 0x7f0803ef;
        public static final int zhousi = 0x7f0803f0;
        public static final int zhouwu = 0x7f0803f1;
        public static final int zhouyi = 0x7f0803ed;
        public static final int xx_second_reobtain = 0x7f0802bc;

			// more names that the code uses
		public static final int TalkingDataKey = 0x7f08052e;
		public static final int about_app = 0x7f08052f;
		public static final int account_hint = 0x7f080530;
		public static final int activity_editor_recommends = 0x7f080531;
		public static final int activity_empty = 0x7f080532;
		public static final int activity_end = 0x7f080533;
		public static final int add_new_hint = 0x7f080534;
		public static final int add_pic_str = 0x7f080535;
		public static final int add_to_product_bag = 0x7f080536;
		public static final int address_add = 0x7f080537;
		public static final int ali_payment = 0x7f080538;
		public static final int ali_payment_abroad = 0x7f080539;
		public static final int all_today_new_name = 0x7f08053a;
		public static final int allbrand270 = 0x7f08053b;
		public static final int app_error_check_update = 0x7f08053c;
		public static final int app_latest_version = 0x7f08053d;
		public static final int app_name = 0x7f0800c9;
		public static final int app_score = 0x7f08053f;
		public static final int app_tip = 0x7f080540;
		public static final int area = 0x7f080541;
		public static final int back = 0x7f080542;
		public static final int by_email = 0x7f080543;
		public static final int cance_order = 0x7f080544;
		public static final int cance_wish_list_failed = 0x7f080545;
		public static final int cancel = 0x7f080546;
		public static final int change_phone_failed = 0x7f080547;
		public static final int change_phone_success = 0x7f080548;
		public static final int channelId = 0x7f080549;
		public static final int checkout = 0x7f08054a;
		public static final int children = 0x7f08054b;
		public static final int city = 0x7f08054c;
		public static final int clear_success = 0x7f08054d;
		public static final int click_to_reload = 0x7f08054e;
		public static final int collected_des = 0x7f08054f;
		public static final int collection_NO = 0x7f080550;
		public static final int collection_OK = 0x7f080551;
		public static final int collection_failed_tips = 0x7f080552;
		public static final int collection_success_tips = 0x7f080553;
		public static final int collection_zero_brand = 0x7f080554;
		public static final int collection_zero_product = 0x7f080555;
		public static final int color = 0x7f080556;
		public static final int comfirm = 0x7f080557;
		public static final int comfirm_logout = 0x7f080558;
		public static final int common_detail_size_table = 0x7f080559;
		public static final int common_list_price = 0x7f08055a;
		public static final int coupon_choose = 0x7f08055b;
		public static final int coupon_deadline = 0x7f08055c;
		public static final int coupon_has = 0x7f08055d;
		public static final int coupon_useable = 0x7f08055e;
		public static final int day = 0x7f08055f;
		public static final int del_goods_collection = 0x7f080560;
		public static final int del_goods_collection_failed = 0x7f080561;
		public static final int delete = 0x7f080562;
		public static final int delete_pic_sure_str = 0x7f080563;
		public static final int deliver_order_amount = 0x7f080564;
		public static final int delivery_all = 0x7f080565;
		public static final int delivery_rest_day = 0x7f080566;
		public static final int delivery_work_day = 0x7f080567;
		public static final int detail_care_info_jian = 0x7f080568;
		public static final int detail_care_info_ren = 0x7f080569;
		public static final int detail_care_info_tiao = 0x7f08056a;
		public static final int detail_comment_title = 0x7f08056b;
		public static final int discount_desc = 0x7f08056c;
		public static final int enter_more = 0x7f08056d;
		public static final int enter_shouqi = 0x7f08056e;
		public static final int error_address_delete_failed = 0x7f08056f;
		public static final int error_address_delete_succeed = 0x7f080570;
		public static final int error_address_is_unvalide = 0x7f080571;
		public static final int error_address_phone_is_unvalide = 0x7f080572;
		public static final int error_address_post_is_unvalide = 0x7f080573;
		public static final int error_login = 0x7f080574;
		public static final int error_login_account_is_empty = 0x7f080575;
		public static final int error_login_account_is_invalid = 0x7f080576;
		public static final int error_login_account_is_invalide = 0x7f080577;
		public static final int error_login_account_is_phone = 0x7f080578;
		public static final int error_login_comfirme_password_is_not_valide = 0x7f080579;
		public static final int error_login_failed = 0x7f08057a;
		public static final int error_login_password_is_empty = 0x7f08057b;
		public static final int error_login_password_is_invalide = 0x7f08057c;
		public static final int error_login_sex_is_not_valide = 0x7f08057d;
		public static final int error_must_be_choice_size_first = 0x7f08057e;
		public static final int error_not_network = 0x7f08057f;
		public static final int error_not_network_login = 0x7f080580;
		public static final int error_payment_unuseable = 0x7f080581;
		public static final int error_register_failed = 0x7f080582;
		public static final int ex_layout_txt_1 = 0x7f080583;
		public static final int ex_server_txt = 0x7f080584;
		public static final int exchange_product_empty = 0x7f080585;
		public static final int exchange_submit_hint_1 = 0x7f080586;
		public static final int exchange_submit_hint_10 = 0x7f080587;
		public static final int exchange_submit_hint_11 = 0x7f080588;
		public static final int exchange_submit_hint_12 = 0x7f080589;
		public static final int exchange_submit_hint_13 = 0x7f08058a;
		public static final int exchange_submit_hint_14 = 0x7f08058b;
		public static final int exchange_submit_hint_15 = 0x7f08058c;
		public static final int exchange_submit_hint_16 = 0x7f08058d;
		public static final int exchange_submit_hint_17 = 0x7f08058e;
		public static final int exchange_submit_hint_2 = 0x7f08058f;
		public static final int exchange_submit_hint_3 = 0x7f080590;
		public static final int exchange_submit_hint_4 = 0x7f080591;
		public static final int exchange_submit_hint_5 = 0x7f080592;
		public static final int exchange_submit_hint_6 = 0x7f080593;
		public static final int exchange_submit_hint_7 = 0x7f080594;
		public static final int exchange_submit_hint_8 = 0x7f080595;
		public static final int filter_color_all = 0x7f080596;
		public static final int filter_color_other = 0x7f080597;
		public static final int filter_color_white = 0x7f080598;
		public static final int finalService = 0x7f080599;
		public static final int finalServiceHttps = 0x7f08059a;
		public static final int forget_password_str = 0x7f08059b;
		public static final int format_date = 0x7f08059c;
		public static final int freigth_coupon_useable = 0x7f08059d;
		public static final int get_smscode_failed = 0x7f08059e;
		public static final int gift_card_payment = 0x7f08059f;
		public static final int gift_card_title = 0x7f0805a0;
		public static final int gift_recharger = 0x7f0805a1;
		public static final int giftcard_bind_phone = 0x7f0805a2;
		public static final int giftcard_detail = 0x7f0805a3;
		public static final int giftcard_detail_1 = 0x7f0805a4;
		public static final int giftcard_detail_2 = 0x7f0805a5;
		public static final int giftcard_forget_pay_password = 0x7f0805a6;
		public static final int giftcard_information = 0x7f0805a7;
		public static final int giftcard_left_amount = 0x7f0805a8;
		public static final int giftcard_need_input_password = 0x7f0805a9;
		public static final int giftcard_pay_amount = 0x7f0805aa;
		public static final int go_to_evaluation = 0x7f0805ab;
		public static final int hascollection = 0x7f0805ac;
		public static final int have_bean = 0x7f0805ad;
		public static final int hint_add_address = 0x7f0805ae;
		public static final int hint_bind_email = 0x7f0805af;
		public static final int hint_finish_order = 0x7f0805b0;
		public static final int hint_giftcard_buy_success_2 = 0x7f0805b1;
		public static final int hint_giftcard_buy_success_3 = 0x7f0805b2;
		public static final int hint_giftcard_buy_success_5 = 0x7f0805b3;
		public static final int hint_giftcard_pay_success = 0x7f0805b4;
		public static final int hint_giftcard_recharge = 0x7f0805b5;
		public static final int hint_input_image_first = 0x7f0805b6;
		public static final int hint_input_new_password = 0x7f0805b7;
		public static final int hint_input_new_password_confirm = 0x7f0805b8;
		public static final int hint_input_sms_code = 0x7f0805b9;
		public static final int hint_input_smscode_frist = 0x7f0805ba;
		public static final int hint_invoice_company = 0x7f0805bb;
		public static final int hint_invoice_num = 0x7f0805bc;
		public static final int hint_invoice_tel = 0x7f0805bd;
		public static final int hint_order_address = 0x7f0805be;
		public static final int hint_pay_password = 0x7f0805bf;
		public static final int hint_payment_empty = 0x7f0805c0;
		public static final int hint_qq_app = 0x7f0805c1;
		public static final int hint_reset_password = 0x7f0805c2;
		public static final int hint_user_account_input_ex = 0x7f0805c3;
		public static final int hint_user_card_8 = 0x7f0805c4;
		public static final int hint_verify_code = 0x7f0805c5;
		public static final int hint_verify_code_new = 0x7f0805c6;
		public static final int hint_weibo_fail = 0x7f0805c7;
		public static final int hint_weixin_app = 0x7f0805c8;
		public static final int hour = 0x7f0805c9;
		public static final int input_account_password = 0x7f0805ca;
		public static final int input_sms_verify = 0x7f0805cb;
		public static final int input_sms_verify_code = 0x7f0805cc;
		public static final int intall_wx_app = 0x7f0805cd;
		public static final int interface_change_tip = 0x7f0805ce;
		public static final int invoice = 0x7f0805cf;
		public static final int invoice_address = 0x7f0805d0;
		public static final int invoice_context_defualt = 0x7f0805d1;
		public static final int invoice_title = 0x7f0805d2;
		public static final int invoice_title_defualt = 0x7f0805d3;
		public static final int invoice_title_type = 0x7f0805d4;
		public static final int invoice_title_type_1 = 0x7f0805d5;
		public static final int invoice_user_address = 0x7f0805d6;
		public static final int invoice_user_name = 0x7f0805d7;
		public static final int isShelve_text = 0x7f0805d8;
		public static final int just_to_buy = 0x7f0805d9;
		public static final int key_product_list_1 = 0x7f0805da;
		public static final int key_tag_integer = 0x7f0800af;
		public static final int key_tag_object = 0x7f0800b0;
		public static final int key_tag_string = 0x7f0805dd;
		public static final int key_tag_type = 0x7f0805de;
		public static final int known = 0x7f0805df;
		public static final int left = 0x7f0805e0;
		public static final int lib_tip_alipay_login_uninstalled = 0x7f0800aa;
		public static final int list_price = 0x7f0805e2;
		public static final int loading = 0x7f0805e3;
		public static final int loading_more = 0x7f0805e4;
		public static final int loading_product_list_is_empty = 0x7f0805e5;
		public static final int login = 0x7f0805e6;
		public static final int login_phone = 0x7f0805e7;
		public static final int logout = 0x7f0805e8;
		public static final int main_sale_ongoing = 0x7f0805e9;
		public static final int main_sale_tobegin = 0x7f0805ea;
		public static final int main_tab_mall = 0x7f0805eb;
		public static final int main_tab_recommend = 0x7f0805ec;
		public static final int man = 0x7f0805ed;
		public static final int max_buy_num_tips = 0x7f0805ee;
		public static final int minute = 0x7f0805ef;
		public static final int moresurprise = 0x7f0805f0;
		public static final int mr_title_name = 0x7f0805f1;
		public static final int ms_tab_lastday = 0x7f0805f2;
		public static final int ms_tab_today = 0x7f0805f3;
		public static final int ms_tab_yesterday = 0x7f0805f4;
		public static final int ms_title_name = 0x7f0805f5;
		public static final int mt_title_name = 0x7f0805f6;
		public static final int my_listview_header_hint_loading = 0x7f0805f7;
		public static final int my_listview_header_hint_normal = 0x7f0805f8;
		public static final int my_listview_header_hint_ready = 0x7f0805f9;
		public static final int my_listview_header_last_time_def = 0x7f0805fa;
		public static final int network_not_avalible = 0x7f0805fb;
		public static final int no_network = 0x7f0805fc;
		public static final int nocollection = 0x7f0805fd;
		public static final int not_collection = 0x7f0805fe;
		public static final int not_network = 0x7f0805ff;
		public static final int not_networkview = 0x7f080600;
		public static final int not_open_tip = 0x7f080601;
		public static final int null_data = 0x7f080602;
		public static final int numfive = 0x7f080603;
		public static final int numfour = 0x7f080604;
		public static final int numone = 0x7f080605;
		public static final int numsix = 0x7f080606;
		public static final int numthree = 0x7f080607;
		public static final int numtwo = 0x7f080608;
		public static final int obtain_sms_code = 0x7f080609;
		public static final int online_customer_service = 0x7f08060a;
		public static final int order_aolai = 0x7f08060b;
		public static final int order_aolai_product = 0x7f08060c;
		public static final int order_canceled = 0x7f08060d;
		public static final int order_carriage = 0x7f08060e;
		public static final int order_confirm_fee = 0x7f08060f;
		public static final int order_confirm_finish = 0x7f080610;
		public static final int order_confirm_mark = 0x7f080611;
		public static final int order_coupon = 0x7f080612;
		public static final int order_data_change = 0x7f080613;
		public static final int order_delete_finish = 0x7f080614;
		public static final int order_discount = 0x7f080615;
		public static final int order_giftcard = 0x7f080616;
		public static final int order_giftcard_no = 0x7f080617;
		public static final int order_invoice_no = 0x7f080618;
		public static final int order_need_pay_amount_name = 0x7f080619;
		public static final int order_no = 0x7f08061a;
		public static final int order_pay_amount_name = 0x7f08061b;
		public static final int order_pay_succeed = 0x7f08061c;
		public static final int order_payment_name = 0x7f08061d;
		public static final int order_product_count = 0x7f08061e;
		public static final int order_product_count_1 = 0x7f08061f;
		public static final int order_product_information = 0x7f080620;
		public static final int order_product_price = 0x7f080621;
		public static final int order_product_price_abroad = 0x7f080622;
		public static final int order_shangpin = 0x7f080623;
		public static final int order_shangpin_product = 0x7f080624;
		public static final int order_status_name = 0x7f080625;
		public static final int order_time = 0x7f080626;
		public static final int order_user_date = 0x7f080627;
		public static final int password_hint = 0x7f080628;
		public static final int pay_amount = 0x7f080629;
		public static final int pay_contiune = 0x7f08062a;
		public static final int pay_order_amount = 0x7f08062b;
		public static final int pay_order_date = 0x7f08062c;
		public static final int pay_order_failed = 0x7f08062d;
		public static final int pay_order_id = 0x7f08062e;
		public static final int pay_order_payname = 0x7f08062f;
		public static final int pay_order_succeed = 0x7f080630;
		public static final int pay_order_succeed_1 = 0x7f080631;
		public static final int pay_order_succeed_tip = 0x7f080632;
		public static final int pay_total_amount = 0x7f080633;
		public static final int payment_empty = 0x7f080634;
		public static final int payment_method_huodaofukuan = 0x7f080635;
		public static final int payment_method_weixin = 0x7f080636;
		public static final int payment_method_yilian = 0x7f080637;
		public static final int payment_method_zhifubao = 0x7f080638;
		public static final int payment_pay_left_amount = 0x7f080639;
		public static final int payment_pay_left_amount_1 = 0x7f08063a;
		public static final int payment_pay_left_amount_new = 0x7f08063b;
		public static final int payment_psw_wrong = 0x7f08063c;
		public static final int payment_unsupport_delivery = 0x7f08063d;
		public static final int personal = 0x7f08063e;
		public static final int phone = 0x7f08063f;
		public static final int pic_photo_pic_str = 0x7f080640;
		public static final int please_pick_pic_str = 0x7f080641;
		public static final int postarea = 0x7f080642;
		public static final int price = 0x7f080643;
		public static final int price_desc = 0x7f080644;
		public static final int productId = 0x7f080645;
		public static final int product_amount = 0x7f080646;
		public static final int product_amount_1 = 0x7f080647;
		public static final int product_empty = 0x7f080648;
		public static final int product_empty_1 = 0x7f080649;
		public static final int product_empty_2 = 0x7f08064a;
		public static final int product_left = 0x7f08064b;
		public static final int product_not_click = 0x7f08064c;
		public static final int product_num_des = 0x7f08064d;
		public static final int product_sale_out = 0x7f08064e;
		public static final int product_size_chart = 0x7f08064f;
		public static final int promotion = 0x7f080650;
		public static final int province = 0x7f080651;
		public static final int quit_shangpin_message = 0x7f080652;
		public static final int receipt = 0x7f080653;
		public static final int receive_address_tips = 0x7f080654;
		public static final int recommend = 0x7f080655;
		public static final int recommend_product = 0x7f080656;
		public static final int register = 0x7f080657;
		public static final int release_title_name_cn = 0x7f080658;
		public static final int release_title_name_en = 0x7f080659;
		public static final int request_address_data_failed = 0x7f08065a;
		public static final int return_order_list = 0x7f08065b;
		public static final int sale_retain_hour = 0x7f08065c;
		public static final int sale_retain_minute = 0x7f08065d;
		public static final int sale_title_name_cn = 0x7f08065e;
		public static final int sale_title_name_en = 0x7f08065f;
		public static final int save = 0x7f080660;
		public static final int search_data_not_null = 0x7f080661;
		public static final int secceed_to_register = 0x7f080662;
		public static final int second = 0x7f080663;
		public static final int select_delivery = 0x7f080664;
		public static final int selecte_four_address = 0x7f080665;
		public static final int set_network_message = 0x7f080666;
		public static final int set_password = 0x7f080667;
		public static final int setting = 0x7f080668;
		public static final int setting_clear = 0x7f080669;
		public static final int sex_female = 0x7f08066a;
		public static final int sex_male = 0x7f08066b;
		public static final int sex_secrecy = 0x7f08066c;
		public static final int share_attention_us = 0x7f08066d;
		public static final int shop_continue = 0x7f08066e;
		public static final int shop_continue_2 = 0x7f08066f;
		public static final int sms_code_sent_and_wai = 0x7f080670;
		public static final int sms_on_the_road = 0x7f080671;
		public static final int sold_out = 0x7f080672;
		public static final int sold_out_tips = 0x7f080673;
		public static final int str_back_find_password = 0x7f080674;
		public static final int str_bind_email_check_tip2 = 0x7f080675;
		public static final int str_call_phone = 0x7f080676;
		public static final int str_filter_empty_tip = 0x7f080677;
		public static final int str_filter_failed = 0x7f080678;
		public static final int str_find_password_back_hit = 0x7f080679;
		public static final int str_get_camera_permission = 0x7f08067a;
		public static final int str_get_phone_permission = 0x7f08067b;
		public static final int str_get_phone_read_write_permission = 0x7f08067c;
		public static final int str_get_sms_code = 0x7f08067d;
		public static final int str_input_email = 0x7f08067e;
		public static final int str_input_imagecode_from_regist = 0x7f08067f;
		public static final int str_input_sms_verify = 0x7f080680;
		public static final int str_input_verifycode_tip = 0x7f080681;
		public static final int str_meger_account_confirm = 0x7f080682;
		public static final int str_meger_account_tip = 0x7f080683;
		public static final int str_meger_account_title = 0x7f080684;
		public static final int str_not_send_verify_code = 0x7f080685;
		public static final int str_password_check_reason = 0x7f080686;
		public static final int str_password_check_title = 0x7f080687;
		public static final int str_product_filter_filter = 0x7f080688;
		public static final int str_product_filter_filter_product_count = 0x7f080689;
		public static final int str_search_cancle_send = 0x7f08068a;
		public static final int str_search_not_recoginzer = 0x7f08068b;
		public static final int str_search_time_out = 0x7f08068c;
		public static final int str_shangpin_phone = 0x7f08068d;
		public static final int str_skip = 0x7f08068e;
		public static final int str_skip_bind_email = 0x7f08068f;
		public static final int stroll_tab_new_products = 0x7f080690;
		public static final int stroll_tab_special = 0x7f080691;
		public static final int submit_order = 0x7f080692;
		public static final int submit_order_succeed = 0x7f080693;
		public static final int submit_order_succeed_tip = 0x7f080694;
		public static final int submit_order_succeed_tip_1 = 0x7f080695;
		public static final int tab_order_all = 0x7f080696;
		public static final int tab_order_wait_confirm = 0x7f080697;
		public static final int tab_order_wait_pay = 0x7f080698;
		public static final int tack_pic_str = 0x7f080699;
		public static final int text_start = 0x7f08069a;
		public static final int the_new = 0x7f08069b;
		public static final int theme_title_name_cn = 0x7f08069c;
		public static final int theme_title_name_en = 0x7f08069d;
		public static final int tip_address_book_is_full_delete_to_add = 0x7f08069e;
		public static final int tip_addresses_is_empty = 0x7f08069f;
		public static final int tip_are_your_sure_to_clear_up = 0x7f0806a0;
		public static final int tip_are_your_sure_to_delete_product = 0x7f0806a1;
		public static final int tip_bind_active_coupon_failed = 0x7f0806a2;
		public static final int tip_bind_active_coupon_succeed = 0x7f0806a3;
		public static final int tip_bind_phone_failed = 0x7f0806a4;
		public static final int tip_chech_user_failed = 0x7f0806a5;
		public static final int tip_check_update = 0x7f0806a6;
		public static final int tip_click_screen_to_retry = 0x7f0806a7;
		public static final int tip_collection_product_succeed = 0x7f0806a8;
		public static final int tip_comfirm_pay_password_uninvalide = 0x7f0806a9;
		public static final int tip_confirm_order_1 = 0x7f0806aa;
		public static final int tip_confirm_order_2 = 0x7f0806ab;
		public static final int tip_coupon_has_actived = 0x7f0806ac;
		public static final int tip_coupon_is_empty = 0x7f0806ad;
		public static final int tip_coupon_ticket_activate_failed = 0x7f0806ae;
		public static final int tip_coupon_ticket_unvalide = 0x7f0806af;
		public static final int tip_data_is_loading = 0x7f0806b0;
		public static final int tip_delete_collection_product_succeed = 0x7f0806b1;
		public static final int tip_delete_order_1 = 0x7f0806b2;
		public static final int tip_get_sms_code_again = 0x7f0806b3;
		public static final int tip_get_sms_code_again_new = 0x7f0806b4;
		public static final int tip_giftcard_net_work_loading = 0x7f0806b5;
		public static final int tip_giftcard_pay_order = 0x7f0806b6;
		public static final int tip_history_is_empty = 0x7f0806b7;
		public static final int tip_input_correct_coupon_code = 0x7f0806b8;
		public static final int tip_input_coupon_code_frist = 0x7f0806b9;
		public static final int tip_input_coupon_ticket_frist = 0x7f0806ba;
		public static final int tip_input_email_frist = 0x7f0806bb;
		public static final int tip_input_gift_card_history = 0x7f0806bc;
		public static final int tip_input_gift_card_number = 0x7f0806bd;
		public static final int tip_input_gift_card_psw = 0x7f0806be;
		public static final int tip_input_gift_card_successed = 0x7f0806bf;
		public static final int tip_input_password_frist = 0x7f0806c0;
		public static final int tip_input_phone_is_invalide = 0x7f0806c1;
		public static final int tip_input_phone_number_frist = 0x7f0806c2;
		public static final int tip_input_right_email = 0x7f0806c3;
		public static final int tip_input_right_phone_number = 0x7f0806c4;
		public static final int tip_input_sms_code_error = 0x7f0806c5;
		public static final int tip_input_sms_code_frist = 0x7f0806c6;
		public static final int tip_invoice_content = 0x7f0806c7;
		public static final int tip_invoice_title = 0x7f0806c8;
		public static final int tip_invoice_type = 0x7f0806c9;
		public static final int tip_login_message = 0x7f0806ca;
		public static final int tip_more_data_is_loading = 0x7f0806cb;
		public static final int tip_must_select_dilery_first = 0x7f0806cc;
		public static final int tip_must_select_receive_address_first = 0x7f0806cd;
		public static final int tip_name_is_invalide = 0x7f0806ce;
		public static final int tip_need_input_pay_password = 0x7f0806cf;
		public static final int tip_order_all_empty = 0x7f0806d0;
		public static final int tip_order_cancel_failed = 0x7f0806d1;
		public static final int tip_order_cancel_finish = 0x7f0806d2;
		public static final int tip_order_delete_failed = 0x7f0806d3;
		public static final int tip_order_modiy_failed = 0x7f0806d4;
		public static final int tip_order_send_pay_empty = 0x7f0806d5;
		public static final int tip_order_unpay = 0x7f0806d6;
		public static final int tip_order_unpay_2 = 0x7f0806d7;
		public static final int tip_order_wait_confirm_empty = 0x7f0806d8;
		public static final int tip_order_wait_pay_empty = 0x7f0806d9;
		public static final int tip_password_hint = 0x7f0806da;
		public static final int tip_pay_agine = 0x7f0806db;
		public static final int tip_pay_data_is_invalide = 0x7f0806dc;
		public static final int tip_pay_failed = 0x7f0800bb;
		public static final int tip_pay_order_amount = 0x7f0806de;
		public static final int tip_pay_password_again = 0x7f0806df;
		public static final int tip_pay_password_is_empty = 0x7f0806e0;
		public static final int tip_pay_password_univalide = 0x7f0806e1;
		public static final int tip_processing = 0x7f0806e2;
		public static final int tip_product_added_to_cart = 0x7f0806e3;
		public static final int tip_query_payment_data_failed = 0x7f0806e4;
		public static final int tip_query_verify_code_fail = 0x7f0806e5;
		public static final int tip_repay = 0x7f0800bc;
		public static final int tip_request_data_failed = 0x7f0806e7;
		public static final int tip_reset_login_password_failed = 0x7f0806e8;
		public static final int tip_reset_login_password_succeed = 0x7f0806e9;
		public static final int tip_send_sms_code_failed = 0x7f0806ea;
		public static final int tip_send_sms_code_not_exist = 0x7f0806eb;
		public static final int tip_send_sms_code_succeed = 0x7f0806ec;
		public static final int tip_send_sms_succeed = 0x7f0806ed;
		public static final int tip_share_succeed = 0x7f0800c2;
		public static final int tip_submit_order_failed_try_again = 0x7f0806ef;
		public static final int tip_use_coupon_ticket_code = 0x7f0806f0;
		public static final int tip_weibo_has_attention = 0x7f0806f1;
		public static final int tip_weixin_uninstalled = 0x7f0806f2;
		public static final int tips_address_save_error = 0x7f0806f3;
		public static final int tips_clear_cache = 0x7f0806f4;
		public static final int tips_login_out = 0x7f0806f5;
		public static final int tips_use_coupon_null = 0x7f0806f6;
		public static final int tips_use_freight_coupon_null = 0x7f0806f7;
		public static final int tips_yunyin_search = 0x7f0806f8;
		public static final int tips_yunyin_search_click = 0x7f0806f9;
		public static final int titile_share = 0x7f0806fa;
		public static final int titile_share_weibo = 0x7f0806fb;
		public static final int title_about = 0x7f0806fc;
		public static final int title_address = 0x7f0806fd;
		public static final int title_bind_email2 = 0x7f0806fe;
		public static final int title_cart = 0x7f0806ff;
		public static final int title_edit_address = 0x7f080700;
		public static final int title_find_password = 0x7f080701;
		public static final int title_help = 0x7f080702;
		public static final int title_history = 0x7f080703;
		public static final int title_invoice = 0x7f080704;
		public static final int title_my_coupon = 0x7f080705;
		public static final int title_new_address = 0x7f080706;
		public static final int title_order_details = 0x7f080707;
		public static final int title_order_manager = 0x7f080708;
		public static final int title_order_product_info = 0x7f080709;
		public static final int title_product_detail = 0x7f08070a;
		public static final int title_user_center = 0x7f08070b;
		public static final int today_events_name_cn = 0x7f08070c;
		public static final int today_events_name_en = 0x7f08070d;
		public static final int today_new_name_cn = 0x7f08070e;
		public static final int today_new_name_en = 0x7f08070f;
		public static final int today_str = 0x7f080710;
		public static final int today_style_name_cn = 0x7f080711;
		public static final int today_style_name_en = 0x7f080712;
		public static final int tom_str = 0x7f080713;
		public static final int town = 0x7f080714;
		public static final int try_send_sms_code = 0x7f080715;
		public static final int uc_address = 0x7f080716;
		public static final int uc_all_order = 0x7f080717;
		public static final int uc_aolai = 0x7f080718;
		public static final int uc_comment_products = 0x7f080719;
		public static final int uc_coupon = 0x7f08071a;
		public static final int uc_custom_service = 0x7f08071b;
		public static final int uc_favorite = 0x7f08071c;
		public static final int uc_favorite_brand = 0x7f08071d;
		public static final int uc_favorite_product = 0x7f08071e;
		public static final int uc_feedback = 0x7f08071f;
		public static final int uc_gift_card = 0x7f080720;
		public static final int uc_un_pay = 0x7f080721;
		public static final int uc_un_receive = 0x7f080722;
		public static final int uc_un_send = 0x7f080723;
		public static final int uc_update = 0x7f080724;
		public static final int uncollect_des = 0x7f080725;
		public static final int unit_kuan = 0x7f080726;
		public static final int use = 0x7f080727;
		public static final int useless = 0x7f080728;
		public static final int user_account_safety = 0x7f080729;
		public static final int user_birthday_hint = 0x7f08072a;
		public static final int user_card_tips = 0x7f08072b;
		public static final int user_data = 0x7f08072c;
		public static final int user_equity = 0x7f08072d;
		public static final int user_icon = 0x7f08072e;
		public static final int user_nick_name = 0x7f08072f;
		public static final int user_nick_name_hint = 0x7f080730;
		public static final int user_nick_name_hint_null = 0x7f080731;
		public static final int user_upload_error = 0x7f080732;
		public static final int user_uploadpic_error = 0x7f080733;
		public static final int user_vip = 0x7f080734;
		public static final int valid_email_address = 0x7f080735;
		public static final int verify_account = 0x7f080736;
		public static final int wait_minute = 0x7f080737;
		public static final int women = 0x7f080738;
		public static final int finalServiceTest = 0x7f082400;
		public static final int finalWebService = 0x7f082401;
		public static final int convmobi_m2id = 0x7f082402;
		public static final int share_to_weixin_friend = 0x7f082403;
		public static final int share_to_weixin_circle = 0x7f082404;
		public static final int tab_home = 0x7f082000;
		public static final int tab_category = 0x7f082001;
		public static final int tab_cart = 0x7f082002;
		public static final int tab_user_center = 0x7f082003;
		public static final int convmobi_server_url = 0x7f082c00;
		public static final int xn_tchatgo_server = 0x7f082c01;
		public static final int xn_setting_id = 0x7f082c02;
		public static final int my_listview_footer_hint_normal = 0x7f083400;
		public static final int my_listview_footer_hint_ready = 0x7f083401;
		public static final int feedback_succeed = 0x7f085400;
		public static final int update_online_version = 0x7f085401;
		public static final int update_download_failed = 0x7f085402;
		public static final int giftcard_recharge_succeed = 0x7f085403;
		public static final int giftcard_recharge_amount = 0x7f085404;
		public static final int giftcard_recharge_failed = 0x7f085405;
		public static final int giftcard_recharge_again = 0x7f085406;
		public static final int giftcard_look_history = 0x7f085407;
		public static final int giftcard_query_psw_failed = 0x7f085408;
		public static final int hint_update_psw_8 = 0x7f085000;
		public static final int hint_user_bind_phone_3 = 0x7f085001;
		public static final int hint_user_bind_phone_4 = 0x7f085002;
		public static final int hint_user_set_gc_psw_1 = 0x7f085003;
		public static final int hint_user_set_gc_psw_2 = 0x7f085004;
		public static final int tip_phone_registered = 0x7f085005;
		public static final int tip_bind_phone_succeed = 0x7f085006;
		public static final int title_update_login_psw = 0x7f085007;
		public static final int title_update_giftcard_psw = 0x7f085008;
		public static final int tip_password_not_same = 0x7f085009;
		public static final int tip_modify_password_succeed = 0x7f08500a;
		public static final int title_provisions = 0x7f08500b;
		public static final int tip_bind_email_succeed = 0x7f08500c;
		public static final int provisions_content = 0x7f08500d;
		public static final int tip_merge_succeed = 0x7f08500e;
		public static final int detail_comment_empty = 0x7f084400;
		public static final int buy_size_title = 0x7f084401;
		public static final int buy_count_title = 0x7f084402;
		public static final int add_to_cart_text = 0x7f084403;
		public static final int title_logistics_details = 0x7f084c00;
		public static final int logistics_company = 0x7f084c01;
		public static final int logistics_express_no = 0x7f084c02;
		public static final int title_comment_list = 0x7f084c03;
		public static final int comment_list_empty = 0x7f084c04;
		public static final int comment_done = 0x7f084c05;
		public static final int title_post_comment = 0x7f084c06;
		public static final int comment_content_empty = 0x7f084c07;
		public static final int comment_submit_succeed = 0x7f084c08;
		public static final int title_exchange_init = 0x7f084c09;
		public static final int tab_return_goods = 0x7f084c0a;
		public static final int tab_exchange_goods = 0x7f084c0b;
		public static final int sale_after_unable = 0x7f084c0c;
		public static final int title_exchange_list = 0x7f084c0d;
		public static final int sale_after_apply = 0x7f084c0e;
		public static final int title_exchange_product = 0x7f084c0f;
		public static final int title_exchange_finish = 0x7f084c10;
		public static final int exchange_finish_return = 0x7f084c11;
		public static final int exchange_finish_exchange = 0x7f084c12;
		public static final int exchange_destination = 0x7f084c13;
		public static final int hockeyapp_app_id = 0x7f083c00;
		public static final int hockeyapp_crash_dialog_title = 0x7f083c01;
		public static final int hockeyapp_crash_dialog_message = 0x7f083c02;
		public static final int hockeyapp_crash_dialog_negative_button = 0x7f083c03;
		public static final int hockeyapp_crash_dialog_neutral_button = 0x7f083c04;
		public static final int hockeyapp_crash_dialog_positive_button = 0x7f083c05;
		public static final int filter_reset = 0x7f084404;
		public static final int search_hint = 0x7f084405;
		public static final int sort_default = 0x7f084406;
		public static final int sort_new = 0x7f084407;
		public static final int sort_hot = 0x7f084408;
		public static final int sort_price = 0x7f084409;
		public static final int sort_filter = 0x7f08440a;
		public static final int page_separator = 0x7f08440b;
		public static final int search_history_clean = 0x7f08440c;
		public static final int detail_comment_more = 0x7f08440d;
		public static final int go_to_cart = 0x7f08440e;
		public static final int collection_tab_product = 0x7f08440f;
		public static final int collection_tab_brand = 0x7f084410;
		public static final int sort_title = 0x7f084411;
		public static final int rename_wish_list_title = 0x7f084412;
		public static final int gift_card_list_title = 0x7f084413;
	}

	public static final class style {

        public static final int AgreementDialog = 0x7f090004;
        public static final int Anim_alpha = 0x7f09000e;
        public static final int Anim_scale = 0x7f09000c;
        public static final int Animation_Activity = 0x7f090023;
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
        public static final int CaptureTheme = 0x7f090065;
        public static final int CommentRatingBar = 0x7f090054;
        public static final int CustomDialog = 0x7f09001f;
        public static final int DialogStyle = 0x7f090005;
        public static final int Dialog_Fullscreen = 0x7f090052;
        public static final int MiniAppPayTheme = 0x7f09001b;
        public static final int MspAppBaseTheme = 0x7f090012;
        public static final int MspAppPayTheme = 0x7f090014;
        public static final int MspAppTheme = 0x7f090013;
        public static final int MspAppTranslucentBaseTheme = 0x7f090019;
        public static final int MyDialog = 0x7f090053;
        public static final int MyDialogTopRight = 0x7f09000b;
        public static final int MyFailDialog = 0x7f090011;
        public static final int Myactivity_style = 0x7f09000d;
        public static final int PopupAnimation = 0x7f090051;
        public static final int ProgressDialog = 0x7f090015;
        public static final int ResultButton = 0x7f090063;
        public static final int ShareButton = 0x7f090064;
        public static final int ShareDialog = 0x7f090061;
        public static final int TextAppearance_TabPageIndicator = 0x7f090069;
        public static final int TextLarge = 0x7f090016;
        public static final int TextMedium = 0x7f090017;
        public static final int TextSmall = 0x7f090018;
        public static final int Theme_PageIndicatorDefaults = 0x7f090066;
        public static final int WheelDialog = 0x7f090062;
        public static final int Widget = 0x7f090067;
        public static final int Widget_GifMoviewView = 0x7f090007;
        public static final int Widget_TabPageIndicator = 0x7f090068;
        public static final int back_view = 0x7f09005b;
        public static final int buywindow_anim_style = 0x7f090055;
        public static final int chat_content_date_style = 0x7f090006;
        public static final int chat_text_date_style = 0x7f090009;
        public static final int chat_text_name_style = 0x7f090008;
        public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f090002;
        public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f090003;
        public static final int common_button = 0x7f09005d;
        public static final int item_text_info = 0x7f09000a;
        public static final int layout_title = 0x7f090034;
        public static final int mini_UITextField = 0x7f09001a;
        public static final int mini_progressBar_webview = 0x7f09001c;
        public static final int mini_safty_dialog = 0x7f09001e;
        public static final int mini_title_text_style = 0x7f09001d;
        public static final int new_dailog_button = 0x7f090030;
        public static final int new_dailog_share_button = 0x7f090031;
        public static final int new_input_text = 0x7f09004e;
        public static final int new_item_text_gray = 0x7f09003a;
        public static final int new_item_text_gray_1 = 0x7f09003b;
        public static final int new_item_text_nor = 0x7f090049;
        public static final int new_item_text_normal = 0x7f090046;
        public static final int new_item_text_normal_1 = 0x7f090047;
        public static final int new_item_text_normal_login = 0x7f090048;
        public static final int new_item_text_normal_regest = 0x7f09004a;
        public static final int new_item_text_pay_success = 0x7f09004b;
        public static final int new_item_text_red = 0x7f09004d;
        public static final int new_line = 0x7f09003c;
        public static final int new_line_1 = 0x7f09003d;
        public static final int new_line_changed = 0x7f09003e;
        public static final int new_line_first_page_horizon = 0x7f09003f;
        public static final int new_line_first_page_vertical = 0x7f090040;
        public static final int new_line_vertical = 0x7f090041;
        public static final int new_tab_item_background = 0x7f090044;
        public static final int new_tab_item_text = 0x7f090045;
        public static final int new_text_amount = 0x7f09004c;
        public static final int new_text_label = 0x7f090042;
        public static final int new_text_label_1 = 0x7f090043;
        public static final int notification_text = 0x7f09004f;
        public static final int notification_title = 0x7f090050;
        public static final int progress_bar = 0x7f090032;
        public static final int roomRatingBar = 0x7f090060;
        public static final int showpicturedialog = 0x7f090010;
        public static final int style_activity = 0x7f090022;
        public static final int style_activity_loyout = 0x7f090025;
        public static final int style_activity_splash = 0x7f090021;
        public static final int style_common_list_image = 0x7f090028;
        public static final int style_common_list_layout = 0x7f09002b;
        public static final int style_common_list_new_brand = 0x7f09002e;
        public static final int style_dialog = 0x7f090026;
        public static final int style_gallery_listview = 0x7f090029;
        public static final int style_gallery_listview_1 = 0x7f09002a;
        public static final int style_home_tabbar = 0x7f090033;
        public static final int style_layout = 0x7f090024;
        public static final int style_red_border_button = 0x7f09002f;
        public static final int style_text_base = 0x7f090020;
        public static final int style_tip = 0x7f09002c;
        public static final int style_title_base = 0x7f09002d;
        public static final int subscribe_more_tip_text = 0x7f090059;
        public static final int subscribe_my_tip_text = 0x7f090057;
        public static final int subscribe_seperate_line = 0x7f090058;
        public static final int text_on_button = 0x7f09005e;
        public static final int title_bar_button = 0x7f09005c;
        public static final int title_bar_style = 0x7f09005a;
        public static final int title_center = 0x7f090039;
        public static final int title_left = 0x7f090035;
        public static final int title_left_1 = 0x7f090036;
        public static final int title_left_2 = 0x7f090037;
        public static final int title_right = 0x7f090038;
        public static final int title_text_style = 0x7f09005f;
        public static final int user_anim_style = 0x7f090056;
        public static final int user_dialog = 0x7f090027;
        public static final int valuationdialog = 0x7f09000f;

			// more names that the code uses
		public static final int popwin_anim_style = 0x7f09006a;
		public static final int style_dialog_new = 0x7f09006b;
	}

	public static final class styleable {

        public static final int[] AbsListView = {
            0x7f0100a1, 0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab
        };
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int[] BarListView = {
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038
        };
        public static final int BarListView_scrollBarPanel = 0;
        public static final int BarListView_scrollBarPanelBottomOffset = 4;
        public static final int BarListView_scrollBarPanelInAnimation = 1;
        public static final int BarListView_scrollBarPanelOutAnimation = 2;
        public static final int BarListView_scrollBarPanelTopOffset = 3;

         public static final int[] CircleImageView = {
        	 0x7f010007, 0x7f010008
         };
         public static final int CircleImageView_border_color = 1;
         public static final int CircleImageView_border_width = 0;

         public static final int[] Clock = {
             0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c
         };
         public static final int Clock_hand_dial = 0;
         public static final int Clock_hand_hour = 1;
         public static final int Clock_hand_minute = 2;
         public static final int Clock_hand_second = 3;

         public static final int[] CustomTheme = {
             0x7f010002
         };
         public static final int CustomTheme_gifMoviewViewStyle = 0;
         public static final int[] DotIndicatorView = {
             0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025
         };
         public static final int DotIndicatorView_currentColor = 3;
         public static final int DotIndicatorView_dotColor = 2;
         public static final int DotIndicatorView_dotRadius = 0;
         public static final int DotIndicatorView_lineColor = 4;
         public static final int DotIndicatorView_style = 5;
         public static final int DotIndicatorView_spacing = 1;
         public static final int[] DragSortListView = {
             0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
         };
         public static final int DragSortListView_click_remove_id = 16;
         public static final int DragSortListView_collapsed_height = 0;
         public static final int DragSortListView_drag_enabled = 10;
         public static final int DragSortListView_drag_handle_id = 14;
         public static final int DragSortListView_drag_scroll_start = 1;
         public static final int DragSortListView_drag_start_mode = 13;
         public static final int DragSortListView_drop_animation_duration = 9;
         public static final int DragSortListView_fling_handle_id = 15;
         public static final int DragSortListView_float_alpha = 6;
         public static final int DragSortListView_float_background_color = 3;
         public static final int DragSortListView_max_drag_scroll_speed = 2;
         public static final int DragSortListView_remove_animation_duration = 8;
         public static final int DragSortListView_remove_mode = 4;
         public static final int DragSortListView_slide_shuffle_speed = 7;
         public static final int DragSortListView_sort_enabled = 11;
         public static final int DragSortListView_track_drag_sort = 5;
         public static final int DragSortListView_remove_enabled = 12;
         public static final int DragSortListView_use_default_controller = 17;
         public static final int[] GifMoviewView = {
             0x7f010000, 0x7f010001
         };
         public static final int GifMoviewView_gif = 0;
         public static final int GifMoviewView_paused = 1;
         public static final int[] HorizontalListView = {
             0x010100e0, 0x01010129, 0x010103a5, 0x7f0100b1
         };
         public static final int HorizontalListView_android_divider = 1;
         public static final int HorizontalListView_android_fadingEdgeLength = 0;
         public static final int HorizontalListView_android_requiresFadingEdge = 2;
         public static final int HorizontalListView_dividerWidth = 3;
         public static final int[] ListView = {
             0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0
         };
         public static final int ListView_dividerHeight = 0;
         public static final int ListView_footerDividersEnabled = 2;
         public static final int ListView_headerDividersEnabled = 1;
         public static final int ListView_overScrollFooter = 4;
         public static final int ListView_overScrollHeader = 3;
         public static final int[] PinterestLikeAdapterView = {
             0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053
         };
         public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
         public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
         public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
         public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
         public static final int[] PowerImageView = {
             0x7f010003
         };
         public static final int PowerImageView_auto_play = 0;
         public static final int[] RangeBar = {
             0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d
         };
         public static final int RangeBar_barColor = 9;
         public static final int RangeBar_barWeight = 8;
         public static final int RangeBar_connectingLineColor = 11;
         public static final int RangeBar_connectingLineWeight = 10;
         public static final int RangeBar_duration = 2;
         public static final int RangeBar_height = 4;
         public static final int RangeBar_maxValue = 1;
         public static final int RangeBar_minValue = 0;
         public static final int RangeBar_textSize = 5;
         public static final int RangeBar_thumbColorNormal = 15;
         public static final int RangeBar_thumbColorPressed = 16;
         public static final int RangeBar_thumbImageNormal = 13;
         public static final int RangeBar_thumbImagePressed = 14;
         public static final int RangeBar_thumbRadius = 12;
         public static final int RangeBar_tickCount = 6;
         public static final int RangeBar_tickHeight = 7;
         public static final int RangeBar_width = 3;
         public static final int[] SlidingMenu = {
             0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033
         };
         public static final int SlidingMenu_behindOffset = 3;
         public static final int SlidingMenu_behindScrollScale = 5;
         public static final int SlidingMenu_behindWidth = 4;
         public static final int SlidingMenu_fadeDegree = 11;
         public static final int SlidingMenu_fadeEnabled = 10;
         public static final int SlidingMenu_mode = 0;
         public static final int SlidingMenu_selectorDrawable = 13;
         public static final int SlidingMenu_selectorEnabled = 12;
         public static final int SlidingMenu_shadowDrawable = 8;
         public static final int SlidingMenu_shadowWidth = 9;
         public static final int SlidingMenu_touchModeAbove = 6;
         public static final int SlidingMenu_touchModeBehind = 7;
         public static final int SlidingMenu_viewAbove = 1;
         public static final int SlidingMenu_viewBehind = 2;
         public static final int[] View = {
             0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062,
             0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
             0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
             0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
             0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096
         };
         public static final int View_accessibilityFocusable = 66;
         public static final int View_alpha = 50;
         public static final int View_clickable = 36;
         public static final int View_contentDescription = 47;
         public static final int View_drawingCacheQuality = 40;
         public static final int View_duplicateParentState = 42;
         public static final int View_fadeScrollbars = 18;
         public static final int View_fadingEdge = 28;
         public static final int View_fadingEdgeLength = 30;
         public static final int View_filterTouchesWhenObscured = 39;
         public static final int View_fitsSystemWindows = 14;
         public static final int View_focusable = 11;
         public static final int View_focusableInTouchMode = 12;
         public static final int View_hapticFeedbackEnabled = 46;
         public static final int View_id = 0;
         public static final int View_importantForAccessibility = 65;
         public static final int View_isScrollContainer = 17;
         public static final int View_keepScreenOn = 41;
         public static final int View_layerType = 61;
         public static final int View_layoutDirection = 62;
         public static final int View_longClickable = 37;
         public static final int View_minHeight = 43;
         public static final int View_minWidth = 44;
         public static final int View_nextFocusDown = 34;
         public static final int View_nextFocusForward = 35;
         public static final int View_nextFocusLeft = 31;
         public static final int View_nextFocusRight = 32;
         public static final int View_nextFocusUp = 33;
         public static final int View_onClick = 48;
         public static final int View_overScrollMode = 49;
         public static final int View_padding = 4;
         public static final int View_paddingBottom = 8;
         public static final int View_paddingEnd = 10;
         public static final int View_paddingLeft = 5;
         public static final int View_paddingRight = 7;
         public static final int View_paddingStart = 9;
         public static final int View_paddingTop = 6;
         public static final int View_requiresFadingEdge = 29;
         public static final int View_rotation = 55;
         public static final int View_rotationX = 56;
         public static final int View_rotationY = 57;
         public static final int View_saveEnabled = 38;
         public static final int View_scaleX = 58;
         public static final int View_scaleY = 59;
         public static final int View_scrollX = 2;
         public static final int View_scrollY = 3;
         public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
         public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
         public static final int View_scrollbarDefaultDelayBeforeFade = 20;
         public static final int View_scrollbarFadeDuration = 19;
         public static final int View_scrollbarSize = 21;
         public static final int View_scrollbarStyle = 16;
         public static final int View_scrollbarThumbHorizontal = 22;
         public static final int View_scrollbarThumbVertical = 23;
         public static final int View_scrollbarTrackHorizontal = 24;
         public static final int View_scrollbarTrackVertical = 25;
         public static final int View_scrollbars = 15;
         public static final int View_soundEffectsEnabled = 45;
         public static final int View_tag = 1;
         public static final int View_textAlignment = 64;
         public static final int View_textDirection = 63;
         public static final int View_transformPivotX = 53;
         public static final int View_transformPivotY = 54;
         public static final int View_translationX = 51;
         public static final int View_translationY = 52;
         public static final int View_verticalScrollbarPosition = 60;
         public static final int View_visibility = 13;
         public static final int[] ViewGroup = {
             0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0
         };
         public static final int ViewGroup_addStatesFromChildren = 7;
         public static final int ViewGroup_alwaysDrawnWithCache = 6;
         public static final int ViewGroup_animateLayoutChanges = 0;
         public static final int ViewGroup_animationCache = 4;
         public static final int ViewGroup_clipChildren = 1;
         public static final int ViewGroup_clipToPadding = 2;
         public static final int ViewGroup_descendantFocusability = 8;
         public static final int ViewGroup_layoutAnimation = 3;
         public static final int ViewGroup_persistentDrawingCache = 5;
         public static final int ViewGroup_splitMotionEvents = 9;
         public static final int[] ViewPagerIndicator = {
             0x7f0100b2
         };
         public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;

         public static final int[] labelInput = {
             0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
         };
         public static final int labelInput_isPassword = 3;
         public static final int labelInput_labelName = 0;
         public static final int labelInput_maxInputLength = 4;
         public static final int labelInput_miniInputHint = 2;
         public static final int labelInput_rightIcon = 1;

         public static final int[] roundedimageview = {
            0x7f010004,0x7f010005,0x7f010006
         };
        public static final int roundedimageview_border_thickness = 0;
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;

	}

	public static final class xml {

        public static final int mini_keyboard_digits = 0x7f050000;
        public static final int mini_keyboard_money = 0x7f050001;
        public static final int mini_keyboard_qwerty = 0x7f050002;
        public static final int mini_keyboard_symbols_more = 0x7f050003;
        public static final int mini_keyboard_symbols_normal = 0x7f050004;
        public static final int preferences = 0x7f050005;

	}

	public static final class raw {
		// names that the code uses
		public static final int about = 0x7f060014;
		public static final int area = 0x7f064000;
	}
}
