/*
 * Bridges React Native screens to native Android code through a module that JavaScript reaches as
 * "SPRNUtils". Its methods open activities, send HTTP requests, read and store the logged-in
 * user's data and search history, start payment, share to WeChat, run a cart animation, and
 * compose, download and save images. Network calls go through the single HttpUtils created in the
 * constructor. Its listener either updates the Dao singleton for three internal request codes or
 * returns the body to JavaScript, through a Promise that fetch stored under the request key or
 * through the "requestSucessCallBack" and "requestFailCallBack" device events. Payment runs in
 * order: handleSubmitOrder fills mOrderPayData and mDataMap, PayUitlsNew is started with this
 * module as its listener, and onPaySucceed or onPayFailed then read mDataMap and the static
 * Constant.VIP_BUY flag to choose the result page. Most methods act on whatever
 * getCurrentActivity() returns when they run.
 */
package com.ixmezo.reactnativetools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lib.social.Social;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppConfig;
import com.ixmezo.AppShangpin;
import com.ixmezo.ChannelId;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.ActivityUserGuide;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.activity.cardcoupons.SPRNGiftcardPage;
import com.ixmezo.activity.member.MemberFailPage;
import com.ixmezo.activity.member.MemberSuccessPage;
import com.ixmezo.activity.product.ActivityCommonProductList;
import com.ixmezo.activity.product.ActivityVideo;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.activity.trade.SPPayFailedPage;
import com.ixmezo.activity.trade.SPPaySucceedPage;
import com.ixmezo.bean.JSONBean;
import com.ixmezo.bean.User;
import com.lib.api.bean.UserBuyInfo;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean._265.detail.DetailContentProductShare;
import com.ixmezo.bean.order._2917.PayTypeNew;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.dao.Dao;
import com.ixmezo.httpclient.rest.Response;
import com.ixmezo.httptool.HttpRequestListener;
import com.ixmezo.httptool.HttpUploadListener;
import com.ixmezo.httptool.HttpUtils;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.AnalyticTalkingDataChannel;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.MD5Util;
import com.ixmezo.utils.PayUitlsNew;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.XNUitl;
import com.ixmezo.utils.ZXQrUtils;
import com.ixmezo.view.BigPicPopWindow;
import com.ixmezo.view.CommonDialog;
import com.ixmezo.zxing.CaptureActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tool.cfg.Config;
import com.tool.util.DeviceUtils;
import com.tool.util.ManifestData;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RN调原生Action相关处理
 */
public class SPRNUtils extends ReactContextBaseJavaModule implements OnPaymentCompleteListener {

    /**
     * Kept as the React context so the request listener can reach the JavaScript device event
     * emitter; context below holds the same object for plain Android calls.
     */
    private ReactApplicationContext reactApplicationContext;
    private Context context;
    /**
     * Written only by getTheUserCenterData: "1" when the user's media type list contains "1",
     * otherwise "0".
     */
    private String isBindPhone;
    /**
     * Receives the callback passed to presentActionActivityName; it is public, so code outside
     * this class can reach it.
     */
    public Callback loginCallBack;
    /**
     * Created in the constructor and set to null by onDestroy; request, fetch, upload and
     * cancleWithKey test for null first and do nothing once it is cleared.
     */
    private HttpUtils httpUtils;
    private HashMap<String, Callback> callBackDict;
    /**
     * Edge length in pixels of the square thumbnail attached to a WeChat image message in
     * shareActionWithWeiXinSession.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Product picture for the cart animation; shopcartAnimationWith rewrites it with the 664 by
     * 884 size before it is loaded into carAnimView.
     */
    private String picUrl;
    /**
     * Display size from GlobalUtils.getDisplayMetrics, read as wh[0] for width and wh[1] for
     * height by the cart animation.
     */
    private int[] wh;
    /**
     * Container that carAnimView is added to; shopcartAnimationWith assigns it only while the
     * current activity is SPProductDeatil.
     */
    private RelativeLayout page_layout;
    /**
     * The animated image view and its animations are built on the first animation run and reused
     * later, so their geometry stays at the values computed on that first run.
     */
    private ImageView carAnimView;
    private AnimationSet carAnimSet;
    private ScaleAnimation carScaleAnim;
    private TranslateAnimation carTranAnim;
    /**
     * Animation target point: x is the screen width minus 60 and y is the title bar height plus
     * 20, both in pixels.
     */
    private int[] carLocation = new int[2];
    /**
     * Order parsed most recently, by handleSubmitOrder or orderTalkingDataWithParamterDic; the
     * analytics calls in startPay and startPayVip read it right after handleSubmitOrder sets it.
     */
    private OrderPayData mOrderPayData;
    /**
     * The "content" object of the submitted order as a map; it is passed as the "resultData" extra
     * to the pay succeeded and pay failed pages.
     */
    private HashMap<String, Object> mDataMap;

    /**
     * Request codes that httpRequestListener handles itself instead of forwarding to JavaScript,
     * so a JavaScript request key equal to one of these would have its response consumed natively.
     */
    private static final int WHAT_GET_CART_COUNT = 999997;
    private static final int WHAT_GET_USER_INFO = 999998;
    private static final int WHAT_UESER_LOGOUT = 9999996;
    private static final int WHAT_UPLOAD_IMAGE = 1236579;

    /**
     * Its UTF-8 bytes serve as the cipher key in encryptInterface.
     */
    private static final String KEY_SECURITY = "YOUR_16_BYTE_KEY";

    /**
     * Formats a width and height as "-w-h"; for example 300 and 400 give "-300-400", which
     * newBuildImageURL puts in place of REPLACE_KEY or REPLACE_KEY_1.
     */
    private String REPLACE_URL_FORMAT = "-%1$d-%2$d";
    private String REPLACE_KEY = "-10-10";
    private String REPLACE_KEY_1 = "-{w}-{h}";

    /**
     * RN调用原生的返回数据
     */
    private HashMap<String, Promise> promiseDict;

    /**
     * Wires both listeners before any request can be made, so every response from httpUtils
     * reaches httpRequestListener.
     */
    public SPRNUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
        context = reactContext;
        httpUtils = new HttpUtils();
        httpUtils.setRequestListener(httpRequestListener);
        httpUtils.setUploadListener(httpUploadListener);
        callBackDict = new HashMap<String, Callback>();
    }


    // 释放Activity时调用
    public void onDestroy() {
        // Cancels pending requests and downloads, then drops httpUtils so later bridge calls that
        // check it return at once.
        if (httpUtils != null) {
            httpUtils.cancelAll();
            httpUtils.cancelDownloadAll();
            httpUtils = null;
        }
    }

    /**
     * Returning true lets this module replace another native module registered under the same
     * name.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this string.
        return "SPRNUtils";
    }

    /**
     * 暴露给js变量定义
     *
     * @return
     */
    @Override
    public Map<String, Object> getConstants() {

        // No constants are exported to JavaScript.
        return new HashMap<>();
    }

    /**
     * Asks for confirmation first; nothing changes if the user cancels.
     */
    @ReactMethod
    public void loginOut() {
        //加个对话框
        DialogUtils.getInstance().showDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.tips_login_out)
                , getCurrentActivity().getString(R.string.cancel), null,
                getCurrentActivity().getString(R.string.comfirm), new Runnable() {
                    @Override
                    public void run() {
                        //向服务器发送请求，退出登录
                        requestUserLogout();
                        AnalyticCenter.INSTANCE.onEvent(context, "ExitSign_APP");
                        Config.setBoolean(context, "is_refresh_brand", true);
                        Dao.getInstance().logout(context);
                        //删除数据库缓存
                        context.deleteDatabase("webview.db");
                        context.deleteDatabase("webviewCache.db");
                        // Local login state, the brand refresh flag and both webview databases are
                        // already cleared when the current activity closes.
                        getCurrentActivity().finish();
                    }
                });
    }

    @ReactMethod
    public void chearCache(Callback cb) {
        // On confirmation both caches are cleared synchronously on the dialog's thread between
        // showing and hiding the progress bar, then a toast reports success.
        DialogUtils.getInstance().showDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.tips_clear_cache)
                , getCurrentActivity().getString(R.string.cancel), null,
                getCurrentActivity().getString(R.string.comfirm), new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getCurrentActivity();
                        //提示用户耐心等待
                        DialogUtils.getInstance().showProgressBar(activity, "");
                        ImageLoader.getInstance().clearDiscCache();
                        Dao.getInstance().clearVideoCache(Dao.getInstance().getVideoCacheDir());
                        DialogUtils.getInstance().cancelProgressBar();
                        UIUtils.displayToast(activity, R.string.clear_success);
                        AnalyticCenter.INSTANCE.onEvent(activity, "Delete_Cache");

                    }
                });
    }

    @ReactMethod
    public void storageUserInfor(ReadableMap nativeMap, Callback cb) {
        // Copies each non-empty string field onto the Dao user and leaves missing or empty ones
        // unchanged; the callback receives true only when a map was passed.
        if (nativeMap != null) {
            HashMap<String, Object> hashMap = ((ReadableNativeMap) nativeMap).toHashMap();
            // Values must be strings, because each is cast to String and a number or boolean fails
            // the cast.
            String nickName = (String) hashMap.get("nickName");
            String birthday = (String) hashMap.get("birthday");
            String bindBirthday = (String) hashMap.get("bindBirthday");
            String gender = (String) hashMap.get("gender");
            String icon = (String) hashMap.get("icon");
            // The JavaScript key "isMinShengUnionCard" is read here and stored through
            // setIsMinShengUnionCard.
            String isShengUnionCard = (String) hashMap.get("isMinShengUnionCard");
            if (!TextUtils.isEmpty(nickName)) {
                Dao.getInstance().getUser().setNickName(nickName);
            }
            if (!TextUtils.isEmpty(birthday)) {
                Dao.getInstance().getUser().setBirthday(birthday);
            }
            if (!TextUtils.isEmpty(bindBirthday)) {
                Dao.getInstance().getUser().setBindBirthday(bindBirthday);
            }
            if (!TextUtils.isEmpty(gender)) {
                Dao.getInstance().getUser().setSex(gender);
            }
            if (!TextUtils.isEmpty(icon)) {
                Dao.getInstance().getUser().setIcon(icon);
            }
            if (!TextUtils.isEmpty(isShengUnionCard)) {
                Dao.getInstance().getUser().setIsMinShengUnionCard(isShengUnionCard);
            }
            cb.invoke(true);
        }
    }

    /**
     * RN调原生页面，该方法要求RN调用的原生页面的入参类型只有两个或两个以上的String/int/float/boolean
     * 或者一个String和一个Object, object应当是{key1:value1, key2:value2,…}, 要求key需要是String，而value需要是String/int/float/boolean
     *
     * @param className
     * @param nativeMap
     */
    @ReactMethod
    public void pushActionActivityName(String className, ReadableMap nativeMap) {
        // className must be a fully qualified class name; a null map still sends a SerializableMap
        // holding null under "map".
        HashMap<String, Object> hashMap = null;
        if (nativeMap != null) {
            hashMap = ((ReadableNativeMap) nativeMap).toHashMap();
        }
        try {
            Activity currentActivity = getCurrentActivity();
            Class currentClass = Class.forName(className);
            Intent intent = new Intent(currentActivity, currentClass);
            //将map放入执行Activity
            SerializableMap tmpMap = new SerializableMap();
            tmpMap.setMap(hashMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", tmpMap);
            intent.putExtras(bundle);
            currentActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    //RN页面启动原生activity,如果原生的那个页面是启动的forresult,那么平带带启动即可
    @ReactMethod
    public void pushActionActivityNameCallBack(String className, ReadableMap nativeMap, int requestKey) {
        // Unlike pushActionActivityName this converts through MapUtil.toMap and starts nothing
        // when the map is null; the target returns data through setResult, for example by calling
        // callBackReslut.
        HashMap<String, Object> hashMap = null;
        if (nativeMap != null) {
            hashMap = (HashMap<String, Object>) MapUtil.toMap(nativeMap);
        }
        if (hashMap != null) {
            try {
                Activity currentActivity = getCurrentActivity();
                SerializableMap tmpMap = new SerializableMap();
                tmpMap.setMap(hashMap);
                Class currentClass = Class.forName(className);
                Intent intent = new Intent(currentActivity, currentClass);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", tmpMap);
                intent.putExtras(bundle);
                // requestKey becomes the request code the current activity later receives in
                // onActivityResult.
                currentActivity.startActivityForResult(intent, requestKey);
            } catch (Exception e) {
            }
        }
    }


    @ReactMethod
    public void presentActionActivityName(String className, ReadableMap nativeMap, Callback cb) {
        // Same launch as pushActionActivityName, except the callback is stored in loginCallBack
        // before the activity starts.
        HashMap<String, Object> hashMap = null;
        if (nativeMap != null) {
            hashMap = ((ReadableNativeMap) nativeMap).toHashMap();
        }
        try {
            Activity currentActivity = getCurrentActivity();
            loginCallBack = cb;
            Class currentClass = Class.forName(className);
            Intent intent = new Intent(currentActivity, currentClass);
            //将map放入执行Activity
            SerializableMap tmpMap = new SerializableMap();
            tmpMap.setMap(hashMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", tmpMap);
            intent.putExtras(bundle);
            currentActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @ReactMethod
    public void popFinish() {
        // Closes the current activity; a result set earlier through callBackReslut or
        // paymentSelectCallback is delivered when it finishes.
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void callBackReslut(int requestKey, ReadableMap requestResult) {
        // requestKey is used as the result code rather than a request code, and the map travels
        // under "map".
        HashMap<String, Object> hashMap = null;
        if (requestResult != null) {
            hashMap = (HashMap) MapUtil.toMap(requestResult);
        }

        try {
            Activity currentActivity = getCurrentActivity();
            Intent intent = new Intent();

            //将resultMap放入数据回传
            SerializableMap tmpMap = new SerializableMap();
            tmpMap.setMap(hashMap);
            intent.putExtra("map", tmpMap);
            // The activity is not finished here, so the result reaches the caller only when the
            // activity closes later, for example through popFinish.
            currentActivity.setResult(requestKey, intent);
        } catch (Exception e) {

        }
    }


    /**
     * Builds the URL and parameters from the header map and params, then sends them; the response
     * reaches JavaScript through the device events unless fetch has stored a promise under the
     * same key.
     */
    @ReactMethod
    public void request(ReadableMap header, String path, ReadableMap params, String requestKey) {
        if (httpUtils == null) {
            return;
        }
        HashMap<String, Object> hashMapHead = null;
        HashMap<String, Object> hashMapParams = null;
        boolean isEncrypt = false;
        boolean isApiV1 = false;
        String requestType = "POST";
        // Every value is sent through toString, so params values must be non-null.
        HashMap<String, String> up_params = new HashMap();
        HashMap<String, Object> header_map = null;
        if (header != null) {
            ReadableNativeMap map_head = (ReadableNativeMap) header;
            hashMapHead = map_head.toHashMap();
            if (hashMapHead != null) {
                // The nested "header" map is merged into the request headers by
                // RequestUtils.getHeader.
                header_map = (HashMap) hashMapHead.get("header");
                requestType = hashMapHead.get("requestType") != null ? (String) hashMapHead.get("requestType") : "POST";
                // isApiV1 is true unless "apiV2" is true; for example {apiV2:true} gives
                // getDefaultAddress(false) plus "apiv2/" plus path.
                isApiV1 = hashMapHead.get("apiV2") == null || !(boolean) hashMapHead.get("apiV2");
                isEncrypt = hashMapHead.get("isEncrypt") != null ? (boolean) hashMapHead.get("isEncrypt") : false;
            }
        }
        if (params != null) {
            ReadableNativeMap map = (ReadableNativeMap) params;
            hashMapParams = map.toHashMap();
        }
        // Joins the params as "a=1&b=2" in HashMap iteration order and trims the trailing "&";
        // this string is used only when encryption is on.
        String up_paramsStr = "";
        if (hashMapParams != null) {
            Iterator<Map.Entry<String, Object>> iterator = hashMapParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                up_paramsStr += entry.getKey() + "=" + entry.getValue() + "&";
                up_params.put(entry.getKey(), entry.getValue().toString());
            }
            if (!TextUtils.isEmpty(up_paramsStr) && up_paramsStr.endsWith("&")) {
                up_paramsStr = up_paramsStr.substring(0, up_paramsStr.length() - 1);
            }
        }
        if (isEncrypt) {
            // With encryption the whole query goes into the URL as Dao's encrypted string and the
            // body is null.
            String url = isApiV1 ?
                    AppConfig.INSTANCE.getDefaultAddress(isApiV1) + path + "?" + Dao.getInstance().encryptInterface(up_paramsStr) : AppConfig.INSTANCE.getDefaultAddress(isApiV1) + "apiv2/" + path + "?" + Dao.getInstance().encryptInterface(up_paramsStr);
            // 2: GET, 1: POST
            int method = "GET".equals(requestType) ? 2 : 1;
            // requestKey must be a decimal integer string; it becomes both the what code and the
            // tag, and the listener reports it back as that int's string, so "007" comes back as
            // "7".
            httpUtils.request(url, null, RequestUtils.INSTANCE.getHeader(context, header_map), Integer.parseInt(requestKey), Integer.valueOf(Integer.parseInt(requestKey)), method);
        } else {
            // Without encryption the params go as a map and the URL has no query string.
            String url = isApiV1 ?
                    AppConfig.INSTANCE.getDefaultAddress(isApiV1) + path : AppConfig.INSTANCE.getDefaultAddress(isApiV1) + "apiv2/" + path;
            int method = "GET".equals(requestType) ? 2 : 1;
            httpUtils.request(url, up_params, RequestUtils.INSTANCE.getHeader(context, header_map), Integer.parseInt(requestKey), Integer.valueOf(Integer.parseInt(requestKey)), method);
        }
    }

    /**
     * Works like request but returns a Promise, which is rejected at once when no network is
     * available.
     */
    @ReactMethod
    public void fetch(ReadableMap header, String path, ReadableMap params, String requestKey, Promise promise) {
        if (httpUtils == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getCurrentActivity())) {
            promise.reject(requestKey + "", getCurrentActivity().getString(R.string.not_network));
            return;
        }
        if (promiseDict == null) {
            promiseDict = new HashMap<>();
        }
        // Storing the promise under the key lets the listener settle it; a second fetch with the
        // same key replaces the earlier entry, which is then never settled.
        promiseDict.put(requestKey, promise);
        HashMap<String, Object> hashMapHead = null;
        HashMap<String, Object> hashMapParams = null;
        boolean isEncrypt = false;
        boolean isApiV1 = false;
        String requestType = "POST";
        HashMap<String, String> up_params = new HashMap();
        HashMap<String, Object> header_map = null;
        if (header != null) {
            ReadableNativeMap map_head = (ReadableNativeMap) header;
            hashMapHead = map_head.toHashMap();
            if (hashMapHead != null) {
                header_map = (HashMap) hashMapHead.get("header");
                requestType = hashMapHead.get("requestType") != null ? (String) hashMapHead.get("requestType") : "POST";
                isApiV1 = hashMapHead.get("apiV2") == null || !(boolean) hashMapHead.get("apiV2");
                isEncrypt = hashMapHead.get("isEncrypt") != null ? (boolean) hashMapHead.get("isEncrypt") : false;
            }
        }
        if (params != null) {
            ReadableNativeMap map = (ReadableNativeMap) params;
            hashMapParams = map.toHashMap();
        }
        String up_paramsStr = "";
        if (hashMapParams != null) {
            Iterator<Map.Entry<String, Object>> iterator = hashMapParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                up_paramsStr += entry.getKey() + "=" + entry.getValue() + "&";
                up_params.put(entry.getKey(), entry.getValue().toString());
            }
            if (!TextUtils.isEmpty(up_paramsStr) && up_paramsStr.endsWith("&")) {
                up_paramsStr = up_paramsStr.substring(0, up_paramsStr.length() - 1);
            }
        }
        if (isEncrypt) {
            String url = isApiV1 ?
                    AppConfig.INSTANCE.getDefaultAddress(isApiV1) + path + "?" + Dao.getInstance().encryptInterface(up_paramsStr) : AppConfig.INSTANCE.getDefaultAddress(isApiV1) + "apiv2/" + path + "?" + Dao.getInstance().encryptInterface(up_paramsStr);
            // 2: GET, 1: POST
            int method = "GET".equals(requestType) ? 2 : 1;
            // The listener looks the promise up by the parsed int as a string, so keys should be
            // canonical integers such as "12" for the lookup to succeed.
            httpUtils.request(url, null, RequestUtils.INSTANCE.getHeader(context, header_map), Integer.parseInt(requestKey), Integer.valueOf(Integer.parseInt(requestKey)), method);
        } else {
            String url = isApiV1 ?
                    AppConfig.INSTANCE.getDefaultAddress(isApiV1) + path : AppConfig.INSTANCE.getDefaultAddress(isApiV1) + "apiv2/" + path;
            int method = "GET".equals(requestType) ? 2 : 1;
            httpUtils.request(url, up_params, RequestUtils.INSTANCE.getHeader(context, header_map), Integer.parseInt(requestKey), Integer.valueOf(Integer.parseInt(requestKey)), method);
        }
    }

    @ReactMethod
    public void upload(ReadableMap header, String path, ReadableMap params, String requequtKey) {
        if (httpUtils == null) {
            return;
        }
        HashMap<String, Object> hashMapHead = null;
        HashMap<String, Object> hashMapParams = null;
        boolean isEncrypt = false;
        boolean isApiV1 = false;
        String requestType = "POST";
        HashMap<String, String> up_params = new HashMap();
        HashMap<String, Object> header_map = null;
        if (header != null) {
            ReadableNativeMap map_head = (ReadableNativeMap) header;
            hashMapHead = map_head.toHashMap();
            if (hashMapHead != null) {
                header_map = (HashMap) hashMapHead.get("header");
                requestType = hashMapHead.get("requestType") != null ? (String) hashMapHead.get("requestType") : "POST";
                isApiV1 = hashMapHead.get("apiV2") == null || !(boolean) hashMapHead.get("apiV2");
                // Boolean here is read through the wrapper type, but it gives the same result as
                // the unboxed checks in request and fetch.
                isEncrypt = hashMapHead.get("isEncrypt") == null ? false : (Boolean) hashMapHead.get("isEncrypt");
            }
        }
        if (params != null) {
            ReadableNativeMap map = (ReadableNativeMap) params;
            hashMapParams = map.toHashMap();
        }
        String picpath = "";
        if (hashMapParams != null) picpath = (String) hashMapParams.get("path");
        if (TextUtils.isEmpty(picpath)) {
            return;
        } else {
            File upload_file = new File(picpath);
            if (isEncrypt) {
                // With encryption the Dao user id goes encrypted into the query and no form fields
                // are sent.
                String url = isApiV1 ?
                        AppConfig.INSTANCE.getDefaultAddress(isApiV1) + path + "?" + Dao.getInstance().encryptInterface(Dao.getInstance().getUser().getUserid()) : AppConfig.INSTANCE.getDefaultAddress(isApiV1) + "apiv2/" + path + "?" + Dao.getInstance().encryptInterface(Dao.getInstance().getUser().getUserid());
                int method = "GET".equals(requestType) ? 2 : 1;
                httpUtils.upload(url, null, RequestUtils.INSTANCE.getHeader(context, header_map), "pic", upload_file, Integer.parseInt(requequtKey), Integer.valueOf(Integer.parseInt(requequtKey)));
            } else {
                String url = isApiV1 ?
                        AppConfig.INSTANCE.getDefaultAddress(isApiV1) + path : AppConfig.INSTANCE.getDefaultAddress(isApiV1) + "apiv2/" + path;
                int method = "GET".equals(requestType) ? 2 : 1;
                Map<String, String> params_up = new HashMap<>();
                // Without encryption the user id travels as the plain form field "userId".
                params_up.put("userId", Dao.getInstance().getUser().getUserid());
                httpUtils.upload(url, params_up, RequestUtils.INSTANCE.getHeader(context, header_map), "pic", upload_file, Integer.parseInt(requequtKey), Integer.valueOf(Integer.parseInt(requequtKey)));
            }
        }
    }

    @ReactMethod
    public void cancleWithKey(String requestKey, Callback cancelBlock) {
        // The callback receives true whenever httpUtils exists, whether or not a request with that
        // key was pending.
        if (httpUtils != null) {
            httpUtils.cancel(requestKey);
            cancelBlock.invoke(true);
        }
    }

    /**
     * Routes each response by its what code: three internal codes update local state, and every
     * other code goes back to JavaScript.
     */
    private HttpRequestListener httpRequestListener = new HttpRequestListener() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == WHAT_GET_USER_INFO) {
                User user = JsonUtil.INSTANCE.getUser(response.get());
                // The stored user is replaced only when parsing yields a valid user, so a bad
                // response leaves the current session data in place.
                if (user != null && user.isValide()) {
                    Dao.getInstance().updateUser(context, user, response.get());
                }
            } else if (what == WHAT_GET_CART_COUNT) {
                UserBuyInfo userBuyInfo = JsonUtil.INSTANCE.getUserBuyInfo(response.get());
                if (userBuyInfo != null) {
                    // Only the cart count is copied from the response; the other buy-info fields
                    // stay as they were.
                    Dao.getInstance().getUserBuyInfo().setCartgoodscount(userBuyInfo.getCartgoodscount());
                }
            } else if (what == WHAT_UESER_LOGOUT) {
                sendLoginReceiver();
            } else {
                // Payload for JavaScript: "requestKey" is the what code as a string and "data" is
                // the raw response body.
                WritableMap requestWriteData = new WritableNativeMap();
                requestWriteData.putString("requestKey", what + "");
                requestWriteData.putString("data", response.get());
                if (promiseDict == null) {
                    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("requestSucessCallBack", requestWriteData);
                } else {
                    // A key with a pending fetch promise resolves and removes it; a key from
                    // request, or one with no entry, is emitted as "requestSucessCallBack".
                    Promise promise = promiseDict.get(what + "");
                    if (promise == null) {
                        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("requestSucessCallBack", requestWriteData);
                    } else {
                        promise.resolve(requestWriteData);
                        promiseDict.remove(what + "");
                    }
                }

            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode) {
            // Failures carry an empty "data" string; internal codes such as the logout request
            // also come through here and are emitted as "requestFailCallBack" events with that
            // code.
            WritableMap waitePayWriteData = new WritableNativeMap();
            waitePayWriteData.putString("requestKey", what + "");
            waitePayWriteData.putString("data", "");
            if (promiseDict == null) {
                reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("requestFailCallBack", waitePayWriteData);
            } else {
                Promise promise = promiseDict.get(what + "");
                if (promise == null) {
                    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("requestFailCallBack", waitePayWriteData);
                } else {
                    // The rejection code is the request key and the message is empty, so
                    // JavaScript can tell which fetch failed but not why.
                    promise.reject(what + "", "");
                    promiseDict.remove(what + "");
                }
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * 文件上传回调
     */
    private HttpUploadListener httpUploadListener = new HttpUploadListener() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onProgress(int what, int progress) {

        }

        @Override
        public void onCancel(int what) {

        }

        @Override
        public void onError(int what, Exception e) {
        }

        @Override
        public void onFinish(int what) {
        }
    };


    /**
     * Broadcasts the "com.ixmezo.login" action after the logout request succeeds so receivers can
     * refresh their login state.
     */
    private void sendLoginReceiver() {
        Intent intent = new Intent("com.ixmezo.login");
        getCurrentActivity().sendBroadcast(intent);
    }

    /**
     * RN页面调用，这个方法就用来扔过去数据呀 个人中心数据
     */
    @ReactMethod
    public void getTheUserCenterData(Callback cb) {
        // Builds one snapshot of the Dao user, the buy info and stored settings for the user
        // center screen and passes it to the callback.
        WritableMap userCenterMap = new WritableNativeMap();
        userCenterMap.putBoolean("isLogin", Dao.getInstance().getUser().isLogin());
        userCenterMap.putString("iconUrl", Dao.getInstance().getUser().getIcon());
        userCenterMap.putString("nickName", Dao.getInstance().getUser().getNickName());
        userCenterMap.putString("leavel", Dao.getInstance().getUser().getLevelName());
        userCenterMap.putString("levelStrV3", Dao.getInstance().getUser().getLevelStrV3());
        userCenterMap.putString("levelIntroUrl", Dao.getInstance().getUser().getLevelIntroUrl());
        userCenterMap.putString("levelCode", Dao.getInstance().getUser().getLevelNo());
        userCenterMap.putString("coinTotal", Dao.getInstance().getUser().getCoinTotal());
        userCenterMap.putString("memberEndDate", Dao.getInstance().getUser().getMemberEndDate());
        String sex = PreferencesTool.getGenderValue(context);
        String selectSex = "";
        // Stored gender "1" maps to "A01", and any other value, including none, maps to "A02";
        // saveTheSelectSex does the reverse mapping.
        if ("1".equals(sex)) {
            selectSex = "A01";
        } else {
            selectSex = "A02";
        }
        userCenterMap.putString("selectSex", selectSex);
        userCenterMap.putString("customerServiceUrlStr", AppConfig.INSTANCE.getWebAddress() + "help/index");
        userCenterMap.putString("userId", Dao.getInstance().getUser().getUserId());
        userCenterMap.putString("sessionId", Dao.getInstance().getUser().getSessionId());
        //升级提示
        userCenterMap.putString("nextLevelPicUrl", Dao.getInstance().getUser().getNextLevelPicUrl());
        userCenterMap.putString("nextLevelPicLink", Dao.getInstance().getUser().getNextLevelPicLink());
        userCenterMap.putString("nextLevelPicWidth", Dao.getInstance().getUser().getNextLevelPicWidth());
        userCenterMap.putString("nextLevelPicHeight", Dao.getInstance().getUser().getNextLevelPicHeight());
        userCenterMap.putString("txtTipShow", Dao.getInstance().getUser().getTxtTipShow());
        userCenterMap.putString("imgTipShow", Dao.getInstance().getUser().getImgTipShow());
        userCenterMap.putString("levelType", Dao.getInstance().getUser().getLevelType());
        userCenterMap.putString("versionNo", DeviceUtils.getVersionName(context));
        userCenterMap.putString("userCoinBalance", Dao.getInstance().getUser().getUserCoinBalance());
        userCenterMap.putString("userCoinUrl", Dao.getInstance().getUser().getUserCoinUrl());

        //是否绑定过礼品卡密码
        userCenterMap.putString("isBindGiftPsw", Dao.getInstance().getUser().getBindGiftPassword());
        //二维码分享标题
        userCenterMap.putString("qrCodeDesc", Dao.getInstance().getUser().getQrCodeDesc());
        //店铺地址
        userCenterMap.putString("shopPageUrl", Dao.getInstance().getUser().getShopPageUrl());
        //积分帮助
        userCenterMap.putString("userCoinRuleUrl", Dao.getInstance().getUser().getUserCoinRuleUrl());
        userCenterMap.putString("isShowAboutOBlu", Dao.getInstance().getUser().getIsShowAboutOBlu());//是否显示欧币兴趣

        //个人中心四个数字的状态显示
        userCenterMap.putString("shopCartCount", Dao.getInstance().getUserBuyInfo().getCartgoodscount());//购物车个数
        userCenterMap.putString("giftCardBalance", Dao.getInstance().getUserBuyInfo().getGiftCardBalance());//礼品卡余额
        userCenterMap.putString("unusedticketcount", Dao.getInstance().getUserBuyInfo().getUnusedticketcount());//优惠券个数
        userCenterMap.putString("isShowActivateCard", Dao.getInstance().getUser().getIsShowActivateCard());//是否显示礼品卡激活

        //代金券
        userCenterMap.putString("inviteCode", Dao.getInstance().getUser().getInviteCode());//邀请码
        userCenterMap.putString("beanBalance", Dao.getInstance().getUser().getBeanBalance());//代金券余额
        userCenterMap.putString("invitePrompt", Dao.getInstance().getUser().getInvitePrompt());//动态提示语
        userCenterMap.putString("beanTotal", Dao.getInstance().getUser().getBeanTotal());//代金券总数

        List<String> listMediaType = Dao.getInstance().getUser().getListMediaType();
        // A null media type list is treated as no bound phone.
        if (listMediaType != null) {
            if (listMediaType.contains("1")) {
                isBindPhone = "1";
            } else {
                isBindPhone = "0";
            }
        } else {
            isBindPhone = "0";
        }
        userCenterMap.putString("isBindPhone", isBindPhone);
        userCenterMap.putString("bindPhone", Dao.getInstance().getUser().getMobile());

        //开屏广告
        boolean isAdShow = Config.getBoolean(getCurrentActivity(), "isShowAd", false);//判断是否要显示
        String isShow = "";
        if (isAdShow) {
            isShow = "1";
        } else {
            isShow = "0";
        }
        userCenterMap.putString("isAdShow", isShow);

        String adURL = Config.getString(getCurrentActivity(), "allAdURL", "");
        userCenterMap.putString("adUrl", adURL);
        cb.invoke(userCenterMap);
    }

    /**
     * 首页浮标数据
     */
    @ReactMethod
    public void getFloatImageData(Callback cb) {
        Activity activity = null;
        // With no current activity the callback is not invoked.
        if ((activity = getCurrentActivity()) != null) {
            // Reads the launcher preferences; each missing key becomes "", and the stored
            // "floatPicRef..." keys are passed to JavaScript under shorter "ref..." names.
            SharedPreferences mSPApplicationLaucher = activity.getSharedPreferences("sp_application_laucher", Context.MODE_APPEND);
            WritableMap floatImageMap = new WritableNativeMap();
            floatImageMap.putString("floatPicUrl", mSPApplicationLaucher.getString("floatPicUrl", ""));
            floatImageMap.putString("floatPicWidth", mSPApplicationLaucher.getString("floatPicWidth", ""));
            floatImageMap.putString("floatPicHeight", mSPApplicationLaucher.getString("floatPicHeight", ""));
            floatImageMap.putString("refContent", mSPApplicationLaucher.getString("floatPicRefContent", ""));
            floatImageMap.putString("refTitle", mSPApplicationLaucher.getString("floatPicRefTitle", ""));
            floatImageMap.putString("refAction", mSPApplicationLaucher.getString("floatPicRefAction", ""));
            floatImageMap.putString("refFilter", mSPApplicationLaucher.getString("floatPicRefFilter", ""));
            cb.invoke(floatImageMap);
        }
    }

    /**
     * 存储所有的传过来的个人中心也就是sex的东西 存储到本地
     */
    @ReactMethod
    public void storageTheSeletedSearchSex(ReadableMap readableMap, Callback cb) {
        if (readableMap != null) {
            HashMap<String, Object> hashMap = ((ReadableNativeMap) readableMap).toHashMap();
            // The stored "sexCodeStr" chooses which history list saveKeywordsArrayToPlist and
            // clearKeywordsArrayAndPlist use; an empty value keeps the previous choice, and the
            // callback still gets true.
            String sexValueStr = (String) hashMap.get("sexCodeStr");
            if (!TextUtils.isEmpty(sexValueStr)) {
                Config.setString(getCurrentActivity(), "sexCodeStr", sexValueStr);
            }
            cb.invoke(true);
        }
    }

    /**
     * 存储搜索关键字
     */
    @ReactMethod
    public void saveKeywordsArrayToPlist(String keywords, Callback cb) {
        // Keeps a separate history for each code: "A01" uses historyWomanArr, "A02" historyManArr
        // and "A04" historyChildArr; with any other code nothing is stored and the callback is not
        // invoked.
        String sexValue = Config.getString(getCurrentActivity(), "sexCodeStr", "");
        WritableArray replyWriteArray = new WritableNativeArray();
        if ("A01".equals(sexValue)) {
            String historyWomanArr = Config.getString(getCurrentActivity(), "historyWomanArr", "");
            List<String> list = new ArrayList<>();
            // The first keyword is stored as it is, without a comma.
            if (TextUtils.isEmpty(historyWomanArr)) {
                Config.setString(getCurrentActivity(), "historyWomanArr", keywords);
                list.add(keywords);
            } else {
                // History is a comma-joined string, so a keyword that contains a comma reads back
                // as two entries next time.
                String[] tempArray = historyWomanArr.split(",");
                // The new keyword goes first and an older copy of it is skipped; for example
                // stored "a,b" plus "b" gives "b,a".
                list.add(0, keywords);
                for (int i = 0; i < tempArray.length; i++) {
                    if (!TextUtils.isEmpty(tempArray[i]) && keywords.equals(tempArray[i])) {//有重复的先屏蔽
                        continue;
                    }
                    // Adding while the size is at most 9 caps the list at 10 entries, newest
                    // first.
                    if (list.size() <= 9) {
                        list.add(tempArray[i]);
                    }
                }
                String historyStr = "";
                for (int i = 0; i < list.size(); i++) {
                    historyStr += list.get(i) + ",";
                }
                // Drops the trailing comma before saving.
                Config.setString(getCurrentActivity(), "historyWomanArr", historyStr.substring(0, historyStr.length() - 1));
            }
            for (int i = 0; i < list.size(); i++) {
                replyWriteArray.pushString(list.get(i));
            }
            cb.invoke(replyWriteArray);
        } else if ("A02".equals(sexValue)) {
            String historyManArr = Config.getString(getCurrentActivity(), "historyManArr", "");
            List<String> list = new ArrayList<>();
            if (TextUtils.isEmpty(historyManArr)) {
                Config.setString(getCurrentActivity(), "historyManArr", keywords);
                list.add(keywords);
            } else {
                String[] tempArray = historyManArr.split(",");
                list.add(0, keywords);
                for (int i = 0; i < tempArray.length; i++) {
                    if (!TextUtils.isEmpty(tempArray[i]) && keywords.equals(tempArray[i])) {//有重复的先屏蔽
                        continue;
                    }
                    if (list.size() <= 9) {
                        list.add(tempArray[i]);
                    }
                }
                String historyStr = "";
                for (int i = 0; i < list.size(); i++) {
                    historyStr += list.get(i) + ",";
                }
                Config.setString(getCurrentActivity(), "historyManArr", historyStr.substring(0, historyStr.length() - 1));
            }
            for (int i = 0; i < list.size(); i++) {
                replyWriteArray.pushString(list.get(i));
            }
            cb.invoke(replyWriteArray);
        } else if ("A04".equals(sexValue)) {
            String historyChildArr = Config.getString(getCurrentActivity(), "historyChildArr", "");
            List<String> list = new ArrayList<>();
            if (TextUtils.isEmpty(historyChildArr)) {
                Config.setString(getCurrentActivity(), "historyChildArr", keywords);
                list.add(keywords);
            } else {
                String[] tempArray = historyChildArr.split(",");
                list.add(0, keywords);
                for (int i = 0; i < tempArray.length; i++) {
                    if (!TextUtils.isEmpty(tempArray[i]) && keywords.equals(tempArray[i])) {//有重复的先屏蔽
                        continue;
                    }
                    if (list.size() <= 9) {
                        list.add(tempArray[i]);
                    }
                }
                String historyStr = "";
                for (int i = 0; i < list.size(); i++) {
                    historyStr += list.get(i) + ",";
                }
                Config.setString(getCurrentActivity(), "historyChildArr", historyStr.substring(0, historyStr.length() - 1));
            }
            for (int i = 0; i < list.size(); i++) {
                replyWriteArray.pushString(list.get(i));
            }
            cb.invoke(replyWriteArray);
        }
    }

    /**
     * 存储搜索关键字--搜索改版
     */
    @ReactMethod
    public void saveNewKeywordsArrayToPlist(String keywords, Callback cb) {
        // Single history shared by every sex code, stored under "historySearchList" with the same
        // dedupe and newest-first order as saveKeywordsArrayToPlist.
        WritableArray replyWriteArray = new WritableNativeArray();
        String historyStr = "";
        String historyList = "historySearchList";
        String historyArr = Config.getString(getCurrentActivity(), historyList, "");
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(historyArr)) {
            Config.setString(getCurrentActivity(), historyList, keywords);
            list.add(keywords);
        } else {
            String[] tempArray = historyArr.split(",");
            list.add(0, keywords);
            for (int i = 0; i < tempArray.length; i++) {
                if (!TextUtils.isEmpty(tempArray[i]) && keywords.equals(tempArray[i])) {//有重复的先屏蔽
                    continue;
                }
                // The size below 20 check caps this history at 20 entries, twice the per-sex
                // limit.
                if (list.size() < 20) {
                    list.add(tempArray[i]);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                historyStr += list.get(i) + ",";
            }
            Config.setString(getCurrentActivity(), historyList, historyStr.substring(0, historyStr.length() - 1));
        }
        for (int i = 0; i < list.size(); i++) {
            replyWriteArray.pushString(list.get(i));
        }
        cb.invoke(replyWriteArray);
    }

    /**
     * 删除搜索历史
     */
    @ReactMethod
    public void clearNewKeywordsArrayAndPlist(Callback cb) {
        String historyList = "historySearchList";
        // Saving "" makes the next saveNewKeywordsArrayToPlist take the first-entry branch.
        Config.setString(getCurrentActivity(), historyList, "");
        cb.invoke(true);
    }

    /**
     * 删除搜索历史
     */
    @ReactMethod
    public void clearKeywordsArrayAndPlist(Callback cb) {
        // Clears only the list for the stored sex code; the callback gets true even when no list
        // matched.
        String sexValue = Config.getString(getCurrentActivity(), "sexCodeStr", "");
        if ("A01".equals(sexValue)) {
            Config.setString(getCurrentActivity(), "historyWomanArr", "");
        } else if ("A02".equals(sexValue)) {
            Config.setString(getCurrentActivity(), "historyManArr", "");
        } else if ("A04".equals(sexValue)) {
            Config.setString(getCurrentActivity(), "historyChildArr", "");
        }
        cb.invoke(true);
    }

    /**
     * Collects device, channel, session and location fields; userid and sessionid go under both
     * spellings of each key.
     */
    private WritableMap getHeadMap() {

        WritableMap writableMap = new WritableNativeMap();

        writableMap.putString("imei", DeviceUtils.getImei(context));
        writableMap.putString("os", "android");
        writableMap.putString("osv", Build.VERSION.RELEASE);
        writableMap.putString("model", Build.MODEL);
        writableMap.putString("wh", DeviceUtils.getDisplay(context));
        writableMap.putString("mt", NetworkUtils.getPhoneType(context));
        writableMap.putString("apn", NetworkUtils.getNetWorkDetailType(context));
        writableMap.putString("operator", DeviceUtils.getOperater(context));
        writableMap.putString("ch", ChannelId.getChannelIdByChannelName(context));
        writableMap.putString("p", ManifestData.getString(context, "productId"));
        writableMap.putString("ver", DeviceUtils.getVersionName(context));

        writableMap.putString("userid", Dao.getInstance().getUser().getUserid());
        writableMap.putString("userId", Dao.getInstance().getUser().getUserid());
        writableMap.putString("sessionid", Dao.getInstance().getUser().getSessionid());
        writableMap.putString("sessionId", Dao.getInstance().getUser().getSessionid());
        writableMap.putString("token", Config.getString(context, "sp_user_token", ""));
        writableMap.putString("analyze", AppShangpin.getAnalyze());
        writableMap.putString("lon", AppShangpin.getLongitude());
        writableMap.putString("lat", AppShangpin.getLatitude());
        writableMap.putString("goldCategory", Dao.getInstance().getUser().getGoldCategory());
        String sex = PreferencesTool.getGenderValue(context);
        // baseType is set only for gender "1" (A01) or "2" (A02); for any other value the key is
        // absent.
        switch (sex) {
            case "1":
                writableMap.putString("baseType", "A01");
                break;
            case "2":
                writableMap.putString("baseType", "A02");
                break;
        }
        return writableMap;
    }

    /**
     * 修改用户个人信息时候进入原生获取数据
     */
    @ReactMethod
    public void getTheUserInfoData(Callback cb) {
        // The birthday is parsed as a numeric timestamp string, so an empty or non-numeric value
        // throws before the callback is invoked.
        WritableMap userInfoMap = new WritableNativeMap();
        User user = Dao.getInstance().getUser();
        userInfoMap.putString("gender", Dao.getInstance().getUser().getSex());
        userInfoMap.putString("iconUrl", user.getIcon());
        userInfoMap.putString("nickName", Dao.getInstance().getUser().getNickName());
        userInfoMap.putString("levelDesc", Dao.getInstance().getUser().getLevelName());
        userInfoMap.putString("levelIntroUrl", Dao.getInstance().getUser().getLevelIntroUrl());
        userInfoMap.putString("bindBirthday", Dao.getInstance().getUser().getBindBirthday());
        userInfoMap.putString("birthday", StringUtils.formatDateNew(Long.parseLong(Dao.getInstance().getUser().getBirthday())));
        userInfoMap.putString("bindPhone", Dao.getInstance().getUser().getMobile());
        userInfoMap.putString("bindEmail", Dao.getInstance().getUser().getEmail());
        userInfoMap.putString("isMinShengUnionCard", Dao.getInstance().getUser().getIsMinShengUnionCard());
        // The same timestamp is split into year, month and day strings for separate pickers.
        String bindBirthdayValue = StringUtils.formatDateYear(Long.parseLong(Dao.getInstance().getUser().getBirthday()));
        String bindBirthdayMonth = StringUtils.formatDateMonth(Long.parseLong(Dao.getInstance().getUser().getBirthday()));
        String bindBirthdayDay = StringUtils.formatDateDay(Long.parseLong(Dao.getInstance().getUser().getBirthday()));
        userInfoMap.putString("year", bindBirthdayValue);
        userInfoMap.putString("month", bindBirthdayMonth);
        userInfoMap.putString("day", bindBirthdayDay);

        cb.invoke(userInfoMap);
    }

    /**
     * RN请求原生存储个人中心数据
     *
     * @param userDict 第一次请求接口
     */
    @ReactMethod
    public void saveTheUserCenterData(String userDict) {
        // Unlike the user info response in httpRequestListener, this stores the parsed user with
        // no validity check, along with the raw JSON.
        User user = JsonUtil.INSTANCE.getUser(userDict);
        Dao.getInstance().updateUser(context, user, userDict);
    }

    /**
     * RN请求原生存储个人购物车数据 也就是购物车的数量
     */
    @ReactMethod
    public void saveTheCartGoodsCountData(String buyinfo) {
        // Only the cart count from the parsed buy info is kept.
        UserBuyInfo userBuyInfo = JsonUtil.INSTANCE.getUserBuyInfo(buyinfo);
        Dao.getInstance().getUserBuyInfo().setCartgoodscount(userBuyInfo.getCartgoodscount());
    }

    @ReactMethod
    public void saveCartGoodsCount(String count){
        // Sets the count exactly as passed, with no parsing.
        Dao.getInstance().getUserBuyInfo().setCartgoodscount(count);
    }

    /**
     * RN请求原生存储个人中心图标的数据
     *
     * @param buyinfo 第二次请求
     */
    @ReactMethod
    public void saveTheUserBuyInfoData(String buyinfo) {
        // The cart count is read before the buy info is replaced and written back after, because
        // setUserBuyInfo replaces the whole object and would otherwise lose the count.
        String shoppCartCount = Dao.getInstance().getUserBuyInfo().getCartgoodscount();
        UserBuyInfo userBuyInfo = JsonUtil.INSTANCE.getUserBuyInfo(buyinfo);
        Dao.getInstance().setUserBuyInfo(context, userBuyInfo);
        Dao.getInstance().getUserBuyInfo().setCartgoodscount(shoppCartCount);
    }

    /**
     * RN请求原生存储sex 指的是性别的选择
     *
     * @param sexStr
     */
    @ReactMethod
    public void saveTheSelectSex(String sexStr) {
        // Codes other than "A01" and "A02" leave the stored gender unchanged.
        if ("A01".equals(sexStr)) {
            PreferencesTool.setGenderValue(context, "1");
        } else if ("A02".equals(sexStr)) {
            PreferencesTool.setGenderValue(context, "2");
        }
    }

    /**
     * 进入个人中心的时候调用，请求购物车数量
     */
    @ReactMethod
    public void userCenterRequestData() {
        // Sends the cart count request and returns nothing to JavaScript; the listener writes the
        // count into the Dao buy info when the response arrives.
        requestCartGoodsCount();
    }

    private void requestGetUserInfo() {
        // Both body and headers come from the same user info parameters; the response is handled
        // under WHAT_GET_USER_INFO.
        String url = AppConfig.INSTANCE.getDefaultAddress(false) + "apiv2/getUserInfoNew";
        httpUtils.request(url, RequestUtils.INSTANCE.getUserInfoParam(DeviceUtils.getVersionName(context)), RequestUtils.INSTANCE.getHeader(context, RequestUtils.INSTANCE.getUserInfoParam(DeviceUtils.getVersionName(context))), WHAT_GET_USER_INFO, Integer.valueOf(WHAT_GET_USER_INFO));
    }

    private void requestCartGoodsCount() {
        // The session id, the user id, "" and "1" build the parameters, and the reply updates the
        // stored cart count.
        String url = AppConfig.INSTANCE.getDefaultAddress(false) + "apiv2/cartGoodsCount";
        httpUtils.request(url, RequestUtils.INSTANCE.getUserBuyInfoNewParam(Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), "", "1"), RequestUtils.INSTANCE.getHeader(context, RequestUtils.INSTANCE.getUserBuyInfoNewParam(Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), "", "1")), WHAT_GET_CART_COUNT, Integer.valueOf(WHAT_GET_CART_COUNT));
    }

    private void requestUserLogout() {
        // The body carries the user id and the headers carry the platform and app version.
        String url = AppConfig.INSTANCE.getDefaultAddress(false) + "apiv2/logout";
        httpUtils.request(url, RequestUtils.INSTANCE.getUserId(Dao.getInstance().getUser().getUserId()), RequestUtils.INSTANCE.getHeader(context, RequestUtils.INSTANCE.getUserLogoutHear("android", DeviceUtils.getVersionName(context))), WHAT_UESER_LOGOUT, Integer.valueOf(WHAT_UESER_LOGOUT));
    }

    @ReactMethod
    public void showChangeGenderDialog(String name) {
        // Calls the dialog on whichever base class the current activity extends; any other
        // activity type does nothing.
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showChangeGenderDialog(name);
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showChangeGenderDialog(name);
        }
    }

    @ReactMethod
    public void showTip(String message) {
        Activity activity = getCurrentActivity();
        // Shows the text as a toast on the current activity.
        UIUtils.displayToast(activity, message);
    }

    @ReactMethod
    public void showCardTipsDialog() {
        Activity activity = getCurrentActivity();
        // Shows a one-button dialog with the card tips text.
        new CommonDialog(activity, activity.getString(R.string.user_card_tips), activity.getString(R.string.known)).show();
    }

    @ReactMethod
    public void showLoading() {
        // Loading indicators are owned by BaseActivity or BaseFragmentActivity, so these calls
        // have no effect on other activity types.
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoading();
        }
    }

    @ReactMethod
    public void dismissLoading() {
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissLoading();
        }
    }

    @ReactMethod
    public void showLoadingWithText(String message) {
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingWithText(message);
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoadingWithText(message);
        }
    }

    @ReactMethod
    public void dismissLoadingWithText() {
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingWithText();
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissLoadingWithText();
        }
    }

    @ReactMethod
    public void startPay(String submitData) {
        // handleSubmitOrder runs first because the analytics below read the mOrderPayData it sets.
        Activity activity = getCurrentActivity();
        handleSubmitOrder(submitData);

        // Analytics failures are swallowed so payment is unaffected; for example an online amount
        // of "12.50" fails Integer.valueOf and the place-order event is skipped.
        try {
            XNUitl.INSTANCE.startActionByOrder(activity.getString(R.string.submit_order),
                    mOrderPayData.getMainOrderNo(), mOrderPayData.getOnlineAmount());
            AnalyticTalkingDataChannel.INSTANCE.onPlaceOrder(
                    MD5Util.doubleMD5(Dao.getInstance().getUser().getUserid()),
                    Dao.getInstance().encrypt(mOrderPayData.getMainOrderNo()),
                    Integer.valueOf(mOrderPayData.getOnlineAmount()));

        } catch (Exception e) {
        }

    }

    @ReactMethod
    public void startPayVip(String submitData, String payCardType) {
        // The flags are set before handleSubmitOrder because the payment callbacks read them to
        // send the user to the member pages instead of the order pages.
        Constant.VIP_BUY = true;
        Constant.VIP_TYPE = payCardType;
        Activity activity = getCurrentActivity();
        handleSubmitOrder(submitData);

        try {
            XNUitl.INSTANCE.startActionByOrder(activity.getString(R.string.submit_order),
                    mOrderPayData.getMainOrderNo(), mOrderPayData.getOnlineAmount());
            AnalyticTalkingDataChannel.INSTANCE.onPlaceOrder(
                    MD5Util.doubleMD5(Dao.getInstance().getUser().getUserid()),
                    Dao.getInstance().encrypt(mOrderPayData.getMainOrderNo()),
                    Integer.valueOf(mOrderPayData.getOnlineAmount()));

        } catch (Exception e) {
        }


    }

    /**
     * 购买成功后，回到首页 的会员卡页面
     */
    @ReactMethod
    public void toMainTabMember(String buySuccess) {
        Intent request_intent = new Intent(getCurrentActivity(), ActivityMain.class);
        // CLEAR_TOP with BROUGHT_TO_FRONT returns to an existing ActivityMain instead of stacking
        // a new one; the action and the "MainTab" extra tell it which tab to show.
        request_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        request_intent.setAction("com.ixmezo.action.STORLL.member");
        request_intent.putExtra("MainTab",buySuccess);
        getCurrentActivity().startActivity(request_intent);
        getCurrentActivity().finish();
    }

    protected void handleSubmitOrder(String submitData) {
        // Parses the order, records the submit event, clears the cart count and adds one to the
        // waiting-payment count, then either opens the success page or starts payment.
        mOrderPayData = JsonUtil.INSTANCE.getOrderPayData(submitData);
        AnalyticCenter.INSTANCE.onEvent(getCurrentActivity(), "Submit_Order", "", mOrderPayData.getMainOrderNo(), "");
        paymethodForYoumeng(mOrderPayData.getPayment().getLastPayment());

        Dao.getInstance().getUserBuyInfo().setCartgoodscount("0");
        // The waiting-payment count must be an integer string; for example "3" becomes "4".
        Dao.getInstance().getUserBuyInfo().setWaitpaycount(Integer.valueOf(Dao.getInstance().getUserBuyInfo().getWaitpaycount()) + 1 + "");

        try {
            JSONObject headObject = new JSONObject(submitData);
            JSONObject dataObject = headObject.getJSONObject("content");
            // A JSON error leaves mDataMap as it was, so the result pages may receive the previous
            // order's content.
            mDataMap = (HashMap) MapUtil.toMap(dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The check is a string comparison, so "0" goes straight to the success page while "0.00"
        // still starts a payment.
        if ("0".equals(mOrderPayData.getOnlineAmount())) {//在线支付金额为0，直接进入支付成功页
            Constant.VIP_BUY = false;
            Intent intent = new Intent(getCurrentActivity(), SPPaySucceedPage.class);
            intent.putExtra("resultData", mDataMap);
            getCurrentActivity().startActivity(intent);
            getCurrentActivity().finish();
        } else {
            PayTypeNew lastPayment = mOrderPayData.getPayment().getLastPayment();
            // The sub id is parsed as an integer; for 57, 110, 133 or 134 the order content is
            // also put into PayResultData before payment starts.
            if (Integer.valueOf(lastPayment.getSubId()).intValue() == 57
                    || Integer.valueOf(lastPayment.getSubId()).intValue() == 110
                    || Integer.valueOf(lastPayment.getSubId()).intValue() == 133
                    || Integer.valueOf(lastPayment.getSubId()).intValue() == 134) {
                PayResultData.INSTANCE.setContent(mDataMap);
            }

            // This module is passed as the listener, so the outcome returns through onPaySucceed
            // or onPayFailed.
            PayUitlsNew.getInstance().startPay(getCurrentActivity(), this, mOrderPayData, 10);
        }

    }



    @ReactMethod
    public void isWXAppInstalled(Callback cb) {
        // The WeChat app id is the element at index 2 of the third-party key array, the same index
        // used by the sharing methods below.
        String[] third_apps = getCurrentActivity().getResources().getStringArray(R.array.third_app_key);
        String mAppId = third_apps[2];
        if (!Social.isWeixinInstalled(getCurrentActivity(), mAppId)) {//微信是否装了
            cb.invoke(false);
        } else {
            cb.invoke(true);
        }
    }

    /**
     * 支付方式友盟参数的传输回调
     *
     * @param ptn 支付方式选择
     */
    public void paymethodForYoumeng(PayTypeNew ptn) {
        // Parses the sub id; a non-numeric id throws here, which stops handleSubmitOrder before
        // the cart count is reset.
        switch (Integer.valueOf(ptn.getSubId())) {
            default:
                break;
        }

    }

    @Override
    public void onPaymentUnvailde(int status) {

    }

    @Override
    public void onPaySucceed(OrderPayResultBean orderPayResultBean) {
        // The flag is cleared first so later order payments are not treated as membership
        // purchases; the card type set by startPayVip goes to the member success page.
        if (Constant.VIP_BUY) {
            Constant.VIP_BUY = false;
            //开通会员成功，跳到支付成功页面
            Intent intent = new Intent(getCurrentActivity(), MemberSuccessPage.class);
            intent.putExtra("cardType", Constant.VIP_TYPE);
            getCurrentActivity().startActivity(intent);
            getCurrentActivity().finish();
        } else {
            // The order success page gets the mDataMap stored by handleSubmitOrder; both branches
            // then close the current activity.
            Intent intent = new Intent(getCurrentActivity(), SPPaySucceedPage.class);
            intent.putExtra("resultData", mDataMap);
            getCurrentActivity().startActivity(intent);
            getCurrentActivity().finish();
        }
    }

    @Override
    public void onPayFailed(OrderPayResultBean orderPayResultBean, String s) {
        // The member fail page opens on top of the current activity, which stays open, while the
        // order fail page replaces it.
        if (Constant.VIP_BUY) {
            Constant.VIP_BUY = false;
            //开通会员失败，跳到支付失败页面
            Intent intent = new Intent(getCurrentActivity(), MemberFailPage.class);
            getCurrentActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getCurrentActivity(), SPPayFailedPage.class);
            intent.putExtra("resultData", mDataMap);
            getCurrentActivity().startActivity(intent);
            getCurrentActivity().finish();
        }



    }

    //---------------------------------------RN埋点使用---------------------------------------

    //事件ID、事件名称、事件位置、商品ID、品牌ID、品类ID、筛选条件
    @ReactMethod
    public void analyticOnEvent(String eventID,String name,String eventName,String location
            ,String seqNum,String productID,String brandName,String categoryName,String segment,String color
            ,String filter){
        // The name argument is passed last to AnalyticCenter, after the filter.
        AnalyticCenter.INSTANCE.onEvent(context,eventID,eventName,location,seqNum,productID,brandName,categoryName,segment,color,filter,name);
    }

    //-----------------------------talkingData------------------------
    //调用talkingData时候，接口会传入一个map,这个其中就包括了下单的订单号，订单金额，订单总金额的字段。

    @ReactMethod
    public void orderTalkingDataWithParamterDic(ReadableMap readableMap){
        JSONObject dataObject = null;
        try {
            // The map goes through JSON text so JsonUtil can parse it; the result replaces
            // mOrderPayData.
            dataObject = MapUtil.toJSONObject(readableMap);
            Log.d("shangpin", "json: " + dataObject.toString());
            String json = dataObject.toString();
            mOrderPayData = JsonUtil.INSTANCE.getOrderPayData(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The event carries a double MD5 of the user id, the encrypted order number, the
            // online amount as an integer and the last payment name; parsing failures are
            // swallowed.
            AnalyticTalkingDataChannel.INSTANCE.onOrderPaySucc(
                    MD5Util.doubleMD5(Dao.getInstance().getUser().getUserid()),
                    Dao.getInstance().encrypt(mOrderPayData.getMainOrderNo()),
                    Integer.valueOf(mOrderPayData.getOnlineAmount()), mOrderPayData.getPayment().getLastPayment().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 分享内容回传，由RN来调原生，确定view的显示
    @ReactMethod
    public void shareActionWithParamterDic(ReadableMap readableMap) {
        JSONObject dataObject = null;
        try {
            dataObject = MapUtil.toJSONObject(readableMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the conversion above failed, dataObject is still null at this point.
        String json = dataObject.toString();

        DetailContentProductShare childInfo = JsonUtil.INSTANCE.getSharingChildInfo(json);
        // Opens the share dialog with the description, title, picture and URL from the parsed
        // share info.
        DialogUtils.getInstance().showShareDialog(getCurrentActivity(), childInfo.getDesc(), childInfo.getTitle(), childInfo.getPic(), childInfo.getUrl());


    }

    @ReactMethod
    public void paySucceedPageGoShoppingAction() {
        Intent intent3 = new Intent(getCurrentActivity(), ActivityMain.class);
        // Same navigation as goToMainPage, but the current activity is also closed.
        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent3.setAction("com.ixmezo.action.STORLL");
        getCurrentActivity().startActivity(intent3);
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void dissmissBoot() {
        // The current activity must be ActivityUserGuide; any other type fails the cast.
        ActivityUserGuide activityUserGuide = (ActivityUserGuide) getCurrentActivity();
        activityUserGuide.dismissBoot();
    }

    /**
     * 输入密码解密之后，回调给RN
     *
     * @param pwdStr RN端传过来的密码
     * @param json   加密数据
     * @param cb     解密后的回调
     */
    @ReactMethod
    public void getDeEncryptPSW(String pwdStr, String json, Callback cb) {
        WritableMap writableMap = new WritableNativeMap();
        //对密码进行0的拼接，把所有的密码拼成16位
        String passWord = pwdStr;

        // Normalises the password to exactly 16 characters: shorter input is padded by
        // StringUtils.addZeroForNum, and a 20-character input keeps its first 16.
        if (passWord.length() < 16) {
            passWord = StringUtils.addZeroForNum(passWord, 16);
        } else if (passWord.length() != 16) { //防止传进来的过长，截取16位
            passWord = passWord.substring(0, 16);
        }
        String deEncryptStr = "";
        try {
            // The key is the password's bytes in the platform default charset; on failure "psw" is
            // sent as "".
            deEncryptStr = Dao.getInstance().deEncrypt(json, passWord.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        writableMap.putString("psw", deEncryptStr);

        cb.invoke(writableMap);
    }

    //newBuildImageURL(url,w,h)  接口调整变换
    @ReactMethod
    public void newBuildImageURL(String url, int wImage, int hImage, Callback cb) {
        WritableMap writableMap = new WritableNativeMap();
        // Any "psw"-style early value is replaced by the final put under the same key, so small or
        // empty inputs still go through the replacements below.
        if (TextUtils.isEmpty(url) || (wImage <= 10 && hImage <= 10)) {
            writableMap.putString("picUrl", url);
        }
        //替换掉已知不正确的参数
        if (url != null && url.contains(REPLACE_KEY)) {
            url = url.replace(REPLACE_KEY, String.format(REPLACE_URL_FORMAT, wImage, hImage));
        }

        // 评论图片调整
        if (url != null && url.contains(REPLACE_KEY_1)) {
            url = url.replace(REPLACE_KEY_1, String.format(REPLACE_URL_FORMAT, wImage, hImage));
        }

        writableMap.putString("picUrl", url);
        cb.invoke(writableMap);
    }

    //加密
    @ReactMethod
    public void encryptInterface(String originalUrl, Callback cb) {

        String encryption = null;
        try {
            // The text is encrypted as UTF-8 with the KEY_SECURITY bytes, Base64-encoded without
            // line breaks, then gzipped by Dao; on any error the callback receives null.
            byte[] bytes = originalUrl.getBytes("UTF-8");
            byte[] bytes1 = KEY_SECURITY.getBytes("UTF-8");
            byte[] aByte = Dao.getInstance().encrypt(bytes, bytes1);
            String aByte2 = Base64.encodeToString(aByte, Base64.NO_WRAP);
            encryption = Dao.getInstance().gzip(aByte2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cb.invoke(encryption);

    }

    @ReactMethod
    public void getHistory(Callback cb) {
        List<String> detailJson = Dao.getInstance().getProductDao().getAllDetailJson();
        WritableArray writableArray = new WritableNativeArray();
        // The callback is invoked only with a non-empty list; a null or empty history leaves
        // JavaScript without a reply.
        if (detailJson != null) {
            if (detailJson.size() == 0) {
                return;
            } else {
                for (int i = 0; i < detailJson.size(); i++) {
                    String json = detailJson.get(i);
                    writableArray.pushString(json);
                }
                cb.invoke(writableArray);
            }

        }
    }

    /**
     * 添加到浏览历史
     *
     * @param json    JSON字符串
     * @param baseSex A01男A02女
     */
    @ReactMethod
    public void storageProductHistory(String json, String baseSex, String pid) {
        // Stores the product JSON keyed by the product id in the product DAO.
        JSONBean html = new JSONBean();
        html.id = pid;
        html.json = json;
        Dao.getInstance().getProductDao().insert(html);
    }

    /**
     * SKU标识商品点击进入商品详情页之后在线客服
     */
    @ReactMethod
    public void olineButtonTapSku(String productName, String productPrice, String picUrl) {
        // Logs into customer service with the user id and a "name_nickname" label, passing 1 when
        // the level number is at least 5; a non-numeric level skips the login but the chat still
        // opens.
        try {
            XNUitl.INSTANCE.login(Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getName() + "_" + Dao.getInstance().getUser().getNickName(),
                    Integer.valueOf(Dao.getInstance().getUser().getLevelNo()) >= 5 ? 1 : 0);
        } catch (Exception e) {

        }
        XNUitl.INSTANCE.startChat(getCurrentActivity(), getCurrentActivity().getString(R.string.title_product_detail), productName, picUrl, productPrice);
    }

    @ReactMethod
    public void phoneBackButtontap(){
        final Activity activity = getCurrentActivity();
        // Works only from SPProductDeatil; CALL_PHONE is requested with request code 1 before
        // dialing.
        if(activity instanceof SPProductDeatil){
            SPProductDeatil spProductDeatil = (SPProductDeatil) activity;
            spProductDeatil.requestPermission(1, new String[]{Manifest.permission.CALL_PHONE}, activity.getString(R.string.about_app), new PermissionCallBackM() {
                @Override
                public void onPermissionGrantedM(int requQestCode, String... permission) {
                    Uri data = Uri.parse("tel:" + "4000000000");
                    // ACTION_CALL dials straight away instead of opening the dialer, which is why
                    // the permission is needed first.
                    Intent intent = new Intent("android.intent.action.CALL", data);
                    getCurrentActivity().startActivity(intent);
                }

                @Override
                public void onPermissionDeniedM(int requestCode, String... permission) {
                    UIUtils.displayToast(getCurrentActivity(), getCurrentActivity().getString(R.string.str_get_phone_permission));
                }
            });
        }
    }

    @ReactMethod
    public void playVideoWithUrl(String url) {
        // The video page gets the URL and an empty "data" extra.
        Intent intent = new Intent(getCurrentActivity(), ActivityVideo.class);
        intent.putExtra("url", url);
        intent.putExtra("data", "");
        getCurrentActivity().startActivity(intent);
    }


    /**
     * 分享优惠券
     */
    @ReactMethod
    public void shareCoupon(String desc,String title,String pic,String url){
        // Passes the values straight to the shared share dialog.
        DialogUtils.getInstance().showShareDialog(getCurrentActivity(),desc,title,pic,url);


    }

    /**
     * 去使用优惠券
     */
    @ReactMethod
    public void couponGoToUse(String supId,String name,String filter){
        // supId "1" returns to the main page; "2" opens the product list with action type "9", the
        // name, the filters and type 14; other values do nothing.
        if ("1".equals(supId)) {
            Intent request_intent = new Intent(getCurrentActivity(), ActivityMain.class);
            request_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            request_intent.setAction("com.ixmezo.action.STORLL");
            getCurrentActivity().startActivity(request_intent);
        }
        if ("2".equals(supId)) {
            Intent intentToWaitForPayment = new Intent(getCurrentActivity(), ActivityCommonProductList.class);
            intentToWaitForPayment.putExtra(Constant.INTENT_ACTION_TYPE, "9");
            intentToWaitForPayment.putExtra("categoryName",name);
            intentToWaitForPayment.putExtra("filters",filter);
            intentToWaitForPayment.putExtra("type", 14);
            getCurrentActivity().startActivity(intentToWaitForPayment);
        }

    }

    /**
     * 跳转到礼品卡的优惠券页面
     */
    @ReactMethod
    public void goToCouponGiftCardPage(){
        // Opens the gift card page with type 102, reusing an existing instance through CLEAR_TOP.
        Intent intent = new Intent(getCurrentActivity(), SPRNGiftcardPage.class);
        intent.putExtra("type",102);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * 跳转到RN首页
     */
    @ReactMethod
    public void goToMainPage(){
        // Returns to the existing main activity and tells it, through the action, to scroll.
        Intent request_intent = new Intent(getCurrentActivity(), ActivityMain.class);
        request_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        request_intent.setAction("com.ixmezo.action.STORLL");
        getCurrentActivity().startActivity(request_intent);
    }

    /**
     * 分享
     */
    @ReactMethod
    public void shareAction(ReadableMap readableMap,String modeStr) {
        JSONObject dataObject = null;
        try {
            dataObject = MapUtil.toJSONObject(readableMap);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // "Product_Detail" shares as a mini program; optString turns each missing field into
            // "".
            if (!TextUtils.isEmpty(modeStr) && "Product_Detail".equals(modeStr)) {
                // 小程序id
                String mini_app_id = dataObject.optString("miniAppId");
                String mini_path = dataObject.optString("miniPath");
                String title = dataObject.optString("title");
                String desc = dataObject.optString("desc");
                String pic = dataObject.optString("pic");
                String webUrl = dataObject.optString("webUrl");
                String inviteCode = dataObject.optString("inviteCode");
                DialogUtils.getInstance().showShareDialogMini(getCurrentActivity(),
                        mini_app_id,
                        mini_path,
                        title,
                        desc,
                        pic,
                        webUrl,
                        inviteCode);
            } else {
                // Other modes use getString, so a missing desc, title, pic or url throws
                // JSONException, which is caught and no dialog appears.
                DialogUtils.getInstance().showShareDialog(getCurrentActivity(), dataObject.getString("desc"), dataObject.getString("title"), dataObject.getString("pic"), dataObject.getString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 存储分享的商品的
     */
    @ReactMethod
    public void saveShareProductId(String productId){
        // An empty id leaves the stored product id unchanged.
        if(!TextUtils.isEmpty(productId)){
            Config.setString(getCurrentActivity(),"shareProductId",productId);
        }
    }

    /**
     * 购物车动画
     */
    @ReactMethod
    public void shopcartAnimationWith(String picUrl) {
        //第一步屏幕得宽高
        this.picUrl = picUrl;
        // Needs the current activity to be SPProductDeatil on the first call, because page_layout
        // is assigned only there and the image view is added to it.
        wh = GlobalUtils.getDisplayMetrics(getCurrentActivity());
        if (getCurrentActivity() instanceof SPProductDeatil) {
            page_layout = (RelativeLayout) getCurrentActivity().findViewById(R.id.page_layout);
        }
        //第二步得到屏幕位置如果是带隐藏标题栏得
        int statusHeight = GlobalUtils.getTitleBarHeight(getCurrentActivity());
        carLocation[0] = wh[0] - 60;
        carLocation[1] = statusHeight + 20;

        // The background thread's only work is to post the view work to the UI thread, where views
        // must be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {

                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view starts hidden and is sized w/4 by w/4*960/720; on a 1080-wide
                        // screen that is 270 by 360.
                        if(SPRNUtils.this.carAnimView == null){
                            //第三步创建另个ImageView的动画分别为缩小和移动
                            SPRNUtils.this.carAnimView = new ImageView(getCurrentActivity());
                            SPRNUtils.this.carAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            SPRNUtils.this.carAnimView.setVisibility(View.GONE);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wh[0] / 4, wh[0] / 4 * 960 / 720);
                            SPRNUtils.this.page_layout.addView(SPRNUtils.this.carAnimView, params);
                        }
                        // Each run loads the new picture at 664 by 884 into the reused view.
                        SPRNUtils.this.picUrl = Dao.getInstance().newBuildImageURL(SPRNUtils.this.picUrl, 664, 884);
                        ImageLoader.getInstance().displayImage(SPRNUtils.this.picUrl, SPRNUtils.this.carAnimView);
                        // 平移动画
                        if(SPRNUtils.this.carTranAnim == null) {
                            // Moves in absolute pixels from a horizontally and vertically centred
                            // start to x 0 and y carLocation[1]; at 1080 by 1920 it starts at x
                            // 405 and y 780.
                            carTranAnim = new TranslateAnimation(0, (wh[0] / 2 - wh[0] / 4 / 2), 0, 0, 0, (wh[1] / 2 - wh[0] / 4 * 960 / 720 / 2), 0, carLocation[1]);

                            carTranAnim.setDuration(1000);

                            carTranAnim.setInterpolator(new DecelerateInterpolator());
                        }
                        // 缩放动画
                        if(carScaleAnim == null) {
                            // Shrinks to nothing around a pivot given as a fraction of the parent;
                            // at width 1080 the x pivot is (1080-60+22)/1080, about 0.965.
                            carScaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_PARENT, (float) (carLocation[0] + 22) / wh[0],
                                    Animation.RELATIVE_TO_PARENT, (float) carLocation[1] / wh[1]);
                            carScaleAnim.setDuration(1000);

                            carScaleAnim.setInterpolator(new LinearInterpolator());
                        }
                        // 组集动画集将两个其组集为一个
                        if(carAnimSet == null) {
                            // Both animations run together for 1000 ms, and the end listener hides
                            // the view so it does not remain on screen.
                            carAnimSet = new AnimationSet(true);
                            carAnimSet.addAnimation(carTranAnim);

                            carAnimSet.addAnimation(carScaleAnim);

                            carAnimSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    SPRNUtils.this.carAnimView.setVisibility(View.GONE);


                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }


                        //最后，添加两个动画使他们同时进行
                        SPRNUtils.this.carAnimView.setVisibility(View.VISIBLE);
                        // Shown just before the animation starts, then hidden again by the end
                        // listener.
                        SPRNUtils.this.carAnimView.startAnimation(carAnimSet);

                    }
                });

            }
        }).start();



    }

    /**
     *
     * 下单完成后，用于通知原生做TalkingData，AdTracker再营销统计
     */
    @ReactMethod
    public void submitorderSuccessTalkingDataWithParamterDic(ReadableMap readableMap){
        JSONObject dataObject = null;
        try {
            // Uses a local OrderPayData, so mOrderPayData and the pending payment state stay
            // untouched.
            dataObject = MapUtil.toJSONObject(readableMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = dataObject.toString();
        OrderPayData orderPayData = JsonUtil.INSTANCE.getOrderPayData(json);
        try {
            // Analytics errors, such as a non-integer amount, are swallowed.
            XNUitl.INSTANCE.startActionByOrder(getCurrentActivity().getString(R.string.submit_order),
                    orderPayData.getMainOrderNo(), orderPayData.getOnlineAmount());
            AnalyticTalkingDataChannel.INSTANCE.onPlaceOrder(
                    MD5Util.doubleMD5(Dao.getInstance().getUser().getUserid()),
                    Dao.getInstance().encrypt(orderPayData.getMainOrderNo()),
                    Integer.valueOf(orderPayData.getOnlineAmount()));

        } catch (Exception e) {
        }

    }

    /**
     * 支付方式选择回调
     */
    @ReactMethod
    public void paymentSelectCallback(ReadableMap readableMap){
        JSONObject dataObject = null;
        try {
            dataObject = MapUtil.toJSONObject(readableMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = dataObject.toString();
        // The payment fields must be strings, since each value is cast to String.
        HashMap<String, Object> hashMap = ((ReadableNativeMap) readableMap).toHashMap();
        PayTypeNew payTypeNew = new PayTypeNew();
        payTypeNew.setName((String) hashMap.get("name"));
        payTypeNew.setSubId((String) hashMap.get("subId"));
        payTypeNew.setIsSelected((String) hashMap.get("isSelected"));
        payTypeNew.setEnable((String) hashMap.get("enable"));
        payTypeNew.setIcon((String) hashMap.get("icon"));

        Intent intent = new Intent();
        intent.putExtra("paytype", payTypeNew);
        intent.putExtra("json", json);
        // Result code 1001 returns both the parsed PayTypeNew and the raw JSON to the caller, then
        // the page closes.
        getCurrentActivity().setResult(1001, intent);
        getCurrentActivity().finish();
    }

    //分享二维码到微信会话
    @ReactMethod
    public void shareActionWithWeiXinSession(String url ){
        //个人中心邀请码分享
        AnalyticCenter.INSTANCE.onEvent(getCurrentActivity(), "UserCenter_erweima");
        if (TextUtils.isEmpty(url)) return;
        String mAppId = context.getResources().getStringArray(R.array.third_app_key)[2];
        if (!Social.isWeixinInstalled(context, mAppId)) {//微信是否装了
            UIUtils.displayToast(context, R.string.tip_weixin_uninstalled);
        } else {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(getCurrentActivity(), mAppId, true);
            iwxapi.registerApp(mAppId);
            //创建Bitmap
            Bitmap bitmap = ZXQrUtils.createQRImage(url,300,300);
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.setThumbImage(thumbBmp);
            // The full bitmap is recycled only after the thumbnail has been made from it.
            bitmap.recycle();
            //构造一个Req
            SendMessageToWX.Req  req= new SendMessageToWX.Req ();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());//transaction字段用于唯一标识一个请求
            req.message = msg;
            // WXSceneSession sends the image to a chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            //调用api接口发送数据到微信
            iwxapi.sendReq(req);
        }
    }

    /**
     * 商品详情大图传输, 然后原生做的 View层级关系必须在所有层级的上面, 所以用的是PopWindow
     */
    @ReactMethod
    public void shareProductDetailBigPic(ReadableArray readableArray) {
        // A null or empty array returns without showing anything.
        if (readableArray == null || readableArray.size() <= 0) return;
        final ArrayList<String> picArray = new ArrayList<String>();
        for (int i = 0; i < readableArray.size(); i++) {
            String picUrl = readableArray.getString(i);
            picArray.add(picUrl);
        }
        //重新创建popWin

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup opens on the UI thread at picture index 0; SPProductDeatil keeps a
                // reference to it.
                BigPicPopWindow bigPicPopWindow = new BigPicPopWindow(getCurrentActivity(), picArray, 0);
                bigPicPopWindow.setAnimationStyle(R.style.popwin_anim_style);
                bigPicPopWindow.show(getCurrentActivity().getWindow().getDecorView());
                bigPicPopWindow.setDismissPopListener(null);
                if (getCurrentActivity() instanceof SPProductDeatil) {
                    ((SPProductDeatil) getCurrentActivity()).setBigPicPopWindow(bigPicPopWindow);
                }
            }
        });


    }

    /**
     * 扫一扫
     */
    @ReactMethod
    public void gotoScanController() {
        Intent intent = new Intent(getCurrentActivity(), CaptureActivity.class);
        // The "-99" type extra is passed on to CaptureActivity.
        intent.putExtra("type", "-99");
        getCurrentActivity().startActivity(intent);
    }

    /**
     * 筛选确定按钮
     */
    @ReactMethod
    public void productListFilterBtnActionWithRequestParamJsonStr(final String resultRequestJsonStr) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; only ActivityCommonProductList reloads its list with the
                // filter JSON.
                if (getCurrentActivity() instanceof ActivityCommonProductList) {
                    ((ActivityCommonProductList) getCurrentActivity()).loadListData(resultRequestJsonStr);//重新加载列表数据，带入筛选参数
                }
            }
        });
    }


    // 合成二维码
    // 参数： 合并的 主 图片， 图标， 二维码图标， 回调。 回调参数为合并好以后的本地图片文件路径，js直接使用
    @ReactMethod
    public void CompositePic(String pic_url, String icon_url, String qr_icon_url, Callback cb) {
        // With no network a toast is shown and the callback is not invoked.
        if(!NetworkUtils.isNetworkAvailable(getCurrentActivity())){
            UIUtils.displayToast(getCurrentActivity(),getCurrentActivity().getString(R.string.not_network));
            return;
        }
        List<String> list = new ArrayList<String>();
        String icon_pic_path = "";
        String qr_icon_pic_path = "";
        if (!TextUtils.isEmpty(icon_url)) {
            // Icon and QR code go to fixed names in the external cache directory, so each call
            // overwrites the files of the previous one.
            icon_pic_path = download(icon_url, "wxicon.jpg");
        }
        if (!TextUtils.isEmpty(qr_icon_url)) {
            qr_icon_pic_path = download(qr_icon_url, "miniQRcode.jpg");
        }
        if (pic_url.indexOf("file://") > -1) {  // 如果本地图片, 复制完成并加入数组
            //copy file to sdcard
            String from = pic_url.substring(7, pic_url.length());
            String save_name = getReactApplicationContext().getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
            copyFile(from, save_name);
            list.add("file://" + save_name);
        } else {    // 如果下载图片, 下载完成并加入数组
            String save_name = System.currentTimeMillis() + ".jpg";
            list.add(download(pic_url, save_name));
        }
        Bitmap qrBitmap = null;
        if (!TextUtils.isEmpty(qr_icon_pic_path)) {
            // The QR bitmap stays null when no QR URL was given.
            qrBitmap = BitmapFactory.decodeFile(qr_icon_pic_path.substring(7, qr_icon_pic_path.length()));
        }
        Bitmap lastBitmap = null;
        if (list.size() == 1) {
            String url_1 = list.get(0);
            Bitmap bitmap = BitmapFactory.decodeFile(url_1.substring(7, url_1.length()));
            // The main picture is compressed by PicUtils.comp before being composed with the icon
            // and QR code.
            Bitmap compBitmap = PicUtils.comp(bitmap);
            // Without an icon the main image is composed with the QR code alone.
            if (!TextUtils.isEmpty(icon_pic_path)) {
                if (!TextUtils.isEmpty(icon_pic_path)) {//拼接头像icon
                    Bitmap bitmapIcon = BitmapFactory.decodeFile(icon_pic_path.substring(7, icon_pic_path.length()));
                    lastBitmap = PicUtils.newBitmapOne(compBitmap, bitmapIcon, qrBitmap);
                }
            } else {
                lastBitmap = PicUtils.newBitmapOne(compBitmap, null, qrBitmap);
            }
        }

        String last_pic_save_name = getReactApplicationContext().getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
        PicUtils.saveImg(lastBitmap, last_pic_save_name);
        cb.invoke("file://" + last_pic_save_name);
    }

    @ReactMethod
    public void CompositeProductPic(String background_url, String icon_url, String pic_url, String invite_qr_icon_url
            , String personal_title, String invite_wording_text, String product_wording_text, String invite_code_text, String qr_icon_url, Callback cb) {
        // Like CompositePic, but it also downloads a background and an invite icon and draws the
        // four text lines onto the product image.
        if(!NetworkUtils.isNetworkAvailable(getCurrentActivity())){
            UIUtils.displayToast(getCurrentActivity(),getCurrentActivity().getString(R.string.not_network));
            return;
        }

        List<String> list = new ArrayList<String>();
        //绘图须知：获取网络url的二维码图标 miniQRcode 本地化的地址  qr_local_url
        String qr_local_url = "";
        String background_local_url = "";
        //绘图须知：获取网络url的图标 wxicon 本地化的地址 icon_local_url
        String icon_local_url = "";
        //绘图须知：获取网络url的邀请图标 invitenew 本地化的地址 invite_qr_icon_local_url
        String invite_qr_icon_local_url = "";
        if (!TextUtils.isEmpty(qr_icon_url)) {
            qr_local_url = download(qr_icon_url, "miniQRcode.jpg");
        }
        if (!TextUtils.isEmpty(background_url)) {
            background_local_url = download(background_url, "backgroundPic.jpg");
        }
        if (!TextUtils.isEmpty(icon_url)) {
            icon_local_url = download(icon_url, "wxicon.jpg");
        }

        if (!TextUtils.isEmpty(invite_qr_icon_url)) {
            invite_qr_icon_local_url = download(invite_qr_icon_url, "invitenew.jpg");
        }

        if (pic_url.indexOf("file://") > -1) {  // 如果本地图片, 复制完成并加入数组
            //copy file to sdcard
            String from = pic_url.substring(7, pic_url.length());
            String save_name = getReactApplicationContext().getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
            copyFile(from, save_name);
            list.add("file://" + save_name);
        } else {    // 如果下载图片, 下载完成并加入数组
            String save_name = System.currentTimeMillis() + ".jpg";
            // A remote product picture is first rewritten to the 630 by 630 size through
            // Dao.newBuildImageURL.
            pic_url = Dao.getInstance().newBuildImageURL(pic_url, 630, 630);
            list.add(download(pic_url, save_name));
        }
        Bitmap qrBitmap = null;
        if (!TextUtils.isEmpty(qr_local_url)) {
            qrBitmap = BitmapFactory.decodeFile(qr_local_url.substring(7, qr_local_url.length()));
        }
        Bitmap backgroundBitmap = null;
        if (!TextUtils.isEmpty(background_local_url)) {
            backgroundBitmap = BitmapFactory.decodeFile(background_local_url.substring(7, background_local_url.length()));
        }
        Bitmap iconBitmap = null;
        if (!TextUtils.isEmpty(icon_local_url)) {
            iconBitmap = BitmapFactory.decodeFile(icon_local_url.substring(7, icon_local_url.length()));
        }
        Bitmap inviteIconBitmap = null;
        if (!TextUtils.isEmpty(invite_qr_icon_local_url)) {
            inviteIconBitmap = BitmapFactory.decodeFile(invite_qr_icon_local_url.substring(7, invite_qr_icon_local_url.length()));
        }
        Bitmap lastBitmap = null;
        if (list.size() == 1) {
            String url_1 = list.get(0);
            Bitmap bitmap = BitmapFactory.decodeFile(url_1.substring(7, url_1.length()));
            // PicUtils.compProductPic prepares the main picture before PicUtils.newProductBitmap
            // draws everything onto the background.
            Bitmap mainBitmap = PicUtils.compProductPic(bitmap);
            lastBitmap = PicUtils.newProductBitmap(backgroundBitmap, iconBitmap, mainBitmap, qrBitmap, inviteIconBitmap, invite_wording_text, personal_title, product_wording_text, invite_code_text);
        }

        String last_pic_save_name = getReactApplicationContext().getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
        PicUtils.saveImg(lastBitmap, last_pic_save_name);
        cb.invoke("file://" + last_pic_save_name);
    }

    public String download(String pic_url, String save_name) {
        // Saves into the external cache directory under save_name and creates missing parent
        // directories.
        String filepath = getReactApplicationContext().getExternalCacheDir() + "/" + save_name;

        try {
            File file = new File(filepath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);

            try {
                // If getImage returns null the write throws, leaving an empty file, because the
                // output stream was already opened.
                byte[] imageByteArray = getImage(pic_url);
                fos.write(imageByteArray);
            } finally {
                fos.close();
            }

        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        return "file://" + filepath;
    }

    public byte[] getImage(String httpurl) throws Exception {
        URL url = new URL(httpurl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connection timeout is 5 seconds; no read timeout is set.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // getInputStream throws for error statuses, so the null return is reached only for non-200
        // success codes.
        InputStream inputStream = conn.getInputStream();
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return readStream(inputStream);
        }
        return null;
    }

    public static byte[] readStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Reads in 1 KB chunks until end of stream and closes both streams.
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }

    public void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source file is ignored, and the copy is not made.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        // Copies in 1444-byte chunks; nested finally blocks close the output and
                        // then the input even when the copy fails.
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 需求：邀请有礼 二维码存储到相册
     * @param picPath 通过合成二维码 获取到的pic地址
     * @param call 回调
     */
    @ReactMethod
    public void downloadPicToAlbum(String picPath,Callback call){
        //判断是否需要 向用户解释，为什么要申请该权限
        String[] PERMISSION_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When the write permission is missing, the method opens settings or requests permission
        // and returns without saving or invoking the callback, so JavaScript must call again after
        // permission is granted.
        if (ContextCompat.checkSelfPermission(getCurrentActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // If Android reports that a rationale should be shown, a toast appears and the app's
            // settings page opens instead of the system permission prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getCurrentActivity(), "请授权！", Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent goIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                goIntent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
                getCurrentActivity().startActivity(goIntent);

            } else {
                //还没有授权，申请授权。
                ActivityCompat.requestPermissions(getCurrentActivity(), PERMISSION_EXTERNAL_STORAGE, 1);

            }
        }else {
            savePicToAlbum(picPath,call);
        }

    }

    public void savePicToAlbum(String picPath,Callback call) {
        if(picPath.indexOf("file://") > -1){
            picPath = picPath.substring(7, picPath.length());
        }

        // A missing file decodes to null, so compress throws and the callback gets "failed".
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        File sdcardDir = Environment.getExternalStorageDirectory();
        // Saves into an app folder at the root of external storage, under a timestamp file name.
        File appDir = new File(sdcardDir, "shangpin");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                // JPEG at quality 100; the stream is flushed only when compress reports success.
                isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (isSuccess) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
            // "success" is sent only when compress returns true; an exception or a false result
            // sends "failed".
            if (isSuccess) {
                // Also inserts a copy into the MediaStore so the image appears in the gallery.
                MediaStore.Images.Media.insertImage(getCurrentActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);

                call.invoke("success");
            } else {
                call.invoke("failed");
            }

        } catch (Exception e) {
            call.invoke("failed");
            e.printStackTrace();
        }

        //最后一步：通知系统相册刷新
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getCurrentActivity().sendBroadcast(intent);



    }


    /**
     * 需求：邀请有礼 微信分享到朋友
     * @param picPath 通过合成二维码 获取到的pic地址
     */
    @ReactMethod
    public void inviteMemberShareToFriend(String picPath){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UIUtils.displayToast(context, context.getString(R.string.not_network));
        }else{
            if(picPath.indexOf("file://") > -1){
                picPath = picPath.substring(7, picPath.length());
            }
            String mAppId = context.getResources().getStringArray(R.array.third_app_key)[2];
            if (!Social.isWeixinInstalled(context, mAppId)) {//微信是否装了
                UIUtils.displayToast(context, R.string.tip_weixin_uninstalled);
            } else {
                Social.SharePic2Weixi(context, mAppId, picPath, 0);
            }

        }
    }

    /**
     * 需求：邀请有礼 微信分享到朋友圈
     * @param picPath 通过合成二维码 获取到的pic地址
     */
    @ReactMethod
    public void inviteMemberShareToFriends(String picPath){
        // Same flow as inviteMemberShareToFriend, with scene 1.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UIUtils.displayToast(context, context.getString(R.string.not_network));
        }else{
            if(picPath.indexOf("file://") > -1){
                picPath = picPath.substring(7, picPath.length());
            }
            String mAppId = context.getResources().getStringArray(R.array.third_app_key)[2];
            if (!Social.isWeixinInstalled(context, mAppId)) {//微信是否装了
                UIUtils.displayToast(context, R.string.tip_weixin_uninstalled);
            } else {
                Social.SharePic2Weixi(context, mAppId, picPath, 1);
            }

        }
    }



    /**
     * 下载网络图片到相册
     * @param imagePath
     */
    @ReactMethod
    public void savePicFromNet(final String imagePath, final Callback callback) {
        //判断是否需要 向用户解释，为什么要申请该权限
        String[] PERMISSION_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Uses the same permission flow as downloadPicToAlbum; without permission nothing is saved
        // and the callback is not invoked.
        if (ContextCompat.checkSelfPermission(getCurrentActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getCurrentActivity(),"请授权！",Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent goIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                goIntent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
                getCurrentActivity().startActivity(goIntent);

            } else {
                //还没有授权，申请授权。
                ActivityCompat.requestPermissions(getCurrentActivity(), PERMISSION_EXTERNAL_STORAGE, 1);

            }
        }else {
            String qr_local_url = "";
            //1. 从网络下载二维码图标    存储在local (外部缓存目录)
            if (!TextUtils.isEmpty(imagePath)) {
                // Downloads to the fixed name "qrcode.jpg" in the external cache, replacing the
                // previous download.
                qr_local_url = download(imagePath, "qrcode.jpg");
            }
            //2. 从本地url 获取Bitmap,保存并通知系统返回回调成功
            if (!TextUtils.isEmpty(qr_local_url)) {
                // An empty imagePath skips both steps, so the callback is not invoked; otherwise
                // download's path is never empty and saving always runs.
                savePicToAlbum(qr_local_url,callback);
            }

        }


    }


    /**
     * 自定义tabbar名称更新设置存本地
     *
     * @param status
     */
    @ReactMethod
    public void saveUpdateTips(String status) {
        // Stores the status string as it is under "updateTaskStatusStr".
        Config.setString(getCurrentActivity(), "updateTaskStatusStr", status);
    }

    /**
     * 判断网络
     * @param callback
     */
    @ReactMethod
    public void isHasNetWork(Callback callback){
        // Replies with the string "1" when a network is available and "0" otherwise.
        if (!NetworkUtils.isNetworkAvailable(context)){
            callback.invoke("0");
        }else{
            callback.invoke("1");
        }
    }

    @ReactMethod
    public void webHostStr(Callback callback){
        // Returns the configured web address string.
        callback.invoke(AppConfig.INSTANCE.getWebAddress());
    }

}
