/*
 * Collects the app's server endpoint paths, request parameter names, common request headers and
 * per-endpoint parameter builders in a single enum instance. A caller picks an INTERFACE_* path,
 * fills a parameter map with one of the get*Param builders, and then calls getHeader(context,
 * params), which first writes a signature for those params into a shared header map and then adds
 * device, network, session, token, location and gender values before returning a copy. The
 * signature comes from buildSignStr: the params sorted by key, with empty or null values dropped
 * and values URL-encoded, followed by the current user id as signKey, then digested. A few
 * builders return a "?"-prefixed query string passed through Dao's encryptInterface instead of a
 * map; those strings are not signed by this class. Builders that read the logged-in user go to
 * Dao.getInstance().getUser() at call time, so they reflect whoever is logged in at that moment.
 */
package com.ixmezo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PreferencesTool;
import com.tool.cfg.Config;
import com.tool.util.DeviceUtils;
import com.tool.util.ManifestData;
import com.tool.util.NetworkUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An enum with one constant gives a single instance that the JVM creates once. Every constant and
 * method here is an instance member, so callers reach them through RequestUtils.INSTANCE.
 */
public enum RequestUtils {

    INSTANCE;

    /**
     * Endpoint paths relative to a server base that is joined elsewhere; none holds a host or
     * leading slash. Some sit under "apiv2/", some under "search/" or "apiv2/notice/", and others
     * are bare names. The prefix is part of the path, so moving a constant between groups changes
     * the URL that is called.
     */
    public final String INTERFACE_ACTIVATE_COUPON = "activateCoupon";//激活优惠券
    public final String INTERFACE_ACTIVITY_PRODUCT_LIST = "activityProductIndex";//活动商品列表
    public final String INTERFACE_ADD_TO_CART = "apiv2/addnewcart";

    public final String INTERFACE_ADD_SHARING_INFO = "apiv2/AddSharingInfo";//分享赠券
    public final String INTERFACE_BIND_CHECKUSER = "apiv2/bindCheckUser";
    public final String INTERFACE_BIND_COUPON = "bindcoupon";//绑定优惠券
    public final String INTERFACE_BIND_EMAIL = "apiv2/bindMail";
    public final String INTERFACE_BIND_LIST = "apiv2/bindList";
    public final String INTERFACE_BINDMOBILE="apiv2/bindMobile";
    public final String INTERFACE_BRAND_LIST = "apiv2/brandlist";
    public final String INTERFACE_BIND_PHONE = "bindphone";//绑定手机号
    public final String INTERFACE_BIND_THIRD = "apiv2/bindThird";//关联第三方 用户
    public final String INTERFACE_BOTTOM_NAVIGATE = "apiv2/bottomNavigate";
    public final String INTERFACE_BRAND_SHOP = "brandShop";
    public final String INTERFACE_BUY_GIFTCARD_SETTLEMENT_V3= "apiv2/buyGiftCardV3";//购买礼品卡结算
    public final String INTERFACE_RECHARGE_GIFTCARD = "cardRecharge";
    public final String INTERFACE_CANCLE_COLLECT_BRAND= "cancelCollectBrand";
    public final String INTERFACE_CANCWL_RETURNS = "apiv2/cancelReturns";//取消退款
    public final String INTERFACE_CANCEL_EXCHANGES = "apiv2/cancelExchanges";//取消换货
    public final String INTERFACE_CANCEL_ORDER="cancelMergeOrder";


    public final String INTERFACE_CAN_USE_COUPONSV3 = "apiv2/canUseCouponsV3";//可用优惠券
    public final String INTERFACE_CART_GOODS_COUNT = "apiv2/cartGoodsCount";//购物车数量接口
    public final String INTERFACE_CHANGE_MOBILE = "apiv2/changeMobile";//换绑手机号
    public final String INTERFACE_CHECKUSER = "apiv2/checkUser";//换绑初始化接口
    public final String INTERFACE_CHECK_VERIFY_CODE = "apiv2/checkVerifyCode";//校验验证码
    public final String INTERFACE_COMMENT_INIT = "apiv2/commentInit";//晒图初始化接口
    public final String INTERFACE_COMMENT_UPDATE_TASK="apiv2/member/myTaskUpdate";//晒图任务更新
    public final String INTERFACE_COMMENT_LIST = "apiv2/commentList";//售后评价详情列表接口
    public final String INTERFACE_MY_COMMENT_LIST = "apiv2/commentProductList";//售后评价列表接口
    public final String INTERFACE_CONVENIENT_LOGIN = "apiv2/convenientLogin";//快捷登录
    public final String INTERFACE_COUPONS = "coupons";//优惠券列表
    public final String INTERFACE_USER_COUPONS="apiv2/UserCoupons";
    public final String INTERFACE_CARTSETLLEMENT_V3= "apiv2/settlementOrderV3";//购物车结算
    public final String INTERFACE_CATEGORY_LIST = "categoryList";
    public final String INTERFACE_GETCAPTCHA = "apiv2/getCaptcha";//获取图形验证码
    public final String INTERFACE_COLLECT_BRAND= "collectBrand";
    public final String INTERFACE_EXCHANGE_GOODS_SUBMIT = "apiv2/ExchangeGoodsSubmit";//换货提交
    public final String INTERFACE_FIND_COUPON_INFO= "apiv2/findCouponInfo";//扫描获取优惠券信息
    public final String INTERFACE_FINISH_ORDER = "apiv2/finishOrder";//用户确认收货接口
    public final String INTERFACE_FIRST_INDEXV3 = "apiv2/firstIndexV3";//首页接口
    public final String INTERFACE_GET_BASETYPE= "getBaseType";
    public final String INTERFACE_GIFTCARD_RECORD="apiv2/giftCardRecordList";//礼卡记录接口
    public final String INTERFACE_ELETRICE_GIFTCARD_RECHARGE= "apiv2/giftCardElectronicRecharge";//电子卡充值
    public final String INTERFACE_GET_ELETRICE_GIFTCARD_PSW= "apiv2/giftCardRechargePasswd";//通过卡号获取卡密码
    public final String INTERFACE_GET_ELETRICE_GIFTCARD_PSW_NEW= "apiv2/giftCardKeyt";//通过订单号获取卡密码
    public final String INTERFACE_USE_GIVE_COUPON_GIFTCARD = "apiv2/giveCoupons";//赠券
    public final String INTERFACE_HOMENAV = "homeNav";//首页菜单接口
    public final String INTERFACE_HOME_CHANNEL = "getHomeChannel";//首页频道选择接口
    public final String INTERFACE_MAIN_CHANNEL_RECOMMEND = "apiv2/channelRecommend";//频道对应专题推荐
    public final String INTERFACE_MAIN_CHANNEL_GENERAL = "apiv2/channelGeneral";//频道对应风格,等分类
    public final String INTERFACE_MAIN_ACTIVITY_LIST = "apiv2/getNewGroupActivitiesList";//主专题推荐
    public final String INTERFACE_SPECIAL_ACTIVITY_LIST = "apiv2/speciallyActivities";//专题推荐
    public final String INTERFACE_ISEXISTUSER="apiv2/isExistUser";
    public final String INTERFACE_IOS_DOWNLOAD_ACTIVE = "iosDownloadActive";
    public final String INTERFACE_LOGIN = "apiv2/login";

    public final String INTERFACE_MESSAGE_NOTICE = "apiv2/messageNotice";
    public final String INTERFACE_MESSAGE_READ = "apiv2/messageRead";
    public final String INTERFACE_MODIFY_PASSWORD = "apiv2/modifyPassword";//修改登录密码
    public final String INTERFACE_NEW_ARRAVAL = "apiv2/newGoods";
    public final String INTERFACE_NOTICE_MENU_LIST = "apiv2/notice/menu/list";
    public final String INTERFACE_NOTICE_MSG_COUNT ="apiv2/notice/msgCount";//获取消息数量
    public final String INTERFACE_MULTI_LIST = "apiv2/notice/multi/list";
    public final String INTERFACE_NOTICE_PUSH_LIST= "apiv2/notice/push/list";
    public final String INTERFACE_ORDER_HIDE = "apiv2/orderHide";
    public final String INTERFACE_ORDER_LIST = "apiv2/orderListV3";
    public final String INTERFACE_OLAN_ORDER_LIST = "apiv2/oBLUOrderList";
    public final String INTERFACE_ORDER_DETAIL= "apiv2/orderDetailV3";
    public final String INTERFACE_PAY_ORDER = "apiv2/payOrderV3";
    public final String INTERFACE_PAY_GIFTCARD= "apiv2/payGiftCardV3";//使用礼品卡支付
    public final String INTERFACE_PRODUCT_DETAIL= "productDetailV3";
    public final String INTERFACE_QUERY_GIFTCARD_STATUS= "queryGiftCardStatus";
    public final String INTERFACE_QUICKRECHARGE = "apiv2/quickRecharge";//快速充值
    public final String INTERFACE_SEND_PHONE_CODE_4USER = "apiv2/sendPhoneCode4User";//发送手机验证码(新)
    public final String INTERFACE_RETURN_INIT = "apiv2/returnGoodInit";
    public final String INTERFAC_RETURN_PROLIST = "apiv2/saleAfterAppliedList";//售后记录
    public final String INTERFACE_SEND_VERIFY_CODE = "apiv2/sendVerifyCode";
    public final String INTERFACE_RECORD_BIND_PROMPTNUMBER = "apiv2/recordBindPromptNumber";//记录绑定提示次数
    public final String INTERFACE_RETURN_SUBMIT = "apiv2/returnNewSubmit";
    public final String INTERFACE_REFUND_AMOUNT_DETAILS = "apiv2/refundAmountDetails";//商品退款金额详情接口
    public final String INTERFACE_REFRESH_SETLLMENT_V3 = "apiv2/refreshSettlementV3";
    public final String INTERFACE_REGIST = "apiv2/regist";//注册
    public final String INTERFACE_RESET_GIFTCART_PWD = "resetGiftCartPwd";//通过短信验证码重置礼品卡密码
    /**
     * The OLD variant and the one below it are separate paths that both stay defined, so a caller
     * can reach either endpoint.
     */
    public final String INTERFACE_RESET_LOGIN_PASSWORD_OLD = "resetLoginPasswrod";
    public final String INTERFACE_RESET_LOGIN_PASSWORD = "apiv2/resetLoginPassword";//忘记登录密码(新)
    public final String INTERFACE_RETURN_RED_LIST = "apiv2/returnRedList";//退货看红列表接口
    public final String INTERFACE_SALE_AFTER_INIT = "apiv2/SaleAfterGoodsInit";
    public final String INTERFACE_SALE_CAN_RETURN_GOODS = "apiv2/saleAfterProductList";//可退货商品列表
    public final String INTERFACE_SCAN_LOGIN = "apiv2/scanLogin";
    public final String INTERFACE_SEARCH_FILTERATECONDITION = "search/filtrateCondition";//获取筛选条件
    public final String INTERFACE_SEARCH_FILTRATEINDEX = "search/filtrateIndex";
    public final String INTERFACE_SEARCH_FILTERATERESULT ="search/filtrateResult";//筛选结果
    public final String INTERFACE_SEARCH_LICENSE = "search/selectLicence";
    public final String INTERFACE_SEARCH_KEYWORDS= "apiv2/searchKeyword";
    public final String INTERFACE_SEARCH_SUGGESTION= "searchSuggest";
    public final String INTERFACE_SENDMAILVALICODE = "apiv2/sendemailvalicode";//发送邮箱验证码
    public final String INTERFACE_SEND_SMS_CODE = "sendsmscode";//发送短信验证码

    public final String INTERFACE_SET_GIFT_PASSWORD = "apiv2/setGiftCartPwd";//修改礼品卡密码接口（新）
    public final String INTERFACE_RESETPASSWORDNEW = "apiv2/resetPasswordNew";//重置密码（新）
    public final String INTERFACE_SET_GIFT_PASSWORD_OLD = "setGiftCartPwd";//修改礼品卡密码接口
    public final String INTERFACE_SHELLWINDOW = "apiv2/shellWindow";
    public final String INTERFACE_SMS_LOGIN = "apiv2/smsCodeLogin";//短信登录
    public final String INTERFACE_EMAIL_LOGIN = "apiv2/emailCodeLogin";//邮件登录
    public final String INTERFACE_USER_RIGISTER = "apiv2/userRegister";//用户注册
    public final String INTERFACE_SUB_CATEGORY_LIST = "subCategoryList";
    public final String INTERFACE_SUMMIT_COMMENT = "apiv2/submitComment";//售后评价晒图提交接口
    public final String INTERFACE_SUBMIT_ORDER_V3 = "apiv2/submitOrderV3";//提交订单
    public final String INTERFACE_SHOW_CART = "apiv2/showCartV2";//查询购物车接口
    public final String INTERFACE_MODIFY_CART = "apiv2/modifyCartV2";//修改购物车接口
    public final String INTERFACE_DELETE_CART = "apiv2/deleteCartV2";//删除购物车
    public final String INTERFACE_REC_ACTIVITIES="apiv2/recActivities";
    public final String INTERFACE_RECOMMEND_PRODUCT = "recProduct";
    public final String INTERFACE_RECOMMEND_PRODUCT_CHILD = "search/getChildProducts";//获取猜你喜欢商品列表

    public final String INTERFACE_USER_INFO = "apiv2/getUserInfoNew";
    public final String INTERFACE_USER_BIND="apiv2/userBind";//用户绑定
    public final String INTERFACE_USER_BUY_INFO = "userbuyinfo";
    public final String INTERFACE_USER_CHANGE_BIND ="apiv2/userChangeBind";//更换绑定
    /**
     * Holds the same path string as INTERFACE_GET_USE_COUPON_PRODUCT_LIST further down, so both
     * constants address one endpoint.
     */
    public final String INTERFACE_USE_COUPON_PRODUCT_LIST = "apiv2/useCouponProductList";//可使用优惠券商品列表
    public final String INTERFACE_THIRDLOGIN = "apiv2/userThirdLogin";//第三方登录
    public final String INTERFACE_UNBIND = "apiv2/unbind";//第三方解除绑定
    public final String INTERFACE_USER_LOGIN = "apiv2/userLogin";//用户登录
    public final String INTERFACE_VALIDETE_SESSION = "apiv2/validateSession";
    public final String INTERFACE_VERIFYPHONECODE = "apiv2/verifyPhoneCode";//（邮箱或者手机号）验证码校验(新)

    public final String INTERFACE_PRODUCT_COMMENT = "productComment";
    public final String INTERFACE_WISH_CATALOG = "apiv2/wishCatalog";
    public final String INTERFACE_ADD_CATALOG = "apiv2/addCatalog";
    public final String INTERFACE_RENAME_CATALOG = "apiv2/renameCatalog";
    public final String INTERFACE_DELETE_CATALOG = "apiv2/deleteCatalog";
    public final String INTERFACE_WISH_PRODUCT_LIST = "apiv2/wishProductList";
    public final String INTERFACE_ADD_TO_CATALOG = "apiv2/addToCatalog";
    public final String INTERFACE_DELETE_FROM_CATALOG ="apiv2/deleteFromCatalog";

    public final String INTERFACE_FEEDBACK = "feedback";
    public final String INTERFACE_PUSH = "pushManage";
    public final String INTERFACE_GIFT_CARD_LIST = "apiv2/giftCardList";
    public final String INTERFACE_ADDRESS_LIST = "apiv2/beDeliverAddress";  //收货地址列表
    public final String INTERFACE_ADD_ADDRESS = "apiv2/addaddressV3";  //添加收货地址
    public final String INTERFACE_EDIT_ADDRESS = "apiv2/editaddrV3";  //修改收货地址
    public final String INTERFACE_DELETE_ADDRESS = "apiv2/deladdrV3";  //删除收货地址
    public final String INTERFACE_CASCADEADDR = "apiv2/cascadeAddr";  //根据省市联动获取相关地址
    public final String INTERFACE_UPDATE="update";

    public final String INTERFACE_APP_PIC = "apiv2/appStartAd";
    public final String INTERFACE_CACHE = "staticCache";
    public final String INTERFACE_APP_ADDRESS= "appAddress";//获取app商城地址
    public final String INTERFACE_MODIFY_USER_INFO= "apiv2/modifyUserInfo";//修改用户信息
    public final String INTERFACE_GET_SIZE_INFO = "apiv2/getMyTaglia";//获取尺码信息
    public final String INTERFACE_MODIFY_SIZE_INFO = "apiv2/modifyMyTaglia";//修改尺码信息

    public final String INTERFACE_GET_USE_COUPON_PRODUCT_LIST = "apiv2/useCouponProductList";//可使用优惠券商品列表
    public final String INTERFACE_GET_PRO_BY_PID = "getProductByPid";//根据PID获取商品
    public final String INTERFACE_UPDATE_USER_INFO = "apiv2/updateUserInfo";//同步用户信息
    public final String INTERFACE_USER_LOGOUT = "apiv2/logout";
    public final String INTERFACE_GET_BASE_TYPE_NEW = "getBaseTypeNew";

    /**
     * Parameter names used as map keys by the builders below. Several pairs differ only in case or
     * spelling, for example "userid" and "userId", "pageindex" and "pageIndex", "smscode" and
     * "smsCode". The server and buildSignStr treat each spelling as its own key, so swapping one
     * constant for a look-alike changes both the request and its signature.
     */
    public final String KEY_ACTIVITY_ID = "activityId";
    public final String KEY_ADD_TP_CART_SKU = "sku";//sku

    public final String KEY_BASE_TYPE = "baseType";

    public final String KEY_BRAND_ID = "brandId";
    public final String KEY_BUY_ID_SING = "buyId";//提交单个订单id
    public final String KEY_BUY_ID = "buyIds";//buyIds
    public final String KEY_CATEGORY_NO = "categoryNo";
    public final String KEY_CHANNEL_ID = "channelId";
    public final String KEY_CHANNEL_NO = "channelNo";
    public final String KEY_COMMENT_CONTENT = "commentContent";
    public final String KEY_COMMENT_ITEM_LIST = "commentItemList";
    public final String KEY_CONFIRM = "confirm";
    public final String KEY_CONFIRM_PASSWORD = "confirmPassword";
    public final String KEY_COUNT = "count";
    public final String KEY_COUPON= "coupon";
    public final String KEY_COUPON_CODE= "couponCode";
    public final String KEY_COUPON_NO = "couponNo";
    public final String KEY_COUPON_TYPE= "coupontype";
    public final String KEY_DYNAMIC_FILTERS = "dynamicFilters";
    public final String KEY_EMAIL = "email";
    public final String KEY_FAVORITE_PRODUCT_ID = "favoriteProductId";
    public final String KEY_FLOOR_NO = "floorNo";
    public final String KEY_GENDER = "gender";
    public final String KEY_IMGCODE = "imgcode";
    public final String KEY_IMAGE_LIST = "imageList";
    public final String KEY_KEYWORDS = "keywords";
    public final String KEY_MOBILE = "mobile";
    public final String KEY_MODE = "mode";
    public final String KEY_MSG_ID = "msgId";
    public final String KEY_NAME = "name";
    public final String KEY_NICKNAME= "nickname";
    public final String KEY_NEW_PASSWORD = "newPassword";
    public final String KEY_NOW_PASSWORD = "nowPassword";
    public final String KEY_OPENID= "openId";
    public final String KEY_ORDER = "order";
    public final String KEY_ORDER_DETAIL_NO = "orderDetailNo";
    public final String KEY_ORDER_ID = "orderId";
    public final String KEY_ORDER_NO = "orderNo";
    public final String KEY_ORDER_SOURCE = "orderSource";
    public final String KEY_ORIGINAL_FILTERS = "originalFilters";
    public final String KEY_ORI_MOBILE = "oriMobile";
    public final String KEY_PASSWORD = "password";
    /**
     * The _OLD paging and phone keys are all lower case. Only getActivateCouponParam and
     * getBindPhoneParam use them, and every other paging builder uses the camel-case pair.
     */
    public final String KEY_PAGE_INDEX_OLD = "pageindex";
    public final String KEY_PAGE_INDEX = "pageIndex";
    public final String KEY_PAGE_SIZE_OLD = "pagesize";
    public final String KEY_PAGE_SIZE = "pageSize";
    public final String KEY_PAY_AMOUNT = "payAmount";
    public final String KEY_PHONE = "phone";
    public final String KEY_PHONE_NUM_OLD = "phonenum";
    public final String KEY_PHONE_NUM = "phoneNum";
    public final String KEY_PLAT = "plat";
    public final String KEY_PRODUCT_ID = "productId";
    public final String KEY_PRODUCT_NO= "productNo";
    public final String KEY_READ_FLAG = "readFlag";
    public final String KEY_REF_CONTENT = "refContent";
    public final String KEY_REQ ="req";
    /**
     * Lower-case "sessionid" as a body parameter. getHeader puts the session under both
     * "sessionid" and "sessionId".
     */
    public final String KEY_SESSION_ID = "sessionid";
    public final String KEY_SEX = "sex";
    public final String KEY_SHOP_TYPE = "shoptype";
    public final String KEY_SKU_NO = "skuNo";
    public final String KEY_SMSCODE = "smscode";
    public final String KEY_SMS_CODE = "smsCode";
    public final String KEY_SMS_TYPE = "smstype";
    public final String KEY_SOURCE = "source";
    public final String KEY_TYPE = "type";
    public final String KEY_UID = "uid";
    /**
     * KEY_USER_ID is "userid" and KEY_USER_IDS is "userId". The constant names do not say which
     * casing each holds, so check the value before reusing one.
     */
    public final String KEY_USER_ID ="userid";
    public final String KEY_USER_IDS = "userId";
    public final String KEY_USER_LEVEL ="userLv";
    public final String KEY_UNIONID = "unionId";
    public final String KEY_USER_NAME ="username";
    public final String KEY_TRUENAME ="truename";
    /**
     * KEY_VERIFYCODE and KEY_VERIFYCODE_NEW (below) are different strings, so they reach the
     * server as two distinct fields.
     */
    public final String KEY_VERIFYCODE = "verfyCode";
    public final String KEY_CART_CHECKED = "isChecked";
    public final String KEY_CART_ITEM = "cartItem";
    public final String KEY_CART_DETAIL_ID = "cartDetailId";
    public final String KEY_VERSION ="version";
    public final String KEY_VERIFYCODE_NEW= "verifyCode";
    public final String KEY_VERIFY_TYPE= "verifyType";
    public final String KEY_TAGE_ID= "tagId";
    /**
     * Alias of KEY_CHANNEL_ID, so the channel builders send "channelId".
     */
    public final String KEY_MAIN_CHANNEL_ID = KEY_CHANNEL_ID;
    /**
     * Same string as KEY_TYPE, so a map holding both would keep only the later put.
     */
    public final String KEY_MAIN_ACTIVITY_TYPE = "type";



    /**
     * Header map shared by every caller and mutated in place. It is created lazily by whichever of
     * getHeader or setHeaderSign runs first, and all access goes through synchronized methods on
     * INSTANCE. Callers only ever get copies of it.
     */
    private Map<String,String> header;
    private RequestUtils(){}


    /**
     * Preferred entry point when a request has a body. The sign is written before the other
     * headers are filled, and the whole sequence runs under the INSTANCE lock. Another thread's
     * setHeaderSign therefore cannot replace the sign between the two steps. Java monitors are
     * reentrant, so the nested synchronized call does not block.
     */
    public synchronized Map<String,String> getHeader(Context context,Map<String,?> params){
        setHeaderSign(params);
        return getHeader(context);
    }

    /**
     * Fills the shared map and returns a snapshot. Values are read afresh on each call, so a
     * network change, a new login or a gender change shows up on the next request. Keys that are
     * not rewritten here, such as "sign", keep whatever an earlier setHeaderSign stored and are
     * included in the copy.
     */
    public synchronized Map<String,String> getHeader(Context context){
        // Lazy creation, because either this method or setHeaderSign may run first.
        if(header==null)header=new HashMap<String,String>();
        // Device, OS, display, network-type, carrier, channel, product and app-version identity.
        // The product id is read from manifest metadata, and the version name comes from
        // DeviceUtils.
        header.put("imei",DeviceUtils.getImei(context));
        header.put("os","android");
        header.put("osv",Build.VERSION.RELEASE);
        header.put("model",Build.MODEL);
        header.put("wh",DeviceUtils.getDisplay(context));
        header.put("mt",NetworkUtils.getPhoneType(context));
        header.put("apn",NetworkUtils.getNetWorkDetailType(context));
        header.put("operator",DeviceUtils.getOperater(context));
        header.put("ch",ChannelId.getChannelIdByChannelName(context));
        header.put("p",ManifestData.getString(context,"productId"));
        header.put("ver",DeviceUtils.getVersionName(context));
        //用户信息
        header.put("userid",Dao.getInstance().getUser().getUserid());
        header.put("userId",Dao.getInstance().getUser().getUserid());
        header.put("levelType",Dao.getInstance().getUser().getLevelType());
        //sessionId
        header.put("sessionid",Dao.getInstance().getUser().getSessionid());
        header.put("sessionId",Dao.getInstance().getUser().getSessionid());
        //用户TOKEN
        header.put("token",Config.getString(context,"sp_user_token",""));
        // Analytics and location values are taken from static getters on the application class.
        header.put("analyze", AppShangpin.getAnalyze());
        header.put("lon",AppShangpin.getLongitude());
        header.put("lat",AppShangpin.getLatitude());
        header.put("goldCategory", Dao.getInstance().getUser().getGoldCategory());

        // Maps the stored gender preference to a baseType header: "1" gives "A01" and "2" gives
        // "A02". Any other value removes the key. The removal matters because the map is shared;
        // without it, a baseType from an earlier gender setting would keep being sent.
        switch (PreferencesTool.getGenderValue(context)) {
            case "1":
                header.put("baseType","A01");
                break;
            case "2":
                header.put("baseType","A02");
                break;
            default:
                header.remove("baseType");
                break;
        }
        // Returns a copy so that callers can add or remove entries without changing the shared map
        // or another thread's headers.
        return new HashMap<String,String>(header);
    }

    /**
     * Stores the request signature under "sign" in the shared map. It can be called on its own,
     * but getHeader(context, params) already calls it first.
     */
    public synchronized void setHeaderSign(Map<String,?> params){
        if(header==null)header=new HashMap<String,String>();
        // With no parameters, the old sign is removed rather than kept. Otherwise a signature
        // computed for a previous request's body would go out with this one.
        if(params==null || params.isEmpty()){
            header.remove("sign");
            return;
        }
        // The signKey is the current user's id as held by Dao at this moment. A login or logout
        // between building the params and calling this changes the signature.
        header.put("sign",buildSignStr(params,Dao.getInstance().getUser().getUserid()));
    }

    // 按键名排序拼接非空参数并追加 signKey，取 MD5 作为签名
    public String buildSignStr(Map<String, ?> params, String signKey) {
        // Keys are copied into a list so they can be sorted. The HashMap's own iteration order is
        // unspecified and would give a different string, and so a different digest, from run to
        // run.
        List<String> lstString = new ArrayList<String>();
        for (String str : params.keySet()) {
            lstString.add(str);
        }
        // Natural String order is case-sensitive, so upper-case letters sort before lower-case
        // ones. For example, "VirtualAreaNo" comes before "activityId", and "userId" comes before
        // "userid".
        Collections.sort(lstString);
        String value = "";
        StringBuffer strBuffer = new StringBuffer("");
        for (int i = 0; i < lstString.size(); i++) {
            String key = lstString.get(i);
            // Concatenating with "" turns a null value into the text "null", which the next test
            // then drops. A value that is the literal string "null" is dropped as well.
            value = params.get(key)+"";
            // Empty and null values are left out of the signed string but stay in the map that is
            // sent. For example, {pageSize:"20", pageIndex:"1", order:""} with signKey "42" yields
            // "pageIndex=1&pageSize=20&signKey=42", since "order" is skipped and "pageIndex" sorts
            // before "pageSize".
            if (!"".equals(value) && !"null".equals(value)) {
                // Only values are URL-encoded; keys go in as they are. The one-argument
                // URLEncoder.encode uses the platform default charset (UTF-8 on Android) and turns
                // a space into '+' and '&' into "%26". So "a b" is signed as "a=a+b&".
                strBuffer.append(key).append("=").append(URLEncoder.encode(value)).append("&");
            }
        }
        // Each kept pair ends with '&', so the signKey pair always follows directly. With no kept
        // pairs, the string is just "signKey=" plus the key.
        strBuffer.append("signKey=").append(signKey);
        String strTmp = strBuffer.toString();
        return GlobalUtils.getMd5Str(strTmp);
    }

    /**
     * All nine values go in as passed. A null stays null in the map and is skipped by
     * buildSignStr. The user level is sent under "userLv" and the page keys are camel case.
     */
    public Map<String,String> getActivityProductListParam(String activityId,String dynamicFilters,
                                                               String userLv,String pageIndex,
                                                               String pageSize,String order,
                                                               String originalFilters,
                                                               String baseType,String floorNo){
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_ACTIVITY_ID,activityId);
        params.put(KEY_DYNAMIC_FILTERS,dynamicFilters);
        params.put(KEY_USER_LEVEL,userLv);
        params.put(KEY_PAGE_INDEX,pageIndex);
        params.put(KEY_PAGE_SIZE,pageSize);
        params.put(KEY_ORDER,order);
        params.put(KEY_ORIGINAL_FILTERS,originalFilters);
        params.put(KEY_BASE_TYPE,baseType);
        params.put(KEY_FLOOR_NO,floorNo);
        return params;
    }

    /**
     * Uses the lower-case "userid" and "sessionid" keys supplied by the caller instead of the Dao
     * user.
     */
    public Map<String,String> getBindCouponParam(String userid, String sessionid, String username, String coupon, String shoptype) {
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_ID,userid);
        params.put(KEY_SESSION_ID,sessionid);
        params.put(KEY_USER_NAME,username);
        params.put(KEY_COUPON,coupon);
        params.put(KEY_SHOP_TYPE,shoptype);
        return params;
    }
    /**
     * Sends only the caller's id, under "userId".
     */
    public Map<String,String> getBrandListParam(String userId){
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_IDS,userId);
        return params;
    }

    /**
     * The user id is read from the current Dao user, so the caller supplies only the brand.
     */
    public Map<String,String> getCancleCollectBrand(String brandId){
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_IDS,Dao.getInstance().getUser().getUserid());
        params.put(KEY_BRAND_ID,brandId);
        return params;
    }



    /**
     * The int page values become decimal strings, so they are never null. For example, pageIndex 2
     * gives "2". The user id is taken from Dao at call time.
     */
    public Map<String,String> getBrandShopParam(String  userLv,String dynamicFilters,int pageIndex,int pageSize,
                                                String order,String  originalFilters,String baseType){
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_LEVEL,userLv);
        params.put(KEY_DYNAMIC_FILTERS,dynamicFilters);
        params.put(KEY_PAGE_INDEX,pageIndex+"");
        params.put(KEY_PAGE_SIZE,pageSize+"");
        params.put(KEY_ORDER,order);
        params.put(KEY_ORIGINAL_FILTERS,originalFilters);
        params.put(KEY_BASE_TYPE,baseType);
        params.put(KEY_USER_IDS,Dao.getInstance().getUser().getUserid());
        return  params;

    }



    /**
     * Type and baseType pass through unchanged, next to the caller-supplied "userId".
     */
    public Map<String,String> getNewArravalParam(String userid,String type,String baseType){
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_IDS,userid);
        params.put(KEY_TYPE,type);
        params.put(KEY_BASE_TYPE,baseType);
        return  params;

    }
    /**
     * The type, activity id, product id and user id are prefixed with "", so a null argument is
     * sent as the text "null" while buildSignStr leaves it out. "levelNo" is put without the
     * prefix, so a null level stays null.
     */
    public Map<String,String> getProductDetailParam(String type,String activityId,String productId,HashMap extraParams){

        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_TYPE, "" + type);
        params.put(KEY_ACTIVITY_ID, "" + activityId);
        params.put(KEY_PRODUCT_ID, "" + productId);
        params.put(KEY_USER_IDS, "" +  Dao.getInstance().getUser().getUserid());
        params.put("levelNo", Dao.getInstance().getUser().getLevelNo());
        // Extra entries are copied after the standard ones, so an extra key such as "type" or
        // "productId" overwrites the value set above. The raw HashMap is read as String entries,
        // and any non-String entry would fail with a ClassCastException inside this loop.
        if(extraParams!=null){
            Set<Map.Entry<String, String>> entries = extraParams.entrySet();
            for (Map.Entry<String,String> entry:entries) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        return  params;
    }
    /**
     * Wraps one prepared request string under the "req" key.
     */
    public Map<String,String> getProductListParam(String req){
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_REQ,req);
        return params;
    }

    /**
     * The product and category numbers go under lower-case literal keys "productno" and
     * "categoryno". These differ from KEY_PRODUCT_NO and KEY_CATEGORY_NO, which are camel case.
     */
    public Map<String, String> getAddToCartParam(String userid, String sessionid, String sku, String productno, String categoryno, String count, String shoptype) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, userid);
        params.put(KEY_SESSION_ID, sessionid);
        params.put(KEY_ADD_TP_CART_SKU, sku);
        params.put(KEY_COUNT, count);
        params.put("categoryno",categoryno);
        params.put("productno",productno);
        params.put(KEY_SHOP_TYPE, shoptype);
        return params;
    }
    //获取购物车商品信息接口
    public Map<String,String> getUserBuyInfoNewParam(String userid, String sessionid, String checktime, String shoptype){
        // All values pass through, with "checktime" written as a literal key next to the
        // lower-case user and session keys.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_ID,userid);
        params.put(KEY_SESSION_ID,sessionid);
        params.put("checktime",checktime);
        params.put(KEY_SHOP_TYPE,shoptype);
        return params;
    }
    //cartSettlementV3，购物车结算
    public Map<String,String> getCartSettlementV3 (String buyIds){
        // Uses the plural "buyIds" key; getAddressListParam and getActivateCouponParam send the
        // singular "buyId".
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_BUY_ID,buyIds);
        return params;
    }

    //buyGiftCardV3，购买礼品卡结算
    public Map<String,String> getBuyGiftCardV3(String productId, String quantity, String type){
        // The quantity stays a String, as passed, under a literal "quantity" key.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_PRODUCT_ID,productId);
        params.put(KEY_TYPE,type);
        params.put("quantity",quantity);
        return params;
    }


    //refreshSettlementV3，更新结算信息
    public Map<String,String> getRefreshSettlementV3 (String changeArea, String buyIds, String received, String coupon, String freightCoupon, String giftCard, String priceShow, String isProductCod, String payCategory, String subId, String data){
        // Copies all eleven arguments under their own names. Any that are null or empty still
        // appear in the map but drop out of the signature.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_BUY_ID,buyIds);
        params.put("changeArea",changeArea);
        params.put("received",received);
        params.put(KEY_COUPON,coupon);
        params.put("freightCoupon",freightCoupon);
        params.put("priceShow",priceShow);
        params.put("giftCard",giftCard);
        params.put("isProductCod",isProductCod);
        params.put("payCategory",payCategory);
        params.put("subId",subId);
        params.put("data",data);
        return params;
    }
    public Map<String,String> getSubmitOrderParam (String consigneeId, String ticketNo, String orderFrom, String orderType, String cartDetailIds, String subId, String isUseGiftcardPay, String invoiceFlag, String invoiceInfos, String listSkuDetails){
        // Ten order fields are copied as given. Serialised pieces such as invoiceInfos and
        // listSkuDetails are passed in already formatted by the caller.
        Map<String,String> params = new HashMap<String,String>();
        params.put("consigneeId",consigneeId);
        params.put("ticketNo",ticketNo);
        params.put("orderFrom",orderFrom);
        params.put("orderType",orderType);
        params.put("cartDetailIds",cartDetailIds);
        params.put("subId",subId);
        params.put("isUseGiftcardPay",isUseGiftcardPay);
        params.put("invoiceFlag",invoiceFlag);
        params.put("invoiceInfos",invoiceInfos);
        params.put("listSkuDetails",listSkuDetails);
        return params;
    }
    public Map<String,String> getThirdLoginParam(String uid, String uid2, String mediaType, String gender, String nickName, String trueName, String versionNo) {
        // The platform marker "plat" and "requestFrom" are fixed here, so callers cannot override
        // them.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_UID,uid);
        params.put("uid2",uid2);
        params.put("mediaType",mediaType);
        params.put(KEY_GENDER,gender);

        // Each name falls back to the other when it is empty. So nickName "" with trueName "Ann"
        // sends "Ann" for both fields. When both are empty, both stay empty and are left out of
        // the signature.
        params.put("nickName",TextUtils.isEmpty(nickName)? trueName:nickName);
        params.put("trueName",TextUtils.isEmpty(trueName)? nickName:trueName);
        params.put(KEY_PLAT,"3");
        params.put("versionNo",versionNo);
        params.put("requestFrom","Android");
        return params;

    }
    public Map<String,String> getSendPhoneCode4UserParam(String phone, String source, String verfyCode, String confirm) {
        // The verify code goes under "verfyCode" (KEY_VERIFYCODE), not the "verifyCode" key used
        // by the newer builders.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_PHONE,phone);
        params.put(KEY_SOURCE,source);
        params.put(KEY_VERIFYCODE,verfyCode);
        params.put(KEY_CONFIRM,confirm);
        return params;

    }
    public Map<String,String> getBindMobileParam(String mobile, String password, String smscode) {
        // Mobile, password and code under the lower-case "smscode" key.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_MOBILE,mobile);
        params.put(KEY_PASSWORD,password);
        params.put(KEY_SMSCODE,smscode);
        return params;
    }

    /**
     * Builds a query string instead of a map, adding "imgcode=" only when an image code is given.
     * For name "a" and imgcode "", the text is "name=a"; with imgcode "x" it is
     * "imgcode=x&name=a". Values are not URL-encoded here. The result is passed through
     * encryptInterface and prefixed with "?", so it is not signed by buildSignStr.
     */
    public String getCheckUserNextStepStr(String name,String imgcode){
        String prefixStr= TextUtils.isEmpty(imgcode) ?""  : KEY_IMGCODE+"="+imgcode;
        String nextStep = TextUtils.isEmpty(prefixStr) ?KEY_NAME+"="+name : prefixStr + "&" + KEY_NAME + "=" + name;
        return "?"+ Dao.getInstance().encryptInterface(nextStep);
    }

    public Map<String,String> getSubCategoryParam (String type, String refContent){
        // Type and refContent, passed through.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_TYPE,type);
        params.put(KEY_REF_CONTENT,refContent);
        return params;
    }
    public Map<String,String> getCartContentUpdateParam(String isChecked){

        // The raw Map type lets the generic HashMap be filled without casts. Prefixing with ""
        // sends a null isChecked as "null".
        Map params = new HashMap<String,String>();
        params.put(KEY_CART_CHECKED,"" + isChecked);
        params.put(KEY_USER_IDS,""+Dao.getInstance().getUser().getUserid());
        return params;
    }
    public Map<String,String> getCartContentChangeParam(String cartItem,String isChecked){
        // Same as the update builder, with the cart item added. All three values are prefixed with
        // "" so none of them is null.
        Map params = new HashMap<String,String>();
        params.put(KEY_CART_ITEM, "" + cartItem);
        params.put(KEY_CART_CHECKED,"" + isChecked);
        params.put(KEY_USER_IDS,""+Dao.getInstance().getUser().getUserid());
        return params;
    }
    public Map<String,String> getCartContentDeleteParam(String cartDetailId,String isChecked){
        // Keyed by "cartDetailId" instead of "cartItem", with the same checked flag and Dao user
        // id.
        Map params = new HashMap<String,String>();
        params.put(KEY_CART_DETAIL_ID, "" + cartDetailId);
        params.put(KEY_CART_CHECKED,"" + isChecked);
        params.put(KEY_USER_IDS,""+Dao.getInstance().getUser().getUserid());
        return params;
    }

    public Map<String,String> getUserInfoParam(String versionNo){
        // The user id comes from Dao and is prefixed with "". "requestFrom" is fixed.
        Map params = new HashMap<String,String>();
        params.put(KEY_USER_IDS,""+Dao.getInstance().getUser().getUserid());
        params.put("requestFrom","Android");
        params.put("versionNo",versionNo);
        return params;
    }

    public  String  getRecommendProductParam(String pageIndex,String pageSize,String type,String products){
        // The parameters are joined by hand in a fixed order and are neither URL-encoded nor
        // signed, so an '&' or '=' inside products would split a field. Unlike the other string
        // builders, the result already starts with the INTERFACE_RECOMMEND_PRODUCT path, so the
        // caller must not prepend it again.
        StringBuilder stringBuilder = new StringBuilder()
                .append("userId").append("=").append("" + Dao.getInstance().getUser().getUserid())
                .append("&").append(KEY_TYPE).append("=").append(type)
                .append("&").append("productIds").append("=").append(products)
                .append("&").append(KEY_PAGE_INDEX).append("=").append("" + pageIndex)
                .append("&").append(KEY_PAGE_SIZE).append("=").append(pageSize);
         return INTERFACE_RECOMMEND_PRODUCT+"?"+Dao.getInstance().encryptInterface(stringBuilder.toString());
    }
    public  Map<String,String> getVerifyCodeParam(String phoneNum,String verifyCode,String verifyType, String userId){
        // Uses the camel-case "phoneNum" and "verifyCode" keys, with the user id taken from the
        // caller.
        Map params = new HashMap<String,String>();
        params.put(KEY_PHONE_NUM, phoneNum);
        params.put(KEY_VERIFYCODE_NEW, verifyCode);
        params.put(KEY_VERIFY_TYPE,verifyType);
        params.put(KEY_USER_IDS,userId);
        return params;
    }
    public Map<String,String> getUnBindParam(String name,String type){
        // Name and type for removing a third-party binding.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_NAME,name);
        params.put(KEY_TYPE,type);
        return params;
    }


    public  Map<String,String> getBindListParam(String mode){
         // One "mode" value.
         Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_MODE,mode);
        return params;
    }
    public Map<String,String> getBindPhoneParam(String userid,String sessionid,String phonenum,String smscode,String type,int shoptype){
        // The int shoptype becomes a decimal string; the phone uses the old lower-case "phonenum"
        // key.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_ID,userid);
        params.put(KEY_SESSION_ID,sessionid);
        params.put(KEY_PHONE_NUM_OLD,phonenum);
        params.put(KEY_SMSCODE,smscode);
        params.put(KEY_TYPE,type);
        params.put(KEY_SHOP_TYPE,String.valueOf(shoptype));
        return params;
    }

    public String getSendPhoneCodeParam(String userid,String sessionid,String phonenum,int smstype,int type){
    // The ints are written as decimal text. For example, smstype 1 and type 0 end with
    // "smstype=1&type=0". The user, session and phone go in as given, without URL encoding. The
    // whole string then passes through encryptInterface behind a "?".
    String acturalStr=KEY_USER_ID+"="+userid+"&"+KEY_SESSION_ID+"="+sessionid+"&"+KEY_PHONE_NUM_OLD+"="+phonenum+"&"+KEY_SMS_TYPE
                +"="+smstype+"&"+KEY_TYPE+"="+type;
        return "?"+Dao.getInstance().encryptInterface(acturalStr);
    }

    public Map<String,String> getLoginParam(String name,String password){
        // Name and password only.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_NAME,name);
        params.put(KEY_PASSWORD,password);
        return params;
    }
    public Map<String,String> getRegistParam(String username,String password,String smscode,String version){
        // channelNo and channelId are always empty strings, so they are sent in the map but never
        // enter the signature.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_NAME,username);
        params.put(KEY_PASSWORD,password);
        params.put(KEY_SMSCODE,smscode);
        params.put(KEY_VERSION,version);
        params.put(KEY_CHANNEL_NO,"");
        params.put(KEY_CHANNEL_ID,"");
        params.put(KEY_PLAT,"3");

        return params;
    }
    public Map<String,String> getSendEmailValiCode(String email){
        // One email value.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_EMAIL,email);
        return params;
    }
    public Map<String,String> getResetLoginPasswordParam(String username,String password,String smscode){
        // Uses "username" and lower-case "smscode".
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_NAME,username);
        params.put(KEY_PASSWORD,password);
        params.put(KEY_SMSCODE,smscode);
        return params;
    }
    public Map<String,String> getResetLoginPasswordOldParam(String phoneNum, String smsCode, String password){
        // Same purpose as the builder above, but with camel-case "phoneNum" and "smsCode".
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_PHONE_NUM, phoneNum);
        params.put(KEY_SMS_CODE, smsCode);
        params.put(KEY_PASSWORD, password);
        return params;
    }
    public Map<String, String> getBindThirdParam(String uid, String mode, String gender, String nickname, String truename) {
        // The same nickname and true-name fallback as getThirdLoginParam, here under the
        // lower-case KEY_NICKNAME and KEY_TRUENAME.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_UID, uid);
        params.put(KEY_MODE, mode);
        params.put(KEY_GENDER, gender);
        params.put(KEY_NICKNAME,TextUtils.isEmpty(nickname) ? truename : nickname);
        params.put(KEY_TRUENAME,TextUtils.isEmpty(truename) ? nickname : truename);
        return params;
    }

    public Map<String, String> getConvenientLoginParam(String mobile, String password, String smscode) {
        // Same three keys as getBindMobileParam.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_MOBILE, mobile);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_SMSCODE, smscode);
        return params;
    }

    public Map<String, String> getSetGiftCardPwdParam(String phone, String password, String verifyCode) {
        // The phone goes under "phone" and the code under the camel-case "verifyCode".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PHONE, phone);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_VERIFYCODE_NEW, verifyCode);
        return params;
    }

    public Map<String, String> getModifyPasswordParam(String type, String nowPassword, String newPassword, String confirmPassword) {
        // All four values pass through; this builder does not compare newPassword with
        // confirmPassword.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_TYPE, type);
        params.put(KEY_NOW_PASSWORD, nowPassword);
        params.put(KEY_NEW_PASSWORD, newPassword);
        params.put(KEY_CONFIRM_PASSWORD, confirmPassword);
        return params;
    }

    public Map<String, String> getChangeMobileParam(String mobile, String oriMobile, String smscode) {
        // The new mobile and the original mobile under separate keys, with the lower-case
        // "smscode".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_MOBILE, mobile);
        params.put(KEY_ORI_MOBILE, oriMobile);
        params.put(KEY_SMSCODE, smscode);
        return params;
    }

    public Map<String, String> getBindMailParam(String email, String verifyCode) {
        // Email with the camel-case verify code.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_EMAIL, email);
        params.put(KEY_VERIFYCODE_NEW, verifyCode);
        return params;
    }

    public Map<String, String> getCommentInitParam(String productNo, String orderNo, String orderDetailNo, String skuNo, String categoryNo) {
        // Five order and product identifiers, plus the Dao user id prefixed with "".
        Map params = new HashMap<String, String>();
        params.put(KEY_PRODUCT_NO, productNo);
        params.put(KEY_ORDER_NO,orderNo);
        params.put(KEY_ORDER_DETAIL_NO,orderDetailNo);
        params.put(KEY_SKU_NO,skuNo);
        params.put(KEY_CATEGORY_NO,categoryNo);
        params.put(KEY_USER_IDS,""+Dao.getInstance().getUser().getUserid());
        return params;
    }


    public Map<String,String> getCommentUpdateTaskParam(String taskType, String orderNo, String skuNo, String productNo, String versionNo){
        // Reads the id through getUserId() on the Dao user, while the other builders here call
        // getUserid(). "taskNo" is an empty string, so it is left out of the signature. "status"
        // and "channelNo" are fixed literals, and "requestFrom" is lower-case "android" here.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_IDS,Dao.getInstance().getUser().getUserId());
        params.put("taskType",taskType);
        params.put("taskNo","");
        params.put("status","1");
        params.put(KEY_ORDER_NO,orderNo);
        params.put(KEY_SKU_NO,skuNo);
        params.put(KEY_PRODUCT_NO,productNo);
        params.put(KEY_CHANNEL_NO,"sp");
        params.put("requestFrom","android");
        params.put("versionNo",versionNo);
        return params;
    }

    public Map<String, String> getSumbitCommentParam(String productNo, String orderNo, String orderDetailNo, String skuNo, String categoryNo, String commentItemList, String commentContent, String imageList) {
        // Same identifiers as getCommentInitParam plus the rating items, text and image list,
        // which are passed in already serialised.
        Map params = new HashMap<String, String>();
        params.put(KEY_PRODUCT_NO, productNo);
        params.put(KEY_ORDER_NO,orderNo);
        params.put(KEY_ORDER_DETAIL_NO,orderDetailNo);
        params.put(KEY_SKU_NO,skuNo);
        params.put(KEY_CATEGORY_NO,categoryNo);
        params.put(KEY_COMMENT_ITEM_LIST,commentItemList);
        params.put(KEY_COMMENT_CONTENT,commentContent);
        params.put(KEY_IMAGE_LIST,imageList);
        params.put(KEY_USER_IDS,""+Dao.getInstance().getUser().getUserid());
        return params;
    }

    public Map<String, String> getReturnRedListParam(String keywords) {
        // One keywords value.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_KEYWORDS, keywords);
        return params;
    }

    public Map<String, String> getSearchSuggestionParam(String keywords) {
        // Same shape as getReturnRedListParam; only the endpoint it is sent to differs.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_KEYWORDS, keywords);
        return params;
    }

    public Map<String, String> getOrderListParam(int pageIndex,int pageSize,String status){
        // The int page values become strings; status passes through.
        Map params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        params.put("status", status);
        return params;
    }
    public Map<String, String> getOLanOrderListParam(String userId,int pageIndex,int pageSize){
        // The caller supplies the user id; page values are converted to strings.
        Map params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        return params;
    }
    public Map<String, String> getPayOrderV3Param(String mainOrderId, String subId, String orderType, String consigneeId, String isUseGiftcardPay){
        // Five payment fields under literal keys, passed through.
        Map<String,String> params=new HashMap<String,String>();
        params.put("mainOrderId", mainOrderId);
        params.put("consigneeId", consigneeId);
        params.put("isUseGiftcardPay", isUseGiftcardPay);
        params.put("subId", subId);
        params.put("orderType", orderType);
        return params;
    }
    public Map<String, String> getCancelOrderParam(String userId, String sessionid, String orderId) {
        // Uses camel-case "userId" with lower-case "sessionid".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put(KEY_SESSION_ID, sessionid);
        params.put(KEY_ORDER_ID, orderId);
        return params;
    }
    public Map<String, String> getFinishOrderParam(String orderId) {
        // The user id comes from Dao; the order id is given by the caller.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_ORDER_ID, orderId);
        return params;
    }
    public Map<String, String> getOrderHideParam(String orderId, String splitFlag) {
        // Order id plus a split flag, passed through.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_ORDER_ID, orderId);
        params.put("splitFlag", splitFlag);
        return params;
    }
    public Map<String, String> getOrderDetailParam(String mainOrderId, String orderId, String isSplitOrder) {
        // Main order id, order id and split marker.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mainOrderId", mainOrderId);
        params.put(KEY_ORDER_ID,orderId);
        params.put("isSplitOrder", isSplitOrder);
        return params;
    }
    public Map<String, String> getProductCommentParam(String productId, String tagId, String pageIndex, String pageSize) {
        // Every value is prefixed with "", so a null tag or page arrives as "null" and is left out
        // of the signature. The tag goes under "tagId".
        Map params = new HashMap<String, String>();
        params.put(KEY_PRODUCT_ID, "" + productId);
        params.put(KEY_TAGE_ID, "" + tagId);
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        params.put(KEY_USER_IDS, "" + Dao.getInstance().getUser().getUserid());
        return params;
    }

    public Map<String, String> getAddCatalogParam(String catalogName) {
        // The catalog builders use literal "catalogId" and "catalogName" keys, with no user id;
        // the user is expected to come from the headers.
        Map<String, String> params = new HashMap<String, String>();
        params.put("catalogName", catalogName);
        return params;
    }

    public Map<String, String> getRenameCatalogParam(String catalogId, String catalogName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("catalogId", catalogId);
        params.put("catalogName", catalogName);
        return params;
    }

    public Map<String, String> getDeleteCatalogParam(String catalogId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("catalogId", catalogId);
        return params;
    }

    public Map<String, String> getWishProductListParam(String catalogId, String pageIndex, String pageSize, String levelNo) {
        // The level goes under "levelNo" with camel-case paging.
        Map<String, String> params = new HashMap<String, String>();
        params.put("catalogId", catalogId);
        params.put("levelNo", levelNo);
        params.put(KEY_PAGE_INDEX, pageIndex);
        params.put(KEY_PAGE_SIZE, pageSize);
        return params;
    }

    public Map<String, String> getAddToCatalogParam(String catalogId, String catalogName, String productId ) {
        // A catalog id and name together with the product.
        Map<String, String> params = new HashMap<String, String>();
        params.put("catalogId", catalogId);
        params.put("catalogName", catalogName);
        params.put(KEY_PRODUCT_ID, productId);
        return params;
    }

    public Map<String, String> getDeleteFromCataLogParam(String favoriteProductId) {
        // Removes by favorite-entry id, not by product id.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_FAVORITE_PRODUCT_ID, favoriteProductId);
        return params;
    }

    public Map<String, String> getFeedbackParam(String userid, String loginname, String msg, String phone) {
        // "loginname" and "msg" are literal keys next to the lower-case "userid".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, userid);
        params.put("loginname", loginname);
        params.put("msg", msg);
        params.put(KEY_PHONE, phone);
        return params;
    }

    public Map<String, String> getPushParam(String userid, int gender) {
        // The int gender is prefixed with "" to become a string. For example, 2 gives "2".
        Map params = new HashMap<String, String>();
        params.put(KEY_USER_ID, userid);
        params.put(KEY_GENDER, "" + gender);
        return params;
    }

    public Map<String, String> getGiftCardListParam(int type) {
        // The type int becomes a string; the user id comes from Dao.
        Map params = new HashMap<String, String>();
        params.put(KEY_TYPE, "" + type);
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        return params;
    }

    public Map<String, String> getAddressListParam(String buyId, String receiveId, String orderSourceId, String buyType) {
        // Null arguments are replaced by "", so the map never carries null for these four. Empty
        // values are then left out of the signature. The source key is spelled "ordersourceId".
        Map<String, String> params = new HashMap<String, String>();
        params.put("receiveId", receiveId == null ? "" : receiveId);
        params.put("ordersourceId", orderSourceId == null ? "" : orderSourceId);
        params.put("buyType", buyType == null ? "" : buyType);
        params.put(KEY_BUY_ID_SING, buyId == null ? "" : buyId);
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        return params;
    }

    public Map<String, String> getAddAddressParam(String userid, String sessionid, String consigneename, int province, int city, int area, int town, String cardID, String address, String postcode, String tel, boolean isDefault) {
        // The region ints are converted with String.valueOf, for example 110 gives "110". The
        // default flag becomes "true" or "false".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, userid);
        params.put(KEY_SESSION_ID, sessionid);
        params.put("consigneename", consigneename);
        params.put("province", String.valueOf(province));
        params.put("city", String.valueOf(city));
        params.put("area", String.valueOf(area));
        params.put("town", String.valueOf(town));
        params.put("address", address);
        params.put("postcode", postcode);
        params.put("tel", tel);
        params.put("cardID", cardID);
        params.put("default", String.valueOf(String.valueOf(isDefault)));
        return params;
    }

    public Map<String, String> getEditAddressParam(String userid, String sessionid, String consigneename, String addrid, String province, String city, String area, String town, String cardID, String address, String postcode, String tel, boolean isDefault) {
        // Same fields as the add builder plus "addrid", with the region codes already given as
        // strings.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, userid);
        params.put(KEY_SESSION_ID, sessionid);
        params.put("consigneename", consigneename);
        params.put("addrid", addrid);
        params.put("province", province);
        params.put("city",city);
        params.put("area", area);
        params.put("town", town);
        params.put("address", address);
        params.put("postcode", postcode);
        params.put("tel", tel);
        params.put("cardID", cardID);
        params.put("default", String.valueOf(isDefault));
        return params;
    }

    public Map<String, String> getDeleteAddressParam(String userId, String sessionId, String addrId) {
        // The address key here is "addrId", while the edit builder uses "addrid".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        params.put(KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        params.put("addrId", addrId);
        return params;
    }

    public Map<String, String> getAddressesAboutCitysParam(String pId) {
        // The app version is read through the application's static context at call time, and pId
        // is prefixed with "".
        Map params = new HashMap<String, String>();
        params.put("pId", "" + pId);
        params.put("ver", DeviceUtils.getVersionName(AppShangpin.getContext()));
        return params;
    }

    public Map<String, String> getMyCommentListParam(int pageIndex, int pageSize) {
        // Paging only; the ints are converted with "".
        Map params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        return params;
    }

    public Map<String, String> getCommentListParam(String subOrderNo) {
        // The user id comes from Dao, with a sub-order number.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put("subOrderNo", subOrderNo);
        return params;
    }

    public Map<String, String> getCanUseCouponsV3Param(String buyIds, String couponNo, String extraCode, String isFreightCoupon, int pageIndex, int pageSize, String extraFlag) {
        // Fills the user id from Dao, the plural "buyIds", the coupon number, the freight flag and
        // string paging.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_BUY_ID, buyIds);
        params.put(KEY_COUPON_NO, couponNo);
        params.put("isFreightCoupon", isFreightCoupon);
        params.put(KEY_PAGE_INDEX, String.valueOf(pageIndex));
        params.put(KEY_PAGE_SIZE, String.valueOf(pageSize));
        return params;
    }

    public Map<String, String> getCouponsParam(String userid, String sessionid, int couponType, int pageIndex, int pageSize, int shoptype) {
        // The four ints are converted with String.valueOf; the user and session keys are lower
        // case.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, userid);
        params.put(KEY_SESSION_ID, sessionid);
        params.put("couponType", String.valueOf(couponType));
        params.put(KEY_PAGE_INDEX, String.valueOf(pageIndex));
        params.put(KEY_PAGE_SIZE, String.valueOf(pageSize));
        params.put(KEY_SHOP_TYPE, String.valueOf(shoptype));
        return params;
    }

    public Map<String, String> getActivateCouponParam(String userid, String sessionid, String couponCode, int type, String orderSource, String buyId, String pageindex, String pagesize) {
        // Uses the singular "buyId" and the lower-case "pageindex" and "pagesize" keys. The type
        // int is converted to a string.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, userid);
        params.put(KEY_SESSION_ID, sessionid);
        params.put(KEY_COUPON_CODE, couponCode);
        params.put(KEY_TYPE, String.valueOf(type));
        params.put(KEY_ORDER_SOURCE, orderSource);
        params.put(KEY_BUY_ID_SING, buyId);
        params.put(KEY_PAGE_INDEX_OLD, pageindex);
        params.put(KEY_PAGE_SIZE_OLD, pagesize);
        return params;
    }

    public Map<String, String> getReturnInitParam(String productNo, String orderNo, String orderDetailNo, String skuNo) {
        // The user id comes from Dao, with the order and SKU identifiers.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_PRODUCT_NO, productNo);
        params.put(KEY_ORDER_NO,orderNo);
        params.put(KEY_ORDER_DETAIL_NO,orderDetailNo);
        params.put(KEY_SKU_NO,skuNo);
        return params;
    }

    public Map<String, String> getReturnSubmitParam(String productNo, String orderNo, String orderDetailNo, String supplierOrderNo, String skuNo, String returnReason, String returnReasonDetail, String unusedField, String bankInfo, String imageList, String refundType, String count, String orgin, String consignee, String phone) {
        // Fourteen entries are written: the Dao user id plus the return details. The literal key
        // "orgin" is sent as spelled.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_PRODUCT_NO, productNo);
        params.put(KEY_ORDER_NO,orderNo);
        params.put(KEY_ORDER_DETAIL_NO,orderDetailNo);
        params.put(KEY_SKU_NO,skuNo);
        params.put("returnReason",returnReason);
        params.put("returnReasonDetail",returnReasonDetail);
        params.put("bankInfo",bankInfo);
        params.put(KEY_IMAGE_LIST,imageList);
        params.put("refundType",refundType);
        params.put("supplierOrderNo",supplierOrderNo);
        params.put(KEY_COUNT,count);
        params.put("orgin",orgin);
        params.put("consignee",consignee);
        params.put(KEY_PHONE,phone);
        return params;
    }

    public Map<String, String> getRefundAmountDetailParam(String productNo, String orderNo, String orderDetailNo, String skuNo, String count) {
        // Same identifiers as getReturnInitParam plus a count string.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_PRODUCT_NO, productNo);
        params.put(KEY_ORDER_NO,orderNo);
        params.put(KEY_ORDER_DETAIL_NO,orderDetailNo);
        params.put(KEY_SKU_NO,skuNo);
        params.put(KEY_COUNT,count);
        return params;
    }

    public Map<String, String> getRefundProListParam(int pageIndex, int pageSize) {
        // The user id comes from Dao; page ints are converted with "".
        Map params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        return params;
    }

    public Map<String, String> getCancelRefundParam(String returnId) {
        // The user id comes from Dao, with a return id.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put("returnId", returnId);
        return params;
    }

    public Map<String, String> getUserGiftcardStatusParam(String userId, String sessionid) {
        // User id and lower-case "sessionid" from the caller.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put(KEY_SESSION_ID, sessionid);
        return params;
    }

    public Map<String, String> getGiftcardRecordParam(String recordType, int pageIndex, int pageSize) {
        // The record type passes through; paging is converted with "".
        Map params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put("recordType", recordType);
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        return params;
    }

    public Map<String, String> getElectricGiftcardRechargeParam(String cardPasswd, String orderId) {
        // The card secret and order id, with the user id from Dao.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put("cardPasswd", cardPasswd);
        params.put(KEY_ORDER_ID, orderId);
        return params;
    }

    public String getGiftcardRechargeParam(String userId,String sessionid,String cardNo,String cardPwd){
        // Joined by hand, without URL encoding, from user, session, card number and card secret,
        // then passed through encryptInterface behind a "?".
        String acturalStr=KEY_USER_IDS+"="+userId+"&"+KEY_SESSION_ID+"="+sessionid+"&"+"cardNo"+"="+cardNo+"&"+"cardPwd"
                +"="+cardPwd;
        return "?"+Dao.getInstance().encryptInterface(acturalStr);
    }

    public Map<String, String> getSetGiftcardPswOldParam(String userId,String sessionid,String password){
        // Camel-case user id with lower-case session key.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put(KEY_SESSION_ID, sessionid);
        params.put(KEY_PASSWORD, password);
        return params;
    }

    public Map<String, String> getAppUpdateParam(String ver,boolean manual) {
        // The boolean becomes "true" or "false".
        Map<String, String> params = new HashMap<String, String>();
        params.put("ver", ver);
        params.put("manual", String.valueOf(manual));
        return params;

    }
    public Map<String, String> getGiftcardPayParam(String mainOrderId, String password, String orderType, String subId) {
        // Payment fields under literal keys, with the password under "password".
        Map<String,String> params=new HashMap<String,String>();
        params.put("mainOrderId",mainOrderId);
        params.put(KEY_PASSWORD,password);
        params.put("orderType",orderType);
        params.put("subId",subId);
        return params;
    }

    public Map<String, String> getModifyUserInfoParam(String nickName,String gender,String birthday) {
        // The user id comes from Dao; nickname, gender and birthday pass through.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put("nickName",nickName);
        params.put(KEY_GENDER,gender);
        params.put("birthday",birthday);
        return params;
    }

    public Map<String, String> getSizeInfoParam() {
        // Holds only the Dao user id.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        return params;
    }

    public Map<String, String> getModifySizeInfoParam(String modifyData) {
        // Dao user id with the caller's serialised modifyData.
        Map<String,String> params=new HashMap<String,String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put("modifyData",modifyData);
        return params;
    }

    public Map<String, String> getCouponInfoByQRParam(String bId) {
        // One "bId" value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bId", bId);
        return params;
    }

    public Map<String, String> getQuickRechargeParam(String cardNo) {
        // One "cardNo" value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", cardNo);
        return params;
    }

    public Map<String, String> getShellWindowParam() {
        // Page index and size are fixed literals, so this always asks for the first page.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, "1");
        params.put(KEY_PAGE_SIZE, "20");
        return params;
    }

    public Map<String, String> getAccesTokenParam(String code,String appid,String secret){
        // The field names follow the OAuth 2.0 authorization-code exchange, with "grant_type"
        // fixed to "authorization_code". These keys are snake case, unlike the app's own
        // endpoints.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        return params;
    }

    public Map<String, String> getUserInfoByWXParam(String access_token,String openid){
        // Snake-case access_token and openid, matching the token response keys above.
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        return params;
    }

    public Map<String, String> getActiveDownLoadApp(String imei,String mac,String version){
        // "p" is fixed here, whereas getHeader reads its "p" from manifest data.
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", imei);
        params.put("mac", mac);
        params.put("p", "102");
        params.put(KEY_VERSION,version);
        return params;
    }

    public Map<String, String> getResetGiftCardPwdOldParam(String userId,String sessionid,String phoneNum,String password,String smsCode){
        // Camel-case "phoneNum" and "smsCode" with the lower-case session key.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put(KEY_SESSION_ID, sessionid);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_PHONE_NUM, phoneNum);
        params.put(KEY_SMS_CODE, smsCode);
        return params;
    }

    public Map<String, String> getElectircGiftcardPswParam(String orderId, String cardId) {
        // The user id comes from Dao; lookup is by order and card id.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_ORDER_ID, orderId);
        params.put("cardId", cardId);
        return params;
    }

    public Map<String, String> getElectircGiftcardPswNewParam(String orderId) {
        // The same lookup as above, by order id alone.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(KEY_ORDER_ID, orderId);
        return params;
    }

    public Map<String, String> getMessageNoticeParam(int pageIndex, int pageSize) {
        // Paging converted with String.valueOf.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, String.valueOf(pageIndex));
        params.put(KEY_PAGE_SIZE, String.valueOf(pageSize));
        return params;
    }

    public Map<String, String> getMessageReadParam(String msgId, String readFlag) {
        // A message id and its read flag, passed through.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_MSG_ID, msgId);
        params.put(KEY_READ_FLAG, readFlag);
        return params;
    }

    public Map<String, String> getNoticePushListParam(String pageIndex, String pageSize, String type) {
        // Same shape as getMultiListParam; only the endpoint differs.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, pageIndex);
        params.put(KEY_PAGE_SIZE, pageSize);
        params.put(KEY_TYPE, type);
        return params;
    }

    public Map<String, String> getMultiListParam(String pageIndex, String pageSize, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, pageIndex);
        params.put(KEY_PAGE_SIZE, pageSize);
        params.put(KEY_TYPE, type);
        return params;
    }

    public Map<String, String> getRecActivitiesParam(String pageIndex, String pageSize) {
        // Paging strings only.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, pageIndex);
        params.put(KEY_PAGE_SIZE, pageSize);
        return params;
    }

    public Map<String, String> getUseCouponProductListParam(String pageIndex, String pageSize, String exPayAmount) {
        // The user id and level come from Dao under "userId" and "userLv"; every value is prefixed
        // with "".
        Map params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, ""+Dao.getInstance().getUser().getUserid());
        params.put(KEY_USER_LEVEL, ""+Dao.getInstance().getUser().getLevelNo());
        params.put(KEY_PAY_AMOUNT, ""+exPayAmount);
        params.put(KEY_PAGE_INDEX, ""+pageIndex);
        params.put(KEY_PAGE_SIZE, ""+pageSize);
        return params;
    }


    public Map<String, String> getGiveCouponsForUserParam(String orderId, String exPayAmount, String type) {
        // Uses the lower-case "userid" key filled from Dao, unlike most Dao-based builders here,
        // which use "userId".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        params.put(KEY_ORDER_ID, orderId);
        params.put(KEY_PAY_AMOUNT, exPayAmount);
        params.put(KEY_TYPE,type);
        return params;
    }


    public Map<String, String> getCanUseCouponOfProductParam(String pageIndex, String pageSize, String exPayAmount) {

        Map params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, "" + Dao.getInstance().getUser().getUserid());
        params.put(KEY_USER_LEVEL, "" + Dao.getInstance().getUser().getLevelNo());
        params.put(KEY_PAY_AMOUNT, "" + exPayAmount);
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        return params;
    }

    public Map<String, String> getSearchFilterateIndexParam(String userId, String userLv, String initType, String initFilter, String originFilter, String order, String baseType, String floorNo, String actionType, String searchSex, String isErShou, String isVirtualAreaNo) {
        // Twelve filter values pass through under their own names; the nulls stay in the map and
        // drop out of the signature.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS,userId);
        params.put(KEY_USER_LEVEL,userLv);
        params.put("initType",initType);
        params.put("initFilter",initFilter);
        params.put("originFilter",originFilter);
        params.put(KEY_ORDER,order);
        params.put(KEY_BASE_TYPE,baseType);
        params.put(KEY_FLOOR_NO,floorNo);
        params.put("actionType",actionType);
        params.put("searchSex",searchSex);
        params.put("isErShou",isErShou);
        params.put("isVirtualAreaNo",isVirtualAreaNo);
        return params;
    }

    public Map<String, String> getProductByPid(String pid) {
        // "pid" is prefixed with "", so null becomes "null".
        Map params = new HashMap<String, String>();
        params.put("pid", "" + pid);
        return params;
    }

    public Map<String, String> getCanReturnGoodsListParam(String pageIndex, String pageSize) {
        // Paging prefixed with "".
        Map params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        return params;
    }

    public Map<String, String> getUpdateUserInfoParam(String email, String gender, String birthDay) {
        // The date key is "birthDay" here, while getModifyUserInfoParam uses "birthday".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_EMAIL, email);
        params.put(KEY_GENDER, gender);
        params.put("birthDay", birthDay);
        return params;
    }

    public Map<String, String> getAddSharingInfoParam(String userId, String orderNo) {
        // User id and order number from the caller.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put(KEY_ORDER_NO, orderNo);
        return params;
    }

    public Map<String, String> getMainFirstDataParam(String baseType) {
        // One baseType value.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_BASE_TYPE, baseType);
        return params;
    }

    public String getRecProductParam(String userId,int pageIndex,String baseType) {
        // Query string in a fixed order with literal type, page size and bottom values. The user
        // id and baseType go in without URL encoding, and the result is passed through
        // encryptInterface behind "?".
        StringBuilder stringBuilder = new StringBuilder()
                .append(KEY_USER_IDS).append("=").append(userId)
                .append("&").append(KEY_TYPE).append("=").append("3")
                .append("&").append(KEY_PAGE_INDEX).append("=").append("" + pageIndex)
                .append("&").append(KEY_PAGE_SIZE).append("=").append("40")
                .append("&").append("bottom").append("=").append("1")
                .append("&").append(KEY_BASE_TYPE).append("=").append(baseType);
        return "?"+Dao.getInstance().encryptInterface(stringBuilder.toString());
    }

    public Map<String, String> getRecChildProductParam(int pageIndex){
        // The page size is fixed at "40"; only the index varies.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "40");
        return params;
    }

    public Map<String, String> getSaleAfterInitParam(String supplierOrderNo,String orderDetailNo) {
        // The supplier order number plus the order detail key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("supplierOrderNo", supplierOrderNo);
        params.put(KEY_ORDER_DETAIL_NO,orderDetailNo);
        return params;
    }

    public Map<String, String> getExchangeSubmitParam(String orderDetailNo, String supplierOrderNo, String reasonNo, String reasonDetailNo, String picNos, String consignee, String phone, String addressId, String remark, String newSkuNo, String quantity) {
        // Eleven entries; quantity is prefixed with "". The reason and picture numbers are passed
        // in as prepared strings.
        Map params = new HashMap<String, String>();
        params.put(KEY_ORDER_DETAIL_NO, orderDetailNo);
        params.put("reasonNo", reasonNo);
        params.put("reasonDetailNo", reasonDetailNo);
        params.put("picNos", picNos);
        params.put("supplierOrderNo", supplierOrderNo);
        params.put("quantity", "" + quantity);
        params.put("consignee", consignee);
        params.put(KEY_PHONE, phone);
        params.put("addressId", addressId);
        params.put("newSkuNo", newSkuNo);
        params.put("remark", remark);
        return params;
    }

    public Map<String, String> getCancelExchangeParam(String applyId) {
        // The user id comes from Dao, with an apply id.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put("applyId", applyId);
        return params;
    }

    public Map<String, String> getScanLoginParam(String userId,String qrCode,String status) {
        // The QR code and status come from the caller, with "requestFrom" fixed.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put("qrCode", qrCode);
        params.put("status", status);
        params.put("requestFrom", "Android");
        return params;
    }


    public Map<String, String> getUserLoginParam(String userName,String password,String versionNo) {
        // Uses "userName" instead of the "username" or "name" keys that the other login builders
        // use.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put(KEY_PASSWORD, password);
        params.put("versionNo", versionNo);
        params.put("requestFrom", "Android");
        params.put(KEY_PLAT, "3");
        return params;
    }

    public Map<String, String> getRecordBindPromptNumberParam(String userId,String versionNo) {
        // User id and version with the fixed request source.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put("versionNo", versionNo);
        params.put("requestFrom", "Android");
        return params;
    }

    public Map<String, String> getBindCheckUserParam(String userId,String sessionId,String newUserName,String mediaType,
                                                     String versionNo,String imageCode,String bindOrChange) {
        // Sends "sessionId" in camel case, unlike the "sessionid" key constant.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put("sessionId", sessionId);
        params.put("newUserName", newUserName);
        params.put("mediaType", mediaType);
        params.put("versionNo", versionNo);
        params.put("imageCode", imageCode);
        params.put("requestFrom", "Android");
        params.put("bindOrChange", bindOrChange);
        return params;
    }
    public Map<String, String> getUserChangeBind(String userId,String sessionId,String mediaType,String bindOrChange,String newUserName,
                                                 String checkType,String userIdentityCode,String verificationCode,String versionNo,String newPassword) {
        // Ten caller values plus the fixed "requestFrom", with the new password under
        // "newPassword".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put("sessionId", sessionId);
        params.put("mediaType", mediaType);
        params.put("bindOrChange", bindOrChange);
        params.put("newUserName", newUserName);
        params.put("checkType", checkType);
        params.put("userIdentityCode", userIdentityCode);
        params.put("verificationCode", verificationCode);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        params.put(KEY_NEW_PASSWORD, newPassword);
        return params;
    }
    public Map<String, String> getUserBindParamNew(String userId,String sessionId, String bindOrChange, String mediaType, String newUserName,
                                                   String checkType,String userIdentityCode,String verificationCode,String newPassword, String versionNo) {
        // Same keys as getUserChangeBind, in a different argument order. Check the parameter order
        // when calling.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put("sessionId", sessionId);
        params.put("bindOrChange", bindOrChange);
        params.put("mediaType", mediaType);
        params.put("newUserName", newUserName);
        params.put("checkType", checkType);
        params.put("userIdentityCode", userIdentityCode);
        params.put("verificationCode", verificationCode);
        params.put(KEY_NEW_PASSWORD, newPassword);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }
    public Map<String, String> getSendVerifyCodeParam(String deviceNumber,String codeType,String functionCode,String versionNo) {
        // Device number, code type and function code with the request source.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceNumber", deviceNumber);
        params.put("codeType", codeType);
        params.put("functionCode", functionCode);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }
    public Map<String, String> getUserBindParam(String userId,String sessionId, String bindOrChange, String mediaType, String newUserName,
                                                String checkType,String userIdentityCode,String verificationCode, String versionNo) {
        // Same keys as getUserBindParamNew but with no new password.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        params.put("sessionId", sessionId);
        params.put("bindOrChange", bindOrChange);
        params.put("mediaType", mediaType);
        params.put("newUserName", newUserName);
        params.put("checkType", checkType);
        params.put("userIdentityCode", userIdentityCode);
        params.put("verificationCode", verificationCode);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }

    public Map<String, String> getIsExistUserParam(String userName,String versionNo, String imageCode,String fromType) {
        // User name, image code and origin type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("imageCode", imageCode);
        params.put("fromType", fromType);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }

    public Map<String, String> getSmsCodeLoginParam(String mobile,String verificationCode, String userIdentityCode,String plat,String versionNo) {
        // The caller supplies "plat" here, whereas other login builders fix it.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_MOBILE, mobile);
        params.put("verificationCode", verificationCode);
        params.put("userIdentityCode", userIdentityCode);
        params.put(KEY_PLAT, plat);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }

    public Map<String, String> getEmailCodeLoginParam(String email,String verificationCode, String userIdentityCode,String plat,String versionNo) {
        // Same as the SMS login builder, keyed by email instead of mobile.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_EMAIL, email);
        params.put("verificationCode", verificationCode);
        params.put("userIdentityCode", userIdentityCode);
        params.put(KEY_PLAT, plat);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }
    public Map<String, String> getUserRegistParam(String userName,String password,String smsCode,String userIdentityCode,String versionNo) {
        // Camel-case "userName" and "smsCode".
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_SMS_CODE, smsCode);
        params.put("userIdentityCode", userIdentityCode);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }
    public Map<String, String> getCheckVerifyCodeParam(String deviceNumber, String userIdentityCode,
                                                       String verificationCode,String versionNo) {
        // Device number with the identity code and verification code.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceNumber", deviceNumber);
        params.put("userIdentityCode", userIdentityCode);
        params.put("verificationCode", verificationCode);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }
    public Map<String, String> getResetPasswordNewParam(String deviceNumber, String userIdentityCode,
                                                        String verificationCode,String newPassword,String versionNo) {
        // Same as getCheckVerifyCodeParam plus the new password.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceNumber", deviceNumber);
        params.put("userIdentityCode", userIdentityCode);
        params.put("verificationCode", verificationCode);
        params.put(KEY_NEW_PASSWORD, newPassword);
        params.put("requestFrom", "Android");
        params.put("versionNo", versionNo);
        return params;
    }
    public Map<String, String> getUserId(String userId){
        // Only "userId".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_USER_IDS, userId);
        return params;
    }
    public Map<String, String> getUserLogoutHear(String os,String ver){
        // Uses the same "os" and "ver" names as getHeader, but as a separate map filled from the
        // caller's values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("os", os);
        params.put("ver", ver);
        return params;
    }

    public Map<String, String> getChannelRecmmendParam(String channelId) {
        // Sent under "channelId" through the alias.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_MAIN_CHANNEL_ID, channelId);
        return params;
    }
    public Map<String, String> getMainActivityListParam(int pageIndex, int pageSize,String channelId,String type) {
        // Both key aliases resolve to "channelId" and "type"; paging is converted with "".
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        params.put(KEY_MAIN_CHANNEL_ID, channelId);
        params.put(KEY_MAIN_ACTIVITY_TYPE,type);
        return params;
    }
    public Map<String, String> getSpecialActivityListParam(int pageIndex, int pageSize) {
        // Paging only.
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PAGE_INDEX, "" + pageIndex);
        params.put(KEY_PAGE_SIZE, "" + pageSize);
        return params;
    }

    public Map<String, String> getLicenseParam(String virtualAreaNo) {
        // The key starts with an upper-case "V", so it sorts ahead of all lower-case keys in
        // buildSignStr. The value is prefixed with "".
        Map<String, String> params = new HashMap<String, String>();
        params.put("VirtualAreaNo", "" + virtualAreaNo);
        return params;
    }

}
