/*
 * Shows the shopping cart as a web page in a WebView, clearing all cookies first and building the
 * cart URL from dimension resources. When the network is unavailable, an error panel with a retry
 * icon appears instead, and tapping the icon loads the same URL. When the page requests login or
 * registration, onLogin opens that screen with request code 21 and remembers a callback URL.
 * onActivityResult then reloads that URL if the user is logged in, or closes the screen. Leaving
 * through the back key or the title button first refreshes the user's buy info.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.account.ActivityRegister;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.InterruptUrlUtils;
import com.ixmezo.utils.WebViewUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.Map;

/*
 * 购物车界面
 * 
 * 
 * */
public class ActivityCars extends BaseLoadingActivity implements View.OnClickListener, WebViewUtils.OnLoginListener{
	

	private final String API_TEST = "http://203.0.113.10:8080/mstore/";
	private final String API_PRODUCT = "http://m.store.example/";

	/**
	 * Placeholders are picture width, picture height and shop type; initView always passes 1 as
	 * the shop type.
	 */
	private final String CAR_LINK = "allcartaction!listCart?picw=%1$d&pich=%2$d&shopType=%3$d&isPromotion=1";

	private String mUrl;

	private TextView mError;
	private ImageView mErrorImage;

	private ProgressBar mProgressBar;

	private LinearLayout layout_tips;
	private WebView mWebView;
	/**
	 * Set only by onLogin, and loaded when the login or register screen returns with request code
	 * 21.
	 */
	private String mCallbackUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Cookies are cleared before the view is built, so the cart page loads without earlier
			// cookies; any exception during setup is only printed.
			CookieSyncManager.createInstance(getContext());
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeAllCookie();
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected boolean onBackKeyClicked() {
		AppShangpin.queryUserBuyInfo();

		return super.onBackKeyClicked();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 21:
			// The result code is ignored, so only the stored login state decides what happens.
			if (Dao.getInstance().getUser().isLogin()) {
				AppShangpin.queryUserBuyInfo();
				if (NetworkUtils.isNetworkAvailable(this)) {
					WebViewUtils.getInstance().loadUrl(mWebView, mCallbackUrl);
					
				}
			} else {
				// If the user is still not logged in, the cart screen closes instead of staying on
				// the page that asked for login.
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void initErrorView() {

		layout_tips = (LinearLayout) findViewById(R.id.mall_layout_tips);
		mErrorImage = (ImageView) findViewById(R.id.mall_error_icon);
		mErrorImage.setOnClickListener(this);

		mProgressBar = (ProgressBar) findViewById(R.id.mall_progress_bar_loading);
		mError = (TextView) findViewById(R.id.mall_tv_error);

	}

	private void showErrorTips() {

		layout_tips.setVisibility(View.VISIBLE);

		String string = getString(R.string.not_networkview);
		mError.setText(string);
		mProgressBar.setVisibility(View.GONE);
		mErrorImage.setVisibility(View.VISIBLE);
		UIUtils.displayToast(ActivityCars.this,
				getString(R.string.not_network));
	}

	private void initView() {
		setContentView(R.layout.activity_web_view);

		initErrorView();
		// Setup continues after showing the error, so mUrl is still built for the retry icon to
		// use.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showErrorTips();
		}
		View view = findViewById(R.id.title);
		view.setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_title_center))
				.setText(R.string.title_cart);
		View layoutLeft = view.findViewById(R.id.bt_title_left);
		layoutLeft.setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.my_web_view);
		WebViewUtils.getInstance().addWebViweClientListener(mWebView, this, null);
		findViewById(R.id.toolbar).setVisibility(View.GONE);
		// getDimension returns pixels as a float, and the cast truncates it; for example, 100dip
		// at density 1.5 becomes 150.
		int width = (int) getResources().getDimension(R.dimen.ui_100_dip);
		int heigth = (int) getResources().getDimension(R.dimen.ui_80_dip);
		mUrl = API_PRODUCT
				+ String.format(CAR_LINK,
						width, heigth, 1);
		// When offline, nothing is loaded here, and a tap on the error icon loads mUrl later.
		if (NetworkUtils.isNetworkAvailable(this)) {
			WebViewUtils.getInstance().loadUrl(mWebView, mUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			AppShangpin.queryUserBuyInfo();
			finish();
			break;

		case R.id.mall_error_icon:
			if (NetworkUtils.isNetworkAvailable(this)) {
				WebViewUtils.getInstance().loadUrl(mWebView, mUrl);
				// The tips panel is hidden only when a reload has actually started.
				layout_tips.setVisibility(View.GONE);
			} else {
				UIUtils.displayToast(ActivityCars.this,
						getString(R.string.not_network));
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onLogin(String action, Map<String, String> params) {
		// Returns true for the login and register actions handled here, and false for any other
		// action.
		if(InterruptUrlUtils.ACTION_LOGIN.equals(action)) {
			startActivityForResult(new Intent(this, ActivityLogin.class), 21);
			mCallbackUrl = params.get(InterruptUrlUtils.KEY_CALLBACK);
			return true;
		}
		if(InterruptUrlUtils.ACTION_REGISTER.equals(action)){
			startActivityForResult(new Intent(this, ActivityRegister.class), 21);
			mCallbackUrl = params.get(InterruptUrlUtils.KEY_CALLBACK);
			return true;
		}
		// Other actions clear the stored callback, so a later result for request code 21 cannot
		// reload an earlier page.
		mCallbackUrl = null;
		return false;
	}

}
