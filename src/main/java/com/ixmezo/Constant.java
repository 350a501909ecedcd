package com.ixmezo;

/**
 * Holds keys, codes and time units shared across the app. Fields that are static final and set
 * from a literal are compile-time constants, so javac copies their values into every class that
 * reads them. After changing one, recompile every user, or those classes keep the old value.
 * Fields without final are read at run time and any class can reassign them.
 */
public class Constant {

	/**
	 * Private so the holder cannot be instantiated from outside; every member is reached through
	 * the class name.
	 */
	private Constant() {

	}

	public static final int NOTIFIY_DOWNLOAD = 100;
	public static final String ACTION_CART                          = "com.ixmezo.cart";
	public static final String ACTION_LOGIN                         = "com.ixmezo.login";

	/**
	 * Values run 1 to 6 and then jump to 9; no constant here uses 7 or 8.
	 */
	public static final int ACTION_ADDRESSES_CITYS                  = 1;
	public static final int ACTION_ADDRESSES_AREA                   = 2;
	public static final int ACTION_ADDRESSES_TOWN                   = 3;
	public static final int ACTION_ADDRESSES_PROVONCE               = 4;
	public static final int ACTION_ADDRESSES_EDIT_LOAD_TAG          = 5;
	public static final int ACTION_ADDRESSES_ADD_LOAD_TAG           = 6;
	public static final int ACTION_QUERY_RIGHT_VALUE                = 9;

	/**
	 * Intent extras are looked up by their string value, so the sender and the receiver must use
	 * the same string. Two constants holding the same string name one and the same extra, and
	 * writing through one replaces what the other wrote.
	 */
	public static final String INTENT_PRODUCT_FROM_TYPE             = "type";
	/**
	 * These values are Strings, so compare them with equals(). A "1" read from an Intent or parsed
	 * at run time is a separate object, so == may return false, and "1" never equals the int 1.
	 */
	public static final String INTENT_PRODUCT_FROM_SEARCH           = "1";
	public static final String INTENT_PRODUCT_FROM_TAG              = "tagId";
	public static final String INTENT_PRODUCT_TAG                   = "2";

	public static final String INTENT_PRODUCT_ID                    = "productId";
	public static final String INTENT_ORDER_ID                      = "orderId";
	public static final String INTENT_ACTIVITY_ID                   = "activityId";
	public static final String INTENT_TOPIC_ID                      = "activityId";
	public static final String INTENT_COUPON_ID                     = "couponId";
	public static final String INTENT_USE_COUPON_ID                 = "useCouponId";
	public static final String INTENT_ACTIVITY_NAME                 = "activityName";
	public static final String INTENT_REGESTTYPE                    = "regesttype";
	public static final String INTENT_ORDER_SOURCE                  = "orderSource";
	public static final String INTENT_PHONE                         = "mobilePhone";
	public static final String INTENT_CODE                          = "code";
	public static final String INTENT_AOLAI_ORDER                   = "aolai_order";
	public static final String INTENT_SHANGPIN_ORDER                = "shangpin_order";
	public static final String INTENT_TICKET_AMOUNT                 = "ticketAmount";
	public static final String INTENT_GIFTCARD_AMOUNT               = "giftcardAmount";
	public static final String INTENT_PROMO_AMOUNT                  = "promoAmount";
	public static final String INTENT_MAIN_ACT_ID                   = "intent_main_act_id";
	public static final String INTENT_PRODUCT_NAME                  = "productName";
	public static final String INTENT_PRODUCT_PIC                   = "productPic";
	public static final String INTENT_PRODUCT_TYPE                  = "product_type";

	public static final String INTENT_AMOUNT                        = "amount";
	public static final String INTENT_BRAND                         = "brand";
	public static final String INTENT_CATEGORY                      = "category";
	public static final String INTENT_TOPICID                       = "topicId";
	public static final String INTENT_TOPIC_NAME                    = "topicName";
	public static final String INTENT_TYPE                          = "type";
	public static final String INTENT_TYPE_RECID                    = "recId";
	public static final String INTENT_TYPE_COUPON                   = "type_coupon";
	public static final String INTENT_TYPE_GIFTCARD                 = "type_giftcard";
    public static final String INTENT_TYPE_KEYWORD                 = "tracking_key";
    public static final String INTENT_TYPE_SOURCE                 = "source";
	public static final String INTENT_BRAND_ID                      = "brandId";
	public static final String INTENT_CATEGORY_ID                   = "categoryId";
	public static final String INTENT_NAVIGATION_ID                 = "navigationId";
	public static final String INTENT_SHORT_CATEGORYID              = "cateId";
	public static final String INTENT_CLICKED_TYPE_FROM_DETAIL      = "type_clicked";

    public static String QR_CODE_STR="qr_code_str";


	public static final String INTENT_BRAND_NAME                    = "brandName";
	public static final String INTENT_CATEGORY_NAME                 = "categoryName";
	public static final String INTENT_NAME                          = "Intentname";
	public static final String INTENT_IMAGE                         = "image";
	public static final String INTENT_DISCOUNT_CODE                 = "discountCode";
	public static final String INTENT_RETURN_ID                     = "returnId";
	public static final String INTENT_MAP                           = "map";
	public static final String INTENT_NATIVE_MAP                    = "intent_native_map";
	public static final String INTENT_ABROAD                        = "abroad";
	public static final String INTENT_DOMESTIC_BUY_NOW              = "domestic_buynow";
	public static final String INTENT_ADDRESS                       = "address";
	public static final String INTENT_INVOICE_ADDRESS_DESC          = "invoiceaddress_desc";
	public static final String INTENT_PROVINCE_ID                   = "province_id";
	public static final String INTENT_SOCIAL_KEY                    = "social_key";
	public static final String INTENT_SOCIAL_REDIRECT_URL           = "social_redirect_url";
	public static final String INTENT_EXTRA                         = "extra";
	public static final String INTENT_DESC                          = "desc";
	public static final String INTENT_SHOW_CONTROLLER               = "show_controller";
	public static final String INTENT_URL                           = "url";
	public static final String INTENT_DATA                          = "data";
	public static final String INTENT_JSON                          = "json";
	public static final String INTENT_DYNAMICPARAM                          = "intent_dynamicParam";
	public static final String INTENT_DATA_1                          = "data_1";
	public static final String INTENT_JUMPE_SEARCH                  = "jump_to_search";
	public static final String INTENT_ADDRESS_ID                    = "address_id";
	public static final String INTENT_USER_NAME                     = "user_name";
	public static final String INTENT_ID                            = "id";
	public static final String INTENT_POSTAREA                      = "postArea";
	public static final String INTENT_REGION_TYPE                   = "region";
	public static final String INTENT_TOTAL_AMOUNT                  = "totalAmount";
	public static final String INTENT_INDEX                         = "index";
	public static final String INTENT_SOURCE                        = "source";
	public static final String INTENT_FROM_TYPE                     = "fromType";
	public static final String INTENT_SHOW_TITLE                    = "show_title";
	public static final String INTENT_FLAG                          = "flag";
	public static final String INTENT_WISH_CONTENT                  = "wish_content";
	public static final String INTENT_BUY_ID                        = "buyid";
	public static final String INTENT_COUNT                         = "count";
	public static final String INTENT_SHARE                         = "share";
	public static final String INTENT_SHARE_IMAGE                   = "share_image";
	public static final String INTENT_HASH_CODE                     = "hash_code";
	public static final String INTENT_COMMEND_CLICK                     = "commendclick";
	public static final String INTENT_SKU_ID                       = "skuId";
	public static final String INTENT_CARRIAGE_AMOUNT               = "carriageAmount";
	public static final String INTENT_IS_SPLITE_ORDER               = "ispliteOrder";
	public static final String INTENT_ORDER_PRICE_SHOW_LIST               = "orderPriceShowList";

	/*陪朋友买相关*/
	public static final String INTENT_FRIENDS_NAME                  = "friends_name";

	/**
	 * Not final, unlike the keys above. The value can change at run time, and each access reads
	 * the field instead of a copy inlined into the caller.
	 */
	public static String INTENT_ORIMOBILE                     = "intent_orimobile";
	public static String INTENT_BIND_EMAIL = "1";//bind type
	public static String INTENT_TEMP_USER                     = "intent_temp_user";

	public static String INTENT_FROM_USERCENTER               = "intent_from_usercenter";
	public static String INTENT_FROM_USERCENTER_UPDATEPHONE   = "66";
	public static String INTENT_FROM_WAP                      = "intent_from_wap";

	public static final String INTENT_BIND_PHONE_TYPE               = "intent_bind_phone_type";
	public static final String INTENT_ISENTER_USERGUIDE             = "isEnterGuide";
    public static final String INTENT_ELETRON_TAG             = "electron_giftcard";

	/* 第三登陆 */
	public static String THIRD_LOGIN_TYPE                     = "third_login_type";
	/**
	 * The distinct values 1 and 2 record whether a phone binding started from email or from a
	 * third-party login.
	 */
	public static final int INTENT_BIND_PHONE_FROM_EMAIL            = 0x1;
	public static final int INTENT_BIND_PHONE_FROM_THIRD            = 0x2;

	public final static String INTENT_FILTERS                       = "filters";
	public static String INTENT_FILTER_NOW                          = "intent_filter_now";
	public static String INTENT_FILTER_NOW_VALUE                    = "10086";
	public static String INTENT_FILTER_POSITION                     = "intent_filter_position";
	public static final String INTENT_RETURNSTR                     = "return_str";
	public static final String INTENT_ORDER_NO                      = "orderNo";
	public static final String INTENT_MAIN_ORDER_NO                 = "mainOrderNo";
	public static final String INTENT_SUB_ORDER_NO                  = "subOrderNo";
	public static final String INTENT_ORDER_DETAILNO                = "orderDetailNo";
	/**
	 * The cast applies to 2 before the division, so this is float division and gives about 0.6667.
	 * Without the cast, 2 / 3 is integer division and yields 0.
	 */
	public static final float  IMAGE_SCAN_RATE                      = (float) 2 / 3;
	/**
	 * Same pattern as above: the cast makes this float division, so 3 / 5 gives 0.6 rather than 0.
	 */
	public static final float  IMAGE_SCAN_RATE_BIG                  = (float) 3 / 5;

	public static final int    GENDER_MALE                          = 1;
	public static final int    GENDER_FMALE                         = 0;

	/**
	 * 30 * 1000 = 30,000 ms, that is 30 seconds.
	 */
	public static final int    HTTP_TIME_OUT                        = 30 * 1000;
	public static final int    MIN_PASSWORD_LENGTH                  = 8;
	public static final int    MIN_LOGIN_PASSWORD_LENGTH            = 6;

	/**
	 * Time units in milliseconds: SCONDE 1000, MINUTE 60,000, HOUER 3,600,000, DAY 86,400,000. All
	 * of these fit in an int, but int products wrap past 2,147,483,647. DAY * 25 gives
	 * 2,160,000,000, which already overflows to a negative value. Use a long operand, as in DAY *
	 * 25L, for spans of 25 days or more.
	 */
	public static final int    SCONDE                               = 1000;
	public static final int    MINUTE                               = 60 * SCONDE;
	public static final int    HOUER                                = 60 * MINUTE;
	public static final int    DAY                                  = 24 * HOUER;

	/**
	 * These match Delivery.DELIVERY_REST_DAYS (3), Delivery.DELIVERY_WORK_DAYS (2) and
	 * Delivery.DELIVERY_ALL_DAYS (1). Keep both sets in step if either one changes.
	 */
	public static final int    DELIVERY_REST_DAYS                   = 3;
	public static final int    DELIVERY_WORK_DAYS                   = 2;
	public static final int    DELIVERY_UMLIMITED                   = 1;

	public static final String STATE_ALL                            = "all";
	public static final String STATE_USED                           = "used";
	public static final String STATE_FROZENED                       = "frozen";
	public static final String STATE_ACTIVATED                      = "actived";
	/**
	 * Login types run from 0 to 5 with no gaps. LOGIN_TYPE_SHANGPIN is 0, which is also what an
	 * unassigned int field reads.
	 */
	public static final int    LOGIN_TYPE_SHANGPIN                  = 0;
	public static final int    LOGIN_TYPE_WEIBO                     = 1;
	public static final int    LOGIN_TYPE_QQ                        = 2;
	public static final int    LOGIN_TYPE_YIPAY                     = 3;
	public static final int    LOGIN_TYPE_ALIPAY                    = 4;
	public static final int    LOGIN_TYPE_WEIXIN                    = 5;

	/**
	 * -1 lies outside the LOGIN_TYPE_* range of 0 to 5, so it can never be taken for a login type.
	 */
	public static final int    LOGIN_UNLOGIN                        = -1;

	/**
	 * Where these SP_* strings are used as storage keys, changing a string makes values saved
	 * under the old string unreachable.
	 */
	public static final String SP_APP_CONFIG                        = "sp_configuration";
	public static final String SP_SETTING_SHARE                     = "sp_settings_share";
	public static final String SP_SETTING_SHARE_ACCOUNT             = "sp_settings_share_account";
	public static final String SP_PUSH_STATUS                       = "sp_settings_push_status";
	public static final String SP_PUSH_TYPE                         = "sp_settings_push_context";
	public static final String SP_PUSH_IDS                          = "sp_push_ids";
	public static final String SP_UPDATE_TIME                       = "sp_update_time";
	public static final String SP_UPDATE_JSON                       = "update_json";
	public static final String SP_APP_LAUNCHER                      = "sp_application_laucher";
	public static final String SP_APP_DOWNLOAD_URL                   = "sp_app_download_url";
	public static final String SP_ACTIVE_DOWNLOAD_APP                   = "sp_active_download_app";
	public static final String SP_UPDATE_IS_FORCE                   = "sp_update_is_force";

	public static final String SP_ONLINE_VERSION_NAME              = "sp_online_version_name";
	public static final String SP_ONLINE_APK_SIZE                  = "sp_online_apk_size";
	public static final String SP_GIFTCARD_STATUS_JSON             = "sp_giftcard_status_json";
	public static final String SP_FREEZE_GIFT_COUNT                = "sp_freeze_gift_count";
	public static final String SP_DB_VERSION                        = "sp_db_version";
	public static final String SP_DB_CHANNEL                        = "sp_db_channel";
	public static final String SP_DB_EXPRIESID                      = "sp_db_expries_in";

	public static final String SP_VIEWPAGER_ISUP                    = "sp_viewpager_isup";

	public static final String SP_USER_BUY_INFO                     = "sp_user_buy_info";
	public static final String SP_USER_ACCOUNT                      = "sp_user_account";
	public static final String SP_USER_TYPE                         = "sp_user_type";
	public static final String SP_USER_TOKEN                        = "sp_user_token";

	public static final String SP_ALIPAY_USER_ID                    = "sp_alipay_user_id";
	public static final String SP_ALIPAY_AUTH_CODE                  = "sp_alipay_auth_code";

	public static final String SP_USER_JSON                         = "sp_user_json";
	public static final String MODIFY_PHONE = "modify_pohone";
	public static final String SP_USER_CARDCOUNT                        = "sp_user_cardcount";
	public static final String SP_USER_UNREADMSGCOUNT                   = "sp_user_unreadMsgCount";
	public static final String SP_USER_WAITPAYCOUNT                     = "sp_user_waitpaycount";
	public static final String SP_USER_PREPAREGOODSCOUNT                = "sp_user_preparegoodscount";
	public static final String SP_USER_DELIVERGOODSCOUNT                = "sp_user_delivergoodscount";
	public static final String SP_USER_UNCOMMENTGOODCOUNT               = "sp_user_unCommentGoodCount";
	public static final String SP_USER_CARTGOODSCOUNT                   = "sp_user_cartgoodscount";
	public static final String SP_USER_EXCHANGEFLAG                     = "sp_user_exchangeflag";
	public static final String SP_USER_EXCHANGEURL                      = "sp_user_exchangeurl";
	public static final String SP_USER_LOGISTICSSTATUS                  = "sp_user_logisticsstatus";
	public static final String SP_USER_CURLEVEL                   = "sp_user_curlevel";
	public static final String SP_USER_CURLEVELDESC                = "sp_user_curleveldesc";
	public static final String SP_USER_CURLEVELDISCOUNT           = "sp_user_curleveldiscount";
	public static final String SP_USER_NEXTLEVEL                   = "sp_user_nextlevel";
	public static final String SP_USER_NEXTLEVELDESC              = "sp_user_nextleveldesc";
	public static final String SP_USER_NEXTLEVELDISCOUNT       = "sp_user_nextleveldiscount";


	public static final int    MESSAGE_SHOW_TIME                    = 5000;

	/* 上品积分商城 */
	public static final int    SHOP_FROM_SHANGPIN                   = 1;

	public static final String API_HELP = "aolaihelp";
	public final static String INTENT_CALLER = "caller";

	public static final String appStartVideoUrl = "appStartVideoUrl";
	public static final String isShowAppPic = "isShowAppPic";
	public static final String isShowAppAdType = "isShowAppAdType";
	public static final String isShowAppPicTime = "isShowAppPicTime";

	public static final String USER_IS_LOGIN_RIGHT_NOW = "user_is_login_right_now";

	public static final String SP_USER_MODEL = "sp_model";
	public static final String SP_USER_NICK_NAME = "sp_nick_name";
	public static final String SP_USER_SEX = "sp_sex";

	public static String  PRODUCT_LIST_BURRYPOINT_TYPE = "product_list_burrypoint_type";
	public static String PRODUCT_LIST_BURRYPOINT_INITFILTER = "product_list_burrypoint_initfilter";

	//首页 运营位
	public final static String ALL_AD_RUL = "allAdURL";
	public static final String FIRST_INDEX_MAIN_JSON = "first_index_main_json"; // 首页一级
	public static final String IS_FIRST_INDEX_MAIN_JSON_CHANGE = "is_first_index_main_json_change";
	public static final String MAIN_FIRST_JSON_MD5 = "main_first_json_md5";

	public static final String MAIN_SECOND_JSON_MD5 = "main_second_json_md5";

	public static final String MALL_JSON_MD5 = "mall_json_md5";
	public static final String FLOAT_ADVERT_URL = "advertPicUrl";            //浮动广告的图片url
	public static final String FLOAT_PIC_HEIGHT = "floatPicHeight";  // 浮动广告的尺寸大小
	public static final String FLOAT_PIC_WIDTH = "floatPicWidth";
	public static final String FLOAT_PIC_URL = "floatPicUrl";       //浮动广告的图片url
	public static final String FLOAT_PIC_REF_ACTION="floatPicRefAction";
	public static final String FLOAT_PIC_REF_TITLE = "floatPicRefTitle";
	public static final String FLOAT_PIC_REF_FILTER = "floatPicRefFilter";
	public static final String FLOAT_PIC_REF_CONTENT = "floatPicRefContent";
	public static final String IS_SHOW_AD = "isShowAd";
	public static final String IS__ONRESUME_MALL = "is_onresume_mall";
	public final static String IS_REFRESH_BRAND = "is_refresh_brand";// 是否需要刷新品牌栏目

	public static  String VERIFICATIONCODE = "verificationCode";
	public static  String USERIDENTITYCODE = "userIdentityCode";

	/**
	 * 品牌 线下活动 抢购 商品详细
	 */
	public static final int TYPE_FROM_TOPIC = 0;
	/**
	 * Together with TYPE_FROM_TOPIC at 0, the values run up to 15 and leave 4 and 11 unassigned.
	 * Readers tell sources apart only by value, so give a new source a number not already in use.
	 */
	public static final int TYPE_FROM_LIST = 1;
	public static final int TYPE_FROM_HISTORY = 2;
	public static final int TYPE_FROM_PUSH = 3;
	public static final int TYPE_FROM_CATEGORY = 5;
	public static final int TYPE_FROM_BRAND = 6;
	public static final int TYPE_FROM_NEWPRODUCT = 7;
	public static final int TYPE_FROM_CONNECTION = 8;
	public static final int TYPE_FROM_SEARCH = 9;
	public static final int TYPE_FROM_ACTIVITY = 10;
	public static final int TYPE_FROM_NEW_ARRAVAL = 12;
	public static final int TYPE_FROM_LAB = 13;
	public static final int TYPE_FROM_CUSTOM = 14;
	public static final int TYPE_FROM_COLLECTION = 15;
	public static final String KEY_ENTER_ITEM_COUNT = "enter_item_count";
	public static final String IS_ENTER_ITEM_EXPAND = "is_enter_item_expand";

	public final static String INTENT_BASE_TYPE                = "intent_base_type";
	public static String INTENT_ALLBRAND_LIST                = "intent_allbrand_list";
	public static String INTENT_SEARCH_SEX = "intent_search_sex";

	/**
	 * 跳转页面
	 */

	public static final String FROM_TYPE_MAIN_GALLERY                = "1";
	/**
	 * Together with FROM_TYPE_MAIN_GALLERY, these are the String codes "1" to "7". Compare them
	 * with equals(), because a value read back at run time may be a different object.
	 */
	public static final String FROM_TYPE_MAIN_MODE                   = "2";
	public static final String FROM_TYPE_POP_VIEW                   = "3";
	public static final String FROM_TYPE_BRAND_GALLERY                   = "4";
	public static final String FROM_TYPE_BRAND_MODE                   = "5";
	public static final String FROM_TYPE_ACTIVITY_LIST                   = "6";
	public static final String FROM_TYPE_SEARCH                   = "7";

	public static String THRID_LIGHT_SHOW = "third_light_show";
	public static int    THRID_LIGHT_SHOW_WEIXIN = 1;
	public static int   THRID_LIGHT_SHOW_QQ = 2;
	public static int   THRID_LIGHT_SHOW_WEIBO = 3;

	public static final int FRAGMENT_TYPE_ALLBRANDCATEGORY = 1;
	public static final int FRAGMENT_TYPE_ALLBRANDCATEGORY_HAS_VALUE = 2;

	public static final int INTENT_RESULTETCODE_ALLBRANDCATEGORY = 89;

	public static final String IS_FIRST_ENTER_BRANDMANAGER="isfirstenterbrandmanager";  //是否是第一次进入 品牌管理页面
	public static String IS_ENTER_HOME="is_enter_home";  //是否进入首页

	public static String INTENT_ACTION_TYPE = "intent_action_type";

	//引导页面
	public static String   GUIDE_MAIN = "guide_main";
	public static final String   BOTTOM_BAR_MAIN_JSON = "bottom_bar_main_json";
	public static final String   BOTTOM_BAR_MAIN_JSON_IS_NOT_EMPTY = "bottom_bar_main_json_is_not_empty";
	public static final String FROM_TYPE_NEW_ARRAVAL                   = "1";


	public static String INTENT_RESPONSE_BEAN = "intent_response_bean";

	public static final String NATIVE_TYPE = "native_type";

	public static final String INTENT_MINI_PATH = "mini_path";

	public static final String INTENT_MINI_APPID = "mini_appid";

	/**
	 * Mutable process-wide state rather than a key. Any class may overwrite it, and the field
	 * starts again from its initial value whenever the process restarts.
	 */
	public static String VIP_TYPE = "";


	/**
	 * Push is an inner, non-static class, so an instance would need an enclosing Constant, and
	 * only Constant itself can create one. Under the older inner-class rules such a class may only
	 * declare static fields that are constant variables, so adding a static method or a
	 * non-constant static field here may not compile. The values match GENDER_FMALE (0) and
	 * GENDER_MALE (1), with 2 added to mean both.
	 */
	public class Push {
		public static final int PUSH_TYPE_FMALE    = 0;
		public static final int PUSH_TYPE_MALE     = 1;
		public static final int PUSH_TYPE_ALL        = 2;
	}

	/**
	 * The hex values 0xa, 0xb and 0xc are 10, 11 and 12.
	 */
	public class Order {
		public static final int TYPE_NEW      = 0xa;
		public static final int TYPE_OLD_LIST = 0xb;
		public static final int TYPE_OLD_DETAIL = 0xc;
	}

	/**
	 * Same numbers as the top-level DELIVERY_* constants, declared in the reverse order.
	 */
	public class Delivery {
		public static final int DELIVERY_ALL_DAYS       = 0x1;
		public static final int DELIVERY_WORK_DAYS      = 0x2;
		public static final int DELIVERY_REST_DAYS      = 0x3;
	}

	public static final String SP_USER_LAST_CHECK_TIME = "sp_user_last_check_time";
	/**
	 * Every pair uses 0 for its first choice. An int field that is never assigned reads 0, so by
	 * default it means UNASK_INVOICE, INVOICE_TYPE_COMPANY or POST_SAME_TO_RECEVICE.
	 */
	public class Invoice {
		public static final int UNASK_INVOICE               = 0x0;
		public static final int ASK_INVOICE                 = 0x1;

		public static final int INVOICE_TYPE_COMPANY        = 0x0;
		public static final int INVOICE_TYPE_PERSONAL       = 0x1;

		public static final int POST_SAME_TO_RECEVICE       = 0x0;
		public static final int POST_TO_OTHER               = 0x1;
	}

	/**
	 * Intent action names are matched as exact, case-sensitive strings, so a sender and a receiver
	 * must use identical text.
	 */
	public class Action {
		public static final String START_SERVICE = "com.ixmezo.action.START_SERVICE";
		public static final String STOP_SERVICE = "com.ixmezo.action.STOP_SERVICE";
		public static final String ACTION_USER_CENTER = "com.ixmezo.action.USERCENTER";
		public static final String ACTION_STROLL = "com.ixmezo.action.STORLL";
		public static final String ACTION_STROLL_Member = "com.ixmezo.action.STORLL.member";
		public static final String ACTION_SET_RESULT = "com.ixmezo.action.SETRESULT";
		public static final String ACTION_SCAN_LOGIN_TO_MAIN = "com.shang.action.scanlogin";

		public static final String ACTION_CATEGORY = "com.ixmezo.action.CATEGORY";
		public static final String ACTION_BRAND = "com.ixmezo.action.BRAND";
	}

	public static String LAST_BURRY_POINT = "last_burry_point";

	public static String MAIN_ACTIVITY_IS_SCROLL ="main_activity_is_scroll";
	public static final int REGISTER_FIND_PASSWORD = 0x42;
	/**
	 * These negative codes are set apart from the positive WHAT_* codes that follow.
	 */
	public static final int WHAT_SESSION_FAILED             = -1;
	public static final int WHAT_SEESION_TIME_OUT           = -2;
	public static final int WHAT_ACTION_CHOOSE              = 0x12;
	public static final int WHAT_ACTION_MANAGE              = 0x13;
	public static final int WHAT_ACTION_SETTING             = 0x14;
	public static final int WHAT_ACTION_LOGIN               = 0x15;
	public static final int WHAT_ACTION_DONE                = 0x10;
	public static final int WHAT_ACTION_NONE                = 0x11;
	public static final int WHAT_ACTION_DELETE              = 0x18;
	public static final int WHAT_ACTION_EDIT                = 0x16;
	public static final int WHAT_ACTION_NEW                 = 0x17;
	public static final int WHAT_ACTION_ENTER               = 0x18;
	public static final int WHAT_ACTION_FAILED              = 0x19;
	public static final int WHAT_ACTION_GIFTCARD_LOGIN      = 0x60;

	public static final int WHAT_ACTION_SUCCEED             = 0x20;
	public static final int WHAT_ACTION_PAY                 = 0x25;
	public static final int WHAT_ACTION_CONFIRM             = 0x24;
	public static final int WHAT_ACTION_CANCEL              = 0x23;
	public static final int WHAT_ACTION_DETAIL              = 0x27;
	public static final int WHAT_ACTION_BUY                 = 0x30;


	public static final int WHAT_PAY_RESUlT                   = 0x21;
	public static final int WHAT_ACTION_WEB_PAY               = 0x22;
	public static final int WHAT_YIPAY_REQUEST                = 0x23;
	public static final int WHAT_YIPAY_RESULT                 = 0x24;
	public static final int WHAT_NOTIFICATION                 = 0x28;
	public static final int WHAT_ACTION_LOGIN_MEMBER          = 0x19;


	public static final int WHAT_ACTION_LOGISTICS            = 0x26;

	public static final int WHAT_FORGET_PASSWORD              = 0x34;
	public static final int WHAT_ACTION_SUCCEED_EMAIL        = 0x40;
	public static final int WHAT_APP_OPENED                  = 0x28;
	public static final int WHAT_APPLICATON_OPEND            = 0x29;
	public static final int WHAT_UPDATE_APP                  = 0x36;
	public static final int WHAT_CLEAR_CACHE                 = 0x29;
	public static final int WHAT_ACTION_CLEAR_CACHE          = 0x32;
	public static final int WHAT_ALIPAY_RESUlT               = 0x33;
	public static final int WHAT_ACTION_REFRSH               = 0x31;
	public static final int WHAT_ACTION_TO_ORDERS            = 0x31;
	public static final int WHAT_ACTION_TO_HOME              = 0x30;
	public static final int WHAT_ACTION_COLLECT              = 0x38;
	public static final int WHAT_COUPON                      = 0x45;

	//连接商品的返回状态；
	public static final int WHAT_CONNECTION_RESULT           = 0x37;
	// H5页面返回H5页面；
	public static final int WHAT_ACTION_WEBVIEW_LOGIN       = 0x39;


	public static final int WHAT_BY_NEW                      = 0x46;
	public static final int WHAT_BY_HOT                      = 0x47;
	public static final int WHAT_BY_PRICE                    = 0x48;
	public static final int WHAT_BY_FILTER                   = 0x49;
	public static final int WHAT_BY_ABROAD                   = 0x50;
	public static final int WHAT_BY_DEFAULT                  = 0x51;
	public static final int WHAT_HOT_WORDS                  = 0x43;
	public static final int WHAT_HOT_WORDS_SELECT														= 0x61;
	public static final int WHAT_TITLE_HOT_WORDS																= 0x44;
	public static final int WHAT_BRAND_COLLECT							  = 0x52;
	public static final int WHAT_BRAND_COUPON							  = 0x53;
	public static final int WHAT_DETAIL_COLLECT							 = 0x54;
	public static final int WHAT_DETAIL_TO_CART							 = 0x55;
	public static final int WHAT_DETAIL_ADD_TO_CART							 = 0x56;
	public static final int WHAT_DETAIL_BUY_NOW							 = 0x57;
	public static final int WHAT_DETAIL_BUY_NOW_AB							 = 0x58;
	public static final int WHAT_DETAIL_CUSTOMER							 = 0x59;
	public static final int WHAT_DETAIL_TO_SERVICE							 = 0x64;
	public static final int WHAT_MAIN_TO_CART							 = 0x63;
	public static final int WHAT_POPUP_DISMISS							 = 0x62;
	public static final int WHAT_MAIN_COUPON							 = 0x65;
	public static final int WHAT_ACTION_COMMENT							 = 0x65;

	public static final int WHAT_TRACK_ORDER = 0x35;
	public static final int WHAT_CANCEL_DIALOG = 0x27;

	/**
	 * Entry-point codes run from 1 to 21 without gaps; the trailing comments name each entry.
	 */
	public static final int BURYING_POINT_FROM_GALLERY = 1;  //专场入口
	public static final int BURYING_POINT_FROM_NEW =2 ;		//最新上架入口
	public static final int BURYING_POINT_FROM_STYLE = 3;	//男女风格入口
	public static final int BURYING_POINT_FROM_TODAY_SALES = 4;//今日特卖入口
	public static final int BURYING_POINT_FROM_SINGLE_GOODS = 5;//单品直购页入口
	public static final int BURYING_POINT_FROM_BUY_WORTHING =6 ;	//超值购入口
	public static final int BURYING_POINT_FROM_ALL_NEW =7 ;		//全部新品入口
	public static final int BURYING_POINT_FROM_ALL_TODAY_SALES =8 ;		//全部今日入口
	public static final int BURYING_POINT_FROM_ALL_YESTERDAY_SALES =9 ;		//全部昨日入口
	public static final int BURYING_POINT_FROM_ALL_FINALLY_BUY =10 ;		//全部尾货入口
	public static final int BURYING_POINT_FROM_DETAIL_COMMAND =11 ;		//详情商品推荐入口
	public static final int BURYING_POINT_FROM_PUSH =12 ;		//推送
	public static final int BURYING_POINT_FROM_MAIN_BRAND =13 ;		//品牌推荐
	public static final int BURYING_POINT_FROM_MAIN_FIRST_BANNER =14 ;		//Banner
	public static final int BURYING_POINT_FROM_MAIN_SECOND_BANNER =15 ;		//Banner
	public static final int BURYING_POINT_FROM_MAIN_YUNYINGWEI =16 ;		//运营位
	public static final int BURYING_POINT_FROM_MAIN_NEWARRAVAL =17 ;		//新品
	public static final int BURYING_POINT_FROM_MAIN_NEWSPECIAL =18 ;		//新品专场
	public static final int BURYING_POINT_FROM_MAIN_WORTHBUY =19 ;		//超值购
	public static final int BURYING_POINT_FROM_MAIN_FASHION =20 ;		//cutting
	public static final int BURYING_POINT_FROM_MAIN_TOPSHOP =21 ;		//专场


	/**
	 * Process-wide flag that starts out false. Any class may set it, and it returns to false
	 * whenever the process starts again.
	 */
	public static  boolean VIP_BUY =  false;

}
