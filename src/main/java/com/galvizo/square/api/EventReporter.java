/*
 * Builds the SDK's conversion events, sends them, and keeps persistent caches of payloads that
 * failed to send. reportEvent gathers values from the preference singletons into a
 * ConcurrentHashMap. It nests the JSON from buildDeviceJson, adds an order signature for order and
 * purchase events, serialises the map with toJson and passes the text to sendEvent. sendEvent
 * starts a RequestThread when the network is up and caches the payload at once otherwise. Cache
 * entries are keyed by the Base64 NO_WRAP form of the payload text, so an entry is only removed by
 * the identical text.
 */
package com.galvizo.square.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.galvizo.square.prefs.AppPrefs;
import com.galvizo.square.prefs.DevicePrefs;
import com.galvizo.square.prefs.ImeiPrefs;
import com.galvizo.square.prefs.NetworkPrefs;
import com.galvizo.square.prefs.NetworkPrefs2;
import com.galvizo.square.utils.HashUtil;
import com.galvizo.square.utils.Logger;
import com.galvizo.square.utils.NetworkUtil;
import com.galvizo.square.utils.Order;
import com.galvizo.square.utils.PrefsUtil;
import com.galvizo.square.utils.SharedPrefs;
import com.galvizo.square.utils.SpUtil;
import com.galvizo.square.utils.UrlEncoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

	/**
	 * Hashes the OS code and five stored identifiers, joined by '|' in the fixed order
	 * os|mac|imei|imsi|androidID|androidIDFA. A null lookup is appended by StringBuilder as the
	 * text "null", and any change of order or fields changes every signature.
	 */
	public static String buildDeviceSignature(Context context) {
		String mac = PrefsUtil.getString(context, "dev_mac");
		String imei = PrefsUtil.getString(context, "imei");
		String imsi = PrefsUtil.getString(context, "imsi");
		String androidID = PrefsUtil.getString(context, "androidID");
		String androidIDFA = PrefsUtil
				.getString(context, "androidIDFA");
		StringBuilder deviceSign = new StringBuilder();
		
		deviceSign.append(PrefsUtil.toCode(ImeiPrefs
				.getInstance(context).getOs()));
		deviceSign.append('|');
		deviceSign.append(mac);
		deviceSign.append('|');
		deviceSign.append(imei);
		deviceSign.append('|');
		deviceSign.append(imsi);
		deviceSign.append('|');
		deviceSign.append(androidID);
		deviceSign.append('|');
		deviceSign.append(androidIDFA);
		String signatureValue = HashUtil.hash(deviceSign
				.toString());
		return signatureValue;
	}

	/**
	 * dtv must have at least eight characters or substring throws. reportEvent passes a 13-digit
	 * millisecond time, so "1234567890123" contributes "12345678". Null orderInfo or uid are
	 * hashed as the text "null".
	 */
	public static String buildSignature(Context context, String dtv,
			String orderInfo, String uid) {
		StringBuffer ssb = new StringBuffer();
		ssb.append(dtv.substring(0, 8)).append("|");
		ssb.append(buildDeviceSignature(context)).append("|");
		ssb.append(orderInfo).append("|").append(uid);
		return HashUtil.hash(ssb.toString());
	}

	/**
	 * Example: "A1" and "9.99" give "A1|9.99|", and the trailing separator is cut to leave
	 * "A1|9.99". If reading orderId throws, nothing was appended and null is returned; if only
	 * orderAmount fails, the result is just the orderId.
	 */
	private static String buildOrderInfo(Order order) {
		StringBuffer orderInfo = new StringBuffer();
		try {
			orderInfo.append(order.getString("orderId")).append("|");
			orderInfo.append(order.getString("orderAmount")).append(
					"|");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (orderInfo.toString().length() > 0) {
			return orderInfo.substring(0, orderInfo.lastIndexOf("|"));
		}
		return null;
	}

	/**
	 * Only values pass through UrlEncoder.encode, and each must be a String or the cast throws.
	 * For example, {a=1} gives "a=1&" and then "a=1". With an empty map lastIndexOf returns -1 and
	 * substring throws.
	 */
	public static String toQueryString(HashMap map) {
		StringBuffer query = new StringBuffer();
		Set set = map.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			query.append(entry.getKey()).append("=").append(

			UrlEncoder.encode((String) entry.getValue()));
			query.append("&");
		}
		return query.substring(0, query.lastIndexOf("&"));
	}

	/**
	 * convert map to json
	 * @param map
	 * @return String
	 */
	public static String toJson(ConcurrentHashMap map) {
		// Keys are written without escaping. deviceID and orderMessages values go in as raw text,
		// so the JSON from buildDeviceJson nests as an object; all other values are escaped and
		// quoted by JSONObject.quote.
		String json = "";
		json += "{";
		Set set = map.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			
			Entry entry = (Entry) iterator.next();
			json += "\"" + entry.getKey() + "\"" + ":";
			// no quota
			if(entry.getKey().toString().equals("deviceID")||entry.getKey().toString().equals("orderMessages")){
				json += entry.getValue() + ",";
			}else{
				//with quota
				json += JSONObject.quote(String.valueOf(entry.getValue())) + ",";
			}
			
		}
		// Cuts the trailing comma; an empty map makes lastIndexOf return -1 and substring throw,
		// so at least one entry is required.
		int lastIndex = json.lastIndexOf(",");
		json = json.substring(0, lastIndex);
		json += "}";
		return json;
	}

	/**
	 * A plain HashMap accepts nulls, so missing values stay as null entries, and dev_name repeats
	 * the model. Any Throwable is swallowed and null is returned, so callers must check for null.
	 */
	public static HashMap buildBaseParams(Context context, CustomEvent eventType) {
		try {
			HashMap hashMap = new HashMap();
			hashMap.put("m2id", AppPrefs.getInstance(context).getM2id());
			String channel = AppPrefs.getInstance(context).getChannel();
			if(channel!=null&&channel.length()>0){
				hashMap.put("ch", channel );
			}
			hashMap.put("mac", NetworkPrefs2.getInstance(context).getMac());
			hashMap.put("idfa", AppPrefs.getInstance(context).getIdfa());
			hashMap.put("imei", NetworkPrefs.getInstance(context).getImei());
			hashMap.put("imsi", NetworkPrefs.getInstance(context).getImsi());
			hashMap.put("androidID", DevicePrefs
					.getInstance(context).getAndroidId());
			hashMap.put("sdkv", DevicePrefs.getInstance(context).getSdkVersion());
			hashMap.put("appv", DevicePrefs.getInstance(context).getAppVersion());
			hashMap.put("os", ImeiPrefs.getInstance(context).getOs());
			hashMap.put("osv", DevicePrefs.getInstance(context).getOsVersion());
			hashMap.put("brand", DevicePrefs.getInstance(context).getBrand());
			hashMap.put("model", DevicePrefs.getInstance(context).getModel());
			hashMap.put("net", NetworkPrefs2.getInstance(context).getNetworkType());
			hashMap.put("mcc", NetworkPrefs.getInstance(context).getMcc());
			hashMap.put("mnc", NetworkPrefs.getInstance(context).getMnc());
			hashMap.put("ap_mac", NetworkPrefs2.getInstance(context).getApMac());
			hashMap.put("is_root", DevicePrefs.getInstance(context)
					.getIsRoot());
			hashMap.put("dev_name", DevicePrefs
					.getInstance(context).getModel());
			hashMap.put("package_name", DevicePrefs.getInstance(context).getPackageName());
			return hashMap;
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * Every "get" in a declared method's name is removed and the first letter lowercased, so
	 * getTarget becomes "Tar" and then "tar". A method with parameters, or one named just "get",
	 * throws inside the loop; the catch then ends the loop with the entries gathered so far.
	 */
	public static HashMap toMap(Object object) {
		HashMap map = new HashMap();
		try {
			Method[] method = object.getClass().getDeclaredMethods();
			for (int i = 0; i < method.length; i++) {
				if (method[i].getName().startsWith("get")) {
					String name = method[i].getName().replace("get", "");
					name = name.substring(0, 1).toLowerCase() + name.substring(1);
					map
							.put(name, method[i].invoke(object, new Object[] {
									})
									);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * Offline, activation payloads go to the uncounted active cache and all other payloads to the
	 * counted failure cache.
	 */
	public static void sendEvent(final Context context, String json,
			CustomEvent eventName, final String dt_v, final RequestCallback callback) {
		if (NetworkUtil.isConnected(context)) {
			new RequestThread(json, eventName, context, dt_v, callback).start();
		} else {
			Logger.log("network connected is failed!");
			if (eventName == CustomEvent.ADACTIVE) {
				markFailedActive(context,json);
			} else {
				recordFailure(context,json);
			}
		}
	}

	/**
	 * delayMillis is not read here. Only the first callback is used: it receives the JSON through
	 * onRequest before sending.
	 */
	public static void reportEvent(Context context, String u, Object infoObject,
			CustomEvent eventName, long delayMillis, RequestCallback... callback){
		String type = null;
		String orderMessages = null;
		ConcurrentHashMap eventMap = null;
		eventMap = new ConcurrentHashMap();
		// Order and purchase events keep infoObject.toString() as orderMessages, so infoObject
		// must be non-null for them. An event not listed leaves type null, which makes the
		// ConcurrentHashMap put below throw.
		switch (eventName) {
		case ADACTIVE:
			type = "adactive";
			break;
		case ADSTART:
			type = "adstart";
			break;
		case ADREG:
			type = "adreg";
			break;
		case ADLOGIN:
			type = "adlogin";
			break;
		case ADORDER:
			type = "adorder";
			orderMessages = infoObject.toString();
			break;
		case ADPURCHASE:
			type = "adpurchase";
			orderMessages = infoObject.toString();
			break;
		case CUSTOMEVENT1:
			type = "adcustom1";
			break;
		case CUSTOMEVENT2:
			type = "adcustom2";
			break;
		case CUSTOMEVENT3:
			type = "adcustom3";
			break;
		case CUSTOMEVENT4:
			type = "adcustom4";
			break;
		case CUSTOMEVENT5:
			type = "adcustom5";
			break;
		}
		
		// ConcurrentHashMap rejects null values, so a null m2id or any other null getter result
		// below throws NullPointerException out of reportEvent.
		eventMap.put("m2id", AppPrefs.getInstance(context).getM2id());
		eventMap.put("type", type);
		
		String channel = AppPrefs.getInstance(context).getChannel();
		if(channel!=null&&channel.length()>0){
			eventMap.put("ch", channel );
		}
		
		String deviceJson = buildDeviceJson(context);
		String dt_v = null;
		// An activation uses the current time. Later events reuse the value RequestThread stored
		// after a successful activation, and an empty value falls back to now.
		if (eventName == CustomEvent.ADACTIVE) {
			dt_v = System.currentTimeMillis()+"";
		} else {
			dt_v = PrefsUtil.getString(context, "adm_convimobi_tcookie_it");
		}
		if(TextUtils.isEmpty(dt_v)){
			dt_v = System.currentTimeMillis()+"";
		} 
		
		if(!TextUtils.isEmpty(u)){
			eventMap.put("uid", u);
		}
		String currentTime = System.currentTimeMillis() + "";
		eventMap.put("it", dt_v);
		eventMap.put("at", currentTime);
		eventMap.put("os", ImeiPrefs.getInstance(context).getOs());
		eventMap.put("sdkv", DevicePrefs.getInstance(context).getSdkVersion());
		eventMap.put("appv", DevicePrefs.getInstance(context).getAppVersion());
		eventMap.put("package_name", DevicePrefs.getInstance(context).getPackageName());
		
		if(!TextUtils.isEmpty(deviceJson)){
			eventMap.put("deviceID", deviceJson);
		}
		String orderInfo = null;
		// Only an Order infoObject contributes order info, whatever the event type.
		if (infoObject instanceof Order) {
			orderInfo = buildOrderInfo((Order) infoObject);
		}

		// The signature uses the "at" time, not dt_v. When infoObject is not an Order, orderInfo
		// stays null and is hashed as "null".
		if (eventName == CustomEvent.ADORDER
				|| eventName == CustomEvent.ADPURCHASE) {
			eventMap.put("orderMessages", orderMessages);
			eventMap.put("orderSign", buildSignature(context, currentTime, orderInfo, u));
		}
		
		String requestParams = toJson(eventMap);
		
		if (callback != null && callback.length > 0) {
			callback[0].onRequest(requestParams);
			sendEvent(context, requestParams, eventName, dt_v, callback[0]);
		} else {
			sendEvent(context, requestParams, eventName, dt_v, null);
		}
	}
	/**
	 * collect the device identifiers into a json object
	 * @param context
	 * @return json string, or null on failure
	 */
	public static String buildDeviceJson(Context context) {
		String deviceIdJson = null;
		try {
			ConcurrentHashMap deviceIdMap = new ConcurrentHashMap();
			String mac =PrefsUtil.getString(context, "dev_mac");
			String imei = PrefsUtil.getString(context, "imei");
			String imsi = PrefsUtil.getString(context, "imsi");
			String androidID = PrefsUtil.getString(context, "androidID");
			String androidIDFA = PrefsUtil
					.getString(context, "androidIDFA");
			StringBuilder deviceSign = new StringBuilder();
			
			deviceSign.append(PrefsUtil.toCode(ImeiPrefs
					.getInstance(context).getOs()));
			deviceSign.append('|');
			deviceSign.append(mac);
			deviceSign.append('|');
			deviceSign.append(imei);
			deviceSign.append('|');
			deviceSign.append(imsi);
			deviceSign.append('|');
			deviceSign.append(androidID);
			deviceSign.append('|');
			deviceSign.append(androidIDFA);
			String admID = HashUtil.hash(deviceSign.toString());
			
			// A null identifier makes put throw; the catch returns null, and reportEvent then
			// leaves deviceID out.
			deviceIdMap.put("mac", mac);
			deviceIdMap.put("idfa", androidIDFA);
			deviceIdMap.put("imei", imei);
			deviceIdMap.put("imsi", imsi);
			deviceIdMap.put("androidID", androidID);
			deviceIdMap.put("adm_id", admID);
			deviceIdMap.put("osv", DevicePrefs.getInstance(context).getOsVersion());
			deviceIdMap.put("brand", DevicePrefs.getInstance(context).getBrand());
			deviceIdMap.put("model", DevicePrefs.getInstance(context).getModel());
			deviceIdMap.put("net", NetworkPrefs2.getInstance(context).getNetworkType());
			deviceIdMap.put("mcc", NetworkPrefs.getInstance(context).getMcc());
			deviceIdMap.put("mnc", NetworkPrefs.getInstance(context).getMnc());
			deviceIdMap.put("ap_mac", NetworkPrefs2.getInstance(context).getApMac());
			deviceIdMap.put("is_root", DevicePrefs.getInstance(context)
					.getIsRoot());
			deviceIdMap.put("dev_name", DevicePrefs.getInstance(context)
					.getModel());
			// None of these keys is deviceID or orderMessages, so toJson quotes every value.
			deviceIdJson = new String(toJson(deviceIdMap));
			if(!TextUtils.isEmpty(deviceIdJson)){
				return deviceIdJson;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	public static void markInstalled(final Context context) {
		SpUtil.getInstance("galvizoConvMobi_sp", context).putBoolean("is_install",
				true);
	}

	/**
	 * Clears a payload from both the timestamp store and the count store. RequestThread calls it
	 * after a successful send.
	 */
	static void markFailed(final Context context,final String deviceJson) {
		SharedPrefs.remove(context,
				"com.galvizo.convmobisdk.falied",
				Base64.encodeToString(deviceJson.getBytes(), Base64.NO_WRAP));
		SharedPrefs.remove(context,
				"com.galvizo.convmobisdk.failedcount",
				Base64.encodeToString(deviceJson.getBytes(), Base64.NO_WRAP));
	}

	// after three failed attempts the payload is dropped, otherwise it is cached and its count raised
	static void recordFailure(final Context context,final String builtParams) {
		// Traced for one payload: failures one to three store counts 1, 2 and 3, each with a fresh
		// timestamp. The fourth failure sees 3 and removes both entries.
		long msgCount = SharedPrefs.getLong(context,
				"com.galvizo.convmobisdk.failedcount",Base64.encodeToString(builtParams.getBytes(), Base64.NO_WRAP));
		if (msgCount >= 3L) {
			SharedPrefs.remove(context,
					"com.galvizo.convmobisdk.falied",
					Base64.encodeToString(builtParams.getBytes(), Base64.NO_WRAP));
			SharedPrefs.remove(context,
					"com.galvizo.convmobisdk.failedcount",Base64.encodeToString(builtParams.getBytes(), Base64.NO_WRAP));
		} else {
			SharedPrefs.putLong(context,"com.galvizo.convmobisdk.falied",Base64.encodeToString(builtParams.getBytes(), Base64.NO_WRAP), System.currentTimeMillis());
			SharedPrefs.putLong(context,"com.galvizo.convmobisdk.failedcount",Base64.encodeToString(builtParams.getBytes(), Base64.NO_WRAP),
					msgCount + 1L);
		}

	}
	/**
	 * Stores a fixed marker string under the payload's Base64 key and keeps no retry count.
	 */
	static void markFailedActive(final Context context,final String deviceJson){
		SharedPrefs.putString(context, "com.galvizo.convmobisdk.failed.active",Base64.encodeToString(deviceJson.getBytes(), Base64.NO_WRAP),"com.galvizo.convmobisdk.failed.activeUrl");
	}
	
	/**
	 * Elements must be Strings and are quoted without escaping. An empty list makes substring
	 * throw.
	 */
	public String toJsonArray(ArrayList list) {
		String json = "";
		json += "[";
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			String entry = (String) iterator.next();
			json += '"'  + entry + '"' + ",";
		}
		int lastIndex = json.lastIndexOf(',');
		json = json.substring(0, lastIndex);
		json += "]";
		return json;
	}
	// builds the members of a json object without the surrounding braces
	public String toJsonObject(HashMap map) {
		// Values are quoted by plain concatenation with no escaping, and a null value becomes
		// "null" in quotes.
		String json = "";
		Set set = map.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			json += "\"" + entry.getKey() + "\"" + ":";
			json += "\"" + entry.getValue() + "\"" + ",";
		}
		int lastIndex = json.lastIndexOf(",");
		json = json.substring(0, lastIndex);
		return json;
	}
}
