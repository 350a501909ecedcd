/*
 * Loads the current user's gift-card status from the server and shows the one fragment that
 * matches it: bind phone (0), set password (100), recharge (110) or history (111). onCreate reads
 * the user and session ids once from Dao. Each onResume and each tap on the retry icon sends the
 * status query again, and onPostExecute picks the screen from the answer. Fragments can also move
 * the flow forward through onGiftCardViewChange. Every switch goes through switchFragment, which
 * animates only after the history fragment has been shown once.
 */
package com.ixmezo.activity.giftcard;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.bean.giftcard.GiftCardStatus;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.GiftCardBindPhoneFragment;
import com.ixmezo.fragment.GiftCardHistroyFragment;
import com.ixmezo.fragment.GiftCardPayPswFragment;
import com.ixmezo.fragment.GiftCardPaymentFragment;
import com.tool.util.UIUtils;

public class ActivityGiftCard extends BaseFragmentActivity implements
		OnGiftCardViewChange, OnHttpCallbackListener, View.OnClickListener {
	/**
	 * Created with this activity as the listener, so query answers arrive in onPostExecute below.
	 */
	private HttpHandler mHandler;
	private FragmentManager mFragmentManager;
	private View mTitleView;

	private View mLoadingView;
	private View mEmptyView;

	// load
	private View layout_tips;
	private ProgressBar mProgressBar;
	private TextView mError;
	private ImageView mErrorImage;

	// 礼品卡状态
	private GiftCardStatus mgCardStatus;
	/**
	 * Last status code read from the server; only 0, 100, 110 and 111 select a fragment.
	 */
	private int GIFTCARD_STATUS;
	// sessionId和userId
	private String mUserId, mSessionId;

	private GiftCardBindPhoneFragment mBindPhoneFragment; // 首先是绑定手机号码
	private GiftCardPayPswFragment mCardPayPswFragment;// 如果手机号码已经绑定，跳转到设置消费密码的界面
	private GiftCardPaymentFragment mCardPaymentFragment;// 如果密码已经设置，跳转到充值界面
	private GiftCardHistroyFragment mCardHistroyFragment;// 充值成功进入历史界面
	/**
	 * Starts false, so the first fragment appears without animation; intiHistoryGiftCard sets it
	 * true and nothing here resets it.
	 */
	private boolean mOpenAnimation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard);
		mHandler = new HttpHandler(this, this);
		mFragmentManager = getSupportFragmentManager();
		// The ids are read once here, so every status query from this instance uses the same user
		// and session.
		mUserId = Dao.getInstance().getUser().getUserid();
		mSessionId = Dao.getInstance().getUser().getSessionid();
		intiView();
		initLoadingTipsView();
	}

	
	private void intiView() {
		mTitleView = findViewById(R.id.layout_title);
		TextView mTitleCenter = (TextView) mTitleView
				.findViewById(R.id.txt_center);
		mTitleCenter.setText(getString(R.string.order_giftcard));
		mTitleCenter.setTextColor(getResources().getColor(R.color.txt_black));
		ImageView mIvLeft = (ImageView) findViewById(R.id.icon_left);
		mIvLeft.setOnClickListener(this);
		mIvLeft.setImageResource(R.drawable.ic_260_back);
		
		// loading界面
		mLoadingView = findViewById(R.id.layout_error);
		TextView loadTxt = (TextView) mLoadingView.findViewById(R.id.tv_error);
		loadTxt.setText(R.string.tip_giftcard_net_work_loading);
		mEmptyView = findViewById(R.id.layout_empty);
	}

	@Override
	protected void onResume() {
		// Shows the loading overlay before each query; onPostExecute hides it only when the answer
		// parses to a status.
		mLoadingView.setVisibility(View.VISIBLE);
		// 请求申请礼品卡的状态
		AppShangpin.getAPI().queryGiftCardStatus(mHandler,
				Constant.HTTP_TIME_OUT, mUserId, mSessionId);
		super.onResume();
	}

	/**
	 * 界面切换
	 * 
	 * @param mFragment
	 */
	public void switchFragment(Fragment mFragment) {
		FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
		if (mOpenAnimation) {
			mTransaction.setCustomAnimations(R.anim.activity_open_enter,
					R.anim.activity_open_exit);
		}
		// replace drops any fragment earlier added to the content container, so only one flow
		// fragment shows at a time; commitAllowingStateLoss lets an answer that arrives after the
		// state was saved still switch the screen instead of throwing.
		mTransaction.replace(android.R.id.content, mFragment).commitAllowingStateLoss();
	}

	/**
	 * 初始化绑定手机界面
	 */
	public void intiBindPhoneFragment() {
		mBindPhoneFragment = new GiftCardBindPhoneFragment();
		switchFragment(mBindPhoneFragment);
	}

	/**
	 * 初始化密码界面
	 */
	public void intiSetPswFragment() {
		mCardPayPswFragment = new GiftCardPayPswFragment();
		switchFragment(mCardPayPswFragment);
	}

	/**
	 * 进入充值界面
	 */
	public void intiRechargerGiftCard() {
		mCardPaymentFragment = new GiftCardPaymentFragment();
		switchFragment(mCardPaymentFragment);
	}

	/**
	 * 充值成功界面
	 */
	public void intiHistoryGiftCard() {
		mCardHistroyFragment = new GiftCardHistroyFragment();
		switchFragment(mCardHistroyFragment);
		// Set after the switch, so the first move to history is not animated but every later
		// switch is; for example, history followed by the password screen slides in.
		mOpenAnimation = true;
	}

	@Override
	public void onGiftCardViewChange(int type) {
		// The fragments pass 1 for password, 2 for history and 3 for recharge; any other value
		// leaves the current fragment in place.
		switch (type) {
		case 1:// 充值密码界面
			intiSetPswFragment();
			break;
		case 2:// 充值记录界面
			intiHistoryGiftCard();
			break;
		case 3:// 充值界面页面
			intiRechargerGiftCard();
			break;

		default:
			break;
		}
	}

	/**
	 * load
	 */
	private void initLoadingTipsView() {
		// Same view as mLoadingView (both R.id.layout_error), and mError is the same TextView that
		// intiView filled, so load and showErrorTips change the overlay that onPostExecute hides.
		layout_tips = (LinearLayout) findViewById(R.id.layout_error);
		mErrorImage = (ImageView) findViewById(R.id.error_icon);
		mErrorImage.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
		mError = (TextView) findViewById(R.id.tv_error);
	}

	/**
	 * Used when the answer carries empty JSON: the spinner is hidden and the error icon is shown
	 * as the retry target, with a toast on top.
	 */
	private void showErrorTips() {
		layout_tips.setVisibility(View.VISIBLE);
		mError.setText(getString(R.string.not_networkview));
		mProgressBar.setVisibility(View.GONE);
		mErrorImage.setVisibility(View.VISIBLE);
		UIUtils.displayToast(this, getString(R.string.not_network));
	}

	/**
	 * 加载
	 */
	public void load() {
		// Puts the overlay back into its loading state and hides the retry icon so it can't be
		// tapped again mid-request, then repeats the same query as onResume.
		layout_tips.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mErrorImage.setVisibility(View.GONE);
		mError.setVisibility(View.VISIBLE);
		mError.setText(getString(R.string.tip_giftcard_net_work_loading));
		// 请求申请礼品卡的状态
		AppShangpin.getAPI().queryGiftCardStatus(mHandler,
				Constant.HTTP_TIME_OUT, mUserId, mSessionId);
	}

	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		// Answers without a "data" entry are ignored, and the overlay stays as it was.
		if (data != null && data.containsKey("data")) {
			String json = data.getString("data");
			if (TextUtils.isEmpty(json)) {
				showErrorTips();
			}else{
				mgCardStatus = GiftCardStatus.getFromJSONString(json);
				// A null parse shows the empty view while the loading overlay stays visible; an
				// unknown status hides the overlay without changing the fragment.
				if (mgCardStatus != null) {
					GIFTCARD_STATUS = mgCardStatus.getStatus();
					switch (GIFTCARD_STATUS) {
					case 0:// 未绑定手机号
						intiBindPhoneFragment();
						break;
					case 100:// 待激活
						intiSetPswFragment();
						break;
					case 110:// 已激活
						intiRechargerGiftCard();
						break;
					case 111:// 已充值
						intiHistoryGiftCard();
						break;

					default:
						break;
					}
					mLoadingView.setVisibility(View.GONE);
				}else {
					mEmptyView.setVisibility(View.VISIBLE);	
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mBindPhoneFragment != null) {
			mBindPhoneFragment = null;
		}
		if (mCardHistroyFragment != null) {
			mCardHistroyFragment = null; 
		}
		if (mCardPaymentFragment != null) {
			mCardPaymentFragment = null;
		}
		if (mCardPayPswFragment != null) {
			mCardPayPswFragment = null;
		}
		if (mHandler != null) {
			mHandler.onDestory();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left:
			finish();
			break;
		// The error icon is visible only after showErrorTips, so this is the retry path.
		case R.id.error_icon:
			// 加载
			load();
			break;
		default:
			break;
		}
	}

}
