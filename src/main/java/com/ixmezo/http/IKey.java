/*
 * Holds the server base addresses and the endpoint path names that the HTTP layer joins onto them.
 * The base addresses are read from string resources through the application context when the
 * interface is first initialized, so that context must exist before any of those fields is
 * touched. API_URL and API_URL_HTTPS each append a fixed path segment to their base, while the
 * _270 variants reuse the bare base. Every endpoint constant is a relative path with no host, some
 * carrying an apiv2/ prefix inside the value. The test flag is a compile-time constant set to
 * false.
 */
package com.ixmezo.http;

import com.ixmezo.AppShangpin;
import com.ixmezo.R;

public interface IKey {
	/**
	 * As a compile-time constant this flag is inlined into every class that reads it, so changing
	 * it needs those classes rebuilt, not just this file.
	 */
	public static final boolean USE_TEST_ENVIRONMENT = false;//是否用测试环境
	public static final String SERVICE_TEST = "http://192.168.9.175:8080/mshangpin/";//测试环境服务器地址
	/**
	 * Unlike the literal constants, this field and the URLs derived from it are computed at
	 * interface initialization. A failure to get the context or the resource surfaces as an
	 * ExceptionInInitializerError on first access to any such field. Reading a literal endpoint
	 * name does not trigger that initialization, because literals are inlined.
	 */
	public static final String SERVICE = AppShangpin.getContext().getString(R.string.finalService);//正式服务器地址
	public static final String SERVICE_HTTPS = AppShangpin.getContext().getString(R.string.finalServiceHttps);//https
	
	//正式环境
	public static final String API_URL = SERVICE+"api/";
	/**
	 * The _270 variants are the bases with nothing appended, so a path joined to them starts right
	 * after the host part.
	 */
	public static final String API_URL_270 = SERVICE;
	/**
	 * The HTTPS base gets "mapi/" where the plain base gets "api/", so API_URL and API_URL_HTTPS
	 * differ in more than their scheme.
	 */
	public static final String API_URL_HTTPS = SERVICE_HTTPS + "mapi/";
	public static final String API_URL_270_HTTPS = SERVICE_HTTPS;
	//登录
	public static final String FUNCTION_SEND_SMS_CODE_NEW_VERIFY = "apiv2/smscodeLogin";//短信验证码登录
	public static final String FUNCTION_REGISTER = "regist"; // 注册
	public static final String FUNCTION_SEND_SMS_CODE = "sendsmscode";//发送短信验证码
	
	//主页
	public static final String FUNCTION_MAIN_GET_CUSTOM_BRAND = "apiv2/customBrand"; // 获取自定义品牌列表

	//分类
	public static final String FUNCTION_GET_ALLBRANDCATEGORYLEFT_INFO = "queryCategoryList";//总分类列表初始化，获取顶级分类
	public static final String FUNCTION_GET_ALLBRANDCATEGORY_INFO = "querySubCateList";//总分类，搜索时间获取产品列表
	public static final String FUNCTION_GET_ALLCATEGORY_OPERATION = "categoryOperation";//分类运营位
	public static final String FUNCTION_SEARCH_RUNNING_MESUEM = "apiv2/channelCategoryProductList"; //搜索Tab,搜索频道分类商品列表 
	
	public static final String FUNCTION_STATIC_CACHE = "staticCache"; //获取API静态缓存数据
	public static final String FUNCTION_SHELL_WINDOW = "apiv2/shellWindow"; //分类选项卡
	public static final String FUNCTION_SHELL_MAIN_TAB = "apiv2/bottomNavigate"; //主界面选项卡
	public static final String FUNCTION_HOME_NAV = "homeNav"; //首页导航
	public static final String FUNCTION_MAIN_TAGS = "apiv2/revealLabel"; // 标签推送列表
	public static final String FUNCTION_MAIN_FIRST = "apiv2/firstIndex"; // 首页第一屏
	public static final String FUNCTION_MAIN_SAVE_BRAND = "apiv2/conserveBrand"; // 保存品牌
	/**
	 * Holds the same value as FUNCTION_GET_RECOMMEND_RRODUCT further down; the two are separate
	 * fields, so editing one leaves the other pointing at the old path.
	 */
	public static final String FUNCTION_MAIN_REC_PRODUCT = "recProduct"; // 热门推荐
	public static final String FUNCTION_MAIN_SECOND = "appIndexSecond"; // 首页获取其他屏
	
	//发现
	public static final String FUNCTION_DISCOVER_INDEX = "discoverindex";//发现
	public static final String FUNCTION_HOT_BRAND = "sphotBrands";//好品牌
	public static final String FUNCTION_ACTIVE_PRODUCT_LIST = "activityProductIndex";//活动促销
	public static final String FUNCTION_FLAGSHIP_STORE = "flagshiplist"; //品牌旗舰店
	public static final String FUNCTION_PRODUCT_SNAP = "spproductsnap"; //商品详情页推荐相关商品
	public static final String FUNCTION_BRAND = "shangpinbrands"; //品牌街
	public static final String FUNCTION_BRAND_SHOP = "brandShop"; // 品牌详情页
	
	public static final String FUNCTION_CATEGORY_HOME = "spcategoryhome";//分类首页
	public static final String FUNCTION_CATEGORY_PRODUCTS = "shangpinproductlist";//分类下产品列表
	public static final String FUNCTION_BRAND_PRODUCTS = "shangpinbrandproductlist"; //品牌下产品列表
	public static final String FUNCTION_TOPIC_PRODUCTS = "shangpintopicproducts";//主题下产品列表
	/**
	 * Three distinct paths carry new-product meanings: this one, FUNCTION_NEW_PRODUCTS_DATA and
	 * FUNCTION_NEW_ARRAVAL. Each names a different server path, so pick the one the calling screen
	 * expects.
	 */
	public static final String FUNCTION_NEW_PRODUCTS = "shangpinnewproductlist";//新品
	public static final String FUNCTION_LATEST_PRODUCT_MORE_LSIT = "latestProductMoreList";//最新上架更多数据列表
	public static final String FUNCTION_MORE_SALES = "moreSale";//特卖
	public static final String FUNCTION_MORE_THEMES = "moreThemes";//主题
	public static final String FUNCTION_MORE_RELEASES = "moreReleases";//专题
	/**
	 * FUNCTION_PRODUCT_DETAIL_NEW below names a different path for the same screen. The two are
	 * not interchangeable, since the server replies from different endpoints.
	 */
	public static final String FUNCTION_PRODUCT_DETAIL = "shangpinproductdetail"; //商品详情页
	public static final String FUNCTION_ADD_COLLECTION = "addproducttocollect";//添加收藏
	
	//登陆
	public static final String FUNCTION_CHECK_USER = "checkUser";//检查用户是否登录
	
	//详情页
	public static final String FUNCTION_GET_COLLECTION = "selectcollectlist";//获取收藏列表
	public static final String FUNCTION_DELETE_COLLECTION = "delcollect";//删除收藏
	public static final String FUNCTION_ADD_CART = "addnewcart";//加入购物车
	
	//购物车
	public static final String FUNCTION_GET_CART = "shoppingnewcart";//获取购物车列表
	/**
	 * Cart deletion exists under two paths, this bare one and the apiv2/ FUNCTION_CART_DELETE just
	 * below.
	 */
	public static final String FUNCTION_DELETE_CART = "delcart";//删除购物车列表
	public static final String FUNCTION_CART_UPDATE = "apiv2/showCart"; //购物车结算里计算价格
	public static final String FUNCTION_CART_DELETE = "apiv2/deleteCart"; // 购物车删除某一项
	public static final String FUNCTION_CART_CHANGE = "apiv2/modifyCart"; // 购物车中修改某一项
	
	//订单
	public static final String FUNCTION_ORDER_PAY = "payorder";
	public static final String FUNCTION_ORDER_lIST = "apiv2/orderList"; // 我的订单列表
	public static final String FUNCTION_ORDER_DETAIL = "getorderdetail";//我的订单详情
	/**
	 * Order detail likewise has a bare path and this apiv2/ path, held in separate fields.
	 */
	public static final String FUNCTION_ORDER_DETAIL_NEW = "apiv2/orderDetail"; // 我的订单详情
	public static final String FUNCTION_CONFIRM_ORDER = "confirmorder";//确认订单
	public static final String FUNCTION_MODIFY_ORDER = "modifyPayOrder";  //修改订单支付方式
	public static final String FUNCTION_DOWN_LOAD_APP = "iosDownloadActive"; //获取下载链接
	public static final String FUNCTION_USE_GIVE_COUPON_GIFTCARD = "apiv2/giveCoupons";
	
	public static final String FUNCTION_BUYINFO = "userbuyinfo";
	
	//个人中心
	public static final String FUNCTION_PERSONAL_INFO = "personalinfo";//个人信息
	public static final String FUNCTION_MODIFY_USER_INFO = "apiv2/modifyUserInfo"; //修改用户信息
	public static final String FUNCTION_MODIFYPASSWORD = "apiv2/modifyPassword";//修改密码
	public static final String FUNCTION_MESSAGE_NOTICE = "apiv2/messageNotice"; //通知
	public static final String FUNCTION_MESSAGE_READ = "apiv2/messageRead"; //通知阅读
	public static final String FUNCTION_GET_SIZE_INFO = "apiv2/getMyTaglia"; //获取尺码信息
	public static final String FUNCTION_SET_SIZE_INFO = "apiv2/modifyMyTaglia"; //设置尺码信息


	 //获取优惠券可用商品列表
	public static final String FUNCTION_GET_USE_COUPON_PRODUCT_LIST="apiv2/useCouponProductList";
	
	//我的足迹
	public static final String FUNCTION_GET_COLLECTION_GOODS_LIST = "collectedProductList"; //获取收藏商品列表
	public static final String FUNCTION_GET_COLLECTION_BRAND_LIST = "collectedBrandlist"; //获取收藏品牌列表
	public static final String FUNCTION_GET_MALL_INFO = "mall"; //商城信息
	public static final String FUNCTION_BRAND_COLLECTING = "collectBrand"; //收藏品牌
	/**
	 * Same value as FUNCTION_MAIN_REC_PRODUCT, so both names reach one server path.
	 */
	public static final String FUNCTION_GET_RECOMMEND_RRODUCT = "recProduct"; //获取推荐商品
	public static final String FUNCTION_CANCLE_COLLECTION_BRAND="cancelCollectBrand";
	
	//余额与积分
	public static final String FUNCTION_GIFT_CARD = "giftcardlist"; // 礼品卡
	
	//获取地址
	public static final String FUNCTION_GET_ADDRESSES_PROVINCE = "provinceList"; // 获取所有省列表
	public static final String FUNCTION_GET_ADDRESSES_CITY = "cityList"; // 获取省以下城市列表
	public static final String FUNCTION_GET_ADDRESSES_TOWN = "townList"; // 获取市以下城镇列表
	public static final String FUNCTION_GET_ADDRESSES_AREA = "areaList"; // 获取镇以下地区列表
	
	/**
	 * This prefixed path is separate from FUNCTION_SEND_SMS_CODE in the login group, which has no
	 * prefix.
	 */
	public static final String FUNCTION_SEND_SMS_CODE_NEW = "apiv2/sendPhoneCode"; //发送短信验证码
	public static final String FUNCTION_VERIFYPHONECODE = "apiv2/verifyPhoneCode"; //效验短信验证码
	
	public static final String FUNCTION_GET_CAPTCHA = "verifyCaptcha";//获取验证码
	
	public static final String FUNCTION_FIND_COUPON_INFO = "apiv2/findCouponInfo";//查询优惠券信息
	public static final String FUNCTION_FINISH_ORDER = "apiv2/finishOrder";//完成订单
	
	
	public static final String FUNCTION_NEW_PRODUCTS_DATA = "latestProductList";  //最新上架
	
	public static final String  FUNCTION_COMMENT_lIST = "apiv2/commentList"; // 评论列表
	public static final String  FUNCTION_COMMENT_INIT = "apiv2/commentInit"; // 提交评论时初始化的信息，包括商品标签，用户信息，订单信息
	/**
	 * Differs from FUNCTION_COMMENT_lIST above only by the case of one letter, yet it holds a
	 * different path. A typo in the field name silently switches endpoints.
	 */
	public static final String  FUNCTION_COMMENT_LIST = "productComment"; //商品详情中用户评论列表
	public static final String  FUNCTION_POST_COMMENT = "apiv2/submitComment"; //提交评论信息
	public static final String  FUNCTION_PRODUCT_COMMENT_LIST = "apiv2/commentProductList"; //商品评测列表
 	 
 	 //电子礼品卡接口
    public static final String FUNCTION_GET_ELETRICE_GIFTCARD_PSW = "apiv2/giftCardRechargePasswd";
    /** 电子礼品卡 */
    public static final String FUNCTION_GET_ELETRICE_GIFTCARD_PSW_NEW = "apiv2/giftCardKeyt";
    /**
     * Gift card actions are spread over several paths in this block and the giftCard ones further
     * down; each is a separate apiv2/ endpoint.
     */
    public static final String FUNCTION_ELETRICE_GIFTCARD_RECHARGE = "apiv2/giftCardElectronicRecharge";
    public static final String FUNCTION_USE_COUPON_GIFTCARD = "apiv2/useCoupons";
    
    public static final String FUNCTION_NEW_ARRAVAL = "apiv2/newGoods";//新品
    
    
    public static final String FUNCTION_PRODUCT_DETAIL_NEW = "productDetail"; // 商品详情新版本
    
    //礼品卡充值接口
    public static final String FUNCTION_QUICKRECHARGE = "apiv2/quickRecharge";
    
    public static final String FUNCTION_GET_APP_LAUCH_PICTURES = "appPictures";//获取启动图片
    
    public static final String FUNCTION_BUY_NOW_PRODUCT = "buyNow"; // 立即购买商品
    
    public static final String FUNCTION_CONFIRM_SETTLEMENT = "confirmSettlement"; // 确认结算界面
    public static final String FUNCTION_SUBMIT_SETTLEMENT = "submitSettlement"; // 提交结算订单
    
    public static final String FUNCTION_SEARCH_KEY_WORDS = "search"; // 点击搜索框进入搜索
    public static final String FUNCTION_SEARCH_HOT_WORDS = "apiv2/searchKeyword"; // 搜索热词接口
    public static final String FUNCTION_SEARCH_SUGGESTION = "searchSuggestion"; // 搜索智能提示
    public static final String FUNCTION_SEARCH_BRAND_PRODUCT_LIST = "searchBrandProductList"; // 进入搜索商品列表页
    public static final String FUNCTION_SEARCH_CATEGORY_PRODUCT_LIST = "searchCategoryProductList"; // 点击更多进入搜索商品
    public static final String FUNCTION_SEARCH_TAG = "searchTagProductList"; // 热词搜索商品列表页-标签商品
    public static final String FUNCTION_SEARCH_BRAND_PRODUCT_FILTER = "searchBrandProductFilter"; // 热词搜索商品列表页-搜索商品列表
    public static final String FUNCTION_SEARCH_LABLE = "apiv2/searchLabel"; // 热词搜索商品列表页-搜索标签商品列表

    public static final String FUNCTION_BUY_GIFTCARD = "apiv2/giftCardBuy"; //  购买礼品卡
    public static final String FUNCTION_RECORD_GIFTCARD = "apiv2/giftCardRecordList"; // 电子礼品卡充值记录
    /**
     * This prefixed path is distinct from FUNCTION_GIFT_CARD, which holds the bare "giftcardlist".
     */
    public static final String FUNCTION_GIFT_CARD_LIST = "apiv2/giftCardList"; // 我的礼品卡列表   
    public static final String FUNCTION_CONSUME_RECORD = "giftcardconsumption"; // 电子购物卡消费记录
    
    public static final String FUNCTION_GET_WORTH_BUY = "apiv2/worthBuy"; // 值得购
    
    public static final String FUNCTION_RETURN_GOODLIST = "apiv2/returnGoodList"; // 退换列表
    public static final String FUNCTION_RETURN_GOODINIT = "apiv2/returnGoodInit"; //退货商品信息提交订单初始化
    public static final String FUNCTION_RETURN_DESTINATION = "apiv2/returnDestination"; //退换货目的地
    public static final String FUNCTION_RETURN_SUBMIT = "apiv2/returnSubmit"; //提交修改退货单
    
    /**
     * Like the other names here, this path is relative; the caller decides which base it is joined
     * to.
     */
    public static final String FUNCTION_FILE_UPLOAD = "apiv2/behaviorUpload"; //上传行为日志
}
