/*
 * Builds and sends requests to the shop's HTTP API. Most public static methods pick an endpoint by
 * appending a path to one of the IKey base URLs, or use a full third-party URL, then fill a
 * String-to-String map with request parameters and pass both to doGet or doPost. Those four
 * helpers forward everything to AppShangpin.getAPI().request and choose POST, signing and HTTPS
 * with three booleans; a few methods call dedicated methods on the same API object instead. Many
 * methods read the current user's id, session id, gender or level from Dao.getInstance().getUser()
 * when called. No response is parsed here: results reach the caller only through the HttpHandler
 * passed in. Parameter names come from the private Keys table, and some endpoints instead get a
 * hand-built query string that is run through Dao's encryptInterface and appended after "?".
 */
package com.ixmezo.http;

import android.text.TextUtils;

import com.ixmezo.bean.User;
import com.lib.api.http.HttpHandler;
import com.ixmezo.AppShangpin;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.dao.Dao;

import java.util.HashMap;
import java.util.Map;

/**
 * @Package com.ixmezo.http
 * @Description: API 请求
 */
public class HttpRequest {
    /**
     * The private constructor stops anyone from creating an instance. Every member is static, so
     * callers use HttpRequest.method(...) directly.
     */
    private HttpRequest() {
    }

    /**
     * 专用于提交反馈内容至服务器
     *
     * @param handler    回调接口
     * @param timeout    连接等待超时时间
     * @param suggestion 反馈内容
     * @param contact    联系方式
     */
    public static void feedBack(HttpHandler handler, int timeout, String suggestion,
                                String contact) {
        // This goes through the API object's own feedBack method rather than doPost, so the URL
        // and parameter names are chosen there. The user id and name are read from Dao each time,
        // and both getters are called on the returned user, so a null user throws
        // NullPointerException.
        AppShangpin.getAPI().feedBack(handler, timeout,
                Dao.getInstance().getUser().getUserid(), Dao.getInstance()
                        .getUser().getName(), suggestion, contact);
    }

    /**
     * 添加消息推送注册信息至后台
     *
     * @param handler  回调接口
     * @param timeout  连接等待超时时间
     * @param pushType 推送类型
     */
    public static void push(HttpHandler handler, int timeout, int pushType) {
        // Like feedBack, this uses a dedicated API method. Only the current user id and the
        // caller's pushType are supplied from here.
        AppShangpin.getAPI().push(handler, timeout,
                Dao.getInstance().getUser().getUserid(), pushType);
    }

    /**
     * 获取专题销售商品列表
     *
     * @param handler   回调接口
     * @param timeout   连接等待超时时间
     * @param topicId   专题id
     * @param pageIndex 页码
     * @param pageSize  每页个数（小于1时按10个）
     * @param imagew    图片宽
     * @param imageh    图片高
     */
    public static void getTopicProducts(HttpHandler handler, int timeout, String topicId,
                                        int pageIndex, int pageSize, int imagew, int imageh) {
        // API_URL is the base for the older endpoints, which take a bare path like this one.
        // Endpoints under API_URL_270 add an "apiv2/" prefix instead, so check which base a path
        // belongs to before moving it.
        String url = IKey.API_URL + "shangpintopicproducts";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_GENDER, String.valueOf(Dao.getInstance().getUser().getSex()));
        param.put(Keys.KEY_TOPIC_ID, topicId);
        param.put(Keys.KEY_PAGE_INDEX, String.valueOf(pageIndex));
        // A pageSize below 1 is replaced by 10: pageSize 0 or -5 sends "10", while 20 sends "20".
        // pageIndex gets no such check and is sent as given.
        param.put(Keys.KEY_PAGE_SIZE, String.valueOf(pageSize < 1 ? 10 : pageSize));
        param.put(Keys.KEY_PIC_H, String.valueOf(imageh));
        param.put(Keys.KEY_PIC_W, String.valueOf(imagew));
        doPost(url, handler, param, timeout);
    }

    /**
     * 获取商品详情
     *
     * @param handler   回调接口
     * @param timeout   连接等待超时时间
     * @param productId 商品id
     * @param topicId   专题id
     * @param picw      商品图片宽
     * @param pich      商品图片高
     */
    public static void getProductDetail(HttpHandler handler, int timeout, String productId,
                                        String topicId, int picw, int pich) {
        // A null or empty productId makes no request at all. This method then never invokes the
        // handler, so a caller waiting for a callback gets none.
        if (!TextUtils.isEmpty(productId)) {
            String url = IKey.API_URL + "shangpinproductdetail";
            Map<String, String> param = new HashMap<String, String>();
            param.put(Keys.KEY_PRODUCT_ID, productId);
            // The user id and gender are looked up again for each call, so the request reflects
            // whoever is signed in at that moment.
            param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
            param.put(Keys.KEY_GENDER, String.valueOf(Dao.getInstance().getUser().getSex()));
            param.put(Keys.KEY_TOPIC_ID, topicId);
            param.put(Keys.KEY_PIC_W, String.valueOf(picw));
            param.put(Keys.KEY_PIC_H, String.valueOf(pich));
            doPost(url, handler, param, timeout);
        }
    }

    // 请求参数名
    private class Keys {
        // 请求参数〜通用
        static final String KEY_USER_ID = "userid";
        /**
         * "userId" differs from KEY_USER_ID only in letter case, and the two are separate map keys
         * and separate parameter names. Endpoints differ in which spelling they take
         * (getPaySuccessBean under apiv2 still uses the lowercase one), so keep the constant a
         * method already uses when you edit it.
         */
        static final String KEY_USER_IDS = "userId";
        static final String KEY_TOPIC_ID = "topicid";
        static final String KEY_GENDER = "gender";
        static final String KEY_PAGE_INDEX = "pageindex";
        /**
         * KEY_PAGE_INDEXS and KEY_PAGE_SIZES hold the camelCase names. KEY_COLLECT_PAGE_INDEX and
         * KEY_COLLECT_PAGE_SIZE below hold the same strings, so either constant sends the same
         * parameter.
         */
        static final String KEY_PAGE_INDEXS = "pageIndex";
        static final String KEY_PAGE_SIZE = "pagesize";
        static final String KEY_PAGE_SIZES = "pageSize";
        static final String KEY_PIC_H = "pich";
        static final String KEY_PIC_W = "picw";
        /**
         * This holds the same string as KEY_PRODUCT_ID_NEW further down. It differs from
         * KEY_PRODUCT_ID ("productid") only in case.
         */
        static final String KEY_PRODUCT_IDS = "productId";
        // 请求参数 〜商品筛选
        static final String KEY_FILTERS = "filters";
        /**
         * getProductDetail sends the lowercase form, which shangpinproductdetail takes.
         */
        static final String KEY_PRODUCT_ID = "productid";
        static final String KEY_CATEGORY_ID = "categoryid";
        static final String KEY_BRAND_ID = "brandid";
        static final String KEY_ORDER = "order";
        static final String KEY_COLOR = "color";
        static final String KEY_SIZE = "size";
        static final String KEY_CATEGORYID = "categoryId";
        /**
         * "bId" carries the batch number that getCouponInfoByQR sends after a code is scanned.
         */
        static final String KEY_BATCH_NO = "bId";
        static final String KEY_BRAND_IDS = "brandId";
        static final String KEY_PRICE_RANGE = "price";
        static final String KEY_KEY_WORDS = "keywords";
        static final String KEY_CATEGORY_ID_SHORT = "cateId";
        static final String KEY_NAV_ID = "navid";
        static final String KEY_SORT = "sort";
        /**
         * KEY_RECOMMEND_TYPE, KEY_TYPE and KEY_PAY_TYPE all equal "type". A single map can hold
         * only one value under that name, and a later put replaces an earlier one.
         */
        static final String KEY_RECOMMEND_TYPE = "type";
        static final String KEY_BUY_IDS = "buyIds";
        static final String KEY_MESSAGE_ID = "msgId";
        static final String KEY_ORDER_STATUS = "status";
        static final String KEY_SUBORDER_NO = "subOrderNo";
        static final String KEY_READ_FLAG = "readFlag";
        static final String KEY_MAIN_ORDER_ID = "mainOrderId";
        static final String KEY_ORDER_ID = "orderId";
        static final String KEY_IS_SPLITE_ORDER = "isSplitOrder";
        static final String KEY_RETURN_STATUS = "returnStatus";
        static final String KEY_PAYAMOUNT = "payAmount";
        static final String KEY_PRODUCT_NO = "productNo";
        static final String KEY_ORDER_NO = "orderNo";
        static final String KEY_ORDER_DETIAL_NO = "orderDetailNo";
        static final String KEY_SKU_NO = "skuNo";
        static final String KEY_ADDRESSS_ID = "addrId";
        /**
         * The delivery type is sent under the name "express" and is the only link between this
         * constant's name and its value.
         */
        static final String KEY_DELIVERY_TYPE = "express";
        static final String KEY_INVOICE_FLAG = "invoiceFlag";
        static final String KEY_INVOICE_TYPE = "invoiceType";
        static final String KEY_INVOICE_TITLE = "invoiceTitle";
        static final String KEY_IS_MODIFY = "isModifyInvoice";
        static final String KEY_MAIN_PAY_MODEL = "mainPayMode";
        static final String KEY_RETURN_REASON = "returnReason";
        static final String KEY_RETURN_REASON_DETIAL = "returnReasonDetail";
        static final String KEY_RETURN_TYPE = "refundType";
        static final String KEY_BANKINFO = "bankInfo";
        static final String KEY_IMAGE_LIST = "imageList";
        static final String KEY_SUB_PAY_MODEL = "subPayMode";
        static final String KEY_CARRIAGE_AMOUNT = "carriageAmount";
        static final String KEY_COUNT = "count";
        /**
         * KEY_FAVORITE_PRODUCT_ID and KEY_FAVORITEPRODUCTID hold the same string. getDelCollect
         * uses one and deleteCollectionProduct the other, and both send "favoriteproductid" to
         * delcollect.
         */
        static final String KEY_FAVORITE_PRODUCT_ID = "favoriteproductid";
        static final String KEY_FAVORITEPRODUCTID = "favoriteproductid";
        static final String KEY_SESSION_ID = "sessionid";
        /**
         * This value is spelled "activetyId", unlike "activityId" in KEY_ACTIVITY_IDS and
         * KEY_ACTIVITY_ID_NEW, so it cannot stand in for them.
         */
        static final String KEY_ACTIVITY_ID = "activetyId";
        static final String KEY_RECORD_TYPE = "recordType";
        /**
         * These match KEY_PAGE_INDEXS and KEY_PAGE_SIZES exactly. getMainPageTags mixes
         * KEY_COLLECT_PAGE_INDEX with KEY_PAGE_SIZES and still sends the usual pair.
         */
        static final String KEY_COLLECT_PAGE_INDEX = "pageIndex";
        static final String KEY_COLLECT_PAGE_SIZE = "pageSize";
        /**
         * "shopType" in camelCase is a different name from KEY_SHOP_TYPE ("shoptype").
         * Collection-list and settlement calls use this one, while favourite and product-list
         * calls use the lowercase one.
         */
        static final String KEY_COLLECT_SHOPTYPE = "shopType";
        /**
         * KEY_REGION and KEY_CART_REGION are both "region", and KEY_POST_AREA and KEY_POSTAREA are
         * both "postArea". Which constant is used does not change the request.
         */
        static final String KEY_REGION = "region";
        static final String KEY_POST_AREA = "postArea";
        static final String KEY_TICKET_AMOUNT = "ticketAmount";
        static final String KEY_CARD_NO = "cardNo";
        static final String KEY_CARD_PASSWORD = "cardPasswd";
        static final String KEY_PRODUCT_ID_NEW = "productId";
        static final String KEY_ACTIVITY_IDS = "activityId";
        static final String KEY_AMOUNT = "amount";
        static final String KEY_ACTIVITY_ID_NEW = "activityId";
        static final String KEY_CART_REGION = "region";
        static final String KEY_CART_CHECKED = "isChecked";
        static final String KEY_CART_ITEM = "cartItem";
        static final String KEY_CART_DETAIL_ID = "cartDetailId";
        static final String KEY_ORDER_SOURCE = "orderSource";
        static final String KEY_DISCOUNT_CODE = "discountCode";
        static final String KEY_PROMO_AMOUNT = "promoAmount";
        static final String KEY_GIFTCARD_AMOUNT = "giftCardAmount";
        /**
         * The address level id is sent under the bare name "id".
         */
        static final String KEY_ADDRESS_IDS = "id";
        static final String KEY_INVOICE_CONTENT = "invoiceContent";
        static final String KEY_PICTURE_NUMBER = "picNo";
        static final String KEY_BUY_ID = "buyId";
        static final String KEY_SKUID = "skuId";
        static final String KEY_SHOP_DETAIL_ID = "shopDetailId";
        static final String KEY_COUPON_TYPE = "couponType";
        static final String KEY_COUPON_CODE = "couponCode";
        static final String KEY_SORT_ID = "sortId";
        static final String KEY_RETURN_TIME = "returnTime";
        static final String KEY_RETURN_TITLE = "returnTitle";
        static final String KEY_CARD_ID = "cardId";
        /**
         * "channelCategoryNo" is sent by getRunningMuseumData together with categoryId.
         */
        static final String KEY_CHANNEL_RUNNING_MUSEUM = "channelCategoryNo";
        static final String KEY_TYPE = "type";
        static final String KEY_USER_LEVEL = "userLv";
        static final String KEY_DYNAMICFILTERS = "dynamicFilters";
        static final String KEY_ORIGINALFILTERS = "originalFilters";
        /**
         * Several product and collection endpoints send "1" under this lowercase name.
         */
        static final String KEY_SHOP_TYPE = "shoptype";
        static final String KEY_NICK_NAME = "nickName";
        static final String KEY_BIRTHDAY = "birthday";
        static final String KEY_NOW_PSW = "nowPassword";
        static final String KEY_NEW_PSW = "newPassword";
        static final String KEY_NEW_PSW_CONFIRM = "confirmPassword";
        static final String KEY_PHONE_NO = "phoneNum";
        static final String KEY_VERIFY_CODE = "verifyCode";
        static final String KEY_PAY_TYPE = "type";
        /**
         * This matches KEY_PAYAMOUNT, so getPaySuccessBean and the coupon product list send the
         * same "payAmount" name.
         */
        static final String KEY_PAY_AMOUNT = "payAmount";
        static final String KEY_ISFIRSTTIME = "isFirstTime";
        static final String KEY_MODIFYDATA = "modifyData";
        static final String KEY_TAGE_ID = "tagId";
        static final String KEY_DETAIL_PIC_H = "detailpich";
        static final String KEY_DETAIL_PIC_W = "detailpicw";
        static final String KEY_INVOICE_ADDRESS = "invoiceAddrId";
        /**
         * The parameter name really is "orgin". ReturnSubmit sends its orgin argument under it, so
         * the spelling must stay as the server expects.
         */
        static final String KEY_ORIGIN = "orgin";
        static final String KEY_POSTAREA = "postArea";
        /**
         * rechargesGiftCard uses this value as a URL path segment after API_URL, not as a
         * parameter name.
         */
        static final String KEY_RECHARGE_GIFTCARD = "cardRecharge";
        static final String KEY_SKU = "sku";
        static final String KEY_SUPPLIER_ORDER_NO = "supplierOrderNo";
        static final String KEY_TOTAL_AMOUNT = "totalAmount";
    }

    /**
     * 获取旗舰店列表
     */
    public static void getFlagshipStore(HttpHandler handler, int timeout) {
        // No parameters are sent: a null map is passed to doPost.
        String url = IKey.API_URL + "flagshiplist";
        doPost(url, handler, null, timeout);
    }

    /**
     * The brand list is posted with the user's id, session id and gender, so the result can depend
     * on who is signed in.
     */
    public static void getShangpinBrands(HttpHandler handler, int timeout) {
        String url = IKey.API_URL + "shangpinbrands";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_GENDER, String.valueOf(Dao.getInstance().getUser().getSex()));
        doPost(url, handler, param, timeout);
    }

    /**
     * 获取热门品牌
     */
    public static void getHotBrand(HttpHandler handler, int timeout) {
        String url = IKey.API_URL + "sphotBrands";
        doPost(url, handler, null, timeout);
    }

    /**
     * Two image sizes are sent: picw/pich for list pictures and detailpicw/detailpich for detail
     * pictures. shoptype is fixed at "1", as in the other favourite calls.
     */
    public static void getCollectionProducts(HttpHandler handler, int timeout, int picw, int pich,
            int detailpicw, int detailpich) {
        String url = IKey.API_URL + "selectcollectlist";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_PIC_W, String.valueOf(picw));
        param.put(Keys.KEY_PIC_H, String.valueOf(pich));
        param.put(Keys.KEY_DETAIL_PIC_W, String.valueOf(detailpicw));
        param.put(Keys.KEY_DETAIL_PIC_H, String.valueOf(detailpich));
        param.put(Keys.KEY_SHOP_TYPE, String.valueOf(1));
        doPost(url, handler, param, timeout);
    }

    /**
     * 添加收藏商品
     */
    public static void addCollectionProduct(HttpHandler handler, int timeout, String sku) {
        String url = IKey.API_URL + "addproducttocollect";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        // String.valueOf on a String resolves to valueOf(Object), so a null sku is sent as the
        // text "null" instead of being left out.
        param.put(Keys.KEY_SKU, String.valueOf(sku));
        param.put(Keys.KEY_SHOP_TYPE, String.valueOf(1));
        doPost(url, handler, param, timeout);
    }

    /**
     * 电话绑定
     */
    public static void bindPhoneWithAccount(HttpHandler handler, int timeout, String phoneNum,
            String smsCode) {
        // The user is read once into a local, so the id and session id passed below come from the
        // same User object.
        User user = Dao.getInstance().getUser();
        // The empty string and the 1 are fixed trailing arguments to bindPhone. Only the phone
        // number and SMS code come from the caller.
        AppShangpin.getAPI().bindPhone(handler, timeout, user.getUserid(), user.getSessionid(),
                phoneNum, smsCode, "", 1);
    }

    /**
     * 优惠码绑定
     *
     * @param handler 回调接口
     * @param timeout 连接等待超时时间
     * @param coupon  优惠券编号
     */
    public static void bindCouponWithAccount(HttpHandler handler, int timeout,
                                             String coupon) {
        User user = Dao.getInstance().getUser();
        // Besides the id and session, the user's account is passed along with the coupon code. The
        // trailing 1 is fixed.
        AppShangpin.getAPI().obtainAndBindCoupon(handler, timeout, user.getUserid(), user.getSessionid(),
                user.getAccount(), coupon, 1);
    }

    /**
     * 删除收藏商品
     */
    public static void deleteCollectionProduct(HttpHandler handler, int timeout, String productId) {
        // This is the same delcollect endpoint that getDelCollect uses. This variant also sends
        // shoptype "1".
        String url = IKey.API_URL + "delcollect";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_FAVORITEPRODUCTID, productId);
        param.put(Keys.KEY_SHOP_TYPE, String.valueOf(1));
        doPost(url, handler, param, timeout);
    }

    /**
     * pageIndex and pageSize arrive as Strings. String.valueOf turns a null into "null". postArea
     * is always "0" here, while shopType comes from the caller.
     */
    public static void getShowGoodsList(HttpHandler handler, int timeout, String pageIndex,
            String pageSize, int shopType) {
        String url = IKey.API_URL + "collectedProductList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        param.put(Keys.KEY_COLLECT_SHOPTYPE, String.valueOf(shopType));
        param.put(Keys.KEY_POST_AREA, "0");
        doPost(url, handler, param, timeout);
    }

    /**
     * The same paging pair as the goods list is used, but no shop type or postArea is sent.
     */
    public static void getShowCollectionBrand(HttpHandler handler, int timeout, String pageIndex,
            String pageSize) {
        String url = IKey.API_URL + "collectedBrandlist";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        doPost(url, handler, param, timeout);
    }

    /**
     * 按层级获取省/市/区/镇列表
     */
    public static void getAddressesAboutCitys(HttpHandler handler, int timeout, int lev, int id) {
        String url_City, url_Area, url_Town, url_Province;
        // lev chooses the list: 1 gives cities, 2 areas and 3 towns, each for the parent id. Any
        // other value, including 0, loads provinces and ignores id. For example, lev 2 with id 110
        // requests API_URL + "areaList?id=110".
        switch (lev) {
            case 1:
                // The id goes into the query string here because aboutAddresses sends no parameter
                // map.
                url_City = IKey.API_URL + "cityList" + "?id=" + id;
                aboutAddresses(handler, timeout, url_City, id);
                break;
            case 2:
                url_Area = IKey.API_URL + "areaList" + "?id=" + id;
                aboutAddresses(handler, timeout, url_Area, id);
                break;
            case 3:
                url_Town = IKey.API_URL + "townList" + "?id=" + id;
                aboutAddresses(handler, timeout, url_Town, id);
                break;
            default:
                url_Province = IKey.API_URL + "provinceList";
                // Provinces are fetched by POST with the user id. The three lower levels use GET.
                aboutAddressesProvonce(handler, timeout, url_Province);
                break;
        }
    }

    /**
     * This handles only the top level of getAddressesAboutCitys, posting the current user id as
     * userId to a URL without a query string.
     */
    private static void aboutAddressesProvonce(HttpHandler handler, int timeout, String url) {
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        doPost(url, handler, param, timeout);
    }

    /**
     * This handles levels 1 to 3. The url passed in already ends with "?id=<id>", and the request
     * is a plain GET.
     */
    private static void aboutAddresses(HttpHandler handler, int timeout, String url, int id) {
        Map<String, String> param = new HashMap<String, String>();
        AddressesBean addressesBean = new AddressesBean();
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_ADDRESS_IDS, addressesBean.getId());
        // id 已拼在 url 中，参数不随请求发送
        doGet(url, handler, null, timeout);
    }

    /**
     * This removes a brand from the user's collection by posting userId and brandId.
     * String.valueOf turns a null brandId into "null".
     */
    public static void cancelCollectBrand(HttpHandler httpHandler, int timeout, String brandId) {
        String url = IKey.API_URL + "cancelCollectBrand";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_BRAND_IDS, String.valueOf(brandId));
        doPost(url, httpHandler, param, timeout);
    }

    /**
     * Unlike most methods here, timeout comes after skuid, so calls with swapped argument types
     * will not compile.
     */
    public static void getDelCollect(HttpHandler handler, String skuid, int timeout) {
        String url = IKey.API_URL + "delcollect";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        // The SKU id is sent as the favourite id that delcollect matches against.
        param.put(Keys.KEY_FAVORITE_PRODUCT_ID, skuid);
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        doPost(url, handler, param, timeout);

    }

    /**
     * 获取分类销售商品列表
     *
     * @param handler    回调接口
     * @param timeout    连接等待超时时间
     * @param categoryId 分类id
     * @param brandId    品牌id
     * @param navid      nav
     * @param pageIndex  页码
     * @param pageSize   每页个数
     * @param filters    筛选条件
     * @param sort       排序
     */
    public static void getCategoryProducts(HttpHandler handler, int timeout, String categoryId,
                                           String brandId, String navid, int pageIndex, int pageSize, String filters,
                                           String sort) {
        String url = IKey.API_URL + "shangpinproductlist";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        // The level is sent as a plain number. Unlike getUserLevel, there is no "000" prefix and
        // no raise to 1.
        param.put(Keys.KEY_USER_LEVEL, String.valueOf(Integer.valueOf(Dao.getInstance().getUser().getLevelNo())));
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        // categoryId takes priority over navid, and filters ride inside whichever one is sent,
        // joined by "&". With categoryId "A01" and filters "x=1", categoryid becomes "A01&x=1". If
        // both ids are empty, neither key is sent and the filters are dropped.
        if (!TextUtils.isEmpty(categoryId)) {
            param.put(Keys.KEY_CATEGORY_ID,
                    TextUtils.isEmpty(filters) ? categoryId : categoryId + "&" + filters);
        } else if (!TextUtils.isEmpty(navid)) {
            param.put(Keys.KEY_NAV_ID,
                    TextUtils.isEmpty(filters) ? navid : navid + "&" + filters);
        }
        param.put(Keys.KEY_SHOP_TYPE, String.valueOf(1));
        param.put(Keys.KEY_PAGE_INDEX, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZE, String.valueOf(pageSize));
        // brandId and sort are optional. Each is left out when null or empty instead of being sent
        // blank.
        if (!TextUtils.isEmpty(brandId)) {
            param.put(Keys.KEY_BRAND_ID, brandId);
        }
        if (!TextUtils.isEmpty(sort)) {
            param.put(Keys.KEY_SORT, sort);
        }
        // All of these values go out as a GET, even though the map is built the same way as in the
        // POST methods.
        doGet(url, handler, param, timeout);
    }

    /**
     * 获取商城信息
     *
     * @param handler 回调接口
     * @param timeout 连接等待超时时间
     */
    public static void getMallInfo(HttpHandler handler, int timeout) {
        // The first page with 12 items is fixed. No user data is sent.
        String url = IKey.API_URL + "mall";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_PAGE_INDEXS, "1");
        param.put(Keys.KEY_PAGE_SIZES, "12");
        doGet(url, handler, param, timeout);
    }

    /**
     * 获取首页信息
     */
    public static void getMainFirstInfo(HttpHandler handler, int timeout) {
        // This is an apiv2 endpoint on API_URL_270 with no parameters.
        String url = IKey.API_URL_270 + "apiv2/firstIndex";
        doGet(url, handler, null, timeout);
    }

    /**
     * 激活下载Apk
     */
    public static void getActiveDownLoadApp(HttpHandler handler, int timeout, String imei,
            String mac, String version) {
        // Device identifiers and the version string come from the caller. The "p" value is fixed
        // at "102" and is not one of the Keys names.
        String url = IKey.API_URL + "iosDownloadActive";
        Map<String, String> param = new HashMap<String, String>();
        param.put("imei", imei);
        param.put("mac", mac);
        param.put("p", "102");
        param.put("version", version);
        doGet(url, handler, param, timeout);
    }

    /**
     * 获取搜索建议
     */
    public static void getSearchSuggestion(HttpHandler handler, int timeout, String keywords) {
        String url = IKey.API_URL + "searchSuggestion";
        Map<String, String> param = new HashMap<String, String>();
        // The keywords are put into the map without trimming or an emptiness check.
        param.put(Keys.KEY_KEY_WORDS, keywords);
        doGet(url, handler, param, timeout);
    }

    /**
     * 获得热门搜索词汇
     */
    public static void getHotWordsSearch(HttpHandler handler, int timeout) {
        String url = IKey.API_URL_270 + "apiv2/searchKeyword";
        doGet(url, handler, null, timeout);
    }

    /**
     * 定制品牌
     */
    public static void getCustomBrand(HttpHandler handler, int timeout) {
        // This fetches the brand list offered for customisation. The choice is sent back through
        // saveBrandInfo.
        String url = IKey.API_URL_270 + "apiv2/customBrand";
        doGet(url, handler, null, timeout);
    }

    /**
     * 保存选择品牌
     */
    public static void saveBrandInfo(HttpHandler handler, int timeout, String brandId) {
        // The selected brand ids are sent by GET under brandId, with no user id attached.
        String url = IKey.API_URL_270 + "apiv2/conserveBrand";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_BRAND_IDS, brandId);
        doGet(url, handler, param, timeout);
    }

    /**
     * 获取首页二级信息
     */
    public static void getMainSecondInfo(HttpHandler handler, int timeout) {
        // Only the current user id is sent.
        String url = IKey.API_URL + "appIndexSecond";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        doGet(url, handler, param, timeout);
    }

    /**
     * 获取全部品牌推荐
     */
    public static void getAllBrandInfo(HttpHandler handler, String userId, String cateId,
            int timeout) {
        String url = IKey.API_URL + "querySubCateList";
        Map<String, String> param = new HashMap<String, String>();
        // Only a null userId is left out. An empty string is still sent as userId.
        if (userId != null) {
            param.put(Keys.KEY_USER_IDS, userId);
        }
        param.put(Keys.KEY_CATEGORY_ID_SHORT, cateId);
        doPost(url, handler, param, timeout);
    }

    /**
     * 获取全部品牌分类
     */
    public static void getAllCategoryInfo(HttpHandler handler, String userId, String id,
            int timeout) {
        String url = IKey.API_URL + "categoryOperation";
        Map<String, String> param = new HashMap<String, String>();

        // Here userId is put even when null, since HashMap accepts null values. The literal "id"
        // carries the category id.
        param.put(Keys.KEY_USER_IDS, userId);
        param.put("id", id);
        doGet(url, handler, param, timeout);
    }

    /**
     * 获取全部品牌分类,左侧品牌分类
     */
    public static void getAllBrandCategoryLeftInfo(HttpHandler handler, int timeout) {
        String url = IKey.API_URL + "queryCategoryList";
        Map<String, String> param = new HashMap<String, String>();

        // type is fixed at "1" for the left-hand category list.
        param.put(Keys.KEY_TYPE, "1");
        doGet(url, handler, param, timeout);
    }

    /**
     * 品牌商品列表
     *
     * @param handler
     * @param timeout
     * @param categoryId
     * @param brandId
     * @param navId
     * @param pageIndex
     * @param pageSize
     * @param filters
     * @param sort
     */
    public static void getBrandProducts(HttpHandler handler, int timeout, String categoryId,
                                        String brandId, String navId, int pageIndex, int pageSize, String filters, String sort) {
        String url = IKey.API_URL + "shangpinbrandproductlist";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_USER_LEVEL, String.valueOf(Dao.getInstance().getUser().getLevelNo()));
        // brandId is always sent, and filters are appended with "&" when present. brandId "B9"
        // with filters "c=1" sends "B9&c=1", and with empty filters just "B9". categoryId and
        // navId are sent without filters.
        param.put(Keys.KEY_BRAND_ID, TextUtils.isEmpty(filters) ? brandId : brandId + "&"
                + filters);
        param.put(Keys.KEY_PAGE_INDEX, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZE, String.valueOf(pageSize));
        param.put(Keys.KEY_SHOP_TYPE, String.valueOf(1));
        // As in getCategoryProducts, categoryId wins over navId, and neither is sent when both are
        // empty.
        if (!TextUtils.isEmpty(categoryId)) {
            param.put(Keys.KEY_CATEGORY_ID, categoryId);
        } else if (!TextUtils.isEmpty(navId)) {
            param.put(Keys.KEY_NAV_ID, navId);
        }
        if (!TextUtils.isEmpty(sort)) {
            param.put(Keys.KEY_SORT, sort);
        }
        doGet(url, handler, param, timeout);
    }

    /**
     * 标签列表
     *
     * @param handler
     * @param timeout
     * @param pageIndex
     * @param pageSize
     * @param tagId
     */
    public static void getLableListProducts(HttpHandler handler, int timeout, int pageIndex, int pageSize,
                                            String tagId, String type, String userLv, String order, String dynamicFilters,
                                            String isFirstTime, String originalFilters) {
        // Every argument is put unconditionally, so null or empty filters still appear in the map.
        String url = IKey.API_URL_270 + "apiv2/searchLabel";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        param.put(Keys.KEY_TAGE_ID, tagId);
        param.put(Keys.KEY_TYPE, type);
        param.put(Keys.KEY_USER_LEVEL, userLv);
        param.put(Keys.KEY_ORDER, order);
        param.put(Keys.KEY_DYNAMICFILTERS, dynamicFilters);
        param.put(Keys.KEY_ISFIRSTTIME, isFirstTime);
        param.put(Keys.KEY_ORIGINALFILTERS, originalFilters);
        doGet(url, handler, param, timeout);
    }

    /**
     * 支付返回 红包金额
     *
     * @param handler
     * @param timeout
     * @param orderId
     * @param payAmount
     * @param type
     */
    public static void getPaySuccessBean(HttpHandler handler, int timeout, String orderId,
                                         String payAmount, String type) {
        // This reports a paid order so the server can return the red-packet amount. type goes out
        // under "type" through KEY_PAY_TYPE.
        String url = IKey.API_URL_270 + "apiv2/giveCoupons";
        Map<String, String> param = new HashMap<String, String>();

        // This endpoint takes the lowercase "userid", even though it is under apiv2.
        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_ORDER_ID, orderId);
        param.put(Keys.KEY_PAYAMOUNT, payAmount);
        param.put(Keys.KEY_PAY_TYPE, type);
        doGet(url, handler, param, timeout);
    }

    /**
     * 新品商品列表
     *
     * @param handler
     * @param timeout
     * @param gender
     * @param pageIndex
     * @param pageSize
     */
    public static void getNewProducts(HttpHandler handler, int timeout, int gender, String categoryId,
                                      String brandId, String navid, int pageIndex, int pageSize, String filters,
                                      String sort) {
        String url = IKey.API_URL + "shangpinnewproductlist";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_ID, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_SESSION_ID, Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_USER_LEVEL, String.valueOf(Dao.getInstance().getUser().getLevelNo()));
        String sgender = String.valueOf(gender);
        // Filters ride inside the gender value: gender 1 with filters "c=2" sends gender "1&c=2".
        // With empty filters only "1" is sent.
        param.put(Keys.KEY_GENDER, TextUtils.isEmpty(filters) ? sgender : sgender + "&"
                + filters);
        param.put(Keys.KEY_PAGE_INDEX, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZE, String.valueOf(pageSize));
        param.put(Keys.KEY_SHOP_TYPE, String.valueOf(1));
        // categoryId wins over navid. brandId and sort below are added only when non-empty.
        if (!TextUtils.isEmpty(categoryId)) {
            param.put(Keys.KEY_CATEGORY_ID, categoryId);
        } else if (!TextUtils.isEmpty(navid)) {
            param.put(Keys.KEY_NAV_ID, navid);
        }
        if (!TextUtils.isEmpty(brandId)) {
            param.put(Keys.KEY_BRAND_ID, brandId);
        }
        if (!TextUtils.isEmpty(sort)) {
            param.put(Keys.KEY_SORT, sort);
        }
        doGet(url, handler, param, timeout);
    }

    /**
     * 获取首页tab
     *
     * @param handler
     */
    public static void getTabData(HttpHandler handler) {
        String url = IKey.API_URL_270 + "apiv2/bottomNavigate";
        Map<String, String> param = new HashMap<String, String>();
        // An empty map and a fixed 30000 timeout are used. Callers cannot change the timeout for
        // the bottom navigation request.
        doGet(url, handler, param, 30000);
    }

    /**
     * 获取home tab 数据
     *
     * @param handler
     */
    public static void getHomeData(HttpHandler handler) {
        String url = IKey.API_URL + "homeNav";
        Map<String, String> param = new HashMap<String, String>();
        // This works like getTabData but on the older base URL.
        doGet(url, handler, param, 30000);
    }

    /**
     * 请求banner数据
     */
    public static void getBannerData(HttpHandler handler) {
        String url = IKey.API_URL_270 + "apiv2/shellWindow";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_PAGE_INDEXS, "1");
        param.put(Keys.KEY_PAGE_SIZES, "20");
        // The first page with 20 banners is fixed.
        doGet(url, handler, param, 30000);
    }

    /**
     * 获取更多特卖
     */
    public static void getMoreSales(HttpHandler handler, int type, int pageIndex, int pageSize) {
        String url = IKey.API_URL + "moreSale";
        Map<String, String> param = new HashMap<String, String>();

        // Appending "" turns the int type into its decimal text, the same as String.valueOf.
        param.put(Keys.KEY_TYPE, type + "");
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        // Appending "" turns a null user id into the text "null" instead of leaving it out.
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doGet(url, handler, param, 30000);
    }

    public static void getMoreReleases(HttpHandler handler, int pageIndex) {
        String url = IKey.API_URL + "moreReleases";
        Map<String, String> param = new HashMap<String, String>();

        // Only the page index varies. The page size is fixed at "20" and the timeout at 30000.
        param.put(Keys.KEY_PAGE_INDEXS, pageIndex + "");
        param.put(Keys.KEY_PAGE_SIZES, "20");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doGet(url, handler, param, 30000);
    }

    public static void getNewArraval(HttpHandler handler) {
        // This is the same messageNotice endpoint as getMessageNotice. This variant sends the user
        // id and type "1" with no paging.
        String url = IKey.API_URL_270 + "apiv2/messageNotice";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        param.put(Keys.KEY_TYPE, "1");
        doGet(url, handler, param, 30000);
    }

    /**
     * 消息通知
     */
    public static void getMessageNotice(HttpHandler handler, int pageIndex, int pageSize) {
        // No user id is sent here, only the page pair.
        String url = IKey.API_URL_270 + "apiv2/messageNotice";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        doGet(url, handler, param, 30000);
    }

    /**
     * 阅读消息
     */
    public static void getMessageRead(HttpHandler handler, String msgId, String readFlag) {
        String url = IKey.API_URL_270 + "apiv2/messageRead";
        Map<String, String> param = new HashMap<String, String>();

        // The message id and read flag are passed through as given.
        param.put(Keys.KEY_MESSAGE_ID, msgId);
        param.put(Keys.KEY_READ_FLAG, readFlag);
        doGet(url, handler, param, 30000);
    }

    /**
     * 评论发表页初始化
     */
    public static void getCommentInit(HttpHandler handler, String productNo, String orderNo,
                                 String orderDetailNo, String skuNo, String categoryNo) {
        String url = IKey.API_URL_270 + "apiv2/commentInit";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_PRODUCT_NO, productNo);
        param.put(Keys.KEY_ORDER_NO, orderNo);
        param.put(Keys.KEY_ORDER_DETIAL_NO, orderDetailNo);
        param.put(Keys.KEY_SKU_NO, skuNo);
        // categoryNo is a literal name that Keys does not define.
        param.put("categoryNo", categoryNo);
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doGet(url, handler, param, 30000);
    }

    /**
     * 评论提交
     */
    public static void submitComment(HttpHandler handler, String productNo, String orderNo,
                                     String orderDetailNo, String skuNo, String categoryNo,
                                     String commentItemList, String commentContent, String imageList) {
        // Unlike the GET commentInit call, the comment is posted. commentItemList and imageList
        // are sent as the strings the caller has already built.
        String url = IKey.API_URL_270 + "apiv2/submitComment";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_PRODUCT_NO, productNo);
        param.put(Keys.KEY_ORDER_NO, orderNo);
        param.put(Keys.KEY_ORDER_DETIAL_NO, orderDetailNo);
        param.put(Keys.KEY_SKU_NO, skuNo);
        param.put("categoryNo", categoryNo);
        param.put("commentItemList", commentItemList);
        param.put("commentContent", commentContent);
        param.put(Keys.KEY_IMAGE_LIST, imageList);
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doPost(url, handler, param, 30000);
    }

    public static void getPostComment(HttpHandler handler) {
        String url = "http://192.168.4.69:8080" + "/apiv2/commentInit?orderNo="
                + "20150728047051" + "&productNo=" + "30001187" + "&userId="
                + "A24CFD40149E2E0FBFE946C72725A68D" + "&orderDetailNo=" + "201507280227203"
                + "&skuNo=" + "30001187001" + "&categoryNo=" + "A01B01C02D04";
        doGet(url, handler, null, 30000);
    }

    public static void getMoreThemes(HttpHandler handler, int pageIndex) {
        String url = IKey.API_URL + "moreThemes";
        Map<String, String> param = new HashMap<String, String>();

        // The page size is fixed at "20".
        param.put(Keys.KEY_PAGE_INDEXS, pageIndex + "");
        param.put(Keys.KEY_PAGE_SIZES, "20");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doGet(url, handler, param, 30000);
    }

    public static void getNewProductsContent(HttpHandler handler, int pageIndex) {
        String url = IKey.API_URL + "latestProductList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_PAGE_INDEXS, pageIndex + "");
        // pageSize is sent as "0", so the server decides how many items to return.
        param.put(Keys.KEY_PAGE_SIZES, "0");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doGet(url, handler, param, 30000);
    }

    public static void getSpecialContent(HttpHandler handler) {

        String url = IKey.API_URL + "discoverindex";
        Map<String, String> param = new HashMap<String, String>();

        // The image size is fixed at 720 by 360, and only gender comes from the user.
        param.put(Keys.KEY_GENDER, String.valueOf(Dao.getInstance().getUser().getSex()));
        param.put(Keys.KEY_PIC_W, String.valueOf(720));
        param.put(Keys.KEY_PIC_H, String.valueOf(360));
        doGet(url, handler, param, 30000);
    }

    public static void collectingBrand(HttpHandler handler, String brand_id) {
        String url = IKey.API_URL + "collectBrand";
        Map<String, String> param = new HashMap<String, String>();

        // A brand is followed with a GET carrying userId and brandId.
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        param.put(Keys.KEY_BRAND_IDS, brand_id);
        doGet(url, handler, param, 30000);
    }

    /**
     * 获取启动闪屏图片
     */
    public static void getAppLaunchPictures(HttpHandler handler, int timeout) {
        String url = IKey.API_URL + "appPictures";
        // No parameters are sent.
        doGet(url, handler, null, timeout);
    }

    /**
     * 提交结算
     */
    public static void submitSettlement(HttpHandler handler, int timeout, String shopDetailIds, int picw,
                                        int pich, int promotion) {
        // The session id goes out as "sessionId" in camelCase, not through KEY_SESSION_ID
        // ("sessionid"). shopDetailIds is passed as a single string.
        String url = IKey.API_URL + "submitSettlement";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put("sessionId", Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_SHOP_DETAIL_ID, shopDetailIds);
        param.put(Keys.KEY_PIC_W, String.valueOf(picw));
        param.put(Keys.KEY_PIC_H, String.valueOf(pich));
        // promotion is sent as its decimal text under the literal name "isPromotion".
        param.put("isPromotion", String.valueOf(promotion));
        param.put(Keys.KEY_COLLECT_SHOPTYPE, String.valueOf(1));
        doPost(url, handler, param, timeout);
    }

    /**
     * 品牌商品筛选条件
     */
    public static void searchBrandProductFilter(HttpHandler handler, int timeout, String categoryId) {
        // This fetches the filter options for one category of brand products. The category id goes
        // under "categoryId" and shopType is fixed at "1".
        String url = IKey.API_URL + "searchBrandProductFilter";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put("sessionId", Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_CATEGORYID, categoryId);
        param.put(Keys.KEY_COLLECT_SHOPTYPE, String.valueOf(1));
        doPost(url, handler, param, timeout);
    }

    /**
     * 微信登录获取 access_token
     */
    public static void getWeixinAccessToken(HttpHandler handler, String code, String appid, String secret) {
        // The OAuth authorization code is exchanged for an access token directly with WeChat, not
        // through the IKey bases. The app id and secret come from the caller.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appid);
        param.put("secret", secret);
        param.put("code", code);
        // grant_type is fixed to authorization_code, as the OAuth code exchange needs.
        param.put("grant_type", "authorization_code");
        doGet(url, handler, param, 30000);
    }

    /**
     * 检查手机号对应用户
     */
    public static void checkUser(HttpHandler handler, String phoneNum, int timeout) {
        String url = IKey.API_URL + "checkUser";
        new HashMap<String, String>().put("phone", phoneNum);
        // The query is concatenated by hand with no URL-encoding here. A null phoneNum becomes
        // "phone=null" before encryption.
        String temp = "phone=" + phoneNum;
        // 参数加密后拼接在 url 上
        String s = Dao.getInstance().encryptInterface(temp);
        // The encrypted text becomes the whole query, and the request is a signed GET (isSign
        // true, isHttps false) with no parameter map.
        doGet(url + "?" + s, handler, null, timeout, true, false);
    }

    /**
     * 发送短信验证码
     */
    public static void sendSmsCode(HttpHandler handler, String UserId, int timeout, String session,
                                   String phoneNumber, int smsType, int type) {
        // The five fields are joined in this fixed order under lowercase names. smsType 2 and type
        // 1, for example, end as "&smstype=2&type=1". Values are not URL-encoded before
        // encryption.
        String str = "userid" + "=" + UserId
                + "&" + "sessionid" + "=" + session
                + "&" + "phonenum" + "=" + phoneNumber
                + "&" + "smstype" + "=" + smsType
                + "&" + "type" + "=" + type;
        Map<String, String> param = new HashMap<String, String>();
        // The encrypted query rides on the URL, while the posted map stays empty. All data sent
        // comes through the URL.
        String url = IKey.API_URL + "sendsmscode" + "?" + Dao.getInstance().encryptInterface(str);
        doPost(url, handler, param, timeout);
    }

    /**
     * 获取手机验证码
     */
    public static void getSmsCode(HttpHandler handler, String phoneNo, String source, int timeout) {
        // This follows the same pattern as sendSmsCode but on the apiv2 base with only phone and
        // source.
        String str = "phone=" + phoneNo + "&source=" + source;
        Map<String, String> param = new HashMap<String, String>();
        String url = IKey.API_URL_270 + "apiv2/sendPhoneCode" + "?" + Dao.getInstance().encryptInterface(str);
        doPost(url, handler, param, timeout);
    }

    /**
     * 校验图形验证码
     */
    public static void queryGraphVerifyCode(HttpHandler handler, String captcha, int timeout) {
        String url = IKey.API_URL + "verifyCaptcha";
        Map<String, String> param = new HashMap<String, String>();
        // The image captcha text is sent by plain GET with no user data.
        param.put("captcha", captcha);
        doGet(url, handler, param, timeout);
    }

    /**
     * 短信验证码快捷登录
     */
    public static void shortcutLogin(HttpHandler handler, int timeout, String phoneNo, String smscode,
                                     String imgcode) {
        // Login uses the HTTPS variant of the apiv2 base. The trailing flags ask for HTTPS without
        // signing.
        String url = IKey.API_URL_270_HTTPS + "apiv2/smscodeLogin";
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phoneNo);
        param.put("smscode", smscode);
        param.put("imgcode", imgcode);
        doPost(url, handler, param, timeout, false, true);
    }

    /**
     * 注册
     */
    public static void Register(HttpHandler handler, int timeout, String userName, String password, int gender,
                                String smsCode, int type, String imageCode) {
        // Registration uses the HTTPS base as well. gender and type are converted from ints to
        // their decimal text.
        String url = IKey.API_URL_HTTPS + "regist";
        Map<String, String> param = new HashMap<String, String>();
        param.put("username", userName);
        param.put("password", password);
        param.put(Keys.KEY_GENDER, String.valueOf(gender));
        param.put("smscode", smsCode);
        param.put(Keys.KEY_TYPE, String.valueOf(type));
        param.put("imgcode", imageCode);
        doPost(url, handler, param, timeout, false, true);
    }

    /**
     * 获取微信用户信息
     */
    public static void getUserInfoByWX(HttpHandler handler, String accessToken, String openid) {
        // This reads the WeChat profile using the token and openid from getWeixinAccessToken.
        String url = "https://api.weixin.qq.com/sns/userinfo";
        Map<String, String> param = new HashMap<String, String>();
        param.put("access_token", accessToken);
        param.put("openid", openid);
        doGet(url, handler, param, 30000);
    }

    /**
     * 推荐商品
     */
    public static void getRecommendProduct(HttpHandler handler, int timeout, String pageIndex, String pageSize,
                                           String type) {
        String userId = Dao.getInstance().getUser().getUserid();
        // The parameters are joined into one plain query in a fixed order: userId, type,
        // pageIndex, pageSize. The result is encrypted and appended to the URL, and the posted map
        // stays empty.
        String str = "userId" + "=" + userId
                + "&" + "type" + "=" + type
                + "&" + "pageIndex" + "=" + pageIndex
                + "&" + "pageSize" + "=" + pageSize;
        Map<String, String> param = new HashMap<String, String>();
        String url = IKey.API_URL + "recProduct" + "?" + Dao.getInstance().encryptInterface(str);
        doPost(url, handler, param, timeout);
    }

    /**
     * This is a convenience overload with a fixed 30000 timeout. It takes type first but passes it
     * last to getRecommendProduct, so the arguments are reordered, not passed straight through.
     */
    public static void getRecommendProducts(HttpHandler handler, String type, String pageIndex, String pageSize) {
        getRecommendProduct(handler, 30000, pageIndex, pageSize, type);
    }

    /**
     * 可使用优惠券的商品列表
     */
    public static void getRecommendProducts(HttpHandler handler, int timeout, String pageIndex, String pageSize,
                                            String payAmount) {
        // This overload shares its name with the one above. Passing an int timeout selects this
        // coupon product list, while the (handler, String, String, String) form selects
        // recProduct.
        String url = IKey.API_URL_270 + "apiv2/useCouponProductList";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        // The level goes out as raw text here, without the prefix getUserLevel adds.
        param.put(Keys.KEY_USER_LEVEL, Dao.getInstance().getUser().getLevelNo() + "");
        param.put(Keys.KEY_PAY_AMOUNT, payAmount + "");
        param.put(Keys.KEY_PAGE_INDEXS, pageIndex + "");
        param.put(Keys.KEY_PAGE_SIZES, pageSize + "");
        doGet(url, handler, param, timeout);
    }

    /**
     * 支付并消费优惠券
     */
    public static void UseCouponTicket(HttpHandler mHandler, String userId, String couponType, String couponCode, String buyIds, String orderSource) {
        // The user id comes from the caller, not from Dao.
        String url = IKey.API_URL_270 + "apiv2/useCoupons";
        HashMap<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, userId);
        param.put(Keys.KEY_COUPON_TYPE, couponType);
        param.put(Keys.KEY_COUPON_CODE, couponCode);
        param.put(Keys.KEY_BUY_IDS, buyIds);
        param.put(Keys.KEY_ORDER_SOURCE, orderSource);
        doPost(url, mHandler, param, 30000);
    }

    //订单使用优惠券/购物卡
    public static void useCouponsOrGiftcard(HttpHandler handler, String buyId, String type, String totalAmount, String promoAmount, String ticketAmount, String discountCode, String giftCardAmount, String carriageAmount, String orderSource, String postArea) {
        // This posts to the same useCoupons endpoint as UseCouponTicket, but by GET and with the
        // full set of order amounts. The user id comes from Dao.
        String url = IKey.API_URL_270 + "apiv2/useCoupons";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_TYPE, type);
        param.put(Keys.KEY_BUY_IDS, buyId);
        param.put(Keys.KEY_TOTAL_AMOUNT, totalAmount);
        param.put(Keys.KEY_PROMO_AMOUNT, promoAmount);
        param.put(Keys.KEY_TICKET_AMOUNT, ticketAmount);
        param.put(Keys.KEY_DISCOUNT_CODE, discountCode);
        param.put(Keys.KEY_GIFTCARD_AMOUNT, giftCardAmount);
        param.put(Keys.KEY_CARRIAGE_AMOUNT, carriageAmount);
        param.put(Keys.KEY_ORDER_SOURCE, orderSource);
        param.put(Keys.KEY_POST_AREA, postArea);
        doGet(url, handler, param, 30000);
    }

    /**
     * 搜索品牌商品列表
     *
     * @param handler    回调接口
     * @param timeout    连接等待超时时间
     * @param categoryId 分类编号
     * @param brandId    品牌编号
     * @param pageIndex  当前页码（小于0时不传）
     * @param pageSize   一页显示的个数（不大于0时不传）
     * @param price      商品价格
     * @param size       尺码（不随请求发送）
     * @param color      颜色属性的编码
     * @param order      排序
     */
    public static void searchBrandProductList(HttpHandler handler, int timeout, String categoryId,
                                              String brandId, int pageIndex, int pageSize, String price, String size, String color, int order) {
        String url = IKey.API_URL + "searchBrandProductList";
        Map<String, String> param = new HashMap<String, String>();

        // The user level comes from getUserLevel, so it carries the "000" prefix and is at least
        // 1.
        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        param.put(Keys.KEY_CATEGORYID, categoryId);
        param.put(Keys.KEY_BRAND_IDS, brandId);
        // A pageIndex of -1 or lower is left out, while 0 is sent. A pageSize of 0 or lower is
        // left out. The same guards appear in the other search methods below.
        if (pageIndex > -1) {
            param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        }
        if (pageSize > 0) {
            param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        }
        param.put(Keys.KEY_PRICE_RANGE, price);
        param.put(Keys.KEY_COLOR, color);
        // order is an int and always sent, so 0 goes out as "0".
        param.put(Keys.KEY_ORDER, String.valueOf(order));
        doPost(url, handler, param, timeout);
    }

    /**
     * This uses the same endpoint as searchBrandProductList, but by GET with dynamic and original
     * filters instead of separate fields. Because order is a String here, a null becomes "null".
     */
    public static void searchBrandProductListNew(HttpHandler handler, int timeout, String filters,
                                                 int pageIndex, int pageSize, String order, String originalFilters) {
        String url = IKey.API_URL + "searchBrandProductList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        param.put(Keys.KEY_DYNAMICFILTERS, filters);
        if (pageIndex > -1) {
            param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        }
        if (pageSize > 0) {
            param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        }
        param.put(Keys.KEY_ORDER, order + "");
        param.put(Keys.KEY_ORIGINALFILTERS, originalFilters);
        doGet(url, handler, param, timeout);
    }

    /**
     * 通过分类搜索商品列表
     *
     * @param handler         回调接口
     * @param timeout         连接等待超时时间
     * @param filters         动态筛选条件
     * @param pageIndex       当前页码（小于0时不传）
     * @param pageSize        一页显示的个数（不大于0时不传）
     * @param order           排序
     * @param originalFilters 原始筛选条件
     */
    public static void searchCategoryProductList(HttpHandler handler, int timeout, String filters,
                                                 int pageIndex, int pageSize, int order, String originalFilters) {
        // This mirrors searchBrandProductListNew on the category endpoint, but is posted and takes
        // order as an int.
        String url = IKey.API_URL + "searchCategoryProductList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        param.put(Keys.KEY_DYNAMICFILTERS, filters);
        if (pageIndex > -1) {
            param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        }
        if (pageSize > 0) {
            param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        }
        param.put(Keys.KEY_ORDER, String.valueOf(order));
        param.put(Keys.KEY_ORIGINALFILTERS, originalFilters);
        doPost(url, handler, param, timeout);
    }

    /**
     * 搜索
     *
     * @param handler         回调接口
     * @param timeout         连接等待超时时间
     * @param filters         动态筛选条件
     * @param pageIndex       当前页码（小于0时不传）
     * @param pageSize        一页显示的个数（不大于0时不传）
     * @param keyWords        搜索关键字
     * @param order           排序
     * @param originalFilters 原始筛选条件
     */
    public static void search(HttpHandler handler, int timeout, String filters, int pageIndex,
                              int pageSize, String keyWords, int order, String originalFilters) {
        // The free-text keywords are sent alongside the same filter and paging fields as the
        // category search.
        String url = IKey.API_URL + "search";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        param.put(Keys.KEY_DYNAMICFILTERS, filters);
        if (pageIndex > -1) {
            param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        }
        if (pageSize > 0) {
            param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        }
        param.put(Keys.KEY_KEY_WORDS, keyWords);
        param.put(Keys.KEY_ORDER, String.valueOf(order));
        param.put(Keys.KEY_ORIGINALFILTERS, originalFilters);
        doPost(url, handler, param, timeout);
    }

    /**
     * 查询最新上架商品
     *
     * @param handler      回调接口
     * @param timeout      连接等待超时时间
     * @param brandId      品牌编号
     * @param pageIndex
     * @param pageSize     一页显示的个数
     * @param sortId
     * @param returnTime
     * @param returnTitle
     * @param returnStatus
     * @param userLv       用户等级
     */
    public static void latestProductMoreList(HttpHandler handler, int timeout, String brandId,
                                             int pageIndex, int pageSize, String sortId, String returnTime,
                                             String returnTitle, String returnStatus, int userLv) {
        String url = IKey.API_URL + "latestProductMoreList";
        Map<String, String> param = new HashMap<String, String>();

        // The user id comes from Dao, while the level argument and the list fields come from the
        // caller.
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_USER_LEVEL, Dao.getInstance().getUser().getSessionid());
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        param.put(Keys.KEY_BRAND_IDS, brandId);
        param.put(Keys.KEY_RETURN_TIME, returnTime);
        param.put(Keys.KEY_RETURN_TITLE, returnTitle);
        param.put(Keys.KEY_SORT_ID, sortId);
        param.put(Keys.KEY_RETURN_STATUS, returnStatus);
        param.put(Keys.KEY_USER_LEVEL, String.valueOf(userLv));
        doPost(url, handler, param, timeout);
    }

    /**
     * 预先下载静态资源
     *
     * @param handler 回调接口
     * @param timeout 连接等待超时时间
     */
    public static void beforehandDownLoadResource(HttpHandler handler, int timeout) {
        // An empty map is posted, so the request carries no parameters.
        String url = IKey.API_URL + "staticCache";
        Map<String, String> param = new HashMap<String, String>();

        doPost(url, handler, param, timeout);
    }

    /**
     * 品牌店搜索
     *
     * @param handler
     * @param filter
     * @param pageIndex
     * @param pageSize
     * @param timeout
     * @param order
     * @param originalFilters
     */
    public static void getBrandShop(HttpHandler handler, String filter, int pageIndex,
                                    int pageSize, int timeout, String order,
                                    String originalFilters) {
        String url = IKey.API_URL + "brandShop";
        Map<String, String> param = new HashMap<String, String>();

        // The level and filters are added here, and pageIndex and pageSize are sent without the
        // guards used by the search methods.
        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        param.put(Keys.KEY_DYNAMICFILTERS, filter);
        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        param.put(Keys.KEY_ORIGINALFILTERS, originalFilters);
        param.put(Keys.KEY_ORDER, order + "");
        doGet(url, handler, param, timeout);
    }

    /**
     * All fields are sent unconditionally, including the paging pair, with the activity id under
     * "activityId".
     */
    public static void getActiveProductList(HttpHandler handler, String activityId, String filters,
                                            int pageIndex, int pageSize, int timeout, int order,
                                            String originalFilters) {
        String url = IKey.API_URL + "activityProductIndex";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_ACTIVITY_IDS, activityId);
        param.put(Keys.KEY_DYNAMICFILTERS, filters);
        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        param.put(Keys.KEY_ORDER, String.valueOf(order));
        param.put(Keys.KEY_ORIGINALFILTERS, originalFilters);
        doGet(url, handler, param, timeout);
    }

    /**
     * This starts an immediate purchase of one SKU. It is a signed GET (isSign true).
     */
    public static void buyNowProduct(HttpHandler handler, String productId, String skuId,
                                     String activityId, String amount, String region, int timeout) {
        String url = IKey.API_URL + "buyNow";
        HashMap<String, String> params = new HashMap<String, String>();

        params.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        params.put(Keys.KEY_PRODUCT_IDS, productId);
        params.put(Keys.KEY_SKUID, skuId);
        params.put(Keys.KEY_ACTIVITY_IDS, activityId);
        params.put(Keys.KEY_AMOUNT, amount);
        // The region is passed as given, under "region".
        params.put(Keys.KEY_REGION, region);
        doGet(url, handler, params, timeout, true, false);
    }

    public static void getProductDetailNew(HttpHandler handler, String mProductType,
                                           String activityId, String productId, String picNo, String goodsId) {
        String url = IKey.API_URL + "productDetail";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_TYPE, mProductType + "");
        param.put(Keys.KEY_ACTIVITY_ID_NEW, activityId + "");
        param.put(Keys.KEY_PRODUCT_ID_NEW, productId + "");
        // Only picNo gets an explicit null check and becomes "". The other values use + "", so a
        // null becomes "null".
        param.put(Keys.KEY_PICTURE_NUMBER, picNo == null ? "" : picNo);
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        // The literal name "openGoodsID" carries goodsId and is not in Keys.
        param.put("openGoodsID", goodsId + "");
        doGet(url, handler, param, 30000);
    }

    /**
     * This posts the cart view request. checkedStr is the isChecked value the server uses to
     * compute the cart.
     */
    public static void getCartContentUpdate(HttpHandler handler, String checkedStr) {
        String url = IKey.API_URL_270 + "apiv2/showCart";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_CART_CHECKED, checkedStr + "");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doPost(url, handler, param, 30000);
    }

    public static void getCartContentChange(HttpHandler handler,
                                            String cartItem, String checkedStr, String region) {
        // cartItem and the checked state are sent as the caller formats them, together with the
        // region.
        String url = IKey.API_URL_270 + "apiv2/modifyCart";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_CART_REGION, region + "");
        param.put(Keys.KEY_CART_ITEM, cartItem + "");
        param.put(Keys.KEY_CART_CHECKED, checkedStr + "");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doPost(url, handler, param, 30000);
    }

    public static void getCartContentDelete(HttpHandler handler, String detailId,
                                            String checkedStr) {
        // The cart line to remove is named by its detail id. The checked state is sent again so
        // the server can return an updated cart.
        String url = IKey.API_URL_270 + "apiv2/deleteCart";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_CART_DETAIL_ID, detailId + "");
        param.put(Keys.KEY_CART_CHECKED, checkedStr + "");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doPost(url, handler, param, 30000);
    }

    public static void getMainPageTags(HttpHandler handler, String pageIndex, String pageSize) {
        String url = IKey.API_URL_270 + "apiv2/revealLabel";
        Map<String, String> param = new HashMap<String, String>();

        // KEY_COLLECT_PAGE_INDEX is "pageIndex", so this sends the same name as the other
        // camelCase pages.
        param.put(Keys.KEY_COLLECT_PAGE_INDEX, pageIndex + "");
        param.put(Keys.KEY_PAGE_SIZES, pageSize + "");
        doGet(url, handler, param, 30000);
    }

    /**
     * The String overload of getCommentList reads product comments. The (handler, int, String)
     * overload further down reads an order's comment list instead.
     */
    public static void getCommentList(HttpHandler handler, String proId, String tagId,
                                      String pageIndex, String pageSize) {
        String url = IKey.API_URL + "productComment";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_PRODUCT_ID_NEW, proId + "");
        param.put(Keys.KEY_TAGE_ID, tagId + "");
        param.put(Keys.KEY_PAGE_INDEXS, pageIndex + "");
        param.put(Keys.KEY_PAGE_SIZES, pageSize + "");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doGet(url, handler, param, 30000);
    }

    public static void confirmSettlement(HttpHandler handler, int timeout, String shopDetailIds, int picw,
                                         int pich, int promotion, String isAroad) {
        String url = IKey.API_URL + "confirmSettlement";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put("sessionId", Dao.getInstance().getUser().getSessionid());
        // The ids passed as shopDetailIds go out under "buyId" here, while submitSettlement sends
        // them under "shopDetailId".
        param.put(Keys.KEY_BUY_ID, shopDetailIds);
        param.put(Keys.KEY_PIC_W, String.valueOf(picw));
        param.put(Keys.KEY_PIC_H, String.valueOf(pich));
        param.put("isPromotion", String.valueOf(promotion));
        param.put(Keys.KEY_COLLECT_SHOPTYPE, String.valueOf(1));
        // isAroad is sent as the postArea value. The call is a signed GET.
        param.put(Keys.KEY_POST_AREA, isAroad);
        doGet(url, handler, param, timeout, true, false);
    }

    public static void giftCardBuy(HttpHandler handler, int timeout, String productId, String amount, String sku,
                                   String type) {
        String url = IKey.API_URL_270 + "apiv2/giftCardBuy";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        // The sku argument goes out under "skuId" and productId under "productId".
        param.put(Keys.KEY_SKUID, sku);
        param.put(Keys.KEY_PRODUCT_ID_NEW, productId);
        param.put(Keys.KEY_AMOUNT, amount);
        param.put(Keys.KEY_TYPE, type);
        doGet(url, handler, param, timeout, true, false);
    }

    public static void getGiftCardContent(HttpHandler handler, int type, String pageIndex) {
        String url = IKey.API_URL_270 + "apiv2/giftCardList";
        Map<String, String> param = new HashMap<String, String>();

        // No page size is sent, only type, pageIndex and the user id.
        param.put(Keys.KEY_TYPE, type + "");
        param.put(Keys.KEY_PAGE_INDEXS, pageIndex + "");
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doGet(url, handler, param, 30000);
    }

    public static void GetgiftCardRecord(HttpHandler handler, int timeout, String recordType, int pageIndex, int pageSize) {
        String url = IKey.API_URL_270 + "apiv2/giftCardRecordList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_RECORD_TYPE, recordType);
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        // The record list is fetched by signed GET. recordType is passed through unchanged.
        doGet(url, handler, param, timeout, true, false);

    }

    public static void giftCardElectronicRecharge(HttpHandler handler, int timeout, String cardPasswd, String orderId) {
        String url = IKey.API_URL_270 + "apiv2/giftCardElectronicRecharge";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        // The card password is sent as a parameter of a signed GET that is not HTTPS.
        param.put(Keys.KEY_CARD_PASSWORD, cardPasswd);
        param.put(Keys.KEY_ORDER_ID, orderId);
        doGet(url, handler, param, timeout, true, false);
    }

    public static void getGiftCardElectronicPsw(HttpHandler handler, int timeout, String orderId, String giftCardId) {
        String url = IKey.API_URL_270 + "apiv2/giftCardRechargePasswd";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_ORDER_ID, orderId);
        param.put(Keys.KEY_CARD_ID, giftCardId);
        // The password is looked up by order id and card id. getGiftCardElectronicPswNew below
        // needs only the order id.
        doGet(url, handler, param, timeout, true, false);

    }

    public static void getGiftCardElectronicPswNew(HttpHandler handler, int timeout, String orderId) {
        String url = IKey.API_URL_270 + "apiv2/giftCardKeyt";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_ORDER_ID, orderId);
        doGet(url, handler, param, timeout, true, false);

    }


    public static void rechargesGiftCard(HttpHandler handler, int timeout, String uuid, String sessionId, String cardNo, String cardPwd) {
        // The user id, session, card number and password are joined unencoded in this order. The
        // string is encrypted and appended after the "cardRecharge" path.
        String str = "userId=" + uuid +
                "&sessionid=" + sessionId +
                "&cardNo=" + cardNo +
                "&cardPwd=" + cardPwd;
        String url = IKey.API_URL + Keys.KEY_RECHARGE_GIFTCARD + "?" + Dao.getInstance().encryptInterface(str);
        Map<String, String> param = new HashMap<String, String>();
        // The map passed is empty, so everything rides in the encrypted query of a signed GET.
        doGet(url, handler, param, timeout, true, false);
    }

    public static void finishOrder(HttpHandler handler, int timeout, String orderId) {
        String url = IKey.API_URL_270 + "apiv2/finishOrder";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_ORDER_ID, orderId);
        // Completing an order posts only the user id and the order id.
        doPost(url, handler, param, timeout);
    }

    public static void modifyPayOrder(HttpHandler handler, int timeout, String orderId,
                                      String addressId, int deliveryType, String invoiceAddressId, String invoiceTitle,
                                      String invoiceContant, int invoiceFlag, int invoiceType, int isModifyInvoice,
                                      int payId,
                                      int paySubId, int shopType) {
        String url = IKey.API_URL + "modifyPayOrder";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_ORDER_ID, orderId);
        //地址相关
        param.put(Keys.KEY_ADDRESSS_ID, addressId);
        // Numeric choices such as delivery type and invoice flag are sent as decimal text. String
        // ids are passed as given, null included.
        param.put(Keys.KEY_DELIVERY_TYPE, String.valueOf(deliveryType));
        param.put(Keys.KEY_INVOICE_ADDRESS, invoiceAddressId);
        param.put(Keys.KEY_INVOICE_TITLE, invoiceTitle);
        param.put(Keys.KEY_INVOICE_FLAG, String.valueOf(invoiceFlag));
        //发票是否修改
        param.put(Keys.KEY_IS_MODIFY, String.valueOf(isModifyInvoice));
        //发票类型
        param.put(Keys.KEY_INVOICE_TYPE, String.valueOf(invoiceType));
        //支付方式
        param.put(Keys.KEY_MAIN_PAY_MODEL, String.valueOf(payId));
        param.put(Keys.KEY_SUB_PAY_MODEL, String.valueOf(paySubId));
        // shopType is sent under "type" through KEY_PAY_TYPE.
        param.put(Keys.KEY_PAY_TYPE, String.valueOf(shopType));
        doGet(url, handler, param, timeout, true, false);
    }

    public static void getWorthBuyData(HttpHandler handler, int pageIndex, int pageSize, int timeout) {
        String url = IKey.API_URL_270 + "apiv2/worthBuy";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        // Only the page pair is sent, with no user data.
        doGet(url, handler, param, timeout);
    }

    public static void getRunningMuseumData(HttpHandler handler, int timeout, String categoryId, String channelCategoryNo, String brandId, String tagId,
                                            int pageIndex, int pageSize, String price, String size, String color, int order, int postArea) {
        String url = IKey.API_URL_270 + "apiv2/channelCategoryProductList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_LEVEL, getUserLevel());
        // The user level, category, channel, brand and tag are always put. Only pageIndex and
        // pageSize are guarded.
        param.put(Keys.KEY_CATEGORYID, categoryId);
        param.put(Keys.KEY_CHANNEL_RUNNING_MUSEUM, channelCategoryNo);
        param.put(Keys.KEY_BRAND_IDS, brandId);
        param.put(Keys.KEY_TAGE_ID, tagId);
        if (pageIndex > -1) {
            param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        }
        if (pageSize > 0) {
            param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        }
        param.put(Keys.KEY_PRICE_RANGE, price);
        param.put(Keys.KEY_COLOR, color);
        // Unlike searchBrandProductList, size is sent here.
        param.put(Keys.KEY_SIZE, size);
        param.put(Keys.KEY_ORDER, String.valueOf(order));
        // postArea is an int and is always sent as its decimal text.
        param.put(Keys.KEY_POST_AREA, String.valueOf(postArea));
        doPost(url, handler, param, timeout);
    }


    public static void queryOrderList(HttpHandler handler, int timeout, int pageIndex, int pageSize, String orderStatus) {

        String url = IKey.API_URL_270 + "apiv2/orderList";
        Map<String, String> param = new HashMap<String, String>();

        // The same paging guards apply, and no user id is added. orderStatus is sent even when
        // null.
        if (pageIndex > -1) {
            param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        }
        if (pageSize > 0) {
            param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        }
        param.put(Keys.KEY_ORDER_STATUS, orderStatus);
        doGet(url, handler, param, timeout, true, false);
    }

    public static void getCommentList(HttpHandler handler, int timeout, String subOrderNo) {
        String url = IKey.API_URL_270 + "apiv2/commentList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        // The suborder number selects whose comments are listed.
        param.put(Keys.KEY_SUBORDER_NO, subOrderNo);
        doGet(url, handler, param, timeout);
    }

    public static void getOrderDetail(HttpHandler handler, int timeout, String mainOrderId, String orderId,
                                      String isSplitOrder) {
        String url = IKey.API_URL_270 + "apiv2/orderDetail";
        Map<String, String> param = new HashMap<String, String>();

        // All three identifiers are passed through unchanged, and isSplitOrder is a String.
        param.put(Keys.KEY_MAIN_ORDER_ID, mainOrderId);
        param.put(Keys.KEY_ORDER_ID, orderId);
        param.put(Keys.KEY_IS_SPLITE_ORDER, isSplitOrder);
        doGet(url, handler, param, timeout);
    }

    public static void getMyCommentList(HttpHandler handler, int timeout, int pageIndex, int pageSize) {
        String url = IKey.API_URL_270 + "apiv2/commentProductList";
        Map<String, String> param = new HashMap<String, String>();

        // No user id is sent, only the page pair.
        param.put(Keys.KEY_PAGE_INDEXS, pageIndex + "");
        param.put(Keys.KEY_PAGE_SIZES, pageSize + "");
        doGet(url, handler, param, timeout);
    }

    /**
     * This loads the return form for one order line, named by product, order, order detail and SKU
     * numbers.
     */
    public static void ReturnGoodInit(HttpHandler handler, int timeout, String productNo, String orderNo, String orderDetailNo, String skuNo) {
        String url = IKey.API_URL_270 + "apiv2/returnGoodInit";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_PRODUCT_NO, productNo);
        param.put(Keys.KEY_ORDER_NO, orderNo);
        param.put(Keys.KEY_ORDER_DETIAL_NO, orderDetailNo);
        param.put(Keys.KEY_SKU_NO, skuNo);
        doGet(url, handler, param, timeout);
    }

    public static void ReturnSubmit(HttpHandler handler, int timeout, String productNo, String orderNo, String orderDetailNo,
                                    String supplierOrderNo, String skuNo, String returnReason, String returnReasonDetail, String bankInfo, String imageList,
                                    String returnType, String count, String orgin) {
        String url = IKey.API_URL_270 + "apiv2/returnSubmit";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_PRODUCT_NO, productNo);
        param.put(Keys.KEY_ORDER_NO, orderNo);
        param.put(Keys.KEY_ORDER_DETIAL_NO, orderDetailNo);
        param.put(Keys.KEY_SKU_NO, skuNo);
        param.put(Keys.KEY_RETURN_REASON, returnReason);
        param.put(Keys.KEY_RETURN_REASON_DETIAL, returnReasonDetail);
        param.put(Keys.KEY_BANKINFO, bankInfo);
        param.put(Keys.KEY_IMAGE_LIST, imageList);
        param.put(Keys.KEY_RETURN_TYPE, returnType);
        // The argument order differs from the put order: supplierOrderNo comes between
        // orderDetailNo and skuNo in the signature. Check positions when calling.
        param.put(Keys.KEY_SUPPLIER_ORDER_NO, supplierOrderNo);
        param.put(Keys.KEY_COUNT, count);
        param.put(Keys.KEY_ORIGIN, orgin);
        doGet(url, handler, param, timeout);
    }

    /**
     * pageIndex and pageSize come before timeout in this signature.
     */
    public static void getReturnGoodList(HttpHandler handler, int pageIndex, int pageSize, int timeout) {
        String url = IKey.API_URL_270 + "apiv2/returnGoodList";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_PAGE_INDEXS, String.valueOf(pageIndex));
        param.put(Keys.KEY_PAGE_SIZES, String.valueOf(pageSize));
        doGet(url, handler, param, timeout);
    }

    /**
     * This fetches where a returned item should be sent, using the same four identifiers as
     * ReturnGoodInit.
     */
    public static void getReturnDestination(HttpHandler handler, String productNo, String orderNo, String orderDetailNo, String skuNo,
                                            int timeout) {
        String url = IKey.API_URL_270 + "apiv2/returnDestination";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_PRODUCT_NO, productNo);
        param.put(Keys.KEY_ORDER_NO, orderNo);
        param.put(Keys.KEY_ORDER_DETIAL_NO, orderDetailNo);
        param.put(Keys.KEY_SKU_NO, skuNo);
        doGet(url, handler, param, timeout);
    }

    /**
     * This sends the nickname, gender and birthday to modifyUserInfo, so it changes the profile
     * rather than only checking it.
     */
    public static void checkUserData(HttpHandler handler, int timeout, String nickName, String gender, String birthday) {
        String url = IKey.API_URL_270 + "apiv2/modifyUserInfo";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid());
        param.put(Keys.KEY_NICK_NAME, nickName);
        param.put(Keys.KEY_GENDER, gender);
        param.put(Keys.KEY_BIRTHDAY, birthday);
        doGet(url, handler, param, timeout);
    }

    /**
     * The only call here that is both signed and HTTPS on the apiv2 base, carrying the current,
     * new and confirmation passwords.
     */
    public static void ModifyPassword(HttpHandler handler, int timeout, String type, String nowPassword, String newPassword, String confirmPassword) {
        String url = IKey.API_URL_270_HTTPS + "apiv2/modifyPassword";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_TYPE, type);
        param.put(Keys.KEY_NOW_PSW, nowPassword);
        param.put(Keys.KEY_NEW_PSW, newPassword);
        param.put(Keys.KEY_NEW_PSW_CONFIRM, confirmPassword);
        doGet(url, handler, param, timeout, true, true);

    }

    public static void verifyPhoneCode(HttpHandler handler, int timeout, String phoneNum, String verifyCode) {
        String url = IKey.API_URL_270 + "apiv2/verifyPhoneCode";
        Map<String, String> param = new HashMap<String, String>();

        // The phone number and code are sent with no user id.
        param.put(Keys.KEY_PHONE_NO, phoneNum);
        param.put(Keys.KEY_VERIFY_CODE, verifyCode);
        doGet(url, handler, param, timeout);
    }

    // 用户等级，不足1时按1计，前面补"000"
    private static String getUserLevel() {
        // Integer.valueOf accepts the level whether getLevelNo gives an int or numeric text. Text
        // that is not a number throws NumberFormatException.
        int lv = Integer.valueOf(Dao.getInstance().getUser().getLevelNo());
        if (lv < 1) {
            lv = 1;
        }
        // The prefix is concatenated, not padded to a fixed width. Level 3 gives "0003", 0 or -2
        // give "0001", and 12 gives "00012".
        return "000" + lv;
    }

    public static void getMySizeInfo(HttpHandler handler) {
        // This reads the user's saved size data. setMySizeInfo below writes it back.
        String url = IKey.API_URL_270 + "apiv2/getMyTaglia";
        Map<String, String> param = new HashMap<String, String>();

        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        doPost(url, handler, param, 30000);
    }

    public static void setMySizeInfo(HttpHandler handler, String mModifyData) {
        String url = IKey.API_URL_270 + "apiv2/modifyMyTaglia";
        Map<String, String> param = new HashMap<String, String>();
        param.put(Keys.KEY_USER_IDS, Dao.getInstance().getUser().getUserid() + "");
        //  data，拼接的尺码数据
        param.put(Keys.KEY_MODIFYDATA, mModifyData + "");
        doPost(url, handler, param, 30000);
    }


    /**
     * 根据扫描得到的批次号获取优惠券信息
     * @param handler
     * @param bId
     */
    public static void getCouponInfoByQR(HttpHandler handler, String bId){
        String url = IKey.API_URL_270 + "apiv2/findCouponInfo";
        Map<String, String> param = new HashMap<String, String>();
        // The scanned batch number is posted under "bId".
        param.put(Keys.KEY_BATCH_NO, bId);
        doPost(url, handler, param, 30000);
    }

    /**
     * 快速充值
     * @param handler
     * @param cardNo
     */
    public static void rechargeCouponCash(HttpHandler handler, String cardNo){
        String url = IKey.API_URL_270 + "apiv2/quickRecharge";
        Map<String, String> param = new HashMap<String, String>();
        // The card number is posted with no user id.
        param.put(Keys.KEY_CARD_NO, cardNo);
        doPost(url, handler, param, 30000);
    }

    /**
     * GET请求
     *
     * @param url     请求地址
     * @param handler 回调接口
     * @param param   请求参数
     * @param timeout 连接等待超时时间
     */
    protected static void doGet(String url, HttpHandler handler, Map<String, String> param,
                                int timeout) {
        // The three booleans are passed as false, false, false: GET, unsigned, not HTTPS. The two
        // doPost overloads differ from the doGet ones only in the first flag.
        AppShangpin.getAPI().request(url, handler, param, timeout, false, false, false);
    }

    /**
     * GET请求
     *
     * @param url     请求地址
     * @param handler 回调接口
     * @param param   请求参数
     * @param timeout 连接等待超时时间
     * @param isSign  是否签名
     * @param isHttps 是否https
     */
    protected static void doGet(String url, HttpHandler handler, Map<String, String> param,
                                int timeout, boolean isSign, boolean isHttps) {
        // The first flag stays false for GET, and isSign and isHttps are passed through.
        AppShangpin.getAPI()
                .request(url, handler, param, timeout, false, isSign, isHttps);
    }

    /**
     * POST请求
     *
     * @param url     请求地址
     * @param handler 回调接口
     * @param param   请求参数
     * @param timeout 连接等待超时时间
     */
    protected static void doPost(String url, HttpHandler handler,
                                 Map<String, String> param, int timeout) {
        // The first flag is true, which selects POST, and the request stays unsigned and not
        // HTTPS.
        AppShangpin.getAPI().request(url, handler, param, timeout, true, false, false);
    }

    /**
     * POST请求
     *
     * @param url     请求地址
     * @param handler 回调接口
     * @param param   请求参数
     * @param timeout 连接等待超时时间
     * @param isSign  是否签名
     * @param isHttps 是否https
     */
    protected static void doPost(String url, HttpHandler handler,
                                 Map<String, String> param, int timeout,
                                 boolean isSign, boolean isHttps) {
        // This is the POST form with caller-chosen signing and HTTPS, used by shortcutLogin and
        // Register with isHttps true.
        AppShangpin.getAPI().request(url, handler, param, timeout, true, isSign, isHttps);
    }
}
