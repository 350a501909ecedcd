/*
 * Base class for pool tasks that each send one HTTP GET or POST and return the response body as a
 * string. The constructor fills a header map with device and app fields. Setters and setSignInfo
 * add or replace entries, and addHeader copies them onto the request. doGet and doPost build the
 * request with params from createHttpParams. doHttpRequest then picks a proxy setup from the
 * network type, makes up to three attempts and shuts the client's connection manager down before
 * returning. cancelTask sets a flag under mLock that the retry loop checks before each attempt.
 */
package com.lib.api;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

abstract class HttpTask implements MyThreadPool.TaskRunnable{
	/**
	 * Returned by doHttpRequest instead of a body when the cancel flag is found set before an
	 * attempt.
	 */
	protected final String CANCEL_TASK_RESULT = "cancel_task_result";
	private Context context;
	private String channel;
	/**
	 * Set by cancelTask and read and cleared inside doHttpRequest's retry loop, both under mLock.
	 */
	private volatile boolean mCancelTask;
	/**
	 * Static, so all HttpTask instances share one counter; each constructor increments it from -1,
	 * so it is 0 after the first construction, and getTaskKey returns the latest value.
	 */
	private static volatile Integer mKey = -1;
	protected final static int APN_CMNET = 2;
	protected final static int APN_UNINET = 4;
	protected final static int APN_CTNET = 6;

	private String mApnName;
	/**
	 * Starts at -1, the same value as APN_WIFI, until setApn assigns a code.
	 */
	private int mApn = -1;
	/**
	 * Reset to true by setApn whenever the mapped code changes; doHttpRequest copies it into a
	 * local flag that it flips on each network failure under a wap code.
	 */
	private boolean mUseDefault = true;
	private boolean debug = true;
	private final static int APN_WIFI = -1;
	private final static int APN_NOTSET = 0;
	private final static int APN_CMWAP = 1;
	private final static int APN_UNIWAP = 3;
	private final static int APN_CTWAP = 5;
	private final static int APN_3GWAP = 7;

	private static final String TAG = "URL";
	private static final String KEY_PRODUCT_ID = "productId";
	private final static int RETRY_COUNT = 2;
	/**
	 * Header name to value map copied onto each request by addHeader; getCookie also stores the
	 * cookie string here after a 200, so cookies carry over to later requests made through this
	 * task.
	 */
	private Map<String, String> mHeader;
	private boolean isRunning;
	private Object obj;
	private int mTage = 0;
	/**
	 * Guards the cancel flag and the try counter in doHttpRequest; cancelTask notifies on it.
	 */
	private Object mLock = new Object();
	
	/**
	 * Each construction advances the shared static key and builds the header map at once, so the
	 * context must already be usable by HeaderTool.
	 */
	public HttpTask(Context context, String url, String channel, boolean debug) {
		super();
		this.debug = debug;
		this.context = context;
		this.channel = channel;
		mCancelTask = false;
		mKey++;
		isRunning = false;
		initHeader();
	}
	/**
	 * os is a constant and osv and model come from Build; the other fields are read through
	 * HeaderTool from the context.
	 */
	private void initHeader() {
		mHeader = new HashMap<String, String>();
		mHeader.put("imei", HeaderTool.INSTANCE.getImei(context));
		mHeader.put("os", "android");
		mHeader.put("osv", Build.VERSION.RELEASE);
	    mHeader.put("model", Build.MODEL);
	    mHeader.put("ch", channel);
		mHeader.put("p", HeaderTool.INSTANCE.getString(context, KEY_PRODUCT_ID));
		mHeader.put("ver", HeaderTool.INSTANCE.getVersionName(context));
		mHeader.put("wh", HeaderTool.INSTANCE.getDisplay(context));
		mHeader.put("mt", HeaderTool.INSTANCE.getMobileType(context));
		mHeader.put("operator", HeaderTool.INSTANCE.getOperater(context));
		mHeader.put("apn", HeaderTool.INSTANCE.getMobileNetWorkType(context));
	}
	public Map<String, String> getHeader() {
		return mHeader;
	}
	@Override
	public boolean isRunning() {
		return this.isRunning;
	}
	@Override
	public void setRunning(boolean running) {
		this.isRunning = running;
	}
	/**
	 * Returns the shared counter, so it identifies a particular task only when read right after
	 * that task's construction.
	 */
	public static Integer getTaskKey() {
		return mKey;
	}
	/**
	 * return true if successful while returning false if failed.
	 */
	public boolean cancelTask(){
		boolean success = false;
		// Any task having been constructed makes mKey at least 0, so this returns true; the flag
		// takes effect only at the next check in doHttpRequest's loop, not during an execute call
		// already in progress.
		if(mKey>-1){
			synchronized (mLock) {
				mCancelTask = true;
				mLock.notify();
				success = true;
			}
		}
		return success;
	}

	public void setChannel(String ch) {
		// An empty value restores the constructor's channel rather than clearing the header.
		if(TextUtils.isEmpty(ch)){
			mHeader.put("ch", channel);
		}else{
			mHeader.put("ch", ch);
		}
	}
	public void setProductId(String p) {
		// An empty value re-reads the stored product id through HeaderTool.
		if(TextUtils.isEmpty(p)){
			mHeader.put("p", HeaderTool.INSTANCE.getString(context, KEY_PRODUCT_ID));
		}else{
			mHeader.put("p", p);
		}
	}
	public void setTage(int tage){
		mTage = tage;
	}
	public int getTage(){
		return mTage;
	}
	public Object getObject(){
		return obj;
	}
	public void setObject(Object obj){
		this.obj = obj;
	}
	
	public void setVersion(String version) {
		// An empty value falls back to the version name read through HeaderTool.
		if(TextUtils.isEmpty(version)){
			mHeader.put("ver", HeaderTool.INSTANCE.getVersionName(context));
		}else{
			mHeader.put("ver", version);
		}
	}
	
	private boolean hasCricumvent=false;
	
	public boolean hasCricumvent(){
		return hasCricumvent;
	}
	
	public void setCricumvent(boolean hasCricumvent){
		this.hasCricumvent = hasCricumvent;
	}
	
	/**
	 * Values are stored through String.valueOf, e.g. 116.3 becomes "116.3".
	 */
	protected void addLocationPoint(double lon, double lat){
		if(mHeader==null){
			mHeader = new HashMap<String, String>(14);
		}
		mHeader.put("lon", String.valueOf(lon));
		mHeader.put("lat", String.valueOf(lat));
	}
	/**
	 * 设置用户token
	 * @param token
	 */
	protected void setToken(String token){
		if(mHeader==null){
			mHeader = new HashMap<String, String>(14);
		}
		mHeader.put("token", token);
	}
	/**
	 * 设置userID
	 * @param userid
	 */
	protected void setUserId(String userid){
		if(mHeader==null){
			mHeader = new HashMap<String, String>(14);
		}
		mHeader.put("userid", userid);
	}
	/**
	 * 设置数据分析参数
	 * @param analyze
	 */
	protected void setAnalyze(String analyze){
		if(mHeader==null){
			mHeader = new HashMap<String, String>(14);
		}
		mHeader.put("analyze", analyze);
	}
	
	/**
	 * 喜好参数
	 * @param position
	 */
	protected void setRecprefer(String position){
		// A null or empty position leaves any earlier recprefer header untouched; otherwise "3"
		// becomes "rec_single|3".
		if(!TextUtils.isEmpty(position)){
			if(mHeader==null){
				mHeader = new HashMap<String, String>(14);
			}
			mHeader.put("recprefer", "rec_single|"+position);
		}
	}
	
	/**
	 * transform string url to a special string urls with the params' value
	 * <p> WARNINGS:真实的 valuse 被放在 data 中
	 * @param url
	 * @param param
	 */
	protected String formatUrl(String url, Map<String, String> param, final List<BasicNameValuePair> data){

		String urlstr = url;
		if (param != null && !param.isEmpty()) {
			String value;
			StringBuilder buffer = new StringBuilder();
			buffer.append(url).append("?");
			for (String key : param.keySet()) {
				if(param.get(key) != null){
					value = URLEncoder.encode(param.get(key));
				}else{
					value = param.get(key);
				}
				if(data != null){
					data.add(new org.apache.http.message.BasicNameValuePair(key, param.get(key)));
				}
				buffer.append(key).append("=").append(value).append("&");
			}
			//去掉末尾的 &
			buffer.deleteCharAt(buffer.length() - 1);
			urlstr = buffer.toString().trim();
		}
		if(debug){
			Log.e(TAG, " url = "+urlstr);
		}
		return urlstr;
	}
	
	/**
	 * Any exception, including one from a malformed url, is printed and yields null, unlike the
	 * empty string doHttpRequest returns when attempts fail.
	 */
	protected String doGet(String url, Map<String, String> param, int timeout, boolean isHttps) {

		String rsp = null;
		try {
			if(debug){
				Log.d("HTTP", "start http get requesting ...");
			}
			
			String s = formatUrl(url, param, null);
			HttpGet get = new HttpGet(s);
			HttpParams params = this.createHttpParams(timeout);
			get.setParams(params);
			rsp = this.doHttpRequest(get, params, isHttps);
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rsp;
	}

	protected String doPost(String url, Map<String, String> param, int timeout, boolean isHttps) {
		String rsp = null;

		try {
			if(debug){
				Log.d("HTTP", "start http post requesting ...");
			}
			List<BasicNameValuePair> data=null;
			// Without params no entity is attached and the POST goes out with an empty body.
			if(param != null && !param.isEmpty()){
				data = new ArrayList<BasicNameValuePair>(param.size());
			}
			HttpPost post = new HttpPost(url);
			// The built url is discarded; this call only fills data, so POST params go in the
			// UTF-8 form body, not the query string.
			formatUrl(url, param, data);
			if(data != null){
				post.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
			}

			HttpParams params = this.createHttpParams(timeout);
			post.setParams(params);
			rsp = this.doHttpRequest(post, params, isHttps);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rsp;
	}

	/**
	 * When no system proxy is set (empty host or port -1) the request is left as is, so any proxy
	 * set earlier stays.
	 */
	protected void setNetworkProxy(HttpUriRequest httpRequestOrigin) {

		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		if (!TextUtils.isEmpty(host) && port != -1) {
			HttpHost proxy = new HttpHost(host, port);
			httpRequestOrigin.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	protected void removetNetworkProxy(HttpUriRequest httpRequestOrigin) {

		httpRequestOrigin.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
	}
	
	/*
	 * Set the apn when user's current mobile network was changed to cmwap.
	 * 
	 * @param param
	 *            apn's name such as("cmwap", "uniwap","ctwap","3gwap")
	 */
	protected void setApn(String apnName) {

		// Matching is case-insensitive; an unknown name maps to APN_NOTSET, and null or empty sets
		// APN_NOTSET without touching mUseDefault. mApnName keeps the original casing for logging.
		mApnName = apnName;
		if (apnName == null || apnName.length() == 0) {
			mApn = APN_NOTSET;
		} else {
			int newApn = APN_NOTSET;
			apnName = apnName.toLowerCase();
			if ("cmwap".equals(apnName)) {
				newApn = APN_CMWAP;
			} else if ("uniwap".equals(apnName)) {
				newApn = APN_UNIWAP;
			} else if ("ctwap".equals(apnName)) {
				newApn = APN_CTWAP;
			} else if ("3gwap".equals(apnName)) {
				newApn = APN_3GWAP;
			} else if ("wifi".equals(apnName)) {
				newApn = APN_WIFI;
			}
			
			if (this.mApn != newApn) {
				mApn = newApn;
				mUseDefault = true;
			}
		}
	}
	

	/**
	 * Client of the latest doHttpRequest call, kept so cancelRequest from another thread can shut
	 * down its connection manager.
	 */
	private DefaultHttpClient httpClient = null;

	/**
	 * Returns the body of a 200 response that isn't HTML, CANCEL_TASK_RESULT, or "" when the
	 * attempts end without such a body. Exceptions not caught in the loop propagate to doGet or
	 * doPost. Both return paths null the context, so this task no longer holds it afterwards.
	 */
	String doHttpRequest(HttpRequestBase reqest, HttpParams params, boolean isHttps) throws Exception{
		// on cmwap, route the request through the carrier gateway
		String apnName = HeaderTool.INSTANCE.getMobileNetWorkType(context);
		if ("cmwap".equals(apnName)) {
			String href = reqest.getURI().toString();
			String host = href;
			if (host.startsWith("http://")) {
				host = host.substring(7);
			}
			String requestPath = "";
			int nPathBeginIndex = host.indexOf('/');
			if (nPathBeginIndex != -1) {
				requestPath = host.substring(nPathBeginIndex);
				host = host.substring(0, nPathBeginIndex);
			}
			URI uri = new URI("http://" + "10.0.0.172:80" + requestPath);
			reqest.setURI(uri);
			reqest.setHeader("X-Online-Host", host);
		}
		String result = "";
		int tryCount = 0;
		// Headers are set once, before the loop, so a cookie captured during the loop applies only
		// to later calls.
		addHeader(reqest);
		HttpResponse response = null;

		HttpRequestBase httpRequest = reqest;
		// The network type is re-read and mapped into mApn: wap codes get the system proxy, wifi
		// keeps whatever the request has, and other codes clear it.
		setApn(HeaderTool.INSTANCE.getMobileNetWorkType(context));
		switch (mApn) {
			case APN_WIFI:
				break;
			case APN_CMWAP:
			case APN_UNIWAP:
			case APN_CTWAP:
			case APN_3GWAP:
				if (debug) {
					Log.d(TAG, "== cmwap : " + mApnName + " ==");
				}
				setNetworkProxy(httpRequest);
				break;
			default:
				removetNetworkProxy(httpRequest);
				break;
		}
		boolean useDefualt = mUseDefault;
		// A new client is built on each call from the same params the request carries.
		httpClient = getHttpClient(params, isHttps);
		while (true) {
			boolean needRetry = false;
			boolean needCheckNet = false;
			// Sharing mLock with cancelTask means a cancel that arrives before an attempt returns
			// without executing and resets the flag.
			synchronized (mLock) {
				if(mCancelTask && httpRequest != null){
					httpRequest.abort();
					httpClient.getConnectionManager().shutdown();
					result = CANCEL_TASK_RESULT;
					context = null;
					mCancelTask = false;
					return result;
				}
				tryCount++;
			}
			// NullPointerException and the three timeout types below ask for a plain retry;
			// UnknownHostException and other IOExceptions set needCheckNet for the route handling
			// after the try.
			try {
				// Releases any earlier response still held before a new execute.
				if (response != null) {
					response.getEntity().consumeContent();
				}
				response = httpClient.execute(httpRequest);
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					// Cookies are captured only on a 200, into mHeader.
					getCookie(httpClient);
				}
				Header contenttypeHeader = response.getEntity().getContentType();
				String contentType = null;
				if (contenttypeHeader != null) {
					contentType = contenttypeHeader.getValue();
				}
				// indexOf > 0 means the WML type must appear after position 0; such a response is
				// retried without its status being read.
				if (contentType != null && contentType.indexOf("vnd.wap.wml") > 0) {
					needRetry = true;
				}
				if (!needRetry) {
					switch (response.getStatusLine().getStatusCode()) {
						case HttpStatus.SC_OK:
							HttpEntity ent = response.getEntity();
							result = EntityUtils.toString(ent, "UTF-8");
							if(debug){
								Log.e("JSON", result);
							}
							// A 200 body starting with "<html" in one of these three casings is
							// discarded: result goes back to "" and the attempt is retried, so
							// HTML on the last attempt makes the call return "".
							if (result != null && result.length() > 0
									&& (result.startsWith("<html") || result.startsWith("<Html") || result.startsWith("<HTML"))) {// 需要重试
								result = "";
								needRetry = true;
								response = null;
							}
							break;
						// Redirects are handled here because createHttpParams disables automatic
						// redirecting; a non-empty location replaces the request URI for the next
						// attempt, otherwise the same URI is retried.
						case HttpStatus.SC_MOVED_PERMANENTLY:
						case HttpStatus.SC_MOVED_TEMPORARILY:
						case HttpStatus.SC_TEMPORARY_REDIRECT:
							needRetry = true;
							// 尝试从header集合中取出fowardUrl
							if (response.containsHeader("location")) {

								Header hd = response.getFirstHeader("location");
								String fowardUrl = hd.getValue();

								if (!TextUtils.isEmpty(fowardUrl)) {
									URI uri = new URI(fowardUrl);
									reqest.setURI(uri);
								}
							}
							break;
						// Any other status ends the loop with result still "".
						default:
							break;
					}
				}
			} catch (NullPointerException e) {
				needRetry = true;
			} catch (ConnectionPoolTimeoutException e) {// 重试
				needRetry = true;
			} catch (ConnectTimeoutException e) {// 重试
				needRetry = true;
			} catch (SocketTimeoutException e) {
				needRetry = true;
			}catch (UnknownHostException e) {// 切换接入点请求
				needCheckNet = true;
			} catch (IOException e) { // 切换接入点重试
				needCheckNet = true;
			}
			// On a network failure under cmwap, uniwap or 3gwap the local flag is flipped and the
			// system proxy reapplied before retrying; ctwap retries with the original request;
			// wifi and other codes end the loop.
			if (needCheckNet) {
				switch (mApn) {
					case APN_WIFI:
						break;
					case APN_CMWAP:
					case APN_UNIWAP:
					case APN_3GWAP:
						if (useDefualt) {
							useDefualt = false;
						} else {
							useDefualt = true;
						}
						setNetworkProxy(httpRequest);
						needRetry = true;
						break;
					case APN_CTWAP:
						httpRequest = reqest;
						needRetry = true;
						break;
					default:
						removetNetworkProxy(httpRequest);
						break;
				}
			}
			// With RETRY_COUNT 2 there are at most three attempts: after the third, tryCount is 3
			// and 3 > 2.
			if (!needRetry || tryCount > RETRY_COUNT) { // 不需要重试或超过重试次数
				break;
			} else {
				Thread.sleep(200);
				if (response != null && response.getEntity() != null) { // 丢弃响应，重新请求
					response.getEntity().consumeContent();
					response = null;
				}
			}
		}
		httpClient.getConnectionManager().shutdown();
		context = null;
		return result;
	}
	
	/**
	 * Joins each cookie whose name and value are both non-empty, e.g. a=1 and b=2 give "a=1;b=2;".
	 * If none qualify, the previous cookie header stays.
	 */
	private void getCookie(DefaultHttpClient httpClient) {
		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < cookies.size(); i++){
			Cookie cookie = cookies.get(i);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();
			if(!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)){
				sb.append(cookieName + "=");
				sb.append(cookieValue + ";");
			}
		}
		if (!TextUtils.isEmpty(sb.toString())){
			mHeader.put("cookie", sb.toString());
		}
	}
	/**
	 * setHeader replaces an existing header of the same name instead of adding a second one.
	 */
	void addHeader(HttpUriRequest request){
		for(String key : mHeader.keySet()){
			request.setHeader(key, mHeader.get(key));
		}
	}

	/**
	 * The same timeout in milliseconds bounds both connect and socket reads; HttpClient treats 0
	 * as no limit. The wait for a pooled connection is fixed at 1500 ms.
	 */
	HttpParams createHttpParams(int timeout) {

		HttpParams params = new BasicHttpParams();

		// Turn off stale checking.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);

		HttpClientParams.setRedirecting(params, false); // 防止HttpClient自动重定向到一个新的地址。
		HttpConnectionParams.setSocketBufferSize(params, 8192);
	    //设置连接池超时
	    ConnManagerParams.setTimeout(params, 1500);
	    //设置最大连接数数
	    ConnManagerParams.setMaxTotalConnections(params, 128);
	    //设置连接池接口数
	    ConnPerRouteBean connPerRoute = new ConnPerRouteBean(32);
	    ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		return params;
	}

    /**
     * Acts only when the map has userid or userId, and userId wins if both are present. A null
     * value becomes the string "null", which is turned into "". The result fills the userid header
     * and keys the signature stored as sign.
     */
    public void setSignInfo(Map<String, String> map){
		if(map.containsKey("userid") || map.containsKey("userId")){
			String signKey = "";
			if(map.containsKey("userid")){
				signKey = "" + map.get("userid");
			}
			if(map.containsKey("userId")){
				signKey = "" + map.get("userId");
			}
			
			if("null".equals(signKey)){
				signKey = "";
			}
			mHeader.put("userid", "" + signKey);
			String signStr = buildSignStr(map, signKey);
			mHeader.put("sign", "" + signStr);
			
		}
    }
    
    /**
     * Keys are sorted in natural String order, empty and null values are skipped, the rest are
     * URL-encoded, and signKey is appended last before MD5. E.g. {b: "2", a: "x y", c: ""} with
     * signKey "7" hashes "a=x+y&b=2&signKey=7".
     */
    public String buildSignStr(Map<String, String> map, String signKey){
    	
    	String jsonStr = "";
    	
		List<String> list = new ArrayList<String>();
		 for (String key : map.keySet()){
			 list.add(key);
		 }
    	 Collections.sort(list);
    	
    	StringBuffer sb = new StringBuffer("");
    	for (int i = 0; i < list.size(); i++){
    		String key = list.get(i);
    		String value = "" + map.get(key);
    		if(!"".equals(value) && !"null".equals(value)){
    			sb.append(key + "=" + URLEncoder.encode(value) + "&");
    		}
    	}
    	sb.append("signKey=" + signKey);
    	jsonStr = getMd5Str(sb.toString());

    	return jsonStr;
    }
    
    /**
     * Hashes the string's bytes in the platform default charset into 32 lowercase hex characters;
     * returns null only if MD5 is unavailable.
     */
    public static String getMd5Str(String str){
    	MessageDigest messageDigest;
    	try {
    		messageDigest = MessageDigest.getInstance("MD5");
    	} catch (NoSuchAlgorithmException e) {
    		return null;
    	}
    	messageDigest.update(str.getBytes());
    	return hexToAscii(messageDigest.digest());
    }
    
	/**
	 * Emits two lowercase hex digits per byte, high nibble first; masking after the shift drops
	 * the sign extension of negative bytes, so byte -85 (0xAB) gives "ab".
	 */
	public static String hexToAscii(byte[] byteArray)
	{
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < byteArray.length; i++)
		{
			byte b = byteArray[i];
			// 转换为高位值
			builder.append(hexDigits[b >>> 4 & 0x0f]);
			// 转换为低位值
			builder.append(hexDigits[b & 0x0f]);
		}

		return builder.toString();

	}
    
	/**
	 * For https a registry maps https to port 443 through SSLCustomSocketFactory and http to port
	 * 80, under a thread-safe manager; otherwise the client keeps its default scheme setup.
	 */
	public DefaultHttpClient getHttpClient(HttpParams params, boolean isHttps) {
		DefaultHttpClient httpClient = null;
		if(!isHttps){
	        httpClient = new DefaultHttpClient(params);

       }else {
	        SchemeRegistry schReg = new SchemeRegistry();
	        schReg.register(new Scheme("https", SSLCustomSocketFactory.getSocketFactory(context), 443));
	        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        ClientConnectionManager connMgr = new ThreadSafeClientConnManager(params, schReg);
	        httpClient = new DefaultHttpClient(connMgr, params);
       }
		return httpClient;
	}
	
	/**
	 * Shuts down the manager of the client stored by the last doHttpRequest, closing its
	 * connections; does nothing before any request, and exceptions are ignored.
	 */
	public void cancelRequest() {
		if(httpClient != null){
			try {
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
	}
}
