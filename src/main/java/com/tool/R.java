package com.tool;

public final class R {

	private R() {
	}
	
	//-------------------------------------------------------------------------
	//	attr
	//-------------------------------------------------------------------------

	public static final class attr {

		private attr() {
		}

		public static final int behindOffset = 0x7f030044;
		public static final int behindScrollScale = 0x7f030045;
		public static final int behindWidth = 0x7f030046;
		public static final int fadeDegree = 0x7f03009c;
		public static final int fadeEnabled = 0x7f03009e;
		public static final int mode = 0x7f03010b;
		public static final int selectorDrawable = 0x7f03017c;
		public static final int selectorEnabled = 0x7f03017d;
		public static final int shadowDrawable = 0x7f03017e;
		public static final int shadowWidth = 0x7f03017f;
		public static final int touchModeAbove = 0x7f0301f1;
		public static final int touchModeBehind = 0x7f0301f2;
		public static final int viewAbove = 0x7f030217;
		public static final int viewBehind = 0x7f030219;
		
		public static final int statusBarBackground = 0x7f030193;
		public static final int scrollBarPanel = 0x7f03015f;
		public static final int scrollBarPanelBottomOffset = 0x7f030160;
		public static final int scrollBarPanelInAnimation = 0x7f030161;
		public static final int scrollBarPanelOutAnimation = 0x7f030162;
		public static final int scrollBarPanelTopOffset = 0x7f030163;
		public static final int layout_behavior = 0x7f0300ee;
		public static final int layout_anchor = 0x7f0300ec;
		public static final int keylines = 0x7f0300e6;
		public static final int dotColor = 0x7f03008a;
		public static final int dotRadius = 0x7f03008b;
		public static final int currentColor = 0x7f03007c;
		public static final int font = 0x7f0300af;
		public static final int fontProviderAuthority = 0x7f0300b1;
		public static final int fontProviderCerts = 0x7f0300b2;
		public static final int fontProviderFetchStrategy = 0x7f0300b3;
		public static final int fontProviderFetchTimeout = 0x7f0300b4;
		public static final int fontProviderPackage = 0x7f0300b5;
		public static final int fontProviderQuery = 0x7f0300b6;
		public static final int fontStyle = 0x7f0300b7;
		public static final int fontWeight = 0x7f0300b8;
		public static final int hand_dial = 0x7f0300c0;
		public static final int hand_hour = 0x7f0300c1;
		public static final int hand_minute = 0x7f0300c2;
		public static final int hand_second = 0x7f0300c3;
		public static final int layout_anchorGravity = 0x7f0300ed;
		public static final int layout_dodgeInsetEdges = 0x7f0300ef;
		public static final int coordinatorLayoutStyle = 0x7f03007b;
		public static final int layout_insetEdge = 0x7f0300f0;
		public static final int layout_keyline = 0x7f0300f1;
		public static final int lineColor = 0x7f0300f2;
		public static final int spacing = 0x7f030188;
		public static final int style = 0x7f030196;
	}

	//-------------------------------------------------------------------------
	//	anim
	//-------------------------------------------------------------------------

	public static final class anim {

		private anim() {

		}

		public static final int exchange_push_down_out = 0x7f01001b;
		public static final int exchange_push_up_in = 0x7f01001c;
		public static final int exchange_push_up_out = 0x7f01001d;
		public static final int in_animation = 0x7f01001e;
		public static final int msp_alpha_out = 0x7f010021;
		public static final int msp_left_in = 0x7f010022;
		public static final int msp_left_out = 0x7f010023;
		public static final int msp_right_in = 0x7f010024;
		public static final int msp_right_out = 0x7f010025;
		public static final int out_animation = 0x7f010028;
		public static final int ssl_fade = 0x7f010031;
		public static final int ssl_hold = 0x7f010032;
		public static final int ssl_lighten = 0x7f010033;
	}

	//-------------------------------------------------------------------------
	//	bool
	//-------------------------------------------------------------------------

	public static final class bool {

		private bool() {

		}

		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}
	
	//-------------------------------------------------------------------------
	//	color
	//-------------------------------------------------------------------------

	public static final class color {

		private color() {

		}

		public static final int banner_dot_color = 0x7f050025;
		public static final int dot_select_color = 0x7f050073;
		public static final int dot_unselect_color = 0x7f050074;
		public static final int ssl_dot_color = 0x7f0500fb;
		public static final int ssl_dot_current_color = 0x7f0500fc;
		public static final int ssl_dot_image_color = 0x7f0500fd;

		public static final int dot_bg = 0x7f050072;
		public static final int notification_action_color_filter = 0x7f0500d7;
		public static final int notification_icon_bg_color = 0x7f0500d8;
		public static final int notification_material_background_media_default_color = 0x7f0500d9;
		public static final int primary_text_default_material_dark = 0x7f0500e8;
		public static final int ripple_material_light = 0x7f0500f4;
		public static final int secondary_text_default_material_dark = 0x7f0500f7;
		public static final int secondary_text_default_material_light = 0x7f0500f8;
		public static final int ssl_image_gray = 0x7f0500fe;
		public static final int ssl_image_white = 0x7f0500ff;

	}


	//-------------------------------------------------------------------------
	//	dimen
	//-------------------------------------------------------------------------

	public static final class dimen {

		private dimen() {
		}

		public static final int ui_1_dip = 0x7f060106;
		public static final int ssl_dot_radius = 0x7f0600b0;
		public static final int ssl_dot_spacing = 0x7f0600b1;

		public static final int compat_button_inset_horizontal_material = 0x7f06005d;
		public static final int compat_button_inset_vertical_material = 0x7f06005e;
		public static final int compat_button_padding_horizontal_material = 0x7f06005f;
		public static final int compat_button_padding_vertical_material = 0x7f060060;
		public static final int compat_control_corner_material = 0x7f060061;
		public static final int notification_action_icon_size = 0x7f060097;
		public static final int notification_action_text_size = 0x7f060098;
		public static final int notification_big_circle_margin = 0x7f060099;
		public static final int notification_content_margin_start = 0x7f06009a;
		public static final int notification_large_icon_height = 0x7f06009b;
		public static final int notification_large_icon_width = 0x7f06009c;
		public static final int notification_main_column_padding_top = 0x7f06009d;
		public static final int notification_media_narrow_margin = 0x7f06009e;
		public static final int notification_right_icon_size = 0x7f06009f;
		public static final int notification_right_side_padding_top = 0x7f0600a0;
		public static final int notification_small_icon_background_padding = 0x7f0600a1;
		public static final int notification_small_icon_size_as_large = 0x7f0600a2;
		public static final int notification_subtext_size = 0x7f0600a3;
		public static final int notification_top_pad = 0x7f0600a4;
		public static final int notification_top_pad_large_text = 0x7f0600a5;

	}
	//-------------------------------------------------------------------------
	//	drawable
	//-------------------------------------------------------------------------

	public static final class drawable {
		private drawable() {
		}
		
		public static final int ic_timer_clock_dialer = 0x7f07030c;
		public static final int ic_timer_clock_hour_hand = 0x7f07030d;
		public static final int ic_timer_clock_minute_hand = 0x7f07030e;
		public static final int ic_timer_clock_second_hand = 0x7f07030f;
		public static final int parting_line = 0x7f0703e7;
		public static final int lib_progressbar_lightgreen = 0x7f070369;
		public static final int new_background_black = 0x7f07039f;
		public static final int table_sticky_selector = 0x7f07045d;
		public static final int table_off = 0x7f070459;
		public static final int table_on = 0x7f07045a;
		public static final int table_center_selector = 0x7f070450;
		public static final int wheel_bg = 0x7f070493;
		public static final int wheel_val = 0x7f070495;
		
		public static final int about_relative_layout_bg = 0x7f070053;
		public static final int table_single_center_pressed = 0x7f07045c;
		public static final int table_single_center_normal = 0x7f07045b;
		public static final int table_center_press = 0x7f07044f;
		public static final int table_center = 0x7f07044e;
		public static final int table_bottom_selector = 0x7f07044d;
		public static final int table_bottom_press = 0x7f07044c;
		public static final int table_bottom = 0x7f07044b;
		public static final int table_arrow_up = 0x7f07044a;
		public static final int table_arrow_down = 0x7f070449;
		public static final int table_arrow = 0x7f070448;
		public static final int ssl_white_button_pressed = 0x7f070435;
		public static final int ssl_white_button_normal = 0x7f070434;
		public static final int ssl_rounded_edittext_states = 0x7f070433;
		public static final int ssl_rounded_edittext_focused = 0x7f070432;
		public static final int ssl_rounded_edittext = 0x7f070431;
		public static final int ssl_pull_to_refresh_header_background = 0x7f070430;
		public static final int ssl_ic_pulltorefresh_arrow = 0x7f07042b;
		public static final int ssl_progressbar_red = 0x7f07042f;
		public static final int ssl_progressbar_lightyellow = 0x7f07042e;
		public static final int ssl_progressbar_lightgreen = 0x7f07042d;
		public static final int ssl_progressbar_black = 0x7f07042c;
		public static final int ssl_dial_icon = 0x7f07042a;
		public static final int ssl_about_white_button_status = 0x7f070429;
		public static final int input_top_normal = 0x7f07035b;
		public static final int input_top_dark = 0x7f07035a;
		public static final int input_selected = 0x7f070359;
		public static final int input_normal_dark = 0x7f070358;
		public static final int input_normal = 0x7f070357;
		public static final int input_matched_btn = 0x7f070356;
		public static final int input_center_normal = 0x7f070355;
		public static final int input_center_dark = 0x7f070354;
		public static final int input_btn_pressed_bg = 0x7f070353;
		public static final int input_btn_normal_bg = 0x7f070352;
		public static final int input_btn_disabled_bg = 0x7f070351;
		public static final int input_bottom_normal = 0x7f070350;
		public static final int input_bottom_dark = 0x7f07034f;
		public static final int default_head = 0x7f0701c1;
		public static final int table_view_buttom_disable = 0x7f070463;
		public static final int table_view_buttom = 0x7f070462;
		public static final int table_top_selector = 0x7f070461;
		public static final int table_top_press = 0x7f070460;
		public static final int table_top = 0x7f07045f;
		public static final int table_switch_selector = 0x7f07045e;
		public static final int table_normal_selector = 0x7f070458;
		public static final int table_normal_press = 0x7f070457;
		public static final int table_item_top_center_selector = 0x7f070456;
		public static final int table_item_top_center = 0x7f070455;
		public static final int table_item_sticky = 0x7f070454;
		public static final int table_item_press = 0x7f070453;
		public static final int table_item_bottom_normal_selector = 0x7f070452;
		public static final int table_item_bottom_normal = 0x7f070451;
		public static final int update_icon = 0x7f07047f;
		public static final int notify_panel_notification_icon_bg = 0x7f0703e4;
		public static final int notification_tile_bg = 0x7f0703e3;
		public static final int notification_template_icon_low_bg = 0x7f0703e2;
		public static final int notification_template_icon_bg = 0x7f0703e1;
		public static final int notification_icon_background = 0x7f0703e0;
		public static final int notification_bg_normal_pressed = 0x7f0703df;
		public static final int notification_bg_normal = 0x7f0703de;
		public static final int notification_bg_low_pressed = 0x7f0703dd;
		public static final int notification_bg_low_normal = 0x7f0703dc;
		public static final int notification_bg_low = 0x7f0703db;
		public static final int notification_bg = 0x7f0703da;
		public static final int notification_action_background = 0x7f0703d9;
	}

	//-------------------------------------------------------------------------
	//	id
	//-------------------------------------------------------------------------

	public static final class id {
		private id() {
		}

		public static final int progressdialog_content_text = 0x7f080507;

		public static final int action0 = 0x7f080014;
		public static final int action_container = 0x7f08001d;
		public static final int action_divider = 0x7f08001f;
		public static final int action_image = 0x7f080020;
		public static final int action_text = 0x7f080029;
		public static final int actions = 0x7f08002b;
		public static final int async = 0x7f08006b;
		public static final int blocking = 0x7f080085;
		public static final int cancel_action = 0x7f0800ca;
		public static final int chronometer = 0x7f0800f5;
		public static final int end_padder = 0x7f08018c;
		public static final int forever = 0x7f0801da;
		public static final int icon = 0x7f08021f;
		public static final int icon_group = 0x7f080221;
		public static final int info = 0x7f080249;
		public static final int italic = 0x7f08025a;
		public static final int item1 = 0x7f08025c;
		public static final int item2 = 0x7f08025d;
		public static final int item3 = 0x7f08025e;
		public static final int line1 = 0x7f0803ad;
		public static final int line3 = 0x7f0803ae;
		public static final int media_actions = 0x7f080448;
		public static final int none = 0x7f08046a;
		public static final int normal = 0x7f08046b;
		public static final int normal_list_item = 0x7f08046c;
		public static final int notification_background = 0x7f08046d;
		public static final int notification_main_column = 0x7f08046e;
		public static final int notification_main_column_container = 0x7f08046f;
		public static final int right_icon = 0x7f080569;
		public static final int right_side = 0x7f08056a;
	   	public static final int status_bar_latest_event_content = 0x7f08063f;
	   	public static final int text = 0x7f080665;
	   	public static final int text2 = 0x7f080666;
	   	public static final int time = 0x7f08066f;
	   	
	   	public static final int name = 0x7f080461;

	   	public static final int margin = 0x7f080447;
	   	public static final int end = 0x7f08018b;
	   	public static final int left = 0x7f0803aa;
	   	public static final int right = 0x7f080568;
	   	public static final int start = 0x7f080639;
	   	public static final int top = 0x7f080694;
	   	public static final int title = 0x7f080678;
	   	public static final int bottom = 0x7f08008a;
	   	public static final int fullscreen = 0x7f0801e5;
	   	
	   	public static final int tag_transition_group = 0x7f080662;
	}

	//-------------------------------------------------------------------------
	//	integer
	//-------------------------------------------------------------------------

	public static final class integer {

		private integer() {
		}

		public static final int status_bar_notification_info_maxnum = 0x7f09000c;
		public static final int cancel_button_image_alpha = 0x7f090005;
	}
	
	//-------------------------------------------------------------------------
	//	layout
	//-------------------------------------------------------------------------

	public static final class layout {

		private layout() {

		}

		public static final int lib_gallery_item = 0x7f0a0231;
		public static final int lib_gallery_page = 0x7f0a0232;
		public static final int notification_action = 0x7f0a0243;
		public static final int notification_action_tombstone = 0x7f0a0244;
		public static final int notification_media_action = 0x7f0a0245;
		public static final int notification_media_cancel_action = 0x7f0a0246;
		public static final int notification_template_big_media = 0x7f0a0247;
		public static final int notification_template_big_media_custom = 0x7f0a0248;
		public static final int notification_template_big_media_narrow = 0x7f0a0249;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a024a;
		public static final int notification_template_custom_big = 0x7f0a024b;
		public static final int notification_template_icon_group = 0x7f0a024c;
		public static final int notification_template_lines_media = 0x7f0a024d;
		public static final int notification_template_media = 0x7f0a024e;
		public static final int notification_template_media_custom = 0x7f0a024f;
		public static final int notification_template_part_chronometer = 0x7f0a0250;
		public static final int notification_template_part_time = 0x7f0a0251;
		public static final int ssl_gallery_item = 0x7f0a0268;
		public static final int ssl_gallery_page = 0x7f0a0269;
		public static final int ssl_progress_content = 0x7f0a026a;
		public static final int toast_window = 0x7f0a026f;
	}

	//-------------------------------------------------------------------------
	//	string
	//-------------------------------------------------------------------------

	public static final class string {

		private string() {

		}

		public static final int key_tag_integer = 0x7f0d0234;
		public static final int key_tag_object = 0x7f0d0235;


		public static final int lib_cancel = 0x7f0d023c;
		public static final int lib_error_pay_order_information_invalide = 0x7f0d023e;
		public static final int lib_error_pay_need_install_thrid_payment = 0x7f0d023d;
		public static final int lib_error_pay_thrid_payment_invalide = 0x7f0d023f;
		public static final int lib_install = 0x7f0d0240;
		public static final int lib_pay_alipay = 0x7f0d0241;
		public static final int lib_pay_uuint = 0x7f0d0242;
		public static final int lib_tip_alipay_login_uninstalled = 0x7f0d0243;
		public static final int lib_tip_third_payment_install = 0x7f0d0244;
		public static final int lib_tip_third_payment_update = 0x7f0d0245;
		public static final int lib_tip_title = 0x7f0d0246;
		public static final int lib_update = 0x7f0d0247;
		public static final int status_bar_notification_info_overflow = 0x7f0d03d1;
	}

	//-------------------------------------------------------------------------
	//	style
	//-------------------------------------------------------------------------

	public static final class style {

		private style() {
		}

		public static final int CustomDialog = 0x7f0e00ab;
		public static final int TextAppearance_Compat_Notification = 0x7f0e0103;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0e0104;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e0105;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0106;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e0107;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0e0108;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0e0109;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e010a;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0e010b;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e010c;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0180;
		public static final int Widget_Compat_NotificationActionText = 0x7f0e0181;
		public static final int Widget_Support_CoordinatorLayout = 0x7f0e0183;
	}

	//-------------------------------------------------------------------------
	//	styleable
	//-------------------------------------------------------------------------

	public static final class styleable {

		private styleable() {
		}

		public static final int BarListView_scrollBarPanel = 0x00000000;
		public static final int BarListView_scrollBarPanelBottomOffset = 0x00000001;
		public static final int BarListView_scrollBarPanelInAnimation = 0x00000002;
		public static final int BarListView_scrollBarPanelOutAnimation = 0x00000003;
		public static final int BarListView_scrollBarPanelTopOffset = 0x00000004;
		public static final int[] BarListView = new int[] { 0x7f03015f,
				0x7f030160, 0x7f030161, 0x7f030162, 0x7f030163 };

		public static final int Clock_hand_dial = 0x00000000;
		public static final int Clock_hand_hour = 0x00000001;
		public static final int Clock_hand_minute = 0x00000002;
		public static final int Clock_hand_second = 0x00000003;
		public static final int[] Clock = new int[] { 0x7f0300c0, 0x7f0300c1,
				0x7f0300c2, 0x7f0300c3 };

		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
		public static final int[] CoordinatorLayout = { 0x7f0300e6, 0x7f030193 };
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int[] CoordinatorLayout_Layout = { 0x010100b3,
				0x7f0300ec, 0x7f0300ed, 0x7f0300ee, 0x7f0300ef, 0x7f0300f0,
				0x7f0300f1 };
		
		public static final int DotIndicatorView_currentColor = 0;
		public static final int DotIndicatorView_dotColor = 1;
		public static final int DotIndicatorView_dotRadius = 2;
		public static final int DotIndicatorView_lineColor = 3;
		public static final int DotIndicatorView_spacing = 4;
		public static final int DotIndicatorView_style = 5;
		public static final int[] DotIndicatorView = { 0x7f03007c, 0x7f03008a,
				0x7f03008b, 0x7f0300f2, 0x7f030188, 0x7f030196 };

		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamily = { 0x7f0300b1, 0x7f0300b2,
				0x7f0300b3, 0x7f0300b4, 0x7f0300b5, 0x7f0300b6 };

		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int[] FontFamilyFont = { 0x01010532, 0x01010533,
				0x0101053f, 0x7f0300af, 0x7f0300b7, 0x7f0300b8 };

		public static final int SlidingMenu_behindOffset = 0;
		public static final int SlidingMenu_behindScrollScale = 1;
		public static final int SlidingMenu_behindWidth = 2;
		public static final int SlidingMenu_fadeDegree = 3;
		public static final int SlidingMenu_fadeEnabled = 4;
		public static final int SlidingMenu_mode = 5;
		public static final int SlidingMenu_selectorDrawable = 6;
		public static final int SlidingMenu_selectorEnabled = 7;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 10;
		public static final int SlidingMenu_touchModeBehind = 11;
		public static final int SlidingMenu_viewAbove = 12;
		public static final int SlidingMenu_viewBehind = 13;
		public static final int[] SlidingMenu = { 0x7f030044, 0x7f030045,
				0x7f030046, 0x7f03009c, 0x7f03009e, 0x7f03010b, 0x7f03017c,
				0x7f03017d, 0x7f03017e, 0x7f03017f, 0x7f0301f1,
				0x7f0301f2, 0x7f030217, 0x7f030219 };
	}
}
