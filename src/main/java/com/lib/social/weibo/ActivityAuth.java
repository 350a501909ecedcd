/*
 * Runs a Weibo OAuth login screen and reports the outcome to the caller through setResult with
 * caller-supplied success and failure codes. A still-valid stored token ends the screen at once
 * with success. Otherwise login goes through the Weibo app's SSO handler when that app is
 * available, or else through a WebView that loads the authorize URL and catches the redirect. Both
 * paths report to one shared WeiboAuthListener. Its onComplete starts a background thread that
 * fetches the user's profile, stores gender, nick and name on the token and saves it. Every
 * failure or cancel path shows a toast, sets the failure code and finishes.
 */
package com.lib.social.weibo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.social.MyWebViewClient;
import com.lib.social.MyWebViewClient.WebClientListener;
import com.lib.social.R;
import com.lib.social.Social;
import com.ixmezo.weibo.WeiboAccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.sso.SsoHandler;
import com.weibo.sdk.android.util.Utility;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAuth extends Activity implements OnClickListener, WebClientListener {

    /**
     * Profile lookup URL. The first placeholder takes the access token and the second the user id;
     * the background lookup thread fills both in.
     */
    private static final String WEI_SERVICE = "https://api.weibo.com/2/users/show.json?access_token=%1$s&uid=%2$s";
    /**
     * baseUrl
     */
    public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://open.weibo.cn/oauth2/authorize";

    /**
     * Client key, secret and redirect URI come from the launching Intent. The redirect value is
     * also the prefix that onPageStarted watches for.
     */
    protected String APP_KEY;
    protected String APP_REDRIECT;
    protected String APP_SCRET;

    private WebView mWebView;
    private ProgressDialog mProgressDialog;

    private Weibo mWeibo;
    private WeiboAccessToken mAccessToken;
    private WeiboAuthListener mAuthListener;

    /**
     * Result codes handed back through setResult; both default to -1 when the launching Intent
     * omits them.
     */
    private int mSucceedCode;
    private int mFailedCode;

    /**
     * Closes the screen when a user-change broadcast arrives, but only while isRunning is set,
     * which is from onCreate until onDestroy.
     */
    private BroadcastReceiver mChangeUserBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (isRunning) {
                if ("com.lib.social.CHANGE_USER".equals(action)) {
                    finish();
                }
            }
        }
    };

    private boolean isRunning = false;

    /**
     * authorizing makes onResume start the flow only once, since onResume runs again after
     * returning from other screens such as the Weibo app. isAuthorizeSSO selects the app-based
     * path over the WebView.
     */
    private boolean authorizing = false;
    private boolean isAuthorizeSSO = false;
    private SsoHandler mSsoHandler;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_layout);
        isRunning = true;
        registerReceiver(mChangeUserBroadcastReceiver, new IntentFilter("com.lib.social.CHANGE_USER"));

        Intent i = getIntent();
        // A stored session that is still valid ends the flow with the success code before keys,
        // listeners or views are set up.
        mSucceedCode = i.getIntExtra(Social.SOCIAL_SUCCEED_CODE, -1);
        mAccessToken = WeiboAccessToken.readAccessToken(this);
        if (mAccessToken != null && mAccessToken.isSessionValid()) {
            setResult(mSucceedCode);
            finish();
            return;
        }

        APP_KEY = i.getStringExtra(Social.SOCIAL_KEY);
        APP_SCRET = i.getStringExtra(Social.SOCIAL_SCRECT_KEY);
        APP_REDRIECT = i.getStringExtra(Social.SOCIAL_EXTRA);

        mFailedCode = i.getIntExtra(Social.SOCIAL_FAILED_CODE, -1);
        mWeibo = Weibo.getInstance(APP_KEY, APP_REDRIECT);

        // init must run before either flow starts, because both the SSO handler and the WebView
        // callbacks report through mAuthListener.
        init();
        // SSO is chosen only when the Weibo app package is installed and the named class can also
        // be loaded; any exception during the lookup falls back to the WebView login.
        isAuthorizeSSO = Social.isApplicationInstalled(this, "com.sina.weibo");
        if (isAuthorizeSSO) {
            try {
                Class<?> clss = Class.forName("com.sina.weibo.remotessoservice");
                isAuthorizeSSO = clss != null;
            } catch (Exception e) {
                isAuthorizeSSO = false;
            }
        }
        // On the SSO path the progress dialog, title bar and WebView are never created, so later
        // code checks isAuthorizeSSO or null before touching them.
        if (isAuthorizeSSO) {
            mSsoHandler = new SsoHandler(this, mWeibo);
            return;
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setMessage(getString(R.string.title_auth_isLoading));
        // A back-key press on the dialog cancels the whole authorization. Returning false still
        // lets the dialog process the key itself.
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackPressed();
                }
                return false;
            }
        });

        View mLayout = findViewById(R.id.layout_auth_title);
        mLayout.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.txt_auth_title);
        tv.setText(R.string.title_auth_sina_weibo);
        // The icon for the cancel button is supplied by the caller and defaults to resource id 0.
        int resuId = i.getIntExtra(Social.SOCIAL_BACK_RESUCE_ID, 0);
        ImageView v = (ImageView) findViewById(R.id.bt_cancel);
        v.setImageResource(resuId);
        v.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.web_view);
        // The activity is passed as the WebClientListener, so its onPageStarted, onPageFinished
        // and related overrides receive the page events.
        mWebView.setWebViewClient(new MyWebViewClient(this));
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void onDestroy() {
        // Clearing isRunning and unregistering the receiver pair up with the registration in
        // onCreate.
        isRunning = false;
        unregisterReceiver(mChangeUserBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The dialog and WebView exist only on the WebView path; they are stopped and destroyed
        // before the failure code is reported and the screen closes.
        if (!isAuthorizeSSO) {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.destroy();
            }
        }
        showToast(R.string.tip_autho_canceled);
        setResult(mFailedCode);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        if (!authorizing) {
            authorizing = true;
            if (isAuthorizeSSO) {
                mSsoHandler.authorize(mAuthListener);
            } else {
                WeiboParameters parameters = new WeiboParameters();
                // response_type token asks for the token inside the redirect URL itself, which
                // handleRedirectUrl later parses. A stored valid token is also passed along as
                // access_token.
                parameters.add("forcelogin", String.valueOf(true));
                parameters.add("client_id", APP_KEY);
                parameters.add("response_type", "token");
                parameters.add("redirect_uri", APP_REDRIECT);
                parameters.add("display", "mobile");
                if (mAccessToken != null && mAccessToken.isSessionValid()) {
                    parameters.add("access_token", mAccessToken.getToken());
                }
                String url = URL_OAUTH2_ACCESS_AUTHORIZE + "?" + Utility.encodeUrl(parameters);
                // Without the INTERNET permission only an alert appears and nothing loads, so the
                // screen stays open until the user cancels.
                if (checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    Utility.showAlert(this, "Error", "Application requires permission to access the Internet");
                } else {
                    mWebView.loadUrl(url);
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }
            }
        }
        super.onResume();
    }

    private void init() {
        mAuthListener = new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // The bundle comes either from the parsed redirect URL or from the SSO handler.
                // mSearchThread needs the token and uid, so it is started only after mAccessToken
                // has been filled.
                String token = values.getString("access_token");
                String expires_in = values.getString("expires_in");
                String uid = values.getString("uid");
                mAccessToken = new WeiboAccessToken(token, expires_in);
                mAccessToken.setUId(uid);
                mSearchThread.start();
            }

            @Override
            public void onError(WeiboDialogError e) {
                // Each failure path shows a toast, reports mFailedCode and closes the screen.
                showToast(R.string.tip_autho_failed_to_try);
                e.printStackTrace();
                setResult(mFailedCode);
                finish();
            }

            @Override
            public void onCancel() {
                showToast(R.string.tip_autho_canceled);
                setResult(mFailedCode);
                finish();
            }

            @Override
            public void onWeiboException(WeiboException e) {
                showToast(R.string.tip_autho_failed_to_try);
                e.printStackTrace();
                setResult(mFailedCode);
                finish();
            }
        };

        mHttpClient = Social.getHttpClient();
        mSearchThread = new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread because doGet blocks on the network. Only a 200 response
                // body counts as success; then the token, with the profile fields added, is saved
                // and mSucceedCode is returned. finish is called on both outcomes.
                String url = String.format(WEI_SERVICE, mAccessToken.getToken(), mAccessToken.getUId());
                String data = doGet(url, mHttpClient);
                if (data != null) {
                    praseUserInfo(data);
                    WeiboAccessToken.saveAccessToken(ActivityAuth.this, mAccessToken);
                    showToast(R.string.tip_autho_succeed);
                    setResult(mSucceedCode);
                } else {
                    showToast(R.string.tip_autho_failed_to_try);
                    setResult(mFailedCode);
                }
                finish();
            }
        };
    }

    private void showToast(final int msgResId) {
        // Posted to the UI thread because mSearchThread also calls this method.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(ActivityAuth.this, getString(msgResId), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private Thread mSearchThread;
    private HttpClient mHttpClient;

    /**
     * Maps gender m to sex 1 and f to sex 2 and leaves sex unchanged for any other value;
     * screen_name and name are copied when present. A JSON error is only printed, fields set
     * before it stay in place, and the caller still saves the token.
     */
    private void praseUserInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("gender")) {
                String gender = obj.getString("gender");
                if (gender.equals("m")) {
                    mAccessToken.setSex(1);
                } else if (gender.equals("f")) {
                    mAccessToken.setSex(2);
                }
            }
            if (obj.has("screen_name")) {
                mAccessToken.setNick(obj.getString("screen_name"));
            }

            if (obj.has("name")) {
                mAccessToken.setName(obj.getString("name"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("UseValueOf")
    private String doGet(String url, HttpClient client) {

        HttpGet httpGet = new HttpGet(url);
        // Sets a 5000 ms socket read timeout for this request.
        httpGet.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(5000));

        // Stays null for any non-200 status or any exception, which the caller treats as failure.
        String data = null;
        try {
            HttpResponse httpResp = client.execute(httpGet);
            int code = httpResp.getStatusLine().getStatusCode();

            if (code == 200) {
                HttpEntity entity = httpResp.getEntity();
                data = EntityUtils.toString(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // abort in finally releases the connection whether or not the body was read.
            httpGet.abort();
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SSO handler gets the Weibo app's reply through this callback. On the WebView path
        // the handler is null and the result is ignored.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_cancel) {
            showToast(R.string.tip_autho_canceled);
            setResult(mFailedCode);
            finish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reaching the redirect URI means the URL carries the authorization result. It is parsed,
        // and the load is stopped so the redirect page itself is never shown.
        if (url.startsWith(APP_REDRIECT)) {
            handleRedirectUrl(view, url);
            view.stopLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // runOnUiThread keeps the dismiss on the UI thread.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean b = false;
        // sms: links are handed to the messaging app, with the number passed as the address extra,
        // and return true. Any other URL returns false.
        if (url.startsWith("sms:")) {// 短信
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("address", url.replace("sms:", ""));
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
            b = true;
        }
        return b;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A page load error is treated as an authorization failure: it shows a toast and finishes
        // with mFailedCode.
        mAuthListener.onError(new WeiboDialogError(description, errorCode, failingUrl));
    }

    @Override
    public boolean onLoadResource(WebView view, String url) {
        boolean b = false;

        return b;
    }

    private void handleRedirectUrl(WebView view, String url) {

        // There are three outcomes. With no error and no error_code, the values go to onComplete.
        // An error of access_denied means the user refused and maps to onCancel. Anything else
        // becomes a WeiboException, with code 0 when error_code is absent; for example,
        // error=invalid_request alone gives code 0.
        Bundle values = Utility.parseUrl(url);

        String error = values.getString("error");
        String error_code = values.getString("error_code");

        if (error == null && error_code == null) {
            mAuthListener.onComplete(values);
        } else if ("access_denied".equals(error)) {
            // 用户或授权服务器拒绝授予数据访问权限
            mAuthListener.onCancel();
        } else {
            if (error_code == null) {
                mAuthListener.onWeiboException(new WeiboException(error, 0));
            } else {
                mAuthListener.onWeiboException(new WeiboException(error, Integer.parseInt(error_code)));
            }
        }
    }
}
