/*
 * Holds the app's process-wide state as one lazily created singleton: the signed-in user, the
 * user's purchase counters, cache directory paths, the product-detail database and the server
 * time. init must run first; it opens the database, picks the cache directories and loads the user
 * and counters saved in Config, and later setters write changes back through the same Config keys.
 * It also routes TransferBean entries to screens, records analytics tags via
 * AppShangpin.setAnalyze, rewrites image URLs for a wanted size, and carries the AES, Base64, zip
 * and gzip helpers used for tokens and request bodies.
 */
package com.ixmezo.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import com.lib.social.qq.TencentAccessToken;
import com.ixmezo.AppShangpin;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.bean.AliWallet;
import com.ixmezo.bean.ImageBean;
import com.ixmezo.bean.JSONBean;
import com.ixmezo.bean.PriceBean;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean.User;
import com.lib.api.bean.UserBuyInfo;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfo;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.local.LocalImpl;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.weibo.WeiboAccessToken;
import com.tool.cfg.Config;
import com.tool.util.AppAlert;
import com.tool.util.StringUtils;
import com.tool.util.ToolUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class Dao {

    /**
     * Declared volatile so that the double-checked locking in getInstance cannot hand out a
     * reference whose constructor writes are not yet visible to another thread.
     */
    private static volatile Dao mInstance;

    /**
     * Starts with empty User and UserBuyInfo objects, so getUser and getUserBuyInfo return
     * non-null values even before init or after a failed load.
     */
    private Dao() {
        this.mUserBuyInfo = new UserBuyInfo();
        this.mUser = new User();
    }

    public LocalImpl<ProductDetail, JSONBean> getProductDao() {
        return this.mProductDao;
    }

    /**
     * The first null check skips the lock on the common path; the second, inside the lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static Dao getInstance() {
        if (mInstance == null) {
            synchronized (Dao.class) {
                if (mInstance == null) {
                    mInstance = new Dao();
                }
            }
        }

        return mInstance;
    }

    /**
     * Must run before any cache path getter, which returns null until initCacheDir has set it. The
     * database and ProductDao are built only once, but the cache directories, user, counters and
     * download URL are reloaded from storage on every call.
     */
    public void init(Context context) {
        if (this.mProductDao == null) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ProductDao productDao = new ProductDao(db);
            // Old product rows are cleared as the DAO is created, before it is published in
            // mProductDao.
            productDao.clearCache(259200000L);
            this.mProductDao = productDao;
        }
        AliWallet.init(context);
        initCacheDir(context);
        readUser(context);
        readUserBuyInfo(context);
        setAppDownloadUrl(Config.getString(context, "sp_app_download_url", ""));
    }

    /**
     * With external storage mounted, the cache root is the external cache dir and mInnerCacheDir
     * records the internal files path plus "shangpin/", which clearCache later empties. Otherwise
     * that internal path becomes the cache root and mInnerCacheDir stays null. All four
     * subdirectories are made if absent.
     */
    private void initCacheDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.mInnerCacheDir = (path+"/shangpin/");
            this.CACHE_DIR = (context.getExternalCacheDir().getPath() + "/");

        } else {
            this.CACHE_DIR = (path + "/shangpin/");
        }

        // Each subdirectory path ends with a slash, so callers can append a file name straight on,
        // for example CACHE_DATA plus "abc" gives the cache root followed by "data/abc".
        this.CACHE_DATA = (this.CACHE_DIR + "data/");
        this.CACHE_IMAGE = (this.CACHE_DIR + "image/");
        this.CACHE_VIDEO = (this.CACHE_DIR + "video/");
        this.CACHE_APPSTART_VIDEO = (this.CACHE_DIR + "appstvideo/");
        File file = new File(this.CACHE_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(this.CACHE_DATA);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(this.CACHE_VIDEO);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(this.CACHE_APPSTART_VIDEO);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * The saved JSON replaces the default user only when it parses to a valid User. Type, account
     * and token are kept under their own keys and are laid over the parsed user only when it is
     * logged in; a logged-out user gets type -1.
     */
    private void readUser(Context context) {
        String content = Config.getString(context, "sp_user_json", "");
        User tmpUser = JsonUtil.INSTANCE.getUser(content);
        if ((tmpUser != null) && (tmpUser.isValide())) {
            this.mUser = tmpUser;
        }

        if (!this.mUser.isLogin()) {

            this.mUser.setType(-1);
        } else {
            this.mUser.setType(Config.getInt(context, "sp_user_type", 0));

            this.mUser.setAccount(Config.getString(context, "sp_user_account", ""));

            this.mUser.setToken(Config.getString(context, "sp_user_token", ""));
        }
    }

    /**
     * Returns the "content" object of the saved user JSON as text, or an empty string when the
     * JSON is missing, cannot be parsed or has no such object.
     */
    public String getUserInfoJson(Context context) {
        String userContent = Config.getString(context, "sp_user_json", "");
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(userContent);
            JSONObject jsonObject2 = jsonObject.getJSONObject("content");
            result = jsonObject2.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Each counter falls back to a default when nothing is stored: counts to "0", card count to
     * "1", current level "0001", next level "0002", descriptions and discounts to empty.
     */
    private void readUserBuyInfo(Context context) {
        this.mUserBuyInfo.setCartgoodscount(Config.getString(context, "sp_user_cartgoodscount", "0"));

        this.mUserBuyInfo.setWaitpaycount(Config.getString(context, "sp_user_waitpaycount", "0"));

        this.mUserBuyInfo.setPreparegoodscount(Config.getString(context, "sp_user_preparegoodscount", "0"));

        this.mUserBuyInfo.setDelivergoodscount(Config.getString(context, "sp_user_delivergoodscount", "0"));

        String str = Config.getString(context, "sp_user_logisticsstatus", "0");
        this.mUserBuyInfo.setLogisticsstatus(str);

        this.mUserBuyInfo.setCurlevel(Config.getString(context, "sp_user_curlevel", "0001"));

        this.mUserBuyInfo.setCurleveldesc(Config.getString(context, "sp_user_curleveldesc", ""));

        this.mUserBuyInfo.setCurleveldiscount(Config.getString(context, "sp_user_curleveldiscount", ""));

        this.mUserBuyInfo.setNextlevel(Config.getString(context, "sp_user_nextlevel", "0002"));

        this.mUserBuyInfo.setNextleveldesc(Config.getString(context, "sp_user_nextleveldesc", ""));

        this.mUserBuyInfo.setNextleveldiscount(Config.getString(context, "sp_user_nextleveldiscount", ""));


        this.mUserBuyInfo.setCardcount(Config.getString(context, "sp_user_cardcount", "1"));
        this.mUserBuyInfo.setExchangeflag(Config.getString(context, "sp_user_exchangeflag", "0"));
        this.mUserBuyInfo.setExchangeurl(Config.getString(context, "sp_user_exchangeurl", ""));
        this.mUserBuyInfo.setUnreadMsgCount(Config.getString(context, "sp_user_unreadMsgCount", "0"));
        this.mUserBuyInfo.setUnCommentGoodCount(Config.getString(context, "sp_user_unCommentGoodCount", "0"));
    }

    public User getUser() {
        return this.mUser;
    }

    /**
     * The token is derived here from type, account and access token rather than taken from the
     * user object, and the user is saved immediately, so the stored JSON and the separate keys
     * stay in step.
     */
    public void setUser(Context context, User user, String strUserJson, int type, String account, String strAccessToken, String rdm) {
        user.setType(type);
        user.setAccount(account);
        String token = buildToken(type, account, strAccessToken);
        user.setToken(token);
        this.mUser = user;
        saveUser(context, strUserJson);
    }

    /**
     * The incoming user replaces the current one, but type, account and token are copied over from
     * the previous user first, so a refresh from the server keeps the credentials that setUser
     * built.
     */
    public void updateUser(Context context, User user, String strUserJson) {
        //在重登陆的状态下没有account和token，需要特殊保存下
        int type = this.mUser.getType();
        String account = this.mUser.getAccount();
        String token = this.mUser.getToken();
        this.mUser = user;
        this.mUser.setType(type);
        this.mUser.setAccount(account);
        this.mUser.setToken(token);
        //保存易付通会员卡号信息
        this.mUser.setIsMinShengUnionCard(user.getIsMinShengUnionCard());
        saveUser(context, strUserJson);
    }

    /**
     * Saving an empty JSON string means the next readUser starts from whatever JsonUtil makes of
     * "".
     */
    public void clearUser(Context context) {
        this.mUser = new User();
        saveUser(context, "");
    }

    /**
     * 去服务器交互用的token
     */
    private String buildToken(int type, String account, String accessToken) {
        // With type 0 the plaintext is account, a bar and the access token, for example "bob|xyz";
        // any other type encrypts a lone "|". If encryption throws, an empty token is returned.
        String token = "";
        try {
            if (type == 0) {
                token = Dao.getInstance().encrypt(account + "|" + accessToken);
            } else {
                token = Dao.getInstance().encrypt("|");
            }
        } catch (Exception e) {
        }
        return token;
    }

    /**
     * The account key is written only when the account is non-empty, so after clearUser the
     * previously stored account stays in Config while the JSON, type and token are overwritten.
     */
    private void saveUser(Context context, String strUserJson) {
        Config.setString(context, "sp_user_json", strUserJson);

        Config.setInt(context, "sp_user_type", this.mUser.getType());

        if (!TextUtils.isEmpty(this.mUser.getAccount())) {
            Config.setString(context, "sp_user_account", this.mUser.getAccount());
        }

        Config.setString(context, "sp_user_token", this.mUser.getToken());
    }

    public UserBuyInfo getUserBuyInfo() {
        return this.mUserBuyInfo;
    }

    /**
     * The given object becomes the shared instance and every counter is written straight back to
     * Config.
     */
    public void setUserBuyInfo(Context context, UserBuyInfo userBuyInfo) {
        this.mUserBuyInfo = userBuyInfo;
        saveUserBuyInfo(context);
    }

    public void clearUserBuyInfo(Context context) {
        this.mUserBuyInfo = new UserBuyInfo();
        saveUserBuyInfo(context);
    }

    /**
     * Writes the same keys that readUserBuyInfo reads, so the two lists must change together.
     */
    private void saveUserBuyInfo(Context context) {
        Config.setString(context, "sp_user_cartgoodscount", this.mUserBuyInfo.getCartgoodscount());

        Config.setString(context, "sp_user_waitpaycount", this.mUserBuyInfo.getWaitpaycount());

        Config.setString(context, "sp_user_preparegoodscount", this.mUserBuyInfo.getPreparegoodscount());

        Config.setString(context, "sp_user_delivergoodscount", this.mUserBuyInfo.getDelivergoodscount());

        Config.setString(context, "sp_user_logisticsstatus", this.mUserBuyInfo.getLogisticsstatus());

        Config.setString(context, "sp_user_curlevel", this.mUserBuyInfo.getCurlevel());

        Config.setString(context, "sp_user_curleveldesc", this.mUserBuyInfo.getCurleveldesc());

        Config.setString(context, "sp_user_curleveldiscount", this.mUserBuyInfo.getCurleveldiscount());

        Config.setString(context, "sp_user_nextlevel", this.mUserBuyInfo.getNextlevel());

        Config.setString(context, "sp_user_nextleveldesc", this.mUserBuyInfo.getNextleveldesc());

        Config.setString(context, "sp_user_nextleveldiscount", this.mUserBuyInfo.getNextleveldiscount());

        Config.setString(context, "sp_user_cardcount", this.mUserBuyInfo.getCardcount());

        Config.setString(context, "sp_user_exchangeflag", this.mUserBuyInfo.getExchangeflag());

        Config.setString(context, "sp_user_exchangeurl", this.mUserBuyInfo.getExchangeurl());
        Config.setString(context, "sp_user_unreadMsgCount", this.mUserBuyInfo.getUnreadMsgCount());
        Config.setString(context, "sp_user_unCommentGoodCount", this.mUserBuyInfo.getUnCommentGoodCount());
    }

    /**
     * Persists only the purchase counters; the user is already saved whenever it changes.
     */
    public void onDestory(Context context) {
        saveUserBuyInfo(context);
    }

    /**
     * Steps run in order inside one try block, so if one throws, the ones after it are skipped and
     * the exception is only printed.
     */
    public void logout(Context context) {
        try {
            clearUser(context);
            clearUserBuyInfo(context);
            TencentAccessToken.clear(AppShangpin.getContext(), 1);
            TencentAccessToken.clear(AppShangpin.getContext(), 2);
            WeiboAccessToken.clear(AppShangpin.getContext());
            //支付宝删除绑定信息
            AliWallet.getInstance().clear();
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
            TencentAccessToken.clearUserFace(AppShangpin.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按 TransferBean 打开对应页面：refContent 为目标（活动、分类、品牌、商品的 id，网页地址，搜索词，
     * 原生页编号），name 为标题。from、position 为点击来源与位置，随下一个请求发出。
     */
    public void jumpNormalEntrance(Activity activity, TransferBean bean, int code) {
        // Passes FROM_NONE so no analytics tag is set.
        jumpNormalEntrance(activity, bean, code, FROM_NONE, "");
    }

    public void jumpNormalEntrance(Activity activity, TransferBean bean, int code, int from, int position) {
        jumpNormalEntrance(activity, bean, code, from, String.valueOf(position));
    }

    /**
     * Returns silently on null activity or bean, on an unknown bean type, and on a native target
     * whose refContent is not an integer or not a known TYPE_ value. With from set, the tag is
     * from and position joined by a bar, for example from 1 and position 3 give "1|3".
     */
    public void jumpNormalEntrance(Activity activity, TransferBean bean, int code, int from, String position) {
        if (activity == null || bean == null) {
            return;
        }
        if (from != FROM_NONE) {
            AppShangpin.setAnalyze(from + "|" + position);
        }
        String ref = bean.getRefContent();
        Intent intent = new Intent();
        switch (bean.getType()) {
            case TransferBean.TYPE_ACTIVE:
                intent.setClassName(activity, "com.ixmezo.activity.product.ActivityActProductList");
                intent.putExtra("data", ref);
                intent.putExtra("title", bean.getName());
                intent.putExtra("filters", bean.getFilters());
                break;
            case TransferBean.TYPE_CATEGORY:
                intent.setClassName(activity, "com.ixmezo.activity.product.ActivityCategoryProductList");
                intent.putExtra("categoryId", ref);
                intent.putExtra("categoryName", bean.getName());
                intent.putExtra("filters", bean.getFilters());
                break;
            case TransferBean.TYPE_TAG:
                intent.setClassName(activity, "com.ixmezo.activity.product.ActivityCategoryProductList");
                intent.putExtra("tagId", ref);
                intent.putExtra("categoryName", bean.getName());
                intent.putExtra("filters", bean.getFilters());
                break;
            case TransferBean.TYPE_BRAND:
                intent.setClassName(activity, "com.ixmezo.activity.product.ActivityBrandProductList");
                intent.putExtra("brandId", ref);
                intent.putExtra("brandName", bean.getName());
                intent.putExtra("filters", bean.getFilters());
                break;
            case TransferBean.TYPE_PRODUCT_DETAIL:
                intent.setClassName(activity, "com.ixmezo.activity.product.ActivityNewProductDetails");
                intent.putExtra("data", ref);
                break;
            case TransferBean.TYPE_HTML5:
                intent.setClassName(activity, "com.ixmezo.activity.common.ActivityWebView");
                intent.putExtra("data", ref);
                intent.putExtra("title", bean.getName());
                break;
            case TransferBean.TYPE_SEARCH:
                intent.setClassName(activity, "com.ixmezo.activity.product.ActivitySearchProductList");
                intent.putExtra("keyWords", ref);
                break;
            // For native targets refContent holds a page number compared with the TYPE_ constants
            // below. Coupon, gift card, order and collection pages go through the login check; the
            // category page opens directly and the app-open case never builds an intent.
            case TransferBean.TYPE_NATIVE:
                int type;
                try {
                    type = Integer.parseInt(ref);
                } catch (NumberFormatException e) {
                    return;
                }
                switch (type) {
                    case TYPE_COUPON:
                        intent.setClassName(activity, "com.ixmezo.activity.coupon.ActivityCoupon");
                        break;
                    case TYPE_GIFTCARD:
                        intent.setClassName(activity, "com.ixmezo.activity.product.ActivityGiftCardList");
                        break;
                    case TYPE_ORDER:
                        intent.setClassName(activity, "com.ixmezo.activity.order.ActivityOrderStatusNew");
                        intent.putExtra("type", 102);// 全部订单
                        break;
                    case TYPE_COLLECTION:
                        intent.setClassName(activity, "com.ixmezo.activity.collection.ActivityCollectionProduct");
                        break;
                    case TYPE_CATEGORY_BRAND:
                        intent.setClassName(activity, "com.ixmezo.activity.category.ActivityAllCategory");
                        activity.startActivity(intent);
                        return;
                    case TYPE_OPENAOLAI:
                        openAolai(activity);
                        return;
                    default:
                        return;
                }
                // Returns here so the shared startActivity at the end does not launch the page a
                // second time.
                checkLoginToForward(intent, activity, code, type);
                return;
            default:
                return;
        }
        activity.startActivity(intent);
    }

    /**
     * 判断是否登录，转发指定界面
     */

    private void checkLoginToForward(Intent intent,Activity activity, int code, int type){
        // When logged out, the wanted page type is stored under "native_type" and the login screen
        // is started for result with request code 24; the built intent is not launched in that
        // case.
        if (intent == null)
            return;
        if(!Dao.getInstance().getUser().isLogin()){
            Config.setInt(activity, "native_type", type);
            activity.startActivityForResult(new Intent(activity, SPYeahLoginViewController.class), 24);
        }else{
            activity.startActivity(intent);
        }
    }

    /**
     * If the target package is installed, an explicit broadcast goes to its receiver class;
     * otherwise a download page is opened with ACTION_VIEW.
     */
    private void openAolai(Activity activity) {
        // 检测是否安装奥莱
        if (AppAlert.isApplicationInstalled(activity,
                "com.aolai")) {
            Intent intent = new Intent("com.ixmezo.LAUNCH_AOLAI");
            intent.setClassName("com.aolai","com.aolai.broadcast.LauchAppBroadcastReceiver");
            activity.sendBroadcast(intent);
        } else {
            activity.startActivity(new Intent().setAction(Intent.ACTION_VIEW)
                    .setData(Uri
                            .parse("http://m.store.example/download.action?p=101&ch=4&fileName=aolai_4.apk")));
        }
    }

    /**
     * 我的页面埋点
     * @param type 埋点类型
     * @param n 点击位置
     */
    public void buryingPoint(int type, int n) {
        buryingPoint(type, 1, n);
    }

    /**
     * A from value of 0 is treated as 1, and n is raised by one so a zero-based position is sent
     * one-based. For example type 5, from 0, n 2 gives "2000001|1|3". A type outside 1 to 21
     * leaves the tag empty, and the empty string is still passed to setAnalyze.
     */
    public void buryingPoint(int type, int from, int n) {
        if (from == 0) {
            from = 1;
        }
        n++;
        String analyze = "";
        switch (type) {
            case 1:
                analyze = "1000001|" + from + "|" + n;
                break;
            case 2:
                analyze = "1000002|" + from + "|" + n;
                break;
            case 3:
                analyze = "1000003|" + from + "|" + n;
                break;
            case 4:
                analyze = "1000004|" + from + "|" + n;
                break;
            case 5:
                analyze = "2000001|" + from + "|" + n;
                break;
            case 6:
                analyze = "2000002|" + from + "|" + n;
                break;
            case 7:
                analyze = "3000001|" + from + "|" + n;
                break;
            case 8:
                analyze = "3000003|" + from + "|" + n;
                break;
            case 9:
                analyze = "3000004|" + from + "|" + n;
                break;
            case 10:
                analyze = "3000005|" + from + "|" + n;
                break;
            case 11:
                analyze = "4000003|" + from + "|" + n;
                break;
            case 12:
                analyze = "4000001|" + from + "|" + n;
                break;
            case 13:
                analyze = "2000003|" + from + "|" + n;
                break;
            case 14:
                analyze = "5000001|" + from + "|" + n;
                break;

            case 15:
                analyze = "1100001|" + from + "|" + n;
                break;
            case 16:
                analyze = "6000001|" + from + "|" + n;
                break;
            case 17:
                analyze = "9000001|" + from + "|" + n;
                break;
            case 18:
                analyze = "7000001|" + from + "|" + n;
                break;
            case 19:
                analyze = "8000001|" + from + "|" + n;
                break;
            case 20:
                analyze = "1200001|" + from + "|" + n;
                break;
            case 21:
                analyze = "1300001|" + from + "|" + n;
                break;
        }
        AppShangpin.setAnalyze(analyze);

    }


    /**
     * Adds the same ".bat" suffix as getFilePath with forImg set, so both refer to one file for a
     * given key.
     */
    public boolean isImageExists(String key) {
        return isFileExists(this.CACHE_IMAGE + key+".bat");
    }

    public boolean isFileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public boolean isVideoExists(String key) {
        return isFileExists(this.CACHE_VIDEO + key);
    }

    public boolean isAppStartVideoExists(String key) {
        return isFileExists(this.CACHE_APPSTART_VIDEO + key);
    }

    public long getSystemTime() {
        return this.systemTime;
    }

    /**
     * Stores whatever the caller passes; nothing here reads the device clock.
     */
    public void setSystemTime(long serviceTime) {
        this.systemTime = serviceTime;
    }

    public String getCacheDir() {
        return this.CACHE_DIR;
    }

    public String getImageCacheDir() {
        return this.CACHE_IMAGE;
    }

    public String getDataCacheDir() {
        return this.CACHE_DATA;
    }

    public String getVideoCacheDir() {
        return this.CACHE_VIDEO;
    }

    public String getAppStartVideoCacheDir() {
        return this.CACHE_APPSTART_VIDEO;
    }

    /**
     * Image files get the ".bat" suffix under the image dir; data files use the bare key under the
     * data dir.
     */
    public String getFilePath(String key, boolean forImg) {
        if (forImg) {
            return this.CACHE_IMAGE + key + ".bat";
        }
        return this.CACHE_DATA + key;
    }

    public int getGiftCarPasswordErrorCount() {
        return Config.getInt(AppShangpin.getContext(), "sp_freeze_gift_count", 0);
    }

    public void setGiftCarPasswordErrorCount(int errorCount) {
        Config.setInt(AppShangpin.getContext(), "sp_freeze_gift_count", errorCount);
    }

    /**
     * Runs on a new thread so file deletion does not block the caller. The given image path and
     * the leftover internal directory are cleared with separate age arguments, and the internal
     * directory is touched only when it was recorded and still exists.
     */
    public void clearCache(final String image_path) {
        new Thread("ClearCacheWorker") {
            @Override
            public void run() {
                try {
                    //清理Android/data目录下的图片7-10天
                    ToolUtils.clearDir(image_path, 432000000L);
                    //清理App自己缓存目录
                    if (!TextUtils.isEmpty(mInnerCacheDir)
                            && new File(mInnerCacheDir).exists()) {
                        //遗留缓存文件，删除
                        ToolUtils.clearDir(mInnerCacheDir, 10L);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Failures while removing the directory are printed and not rethrown.
     */
    public void clearVideoCache(String path) {
        try {
            ToolUtils.removeDir(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The isCode flag makes this run at most once per bean; it is set before the empty-URL check,
     * so a bean with no URL is also marked done. The key is rebuilt when the bean had none or a
     * placeholder was replaced. For example "a/{w}x{h}.jpg" with 200 and 300 becomes
     * "a/200x300.jpg", and the key becomes its URL-encoded form.
     */
    public void buildImageURL(ImageBean bean, int w, int h) {
        if (bean.isCode()) {
            return;
        }
        bean.setCode(true);
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean needEncode = TextUtils.isEmpty(bean.getKey());
        if (url.contains(this.REPLACE_W)) {
            needEncode = true;
            url = url.replace(this.REPLACE_W, String.valueOf(w));
        }
        if (url.contains(this.REPLACE_H)) {
            url = url.replace(this.REPLACE_H, String.valueOf(h));
            needEncode = true;
        }

        if (needEncode) {
            bean.setUrl(url);
            bean.setKey(URLEncoder.encode(url));
        }

    }

    /**
     * Placeholders replaced by buildImageURL and newBuildImageURL; REPLACE_URL_FORMAT turns width
     * and height into "-w-h".
     */
    private String REPLACE_W = "{w}";
    private String REPLACE_H = "{h}";
    private String REPLACE_URL_FORMAT = "-%1$d-%2$d";
    private String REPLACE_KEY = "-10-10";
    private String REPLACE_KEY_1 = "-{w}-{h}";

    /**
     * Rewrites the size segment only when width or height exceeds 10, so sizes of 10 or less leave
     * the URL unchanged. For example "p-10-10.jpg" with 300 and 400 becomes "p-300-400.jpg", and
     * "-{w}-{h}" is handled the same way.
     */
    public String newBuildImageURL(String url, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (w > 10 || h > 10) {
            if (url.contains(this.REPLACE_KEY)) {
                url = url.replace(REPLACE_KEY, String.format(REPLACE_URL_FORMAT, w, h));
            }

            if (url.contains(this.REPLACE_KEY_1)) {
                url = url.replace(REPLACE_KEY_1, String.format(REPLACE_URL_FORMAT, w, h));
            }

        }

        return url;
    }

    /**
     * 当前用户看到的价格：有促销价用促销价；支持会员折扣时按会员级别（UserBuyInfo 的 curlevel：
     * 0002 金卡、0003 白金、0004 钻石）取对应价，没有该级别的价格时用普通会员价 limitedPrice。
     */
    public String getUserProductPrice(PriceBean bean) {
        if (bean == null) {
            return "";
        }
        // A promotion price wins only when it is neither empty nor the string "0".
        if (!TextUtils.isEmpty(bean.getPromotionPrice()) && !"0".equals(bean.getPromotionPrice())) {
            return bean.getPromotionPrice();
        }
        String price = null;
        if ("1".equals(bean.getIsSupportDiscount())) {
            int level = 1;
            try {
                // Parsing drops leading zeros, so "0003" becomes 3 before it is compared with the
                // User level constants; a non-numeric level keeps the default 1, which matches
                // none of the cases.
                level = Integer.parseInt(this.mUserBuyInfo.getCurlevel());
            } catch (NumberFormatException e) {
            }
            switch (level) {
                case User.LEVEL_GOLDEN:
                    price = bean.getGoldPrice();
                    break;
                case User.LEVEL_PLATINUM:
                    price = bean.getPlatinumPrice();
                    break;
                case User.LEVEL_DIAMOND:
                    price = bean.getDiamondPrice();
                    break;
            }
        }
        // Falls back to the limited price when discount is not supported, the level has no case,
        // or that level's price is empty.
        return TextUtils.isEmpty(price) ? bean.getLimitedPrice() : price;
    }

    public String getAppDownloadUrl() {
        return this.mDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.mDownloadUrl = appDownloadUrl;
    }

    /**
     * Returns null when the file does not exist or reading fails. The content is read in one call
     * into a buffer sized by available() and decoded as UTF-8.
     */
    public String readFile(String relativePath, String fileName) {
        String json = null;
        FileInputStream fin = null;
        try {
            File file = new File(relativePath + "/" + fileName);
            if (file.exists()) {
                fin = new FileInputStream(file);
                int avail = fin.available();
                if (avail < 1) {
                    avail = fin.available();
                }
                byte[] bytes = new byte[avail];
                fin.read(bytes);
                json = new String(bytes, "utf-8");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                }
            }
        }
        return json;
    }

    /**
     * Returns null for a null context or any resource id below 10, and also when opening or
     * reading fails.
     */
    public String readRawString(Context context, int resId) {
        if (context == null || resId < 10) {
            return null;
        }
        String text = null;
        InputStream input = null;
        try {
            input = context.getResources().openRawResource(resId);
            int avail = input.available();
            while (avail < 1) {
                avail = input.available();
            }
            byte[] bytes = new byte[avail];
            input.read(bytes);
            text = new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return text;
    }

    //得到解密后的密码
    public String getDeEncryptPSW(GiftCardCommonInfo giftCardCommonInfo) {
        String psw = "";
        String userId = Dao.getInstance().getUser().getUserid();
        if (userId.length() < 16) {
            userId = StringUtils.addZeroForNum(userId, 16);
        } else if (userId.length() != 16) {
            userId = userId.substring(0, 16);
        }
        try {
            psw = Dao.getInstance().deEncrypt(giftCardCommonInfo.getRechargePasswd(), userId.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return psw;
    }

	/*----------------加密与解密相关代码----------------*/

    private static final String KEY_ALGORITHM = "AES";

    private static final String KEY_SECURITY = "YOUR_AES_KEY_16B";

    /**
     * Encodes the text as UTF-8, encrypts it with the class key and returns NO_WRAP Base64, so the
     * result has no line breaks.
     */
    public String encrypt(String strText) throws Exception {
        return Base64.encodeToString(encrypt(strText.getBytes("UTF-8"), KEY_SECURITY.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt(String): Base64 decode, then AES decrypt with the class key, read back as
     * UTF-8.
     */
    public String deEncrypt(String strText) throws Exception {
        byte[] key = KEY_SECURITY.getBytes("UTF-8");
        return decrypt(Base64.decode(strText, Base64.NO_WRAP), key);
    }

    //接口数据加密
    public String encryptInterface(String strTxt) {
        String strEncrypt = null;
        try {
            byte[] bytEncrypt = encrypt(strTxt.getBytes("UTF-8"), KEY_SECURITY.getBytes("UTF-8"));
            String reqTxt = Base64.encodeToString(bytEncrypt, Base64.NO_WRAP);
            strEncrypt = gzip(reqTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strEncrypt;
    }

    /**
     * Fixed name of the action log file; callers supply the directory.
     */
    public String getActionLogFile() {
        return "log_action.txt";
    }

    /**
     * Same as the one-argument form but with a caller-supplied key, as used for gift card
     * passwords keyed by user id.
     */
    public String deEncrypt(String strText, byte[] key) throws Exception {
        return decrypt(Base64.decode(strText, Base64.NO_WRAP), key);
    }

    /**
     * The key must be 16, 24 or 32 bytes long for AES, or cipher.init throws and the exception
     * reaches the caller.
     */
    public byte[] encrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, KEY_ALGORITHM);

        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, k);
        return cipher.doFinal(data);
    }

    /**
     * 对byte解密
     */
    public static String decrypt(byte[] data, byte[] key) throws Exception {
        // A wrong key or corrupted data makes doFinal throw, which propagates to the caller.
        SecretKeySpec k = new SecretKeySpec(key, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, k);
        return new String(cipher.doFinal(data), "UTF-8");
    }

    /**
     * Zip压缩
     */
    public byte[] zip(byte[] data) {
        // Writes the data as a single entry named "zip"; returns null if writing fails.
        byte[] b = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zos = new ZipOutputStream(out);
            ZipEntry entry = new ZipEntry("zip");
            entry.setSize(data.length);
            zos.putNextEntry(entry);
            zos.write(data);
            zos.closeEntry();
            zos.close();
            b = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Zip解压
     */
    public static byte[] unZip(byte[] data) {
        // Reads every entry in turn but keeps only the last one's bytes. Returns null when there
        // are no entries or reading fails.
        byte[] b = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ZipInputStream zin = new ZipInputStream(in);
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int offset = -1;
                while ((offset = zin.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, offset);
                }
                b = out.toByteArray();
                out.flush();
                out.close();
            }
            zin.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * GZIP压缩后进行Base64编码
     *
     * @param strText
     */
    public static String gzip(String strText) {
        // Null or empty input is returned unchanged, without compression or encoding.
        String strOut = strText;

        if (strText == null || strText.length() == 0) {
            return strText;
        }
        // 创建一个新的 byte 数组输出流
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

        GZIPOutputStream out = null;
        try {
            out = new GZIPOutputStream(byteOut);
            // Uses the platform default charset, not UTF-8, to turn the text into bytes.
            out.write(strText.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Closing the gzip stream writes its trailer into byteOut; reading byteOut
                    // before this would give an incomplete stream.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        strOut = Base64.encodeToString(byteOut.toByteArray(), Base64.NO_WRAP);

        return strOut;
    }


    /**
     * Set once by init and handed out by getProductDao; null until init has run.
     */
    private LocalImpl<ProductDetail, JSONBean> mProductDao;
    private String CACHE_DIR;
    private String CACHE_DATA;
    private String CACHE_IMAGE;
    private String CACHE_VIDEO;
    private String CACHE_APPSTART_VIDEO;
    /**
     * Set only when external storage was mounted during initCacheDir; clearCache checks it before
     * use.
     */
    private String mInnerCacheDir;
    /**
     * Fixed ratio exposed as a public constant; nothing in this class reads it.
     */
    public final float imageProportion = 0.75F;
    private String mDownloadUrl;
    private UserBuyInfo mUserBuyInfo;
    private User mUser;
    /**
     * Holds whatever setSystemTime last stored; 0 until then.
     */
    private long systemTime;

    /**
     * Creates the goods_detail table on first open. onUpgrade does nothing, so raising DB_VERSION
     * would keep the existing table as it is.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "shangpin.db";
        private static final int DB_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String str = " CREATE TABLE goods_detail ( tabId STRING, context_json STRING, state INTEGER, create_time INTEGER);";
            db.execSQL(str);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int old, int _new) {
            // nothing to do now
        }
    }

    // 点击来源
    private static final int FROM_NONE = -1;
    private static final int FROM_BANNER = 1;
    private static final int FROM_OPERATE = 2;
    private static final int FROM_FASHION = 3;
    private static final int FROM_ADVERT = 4;
    private static final int FROM_OPERATION = 5;
    private static final int FROM_BANNER_ADVERT = 7;
    private static final int FROM_BRAND_ADVERT = 8;

    // 点击类型
    private static final int TYPE_CATEGORY_BRAND = 6;
    private static final int TYPE_COLLECTION = 4;
    private static final int TYPE_COUPON = 1;
    private static final int TYPE_GIFTCARD = 2;
    private static final int TYPE_ORDER = 3;
    private static final int TYPE_OPENAOLAI = 7;

}
