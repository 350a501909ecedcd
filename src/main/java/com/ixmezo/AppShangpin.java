/*
 * Builds the app's shared objects once in onCreate and hands them out through static getters, so
 * every getter and helper here assumes onCreate has already run. The order inside onCreate
 * matters: sInstance is set before anything reads getContext, and Dao is initialised before
 * createAPI reads the logged-in user and before the log kit takes its action log file. APIRemote
 * is rebuilt only by AppReStart, and the area data opens on first use.
 */
package com.ixmezo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galvizo.square.api.ConvMobiSDK;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.IKey;
import com.ixmezo.http.SendLog2RemoteKit;
import com.ixmezo.local.APILocal;
import com.ixmezo.reactnativetools.SPRNUtils;
import com.ixmezo.logcollector.CrashHandler;
import com.ixmezo.logcollector.CrashHandlerListener;
import com.ixmezo.service.PushService;
import com.ixmezo.utils.AnalyticStat;
import com.ixmezo.utils.AnalyticTalkingData;
import com.ixmezo.utils.AnalyticUmeng;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.XNUitl;
import com.lib.api.APIRemote;
import com.lib.api.HttpBean;
import com.lib.api.bean.UserBuyInfo;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tool.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用：启动时初始化本地数据、图片加载、接口、统计和第三方支付，供各页面取用。
 */
public class AppShangpin extends Application {

	/**
	 * 微信的 AppID（third_app_key 的第三项）
	 */
	public static String APP_ID = "";

	/**
	 * 微信接口
	 */
	public static IWXAPI api;

	/**
	 * QQ 钱包接口
	 */
	public static IOpenApi openApi;

	private static AppShangpin sInstance;
	private static APIRemote sAPI;
	private static APILocal sLocalAPI;
	private static SendLog2RemoteKit sLogAPI;
	private static ReactInstanceManager sReactInstanceManager;
	/**
	 * 下一个请求的埋点
	 */
	private static String sAnalyze = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// AppConfig.getDefaultEnvironment reads getContext during createAPI, so this assignment
		// has to come first.
		sInstance = this;
		// 各 React Native 页面共用的实例随应用建立，其包在第一个页面起来时建原生模块 SPRNUtils
		sReactInstanceManager = ReactInstanceManager.builder().setApplication(this)
				.addPackage(new ReactPackage() {
					@Override
					public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
						List<NativeModule> modules = new ArrayList<NativeModule>();
						modules.add(new SPRNUtils(reactContext));
						return modules;
					}
				}).build();
		// Must come before createAPI and the log kit below, which both read from Dao.
		Dao.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		sAPI = createAPI(this);
		sLogAPI = new SendLog2RemoteKit(this, IKey.API_URL_270 + IKey.FUNCTION_FILE_UPLOAD, Dao.getInstance().getActionLogFile());
		sLogAPI.sendLogAction();
		// 崩溃记入行为日志，并随即上传
		CrashHandler.init(this, new CrashHandlerListener() {
			@Override
			public void crashHandler() {
				sLogAPI.sendLogAction();
			}
		});
		// 推送登记，开机时 LauchAppBroadcastReceiver 也会启动它
		startService(new Intent(this, PushService.class));
		AnalyticUmeng.INSTANCE.init(this);
		AnalyticTalkingData.INSTANCE.init(this, !BuildConfig.DEBUG);
		AnalyticStat.INSTANCE.init(this, !BuildConfig.DEBUG);
		// 安装与登录、注册的统计（登录、注册页在开着时报事件）
		if (getResources().getBoolean(R.bool.isOpenGalvizo)) {
			// When the flag is off, init never runs, and the SDK's register and login reports only
			// log a message and return.
			ConvMobiSDK.init(this, getString(R.string.convmobi_m2id), ChannelId.getChannelIdByChannelName(this));
		}

		// 在线客服（商品、订单的轨迹也报给它）
		XNUitl.INSTANCE.initSDK(this);

		String[] keys = getResources().getStringArray(R.array.third_app_key);
		// third_app_key needs at least three entries: index 2 is the WeChat AppID and index 1 the
		// id passed to the QQ wallet API; a shorter array makes onCreate throw.
		APP_ID = keys[2];
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		openApi = OpenApiFactory.getInstance(this, keys[1]);
	}

	@Override
	public void onTerminate() {
		sLogAPI.onDestroy();
		sAPI.onDestroy();
		super.onTerminate();
	}

	/**
	 * 按当前的接口环境建 APIRemote，带上已登录用户的 id 和 token
	 */
	private static APIRemote createAPI(final Context context) {
		String api = AppConfig.INSTANCE.getDefaultAddress(true);
		String api270 = AppConfig.INSTANCE.getDefaultAddress(false);
		// Online uses the separate HTTPS bases from IKey; other environments pass the same plain
		// address as both the normal and the HTTPS base.
		boolean online = AppConfig.INSTANCE.getDefaultEnvironment() == AppConfig.ENVIRONMENT_ONLINE;
		APIRemote remote = new APIRemote(context, api, online ? IKey.API_URL_HTTPS : api,
				api270, online ? IKey.API_URL_270_HTTPS : api270, ChannelId.getChannelIdByChannelName(context),
				new APIRemote.OnHttpCircumventListener() {
					/**
					 * 没有网络时不发请求，直接回一个空结果
					 */
					@Override
					public boolean interrupt() {
						return !NetworkUtils.isNetworkAvailable(context);
					}

					@Override
					public boolean hasCircumvent(Map<String, String> param) {
						// No request is ever rerouted: this and checkCircumventAccordingRule
						// always answer false, and onCircumvent does nothing.
						return false;
					}

					@Override
					public void onCircumvent(HttpBean bean) {
					}

					@Override
					public boolean checkCircumventAccordingRule(String result) {
						return false;
					}
				}, BuildConfig.DEBUG);
		// The user id and token are read once here, so the rebuild in AppReStart takes whichever
		// user is logged in at that time.
		remote.setUserId(Dao.getInstance().getUser().getUserid());
		remote.setToken(Dao.getInstance().getUser().getToken());
		return remote;
	}

	public static Context getContext() {
		return sInstance;
	}

	public static APIRemote getAPI() {
		return sAPI;
	}

	/**
	 * 用户操作记录，攒够后写进日志文件，启动时发给服务器
	 */
	public static SendLog2RemoteKit getLogAPI() {
		return sLogAPI;
	}

	/**
	 * 本地的省市区数据，第一次用时才打开
	 */
	public static synchronized APILocal getLocalAPI() {
		// synchronized keeps two threads from each opening the area data; once made, the instance
		// is never cleared.
		if (sLocalAPI == null) {
			sLocalAPI = new APILocal(sInstance, R.raw.area);
		}
		return sLocalAPI;
	}

	/**
	 * 各 React Native 页面共用的实例，带上应用的原生模块 SPRNUtils
	 */
	public static ReactInstanceManager getReactInstanceManager() {
		return sReactInstanceManager;
	}

	public static String getAnalyze() {
		return sAnalyze;
	}

	/**
	 * 记下埋点，随下一个请求发出
	 */
	public static void setAnalyze(String analyze) {
		// A null value is stored as "" before it reaches APIRemote.
		sAnalyze = analyze == null ? "" : analyze;
		sAPI.setApiAnalyze(sAnalyze);
	}

	public static String getLongitude() {
		return String.valueOf(sAPI.getLongitude());
	}

	public static String getLatitude() {
		return String.valueOf(sAPI.getLatitude());
	}

	/**
	 * 显示或收起软键盘
	 */
	public static void keyborad(View view, boolean show) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without an input method service nothing happens.
		if (imm == null) {
			return;
		}
		if (show) {
			// The view takes focus first because showSoftInput acts on the view that holds focus.
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 已登录时向服务器取购物车数、待付款数等，存进 Dao
	 */
	public static void queryUserBuyInfo() {
		// A logged-out user causes no request, and the stored buy info is left as it is.
		if (!Dao.getInstance().getUser().isLogin()) {
			return;
		}
		HttpHandler handler = new HttpHandler(sInstance, new OnHttpCallbackListener() {
			@Override
			public void doInBackground(Message msg) {
			}

			@Override
			public void onPostExecute(Message msg) {
				UserBuyInfo info = JsonUtil.INSTANCE.getUserBuyInfo(msg.getData().getString("data"));
				// A response that does not parse yields null and leaves the stored info unchanged.
				if (info != null) {
					Dao.getInstance().setUserBuyInfo(sInstance, info);
				}
			}
		});
		sAPI.queryUserBuyInfo(handler, 30000, Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), "", 1);
	}

	/**
	 * 登录后刷新购物信息，同 queryUserBuyInfo
	 */
	public static void getUserBuyInfo() {
		queryUserBuyInfo();
	}

	/**
	 * 显示的价格：有特价时取特价，否则取价格；支持会员价时按用户的会员等级（0001 为第一档）取对应档，否则取第一档
	 */
	public static String getProductPrice(int[] prices, int[] specialPrices, boolean support) {
		// Special prices are used only when that array is non-empty; an empty one falls back to
		// the normal prices.
		int[] list = specialPrices != null && specialPrices.length > 0 ? specialPrices : prices;
		if (list == null || list.length == 0) {
			return "";
		}
		int index = 0;
		if (support) {
			try {
				// Level "0003" parses to 3 and picks index 2; a level that is not a number, null
				// included, picks index 0.
				index = Integer.parseInt(Dao.getInstance().getUserBuyInfo().getCurlevel()) - 1;
			} catch (NumberFormatException e) {
				index = 0;
			}
		}
		// Clamping keeps the index inside the list: level "0005" against three prices gives 4,
		// lowered to 2, and level "0000" gives -1, raised to 0.
		index = Math.max(0, Math.min(index, list.length - 1));
		return String.valueOf(list[index]);
	}

	/**
	 * 重启：按新的接口环境重建接口，清掉页面栈，从启动页重新进入
	 */
	public static void AppReStart() {
		// The old APIRemote is released before the replacement is built from the environment now
		// stored.
		sAPI.onDestroy();
		sAPI = createAPI(sInstance);
		Intent intent = sInstance.getPackageManager().getLaunchIntentForPackage(sInstance.getPackageName());
		// NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
		// drops the existing screens so the launch activity starts a fresh stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		sInstance.startActivity(intent);
	}
}
