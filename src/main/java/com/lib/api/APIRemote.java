/*
 * Builds and sends this app's HTTP API calls. Each public endpoint method picks a base URL, fills
 * a parameter map from the Key and NewKey constants, appends a path from Function and passes the
 * request to a doGet or doPost overload. Every one of those overloads ends in startHttpRequest.
 * That method takes the one-shot analyze and recprefer values, builds an HttpTask and queues it on
 * the thread pool. The task reads the static token, user id and location when it runs, makes the
 * call, and reports through the HttpHandler with doInBackground followed by sendMessage. The
 * optional OnHttpCircumventListener can stop a request before it is queued, or take over a
 * cancelled result through onCircumvent.
 */
package com.lib.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.lib.api.http.HttpHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The base URLs, channel, listener and thread pool belong to each instance. The token, user id,
 * analyze, recprefer and location fields are static, so every APIRemote reads and writes the same
 * session values.
 */
public class APIRemote {

	/**
	 * Plain-HTTP base used by most endpoints. Function paths have no leading separator and are
	 * joined by plain string concatenation, so any separator the server expects has to be part of
	 * the base itself.
	 */
	private final String API_URL;
	/**
	 * Base used only by queryUserInfo and queryVerifyCodeNew. Their Function paths begin with
	 * "apiv2/".
	 */
	private final String API_URL_270;
	/**
	 * HTTPS base used by register, login, third-party login, the password resets, gift card
	 * payment and the gift card password calls.
	 */
	private final String API_URL_HTTPS;
	private final String API_URL_270_HTTPS;

	/**
	 * Static, so one setToken call changes the token for requests from every instance. It is read
	 * when a task runs, not when it is queued.
	 */
	private static String token = "";
	private static String userid = "";
	/**
	 * analyze and recprefer apply to a single request: the next queued or interrupted request takes
	 * them and resets both to "".
	 */
	private static String analyze = "";
	private static String recprefer = "";
	/**
	 * Longitude and latitude default to 0. Every HttpTask sends them through addLocationPoint,
	 * including before any location has been set.
	 */
	private static double lon = 0;
	private static double lat = 0;
	/**
	 * Passed to every HttpTask and HttpDataTask constructor. The initial true is always replaced
	 * by the constructor's debug argument.
	 */
	private boolean mDebuge = true;

	/**
	 * Channel that applies only while mExpireTimeOfChannel is in the future; startHttpRequest
	 * checks it for each request.
	 */
	private String mTempChannel;

	/**
	 * Expiry in milliseconds, compared against System.currentTimeMillis(). The default 0 means the
	 * temporary channel starts out expired, so new tasks get a null channel until setChannel is
	 * called.
	 */
	private long mExpireTimeOfChannel = 0l;

	/**
	 * Created once in the constructor with at most 5 and at least 3 threads, from Key. After
	 * onDestroy it is still referenced, and no new pool is created.
	 */
	private MyThreadPool mThreadPool;

	private Context mContext;

	/**
	 * Read once in the constructor from the package info. checkUpdate sends it as "ver".
	 */
	private String mVersionName;

	/**
	 * Changes the static token. This also affects requests that are already queued but have not
	 * started, because the task reads the field inside run().
	 */
	public void setToken(String mToken) {
		token = mToken;
	}

	/**
	 * Like setToken, this affects queued tasks that have not run yet, and every instance.
	 */
	public void setUserId(String mUserId) {
		userid = mUserId;
	}

	/**
	 * Read on the caller's thread by the next startHttpRequest call, so set it just before the
	 * request it belongs to.
	 */
	public void setApiAnalyze(String mAnalyze) {
		analyze = mAnalyze;
	}

	public void setApiRecprefer(String mRecprefer) {
		recprefer = mRecprefer;
	}

	/**
	 * Both coordinates are static and are read by every later task run, whichever instance queued
	 * it.
	 */
	public void setLocationPoint(double mLon, double mLat) {
		lon = mLon;
		lat = mLat;
	}

	public double getLongitude() {
		return lon;
	}

	public double getLatitude() {
		return lat;
	}

	/**
	 * expireTime is an absolute time in milliseconds. For example, setChannel("c",
	 * System.currentTimeMillis() + 60000) makes requests queued in the next minute carry channel
	 * "c" plus the productId and version passed to startHttpRequest. After that, all three are set
	 * to null.
	 */
	public void setChannel(String channel, long expireTime) {
		this.mTempChannel = channel;
		this.mExpireTimeOfChannel = expireTime;
	}

	/**
	 * Permanent channel passed to each task constructor. It is separate from the temporary one,
	 * which startHttpRequest sets on the task with setChannel.
	 */
	private String mChannel;

	/**
	 * May be null. Every use in startHttpRequest checks for null first, so without a listener
	 * requests are never interrupted or circumvented.
	 */
	private OnHttpCircumventListener mListener;

	/**
	 * The URL arguments come in the order plain, HTTPS, 270, 270-HTTPS, which is not the order of
	 * the fields. Getting them mixed up swaps endpoints silently.
	 */
	public APIRemote(Context context, String api_url, String api_url_https,
			String api_url_270, String api_url_270_https, String channel,
			OnHttpCircumventListener listener, boolean debug) {
		API_URL = api_url;
		API_URL_270 = api_url_270;
		API_URL_HTTPS = api_url_https;
		API_URL_270_HTTPS = api_url_270_https;
		mChannel = channel;
		mDebuge = debug;
		mContext = context;
		mListener = listener;
		mThreadPool = new MyThreadPool(Key.MAX_THREAD_SIZE,
				Key.MIN_THREAD_SIZE);
		// getVersionName throws a RuntimeException when the package is not found, so construction
		// fails instead of leaving the version null.
		mVersionName = getVersionName(context);
	}

	/**
	 * The key is the task key from HttpTask.getTaskKey(), which startHttpRequest also registers
	 * with the handler through addTaskKey. A task cancelled this way may reach the handler as the
	 * empty -10 message.
	 */
	public void cancleTask(Integer key) {
		mThreadPool.cancelTask(key);
	}

	/**
	 * Shuts down this instance's pool only. The static session fields keep their values for other
	 * instances.
	 */
	public void onDestroy() {
		if (mThreadPool != null) {
			mThreadPool.onDestroy();
		}
	}

	/**
	 * If user or psw is null or empty, nothing is queued and the handler gets no message at all.
	 * smsCode is sent only when it is not empty. The request is an unsigned POST with isHttps
	 * true.
	 */
	public void register(HttpHandler handler, int timeout, String user,
			String psw, int sex, String smsCode, int regType) {
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(psw)) {
			String url = API_URL_HTTPS + Function.FUNCTION_REGIST;
			Map<String, String> param = new HashMap<String, String>();
			param.put(Key.KEY_USER_NAME, user);
			param.put(Key.KEY_PASS_WORD, psw);
			if (!TextUtils.isEmpty(smsCode)) {
				param.put(Key.KEY_SMS_CODE, smsCode);
			}
			param.put(Key.KEY_GENDER, String.valueOf(sex));
			param.put(Key.KEY_TYPE, String.valueOf(regType));
			doPost(url, handler, param, timeout, false, true);
		}
	}

	/**
	 * Same silent no-op as register when either credential is empty. The request is an unsigned
	 * HTTPS POST with just the two fields.
	 */
	public void login(HttpHandler handler, int timeout, String user, String psw) {
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(psw)) {
			String url = API_URL_HTTPS + Function.FUNCTION_LOGIN;
			Map<String, String> param = new HashMap<String, String>();
			param.put(Key.KEY_USER_NAME, user);
			param.put(Key.KEY_PASS_WORD, psw);
			doPost(url, handler, param, timeout, false, true);
		}
	}

	/**
	 * 第三方登陆
	 * 
	 * @param handler
	 * @param timeout
	 * @param mode
	 * @param uid
	 * @param sex
	 * @param nickName
	 * @param trueName
	 * @param source
	 * @param iconUrl
	 */
	public void loginThirdAccount(HttpHandler handler, int timeout, String mode,
			String uid, int sex, String nickName, String trueName,
			String source, String iconUrl) {
		// Nothing is checked here: null or empty values go into the map unchanged.
		String url = API_URL_HTTPS + Function.FUNCTION_LOGIN_THIRD;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_MODE, mode);
		param.put(Key.KEY_UUID, uid);
		param.put(Key.KEY_SEX, String.valueOf(sex));
		param.put(Key.KEY_NICK_NAME, nickName);
		param.put(Key.KEY_TURE_NAME, trueName);
		param.put(Key.KEY_SOURCE, source);
		param.put(Key.KEY_ICONURL, iconUrl);
		doPost(url, handler, param, timeout, false, true);
	}

	public void queryAlipayLogindata(HttpHandler handler, int timeout,
			String alipayId) {

		// Unlike most endpoints, the map stays null when alipayId is empty. A null map skips
		// signing and is never passed to the listener's hasCircumvent.
		String url = API_URL + Function.FUNCTION_GET_ALIPAY_LOGIN_DATA;
		Map<String, String> param = null;
		if (!TextUtils.isEmpty(alipayId)) {
			param = new HashMap<String, String>(1);
			param.put(Key.KEY_ALIPAY_USERID, alipayId);
		}
		doPost(url, handler, param, timeout);
	}

	/**
	 * String.valueOf(manual) sends the literal "true" or "false".
	 */
	public void checkUpdate(HttpHandler handler, int timeout, boolean manual) {
		String url = API_URL + Function.FUNCTION_UPDATE;
		Map<String, String> params = new HashMap<String, String>();
		params.put(Key.KEY_VERSION, mVersionName);
		params.put(Key.KEY_MANUAL, String.valueOf(manual));
		doGet(url, handler, params, timeout);
	}

	public void push(HttpHandler handler, int timeout, String userid, int regid) {
		// This reassigns the parameter, which hides the static userid field. The static value is
		// not changed, and null becomes "".
		userid = TextUtils.isEmpty(userid) ? "" : userid;
		String url = API_URL + Function.FUNCTION_PUSH;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		// The regid number is sent under the "gender" key.
		param.put(Key.KEY_GENDER, String.valueOf(regid));
		doGet(url, handler, param, timeout);
	}

	public void feedBack(HttpHandler handler, int timeout, String userId,
			String loginName, String msg, String phone) {
		String url = API_URL + Function.FUNCTION_FEED_BACK;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_LOGIN_NAME, loginName);
		param.put(Key.KEY_MSG, msg);
		param.put(Key.KEY_PHONE, phone);
		doPost(url, handler, param, timeout);
	}

	public void queryAppLaunchPictures(HttpHandler handler, int timeout) {
		String url = API_URL + Function.FUNCTION_GET_APP_LAUCH_PICTURES;
		// No parameters, so startHttpRequest skips signing and the circumvent check.
		doGet(url, handler, null, timeout);
	}

	public void queryAppDownloadAddress(HttpHandler handler, int timeout,
			String productionId, String version) {
		String url = API_URL + Function.FUNCTION_APP_DOWNLOAD_ADDRESS;
		// This is the only endpoint that passes productId and version. They reach the task only
		// while the temporary channel from setChannel is unexpired; otherwise both are set to
		// null.
		doGet(url, handler, null, timeout, productionId, version);
	}

	public void queryUserBuyInfo(HttpHandler handler, int timeout,
			String userid, String sessionid, String checktime, int shoptype) {
		String url = API_URL + Function.FUNCTION_BUYINFO;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_CHECK_TIME, checktime);
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(shoptype));
		// Signed GET over the plain base: signNeeded true, isHttps false.
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryUserInfo(HttpHandler handler, int timeout, String userId) {
		// Uses the 270 base with an "apiv2/" path. The id is sent under "userId" (KEY_USER_IDS),
		// not "userid".
		String url = API_URL_270 + Function.FUNCTION_INFO;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryProductSnap(HttpHandler handler, int timeout,
			String userid, String sessionid, String productid,
			String propstr, int amount, int count, int picw, int pich,
			int shoptype) {
		String url = API_URL + Function.FUNCTION_PRODUCT_SNAP;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_PRODUCT_ID, productid);
		param.put(Key.KEY_PROPERTY_STR, propstr);
		param.put(Key.KEY_AMOUNT, String.valueOf(amount));
		param.put(Key.KEY_COUNT, String.valueOf(count));
		param.put(Key.KEY_PIC_H, String.valueOf(pich));
		param.put(Key.KEY_PIC_W, String.valueOf(picw));
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(shoptype));
		doPost(url, handler, param, timeout);
	}

	public void queryAddresses(HttpHandler handler, int timeout, String userid,
			String sessionid, boolean isInvoiceAddressList) {
		// The boolean picks the path: invoice addresses use "getconsigneeaddress", shipping
		// addresses use "getaddr". The parameters are the same.
		String url = API_URL
				+ (isInvoiceAddressList ? Function.FUNCTION_GET_INVOICE_ADDRESS
						: Function.FUNCTION_GET_ADDRESS);
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		doGet(url, handler, param, timeout, true, false);
	}

	public void addAddress(HttpHandler handler, int timeout, String userid,
			String sessionid, String consigneename, int province, int city,
			int area, int town, String cardid, String address, String postcode,
			String tel, boolean isDefault, boolean isAddInvoiceAddress) {
		String url = API_URL
				+ (isAddInvoiceAddress ? Function.FUNCTION_ADD_INVOICE_ADDRESS
						: Function.FUNCTION_ADD_ADDRESS);
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_NAME, consigneename);
		param.put(Key.KEY_PROVINCE, String.valueOf(province));
		param.put(Key.KEY_CITY, String.valueOf(city));
		param.put(Key.KEY_AREA, String.valueOf(area));
		param.put(Key.KEY_TOWN, String.valueOf(town));
		param.put(Key.KEY_ADDRESS, address);
		param.put(Key.KEY_POST_CODE, postcode);
		param.put(Key.KEY_TELPHONE, tel);
		param.put(Key.KEY_CARDID, cardid);
		// Only shipping addresses send "default". The nested String.valueOf calls produce "true"
		// or "false".
		if (!isAddInvoiceAddress) {
			param.put(Key.KEY_IS_DEFUALT, String.valueOf(String
					.valueOf(isDefault)));
		}
		doGet(url, handler, param, timeout, true, false);

	}

	public void editAddress(HttpHandler handler, int timeout, String userid,
			String sessionid, String consigneename, String addrid,
			int province, int city, int area, int town, String cardid,
			String address, String postcode, String tel, boolean isDefault,
			boolean isEditInvoiceAddress) {
		String url = API_URL
				+ (isEditInvoiceAddress ? Function.FUNCTION_EDIT_INVOICE_ADDRESS
						: Function.FUNCTION_EDIT_ADDRESS);
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_NAME, consigneename);
		param.put(Key.KEY_ADDRESS_ID, addrid);
		param.put(Key.KEY_PROVINCE, String.valueOf(province));
		param.put(Key.KEY_CITY, String.valueOf(city));
		param.put(Key.KEY_AREA, String.valueOf(area));
		param.put(Key.KEY_TOWN, String.valueOf(town));
		param.put(Key.KEY_ADDRESS, address);
		param.put(Key.KEY_POST_CODE, postcode);
		param.put(Key.KEY_TELPHONE, tel);
		param.put(Key.KEY_CARDID, cardid);
		if (!isEditInvoiceAddress) {
			param.put(Key.KEY_IS_DEFUALT, String.valueOf(String
					.valueOf(isDefault)));
		}
		doGet(url, handler, param, timeout, true, false);

	}

	public void deleteAddress(HttpHandler handler, int timeout, String userid,
			String sessionid, String addrid, boolean isDelInvoiceAddress) {
		String url = API_URL
				+ (isDelInvoiceAddress ? Function.FUNCTION_DELETE_INVOICE_ADDRESS
						: Function.FUNCTION_DELETE_ADDRESS);
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_ADDRESS_ID, addrid);
		// The flag is always sent as "1" for both address kinds.
		param.put(Key.KEY_FLAG, String.valueOf(1));
		doGet(url, handler, param, timeout, true, false);

	}

	public void getLogisticsByOrder(HttpHandler handler, int timeout,
			String userid, String sessionid, String orderid, int flag,
			int h, int w) {
		String url = API_URL + Function.FUNCTION_ORDER_LOGISTIC;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		// String.valueOf on a String argument sends the text "null" for a null orderid, where the
		// other fields would put a real null into the map.
		param.put(Key.KEY_ORDER_ID, String.valueOf(orderid));
		param.put(Key.KEY_FLAG, String.valueOf(flag));
		param.put(Key.KEY_PIC_H, String.valueOf(h));
		param.put(Key.KEY_PIC_W, String.valueOf(w));
		doGet(url, handler, param, timeout);
	}

	public void getLogisticses(HttpHandler handler, int timeout,
			String userid, String sessionid, int pageindex, int pagesize,
			int h, int w) {
		String url = API_URL + Function.FUNCTION_LOGISTICS_LIST;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_PAGE_INDEX, String.valueOf(pageindex));
		param.put(Key.KEY_PAGE_SIZE, String.valueOf(pagesize));
		param.put(Key.KEY_PIC_H, String.valueOf(h));
		param.put(Key.KEY_PIC_W, String.valueOf(w));
		// The list request always sends flag "0".
		param.put(Key.KEY_FLAG, String.valueOf(0));
		doGet(url, handler, param, timeout);
	}

	public void getLogisticsDetail(HttpHandler handler, int timeout,
			String userid, String sessionid, String orderid, String ticketno) {
		String url = API_URL + Function.FUNCTION_LOGISTICS_DETAIL;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_ORDER_ID, orderid);
		param.put(Key.KEY_TICKET_NUMBER, ticketno);
		doGet(url, handler, param, timeout);
	}

	public void getPromotions(HttpHandler handler, int timeout) {
		String url = API_URL + Function.FUNCTION_PROMOTIONS;
		doGet(url, handler, null, timeout);
	}

	public void queryProductsOfCart(HttpHandler handler, int timeout,
			String userid, String sessionid, int pich, int picw,
			int shopType) {
		String url = API_URL + Function.FUNCTION_CART;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_PIC_H, String.valueOf(pich));
		param.put(Key.KEY_PIC_W, String.valueOf(picw));
		// The detail image size reuses the list image size, so both pairs carry the same numbers.
		param.put(Key.KEY_DETAIL_PIC_H, String.valueOf(pich));
		param.put(Key.KEY_DETAIL_PIC_W, String.valueOf(picw));
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(shopType));
		doGet(url, handler, param, timeout);
	}

	public void addProductsToCart(HttpHandler handler, int timeout,
			String userid, String sessionid, String sku, String productno,
			String categoryno, int count, int shopType) {
		String url = API_URL + Function.FUNCTION_ADD_NEWCART;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_SKU, sku);
		param.put(Key.KEY_COUNT, String.valueOf(count));
		param.put(Key.KEY_CATEGORY_NO, categoryno);
		param.put(Key.KEY_PRODUCT_NO, productno);
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(shopType));
		doGet(url, handler, param, timeout);
	}

	/**
	 * This check runs on the caller's thread before anything is queued.
	 */
	public void deleteProductsFromCart(HttpHandler handler, int timeout,
			String userid, String sessionid, String shopcartdetailids,
			int PIC_W, int PIC_H, int flag, int shoptype)
			throws IllegalArgumentException {
		String url = API_URL + Function.FUNCTION_DELETE_CART;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_SHOPCART_DETAILIDS, shopcartdetailids);
		param.put(Key.KEY_FLAG, String.valueOf(flag));

		// Image sizes are required, and sent, only when flag is 0. For example, flag 0 with PIC_W
		// 0 throws IllegalArgumentException. Flag 1 with 0 sizes is sent without picw and pich.
		if (flag == 0) {
			if (PIC_H < 1 || PIC_W < 1) {
				throw new IllegalArgumentException(
						"pich and picw must be available!");
			}
			param.put(Key.KEY_PIC_W, String.valueOf(PIC_W));
			param.put(Key.KEY_PIC_H, String.valueOf(PIC_H));
		}
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(shoptype));

		doPost(url, handler, param, timeout);
	}

	public void queryOrderComfirm(HttpHandler handler, int timeout,
			String userId, String sessionId, int imageHeight, int imageWidth,
			int detailPicWidth, int detailPicHeight, int shopType) {
		String url = API_URL + Function.FUNCTION_ORDER_CONFIRM;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_PIC_W, String.valueOf(imageWidth));
		param.put(Key.KEY_PIC_H, String.valueOf(imageHeight));
		param.put(Key.KEY_DETAIL_PIC_W, String.valueOf(detailPicWidth));
		param.put(Key.KEY_DETAIL_PIC_H, String.valueOf(detailPicHeight));
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(shopType));
		doGet(url, handler, param, timeout);
	}

	public void submitOrder(HttpHandler handler, int timeout, String userId,
			String sessionId, int keyShopType, String addrId,
			int keyDeliveryType, int keyIsNeedInvoice, int keyInvoiceType,
			String keyInvoiceTitle, String keyInvoiceContant,
			String keyInvoiceAddressId, String keyErrorSkusId, String keyCouponId, String keyCouponType, 
			String buysids) {
		String url = API_URL + Function.FUNCTION_ORDER;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_ADDRESS_ID, addrId);
		param.put(Key.KEY_COUPON_ID, keyCouponId);
		param.put(Key.KEY_DELIVERY_TYPE, String.valueOf(keyDeliveryType));
		param.put(Key.KEY_INVOICE_FLAG, String.valueOf(keyIsNeedInvoice));
		param.put(Key.KEY_INVOICE_TYPE, String.valueOf(keyInvoiceType));
		param.put(Key.KEY_INVOICE_TITLE, keyInvoiceTitle);
		param.put(Key.KEY_INVOICE_CONTANT, keyInvoiceContant);
		param.put(Key.KEY_INVOICE_ADDRESS, keyInvoiceAddressId);
		// A null value becomes "". Otherwise the value is URL-encoded with the one-argument
		// URLEncoder.encode before it goes into the map, so it reaches the task already encoded.
		param.put(Key.KEY_INVOICE_ERROR_SKUS, keyErrorSkusId == null ? ""
				: URLEncoder.encode(keyErrorSkusId));
		// The shop type is sent under "flag", not "shoptype".
		param.put(Key.KEY_FLAG, String.valueOf(keyShopType));
		// KEY_COUPON_FLAG carries the coupon type. The coupon id itself went in under "coupon".
		param.put(Key.KEY_COUPON_FLAG, keyCouponType);
		param.put(Key.KEY_BUYS_IDS, buysids);
		doPost(url, handler, param, timeout);
	}

	/**
	 * 提交并支付订单
	 * 
	 * @param handler
	 * @param timeout
	 * @param userid
	 * @param sessionid
	 * @param shopdetailids
	 * @param isusegiftcard
	 * @param mainpaymode
	 * @param subpaymode
	 * @param addrid
	 * @param express
	 * @param invoiceflag
	 * @param invoicetype
	 * @param invoicetitle
	 * @param invoicecontent
	 * @param invoiceaddrid
	 * @param coupon
	 * @param couponflag
	 * @param ordertype
	 * @param skuId
	 * @param orderSource
	 * @param postArea
	 * @param type
	 */
	public void submitAndPayOrder(HttpHandler handler, int timeout,
			String userid, String sessionid, String shopdetailids,
			int isusegiftcard, int mainpaymode, int subpaymode, String addrid,
			int express, int invoiceflag, int invoicetype, String invoicetitle,
			String invoicecontent, String invoiceaddrid,String coupon, String couponflag, int ordertype, 
			String skuId, int orderSource, int postArea, String type) {
		String url = API_URL + Function.FUNCTION_SUBMIT_ORDER;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userid);
		param.put(Key.KEY_SESSION_ID, sessionid);
		param.put(Key.KEY_SHOP_DETAIL_IDS, shopdetailids);
		param.put(Key.KEY_ISUSE_GIFT_CARD, String.valueOf(isusegiftcard));
		param.put(Key.KEY_MAIN_PAY_MODEL, String.valueOf(mainpaymode));
		param.put(Key.KEY_SUB_PAY_MODEL, String.valueOf(subpaymode));
		param.put(Key.KEY_DELIVERY_TYPE, String.valueOf(express));
		param.put(Key.KEY_ADDRESS_ID, addrid);
		param.put(Key.KEY_COUPON_ID, coupon);
		param.put(Key.KEY_COUPON_FLAG, couponflag);
		param.put(Key.KEY_INVOICE_FLAG, String.valueOf(invoiceflag));
		param.put(Key.KEY_INVOICE_TYPE, String.valueOf(invoicetype));
		param.put(Key.KEY_INVOICE_TITLE, invoicetitle);
		param.put(Key.KEY_INVOICE_CONTANT, invoicecontent);
		param.put(Key.KEY_INVOICE_ADDRESS, invoiceaddrid);
		param.put(Key.KEY_ORDER_TYPE, String.valueOf(ordertype));
		param.put(Key.KEY_SKU_ID, skuId);
		param.put(Key.KEY_POSTAREA, String.valueOf(postArea));
		param.put(Key.KEY_ORDERSOURCE, String.valueOf(orderSource));
		// type is already a String, so String.valueOf only changes null into the text "null".
		param.put(Key.KEY_PRODUCT_TYPE, String.valueOf(type));
		// Signed GET over the plain base.
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryOrders(HttpHandler handler, int timeout, String userId,
			String sessionId, String status, int pageindex, int pagesize,
			int picw, int pich, int isShowOverseas, int orderType) {
		String url = API_URL + Function.FUNCTION_QUERY_ORDER_LIST;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		if (!TextUtils.isEmpty(status)) {
			param.put(Key.KEY_STAUTS, status);
		}
		// This uses the camelCase NewKey spellings "pageIndex" and "pageSize", while most list
		// endpoints use Key's lower-case "pageindex" and "pagesize".
		param.put(NewKey.KEY_PAGE_INDEX, String.valueOf(pageindex));
		// A page size below 1 falls back to 10. For example, 0 or -5 are sent as "10", and 20
		// stays "20".
		pagesize = pagesize < 1 ? 10 : pagesize;
		param.put(Key.KEY_ISSHOWOVERSEAS, String.valueOf(isShowOverseas));
		param.put(NewKey.KEY_PAGE_SIZE, String.valueOf(pagesize));
		param.put(Key.KEY_PIC_H, String.valueOf(pich));
		param.put(Key.KEY_PIC_W, String.valueOf(picw));
		param.put(Key.KEY_ORDER_TYPE, String.valueOf(orderType));
		param.put(Key.KEY_ISSHOWOVERSEAS, String.valueOf(isShowOverseas));
		// The order list always sends flag "1".
		param.put(Key.KEY_FLAG, String.valueOf(1));
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryOrderDetails(HttpHandler handler, int timeout,
			String userId, String sessionId, String orderId, int postArea, int picw, int pich, int shopType) {
		String url = API_URL + Function.FUNCTION_QUERY_ORDER_DETAIL;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		// The order id goes under NewKey's "orderId", and the user id under "userId".
		param.put(NewKey.KEY_ORDER_ID, orderId);
		param.put(Key.KEY_POSTAREA, String.valueOf(postArea));
		param.put(Key.KEY_PIC_H, String.valueOf(pich));
		param.put(Key.KEY_PIC_W, String.valueOf(picw));
		// The shop type is sent as "flag", the same way submitOrder does it.
		param.put(Key.KEY_FLAG, String.valueOf(shopType));
		doGet(url, handler, param, timeout, true, false);
	}

	/**
	 * 修改订单相关信息
	 * 
	 * @param handler
	 * @param timeout
	 * @param keyUserId
	 * @param keySessionId
	 * @param keyOrderId
	 * @param keyAddressId
	 * @param keyDeliveryType
	 * @param keyIsNeedInvoice
	 * @param keyInvoiceType
	 * @param keyInvoiceTitle
	 * @param keyInvoiceContant
	 * @param keyInvoiceAddressId
	 * @param isModifyInvoice
	 * @param shopType
	 * @param postArea
	 * @param type
	 */
	public void modifyOrderInfo(HttpHandler handler, int timeout,
			String keyUserId, String keySessionId, String keyOrderId,
			String keyAddressId, int keyDeliveryType, int keyIsNeedInvoice,
			int keyInvoiceType, String keyInvoiceTitle,
			String keyInvoiceContant, String keyInvoiceAddressId,
			int isModifyInvoice, int shopType, int postArea, String type) {
		// Invoice fields use NewKey's camelCase names ("invoiceFlag", "invoiceTitle" and so on).
		// shopType is sent as "ordertype", and type as "type".
		String url = API_URL + Function.FUNCTION_MODIFY_ORDER_INFO;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, keyUserId);
		param.put(Key.KEY_SESSION_ID, keySessionId);
		param.put(NewKey.KEY_ORDER_ID, keyOrderId);
		param.put(NewKey.KEY_DELIVERY, String.valueOf(keyDeliveryType));
		param.put(NewKey.KEY_ADDRID, keyAddressId);
		param.put(NewKey.KEY_INVOICE_ADDRID, keyInvoiceAddressId);
		param.put(NewKey.KEY_INVOICE_FLAG, String.valueOf(keyIsNeedInvoice));
		param.put(NewKey.KEY_INVOICE_TYPE, String.valueOf(keyInvoiceType));
		param.put(NewKey.KEY_INVOICE_TITLE, keyInvoiceTitle);
		param.put(NewKey.KEY_INVOICE_CONTENT, keyInvoiceContant);
		// The modify-invoice indicator is sent as a number string, for example 1 becomes "1".
		param.put(NewKey.KEY_MODIFY_INVOICE, String.valueOf(isModifyInvoice));
		param.put(Key.KEY_ORDER_TYPE, String.valueOf(shopType));
		param.put(Key.KEY_POSTAREA, String.valueOf(postArea));
		param.put(Key.KEY_PRODUCT_TYPE, type);
		doGet(url, handler, param, timeout, true, false);
	}

	public void cancelOrder(HttpHandler handler, int timeout, String userId,
			String sessionId, String orderId) {
		// Plain cancellation uses lower-case "userid" and "orderid". The merged-order variant
		// below uses camelCase keys.
		String url = API_URL + Function.FUNCTION_ORDER_CANCEL;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_ORDER_ID, orderId);
		doGet(url, handler, param, timeout);
	}

	public void cancelMergeOrder(HttpHandler handler, int timeout,
			String userId, String sessionId, String orderId, String postArea) {
		String url = API_URL + Function.FUNCTION_CANCEL_MERGE_ORDER;
		Map<String, String> param = new HashMap<String, String>();

		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(NewKey.KEY_ORDER_ID, orderId);
		// Here postArea is already a String and is put unchanged, unlike the int postArea in other
		// calls.
		param.put(Key.KEY_POSTAREA, postArea);
		doGet(url, handler, param, timeout);
	}

	/**
	 * 礼品卡支付
	 * 
	 * @param handler
	 * @param timeout
	 * @param userId
	 * @param sessionId
	 * @param keyPassword
	 * @param keyOrderId
	 * @param paycode
	 * @param subPayCode
	 * @param keyPayType
	 * @param postArea
	 */
	public void payWithGiftCard(HttpHandler handler, int timeout,
			String userId, String sessionId, String keyPassword,
			String keyOrderId, int paycode, int subPayCode, int keyPayType,
			int postArea) {
		// Signed GET over HTTPS that carries the gift card password.
		String url = API_URL_HTTPS + Function.FUNCTION_PAY_GIFTCARD_NEW;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_PASS_WORD, keyPassword);
		param.put(Key.KEY_ORDER_ID, keyOrderId);
		param.put(Key.KEY_MAIN_PAY_MODEL, String.valueOf(paycode));
		param.put(Key.KEY_SUB_PAY_MODEL, String.valueOf(subPayCode));
		param.put(Key.KEY_PAY_TYPE, String.valueOf(keyPayType));
		param.put(Key.KEY_POSTAREA, String.valueOf(postArea));
		doGet(url, handler, param, timeout, true, true);
	}

	public void queryOrderPaymentData(HttpHandler handler, int timeout,
			String userId, String sessionId, String orderId, String keyPayId,
			String paySubId, int postArea, int isUseGiftCard, String type) {
		String url = API_URL + Function.FUNCTION_QUERY_ORDER_PAYMENT_DATA;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_ORDER_ID, orderId);
		// The pay mode ids are passed through as Strings here. submitAndPayOrder takes them as
		// ints.
		param.put(Key.KEY_MAIN_PAY_MODEL, keyPayId);
		param.put(Key.KEY_SUB_PAY_MODEL, paySubId);
		param.put(Key.KEY_ISUSE_GIFT_CARD, String.valueOf(isUseGiftCard));
		param.put(Key.KEY_POSTAREA, String.valueOf(postArea));
		param.put(Key.KEY_PRODUCT_TYPE, type);
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryOrderPaymentDataWithAliWallet(HttpHandler handler,
			int timeout, String userId, String sessionId, String orderId,
			String keyPayId, String paySubId, String source, String token) {
		// Shares the "payorder" path with queryOrderYiPaymentData. This one is an unsigned GET
		// with source and token; the other is a POST with productno and sig.
		String url = API_URL + Function.FUNCTION_ORDER_PAY;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_ORDER_ID, orderId);
		param.put(Key.KEY_MAIN_PAY_MODEL, keyPayId);
		param.put(Key.KEY_SUB_PAY_MODEL, paySubId);
		param.put(Key.KEY_SOURCE, source);
		// This token is the method argument, which hides the static field. The worker still calls
		// setToken with the static token separately.
		param.put(Key.KEY_TOKEN, token);
		doGet(url, handler, param, timeout);
	}

	public void queryOrderYiPaymentData(HttpHandler handler, int timeout,
			String userId, String sessionId, String orderId, String keyPayId,
			String paySubId, String keyProductNo, String keySig) {
		String url = API_URL + Function.FUNCTION_ORDER_PAY;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_ORDER_ID, orderId);
		param.put(Key.KEY_MAIN_PAY_MODEL, keyPayId);
		param.put(Key.KEY_SUB_PAY_MODEL, paySubId);
		param.put(Key.KEY_PRODUCT_NO, keyProductNo);
		param.put(Key.KEY_SIG, keySig);
		// POST to the same "payorder" path as the wallet variant, but with product number and
		// signature fields.
		doPost(url, handler, param, timeout);
	}

	public void updateConfiremOrderInfo(HttpHandler handler, int timeout,
			String userId, String sessionId, String buysids,
			String couponId, String couponType, String addressId,
			int keyShopType, int keyOrderSource) {
		// Signed GET that sends the cart's buy ids, coupon, address, shop type and order source.
		String url = API_URL + Function.FUNCTION_UPATE_CONFIRM_ORDERINFO;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_BUYS_IDS, buysids);
		param.put(Key.KEY_COUPON_ID, couponId);
		param.put(Key.KEY_COUPON_FLAG, couponType);
		param.put(Key.KEY_ADDRESS_ID, addressId);
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(keyShopType));
		param.put(Key.KEY_ORDERSOURCE, String.valueOf(keyOrderSource));
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryOrderLogistics(HttpHandler handler, int timeout,
			String userId, String sessionId, String orderId, int shopType) {
		String url = API_URL + Function.FUNCTION_QUERY_LOGISTICS;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(NewKey.KEY_ORDER_ID, orderId);
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(shopType));
		// Sent as a POST, while queryOrderDetails for the same order uses a signed GET.
		doPost(url, handler, param, timeout);
	}

	public void sendSMSCode(HttpHandler handler, int timeout, String keyUserId,
			String keyPhoneNum, int keyType) {
		// Unsigned GET. keyType is sent as "type".
		String url = API_URL + Function.FUNCTION_SEND_SMS_CODE;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, keyUserId);
		param.put(Key.KEY_PHONE_NUM, keyPhoneNum);
		param.put(Key.KEY_TYPE, String.valueOf(keyType));
		doGet(url, handler, param, timeout);
	}

	public void verifySMSCode(HttpHandler handler, int timeout,
			String keyUserId, String keySessionId, String keyPhoneNum,
			String keySmsCode, int keyShopType) {
		String url = API_URL + Function.FUNCTION_VERIFY_SMS_CODE;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, keyUserId);
		param.put(Key.KEY_SESSION_ID, keySessionId);
		param.put(Key.KEY_PHONE_NUM, keyPhoneNum);
		param.put(Key.KEY_SMS_CODE, keySmsCode);
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(keyShopType));
		doGet(url, handler, param, timeout);
	}

	public void bindPhone(HttpHandler handler, int timeout, String keyUserId,
			String keySessionId, String keyPhoneNum, String keySmsCode,
			String keyType, int keyShoptype) {
		String url = API_URL + Function.FUNCTION_BIND_PHONE;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, keyUserId);
		param.put(Key.KEY_SESSION_ID, keySessionId);
		param.put(Key.KEY_PHONE_NUM, keyPhoneNum);
		param.put(Key.KEY_SMS_CODE, keySmsCode);
		// Here the type arrives as a String and is put unchanged.
		param.put(Key.KEY_TYPE, keyType);
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(keyShoptype));
		doGet(url, handler, param, timeout);
	}

	public void obtainAndBindCoupon(HttpHandler handler, int timeout,
			String keyUserId, String keySessionId, String keyUserName,
			String keyCouponCode, int keyShopType) {
		String url = API_URL + Function.FUNCTION_BIND_COUPON;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_NAME, keyUserName);
		param.put(Key.KEY_USER_ID, keyUserId);
		param.put(Key.KEY_SESSION_ID, keySessionId);
		param.put(Key.KEY_COUPON, keyCouponCode);
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(keyShopType));
		// Sends the user name as well as the id and session, with the code under "coupon".
		doPost(url, handler, param, timeout);
	}

	public void activateCoupon(HttpHandler handler, int timeout,
			String userId, String sessionId, String couponCode, int type,
			String orderSource, String buyId, String pageIndex,
			String pageSize) {
		String url = API_URL + Function.FUNCTION_ACTIVE_COUPON;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		// The code uses NewKey's "couponCode". The paging values arrive as Strings and are put
		// unchanged, including null.
		param.put(NewKey.KEY_COUPON_CODE, couponCode);
		param.put(Key.KEY_TYPE, String.valueOf(type));
		param.put(Key.KEY_ORDERSOURCE, orderSource);
		param.put(Key.KEY_BUY_ID, buyId);
		param.put(Key.KEY_PAGE_INDEX, pageIndex);
		param.put(Key.KEY_PAGE_SIZE, pageSize);
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryCoupons(HttpHandler handler, int timeout, String userId,
			String sessionId, int keyCouponType, int pageIndex, int pageSize,
			int keyShopType) {
		String url = API_URL + Function.FUNCTION_COUPONS;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_ID, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_COUPON_TYPE, String.valueOf(keyCouponType));
		param.put(Key.KEY_PAGE_INDEX, String.valueOf(pageIndex));
		param.put(Key.KEY_PAGE_SIZE, String.valueOf(pageSize));
		param.put(Key.KEY_SHOP_TYPE, String.valueOf(keyShopType));
		// Signed GET with paging and coupon type as number strings.
		doGet(url, handler, param, timeout, true, false);
	}

	public void resetUserPassword(HttpHandler handler, int timeout,
			String phoneNum, String paswd) {
		// Unsigned HTTPS POST with no session. The phone key is NewKey's "phoneNum".
		String url = API_URL_HTTPS + Function.FUNCTION_RESET_USER_PASSWORD;
		Map<String, String> param = new HashMap<String, String>();
		param.put(NewKey.KEY_PHONE_NUM, phoneNum);
		param.put(Key.KEY_PASS_WORD, paswd);
		doPost(url, handler, param, timeout, false, true);
	}

	public void resetLoginPassword(HttpHandler handler, int timeout,
			String phoneNum, String smscode, String passwrod) {
		// Unsigned HTTPS POST. The phone and SMS code use NewKey spellings; the password uses
		// Key's "password".
		String url = API_URL_HTTPS + Function.FUNCTION_RESET_LOGIN_PASSWORD;
		Map<String, String> param = new HashMap<String, String>();
		param.put(NewKey.KEY_PHONE_NUM, phoneNum);
		param.put(NewKey.KEY_SMS_CODE, smscode);
		param.put(Key.KEY_PASS_WORD, passwrod);
		doPost(url, handler, param, timeout, false, true);
	}

	public void findPasswordByEmail(HttpHandler handler, int timeout, String email) {
		// Like register and login, an empty email queues nothing and sends no message to the
		// handler.
		if (!TextUtils.isEmpty(email)) {
			String url = API_URL + Function.FUNCTION_FIND_PASSWORD;
			Map<String, String> param = new HashMap<String, String>();
			param.put(Key.KEY_EMAIL, email);
			doGet(url, handler, param, timeout);
		} 
	}

	public void setGiftCardPassword(HttpHandler handler, int timeout,
			String userId, String sessionId, String password) {
		String url = API_URL_HTTPS + Function.FUNCTION_SET_GIFTCARD_PAY_PASSWORD;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_PASS_WORD, password);
		// Signed GET over HTTPS, while the reset below is an unsigned POST over HTTPS.
		doGet(url, handler, param, timeout, true, true);
	}

	public void resetGiftcardPayPassword(HttpHandler handler, int timeout,
			String userId, String sessionId, String phoneNum,
			String password, String smscode) {
		String url = API_URL_HTTPS + Function.FUNCTION_RESET_GIFTCARD_PAY_PASSWORD;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(Key.KEY_PASS_WORD, password);
		param.put(NewKey.KEY_PHONE_NUM, phoneNum);
		param.put(NewKey.KEY_SMS_CODE, smscode);
		doPost(url, handler, param, timeout, false, true);
	}

	public void queryGiftCardStatus(HttpHandler handler, int timeout,
			String userId, String sessionId) {
		String url = API_URL + Function.FUNCTION_QUERY_GIFTCARD_STATUS;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		doGet(url, handler, param, timeout, true, false);
	}

	public void queryGiftCardHistory(HttpHandler handler, int timeout,
			String userId, String sessionId) {
		String url = API_URL + Function.FUNCTION_QUERY_GIFTCARD_HISTORY;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		// The gift card history is a POST, while the status query above is a signed GET.
		doPost(url, handler, param, timeout);
	}

	public void queryCollection(HttpHandler handler, int timeout,
			String userId, String sessionId, String startTime, String endTime,
			String type, int pageIndex, int pageSize, int picw, int pich) {
		String url = API_URL + Function.FUNCTION_QUERY_COLLECTION;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		// Start and end times are sent only when they are not empty, so an open range leaves them
		// out.
		if (!TextUtils.isEmpty(startTime)) {
			param.put(NewKey.KEY_START_TIME, startTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			param.put(NewKey.KEY_END_TIME, endTime);
		}
		param.put(Key.KEY_TYPE, type);
		param.put(NewKey.KEY_PAGE_INDEX, String.valueOf(pageIndex));
		param.put(NewKey.KEY_PAGE_SIZE, String.valueOf(pageSize));
		param.put(Key.KEY_PIC_W, String.valueOf(picw));
		param.put(Key.KEY_PIC_H, String.valueOf(pich));
		doPost(url, handler, param, timeout);
	}

	public void addCollection(HttpHandler handler, int timeout, String userId,
			String sessionId, String activeId) {
		String url = API_URL + Function.FUNCTION_ADD_COLLECTION;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(NewKey.KEY_ACTIVITY_ID, activeId);
		// Add and delete send the same three fields and differ only in the path.
		doPost(url, handler, param, timeout);
	}

	public void deleteCollection(HttpHandler handler, int timeout,
			String userId, String sessionId, String activeId) {
		String url = API_URL + Function.FUNCTION_DELETE_COLLECTION;
		Map<String, String> param = new HashMap<String, String>();
		param.put(Key.KEY_USER_IDS, userId);
		param.put(Key.KEY_SESSION_ID, sessionId);
		param.put(NewKey.KEY_ACTIVITY_ID, activeId);
		doPost(url, handler, param, timeout);
	}

	public void queryVerifyCode(HttpHandler handler, int timeout) {
		String url = API_URL + Function.FUNCTION_QUERY_VERIFY_CODE;
		// Goes through doGetForBytes. This path skips the listener, the temporary channel,
		// analyze, recprefer, token, user id, location and signing.
		doGetForBytes(url, handler, timeout);
	}

	public void queryVerifyCodeNew(HttpHandler handler, int timeout) {
		// Same byte path, but against the 270 base with the "apiv2/getCaptcha" path.
		String url = API_URL_270 + Function.FUNCTION_QUERY_VERIFY_CODE_NEW;
		doGetForBytes(url, handler, timeout);
	}

	public void checkVerifyCode(HttpHandler handler, int timeout,
			String keyVerifyCode) {
		String url = API_URL + Function.FUNCTION_CHECK_VERIFY_CODE;
		Map<String, String> param = new HashMap<String, String>();
		// The captcha answer is sent under NewKey's "captcha".
		param.put(NewKey.KEY_VERIFY_CODE, keyVerifyCode);
		doGet(url, handler, param, timeout);
	}

	/**
	 * Holds one request's handler, URL, parameter map, timeout and method. startHttpRequest passes
	 * it to onCircumvent so the listener has everything needed to handle or reissue the request.
	 * The map is held by reference, so it is the same object the task used.
	 */
	private final class HttpBeanImpl implements HttpBean {

		private HttpHandler handler;

		private String url;

		private Map<String, String> params;

		private int timeout;

		/**
		 * Set from startHttpRequest's post flag: true for POST, false for GET.
		 */
		private boolean isPost = false;

		HttpBeanImpl(HttpHandler handler, String url,
				Map<String, String> params, int timeout, boolean isPost) {
			super();
			this.handler = handler;
			this.url = url;
			this.params = params;
			this.timeout = timeout;
			this.isPost = isPost;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public Map<String, String> getParams() {
			return this.params;
		}

		@Override
		public int getTimeOut() {
			return this.timeout;
		}

		@Override
		public HttpHandler getHandler() {
			return this.handler;
		}

		@Override
		public boolean isPost() {
			return this.isPost;
		}
	}

	/**
	 * startHttpRequest calls these in order. hasCircumvent runs on the caller's thread when the
	 * task is built, and only for non-empty maps. interrupt also runs on the caller's thread,
	 * before anything is queued. checkCircumventAccordingRule and onCircumvent run inside the
	 * task's run() after a cancel result. After onCircumvent, the handler gets no message.
	 */
	public interface OnHttpCircumventListener {

		/**
		 * Returning true means no request is sent. The handler gets only the tag-only message
		 * described in startHttpRequest.
		 */
		public boolean interrupt();

		public boolean hasCircumvent(Map<String, String> param);

		public void onCircumvent(HttpBean bean);

		/**
		 * Gets the raw result string. It is called only when that result is "cancel_task_result"
		 * and hasCircumvent returned true for this request.
		 */
		public boolean checkCircumventAccordingRule(String result);
	}

	/**
	 * Wire names for request parameters. Some entries share a value: KEY_TYPE and KEY_PRODUCT_TYPE
	 * are both "type", and KEY_COUPON_ID and KEY_COUPON are both "coupon". Putting both of a pair
	 * into one map keeps only the last value.
	 */
	private class Key {
		static final String KEY_USER_ID = "userid";
		/**
		 * Differs from KEY_USER_ID only by capitalisation ("userId" against "userid"). Each
		 * endpoint uses one or the other.
		 */
		static final String KEY_USER_IDS = "userId";
		static final String KEY_UUID = "uid";
		static final String KEY_MANUAL = "manual";
		static final String KEY_MODE = "mode";
		static final String KEY_NICK_NAME = "nickname";
		static final String KEY_TURE_NAME = "truename";
		static final String KEY_SEX = "sex";
		static final String KEY_VERSION = "ver";
		static final String KEY_USER_NAME = "username";
		static final String KEY_PASS_WORD = "password";
		static final String KEY_ICONURL = "iconUrl";
		static final String KEY_SOURCE = "source";
		static final String KEY_GENDER = "gender";
		static final String KEY_LOGIN_NAME = "loginname";
		static final String KEY_MSG = "msg";
		static final String KEY_PHONE = "phone";
		static final String KEY_CHECK_TIME = "checktime";
		static final String KEY_PRODUCT_ID = "productid";
		static final String KEY_PROPERTY_STR = "propstr";
		static final String KEY_AMOUNT = "amount";
		static final String KEY_PIC_W = "picw";
		static final String KEY_PIC_H = "pich";
		static final String KEY_DETAIL_PIC_W = "detailpicw";
		static final String KEY_DETAIL_PIC_H = "detailpich";
		static final String KEY_COUNT = "count";
		static final String KEY_NAME = "consigneename";
		static final String KEY_PROVINCE = "province";
		static final String KEY_CITY = "city";
		static final String KEY_AREA = "area";
		static final String KEY_TOWN = "town";
		static final String KEY_ADDRESS = "address";
		static final String KEY_POST_CODE = "postcode";
		static final String KEY_TELPHONE = "tel";
		static final String KEY_CARDID = "cardID";
		/**
		 * Sent only for shipping addresses, with the value "true" or "false".
		 */
		static final String KEY_IS_DEFUALT = "default";
		static final String KEY_SESSION_ID = "sessionid";
		static final String KEY_ADDRESS_ID = "addrid";
		static final String KEY_ORDER_ID = "orderid";
		static final String KEY_FLAG = "flag";
		static final String KEY_SHOPCART_DETAILIDS = "shopcartdetailids";
		static final String KEY_CATEGORY_NO = "categoryno";
		static final String KEY_SKU = "sku";
		static final String KEY_PRODUCT_NO = "productno";
		static final String KEY_STAUTS = "status";
		static final String KEY_PAGE_INDEX = "pageindex";
		static final String KEY_PAGE_SIZE = "pagesize";
		static final String KEY_SKU_ID = "skuId";
		static final String KEY_POSTAREA = "postArea";
		static final String KEY_ORDERSOURCE = "orderSource";
		static final String KEY_COUPON_ID = "coupon";
		static final String KEY_COUPON_FLAG = "couponflag";
		static final String KEY_BUYS_IDS = "buysids";
		static final String KEY_SHOP_DETAIL_IDS = "shopdetailids";
		static final String KEY_SHOP_TYPE = "shoptype";
		static final String KEY_ISUSE_GIFT_CARD = "isusegiftcard";
		static final String KEY_ISSHOWOVERSEAS = "isShowOverseas";
		static final String KEY_MAIN_PAY_MODEL = "mainpaymode";
		static final String KEY_SUB_PAY_MODEL = "subpaymode";
		static final String KEY_DELIVERY_TYPE = "express";
		static final String KEY_INVOICE_FLAG = "invoiceflag";
		static final String KEY_INVOICE_TYPE = "invoicetype";
		static final String KEY_INVOICE_TITLE = "invoicetitle";
		static final String KEY_INVOICE_CONTANT = "invoicecontent";
		static final String KEY_INVOICE_ADDRESS = "invoiceaddrid";

		static final String KEY_ORDER_TYPE = "ordertype";

		static final String KEY_INVOICE_ERROR_SKUS = "errorskus";

		static final String KEY_PAY_TYPE = "paytype";
		static final String KEY_SMS_CODE = "smscode";
		static final String KEY_PHONE_NUM = "phonenum";
		static final String KEY_TYPE = "type";
		/**
		 * Same wire name as KEY_TYPE. The two names only separate a product type from other type
		 * parameters in the code.
		 */
		static final String KEY_PRODUCT_TYPE = "type";
		static final String KEY_COUPON = "coupon";
		static final String KEY_COUPON_TYPE = "coupontype";

		static final String KEY_ALIPAY_USERID = "alipayuserid";

		static final String KEY_EMAIL = "email";

		static final String KEY_TICKET_NUMBER = "ticketno";

		/**
		 * Passed to the MyThreadPool constructor, together with the minimum below.
		 */
		static final int MAX_THREAD_SIZE = 5;

		static final int MIN_THREAD_SIZE = 3;

		static final String KEY_BUY_ID = "buyId";

		static final String KEY_TOKEN = "token";

		static final String KEY_SIG = "sig";

	}

	/**
	 * camelCase spellings of parameters that some endpoints expect in place of Key's lower-case
	 * forms. KEY_DELIVERY has the same value, "express", as Key.KEY_DELIVERY_TYPE.
	 */
	private class NewKey {

		static final String KEY_ACTIVITY_ID = "activityId";

		static final String KEY_ADDRID = "addrId";

		static final String KEY_COUPON_CODE = "couponCode";

		static final String KEY_DELIVERY = "express";

		static final String KEY_END_TIME = "endTime";

		static final String KEY_INVOICE_ADDRID = "invoiceAddrId";

		static final String KEY_INVOICE_CONTENT = "invoiceContent";

		static final String KEY_INVOICE_FLAG = "invoiceFlag";

		static final String KEY_INVOICE_TITLE = "invoiceTitle";

		static final String KEY_INVOICE_TYPE = "invoiceType";

		static final String KEY_MODIFY_INVOICE = "isModifyInvoice";

		static final String KEY_ORDER_ID = "orderId";

		static final String KEY_PAGE_INDEX = "pageIndex";

		static final String KEY_PAGE_SIZE = "pageSize";

		static final String KEY_PHONE_NUM = "phoneNum";

		static final String KEY_SMS_CODE = "smsCode";

		static final String KEY_START_TIME = "startTime";

		static final String KEY_VERIFY_CODE = "captcha";

	}

	/**
	 * Paths appended directly to a base URL. FUNCTION_INFO and FUNCTION_QUERY_VERIFY_CODE_NEW
	 * carry an "apiv2/" prefix and are used with the 270 base.
	 */
	private class Function {

		static final String FUNCTION_UPDATE = "update";

		static final String FUNCTION_LOGIN = "login";

		static final String FUNCTION_LOGIN_THIRD = "thirdlogin";

		static final String FUNCTION_REGIST = "regist";

		static final String FUNCTION_BUYINFO = "userbuyinfo";

		static final String FUNCTION_INFO = "apiv2/getUserInfo";

		static final String FUNCTION_FEED_BACK = "feedback";

		static final String FUNCTION_PRODUCT_SNAP = "spproductsnap";

		static final String FUNCTION_GET_INVOICE_ADDRESS = "getconsigneeaddress";

		static final String FUNCTION_GET_ADDRESS = "getaddr";

		static final String FUNCTION_ADD_ADDRESS = "addaddress";

		static final String FUNCTION_ADD_INVOICE_ADDRESS = "addinvoiceaddr";

		static final String FUNCTION_EDIT_ADDRESS = "editaddr";

		static final String FUNCTION_EDIT_INVOICE_ADDRESS = "editinvoiceaddr";

		static final String FUNCTION_DELETE_ADDRESS = "deladdr";

		static final String FUNCTION_DELETE_INVOICE_ADDRESS = "delinvoiceaddr";

		static final String FUNCTION_ORDER_CONFIRM = "confirmorderinfo";

		static final String FUNCTION_ORDER = "orderv2";

		static final String FUNCTION_PUSH = "pushManage";

		static final String FUNCTION_CART = "shoppingcart";

		static final String FUNCTION_ADD_NEWCART = "addnewcart";

		static final String FUNCTION_DELETE_CART = "delcart";

		static final String FUNCTION_CANCEL_MERGE_ORDER = "cancelMergeOrder";

		static final String FUNCTION_ORDER_CANCEL = "cancelorder";

		static final String FUNCTION_ORDER_PAY = "payorder";

		static final String FUNCTION_QUERY_ORDER_LIST = "orderList";

		static final String FUNCTION_QUERY_ORDER_PAYMENT_DATA = "payOrderNew";

		static final String FUNCTION_QUERY_ORDER_DETAIL = "orderDetail";

		static final String FUNCTION_MODIFY_ORDER_INFO = "modifyOrderInfo";

		static final String FUNCTION_PROMOTIONS = "promotions";

		static final String FUNCTION_QUERY_GIFTCARD_STATUS = "queryGiftCardStatus";

		static final String FUNCTION_RECHARGE_GIFTCARD = "cardRecharge";

		static final String FUNCTION_QUERY_GIFTCARD_HISTORY = "giftHistory";

		static final String FUNCTION_PAY_GIFTCARD_NEW = "payGiftCardNew";

		static final String FUNCTION_QUERY_LOGISTICS = "orderLogisticInfo";

		static final String FUNCTION_ORDER_LOGISTIC = "orderlogistic";

		static final String FUNCTION_SEND_SMS_CODE = "sendsmscode";

		static final String FUNCTION_BIND_COUPON = "bindcoupon";

		static final String FUNCTION_COUPONS = "coupons";

		static final String FUNCTION_RESET_USER_PASSWORD = "resetUserPassword";

		static final String FUNCTION_RESET_LOGIN_PASSWORD = "resetLoginPasswrod";

		static final String FUNCTION_QUERY_VERIFY_CODE = "getCaptcha";

		static final String FUNCTION_QUERY_VERIFY_CODE_NEW = "apiv2/getCaptcha";

		static final String FUNCTION_CHECK_VERIFY_CODE = "verifyCaptcha";

		static final String FUNCTION_VERIFY_SMS_CODE = "verifysmscode";

		static final String FUNCTION_BIND_PHONE = "bindphone";

		static final String FUNCTION_GET_APP_LAUCH_PICTURES = "appPictures";

		static final String FUNCTION_APP_DOWNLOAD_ADDRESS = "appAddress";

		static final String FUNCTION_GET_ALIPAY_LOGIN_DATA = "getalipaylogindata";

		static final String FUNCTION_FIND_PASSWORD = "findpassword";

		static final String FUNCTION_LOGISTICS_LIST = "logistics";

		static final String FUNCTION_LOGISTICS_DETAIL = "logisticsdetail";

		static final String FUNCTION_UPATE_CONFIRM_ORDERINFO = "updateconfirmorderinfo";

		static final String FUNCTION_SUBMIT_ORDER = "submitOrder";

		static final String FUNCTION_SET_GIFTCARD_PAY_PASSWORD = "setGiftCartPwd";

		static final String FUNCTION_RESET_GIFTCARD_PAY_PASSWORD = "resetGiftCartPwd";

		static final String FUNCTION_QUERY_COLLECTION = "queryCollection";

		static final String FUNCTION_ADD_COLLECTION = "addCollection";

		static final String FUNCTION_DELETE_COLLECTION = "delCollection";

		static final String FUNCTION_ACTIVE_COUPON = "activateCoupon";

	}

	/**
	 * The only public method that takes the method, signing and HTTPS choice from the caller, and
	 * the only public one that rejects a null handler up front. isSign takes effect only when
	 * param is not null.
	 */
	public void request(String url, HttpHandler handler,
			Map<String, String> param, int timeout, boolean isPost,
			boolean isSign, final boolean isHttps) {
		if (handler == null) {
			throw new IllegalArgumentException("handler is null");
		}
		if (isPost) {
			doPost(url, handler, param, timeout, isSign, isHttps);
		} else {
			doGet(url, handler, param, timeout, isSign, isHttps);
		}
	}

	/**
	 * Byte-returning GET through HttpDataTask. It never checks the listener or sets the temporary
	 * channel, token or location. The key is not registered with the handler through addTaskKey,
	 * unlike startHttpRequest.
	 */
	private void doGetForBytes(final String url, final HttpHandler handler,
			final int timeout) {
		HttpDataTask ht = new HttpDataTask(mContext, url, mChannel, mDebuge) {
			@Override
			public void run() {
				byte data[] = doGet(url, timeout);
				// If the handler is null or no longer valid, the fetched bytes are dropped and
				// nothing is sent.
				if (handler != null && handler.isValide()) {
					Message msg = handler.obtainMessage();
					// A null body gives state 1, and any byte array, even an empty one, gives
					// state 0. This differs from text requests, where an empty string also counts
					// as state 1.
					int state = data == null ? 1 : 0;

					Bundle bundle = msg.getData();
					bundle.putInt("state", state);
					bundle.putByteArray("data", data);
					// The tag was copied from the handler before queuing, so the reply can be
					// matched to its request.
					bundle.putInt("tage", getTage());

					msg.setData(bundle);

					// doInBackground is called on the task's thread before the message is posted,
					// so it can prepare the message before the handler receives it.
					handler.doInBackground(msg);
					handler.sendMessage(msg); // 在这里发送消息在ui线程处理结果
				}
			}
		};
		if (handler != null) {
			ht.setTage(handler.getTage());
		}
		mThreadPool.execute(HttpTask.getTaskKey(), ht);

	}

	/**
	 * These six private overloads differ only in which of productId, version, post, signNeeded and
	 * isHttps they fix. Unspecified flags default to false, and unspecified ids to null.
	 */
	private void doGet(String url, HttpHandler handler,
			Map<String, String> param, int timeout, String productId,
			String version) {
		startHttpRequest(url, handler, param, timeout, productId, version,
				false, false, false);
	}

	private void doGet(String url, HttpHandler handler,
			Map<String, String> param, int timeout, final String productId,
			final String version, boolean signNeeded, final boolean isHttps) {
		startHttpRequest(url, handler, param, timeout, productId, version,
				false, signNeeded, isHttps);
	}

	/**
	 * The most common form: an unsigned GET over whatever scheme the base URL uses.
	 */
	private void doGet(String url, HttpHandler handler,
			Map<String, String> param, int timeout) {
		startHttpRequest(url, handler, param, timeout, null, null, false,
				false, false);
	}

	private void doGet(String url, HttpHandler handler,
			Map<String, String> param, int timeout, boolean signNeeded,
			boolean isHttps) {
		startHttpRequest(url, handler, param, timeout, null, null, false,
				signNeeded, isHttps);
	}

	/**
	 * Unsigned POST with isHttps false. Endpoints that need HTTPS use the six-argument form
	 * instead.
	 */
	private void doPost(String url, HttpHandler handler,
			Map<String, String> param, int timeout) {
		startHttpRequest(url, handler, param, timeout, null, null, true, false,
				false);
	}

	private void doPost(String url, HttpHandler handler,
			Map<String, String> param, int timeout, boolean signNeeded,
			boolean isHttps) {
		startHttpRequest(url, handler, param, timeout, null, null, true,
				signNeeded, isHttps);
	}

	/**
	 * Everything up to the execute call runs on the caller's thread. It does the interrupt check,
	 * takes the one-shot values, builds the task, sets the circumvent flag, the tag, the object
	 * and the channel, then queues the task.
	 */
	private void startHttpRequest(final String url,
			final HttpHandler handler, final Map<String, String> param,
			final int timeout, final String productId, final String version,
			final boolean post, final boolean signNeeded, final boolean isHttps) {
		// When the listener says interrupt, no request is made. The handler gets a message whose
		// bundle carries only "tage", with no "state" or "data", and recprefer and analyze are
		// cleared as if it had been queued.
		if (mListener != null) {
			if (mListener.interrupt()) {
				Message msg = handler.obtainMessage();
				Bundle bundle = msg.getData();
				bundle.putInt("tage", handler.getTage());
				msg.setData(bundle);
				// recprefer和analyze只对本次请求有效，用完即置空
				setApiRecprefer("");
				setApiAnalyze("");
				handler.doInBackground(msg);
				handler.sendMessage(msg);
				return;
			}
		}

		// analyze and recprefer are copied into finals before being cleared. Clearing first would
		// make this task send "", and setting them later would leak them into the next request.
		final String reqAnalyze = APIRemote.analyze;
		final String reqRecprefer = APIRemote.recprefer;
		// recprefer和analyze只对本次请求有效，用完即置空
		setApiRecprefer("");
		setApiAnalyze("");

		HttpTask ht = new HttpTask(mContext, url, mChannel, mDebuge) {
			@Override
			public void run() {
				// Token, user id and location are static and are read here on the worker thread,
				// not when the request was queued. A value set between queuing and execution is
				// what gets sent, and it is shared by every APIRemote instance. analyze and
				// recprefer were taken when the request was queued.
				setToken(APIRemote.token);
				setUserId(APIRemote.userid);
				setAnalyze(reqAnalyze);
				setRecprefer(reqRecprefer);
				addLocationPoint(APIRemote.lon, APIRemote.lat);
				// Signing needs a map. A null map goes unsigned even when signNeeded is true.
				if (param != null) {
					if (signNeeded) {
						setSignInfo(param);
					}
				}

				// The HTTPS choice is passed to the task's own doGet or doPost. The base URL was
				// already chosen by the endpoint method.
				String result = post ? doPost(url, param, timeout, isHttps)
						: doGet(url, param, timeout, isHttps);

				// A result equal to the string "cancel_task_result" is treated as a cancelled
				// task, not as a response body.
				boolean isCancelTask = "cancel_task_result".equals(result);
				// Reads the flag that setCricumvent set on the caller's thread before the task was
				// queued.
				boolean cricumvent = hasCricumvent();

				// All three conditions must hold before the listener is asked. If
				// checkCircumventAccordingRule returns false, the normal cancel handling below
				// still runs.
				if (isCancelTask && cricumvent && APIRemote.this.mListener != null) {
					boolean circumvent = APIRemote.this.mListener
							.checkCircumventAccordingRule(result);
					if (circumvent) {
						HttpBean mBean = new HttpBeanImpl(handler, url, param,
								timeout, post);
						APIRemote.this.mListener.onCircumvent(mBean);
						return;
					}
				}

				// If the handler is null or no longer valid, the result is dropped, including a
				// cancel.
				if (handler != null && handler.isValide()) {

					if (isCancelTask) {
						// A cancelled request reaches the handler as a bare message with what -10,
						// with no bundle, state or data.
						handler.sendEmptyMessage(-10);
					} else {
						Message msg = handler.obtainMessage();
						// Null or empty text gives state 1, and any other text gives state 0. For
						// example, "" gives 1 and "{}" gives 0.
						int state = TextUtils.isEmpty(result) ? 1 : 0;
						Bundle bundle = msg.getData();
						bundle.putInt("state", state);
						bundle.putString("data", result);
						bundle.putInt("tage", getTage());

						// Returns the object copied from the handler when the request was queued,
						// so the reply carries the same context.
						msg.obj = getObject();

						msg.setData(bundle);

						handler.doInBackground(msg);
						handler.sendMessage(msg); // 在这里发送消息在ui线程处理结果
					}
				}
			}
		};
		// Only a non-empty map is passed to hasCircumvent. For null or empty maps setCricumvent is
		// never called, so the task keeps its own default.
		if (mListener != null && param != null && !param.isEmpty()) {
			ht.setCricumvent(mListener.hasCircumvent(param));
		}
		if (handler != null) {
			ht.setTage(handler.getTage());
			ht.setObject(handler.getObject());
		}

		// The comparison is strict. At exactly the expiry time the channel, productId and version
		// are all set to null, so productId and version are never sent without the temporary
		// channel.
		if (mExpireTimeOfChannel > System.currentTimeMillis()) {
			ht.setChannel(mTempChannel);
			ht.setProductId(productId);
			ht.setVersion(version);
		} else {
			ht.setProductId(null);
			ht.setVersion(null);
			ht.setChannel(null);
		}
		// Registering the task key with the handler lets the key later reach cancleTask. Unlike
		// the interrupt branch, this line assumes the handler is not null.
		handler.addTaskKey(HttpTask.getTaskKey());
		mThreadPool.execute(HttpTask.getTaskKey(), ht);
	}

	/**
	 * String.valueOf turns a null versionName into the text "null". A missing package becomes a
	 * RuntimeException that fails the constructor.
	 */
	private String getVersionName(Context context) {
		String versionName;
		try {
			String pkName = context.getPackageName();
			versionName = String.valueOf(context.getPackageManager()
					.getPackageInfo(pkName, 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		return versionName;
	}
}
