/*
 * Shows either a web page or an HTML string passed in the launching intent, with an optional title
 * bar and an optional back/forward/refresh/close toolbar. onCreate reads the extras, clears
 * cookies, builds the views through initView and then loads content through loadWebViewData. With
 * no network, an error panel is shown instead, and its icon retries the setup. Back navigation
 * walks the WebView history before closing, and finish logs an exit event using the
 * isFisrtEnterWebView preference. Login and register links in the page reach onLogin, which opens
 * the native screen and later loads a callback URL if the user is then logged in.
 */
package com.ixmezo.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.account.ActivityRegister;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.InterruptUrlUtils;
import com.ixmezo.utils.WebViewUtils;
import com.tool.cfg.Config;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

/**
 * 加载网页界面
 */
public class ActivityWebView extends BaseLoadingActivity implements WebViewUtils.OnLoginListener, View.OnClickListener {

    private WebView mWebView;
    /**
     * Holds the URL to open, or the HTML markup itself when mLoadType is 2.
     */
    private String mUrl = "";
    private int mLoadType = 1;
    private LinearLayout layout_tips;
    private ProgressBar mProgressBar;
    private TextView mError;
    private ImageView mErrorImage;
    private String title ;
    /**
     * Value of the source extra; "101" makes back close the page instead of walking the history.
     */
    private String mFromType;
    
    /**
     * Read from the intent only when the network was available in initView; when set, closing the
     * page also sends a FashionTrends exit event.
     */
    private boolean isFromFashion;
    
    /**
     * Set by onLogin when a login or register action arrives, cleared for any other action, and
     * read in onActivityResult.
     */
    private String mCallbackUrl;//登录后，调用的接口地址
    private static final int REQUEST_CALLBACK = 21;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent(); 
        // With no data extra there is nothing to show, so the activity finishes before any view is
        // built; finish then sees a null mWebView and skips its bookkeeping.
        mUrl = intent.getStringExtra("data");
        if(TextUtils.isEmpty(mUrl)){
        	finish();
        }else {
        	
        	try {
        		// Session and persistent cookies are wiped each time the page opens, so a load
        		// starts without cookies from earlier visits; failures here are only logged.
        		CookieSyncManager.createInstance(this);
        		CookieManager.getInstance().removeSessionCookie();
        		CookieManager.getInstance().removeAllCookie();
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        	title = intent.getStringExtra("title");
        	mLoadType=intent.getIntExtra("type", 1);
        	mFromType = intent.getStringExtra("source");
        	
        	boolean showTitle = intent.getBooleanExtra("show_title", true);
        	boolean showController = intent.getBooleanExtra("show_controller", false);
        	
        	initView(showTitle, showController, title);
        	loadWebViewData();
		}
        
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // resultCode is not checked: the login state held by Dao alone decides whether the
	    // callback URL is loaded or the page closes.
	    switch (requestCode) {
            case REQUEST_CALLBACK:
                if (Dao.getInstance().getUser().isLogin()) {
                    // 登录后，回调接口
                    WebViewUtils.getInstance().loadUrl(mWebView, mCallbackUrl);
                } else {
                    // 登录失败，结束当前页
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
	    
	}
    
    private TextView tv;
    private void initView(boolean isShowTitle, boolean isShowController, String title){
    	setContentView(R.layout.activity_web_view);
        
        initErrorView();
        
        final View mToolbarTitle = findViewById(R.id.title);
        tv = null;
        if(isShowTitle){
            mToolbarTitle.setVisibility(View.VISIBLE);
            tv = (TextView) mToolbarTitle.findViewById(R.id.tv_title_center);
			tv.setText(title);
			mToolbarTitle.findViewById(R.id.bt_title_left).setOnClickListener(this);
            
            mToolbarTitle.findViewById(R.id.bt_title_left2).setOnClickListener(this);
        }else{
            mToolbarTitle.setVisibility(View.GONE);
        }
        
        mWebView = (WebView) findViewById(R.id.my_web_view);
        
        // Offline, only the error panel is shown; the WebView client listener and the toolbar stay
        // unset until the retry icon is tapped with a connection.
        if (!NetworkUtils.isNetworkAvailable(this)) {
			showErrorTips();
		} else {
        	// 记录此次访问的类型，用以友盟统计会跳出次数
			if (Config.getBoolean(mWebView.getContext(), "isFisrtEnterWebView", true)) {
				Config.setBoolean(mWebView.getContext(), "isFisrtEnterWebView", false);
				Config.setString(mWebView.getContext(), "webTitle", title);
			}
        	
        	isFromFashion = this.getIntent().getBooleanExtra("isFromFashion", false);
            // The title TextView is handed to the helper only when no title extra was given; with
            // a title, the helper receives null.
            WebViewUtils.getInstance().addWebViweClientListener(isFromFashion, mWebView, this, TextUtils.isEmpty(title)? tv:null);
            initWebviewToolbar(isShowController);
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
	    mError.setText(getString(R.string.not_networkview));
	    mProgressBar.setVisibility(View.GONE);
	    mErrorImage.setVisibility(View.VISIBLE);
	    
	    UIUtils.displayToast(this, getString(R.string.not_network));
    }


    private void initWebviewToolbar(boolean isShowToolbarControl) {
        View toolbar = findViewById(R.id.toolbar);
        if(isShowToolbarControl){
            toolbar.setVisibility(View.VISIBLE);
            
            toolbar.findViewById(R.id.go_back).setOnClickListener(this);
            toolbar.findViewById(R.id.go_next).setOnClickListener(this);
            ImageView go_refresh = (ImageView)toolbar.findViewById(R.id.go_refresh);
            go_refresh.setOnClickListener(this);
            
            ImageView go_finish = (ImageView)toolbar.findViewById(R.id.go_finish);
            go_finish.setOnClickListener(this);
        }else{
            toolbar.setVisibility(View.GONE);
        }
        
    }
    
    private void loadWebViewData(){
    	try {
			// Inline HTML loads even offline, while a URL load is skipped without a connection,
			// leaving the error panel as the only content.
			if (mLoadType == 2) {
				mWebView.getSettings().setCacheMode(0);
				mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "UTF-8", null);
			} else {
				if (NetworkUtils.isNetworkAvailable(this)) {
					WebViewUtils.getInstance().loadUrl(mWebView, mUrl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mWebView.clearView();
		}
    	
    }
    
	private void tryGoBack() {
		// The source check comes first, so a page with history still closes at once when the
		// source is "101".
		if ("101".equals(mFromType)) {
			this.finish();
		} else if(mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			// The page closes only when no history is left, with an extra FashionTrends event for
			// that entry path.
			if (isFromFashion) {
				MobclickAgent.onEvent(this, "Out_App", "FashionTrends");
			}
			finish();
		}
	}


	@Override
	public void finish() {
		// 页面未初始化（无网址）时直接结束
		if (mWebView != null) {
			// 记录此次访问的类型，用以友盟统计会跳出次数
			if(!Config.getBoolean(mWebView.getContext(), "isFisrtEnterWebView", true)) {
				MobclickAgent.onEvent(mWebView.getContext(), "Out_App", "Web");
			}
			Config.setBoolean(mWebView.getContext(), "isFisrtEnterWebView", true);
			
			// 结束当前页面时，跳转至空白页面，避免后台还在执行跳转逻辑
			mWebView.loadUrl("about:blank");
		}
		
		super.finish();
	}


	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left://返回上层webview界面
            	tryGoBack();
                break;
            case R.id.bt_title_left2://关闭webview
            	// The close button skips the history and ends the page directly.
            	if (isFromFashion) {
					MobclickAgent.onEvent(this, "Out_App", "FashionTrends");
				}
                finish();
                break;
            case R.id.mall_error_icon:// 重试
                if(NetworkUtils.isNetworkAvailable(this)){//有网络
                    // Retry repeats the steps that initView skipped while offline: it attaches the
                    // client listener, loads the content and hides the error panel.
                    WebViewUtils.getInstance().addWebViweClientListener(isFromFashion, mWebView, this, TextUtils.isEmpty(title)? tv:null);
                    loadWebViewData();
                    layout_tips.setVisibility(View.GONE);
                }else{
                    UIUtils.displayToast(this, getString(R.string.not_network));
                }
                break;
            case R.id.go_back:
            	tryGoBack();
                break;
            case R.id.go_next:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.go_refresh:
                mWebView.reload();
                break;
            case R.id.go_finish:
                finish();
                break;

            default:
                break;
        }
    }

	/**
	 * sp://login 按钮点击，跳转到登录页面，回调某个接口url
	 */
	@Override
	public boolean onLogin(String action, Map<String, String> params) {
		// Returns true when the action was handled. The callback URL comes from the KEY_CALLBACK
		// parameter and is null if the page sent none; it is stored before the result arrives in
		// onActivityResult.
		if (InterruptUrlUtils.ACTION_LOGIN.equals(action)) {
			//	Web	登录按钮
			//	点击「登录」按钮，调起App端的登录页，登录后，调用某个接口地址（H5传进来的）
			//          Web_login
			MobclickAgent.onEvent(this, "Web_login");
			
			startActivityForResult(new Intent(this, ActivityLogin.class), REQUEST_CALLBACK);
			mCallbackUrl = params.get(InterruptUrlUtils.KEY_CALLBACK);
			return true;
		} else if (InterruptUrlUtils.ACTION_REGISTER.equals(action)) {
			//	Web	注册按钮
			//	点击「注册」按钮，调起App端的注册页，注册后，调用某个接口地址（H5传进来的）
			//          Web_register
			MobclickAgent.onEvent(this, "Web_register");
			
			startActivityForResult(new Intent(this, ActivityRegister.class), REQUEST_CALLBACK);
			mCallbackUrl = params.get(InterruptUrlUtils.KEY_CALLBACK);
			
			return true;
		}
		// Any other action clears the callback URL and is reported as not handled.
		mCallbackUrl = null;
		return false;
	}
	
	

	@Override
    protected void onResume() {
        super.onResume();
        // Crash and update registration run on every resume, not only on creation.
        checkForCrash();
        checkForUpdates();
    }
    


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击导航栏上的返回键，返回上一层网页，如果已经是第一页，则关闭掉webview
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back is always consumed here, so the default back behaviour never runs; tryGoBack
            // chooses between the history and closing.
            tryGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    


    private void checkForCrash() {
        CrashManager.register(this, getString(R.string.finalService), getString(R.string.hockeyapp_app_id), null);
    }

    private void checkForUpdates() {
        UpdateManager.register(this, getString(R.string.finalService), getString(R.string.hockeyapp_app_id), null, true);
    }



}
