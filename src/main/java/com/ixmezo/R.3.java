package com.ixmezo;

public final class R {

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
    }
}
