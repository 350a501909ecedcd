/*
 * Runs an OAuth login inside a WebView and hands the outcome back to the calling activity through
 * result codes. onCreate reads the app key and the result codes from the intent and loads a saved
 * token; if the Tencent SDK still finds that session valid, it finishes at once with the success
 * code. Otherwise the authorize page is loaded with the device address, the app key and an MD5 of
 * the current time. MyWebViewClient catches the redirect, parses and saves the token and finishes
 * with the success code. The cancel button finishes with the failure code, and a change-user
 * broadcast clears isRunning.
 */
package com.lib.social.qq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.social.R;
import com.lib.social.Social;
import com.tencent.tauth.Tencent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;

/**
 * 
 * QQ用户认证
 * 
 */
public class ActivityAuthQQ extends Activity implements View.OnClickListener {
	private final String GRAPH_USER_INFO = "user/get_info";

	// 收到切换用户广播时停止后续处理
	private BroadcastReceiver mChangeUserBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// isRunning is also cleared in onDestroy; apart from this receiver, only
			// getUserBaseInfo reads it.
			if (isRunning && "com.lib.social.CHANGE_USER".equals(action)) {
				isRunning = false;
			}
		}
	};

	private static final String MOTHED_USER_INFO = "https://openmobile.qq.com/oauth2.0/m_authorize?scope=all&pf=openmobile_android&display=mobile&response_type=token&redirect_uri=auth://tauth.qq.com/&cancel_display=1&switch=1";

	/**
	 * Lookup table that toHexString uses to turn each 4-bit value into a lowercase hex digit.
	 */
	final static char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private boolean isRunning = false;

	/**
	 * Storage slot passed to both readAccessToken and saveAccessToken, so a saved token is found
	 * again on the next launch.
	 */
	private final int SHARED_KEY_QQ = 1;

	private WebView mWebView;

	private ProgressDialog mProgressDialog;

	private static final String AUTH_URL = "auth://tauth.qq.com/?#";

	private TencentAccessToken mToken;

	private String APP_KEY = null;

	private String APP_SCRET = null;

	private String APP_REDRIECT = null;

	private Tencent mTencent;

	/**
	 * When an extra is missing, both codes stay -1, which equals Activity.RESULT_OK. The caller
	 * can tell success from failure only if it passes distinct codes.
	 */
	private int mSucceedCode = -1;

	private int mFailedCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.social_layout);
		// register the receiver
		isRunning = true;
		// Registered before any early finish, so the unregister in onDestroy always has a matching
		// registration.
		registerReceiver(mChangeUserBroadcastReceiver, new IntentFilter(
				"com.lib.social.CHANGE_USER"));

		Intent intent = getIntent();
		APP_KEY = intent.getStringExtra(Social.SOCIAL_KEY);
		APP_SCRET = intent.getStringExtra(Social.SOCIAL_SCRECT_KEY);
		APP_REDRIECT = intent.getStringExtra(Social.SOCIAL_EXTRA);
		mSucceedCode = intent.getIntExtra(
				Social.SOCIAL_SUCCEED_CODE, -1);
		mFailedCode = intent.getIntExtra(
				Social.SOCIAL_FAILED_CODE, -1);
		findViewById(R.id.layout_auth_title).setVisibility(View.VISIBLE);
		TextView mTitleView = (TextView) findViewById(R.id.txt_auth_title);
		mTitleView.setText(R.string.title_auth_tencent_QQ);
		int mBackResId = intent.getIntExtra(
				Social.SOCIAL_BACK_RESUCE_ID, 0);
		ImageView mCancel = (ImageView) findViewById(R.id.bt_cancel);
		mCancel.setImageResource(mBackResId);
		mCancel.setOnClickListener(this);

		mToken = TencentAccessToken.readAccessToken(this, SHARED_KEY_QQ);
		mTencent = Tencent.createInstance(APP_KEY, this);
		// A stored openid means an earlier login. Its token is handed to the SDK, and the WebView
		// is skipped only if the SDK still finds the session valid.
		if (!TextUtils.isEmpty(mToken.getUId())) {
			mTencent.setOpenId(mToken.getUId());
			mTencent.setAccessToken(mToken.getToken(), mToken.getExpiresIn());

			if (mTencent.isSessionValid()) {
				// if authorized,do not need to login and authorize
				setResult(mSucceedCode);
				finish();

			} else {
				initView();
			}
		} else {
			initView();
		}

	}

	@Override
	protected void onDestroy() {
		isRunning = false;
		unregisterReceiver(mChangeUserBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			// Passes the results of activities started by the SDK back to it.
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setCacheMode(0);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		loginAndObtainAccessToken();
	}

	/*******************************************************************
	 * 登录并获取授权
	 **************************************************************/
	private void loginAndObtainAccessToken() {
		// The same millisecond timestamp goes into the URL as time and, hashed, as sign, so both
		// describe one moment.
		String time = String.valueOf(System.currentTimeMillis());
		String sign = md5(time);
		String localIP = getLoaclIP();
		String url = MOTHED_USER_INFO + "&status_userip=" + localIP
				+ "&client_id=" + APP_KEY + "&sign=" + sign + "&time=" + time;
		// loadUrl returns before the page loads, so the dialog shown next is still up when
		// onPageFinished dismisses it.
		mWebView.loadUrl(url);
		// 显示Dialog
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.setMessage(getString(R.string.title_auth_isLoading));
		mProgressDialog.show();
	}

	/*******************************************************************
	 * 查询用户信息
	 **************************************************************/

	@SuppressWarnings("unused")
	private void getUserBaseInfo() {
		// Returns at once after a change-user broadcast or onDestroy. Otherwise it only shows a
		// toast when the SDK has no valid session or openid, and fetches nothing.
		if (!isRunning) {
			return;
		}
		if (!mTencent.isSessionValid() || mTencent.getOpenId() == null) {
			Toast.makeText(this, "login and get openId first, please!",
					Toast.LENGTH_SHORT).show();
		}

	}

	/*******************************************************************
	 * 获取本地真实IP地址（非服务器地址）
	 **************************************************************/

	private String getLoaclIP() {
		// Returns the first non-loopback address of the first interface that has one, which may be
		// IPv6; the empty string remains when none is found or listing fails.
		String ip = "";
		try {
			Enumeration<NetworkInterface> mEnumeration = NetworkInterface
					.getNetworkInterfaces();
			while (mEnumeration.hasMoreElements()) {
				NetworkInterface intf = mEnumeration.nextElement();
				for (Enumeration<InetAddress> enumIPAddr = intf
						.getInetAddresses(); enumIPAddr.hasMoreElements();) {
					// 返回枚举集合中的下一个IP地址信息
					InetAddress inetAddress = enumIPAddr.nextElement();
					// 不是回环地址
					if (!inetAddress.isLoopbackAddress()) {
						ip = inetAddress.getHostAddress().toString();
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		return ip;
	}

	/*******************************************************************
	 * MD5
	 **************************************************************/

	private String md5(String sig) {
		String sign = null;
		try {
			// Null or empty input, or any exception from the digest, gives null. For a timestamp,
			// the result is 32 lowercase hex characters from the 16-byte digest.
			if (sig != null && sig.length() != 0) {
				MessageDigest digester = MessageDigest.getInstance("MD5");
				if (digester != null) {
					byte[] bytes = sig.getBytes("UTF-8");
					digester.update(bytes);
					bytes = digester.digest();
					if (bytes != null && bytes.length >= 1) {
						sign = toHexString(bytes, 0, bytes.length);
					}
				}
			}
		} catch (Exception ex) {

		}
		return sign;
	}

	/*******************************************************************
	 * length of bytes转换成hex char
	 * 
	 **************************************************************/

	private String toHexString(byte[] bytes, int pos, int length) {
		if (bytes == null) {
			throw new NullPointerException("bytes is null");
		}
		if (pos < 0 || (pos + length) > bytes.length) {
			throw new IndexOutOfBoundsException();
		}
		char[] buff = new char[length * 2];
		for (int i = 0, j = 0, k; i < length;) {
			// The byte widens to a sign-extended int, so masking after the unsigned shift is
			// needed. For 0xAB, k = -85; (k >>> 4) & 0x0F = 10 gives 'a', and k & 0x0F = 11 gives
			// 'b'.
			k = bytes[i + pos];
			buff[j++] = HEX_CHARS[(k >>> 4) & 0x0F];
			buff[j++] = HEX_CHARS[k & 0x0F];
			i += 1;
		}
		return new String(buff, 0, length * 2);
	}

	/*******************************************************************
	 * 
	 * 自定义Toast
	 * 
	 * @param msgResId
	 */
	private void showToast(final int msgResId) {
		// Posted to the UI thread so callers on any thread can show the toast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ActivityAuthQQ.this, getString(msgResId),
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_cancel) {
			showToast(R.string.tip_autho_canceled);
			setResult(mFailedCode);
			finish();
		}

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Dismisses the dialog from loginAndObtainAccessToken when the first page finishes; on
			// later pages it is no longer showing.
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
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@SuppressLint("CommitPrefEdits")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// startsWith makes _index 0, so _subStr is the whole URL. Fields are taken by
			// position: for a redirect ending in #access_token=abc&expires_in=3600&openid=XYZ,
			// part 0 gives abc, part 1 gives 3600 and part 2 gives XYZ, each being the value after
			// that part's '='.
			if (url.startsWith(AUTH_URL)) {
				int _index = url.indexOf(AUTH_URL);
				String _subStr = url.substring(_index);
				String[] _fragment = _subStr.split("&");

				String openid = _fragment[2].split("=")[1];
				String access_token = _fragment[0].split("=")[1];
				String expires_in = _fragment[1].split("=")[1];

				mToken.setUId(openid);
				mToken.setToken(access_token);
				mToken.setExpiresIn(expires_in);
				// Saved before finish so that onCreate can reuse the session through
				// readAccessToken on the next launch.
				TencentAccessToken.saveAccessToken(mToken, ActivityAuthQQ.this, SHARED_KEY_QQ);

				mTencent.setOpenId(openid);
				mTencent.setAccessToken(access_token, expires_in);
				// Stopping the load and returning true keep the WebView from navigating to the
				// custom-scheme redirect, which has no page to show.
				view.stopLoading();
				getUserBaseInfo();
				setResult(mSucceedCode);
				finish();

				return true;
			}

			return false;
		}
	}
}
