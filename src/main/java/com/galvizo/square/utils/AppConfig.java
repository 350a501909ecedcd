/*
 * Holds the shared constants for the utilities: a preference file name, the key strings for stored
 * or reported device, SIM, network, locale and app fields, keys built from prefixes, HTTP tuning
 * numbers, content types and a settable server URL. Everything is static, so one change is seen by
 * every caller in the process. HttpHelper.createClient reads socketTimeout, maxConnections and
 * bufferSize each time it builds a client. HttpHelper.postJson reads the two content-type strings.
 * serverUrl is the only value with accessor methods; the other non-final fields can still be
 * reassigned directly.
 */
package com.galvizo.square.utils;

import android.os.Environment;

public class AppConfig {
	/**
	 * A preferences file name; SharedPrefs methods take such a name as their prefsName argument.
	 */
	public static final String sharedPrefsName = "galvizoConvMobi_sp";
    
	/**
	 * Several keys in this class share the same text and so address the same entry: admIdKey and
	 * admIdPrefKey are both "adm_id", itKey and itKeyShort are "it", and imei, imsi and androidID
	 * each appear twice. Editing one of a pair splits data that was shared.
	 */
	public static final String m2idKey = "m2id";
    public static final String uidKey = "uid";
    public static final String itKey = "it";
    public static final String itUrlKey = "iturl";
    public static final String atKey = "at";
    public static final String macKey = "mac";
    public static final String idfaKey = "idfa";
    public static final String imeiKey = "imei";
    public static final String androidIdKey = "androidID";
    public static final String channelKey = "ch";
    public static final String sdkVersionKey = "sdkv";
    /**
     * A value, not a key: the SDK version string reported under sdkVersionKey.
     */
    public static final String sdkVersion = "1.1.2";
    public static final String appVersionKey = "appv";
    public static final String osKey = "os";
    public static final String osVersionKey = "osv";
    public static final String brandKey = "brand";
    public static final String modelKey = "model";
    public static final String netKey = "net";
    public static final String mccKey = "mcc";
    public static final String mncKey = "mnc";
    public static final String apMacKey = "ap_mac";
    public static final String isRootKey = "is_root";
    public static final String devNameKey = "dev_name";
    public static final String packageNameKey = "package_name";
    public static final String isInstallKey = "is_install";
    public static final String imsiKey = "imsi";
    public static final String admIdPrefKey = "adm_id";
    public static final String languageKey = "language";
    public static final String lonKey = "lon";
    public static final String latKey = "lat";
    public static final String wifiNameKey = "wifi_name";
    
    /**
     * Camel-case group; these key strings differ in spelling and case from the short lowercase
     * keys above and name separate entries.
     */
    public static final String simOperatorCodeKey = "SimCardOperatorCode";
    public static final String simMccKey = "SimCardMCC";
    public static final String simTypeKey = "SimCardType";
    public static final String simNetworkTypeKey = "SimCardNetWorkType";
    public static final String simOperatorNameKey = "SimCardOperatorName";
    public static final String simSerialNumberKey = "SimCardSerialNumber";
    public static final String simImsiKey = "SimCardIMSI";
    public static final String deviceIdKey = "DeviceID";
    
    public static final String gsmLacKey = "GsmLAC";
    public static final String gsmCellIdKey = "GsmCellID";
    public static final String gsmCellMncKey = "GsmCellMNC";
    public static final String cdmaNidKey = "CdmaNID";
    public static final String cdmaCellIdKey = "CdmaCellID";
    public static final String cdmaSidKey = "CdmaSID";
    public static final String wirelessTypeNameKey = "WirelessTypeName";
    
    public static final String macAddressKey = "MacAddress";
    public static final String bssidKey = "BSSID";
    public static final String ssidKey = "SSID";
    public static final String localeLanguageKey = "LocaleLanguage";
    public static final String localeCountryKey = "LocaleCountry";
    public static final String localeDisplayCountryKey = "LocaleDisplayCountry";
    public static final String localeDisplayNameKey = "LocaleDisplayName";
    public static final String osVersionNameKey = "OSVersion";
    public static final String osVersionSdkIntKey = "OSVersionSDKINT";
    public static final String deviceManufacturerKey = "DeviceManufacturer";
    public static final String factoryModelNameKey = "FactoryModelName";
    public static final String factoryBrandNameKey = "FactoryBrandName";
    public static final String appVersionNameKey = "AppVersionName";
    public static final String appPackageNameKey = "AppPackageName";
    public static final String isRootCamelKey = "IsRoot";
    public static final String deviceTypeKey = "DeviceType";
    public static final String screenDensityKey = "ScreenDensity";
    /**
     * The key text is matched exactly as spelled here, so changing it orphans values stored under
     * the old text.
     */
    public static final String screenHeightKey = "ScreenHight";
    public static final String screenWidthKey = "ScreenWidth";
    public static final String gotScoreThisTimeKey = "gotScoreThisTime";
    public static final String appListUploadTimeKey = "appListUploadTime";
    public static final String appListKey = "appListKey";
    public static final String appListUrlUploadTimeKey = "appListURLUploadTime";

    public static final String admIdCamelKey = "admId";
    public static final String admIdKey = "adm_id";
    public static final String itKeyShort = "it";
    
    public static final String devMacKey = "dev_mac";
    
    public static final String imeiPrefKey = "imei";
    public static final String imsiPrefKey = "imsi";
    public static final String androidIdPrefKey = "androidID";
    public static final String androidIdfaKey = "androidIDFA";
    
    public static final String convImobiPrefix = "adm_convimobi_";
    public static final String tcookiePrefix = "tcookie_";
    public static final String spPrefix = "sp_";
    
    /**
     * These concatenations of final literals are compile-time constants. For example,
     * convImobiTcookieAdmIdKey is "adm_convimobi_" + "tcookie_" + "adm_id", giving
     * "adm_convimobi_tcookie_adm_id", which equals convImobiTcookiePrefix + admIdKey.
     */
    public static final String convImobiTcookiePrefix = convImobiPrefix + tcookiePrefix;
    public static final String convImobiSpPrefix = convImobiPrefix + spPrefix;
    public static final String convImobiAdmIdKey = convImobiPrefix + admIdKey;
    public static final String convImobiItKey = convImobiPrefix + itKeyShort;
    public static final String convImobiTcookieAdmIdKey = convImobiPrefix + tcookiePrefix + admIdKey;
    public static final String convImobiTcookieItKey = convImobiPrefix + tcookiePrefix + itKeyShort;
    public static final String convImobiAdmIdCamelKey = convImobiPrefix + admIdCamelKey;
    
    public static final String deviceIdPrefKey = "deviceID";
    
    public static final String orderMessagesKey = "orderMessages";
    public static final String orderSignKey = "orderSign";
    public static final String typeKey = "type";
    
    /**
     * Not final; setServerUrl replaces it for every later reader in the process.
     */
    public static String serverUrl = "http://stats.example/m2.gif";
    
    public static String filePrefix = "convmobi_";
    /**
     * Both paths are computed once from Environment when the class is first loaded and are not
     * refreshed afterwards.
     */
    public static String dataPath = Environment.getDataDirectory().getAbsolutePath() + "/data/";
    public static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    /**
     * cacheTimeout and cacheMaxAge are computed from this at class load (30 * 1000 = 30000 ms).
     * Changing millisPerSecond later does not update them.
     */
    public static int millisPerSecond = 1000;
    public static int cacheTimeout = 30 * millisPerSecond;
    public static int cacheMaxAge = 30 * millisPerSecond;
    
    /**
     * HttpHelper.createClient sends HttpHelper's own userAgent field, not this string.
     */
    public static String userAgent = "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1";
    /**
     * createClient uses maxConnections as both the per-route and the total connection limit. It
     * uses socketTimeout, in milliseconds, for the pool wait, connect and read timeouts, and
     * bufferSize as the socket buffer size.
     */
    public static int maxConnections = 30;
    public static int socketTimeout = 30000;
    public static int bufferSize = 8192;
    public static int maxRetries = 30;
    public static int maxQueueSize = 500;
    
    /**
     * postJson sends jsonContentType as the request Content-Type header and textContentType as the
     * entity's content type.
     */
    public static String jsonContentType = "application/json";
    public static String textContentType = "text/json";
    
    /**
     * Returns the current value, including any replacement made through setServerUrl.
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        AppConfig.serverUrl = serverUrl;
    }
}
