/*
 * Runs the login screen. The user either types an account and password, which are checked locally
 * and posted through the app API, or picks Weibo, QQ, WeChat or Alipay, whose SDK callbacks store
 * a profile token and then call load(). Every server reply reaches onPostExecute through mHandler.
 * There, a first Alipay reply is routed into the Alipay SDK, and every other reply goes to
 * handleUserLogin, which saves the user and finishes the screen. mType is the shared switch: each
 * entry point sets it before load() or handleUserLogin reads it. The account field also shows
 * domain suggestions through a delayed message on the same handler.
 */
package com.ixmezo.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvizo.square.api.ConvMobiSDK;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.lib.social.ITokenBean;
import com.lib.social.Social;
import com.lib.social.qq.TencentAccessToken;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.adapter.AdapterPropose;
import com.ixmezo.bean.AliWallet;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.weibo.WeiboAccessToken;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tool.pay.IAliLogin;
import com.tool.pay.OnAliLoginListener;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import org.json.JSONObject;

/**
 * Acts as its own click listener, Alipay login callback and HTTP callback, so this one instance
 * receives taps, the Alipay SDK result and the server replies posted by mHandler.
 */
public class ActivityLogin extends BaseLoadingActivity implements View.OnClickListener, OnAliLoginListener, OnHttpCallbackListener {

	private ImageView zhanghao,hide;
	// account
	private final String CLEAR_ACCOUNT = "account";
	// password
	private final String CLEAR_PASSWORD = "password";
	private View mAccountClear, mPasswordClear, mLoginButton;
	private AutoCompleteTextView mAccount;
	private AutoCompleteTextView mPassword;
	/**
	 * Suggestion patterns from the account_propose array; each is a format string that receives
	 * the typed text before the "@", and mSuggestuin holds the formatted results at the same
	 * indexes.
	 */
	private String[] mRawSuggestion;
	private String[] mSuggestuin;
	private AdapterPropose mAdapter;
	/**
	 * Suggestions only appear after the account field has been clicked, and picking a suggestion
	 * turns them off again.
	 */
	private boolean mableSuggestion = false;

	private HttpHandler mHandler;
	private String mLoginAccount;

	private boolean mIsAccountInput, mIsPasswordInput;
	/**
	 * Selects which request load() sends and how handleUserLogin finishes; defaults to the
	 * account-and-password flow.
	 */
	private int mType = Constant.LOGIN_TYPE_SHANGPIN;
	private String account, password;

	private Intent mIntent;

	public static final int ACTION_SHOW_SUGGESTION = 200;
	public static final int DELAY_SHOW_SUGGESION = 50;

	//第三方账户登录
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	// 本地accesstoken
	private WeiboAccessToken mLocalAccessToken;
	/**
	 * Permission scope passed to the Weibo AuthInfo when the SSO handler is built.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	//支付宝登录
	private IAliLogin mAliLogin;

	/**
	 * 0 while the password is masked, 1 while it is shown; only hideOrShowPassword changes it.
	 */
	private int flag = 0;
	private String myRegisterAccountStr ;

	private Tencent mTencent;
	private IUiListener mLoginListener;

	private boolean isThirdLogin = false;

	/**
	 * Keeps the WeChat broadcast receiver from being registered more than once per activity
	 * instance.
	 */
	private  boolean mIsRegisteredInWeixin = false;
	private Handler handler ;

	/**
	 * 账号输入监听，输入以@结尾时显示邮箱候选项
	 */
	private TextWatcher mAccountTextWatcher = new TextWatcher() {
		// Keeps mLoginAccount in step with the field for the forgot-password screen, then updates
		// the login button and the clear icon. When the text ends with "@", only the part before
		// the first "@" is used: typing "abc@" fills each slot of mSuggestuin with its pattern
		// formatted with "abc". The dropdown is then shown 50 ms later through the
		// ACTION_SHOW_SUGGESTION message handled in onPostExecute.
		@Override
		public void afterTextChanged(Editable edit) {
			String str = edit.toString();
			mLoginAccount = str;
			boolean isNull = TextUtils.isEmpty(str);
			mIsAccountInput = !isNull;
			checkEnableLoginButton();
			mAccountClear.setVisibility(isNull ? View.INVISIBLE : View.VISIBLE);
			if (mableSuggestion && !isNull && str.endsWith("@")) {
				str = str.substring(0, str.indexOf("@"));
				for (int i = 0; i < mRawSuggestion.length; i++) {
					mSuggestuin[i] = String.format(mRawSuggestion[i], str);
				}
				mHandler.sendEmptyMessageDelayed(ACTION_SHOW_SUGGESTION, DELAY_SHOW_SUGGESION);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	};

	/**
	 * 密码输入监听
	 */
	private TextWatcher mPasswordTextWatcher = new TextWatcher() {
		// Mirrors the account watcher for the password: the login button needs both fields
		// non-empty, and the clear icon is hidden whenever the field is empty, including after
		// onClearViewClicked empties it.
		@Override
		public void afterTextChanged(Editable edit) {
			String str = edit.toString();
			boolean isNull = TextUtils.isEmpty(str);
			mIsPasswordInput = !isNull;
			checkEnableLoginButton();
			mPasswordClear.setVisibility(isNull ? View.INVISIBLE : View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	};

	/**
	 * The "data" extra is read before initView because initView uses it to prefill the account; a
	 * "phoneNum" extra, applied afterwards, overrides it. The soft keyboard is toggled after a 100
	 * ms delay. The SDKs are initialised before the "third_login" flag starts a third-party login
	 * directly, using the "type" extra, or Weibo when that extra is absent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsRegisteredInWeixin = false;
		Intent intent = getIntent();
		account = getIntent().getStringExtra("data");
		initView();
		myRegisterAccountStr = getIntent().getStringExtra("phoneNum");
		if (!TextUtils.isEmpty(myRegisterAccountStr)) {
			mAccount.setText(myRegisterAccountStr);
		}
		handler = new Handler();
		handler .postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager =(InputMethodManager) mAccount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		},100);

		mAccount.requestFocus();
		initThirdLoginSdk();
		// hasExtra is checked first so equals is never called on a missing flag value.
		if (intent.hasExtra("flag") && intent.getStringExtra("flag").equals("third_login")) {
			mType = intent.getIntExtra("type", Constant.LOGIN_TYPE_WEIBO);
			loginThirdAccount();
		}

		AppShangpin.getLogAPI().recordLog("sign_in");
	}

	/**
	 * 初始化第三方登录所需的sdk
	 */
	public void initThirdLoginSdk(){
		//新浪微博
		mAuthInfo = new AuthInfo(this, getResources().getStringArray(R.array.third_app_key)[0],
				getResources().getStringArray(R.array.third_app_redirect)[0], SCOPE);
		// Weibo uses index 0 of the third_app_key and third_app_redirect arrays and QQ uses index
		// 1; AuthListener reuses the same index 0 key for the Weibo user query.
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		mLocalAccessToken = WeiboAccessToken.readAccessToken(this);
		//腾讯登录
		mTencent = Tencent.createInstance(getResources().getStringArray(
				R.array.third_app_key)[1], getApplicationContext());
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setContentView(R.layout.activity_login);

		//标题栏
		View titleView = findViewById(R.id.title);
		TextView tv = (TextView) titleView.findViewById(R.id.tv_title_center);
		tv.setText(R.string.login);
		titleView.findViewById(R.id.bt_title_left).setOnClickListener(this);
		Button button = (Button) titleView.findViewById(R.id.bt_title_right);
		button.setText(R.string.register);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16) ;
		button.setBackgroundResource(R.drawable.special_iten_bg);
		button.setTextColor(getResources().getColor(R.color.new_text_black_1));

		//账号输入框
		View accountLayout = findViewById(R.id.layout_account);
		zhanghao = (ImageView)accountLayout.findViewById(R.id.image_left);
		zhanghao.setImageResource(R.drawable.user_new);
		mAccount = (AutoCompleteTextView) accountLayout.findViewById(R.id.edit_center);
		// Account text from the "data" extra is set before initAccountAssociation attaches the
		// watcher, so the watcher, which uses mAccountClear, does not run while that field is
		// still unassigned.
		if(TextUtils.isEmpty(account)){
			mAccount.setHint(R.string.account_hint);
		}else{
			mAccount.setText(account);
		}
		mAccount.setOnClickListener(this);
		initAccountAssociation();	//初始化相关数据和监听
		ImageView clear = (ImageView) accountLayout.findViewById(R.id.ic_right);
		clear.setTag(CLEAR_ACCOUNT);
		clear.setOnClickListener(this);
		mAccountClear = clear;

		//密码输入框
		View passwordLayout = findViewById(R.id.layout_password);
		mPassword = (AutoCompleteTextView) passwordLayout.findViewById(R.id.edit_center);
		mPassword.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20)
		});
		mPassword.setHint(R.string.password_hint);

		//隐藏/显示输入的密码
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Moves the cursor to the end of any existing text after the input type is set.
		mPassword.setSelection(mPassword.length());
		mPassword.addTextChangedListener(mPasswordTextWatcher);
		clear = (ImageView) passwordLayout.findViewById(R.id.ic_right);
		clear.setVisibility(View.INVISIBLE);
		clear.setTag(CLEAR_PASSWORD);
		clear.setOnClickListener(this);
		mPasswordClear = clear;
		hide = (ImageView) passwordLayout.findViewById(R.id.hide_password_click);
		hide.setOnClickListener(this);

		//检测账号、密码是否已输入
		String mAccountStr = Dao.getInstance().getUser().getAccount();
		// Without a "data" extra, the stored user's account is prefilled and focus moves to the
		// password; with one, the extra wins and the stored account is not used.
		mIsAccountInput = !TextUtils.isEmpty(mAccountStr);
		if (TextUtils.isEmpty(account)) {
			if (mIsAccountInput){
				mAccount.setText(mAccountStr);
				mPassword.requestFocus();
				mAccountClear.setVisibility(View.VISIBLE);
			} else {
				mAccount.requestFocus();
				mAccountClear.setVisibility(View.INVISIBLE);
			}
		} else {
			mAccount.setText(account);
		}

		//检测密码
		String password = mPassword.getText().toString();
		mIsPasswordInput = !TextUtils.isEmpty(password);
		if (mIsPasswordInput) {
			mPassword.setText(password);
			mPasswordClear.setVisibility(View.VISIBLE);
		} else {
			mPasswordClear.setVisibility(View.INVISIBLE);
		}

		//立即注册
		tv = (TextView) findViewById(R.id.register_right_away);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv.getPaint().setAntiAlias(true);// 抗锯齿
		tv.setOnClickListener(this);

		//快捷注册
		tv = (TextView) findViewById(R.id.phone_login);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv.getPaint().setAntiAlias(true);// 抗锯齿
		tv.setOnClickListener(this);

		//登录按钮
		mLoginButton = findViewById(R.id.login);
		mLoginButton.setOnClickListener(this);
		findViewById(R.id.login_weibo).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.tvWeixin).setOnClickListener(this);
		tv = (TextView) findViewById(R.id.forget_password);
		tv.setText(R.string.forget_password_str);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv.getPaint().setAntiAlias(true);// 抗锯齿
		tv.setOnClickListener(this);

		// mHandler is created near the end; the account watcher cannot post through it earlier
		// because suggestions are still off. The password flag is then forced false, so the login
		// button starts disabled until a password is typed.
		mHandler = new HttpHandler(this, this);
		mIsPasswordInput = false;
		checkEnableLoginButton();
	}

	/**
	 * 隐藏/显示密码
	 */
	private void hideOrShowPassword (){
		// Switching between masked and visible password input resets the cursor, so each branch
		// moves it back to the end; the icon shows the state being entered.
		if (flag == 0){
			hide.setImageResource(R.drawable.show_password);
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mPassword.setSelection(mPassword.length());
			flag = 1;
		} else {
			hide.setImageResource(R.drawable.hide_password);
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mPassword.setSelection(mPassword.length());
			flag = 0;
		}
	}

	/**
	 * 初始化账号候选项的数据和监听
	 */
	private void initAccountAssociation() {
		// The suggestion array is sized once from the pattern count, so the watcher can overwrite
		// its slots in place on every "@".
		mRawSuggestion = getResources().getStringArray(R.array.account_propose);
		mSuggestuin = new String[mRawSuggestion.length];
		mAdapter = new AdapterPropose(this);
		mAccount.setAdapter(mAdapter);
		mAccount.setOnClickListener(this);
		mAccount.addTextChangedListener(mAccountTextWatcher);

		//候选项item的监听
		mAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
				// The index bounds guard against a stale position; choosing an entry disables
				// suggestions, so later edits do not reopen the dropdown until the field is
				// clicked again.
				if (index > -1 && index < adapter.getCount()) {
					mableSuggestion = false;
					mAccount.setText(mAdapter.getItem(index));
					mPassword.requestFocus();
				}
			}
		});
	}

	/**
	 * 第三方账号登录
	 */
	private void loginThirdAccount() {
		// Each branch first checks the network and otherwise shows a toast. Weibo starts SSO
		// authorisation, whose result arrives via onActivityResult and AuthListener. QQ logs in
		// with a listener that stores the token and then fetches the profile. Alipay asks the
		// server for login data, tagging the request with mType so onPostExecute recognises the
		// reply. WeChat sends an auth request. The Weibo, Alipay and WeChat branches also clear
		// the password field.
		switch (mType) {
			case Constant.LOGIN_TYPE_WEIBO: //微博
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					mSsoHandler.authorize(new AuthListener());
					AppShangpin.getLogAPI().recordLog("third_sign_in");
					mPassword.setText("");
				} else {
					UIUtils.displayToast(this, getString(R.string.not_network));
				}
				break;
			case Constant.LOGIN_TYPE_QQ: //QQ
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					mLoginListener = new IUiListener() {
						@Override
						public void onError(UiError uiError) {
						}

						@Override
						public void onComplete(Object response) {
							if (null == response) {
								return;
							}
							JSONObject jsonObject = (JSONObject) response;

							initOpenidAndToken(jsonObject);
							updateUserInfo();
						}

						@Override
						public void onCancel() {
						}
					};
					// Tencent delivers the login result through onActivityResult, which forwards
					// request code 11101 back to mLoginListener.
					mTencent.login(this, "all", mLoginListener);
				} else {
					UIUtils.displayToast(this, getString(R.string.not_network));
				}
				break;
			case Constant.LOGIN_TYPE_ALIPAY://支付宝

				if (NetworkUtils.isNetworkAvailable(getContext())) {
					DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));
					mHandler.setTage(mType);
					AppShangpin.getAPI().queryAlipayLogindata(mHandler, Constant.HTTP_TIME_OUT, AliWallet.getInstance().getAliPayUserId());
					mPassword.setText("");
				}else{
					UIUtils.displayToast(this, getString(R.string.not_network));
				}

				break;
			case Constant.LOGIN_TYPE_WEIXIN: //微信
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					loginWithWeixin();
					mPassword.setText("");
				} else {
					UIUtils.displayToast(this, getString(R.string.not_network));
				}
				break;
		}
	}

	/**
	 * 第三方账号登录
	 */
	private void thirdLogin(String type, String uid, int sex, String name, String nick, String face){
		// Posts the profile to the third-party login endpoint, and the reply goes through mHandler
		// to onPostExecute and then handleUserLogin. The empty argument sits in the slot that
		// onAliLogin fills with "login". Exceptions are only printed.
		try {
			AppShangpin.getAPI().loginThirdAccount(mHandler, Constant.HTTP_TIME_OUT, type, uid, sex, name, nick, "", face);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 *  支付宝登录
	 */
	private void startAliFastLogin(String data){
		// Hands the server-provided data string to the Alipay SDK, whose result returns through
		// onAliLogin; when the SDK reports it cannot log in, a toast is shown instead.
		if (mAliLogin.isAliLoginValide()) {
			mAliLogin.login(this, data);
		} else {
			UIUtils.displayToast(this, R.string.lib_tip_alipay_login_uninstalled);
		}
	}

	/**
	 * 检测是否可以登录
	 */
	private void checkEnableLoginButton() {
		// The null check matters because setText calls in initView fire the text watchers before
		// the login button has been looked up. Enabled and selected always change together.
		if (mLoginButton != null) {
			boolean result = mIsAccountInput && mIsPasswordInput;
			mLoginButton.setEnabled(result);
			mLoginButton.setSelected(result);
		}
	}

	/**
	 * 清空账号或密码
	 */
	private void onClearViewClicked(Object tage) {
		// The tag set in initView tells which field to clear; emptying a field also triggers its
		// watcher, which hides the icon and disables the login button.
		String ac = mAccount.getText().toString();
		if (CLEAR_ACCOUNT.equals(tage.toString())) {
			if (!TextUtils.isEmpty(ac)) {
				mAccount.setText("");
				mAccountClear.setVisibility(View.INVISIBLE);
			}
		} else if (CLEAR_PASSWORD.equals(tage.toString())) {
			String ps = mPassword.getText().toString();
			if (!TextUtils.isEmpty(ps)) {
				mPassword.setText("");
			}
		}

	}

	/**
	 * 返回逻辑
	 */
	@Override
	protected boolean onBackKeyClicked() {
		finish();
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure: network, empty account, an account that
	 * is neither an email nor passes isPhoneNumber285, empty password, then a password shorter
	 * than MIN_LOGIN_PASSWORD_LENGTH. The field values are copied into account and password, which
	 * load() sends and handleUserLogin later saves.
	 */
	protected void login() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, getString(R.string.error_not_network_login));
		} else {
			account = mAccount.getText().toString();
			password = mPassword.getText().toString();
			if (TextUtils.isEmpty(account)) {
				UIUtils.displayToast(this, R.string.error_login_account_is_empty);
			} else if (!StringUtils.isEmail(account) && !StringUtils.isPhoneNumber285(account)) {
				UIUtils.displayToast(this, R.string.error_login_account_is_invalide);
			} else if (TextUtils.isEmpty(password)) {
				UIUtils.displayToast(this, R.string.error_login_password_is_empty);
			} else if (password.length() < Constant.MIN_LOGIN_PASSWORD_LENGTH) {
				UIUtils.displayToast(this, R.string.error_login_password_is_invalide);
			} else {
				mType = Constant.LOGIN_TYPE_SHANGPIN;
				load();
			}
		}
	}

	/**
	 * Request 10 with result 1 retries load() once the network is available again. Request 21
	 * comes from the forgot-password and phone-register screens: result 16 is passed on to this
	 * screen's caller before finishing, while 32 and 66 prefill the account from the "phoneNum"
	 * extra. Request 11101 is forwarded to the Tencent SDK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 5:
				mIntent = getIntent();
				break;
			case 10:// 检测网络
				if (resultCode == 1) {
					if (!NetworkUtils.isNetworkAvailable(this)) {
						setNetwork();
						return;
					}
					this.load();
				}
				break;
			case 21://忘记密码页返回或者也快速注册返回
				if(resultCode == 16){
					setResult(16);
					finish();
				}else if(resultCode == 32){
					if(data != null){
						String phoneNumber = data.getStringExtra("phoneNum");
						if(!TextUtils.isEmpty(phoneNumber)){
							mAccount.setText(phoneNumber);
						}
					}
				}else if( resultCode == 66){
					if(data != null){
						String mail = data.getStringExtra("phoneNum");
						if(!TextUtils.isEmpty(mail)){
							mAccount.setText(mail);
						}
					}
				}
				break;
			case 11101: //qq登录
				Tencent.onActivityResultData(requestCode, resultCode, data, mLoginListener);
				break;
			default:
				break;
		}

		// Runs after the switch for every request code, so the Weibo SSO result reaches
		// AuthListener.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// broadcast is non-null only after initWeixin has registered it, so only a registered
		// receiver is unregistered.
		if(broadcast != null){
			unregisterReceiver(broadcast);
		}
		if (mHandler != null) {
			mHandler.onDestory();
		}
		super.onDestroy();
	}

	/**
	 * For a valid user, the record is saved with the login type, the credentials and the saved QQ
	 * face. The API client then gets the new user id and token before queryUserBuyInfo sends its
	 * request.
	 */
	protected void handleUserLogin(String result) {
		com.ixmezo.bean.User user = JsonUtil.INSTANCE.getUser(result);
		if (user != null && user.isValide()) {
			//保存用户
			Dao.getInstance().setUser(this, user, result, mType, account, password, TencentAccessToken.getUserFace(this));
			// update token of api
			AppShangpin.getAPI().setUserId(Dao.getInstance().getUser().getUserid());
			AppShangpin.getAPI().setToken(Dao.getInstance().getUser().getToken());

			//载入用户购买信息
			AppShangpin.queryUserBuyInfo();
			if (getResources().getBoolean(R.bool.isOpenGalvizo)) {
				ConvMobiSDK.doLoginEvent(Dao.getInstance().getUser().getUserid(), 0);
			}

			// Account logins always return result 16. Third-party logins whose getBindPhone is "0"
			// instead open ActivityBindPhoneForUser with the incoming intent and set no result;
			// every successful case finishes the screen.
			if(mType == Constant.LOGIN_TYPE_SHANGPIN){ //商品账号登录
				setResult(16, getIntent());
			}else{     //第三方账号登陆，判断用户是否绑定手机
				if("0".equals(user.getBindPhone())){ //没有绑定手机去绑定页
					Intent intent = getIntent();
					intent.setClass(this, ActivityBindPhoneForUser.class);
					intent.putExtra("nick_name", user.getNickName());
					startActivity(intent);
				}else{   //已绑定手机
					setResult(16, getIntent());
				}
			}

			finish();

		} else {
			// On failure, a Weibo login clears the stored Weibo token. If the user is null, getMsg
			// throws and the catch keeps the default failure message.
			if (mType == Constant.LOGIN_TYPE_WEIBO) {
				WeiboAccessToken.clear(this);
			}
			String msgString = getString(R.string.error_login_failed);
			try {
				if (!TextUtils.isEmpty(user.getMsg())) {
					msgString = user.getMsg();
				}
			} catch (Exception e) {
			}
			UIUtils.displayToast(getContext(), msgString);
		}
	}

	/**
	 * The progress bar shown here is cancelled in onPostExecute when a reply with data arrives.
	 * Third-party cases read the token saved by their SDK callback: QQ from slot 1, WeChat from
	 * slot 3. Sex is sent as 1 only when the stored value is 1, so a Weibo value of 2 is sent as
	 * 0. LOGIN_TYPE_ALIPAY has no case here; its request is sent from onAliLogin.
	 */
	@Override
	public void load() {
		DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_login_message));
		ITokenBean value;
		boolean isMan;
		switch (mType) {
			case Constant.LOGIN_TYPE_SHANGPIN:
				AppShangpin.getAPI().login(mHandler, Constant.HTTP_TIME_OUT, account, password);
				break;
			case Constant.LOGIN_TYPE_WEIBO:   // sina weibo
				// login
				value = WeiboAccessToken.readAccessToken(this);
				isMan = value.getSex() == 1;
				thirdLogin("weibo", value.getUId(), isMan ? 1 : 0 , value.getName(), value.getNick(), value.getFace());
				break;
			case Constant.LOGIN_TYPE_QQ:      // qq
				value = TencentAccessToken.readAccessToken(this, 1);
				isMan = value.getSex() == 1;
				thirdLogin("qq", value.getUId(), isMan ? 1 : 0, value.getName(), value.getNick(), value.getFace());
				break;
			case Constant.LOGIN_TYPE_WEIXIN:  //wechat
				value = TencentAccessToken.readAccessToken(this, 3);
				isMan = value.getSex() == 1;
				thirdLogin("weixin", value.getUId(), isMan ? 1 : 0, value.getName(), value.getNick(), value.getFace());
				break;
		}
	}

	// ----------------------------------------------------------------
	// Event Handler
	// ----------------------------------------------------------------
	@Override
	public void onClick(View v) {

		// Most branches record an analytics event and set isThirdLogin and mType before starting
		// their flow, since load() and handleUserLogin read mType later; the WeChat branch leaves
		// mType to loginWithWeixin.
		switch (v.getId()) {
			case R.id.edit_center:
				mableSuggestion = true;
				break;
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.bt_title_right: // 点击注册
				SPAnalyticTool.INSTANCE.addEvent("Click_Register","","","");
				// The incoming intent is reused, so its extras reach ActivityRegister along with
				// "extra" set to true; this screen then finishes.
				Intent intent = getIntent();
				intent.setClass(this, ActivityRegister.class);
				intent.putExtra("extra", true);
				startActivity(intent);
				finish();
				break;
			case R.id.login: // 登录
				SPAnalyticTool.INSTANCE.addEvent("Enter","","","");
				AppShangpin.keyborad(v, false);
				isThirdLogin=false;
				login();
				break;
			case R.id.forget_password:
				SPAnalyticTool.INSTANCE.addEvent("Retrieve_Password","","","");
				// go to retrive screen
				if (!TextUtils.isEmpty(mLoginAccount)) {
				Intent i = new Intent(this, ActivityFindPassword.class);
				i.putExtra("data", mLoginAccount);
				startActivityForResult(i,21);
				} else {
					Intent i = new Intent(this, ActivityFindPassword.class);
					startActivityForResult(i,21);
				}
				mPassword.setText("");
				break;
			case R.id.phone_login:// 快捷注册 - 注册专用
				SPAnalyticTool.INSTANCE.addEvent("Login_CellphoneNumber","","","");
				Intent in = new Intent(this,ActivityShortcutRegisterByPhone.class);
				startActivityForResult(in, 21);
				finish();
				break;
			case R.id.login_weibo:// 微博
				SPAnalyticTool.INSTANCE.addEvent("Login_Weibo","","","");
				mType = Constant.LOGIN_TYPE_WEIBO;
				isThirdLogin=true;
				AppShangpin.keyborad(v, false);
				loginThirdAccount();
				break;
			case R.id.tvWeixin:	  // 微信
				SPAnalyticTool.INSTANCE.addEvent("Login_WeChat","","","");
				isThirdLogin = true;
				loginWithWeixin();
				break;
			case R.id.login_qq:// qq
				SPAnalyticTool.INSTANCE.addEvent("Login_QQ","","","");
				mType = Constant.LOGIN_TYPE_QQ;
				isThirdLogin=true;
				AppShangpin.keyborad(v, false);
				loginThirdAccount();
				break;
			case R.id.login_zhifubao:
				mType = Constant.LOGIN_TYPE_ALIPAY;
				AppShangpin.keyborad(v, false);
				loginThirdAccount();
				break;
			case R.id.ic_right:	//清空按钮
				Object obj = v.getTag();
				if (obj != null) {
					onClearViewClicked(obj);
				}
				break;
			case R.id.hide_password_click: // 隐藏/显示密码
				SPAnalyticTool.INSTANCE.addEvent("Password_Show","","","");
				hideOrShowPassword();
				break;
			default:
				break;
		}
	}
	//-------第三方登陆
	private AuthInfo mAuthInfo;
	/**
	 * With a valid session, the Weibo uid is parsed as a long and the profile is fetched with
	 * mListener. Otherwise a long toast shows the failure plus any "code" value from the bundle.
	 */
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				UsersAPI mUsersAPI = new UsersAPI(ActivityLogin.this, getResources().getStringArray(R.array.third_app_key)[0], mAccessToken);
				long uid = Long.parseLong(mAccessToken.getUid());
				mUsersAPI.show(uid, mListener);
			} else {
				String code = values.getString("code");//获取code
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(ActivityLogin.this, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {}

		@Override
		public void onWeiboException(WeiboException e) {}
	}
	/**
	 * Copies the uid and token from the SSO result, and the screen name, name, large avatar and
	 * gender from the profile, into mLocalAccessToken. It saves that token and then calls load(),
	 * which reads it back. Gender "m" maps to 1 and "f" to 2; any other value leaves the previous
	 * sex unchanged.
	 */
	private RequestListener mListener = new RequestListener() {		//微博登陆
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				LogUtil.i("aolai", response);
				User user = User.parse(response);
				if (user != null) {
					mLocalAccessToken.setUId(mAccessToken.getUid());
					mLocalAccessToken.setToken(mAccessToken.getToken());
					mLocalAccessToken.setNick(user.screen_name);
					mLocalAccessToken.setName(user.name);
					mLocalAccessToken.setFace(user.avatar_hd);
					String sex = user.gender;
					if (sex.equals("m")) {
						mLocalAccessToken.setSex(1);
					} else if (sex.equals("f")) {
						mLocalAccessToken.setSex(2);
					}
					WeiboAccessToken.saveAccessToken(ActivityLogin.this, mLocalAccessToken);
					load();
				} else {
					Toast.makeText(ActivityLogin.this, response, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.e("aolai", e.getMessage());
			// The exception message is parsed into ErrorInfo to build the toast text.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			Toast.makeText(ActivityLogin.this, info.toString(), Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * The SDK response of key=value pairs joined by "&" is rewritten with ":" and "," before JSON
	 * parsing, so "a=1&b=2" becomes "a:1,b:2". The auth code and user id are saved and the wallet
	 * is marked authed, which makes onPostExecute send the next reply to handleUserLogin. Any
	 * parse or lookup failure cancels the progress bar and shows the login-failed toast.
	 */
	@Override
	public void onAliLogin(boolean isSuccess, String response) {
		if (isSuccess) {
			String aliMessgage = response.replaceAll("=", ":").replaceAll("&", ",");
			try {
				JSONObject jsonObject = new JSONObject(aliMessgage);
				AliWallet aliWallet = AliWallet.getInstance();  // 存储
				aliWallet.setAuthCode(jsonObject.getString("auth_code"));
				aliWallet.setAliPayUserId(jsonObject.getString("alipay_user_id"));
				aliWallet.setAuthed(true);
				aliWallet.save(this);
				DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));
				mHandler.setTage(4);
				AppShangpin.getAPI().loginThirdAccount(mHandler, Constant.HTTP_TIME_OUT, "zhifubao", aliWallet.getAliPayUserId(), 1, "", "", "login", "");
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtils.getInstance().cancelProgressBar();
				UIUtils.displayToast(this, R.string.error_login_failed);
			}
		} else {
			UIUtils.displayToast(this, R.string.error_login_failed);
		}
	}


	@Override
	public void doInBackground(Message msg) {

	}

	/**
	 * Messages other than ACTION_SHOW_SUGGESTION are HTTP results, handled only when they carry
	 * "data". An Alipay-tagged reply that arrives before the wallet is authed carries the data for
	 * the Alipay SDK. If that value is empty, the toast uses the server message, or a generic text
	 * when there is none. Every other reply is a login result.
	 */
	@Override
	public void onPostExecute(Message msg) {
		if (msg.what == ACTION_SHOW_SUGGESTION) {
			// A suggestion message is dropped if suggestion mode was switched off during the 50 ms
			// delay, for example by picking an item.
			if (mableSuggestion) {
				if (!mAccount.isShown())
					mAccount.showDropDown();
				mAdapter.updateDataSet(mSuggestuin);
			}
		} else {
			Bundle bundle = msg.getData();
			if (bundle.containsKey("data")) {
				DialogUtils.getInstance().cancelProgressBar();
				String result = bundle.getString("data");
				if (bundle.getInt("tage") == Constant.LOGIN_TYPE_ALIPAY && !AliWallet.getInstance().isAuthed()) { // 第一次支付宝请求
					String aliLogin = getAliLogData(result);
					if (TextUtils.isEmpty(aliLogin)) {
						String toast = Parser.getMessage(result);
						if(TextUtils.isEmpty(toast)){
							toast = getString(R.string.tip_request_data_failed);
						}
						UIUtils.displayToast(getContext(), toast);
					} else {
						startAliFastLogin(aliLogin);
					}
				} else {
					handleUserLogin(result);
				}
			}
		}
	}

	//解析支付宝登录
	private String getAliLogData(String result) {
		// Returns content.data from the reply, or an empty string when the JSON cannot be parsed
		// or has no content object or data key; the caller treats empty as failure.
		String data = "" ;
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject contentObject = jsonObject.optJSONObject("content");
			if(contentObject != null){
				data = contentObject.optString("data");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	//------------微信登录-------------
	private LoadWXBroadcast broadcast;
	/**
	 * 以初始化微信登录
	 */
	private void initWeixin(){
		// Registers the receiver for the "com.ixmezo.loadwx" action at most once per instance;
		// onDestroy unregisters it.
		if(!mIsRegisteredInWeixin) {
			mIsRegisteredInWeixin = true;
			broadcast = new LoadWXBroadcast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.ixmezo.loadwx");
			registerReceiver(broadcast, filter);			//注册Receiver
		}
	}

	/**
	 * 微信登录，初始化之后进行操作
	 */
	private void loginWithWeixin(){
		// mType is set before the installation check so that the later load() reads the WeChat
		// token. The request asks for snsapi_userinfo scope through the app-wide API object;
		// load() runs when LoadWXBroadcast receives its action.
		initWeixin();//注册
		mType = Constant.LOGIN_TYPE_WEIXIN;
		if (Social.isWeixinInstalled(this, AppShangpin.APP_ID)) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			AppShangpin.api.sendReq(req);
		} else {
			UIUtils.displayToast(this, R.string.intall_wx_app);
		}
	}

	/**微信登录界面的广播接收器
	 *
	 */
	public class LoadWXBroadcast extends BroadcastReceiver {
		/**
		 * Runs load() for the WeChat case when the network is available, and otherwise calls
		 * setNetwork().
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取微信 登录信息后的操作
			if (!NetworkUtils.isNetworkAvailable(ActivityLogin.this)) {
				setNetwork();
			} else {
				ActivityLogin.this.load();
			}

		}

	}

	//------------------qq登录
	public void initOpenidAndToken(JSONObject jsonObject) {
		// Applies the QQ token and open id to mTencent only when all three values are non-empty; a
		// missing key throws inside the try, is ignored and leaves mTencent unchanged.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token,expires);
				mTencent.setOpenId(openId);
			}
		} catch(Exception e) {}
	}

	//更新用户信息
	private void updateUserInfo() {
		// Requests the QQ profile with the token set by initOpenidAndToken. It stores uid,
		// nickname, gender, large avatar, token and expiry in slot 1, saves the avatar separately,
		// then calls load(), which reads slot 1 back for QQ. A missing field or failed cast shows
		// the login-failed toast.
		if(mTencent != null) {
			UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(new IUiListener() {

				@Override
				public void onError(UiError uiError) {

				}

				@Override
				public void onComplete(Object response) {
					try {
						JSONObject jo =(JSONObject) response;
						int ret = jo.getInt("ret");
						String nickName = jo.getString("nickname");  //用户在QQ空间的昵称
						String gender = jo.getString("gender");      //性别
						String face = jo .getString("figureurl_qq_2");  //大头像
						TencentAccessToken mToken = new TencentAccessToken();
						mToken.setUId(mTencent.getOpenId());
						mToken.setName(nickName);
						mToken.setGender(gender);
						mToken.setFace(face);
						mToken.setToken(mTencent.getAccessToken());
						mToken.setExpiresIn(String.valueOf(mTencent.getExpiresIn()));
						TencentAccessToken.saveAccessToken(mToken, getApplicationContext(), 1);
						TencentAccessToken.saveUserFace(ActivityLogin.this, face);
						ActivityLogin.this.load();
					} catch (Exception e) {
						UIUtils.displayToast(ActivityLogin.this, R.string.error_login_failed);
					}

				}

				@Override
				public void onCancel() {}
			});
		}
	}
}
