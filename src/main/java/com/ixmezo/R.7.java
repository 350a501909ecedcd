package com.ixmezo;

public final class R {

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

}
